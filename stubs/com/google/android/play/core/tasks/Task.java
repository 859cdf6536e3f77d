// Stand-in for Play Core's Task (plain: an already finished result, delivered to listeners posted on the main looper).
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final T result;
    private final Exception failure;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        if (failure == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        if (failure != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(failure);
                }
            });
        }
        return this;
    }
}
