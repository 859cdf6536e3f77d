// Stand-in for Play Core's update types (plain: the Play Store is on no host here).
package com.google.android.play.core.install.model;

public class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
}
