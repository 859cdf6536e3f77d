package com.elmera.Bus;

/**
 * Asks the open MainActivity to close the signed-in screens. MainActivity.onClose shows the
 * logout page when the message is "logout" and goes straight to sign-in for any other message.
 */
public class CloseEvent {

    /**
     * Compared with "logout" by MainActivity.onClose; every other value leads straight to sign-in.
     */
    private final String msg;

    public CloseEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
