/*
 * Realm model of one named setting whose value is kept as an unparsed string, filled by Gson from
 * the Name and Data keys.
 */
package com.elmera.entities.ns_config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_elmera_entities_ns_config_ClientSettingsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ClientSettings extends RealmObject implements com_elmera_entities_ns_config_ClientSettingsRealmProxyInterface {

    @SerializedName("Name")
    private String name;

    @SerializedName("Data")
    private String data;

    public ClientSettings(){
        // Injects the object context only when the instance is a managed proxy, before any
        // accessor can run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters and setters go through the realm accessors, so a managed object reads and writes its
     * stored row and a plain one its fields.
     */
    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getData() {
        return realmGet$data();
    }

    public void setData(String data) {
        this.realmSet$data(data);
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
