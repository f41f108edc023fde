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

    public static String fb_Native, fb_Native_Banner, fb_Intestitial, fb_Banner, fb_Medium_Rectangle, fb_Rewarded_Video;
    public static String Banner, Interstitial, Rewarded_Video, Native_Large;
    public static String Timer, front_native, inner_native;
    public static String interstitial_priority, mLoadAds;

    public static InterstitialAd mInterstitialAd;
    public static com.facebook.ads.InterstitialAd FbinterstitialAd;

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
