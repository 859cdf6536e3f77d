/*
 * Pairs an integer type code with a boolean status; neither has getters.
 */
package com.elmera.entities.member_devices;

public class Authorization {
    private Integer Type;
    private Boolean Status;

    public Authorization(int Type, boolean Status){
        this.Type = Type;
        this.Status = Status;
    }
}
