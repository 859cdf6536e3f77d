/*
 * Holds one deposit read from an XML response by the Simple XML framework, together with front and
 * back Bitmap images kept in memory alongside it. Element names come straight from the field
 * names, so renaming a field changes which element it reads. A nested Deposit_Item element is
 * parsed into its own object, and every other parsed value is a flat String with a getter and
 * setter. toString gives a one-line dump for logging.
 */
package com.elmera.entities.vertify;

import android.graphics.Bitmap;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * Plain holder for one deposit record; every value, including Amount and the timestamps, is kept
 * as an unparsed String, so callers do any number or date conversion themselves. Every field is
 * an optional element of the same name (@Default), and unknown elements are skipped.
 */
@Root(strict=false)
@Default(required=false)
public class Deposit {
	/**
	 * Local and UTC forms of each timestamp arrive as separate elements and are stored
	 * independently; nothing in this class keeps the pairs consistent with each other.
	 */
	private String Admin_Release_Timestamp_UTC;

	private String Release_Timestamp;

	private String Source_Type;

	private String Notes;

	private String Items;

	private String Amount;

	private String Admin_Release_Timestamp;

	private String Account_Number;

	private String Deposit_Status;

	private String Acct_Description;

	private String Deposit_ID;

	private String Create_Timestamp;

	private String Release_Timestamp_UTC;

	/**
	 * Filled from a nested Deposit_Item element by that class's own lenient mapping, and stays
	 * null when the deposit carries no such element.
	 */
	private Deposit_Item Deposit_Item;
	
	/**
	 * The two Bitmap fields hold image data in memory. Callers set and read them through the
	 * accessors below, separately from the String fields.
	 */
	private Bitmap frontBitmap;
	
    private Bitmap backBitmap;
    
    /**
     * Returns whatever was last set, or null if nothing was set.
     */
    public Bitmap getFrontBitmap() {
		return frontBitmap;
	}

	public void setFrontBitmap(Bitmap frontBitmap) {
		this.frontBitmap = frontBitmap;
	}

	public Bitmap getBackBitmap() {
		return backBitmap;
	}

	public void setBackBitmap(Bitmap backBitmap) {
		this.backBitmap = backBitmap;
	}

	public Deposit_Item getDeposit_Item ()
	{
		return Deposit_Item;
	}

	public void setDeposit_Item (Deposit_Item Deposit_Item)
	{
		this.Deposit_Item = Deposit_Item;
	}
	
	public String getAdmin_Release_Timestamp_UTC ()
	{
		return Admin_Release_Timestamp_UTC;
	}

	public void setAdmin_Release_Timestamp_UTC (String Admin_Release_Timestamp_UTC)
	{
		this.Admin_Release_Timestamp_UTC = Admin_Release_Timestamp_UTC;
	}

	public String getRelease_Timestamp ()
	{
		return Release_Timestamp;
	}

	public void setRelease_Timestamp (String Release_Timestamp)
	{
		this.Release_Timestamp = Release_Timestamp;
	}

	public String getSource_Type ()
	{
		return Source_Type;
	}

	public void setSource_Type (String Source_Type)
	{
		this.Source_Type = Source_Type;
	}

	public String getNotes ()
	{
		return Notes;
	}

	public void setNotes (String Notes)
	{
		this.Notes = Notes;
	}

	public String getItems ()
	{
		return Items;
	}

	public void setItems (String Items)
	{
		this.Items = Items;
	}

	public String getAmount ()
	{
		return Amount;
	}

	public void setAmount (String Amount)
	{
		this.Amount = Amount;
	}

	public String getAdmin_Release_Timestamp ()
	{
		return Admin_Release_Timestamp;
	}

	public void setAdmin_Release_Timestamp (String Admin_Release_Timestamp)
	{
		this.Admin_Release_Timestamp = Admin_Release_Timestamp;
	}

	public String getAccount_Number ()
	{
		return Account_Number;
	}

	public void setAccount_Number (String Account_Number)
	{
		this.Account_Number = Account_Number;
	}

	public String getDeposit_Status ()
	{
		return Deposit_Status;
	}

	public void setDeposit_Status (String Deposit_Status)
	{
		this.Deposit_Status = Deposit_Status;
	}

	public String getAcct_Description ()
	{
		return Acct_Description;
	}

	public void setAcct_Description (String Acct_Description)
	{
		this.Acct_Description = Acct_Description;
	}

	public String getDeposit_ID ()
	{
		return Deposit_ID;
	}

	public void setDeposit_ID (String Deposit_ID)
	{
		this.Deposit_ID = Deposit_ID;
	}

	public String getCreate_Timestamp ()
	{
		return Create_Timestamp;
	}

	public void setCreate_Timestamp (String Create_Timestamp)
	{
		this.Create_Timestamp = Create_Timestamp;
	}

	public String getRelease_Timestamp_UTC ()
	{
		return Release_Timestamp_UTC;
	}

	public void setRelease_Timestamp_UTC (String Release_Timestamp_UTC)
	{
		this.Release_Timestamp_UTC = Release_Timestamp_UTC;
	}

	@Override
	public String toString()
	{
		// String concatenation prints each absent field as the text null. Deposit_Item and both
		// bitmaps are left out, so the output stays one short line and never includes image data.
		return "ClassPojo [Admin_Release_Timestamp_UTC = "+Admin_Release_Timestamp_UTC+", Release_Timestamp = "+Release_Timestamp+", Source_Type = "+Source_Type+", Notes = "+Notes+", Items = "+Items+", Amount = "+Amount+", Admin_Release_Timestamp = "+Admin_Release_Timestamp+", Account_Number = "+Account_Number+", Deposit_Status = "+Deposit_Status+", Acct_Description = "+Acct_Description+", Deposit_ID = "+Deposit_ID+", Create_Timestamp = "+Create_Timestamp+", Release_Timestamp_UTC = "+Release_Timestamp_UTC+"]";
	}
}
