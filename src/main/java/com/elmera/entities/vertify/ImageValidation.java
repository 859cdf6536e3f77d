/*
 * Maps the image validation element of a response, where each check arrives as its own optional
 * element named exactly after a field. Values are stored as received and only read back through
 * getters, so callers do any interpretation of a result. The MICR results are parsed into a
 * MICRRecognition object by that class's own lenient rules, and toString gives a one-line dump for
 * logging.
 */
package com.elmera.entities.vertify;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * Image check results, one String per check, left unparsed; every field is an optional element
 * (@Default), so any field may be null when the response omits it. Only MICRRecognition is a
 * nested object.
 */
@Root(strict=false)
@Default(required=false)
public class ImageValidation {
	
	/**
	 * CARAmount and CARMismatch are separate elements and nothing here compares them, so a caller
	 * that needs both must read each getter.
	 */
	private String CARAmount;

	private String TooLight;

	/**
	 * The usability results (signature, date, payor, payee, MICR, endorsement and duplicate
	 * suspect) are each a separate optional String, with no shared type or validation between
	 * them.
	 */
	private String SignatureUsability;

	private String DateUsability;

	private String TooDark;

	private String Recognition;

	private String ExcessSkew;

	private String CARMismatch;

	private String SpotNoise;

	/**
	 * Null when the response has no MICRRecognition element. Because both classes use
	 * strict=false, extra child elements inside it are skipped instead of failing the parse.
	 */
	private MICRRecognition MICRRecognition;

	/**
	 * The four size results (UndersizedImage, OversizedImage, BelowMinSize, AboveMaxSize) are
	 * independent elements, so any mix of them may be present or null at the same time.
	 */
	private String UndersizedImage;

	private String OversizedImage;

	private String SmartScaleWidth;

	private String FoldedCorners;

	private String BelowMinSize;

	private String PayorUsability;

	private String MICRUsability;

	private String PreProcessing;

	private String PayeeUsability;


	private String AboveMaxSize;

	private String DupSuspectUsability;

	/**
	 * The parser fills this field like the others, but no accessor in this class exposes it.
	 */
	private String EndorsementUsability;

	public String getCARAmount ()
	{
		return CARAmount;
	}

	public void setCARAmount (String CARAmount)
	{
		this.CARAmount = CARAmount;
	}

	public String getTooLight ()
	{
		return TooLight;
	}

	public void setTooLight (String TooLight)
	{
		this.TooLight = TooLight;
	}

	public String getSignatureUsability ()
	{
		return SignatureUsability;
	}

	public void setSignatureUsability (String SignatureUsability)
	{
		this.SignatureUsability = SignatureUsability;
	}

	public String getDateUsability ()
	{
		return DateUsability;
	}

	public void setDateUsability (String DateUsability)
	{
		this.DateUsability = DateUsability;
	}

	public String getTooDark ()
	{
		return TooDark;
	}

	public void setTooDark (String TooDark)
	{
		this.TooDark = TooDark;
	}

	public String getRecognition ()
	{
		return Recognition;
	}

	public void setRecognition (String Recognition)
	{
		this.Recognition = Recognition;
	}

	public String getExcessSkew ()
	{
		return ExcessSkew;
	}

	public void setExcessSkew (String ExcessSkew)
	{
		this.ExcessSkew = ExcessSkew;
	}

	public String getCARMismatch ()
	{
		return CARMismatch;
	}

	public void setCARMismatch (String CARMismatch)
	{
		this.CARMismatch = CARMismatch;
	}

	public String getSpotNoise ()
	{
		return SpotNoise;
	}

	public void setSpotNoise (String SpotNoise)
	{
		this.SpotNoise = SpotNoise;
	}


	/**
	 * Returns the nested object itself, so changes made through it are seen by every holder of
	 * this ImageValidation.
	 */
	public MICRRecognition getMICRRecognition ()
	{
		return MICRRecognition;
	}

	public void setMICRRecognition (MICRRecognition MICRRecognition)
	{
		this.MICRRecognition = MICRRecognition;
	}

	public String getUndersizedImage ()
	{
		return UndersizedImage;
	}

	public void setUndersizedImage (String UndersizedImage)
	{
		this.UndersizedImage = UndersizedImage;
	}

	public String getOversizedImage ()
	{
		return OversizedImage;
	}

	public void setOversizedImage (String OversizedImage)
	{
		this.OversizedImage = OversizedImage;
	}

	public String getSmartScaleWidth ()
	{
		return SmartScaleWidth;
	}

	public void setSmartScaleWidth (String SmartScaleWidth)
	{
		this.SmartScaleWidth = SmartScaleWidth;
	}

	public String getFoldedCorners ()
	{
		return FoldedCorners;
	}

	public void setFoldedCorners (String FoldedCorners)
	{
		this.FoldedCorners = FoldedCorners;
	}

	public String getBelowMinSize ()
	{
		return BelowMinSize;
	}

	public void setBelowMinSize (String BelowMinSize)
	{
		this.BelowMinSize = BelowMinSize;
	}

	public String getPayorUsability ()
	{
		return PayorUsability;
	}

	public void setPayorUsability (String PayorUsability)
	{
		this.PayorUsability = PayorUsability;
	}

	public String getMICRUsability ()
	{
		return MICRUsability;
	}

	public void setMICRUsability (String MICRUsability)
	{
		this.MICRUsability = MICRUsability;
	}

	public String getPreProcessing ()
	{
		return PreProcessing;
	}

	public void setPreProcessing (String PreProcessing)
	{
		this.PreProcessing = PreProcessing;
	}

	public String getPayeeUsability ()
	{
		return PayeeUsability;
	}

	public void setPayeeUsability (String PayeeUsability)
	{
		this.PayeeUsability = PayeeUsability;
	}

	public String getAboveMaxSize ()
	{
		return AboveMaxSize;
	}

	public void setAboveMaxSize (String AboveMaxSize)
	{
		this.AboveMaxSize = AboveMaxSize;
	}

	public String getDupSuspectUsability ()
	{
		return DupSuspectUsability;
	}

	public void setDupSuspectUsability (String DupSuspectUsability)
	{
		this.DupSuspectUsability = DupSuspectUsability;
	}

	@Override
	public String toString()
	{
		// MICRRecognition is expanded through its own toString, and missing fields print as the
		// text null. CARAmount and EndorsementUsability are not part of the output.
		return "ClassPojo [TooLight = "+TooLight+", SignatureUsability = "+SignatureUsability+", DateUsability = "+DateUsability+", TooDark = "+TooDark+", Recognition = "+Recognition+", ExcessSkew = "+ExcessSkew+", CARMismatch = "+CARMismatch+", SpotNoise = "+SpotNoise+", MICRRecognition = "+MICRRecognition+", UndersizedImage = "+UndersizedImage+", OversizedImage = "+OversizedImage+", SmartScaleWidth = "+SmartScaleWidth+", FoldedCorners = "+FoldedCorners+", BelowMinSize = "+BelowMinSize+", PayorUsability = "+PayorUsability+", MICRUsability = "+MICRUsability+", PreProcessing = "+PreProcessing+", PayeeUsability = "+PayeeUsability+",  AboveMaxSize = "+AboveMaxSize+", DupSuspectUsability = "+DupSuspectUsability+"]";
	}
}
