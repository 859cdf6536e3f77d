/*
 * Wraps one string as a Realm object so that a single string can be stored as its own Realm
 * record.
 */
package com.elmera.entities;

import io.realm.RealmObject;

public class RealmString extends RealmObject {
    private String stringValue;

    /**
     * No-arg constructor that Realm needs to create records; stringValue stays null until it is
     * set.
     */
    public RealmString() {
    }

    public RealmString(String value) {
        this.stringValue = value;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String value) {
        this.stringValue = value;
    }
}
