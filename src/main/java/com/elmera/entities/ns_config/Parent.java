/*
 * Realm model of the parent record a MenuItem points to, carrying a client application ID, an
 * index, an ID and a name from the matching JSON keys. It has only getters; values enter through
 * Gson or the realmSet$ accessors. Getters read through the realm accessors so a managed proxy
 * returns its stored row.
 */
package com.elmera.entities.ns_config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_elmera_entities_ns_config_ParentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Parent extends RealmObject implements com_elmera_entities_ns_config_ParentRealmProxyInterface {
    @SerializedName("ClientApplicationID")
    private int clientApplicationID;

    @SerializedName("Index")
    private int index;

    @SerializedName("ID")
    private int iD;

    @SerializedName("Name")
    private String name;

    public Parent(){
        // Injects the context only for a managed proxy; a Gson-built instance skips this and keeps
        // plain fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getClientApplicationID() {
        return realmGet$clientApplicationID();
    }

    public int getIndex() {
        return realmGet$index();
    }

    public int getID() {
        return realmGet$iD();
    }

    public String getName() {
        return realmGet$name();
    }

    @Override
    public String toString() {
        // For client application 4, index 1, ID 12 and name Home this gives
        // Parent{clientApplicationID = '4',index = '1',iD = '12',name = 'Home'}; absent ints print
        // as 0.
        return
                "Parent{" +
                        "clientApplicationID = '" + realmGet$clientApplicationID() + '\'' +
                        ",index = '" + realmGet$index() + '\'' +
                        ",iD = '" + realmGet$iD() + '\'' +
                        ",name = '" + realmGet$name() + '\'' +
                        "}";
    }

    @Override
    public int realmGet$clientApplicationID() {
        return clientApplicationID;
    }

    @Override
    public int realmGet$iD() {
        return iD;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$clientApplicationID(int clientApplicationID) {
        this.clientApplicationID = clientApplicationID;
    }

    @Override
    public void realmSet$iD(int iD) {
        this.iD = iD;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
