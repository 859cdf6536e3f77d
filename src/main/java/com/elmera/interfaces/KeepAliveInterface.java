/*
 * Listener contract with five no-argument callbacks: loading start and finish, a keep-alive state
 * mismatch, a loader error and a loader colour change.
 */
package com.elmera.interfaces;

public interface KeepAliveInterface {

	public void onLoadingStart();

	public void onLoadingFinish();

	public void keepAliveStateNotMatch();

	public void loaderError();

	public void loaderChangeColor();

}
