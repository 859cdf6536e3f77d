/*
 * Models the signed-in user as both a Gson-mapped server response and a Realm object. Exposed
 * fields take their values from the JSON keys named in @SerializedName, including the nested
 * Master, the Suffixes list, the Requirements string list and AndroidLoginPrompt. The unannotated
 * fields hold the credentials and analytics supplied through the three-argument constructor, and
 * Gson skips them when it is configured to honour @Expose. Getters and setters pass references
 * straight through, so the RealmLists returned are the object's own lists.
 */
package com.elmera.entities.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elmera.entities.AndroidLoginPrompt;
import com.elmera.entities.RealmString;
import com.elmera.entities.suffix.Suffix;

import io.realm.RealmList;
import io.realm.RealmObject;

public class User extends RealmObject {

    @Expose
    @SerializedName("Requirements")
    private RealmList<RealmString> requirements;

    @Expose
    @SerializedName("ContextID")
    private String contextID;

    @Expose
    @SerializedName("SystemState")
    private Integer systemState;

    @Expose
    @SerializedName("PostingDate")
    private String postingDate;

    @Expose
    @SerializedName("LastLoginDate")
    private String lastLoginDate;

    /**
     * Capitalised Integer field bound to the JSON key Account; it is a different field from the
     * lowercase String account below, which the constructor fills from its account argument.
     */
    @Expose
    @SerializedName("Account")
    private Integer Account;

    @Expose
    @SerializedName("Suffixes")
    private RealmList<Suffix> suffixes;

    @Expose
    @SerializedName("AndroidLoginPrompt")
    private AndroidLoginPrompt androidLoginPrompt;

    @Expose
    @SerializedName("MasterID")
    private Integer masterID;

    @Expose
    @SerializedName("Master")
    private Master master;

    private MemberAnalytics MemberAnalytics;

    private String account;

    private String password;

    /**
     * No-argument constructor, which Realm and Gson use to build instances; suffixes starts as
     * null rather than an empty list, so callers of getSuffixes must handle null.
     */
    public User() {
        //set suffixes
        this.suffixes = null;
    }

    /**
     * Only this constructor assigns account, password and MemberAnalytics; this class has no
     * accessors for any of them.
     */
    public User(String account, String password, MemberAnalytics analytics) {
        //set suffixes
        this.suffixes = null;

        this.account = account;
        this.password = password;
        this.MemberAnalytics = analytics;
    }


    public AndroidLoginPrompt getAndroidLoginPrompt() {
        return androidLoginPrompt;
    }

    public void setAndroidLoginPrompt(AndroidLoginPrompt androidLoginPrompt) {
        this.androidLoginPrompt = androidLoginPrompt;
    }

    public Master getMaster() {
        return master;
    }

    public void setMaster(Master master) {
        this.master = master;
    }

    public RealmList<Suffix> getSuffixes() {
        return suffixes;
    }

    public void setSuffixes(RealmList<Suffix> suffixes) {
        this.suffixes = suffixes;
    }

    public String getContextID() {
        return contextID;
    }

    public void setContextID(String contextID) {
        this.contextID = contextID;
    }

    public Integer getSystemState() {
        return systemState;
    }

    public void setSystemState(Integer systemState) {
        this.systemState = systemState;
    }

    public String getPostingDate() {
        return postingDate;
    }

    public void setPostingDate(String postingDate) {
        this.postingDate = postingDate;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public Integer getMasterID() {
        return masterID;
    }

    public void setMasterID(Integer masterID) {
        this.masterID = masterID;
    }

    public RealmList<RealmString> getRequirements() {
        return requirements;
    }

    public void setRequirements(RealmList<RealmString> requirements) {
        this.requirements = requirements;
    }

}
