// Stand-in for Google Play services' LocationRequest (play-services-location).
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Zero unless set, while the library defaults to one hour.
     */
    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Android's GPS provider is used whatever the priority. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }
}
