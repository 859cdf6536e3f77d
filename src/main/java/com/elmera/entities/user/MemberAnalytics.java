package com.elmera.entities.user;

import io.realm.RealmObject;

/**
 * Device and session details stored in Realm. The fields are public and carry no Gson annotations,
 * so they are set directly.
 */
public class MemberAnalytics extends RealmObject {

    public String AbsoluteUri;

    public String UserHostAddress;

    public boolean IsMobile;

    public boolean IsNsMobile;

    public String DeviceName;

    public boolean IsLogin;

    /**
     * IsLogin is printed inside quotes, unlike the other booleans.
     */
    @Override
    public String toString() {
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
