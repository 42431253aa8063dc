/*
 * Abstract playback contract: play, stop, loop toggle and playing-state query.
 */
package com.garsanix.games.basketball;

public abstract class Audio {
	public abstract void play();
	
	public abstract void stop();

	public abstract void setLooping(boolean loopingEnabled);

	public abstract boolean isPlaying();
}
