/*
 * Maps a deposit status element with every field optional. Simple XML fills the private fields
 * directly, so DepositDispositionMessage can be read even though it has no setter, and toString
 * shows only SSOKey.
 */
package com.elmera.entities.vertify;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(strict=false)
@Default(required=false)
public class DepositStatus {
	private String DepositDisposition;
	private String DepositDispositionMessage;
	private String SSOKey;

	private String DepositID;

	public String getSSOKey ()
	{
		return SSOKey;
	}

	/**
	 * @return the depositDispositionMessage
	 */
	public String getDepositDispositionMessage() {
		return DepositDispositionMessage;
	}

	public void setSSOKey (String SSOKey)
	{
		this.SSOKey = SSOKey;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [SSOKey = "+SSOKey+"]";
	}
}
