/*
 * Callback that receives a keep-alive status as a single boolean.
 */
package com.elmera.interfaces;

public interface KeepAliveStatus {
	public void SendKeepAliveStatus(boolean status);
}
