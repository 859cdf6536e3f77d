/*
 * Wraps the top-level JSON Suffixes array in a RealmList of Suffix objects, so Gson can parse it
 * and Realm can persist it as one object.
 */
package com.elmera.entities.suffix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Suffixes extends RealmObject {
    @SerializedName("Suffixes")
    @Expose
    private RealmList<Suffix> suffixes;

    public RealmList<Suffix> getSuffixes() {
        return suffixes;
    }

    public void setSuffixes(RealmList<Suffix> suffixes) {
        this.suffixes = suffixes;
    }

}
