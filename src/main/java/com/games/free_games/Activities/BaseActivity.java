/*
 * Shows full-screen interstitial ads from three sources, named "google", "fb" and "startapp", and
 * reports each outcome to an OnClickAdsListner with the caller's place string and the source name.
 * GoogleAd and FacebookAd create the shared interstitials kept in Glob and start them loading.
 * Without that, the show methods find no loaded ad and report OnClickAdsUnload. insertAds picks a
 * source from Glob.interstitial_priority and the rotating Glob.mLoadAds. getGooglAds and getFbAds
 * then wait 1000 ms, show the ad if it is loaded, and fall back to the other source on error.
 * Every show path rewrites Glob.mLoadAds, and that value decides which source the next insertAds
 * call uses.
 */
package com.games.free_games.Activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.games.free_games.Utilities.Glob;
import com.games.free_games.interfaces.OnClickAdsListner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public abstract class BaseActivity extends AppCompatActivity {
   private int number;
   /**
    * Set on each insertAds call and read later by the delayed runnables and ad callbacks. A second
    * call made before those run sends the first call's result to the newer listener.
    */
   private OnClickAdsListner onClickAdsListner;
   private Random random ;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      random =  new Random();
   }

   /**
    * Replaces the shared Google interstitial in Glob with a new one for Glob.Interstitial and
    * starts loading it. It returns without waiting, so getGooglAds can show the ad only once
    * loading has finished.
    */
   public void GoogleAd(Context context) {
      Glob.mInterstitialAd = new InterstitialAd(context);
      Glob.mInterstitialAd.setAdUnitId(Glob.Interstitial);
      Glob.mInterstitialAd.loadAd(new AdRequest.Builder().build());
   }

   /**
    * Static, unlike GoogleAd. Replaces Glob.FbinterstitialAd with a new ad for the
    * Glob.fb_Intestitial placement and starts loading it.
    */
   public static void FacebookAd(Context context){
      Glob.FbinterstitialAd = new com.facebook.ads.InterstitialAd(context, Glob.fb_Intestitial);
      Glob.FbinterstitialAd.loadAd();
   }

   public void  insertAds(Context context, OnClickAdsListner onClickAdsListner, final String whichPlace) {

      this.onClickAdsListner = onClickAdsListner;

      if (Glob.isOnline(context)){
         int mode;

         // Maps the priority strings "0" to "6" to modes. Any other string gives -1, which matches
         // no case below, so nothing is shown and no callback fires.
         switch (Glob.interstitial_priority){
            case "0":
               mode = 0 ;
               break;

            case "1":
               mode = 1 ;
               break;

            case "2":
               mode = 2 ;
               break;

            case "3":
               mode = 3 ;
               break;

            case "4":
               mode = 4 ;
               break;

            case "5":
               mode = 5 ;
               break;

            case "6":
               mode = 6 ;
               break;

            default:
               mode = -1 ;
               break;
         }

         switch (mode){

            // Mode 0 rotates through all three sources. From "fb", getFbAds sets "google";
            // getGooglAds then sets "startapp"; this branch turns "startapp" back into "fb". Each
            // call therefore moves one step along fb, google, startapp.
            case 0 :
               if (Glob.mLoadAds.equals("google") && onClickAdsListner!=null){
                  getGooglAds(whichPlace) ;
               } else if(Glob.mLoadAds.equals("startapp") && onClickAdsListner!=null){
                  Glob.mLoadAds = "fb" ;
                  onClickAdsListner.OnClickInterstitialDismissed(whichPlace,"startapp") ;
               }else {
            	   if (onClickAdsListner!=null){
                       getFbAds(whichPlace) ;
            	   }
               }
               break;

            // Always tries Facebook; on an ad error getFbAds falls back to Google.
            case 1 :
               if (onClickAdsListner!=null){
                  getFbAds(whichPlace) ;
               }
               break;

            case 2 :
               if (onClickAdsListner!=null){
                  getGooglAds(whichPlace) ;
               }
               break;

            // No ad is shown here. The listener hears "startapp" at once and synchronously,
            // without the 1000 ms delay the other paths use.
            case 3 :
               if (onClickAdsListner!=null){
                  onClickAdsListner.OnClickInterstitialDismissed(whichPlace,"startapp");
               }
               break;

            // Alternates Google and Facebook. For example, from "google" this sets "fb" now, and
            // 1000 ms later getGooglAds sets "startapp". The next call therefore takes the else
            // branch, and getFbAds sets "google" again.
            case 4:
               if (Glob.mLoadAds.equals("google") && onClickAdsListner != null){
                  getGooglAds(whichPlace) ;
                  Glob.mLoadAds = "fb" ;
               }else {
            	   if (onClickAdsListner != null){
                       getFbAds(whichPlace);
            	   }
               }
               break;

            // Alternates Google and StartApp: getGooglAds leaves "startapp", and this branch
            // resets it to "google".
            case 5:
               if (Glob.mLoadAds.equals("google") && onClickAdsListner != null){
                  getGooglAds(whichPlace) ;
               } else if(Glob.mLoadAds.equals("startapp") && onClickAdsListner != null){
                  onClickAdsListner.OnClickInterstitialDismissed(whichPlace,"startapp") ;
                  Glob.mLoadAds = "google" ;
               }
               break;

            // Alternates StartApp and Facebook. The "startapp" set after getFbAds is also what
            // getFbAds itself writes when the priority is "6".
            case 6:
               if (Glob.mLoadAds.equals("startapp") && onClickAdsListner != null){
                  onClickAdsListner.OnClickInterstitialDismissed(whichPlace,"startapp");
                  Glob.mLoadAds = "fb" ;
               } else {
            	   if (onClickAdsListner!=null){
                       getFbAds(whichPlace) ;
                       Glob.mLoadAds = "startapp" ;
            	   }
               }
               break;
         }
      } else {
         // The offline path shows no ad; the listener gets OnClickNoInternet after 1000 ms
         // instead.
         Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT ).show();
         getNoInternet(whichPlace);
      }
   }

   private void getNoInternet(final String whichPlace) {
      // new Handler() binds to the calling thread's Looper, so this and the other delayed posts
      // need a thread with a Looper, such as the main thread.
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            if (onClickAdsListner != null){
               onClickAdsListner.OnClickNoInternet(whichPlace);
            }
         }
      },1000);
   }

   private void getFbAds(final String whichPlace) {

      // Reads Glob.FbinterstitialAd 1000 ms after the call, so it sees whatever ad is stored there
      // at that moment.
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run()  {

            if( Glob.FbinterstitialAd!=null && Glob.FbinterstitialAd.isAdLoaded()) {

               Glob.FbinterstitialAd.show();

               Glob.FbinterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                  @Override
                  public void onInterstitialDisplayed(Ad ad) {
                     Log.e("Ads displa", ad.getPlacementId());
                  }

                  @Override
                  public void onInterstitialDismissed(Ad ad) {

                     // Priority "6" cycles only between Facebook and StartApp; every other mode
                     // hands the next turn to Google.
                     if (Glob.interstitial_priority.equals("6")){
                        Glob.mLoadAds = "startapp" ;
                     } else {
                        Glob.mLoadAds = "google" ;
                     }
                     Log.e("Ads dismiss", ad.getPlacementId());
                     onClickAdsListner.OnClickInterstitialDismissed(whichPlace, "fb");
                  }

                  @Override
                  public void onError(Ad ad, AdError adError) {
                     Log.e("Ads Error", adError.getErrorMessage());

                     if (Glob.interstitial_priority.equals("6")){
                        Glob.mLoadAds = "startapp" ;
                     }else {
                        Glob.mLoadAds = "google" ;
                     }

                     // On an ad error the method falls back to Google after a further 1000 ms
                     // delay. If that ad is not loaded either, the listener gets OnClickAdsUnload
                     // with "google" rather than "fb".
                     getGooglAds(whichPlace);
                  }

                  @Override
                  public void onAdLoaded(Ad ad) {
                     Log.e("Ads Load", ad.getPlacementId());
                  }

                  @Override
                  public void onAdClicked(Ad ad) {
                     Log.e("Ads click", ad.getPlacementId());
                  }

                  @Override
                  public void onLoggingImpression(Ad ad) {
                     Log.e("Ads impre", ad.getPlacementId());

                  }
               });
            } else {

               if (Glob.interstitial_priority.equals("6")){
                  Glob.mLoadAds = "startapp" ;
               } else {
                  Glob.mLoadAds = "google" ;
               }
               // Reports the unloaded state so the caller can continue without an ad.
               onClickAdsListner.OnClickAdsUnload(whichPlace,"fb");
            }
         }
      },1000);
   }

   private void getGooglAds(final String whichPlace)  {

      // Every outcome below sets mLoadAds to "startapp", whatever the priority mode is.
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {

            if (Glob.mInterstitialAd != null && Glob.mInterstitialAd.isLoaded()) {
               Glob.mInterstitialAd.show();

               Glob.mInterstitialAd.setAdListener(new AdListener() {

                  public void onAdClosed() {
                     super.onAdClosed();
                     Glob.mLoadAds = "startapp" ;
                     onClickAdsListner.OnClickInterstitialDismissed(whichPlace, "google");
                  }

                  // A Google load failure falls back to the Facebook path.
                  public void onAdFailedToLoad(int i) {
                     super.onAdFailedToLoad(i);
                     Glob.mLoadAds = "startapp" ;
                     getFbAds(whichPlace);
                  }
               });
            } else {
               Glob.mLoadAds = "startapp"  ;
               onClickAdsListner.OnClickAdsUnload(whichPlace,"google");
            }
         }
      },1000);
   }
}
