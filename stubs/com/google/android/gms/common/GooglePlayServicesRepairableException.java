// Stand-in for Google Play services' checked exception for a repairable install (plain: never thrown here).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
