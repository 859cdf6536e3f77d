// Stand-in for Google Play services' Api token passed to GoogleApiClient.Builder.addApi (plain: a marker only).
package com.google.android.gms.common.api;

public class Api {
}
