/*
 * Realm model for one client application record, filled from JSON by Gson through the ID,
 * CustomerID, CustomerEnvironmentTypeID, ClientApplicationTypeID and Name keys. Public getters and
 * setters never touch fields directly: they call the realmGet$/realmSet$ accessors, which a Realm
 * proxy overrides to read and write the stored row, while a plain instance uses the fields. The
 * integer fields are primitives, so an absent key reads as 0.
 */
package com.elmera.entities.ns_config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_elmera_entities_ns_config_ClientApplicationsItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ClientApplicationsItem extends RealmObject implements com_elmera_entities_ns_config_ClientApplicationsItemRealmProxyInterface {

    @SerializedName("ID")
    private int iD;

    @SerializedName("CustomerID")
    private int customerID;

    @SerializedName("CustomerEnvironmentTypeID")
    private int customerEnvironmentTypeID;

    @SerializedName("ClientApplicationTypeID")
    private int clientApplicationTypeID;

    @SerializedName("Name")
    private String name;

    public ClientApplicationsItem() {
        // A managed proxy needs its object context injected before any accessor runs; an instance
        // built with new, or by Gson, is not a proxy and skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Routed through realmSet$ so that on a managed object the write reaches the stored row
     * instead of the object's own field.
     */
    public void setiD(int iD) {
        this.realmSet$iD(iD);
    }

    public void setCustomerID(int customerID) {
        this.realmSet$customerID(customerID);
    }

    public void setCustomerEnvironmentTypeID(int customerEnvironmentTypeID) {
        this.realmSet$customerEnvironmentTypeID(customerEnvironmentTypeID);
    }

    public void setClientApplicationTypeID(int clientApplicationTypeID) {
        this.realmSet$clientApplicationTypeID(clientApplicationTypeID);
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public int getID() {
        return realmGet$iD();
    }

    public int getCustomerID() {
        return realmGet$customerID();
    }

    public int getCustomerEnvironmentTypeID() {
        return realmGet$customerEnvironmentTypeID();
    }

    public int getClientApplicationTypeID() {
        return realmGet$clientApplicationTypeID();
    }

    public String getName() {
        return realmGet$name();
    }

    @Override
    public String toString() {
        // Reads through the accessors so a managed object prints its stored values; for ID 5,
        // customer 2, environment type 1, application type 3 and name Web it yields
        // ClientApplicationsItem{iD = '5',customerID = '2',customerEnvironmentTypeID =
        // '1',clientApplicationTypeID = '3',name = 'Web'}.
        return
                "ClientApplicationsItem{" +
                        "iD = '" + realmGet$iD() + '\'' +
                        ",customerID = '" + realmGet$customerID() + '\'' +
                        ",customerEnvironmentTypeID = '" + realmGet$customerEnvironmentTypeID() + '\'' +
                        ",clientApplicationTypeID = '" + realmGet$clientApplicationTypeID() + '\'' +
                        ",name = '" + realmGet$name() + '\'' +
                        "}";
    }

    /**
     * Plain-field accessors used by an unmanaged instance; a proxy replaces them.
     */
    @Override
    public int realmGet$clientApplicationTypeID() {
        return clientApplicationTypeID;
    }

    @Override
    public int realmGet$customerEnvironmentTypeID() {
        return customerEnvironmentTypeID;
    }

    @Override
    public int realmGet$customerID() {
        return customerID;
    }

    @Override
    public int realmGet$iD() {
        return iD;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$clientApplicationTypeID(int clientApplicationTypeID) {
        this.clientApplicationTypeID = clientApplicationTypeID;
    }

    @Override
    public void realmSet$customerEnvironmentTypeID(int customerEnvironmentTypeID) {
        this.customerEnvironmentTypeID = customerEnvironmentTypeID;
    }

    @Override
    public void realmSet$customerID(int customerID) {
        this.customerID = customerID;
    }

    @Override
    public void realmSet$iD(int iD) {
        this.iD = iD;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
