/*
 * Serves both as an outgoing device payload and as a reply: the constructors fill the unannotated
 * capitalized fields, while Gson fills the device list and the added flag from the MemberDevices
 * and MemberDeviceAdded keys. Only ID and the two reply fields have accessors.
 */
package com.elmera.entities.member_devices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MemberDevices {
    private String ID;
    private String Fingerprint;
    private String DeviceToken;
    private String ContextID;
    private Authorization[] Authorizations;
    private String DeviceName;
    private boolean IsLogin;
    private String ProviderType;
    @SerializedName("MemberDevices")
    @Expose
    private List<MemberDevice> memberDevices = new ArrayList<MemberDevice>();
    @SerializedName("MemberDeviceAdded")
    @Expose
    private Boolean memberDeviceAdded;

    public MemberDevices(String Fingerprint, String DeviceToken, String ContextID, String ID, Authorization[] Authorizations, String DeviceName, boolean IsLogin, String ProviderType) {
        this.Fingerprint = Fingerprint;
        this.DeviceToken = DeviceToken;
        this.ContextID = ContextID;
        this.ID = ID;
        this.Authorizations = Authorizations;
        this.DeviceName = DeviceName;
        this.IsLogin = IsLogin;
        this.ProviderType = ProviderType;
    }

    /**
     * Fields this constructor does not take stay null, and IsLogin stays false.
     */
    public MemberDevices(String Fingerprint, String ContextID, String ID, Authorization[] Authorizations) {
        this.Fingerprint = Fingerprint;
        this.ContextID = ContextID;
        this.ID = ID;
        this.Authorizations = Authorizations;
    }

    /**
     * Like the first constructor but without ID, DeviceName and IsLogin.
     */
    public MemberDevices(String Fingerprint, String DeviceToken, String ContextID, Authorization[] Authorizations, String ProviderType) {
        this.Fingerprint = Fingerprint;
        this.DeviceToken = DeviceToken;
        this.ContextID = ContextID;
        this.Authorizations = Authorizations;
        this.ProviderType = ProviderType;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public List<MemberDevice> getMemberDevices() {
        return memberDevices;
    }

    public void setMemberDevices(List<MemberDevice> memberDevices) {
        this.memberDevices = memberDevices;
    }

    public Boolean getMemberDeviceAdded() {
        return memberDeviceAdded;
    }

    public void setMemberDeviceAdded(Boolean memberDeviceAdded) {
        this.memberDeviceAdded = memberDeviceAdded;
    }

}
