package com.elmera.entities.branch_locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the branch list reply: the branches sit under "Branches".
 */
public class BranchLocation {

    /**
     * Null when the reply has no "Branches"; BranchLocationMainFragment treats that as an empty
     * list.
     */
    @SerializedName("Branches")
    @Expose
    private List<Branch> branches;

    public List<Branch> getBranches() {
        return branches;
    }
}
