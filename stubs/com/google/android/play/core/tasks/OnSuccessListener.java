// Stand-in for Play Core's task success listener (plain: the Play Store is on no host here).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
