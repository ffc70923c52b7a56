// Stand-in for AdMob interstitials (an ad service that can't run here): only what the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
