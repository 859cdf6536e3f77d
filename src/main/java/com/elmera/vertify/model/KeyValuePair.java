package com.elmera.vertify.model;

/**
 * One entry of a KeyValueList: a response code from the deposit service and its value.
 */
public class KeyValuePair {
	/**
	 * Both fields are set once in the constructor and never change; null is not checked.
	 */
	private final String key;
	private final String value;

	public KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
