/*
 * At creation, records the display size, seeds the engine's content size with it, shows a
 * GLFrameWork and creates the Audio that holds loaded sounds.
 */
package com.cyvilor;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class CyvilorActivity extends Activity {
	static int iScreenWidth;
	static int iScreenHeight;
	// The engine's drawing size, which the engine sets; the screen's size until then.
	static int iContentsWidth;
	static int iContentsHeight;

	Audio mAudio;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		iScreenWidth = dm.widthPixels;
		iScreenHeight = dm.heightPixels;
		// Equal content and screen sizes make the scale factor 1, so engine positions pass through
		// unchanged.
		iContentsWidth = iScreenWidth;
		iContentsHeight = iScreenHeight;

		setContentView(new GLFrameWork(this));
		mAudio = new Audio();
	}
}
