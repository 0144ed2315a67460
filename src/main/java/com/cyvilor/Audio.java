/*
 * Creates sounds from slices of one shared source file and indexes each by the id it reports.
 */
package com.cyvilor;

import java.util.HashMap;

/**
 * Keeps the sounds loaded from the file that Sound.SetSource names, by sound id.
 */
class Audio {
	HashMap<Integer, Sound> mSoundMap = new HashMap<Integer, Sound>();

	public Sound newSound(int offset, int length) {
		Sound sound = new Sound(this, offset, length);
		// A repeated id replaces the earlier sound in the map.
		mSoundMap.put(sound.getSoundId(), sound);
		return sound;
	}
}
