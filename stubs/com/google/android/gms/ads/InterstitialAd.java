// Stand-in for the Google Mobile Ads interstitial (the old InterstitialAd API). There is no ad
// network here: loadAd gives a blank ad at once, and show() shows nothing but reports the ad as
// closed and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The close is reported to the listener that is set when the posted report runs.
     */
    public void show() {
        // Reports a close even when no ad is loaded; the real SDK then shows nothing and calls no
        // listener.
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
