// Stand-in for AdMob interstitials (an ad service that can't run here): loadAd makes an ad ready
// at once, and show() uses a ready ad up and closes it at once, which tells the AdListener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;
    private int requestCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        requestCount++;
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    /** How many ads were requested, for a run to read. */
    public int getRequestCount() {
        return requestCount;
    }
}
