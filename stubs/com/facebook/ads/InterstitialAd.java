// Stand-in for the Facebook Audience Network interstitial. There is no ad network here: loadAd
// gives a blank ad at once, and show() shows nothing but reports the ad as dismissed and uses it
// up.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private String placementId;
    private boolean loaded;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * The dismissal is reported to the listener that is set when the posted report runs.
     */
    public void show() {
        // Reports a dismissal even when no ad is loaded, and never calls onInterstitialDisplayed,
        // which the real SDK calls on showing.
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }
}
