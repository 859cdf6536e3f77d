package com.elmera.Bus;

/**
 * Tells the deposit history that a deposit changed; the message is the deposit ID.
 */
public class UpdateEvent {

    /**
     * The ID of the changed deposit, not display text.
     */
    private final String msg;

    public UpdateEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
