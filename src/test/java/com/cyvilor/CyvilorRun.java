/*
 * Prints a full engine session instead of asserting. The text box is placed, filled, edited and
 * hidden through the listener. Two sounds are then loaded from a generated file and put through
 * play, volume, pause, resume, stop and dispose. Each box printout runs idle first, since engine
 * calls take effect only on the main looper.
 */
package com.cyvilor;

import static com.cyvilor.CyvilorActivityTest.idle;
import static com.cyvilor.CyvilorActivityTest.soundFile;
import static com.cyvilor.CyvilorActivityTest.wav;

import android.media.AudioTrack;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's run: starts CyvilorActivity and plays the native engine's part, which is not in this
 * project, through NativeFuntion's listener and the activity's Audio. Run it with
 * mvn -q test -Dtest=CyvilorRun.
 */
@RunWith(RobolectricTestRunner.class)
public class CyvilorRun {
	NativeFuntion.FrameEventListener engine;
	EditText box;

	/**
	 * Idles before reading so posted engine calls are visible; GetTextSize is a byte count, while
	 * the label shows the character count.
	 */
	void printBox(String step) {
		idle();
		System.out.println(step + ": box " + (box.getVisibility() == View.VISIBLE ? "visible" : "hidden") + " at (" + box.getLeft() + ","
				+ box.getTop() + ") size " + box.getWidth() + "x" + box.getHeight() + ", text \"" + engine.GetText(box) + "\", GetTextSize "
				+ engine.GetTextSize(box) + " bytes, label \"" + engine.GetTextViewControl().getText() + "\"");
	}

	/**
	 * A sound has no track until it is first played; any state other than playing or paused prints
	 * as stopped.
	 */
	static String state(Sound sound) {
		if (sound.at == null)
			return "no track";
		int state = sound.at.getPlayState();
		return state == AudioTrack.PLAYSTATE_PLAYING ? "playing" : state == AudioTrack.PLAYSTATE_PAUSED ? "paused" : "stopped";
	}

	@Test
	public void run() throws Exception {
		CyvilorActivity activity = Robolectric.setupActivity(CyvilorActivity.class);
		System.out.println("Screen " + CyvilorActivity.iScreenWidth + "x" + CyvilorActivity.iScreenHeight);
		engine = NativeFuntion.frameEventListener;
		box = engine.GetEditBoxControl();

		// Half-size content doubles every position. For even screen sizes, SetPosition(10, 20,
		// 120, 20) lands at (20, 40) and is 240 wide, and the height of 20 is first raised to 27,
		// giving 54.
		CyvilorActivity.iContentsWidth = CyvilorActivity.iScreenWidth / 2;
		CyvilorActivity.iContentsHeight = CyvilorActivity.iScreenHeight / 2;
		System.out.println("Engine: content size " + CyvilorActivity.iContentsWidth + "x" + CyvilorActivity.iContentsHeight
				+ ", SetInputType(text), SetPosition(10, 20, 120, 20), InsertText(\"Name 이름\"), EnableControl(true)");
		// The input type is set while the box is hidden, so it applies at EnableControl(true).
		engine.SetInputType(false, false, false);
		engine.SetPosition(box, 10, 20, 120, 20);
		// "Name 이름" is 7 characters but 11 bytes in UTF-8, since each Hangul syllable takes 3
		// bytes.
		engine.InsertText(box, "Name 이름", 0, 7);
		engine.EnableControl(box, true);
		printBox("Shown");
		// Appends at position 7, the end of the text.
		engine.InsertText(box, "!", 7, 1);
		printBox("InsertText(\"!\")");
		// Deletes 8 characters from position 0, the whole text after the append.
		engine.DeleteText(box, 0, 8);
		printBox("DeleteText(0, 8)");
		engine.SetMaxTextSize(box, 40);
		System.out.println("SetMaxTextSize(40): GetMaxTextSize " + engine.GetMaxTextSize(box));
		// Hiding the box also empties it, as the last printout shows.
		engine.EnableControl(box, false);
		printBox("EnableControl(false)");

		byte[] first = wav(4410), second = wav(2205);
		int[] offsets = soundFile(first, second);
		System.out.println("Sound file " + Sound.soundSourceFile + ": slices of " + first.length + " and " + second.length + " bytes");
		// Each soundFile offset, paired with that slice's full length, picks out one WAV slice.
		Sound a = activity.mAudio.newSound(offsets[0], first.length);
		Sound b = activity.mAudio.newSound(offsets[1], second.length);
		System.out.println("Loaded sound ids " + activity.mAudio.mSoundMap.keySet());
		// The first play creates the track; the second reuses it and gets the next stream id.
		System.out.println("play: stream id " + a.play(false) + ", " + state(a));
		System.out.println("play again: stream id " + a.play(false) + ", " + state(a));
		a.setVolume(0.5f);
		System.out.println("setVolume(0.5): volume " + a.getVolume() + ", " + state(a));
		a.pause();
		System.out.println("pause: " + state(a));
		a.resume();
		System.out.println("resume: " + state(a));
		a.stop();
		System.out.println("stop: " + state(a));
		// Only b leaves the map; a's id remains.
		b.dispose();
		System.out.println("dispose sound " + b.getSoundId() + ": mSoundMap holds " + activity.mAudio.mSoundMap.keySet());
	}
}
