/*
 * Holds process-wide ad settings as public static fields that any class may read or overwrite,
 * with no locking. It also holds the network check behind ConnectionDetector.
 */
package com.games.free_games.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Ad settings shared by all screens. SplashActivity fills them from the server at _Start, or with
 * fixed defaults when offline, and BaseActivity reads them.
 */
public class Glob {

    /**
     * The ad-settings server. It runs on this machine: README tells how to start it.
     */
    public static String _Start = "http://localhost:8080/settings.json";

    /**
     * SplashActivity's offline defaults, kept where the server's settings can't be fetched or read.
     */
    public static String fb_Native = "CAROUSEL_IMG_APP_INSTALL#YOUR_", fb_Native_Banner = "CAROUSEL_APP_INSTALL#YOUR_ID",
            fb_Intestitial = "CAROUSEL_APP_INSTALL#YOUR_ID", fb_Banner = "CAROUSEL_APP_INSTALL#YOUR_ID",
            fb_Medium_Rectangle = "CAROUSEL_APP_INSTALL#YOUR_ID", fb_Rewarded_Video = "PLAYABLE#YOUR_PLACEMENT";
    /**
     * Every setting, the numeric ones such as Timer included, is kept as a String.
     */
    public static String Banner = "ca-app-pub-3940256099942544/64561", Interstitial = "ca-app-pub-3940256099942544/10312",
            Rewarded_Video = "ca-app-pub-3940256099942544/52217", Native_Large = "ca-app-pub-3940256099942544/24110";
    public static String Timer = "1000", front_native = "1", inner_native = "1";
    public static String interstitial_priority = "0", mLoadAds = "fb";

    /**
     * One interstitial object per network, static so that every screen sees the same one.
     */
    public static InterstitialAd mInterstitialAd;
    public static com.facebook.ads.InterstitialAd FbinterstitialAd;

    /**
     * True only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo gives null and the check returns false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
