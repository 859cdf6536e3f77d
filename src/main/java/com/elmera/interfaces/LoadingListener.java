/*
 * Listener told when loading starts and when it finishes; neither method takes arguments.
 */
package com.elmera.interfaces;

public interface LoadingListener {
	public void onLoadingStarted();

	public void onLoadingFinished();
}
