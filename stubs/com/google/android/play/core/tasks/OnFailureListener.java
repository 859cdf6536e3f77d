// Stand-in for Play Core's task failure listener (plain: the Play Store is on no host here).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
