/*
 * Mainpage answers every outcome by opening whichPlace, after its in-house ads when no
 * interstitial was ready.
 */
package com.games.free_games.interfaces;

/**
 * The outcome of BaseActivity.insertAds, with the caller's whichPlace handed back.
 */
public interface OnClickAdsListner {
    void OnClickInterstitialDismissed(String whichPlace, String network);

    void OnClickAdsUnload(String whichPlace, String network);

    void OnClickNoInternet(String whichPlace);
}
