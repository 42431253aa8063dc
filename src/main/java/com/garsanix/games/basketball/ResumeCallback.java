/*
 * Callback that IntroView invokes with a short message when its animations end.
 */
package com.garsanix.games.basketball;

public interface ResumeCallback {
	public void resume(String msg);
}
