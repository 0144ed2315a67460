package com.cyvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CyvilorActivityTest {

	@Test
	public void startShowsTheFrameWorkRegisteredWithTheEngine() {
		CyvilorActivity activity = Robolectric.setupActivity(CyvilorActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		GLFrameWork frame = (GLFrameWork) content.getChildAt(0);

		assertSame(frame, NativeFuntion.frameEventListener);
		assertTrue(frame.bsv.getParent() == frame);
		assertEquals(View.INVISIBLE, frame.mEdit.getVisibility());
		assertEquals(View.INVISIBLE, frame.mText.getVisibility());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, CyvilorActivity.iScreenWidth);
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, CyvilorActivity.iScreenHeight);
		assertTrue(CyvilorActivity.iScreenWidth > 0);
	}
}
