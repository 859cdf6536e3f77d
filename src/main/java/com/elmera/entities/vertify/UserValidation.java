/*
 * Maps the user validation element into five optional String fields, each bound by its own
 * @Element annotation wherever it is declared in the class. Only LoginValidation and EUAContents
 * can be set from code; the parser fills the rest, and callers read them through getters.
 */
package com.elmera.entities.vertify;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class UserValidation {
	@Element(required=false)
	private String LoginValidation;
	@Element(required=false)
	private String DepositLimit;
	
	public String getDepositLimit() {
		return DepositLimit;
	}
	
	public String getSubmittedDeposits() {
		return SubmittedDeposits;
	}

	@Element(required=false)
	private String SubmittedDeposits;

	@Element(required=false)
	private String EUAContents;
	
	@Element(required=false)
	private String PendingContents;
	
	public String getLoginValidation ()
	{
		return LoginValidation;
	}
	
	public void setLoginValidation (String LoginValidation)
	{
		this.LoginValidation = LoginValidation;
	}
	
	public String getEUAContents ()
	{
		return EUAContents;
	}
	
	public void setEUAContents (String EUAContents)
	{
		this.EUAContents = EUAContents;
	}

	public String getPendingContents() {
		return PendingContents;
	}

	@Override
	public String toString()
	{
		// Prints only LoginValidation and EUAContents; the limit, submitted and pending values are
		// omitted.
		return "ClassPojo [LoginValidation = "+LoginValidation+", EUAContents = "+EUAContents+"]";
	}

	
}
