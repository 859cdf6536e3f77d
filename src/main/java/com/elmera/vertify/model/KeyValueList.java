/*
 * Keeps key/value pairs in insertion order and finds a value by key, ignoring case.
 */
package com.elmera.vertify.model;

import java.util.ArrayList;

public class KeyValueList {
	public ArrayList<KeyValuePair> list = new ArrayList<KeyValuePair>();

	public KeyValueList() {
	}
	
	public void clear() {
		list.clear();
	}

	public void add(KeyValuePair pair) {
		list.add(pair);
	}

	public String getValue(String key) {
		for (KeyValuePair pair : list) {
			// The first match wins, so later pairs with the same key are never returned.
			if (pair.getKey().equalsIgnoreCase(key)) {
				return pair.getValue();
			}
		}
		return null;
	}
	
	public int size() {
		return list.size();
	}
}
