/*
 * Realm-persisted login prompt with its date and version, all kept as strings and filled from the
 * JSON keys Prompt, Date and Version.
 */
package com.elmera.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * No constructor is declared, so Java supplies the no-arg one that Realm needs. Once Realm manages
 * an instance, its setters must run inside a write transaction.
 */
public class AndroidLoginPrompt extends RealmObject {

    @SerializedName("Prompt")
    @Expose
    private String Prompt;

    @SerializedName("Date")
    @Expose
    private String date;

    @SerializedName("Version")
    @Expose
    private String Version;

    public String getPrompt() {
        return Prompt;
    }

    public void setPrompt(String prompt) {
        this.Prompt = prompt;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        this.Version = version;
    }

}
