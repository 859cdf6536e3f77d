/*
 * Callback contract with a single no-argument SyncMap method for implementers to supply.
 */
package com.elmera.interfaces;

public interface CallbackFormap {
	 public void SyncMap();
}
