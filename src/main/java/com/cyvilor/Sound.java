/*
 * Plays one clip cut from a shared source file. The constructor copies length bytes starting at
 * offset, a 44-byte WAV header included, and play() feeds the PCM part to a static AudioTrack
 * created on first use. SetSource must run before any Sound is built, because the constructor
 * opens soundSourceFile. Later plays rewind the same track, while unload() frees it so the next
 * play() rebuilds it from audioData.
 */
package com.cyvilor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class Sound implements AudioTrack.OnPlaybackPositionUpdateListener 
{
	static File 	soundSourceFile;
	private static int 				nextSoundId = 1;
	private static final int		WaveFileHeaderSize = 44;
	private final Audio audio;
	private final int offset;
	private final int length;
	private final int SoundId;
	private int nextStreamId;
	private float fVolume = 1; 

	public Sound(Audio audio, int offset, int length)
	{
		this.audio = audio;
		this.offset = offset;
		this.length = length;
		// Ids come from one static counter, so each Sound gets a distinct key for audio.mSoundMap,
		// which dispose() removes.
		SoundId = nextSoundId++;
		nextStreamId = 1;		
		audioData = new byte[length];
		try {
			FileInputStream fis = new FileInputStream(soundSourceFile);
			fis.skip(offset);
			fis.read(audioData, 0, length);
			fis.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	static void SetSource(File file)
	{
		soundSourceFile = file;
	}
	public int getSoundId() 
	{
		return SoundId;
	}

	public void dispose() 
	{
		if(at != null)
		{
			at.release();
		}
		audio.mSoundMap.remove(SoundId);
		
	}

	public void pause() 
	{
		if(at != null)
			at.pause();
	}

	public void resume()
	{
		if(at != null)
			at.play();
	}

	public void unload() 
	{
		if(at != null)
			at.release();
		at = null;
	}
	AudioTrack at = null;
	public int play(boolean isLooping)
	{
		if(at == null )
		{
			// the WAV header is skipped; only the PCM payload goes into the static track
			at = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_STEREO, 
					AudioFormat.ENCODING_PCM_16BIT, length - WaveFileHeaderSize, AudioTrack.MODE_STATIC );
			at.write(audioData, WaveFileHeaderSize, length-WaveFileHeaderSize);
			// Loop points count frames, and 16-bit stereo uses 4 bytes per frame. For example,
			// 176,444 bytes give 176,400 bytes of PCM, which is 44,100 frames, or one second at
			// 44100 Hz. A loop count of -1 repeats forever, and 0 plays once.
			at.setLoopPoints(0, (length - WaveFileHeaderSize) / 4, isLooping ? -1 : 0);
			at.setStereoVolume(fVolume, fVolume);
			at.play();
			Log.i("CyvilorActivity", "*channelCount = " + at.getChannelCount());
		}
		else
		{
			at.stop();
			// Rewinds the static buffer to its start after stop().
			at.reloadStaticData();
			at.setLoopPoints(0, (length - WaveFileHeaderSize) / 4, isLooping ? -1 : 0);
			at.setStereoVolume(fVolume, fVolume);
			at.play();
			Log.i("CyvilorActivity", "*channelCount = " + at.getChannelCount());
		}

		return nextStreamId++;
	}
	byte[] audioData = null;
	
	@Override	
	public void onMarkerReached(AudioTrack track) 
	{
		Log.w("Sound","**onMarkerReached");
	}

	@Override
	public void onPeriodicNotification(AudioTrack track)
	{
		Log.w("Sound","**onPeriodicNotification");
	}
	
	public void setVolume(float volume)
	{
		fVolume = volume;
		if(at != null)
		{
			at.setStereoVolume(fVolume, fVolume);
		}
	}

	public void stop() 
	{
		if(at != null)
			at.stop();
	}

	public float getVolume() 
	{
		return fVolume;
	}

}
