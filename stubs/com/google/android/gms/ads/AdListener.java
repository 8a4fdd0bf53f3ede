// Stand-in for Google Mobile Ads' AdListener (an ad service): no ad ever loads, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
