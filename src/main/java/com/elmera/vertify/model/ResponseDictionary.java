/*
 * Maps response codes to a display value, help text and style constant. Items are added only from
 * within the package, while lookups are public. Unknown codes give null for value and help and
 * RESPONSE_STYLE_NONE for style, and setHelp ignores them.
 */
package com.elmera.vertify.model;

import java.util.HashMap;

// holds lookup information for responses
public class ResponseDictionary {

	public static final int RESPONSE_STYLE_NONE = 3;
	public static final int RESPONSE_STYLE_CHECKMARK = 2;
	public static final int RESPONSE_STYLE_ERROR = 1;
	public static final int RESPONSE_STYLE_CAUTION = 0;

	/**
	 * Keys are exact code strings, so a second addItem with the same code replaces the earlier
	 * item.
	 */
	private HashMap<String, ResponseDictionaryItem> mMap = new HashMap<String, ResponseDictionaryItem>(20);

	ResponseDictionary() {
	}

	void addItem(String responseCode, String value, String help, int style) {
		ResponseDictionaryItem item = new ResponseDictionaryItem(value, help, style);
		mMap.put(responseCode, item);
	}

	public String getValue(String responseCode) {
		ResponseDictionaryItem item = mMap.get(responseCode);
		if (item != null) {
			return item.mValue;
		} else {
			return null;
		}
	}

	public String getHelp(String responseCode) {
		ResponseDictionaryItem item = mMap.get(responseCode);
		if (item != null) {
			return item.mHelp;
		} else {
			return null;
		}
	}

	public int getStyle(String responseCode) {
		ResponseDictionaryItem item = mMap.get(responseCode);
		if (item != null) {
			return item.mStyle;
		} else {
			return RESPONSE_STYLE_NONE;
		}
	}

	/**
	 * Changes the stored item in place, so later getHelp calls for that code return the new text.
	 */
	public void setHelp(String responseCode, String help) {
		ResponseDictionaryItem item = mMap.get(responseCode);
		if (item != null) {
			item.mHelp = help;
		}
	}

	private class ResponseDictionaryItem {
		private String mValue;
		private String mHelp;
		private int mStyle;

		ResponseDictionaryItem(String value, String help, int style) {
			mValue = value;
			mHelp = help;
			mStyle = style;
		}
	}
}
