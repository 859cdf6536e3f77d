package com.elmera.entities.quick_balance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the quick transactions reply: the latest transactions sit under "Transactions".
 */
public class Transactions {

    /**
     * Null when the reply has no "Transactions" key, which differs from an empty list.
     */
    @SerializedName("Transactions")
    @Expose
    private List<Transaction> transactions;

    public List<Transaction> getTransactions() {
        return transactions;
    }
}
