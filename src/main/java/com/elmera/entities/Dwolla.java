/*
 * Gson model of a reply that carries a status flag, a message and a nested body with a state
 * string and a url.
 */
package com.elmera.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dwolla {
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("body")
    @Expose
    public Body body;


    public class Body {

        @SerializedName("state")
        @Expose
        public String state;
        @SerializedName("url")
        @Expose
        public String url;
    }
}
