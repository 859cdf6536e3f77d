/*
 * Callback pair with no-argument onPreExecute and onPostExecute hooks for implementers to run
 * around a task.
 */
package com.elmera.interfaces;

public interface ProcessPhotoTaskInterface {

	public void onPreExecute();

	public void onPostExecute();

}
