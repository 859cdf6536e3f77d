// Stand-in for Google Play services' checked exception for a missing install (plain: never thrown here).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
