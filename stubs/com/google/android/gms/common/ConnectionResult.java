// Stand-in for Google Play services' ConnectionResult (plain: the Play services app is on no host here).
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
