package com.elmera.Bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Otto bus whose events always reach subscribers on the main thread. Subscribers such as
 * MainActivity touch views, so an event posted from a background thread is handed to the main
 * looper first instead of being delivered on the posting thread.
 */
public class MyBus extends Bus {

    @Override
    public void post(final Object event) {
        // Already on the main thread, so delivery is synchronous and subscribers run before post
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            // From any other thread, delivery is queued on the main looper, so post returns before
            // subscribers run.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MyBus.super.post(event);
                }
            });
        }
    }
}
