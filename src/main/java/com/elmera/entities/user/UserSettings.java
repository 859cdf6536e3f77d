/*
 * Stores per-user app preferences and login state in Realm and exposes the currently logged-in row
 * through a static cache. getInstance queries Realm for the first UserSettings whose isLogin is
 * true and keeps the result until setInstanceNull clears it. Code that changes which row is logged
 * in must therefore call setInstanceNull before the next getInstance. The fields hold credentials,
 * a remember flag, EUA text, favourites and several opt-in switches, all false on construction
 * except quickBalance.
 */
package com.elmera.entities.user;

import com.elmera.entities.Favorite;
import com.elmera.helpers.UIHelper;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class UserSettings extends RealmObject {

    /**
     * Static cache shared by all callers; Realm ignores static fields, so only the object it
     * points to is persisted.
     */
    private static UserSettings instance = null;

    private User user;

    private String userName;

    private String password;

    private boolean remember;

    private boolean isLogin;

    private String euaContents;

    private RealmList<Favorite> favorites;

    /**
     * Boxed so that null can mean not yet chosen; the setter takes a primitive, so once a value is
     * set it cannot be returned to null through it.
     */
    private Boolean quickBalance;
    private boolean touchAgreement;
    private boolean pushAgreement;
    private boolean touchID;
    private boolean notification;

    public UserSettings() {
        //init
        this.touchAgreement = false;
        this.pushAgreement = false;
        this.quickBalance = null;
        this.touchID = false;
        this.notification = false;
        this.remember = false;
        this.isLogin = false;

    }

    public static UserSettings getInstance() {
        if (instance == null) {
            // The string isLogin must match the field name, or the query fails at runtime.
            // findFirst returns null when no row matches, which leaves the cache null so the next
            // call queries again.
            instance = Realm.getInstance(UIHelper.getRealmConfig()).where(UserSettings.class).equalTo("isLogin", true).findFirst();
        }
        return instance;
    }

    public static void setInstanceNull() {
        instance = null;
    }

    public RealmList<Favorite> getFavorites() {
        return favorites;
    }

    public void setFavorites(RealmList<Favorite> favorites) {
        this.favorites = favorites;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEuaContents(String euaContents) {
        this.euaContents = euaContents;
    }

    public void setQuickBalance(boolean quickBalance) {
        this.quickBalance = quickBalance;
    }

    public void setTouchAgreement(boolean touchAgreement) {
        this.touchAgreement = touchAgreement;
    }

    public void setPushAgreement(boolean pushAgreement) {
        this.pushAgreement = pushAgreement;
    }

    public void setTouchID(boolean touchID) {
        this.touchID = touchID;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getPassword() {
        return this.password;
    }

    public String getEuaContents() {
        return this.euaContents;
    }

    public Boolean getQuickBalance() {
        return this.quickBalance;
    }

    public Boolean getTouchAgreement() {
        return this.touchAgreement;
    }

    public Boolean getPushAgreement() {
        return this.pushAgreement;
    }

    public Boolean getTouchID() {
        return this.touchID;
    }

    public Boolean getNotification() {
        return this.notification;
    }

    /**
     * Reads the remember field, although its setter is named setRemember.
     */
    public Boolean getRememberMe() {
        return this.remember;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return this.user;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public Boolean getIsLogin() {
        return this.isLogin;
    }
}
