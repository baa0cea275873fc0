/*
 * Declares a two-method contract for starting and stopping a thread.
 */
package com.evvolia.games.airhockeyx_free;

public interface ThreadManager {
	public void startThread();
	public void stopThread();
}
