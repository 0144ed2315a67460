/*
 * Tests CyvilorActivity with the test playing the engine's part. It calls the registered
 * FrameEventListener the way the engine would and checks the resulting edit box. It also builds
 * WAV slices into a temporary sound file to drive Audio and Sound. Engine calls are applied only
 * after the main looper runs, so each check follows idle. The static screen and content sizes are
 * shared state, and a test that changes the content size sets both dimensions before positioning.
 */
package com.cyvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CyvilorActivityTest {
	CyvilorActivity activity;
	NativeFuntion.FrameEventListener engine;
	EditText box;

	@Before
	public void setUp() {
		// Running onCreate registers the GLFrameWork as the static listener, so engine and box can
		// only be read afterwards.
		activity = Robolectric.setupActivity(CyvilorActivity.class);
		engine = NativeFuntion.frameEventListener;
		box = engine.GetEditBoxControl();
	}

	/**
	 * Runs queued main-thread work; engine calls post their view changes, so a check made without
	 * this sees the old state.
	 */
	static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** A WAV slice as the engine's sound file holds it: 44-byte header, then 16-bit stereo PCM at 44100 Hz. */
	static byte[] wav(int frames) {
		// Each frame holds two channels of two bytes, so frames*4 data bytes follow the 44-byte
		// header; wav(4410) is 17,684 bytes, a tenth of a second.
		ByteBuffer b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
		b.put("RIFF".getBytes()).putInt(36 + frames * 4).put("WAVEfmt ".getBytes()).putInt(16);
		// Format 1 (PCM), 2 channels, 44100 Hz, byte rate 44100*4, block align 4, 16 bits per
		// sample.
		b.putShort((short) 1).putShort((short) 2).putInt(44100).putInt(44100 * 4).putShort((short) 4).putShort((short) 16);
		b.put("data".getBytes()).putInt(frames * 4);
		for (int i = 0; i < frames; i++) {
			// A 440 Hz sine at amplitude 8000, written identically to both channels.
			short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100));
			b.putShort(sample).putShort(sample);
		}
		return b.array();
	}

	/** Writes the slices into one sound file, names it with Sound.SetSource and returns their offsets. */
	static int[] soundFile(byte[]... slices) throws IOException {
		// A fresh temporary directory per call keeps runs from sharing a file.
		File file = new File(Files.createTempDirectory("cyvilor").toFile(), "sound.dat");
		int[] offsets = new int[slices.length];
		try (FileOutputStream out = new FileOutputStream(file)) {
			// offset grows by each slice's length after that slice is written, so offsets hold
			// running totals: wav(4410) then wav(2205) gives {0, 17684}.
			for (int i = 0, offset = 0; i < slices.length; offset += slices[i++].length) {
				offsets[i] = offset;
				out.write(slices[i]);
			}
		}
		// Sound reads this file, so every slice is written and the stream closed before any
		// newSound.
		Sound.SetSource(file);
		return offsets;
	}

	@Test
	public void startShowsTheFrameWorkRegisteredWithTheEngine() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The activity's content view is the GLFrameWork that onCreate set.
		GLFrameWork frame = (GLFrameWork) content.getChildAt(0);

		assertSame(frame, NativeFuntion.frameEventListener);
		// The engine's drawing surface is a direct child of the frame.
		assertTrue(frame.bsv.getParent() == frame);
		assertEquals(View.INVISIBLE, frame.mEdit.getVisibility());
		assertEquals(View.INVISIBLE, frame.mText.getVisibility());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, CyvilorActivity.iScreenWidth);
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, CyvilorActivity.iScreenHeight);
		assertTrue(CyvilorActivity.iScreenWidth > 0);
	}

	@Test
	public void engineDrivesTheTextBox() {
		// Position, text and visibility are given while the box is hidden, then applied together
		// after idle.
		engine.SetPosition(box, 10, 20, 100, 30);
		engine.InsertText(box, "점수 100", 0, 6);
		engine.EnableControl(box, true);
		idle();
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) box.getLayoutParams();
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals(10, place.leftMargin);
		assertEquals(30, place.height);
		assertEquals("점수 100", engine.GetText(box));
		// GetTextSize counts bytes: the two Hangul syllables take three bytes each in UTF-8, plus
		// four ASCII bytes, 10 in all.
		assertEquals(10, engine.GetTextSize(box));
		// The label reports the character count, 6.
		assertEquals("Text length = 6", engine.GetTextViewControl().getText().toString());
		engine.InsertText(box, "!", 6, 1);
		idle();
		assertEquals("점수 100!", engine.GetText(box));

		engine.DeleteText(box, 0, 6);
		idle();
		assertEquals("", engine.GetText(box));
		// 255 is the maximum before any SetMaxTextSize.
		assertEquals(255, engine.GetMaxTextSize(box));
		engine.SetMaxTextSize(box, 40);
		assertEquals(40, engine.GetMaxTextSize(box));

		engine.InsertText(box, "again", 0, 5);
		// Hiding the box leaves it empty, so the text inserted just before is not kept.
		engine.EnableControl(box, false);
		idle();
		assertEquals(View.INVISIBLE, box.getVisibility());
		assertEquals("", engine.GetText(box));
	}

	@Test
	public void positionScalesContentUnitsToTheScreenWithAtLeast27High() {
		// Halving the content size doubles every coordinate on screen.
		CyvilorActivity.iContentsWidth = CyvilorActivity.iScreenWidth / 2;
		CyvilorActivity.iContentsHeight = CyvilorActivity.iScreenHeight / 2;
		// A height of 5 is raised to 27 content units before scaling, so the box ends up 27 * H /
		// (H / 2), which is 54 when the screen height is even.
		engine.SetPosition(box, 10, 20, 100, 5);
		idle();
		// Expected values multiply before dividing, for example 10 * W / (W / 2), which is 20 for
		// an even width.
		assertEquals(10 * CyvilorActivity.iScreenWidth / CyvilorActivity.iContentsWidth, box.getLeft());
		assertEquals(20 * CyvilorActivity.iScreenHeight / CyvilorActivity.iContentsHeight, box.getTop());
		assertEquals(100 * CyvilorActivity.iScreenWidth / CyvilorActivity.iContentsWidth, box.getWidth());
		assertEquals(27 * CyvilorActivity.iScreenHeight / CyvilorActivity.iContentsHeight, box.getHeight());
	}

	@Test
	public void inputTypeTakesEffectAtTheNextShow() {
		// Numeric input requested while the box is hidden is stored but not applied yet.
		engine.SetInputType(true, false, false);
		idle();
		assertFalse(box.getInputType() == InputType.TYPE_CLASS_NUMBER);
		// Showing the box applies the stored input type.
		engine.EnableControl(box, true);
		idle();
		assertEquals(InputType.TYPE_CLASS_NUMBER, box.getInputType());
	}

	/** Keeps the loop count that a track is given, which Robolectric's own shadow drops. */
	@Implements(AudioTrack.class)
	public static class LoopCountShadow extends ShadowAudioTrack {
		/**
		 * The last count passed to native_set_loop; it is static, so it carries across tracks and
		 * tests.
		 */
		static int loopCount;

		@Implementation
		protected int native_set_loop(int start, int end, int count) {
			loopCount = count;
			return AudioTrack.SUCCESS;
		}
	}

	@Test
	@Config(shadows = LoopCountShadow.class)
	public void audioLoadsPlaysAndDisposesSounds() throws IOException {
		// Slices of 0.1 s and 0.05 s, 17,684 and 8,864 bytes with their headers.
		byte[] first = wav(4410), second = wav(2205);
		int[] offsets = soundFile(first, second);
		// The offset and length must match a slice exactly, header included.
		Sound sound = activity.mAudio.newSound(offsets[0], first.length);
		Sound other = activity.mAudio.newSound(offsets[1], second.length);
		assertSame(sound, activity.mAudio.mSoundMap.get(sound.getSoundId()));
		assertEquals(2, activity.mAudio.mSoundMap.size());

		// play returns stream ids counting from 1, and looping asks for a loop count of -1,
		// meaning repeat without end.
		assertEquals(1, sound.play(true));
		assertEquals(-1, LoopCountShadow.loopCount);
		AudioTrack track = sound.at;
		// A second play reuses the same track, gets id 2 and sets a loop count of 0, a single
		// pass.
		assertEquals(2, sound.play(false));
		assertEquals(0, LoopCountShadow.loopCount);
		assertSame(track, sound.at);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		sound.setVolume(0.5f);
		assertEquals(0.5f, sound.getVolume(), 0);
		sound.pause();
		assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());
		sound.resume();
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		sound.stop();
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());

		// dispose removes only its own sound from the map.
		other.dispose();
		assertFalse(activity.mAudio.mSoundMap.containsValue(other));
		assertTrue(activity.mAudio.mSoundMap.containsValue(sound));
	}
}
