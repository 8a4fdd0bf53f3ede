// Stand-in for Google Play services' ConnectionResult (play-services-basement): only its type is used.
package com.google.android.gms.common;

public class ConnectionResult {
}
