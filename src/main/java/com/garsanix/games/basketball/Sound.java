/*
 * Plays short sound effects from one SoundPool and AudioManager shared by all instances and
 * created by the first Sound constructed. Each instance loads its asset once and remembers the
 * stream its last play started, which stop and setLooping act on. Volume is the music stream's
 * current level as a fraction of its maximum, and a global mute flag blocks new playback.
 */
package com.garsanix.games.basketball;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

public class Sound extends Audio {

	private static final int MAX_STREAMS = 8;

	private static SoundPool soundPool;
	private static AudioManager audioManager;

	private static boolean muted = false;

	private int soundId;
	// The stream that the last play or setLooping started; stop and setLooping act on it.
	private int streamId;

	public Sound(String filename, Context context) {
		if (soundPool == null) {
			soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}

		AssetFileDescriptor fileDescriptor;
		try {
			fileDescriptor = context.getAssets().openFd(filename);
			// Loading is asynchronous; the id can be played once the pool has decoded the sample.
			soundId = soundPool.load(fileDescriptor, 1);
			fileDescriptor.close();
		} catch (Exception e) {
		}	
	}

	/**
	 * Affects every Sound instance. Only the methods that start playback check it.
	 */
	public static void mute(boolean mute) {
		muted = mute;
	}

	@Override
    public void play() {
		if (!muted)	{
			float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Device music level 6 of a maximum 15 gives 0.4 on both channels.
			volume = volume / audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
			streamId = soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
		}
	}

	public void play(float rate, float leftVolume, float rightVolume) {
		if (!muted)	{
			float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volume = volume / audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
			// Channel factors multiply the device fraction, e.g. 0.4 × 0.5 gives 0.2; rate 1.0 is
			// normal speed.
			streamId = soundPool.play(soundId, volume*leftVolume, volume*rightVolume, 1, 0, rate);
		}
	}

	@Override
	public void stop() {
		soundPool.stop(streamId);
	}

	@Override
	public void setLooping(boolean loopingEnabled) {
		// Turning looping off lets the playing stream end after its current pass.
		if (!loopingEnabled) {
			soundPool.setLoop(streamId, 0);
			return;
		}
		if (muted)
			return;
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volume = volume / audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
		// Loop count -1 repeats until stopped or until setLoop clears it.
		streamId = soundPool.play(soundId, volume, volume, 1, -1, 1.0f);
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

}
