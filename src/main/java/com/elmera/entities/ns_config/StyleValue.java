/*
 * Plain Gson target for one key and value entry with a description, string timestamps, a Customer
 * and the ClientApplicationsItem objects listed under ClientApplications. It is not a Realm
 * object, so the nested items Gson creates are unmanaged and their accessors read plain fields.
 */
package com.elmera.entities.ns_config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StyleValue{

    @SerializedName("CreatedDTM")
    private String createdDTM;

    @SerializedName("Description")
    private String description;

    @SerializedName("Customer")
    private Customer customer;

    @SerializedName("UpdatedDTM")
    private String updatedDTM;

    @SerializedName("Value")
    private String value;

    @SerializedName("ID")
    private int iD;

    @SerializedName("Key")
    private String key;

    @SerializedName("ClientApplications")
    private List<ClientApplicationsItem> clientApplications;

    public String getCreatedDTM(){
        return createdDTM;
    }

    public String getDescription(){
        return description;
    }

    public Customer getCustomer(){
        return customer;
    }

    public String getUpdatedDTM(){
        return updatedDTM;
    }

    public String getValue(){
        return value;
    }

    public int getID(){
        return iD;
    }

    public String getKey(){
        return key;
    }

    /**
     * Returns the list Gson built, not a copy, and null when the ClientApplications key is absent.
     */
    public List<ClientApplicationsItem> getClientApplications(){
        return clientApplications;
    }

    @Override
    public String toString(){
        // Nested values print through Customer.toString and the list's toString, so each item
        // appears in ClientApplicationsItem's own format.
        return
                "StyleValue{" +
                        "createdDTM = '" + createdDTM + '\'' +
                        ",description = '" + description + '\'' +
                        ",customer = '" + customer + '\'' +
                        ",updatedDTM = '" + updatedDTM + '\'' +
                        ",value = '" + value + '\'' +
                        ",iD = '" + iD + '\'' +
                        ",key = '" + key + '\'' +
                        ",clientApplications = '" + clientApplications + '\'' +
                        "}";
    }
}
