/*
 * Read-only Gson target for the KSID and Name keys; with KSID 7 and name North, toString gives
 * Customer{kSID = '7',name = 'North'}.
 */
package com.elmera.entities.ns_config;

import com.google.gson.annotations.SerializedName;

public class Customer{

    @SerializedName("KSID")
    private int kSID;

    @SerializedName("Name")
    private String name;

    public int getKSID(){
        return kSID;
    }

    public String getName(){
        return name;
    }

    @Override
    public String toString(){
        return
                "Customer{" +
                        "kSID = '" + kSID + '\'' +
                        ",name = '" + name + '\'' +
                        "}";
    }
}
