/*
 * Listener contract with three numbered case callbacks and a failure callback, each receiving a
 * status string.
 */
package com.elmera.interfaces;

public interface DepositInterface {

	public void onCaseOne(String status);

	public void onCaseTwo(String status);

	public void onCaseThree(String status);

	public void onFailure(String status);

}
