/*
 * Carries device and request details (URI, host address, mobile flags, device name, login flag) as
 * a Realm-storable object with public fields and no Gson annotations.
 */
package com.elmera.entities.user;

import io.realm.RealmObject;

public class MemberAnalytics extends RealmObject {

    public String AbsoluteUri;

    public String UserHostAddress;

    public boolean IsMobile;

    public boolean IsNsMobile;

    public String DeviceName;

    public boolean IsLogin;

    /**
     * Each realmSet$ method only assigns its public field, so a null String passes through
     * unchanged.
     */
    public void realmSet$AbsoluteUri(String value) { AbsoluteUri = value; }
    public void realmSet$UserHostAddress(String value) { UserHostAddress = value; }
    public void realmSet$IsMobile(boolean value) { IsMobile = value; }
    public void realmSet$IsNsMobile(boolean value) { IsNsMobile = value; }
    public void realmSet$IsLogin(boolean value) { IsLogin = value; }
    public void realmSet$DeviceName(String value) { DeviceName = value; }

    @Override
    public String toString() {
        // IsLogin is printed inside quotes, unlike the other boolean flags.
        return "MemberAnalytics{" +
                "AbsoluteUri='" + AbsoluteUri + '\'' +
                ", UserHostAddress='" + UserHostAddress + '\'' +
                ", IsMobile=" + IsMobile +
                ", IsNsMobile=" + IsNsMobile +
                ", DeviceName='" + DeviceName + '\'' +
                ", IsLogin='" + IsLogin + '\'' +
                '}';
    }
}
