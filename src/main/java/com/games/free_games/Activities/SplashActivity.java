/*
 * Starts the app. It initialises the StartApp SDK and loads two fonts into static fields for other
 * screens, then makes sure storage permissions have been asked for before filling Glob. Permission
 * granted or denied, startup goes on the same way: a server fetch when online, or fixed values
 * when offline. Either way Mainpage opens and the splash finishes. The Glob values written here,
 * above all interstitial_priority and mLoadAds, are what BaseActivity.insertAds later reads to
 * choose an ad source.
 */
package com.games.free_games.Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.InterstitialAd;
import com.games.free_games.R;
import com.games.free_games.Utilities.Glob;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch screen. It fills the shared Glob ad settings, from the server when online or from fixed
 * defaults when offline, then opens Mainpage after 1000 ms, or at once with Glob's own defaults
 * when the server's settings can't be had.
 */
public class SplashActivity extends AppCompatActivity {

   /**
    * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
    */
   public static final int RequestPermissionCode = 1;
   private InterstitialAd interstitialAd;
   /**
    * Reassigned on every onCreate and read elsewhere through the class name. They stay null until
    * a splash onCreate has run.
    */
   public static Typeface ralewayfont, boldralway;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // An exception anywhere in this block, such as a missing font asset, is only printed. The
      // steps after it do not run, so neither the fetch nor the Mainpage start takes place.
      try{
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_splash);
         // Runs before the permission check, so the SDK is initialised on every launch path.
         StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
         ralewayfont = Typeface.createFromAsset(getAssets(), "ralewayfont.ttf");
         boldralway = Typeface.createFromAsset(getAssets(), "ralewaybold.ttf");
         // Both permissions must already be granted. If only one is, the request below asks for
         // both again.
         if (checkPermission()) {
            if (Glob.isOnline(SplashActivity.this)) {
               getSplashData();
            } else {
               Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
               // Offline defaults. onRequestPermissionsResult writes the same values in both of
               // its offline branches, so a change here has to be repeated there.
               Glob.fb_Native = "CAROUSEL_IMG_APP_INSTALL#YOUR_";
               Glob.fb_Native_Banner = "CAROUSEL_APP_INSTALL#YOUR_ID";
               Glob.fb_Intestitial = "CAROUSEL_APP_INSTALL#YOUR_ID";
               Glob.fb_Banner = "CAROUSEL_APP_INSTALL#YOUR_ID";
               Glob.fb_Medium_Rectangle = "CAROUSEL_APP_INSTALL#YOUR_ID";
               Glob.fb_Rewarded_Video = "PLAYABLE#YOUR_PLACEMENT";

               Glob.Banner = "ca-app-pub-3940256099942544/64561";
               Glob.Interstitial = "ca-app-pub-3940256099942544/10312";
               Glob.Rewarded_Video = "ca-app-pub-3940256099942544/52217";
               Glob.Native_Large = "ca-app-pub-3940256099942544/24110";
               // Kept as a string; nothing in this class parses it.
               Glob.Timer = "1000";

               Glob.front_native = "1";
               Glob.inner_native = "1";

               // Priority "0" with mLoadAds "fb" starts BaseActivity's mode-0 rotation at
               // Facebook.
               Glob.interstitial_priority = "0";
               Glob.mLoadAds = "fb";

               // The 1000 ms delay keeps the splash on screen. finish() removes it from the back
               // stack, so Back from Mainpage does not return here.
               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     try {
                        Intent intent = new Intent(SplashActivity.this, Mainpage.class);
                        startActivity(intent);
                        finish();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }, 1000);

            }

         } else {
            requestPermission();
         }

      } catch (Exception e){
         e.printStackTrace();
      }

   }

   /**
    * Expects {"data":[{...}]}. Every element overwrites all Glob fields, so the last one wins.
    * Every element also posts its own Mainpage start, so N elements start it N times. An empty
    * array, a reply that can't be read and a failed request open Mainpage at once with the
    * settings that Glob holds.
    */
   private void getSplashData() {
      // Volley delivers both listeners on the main thread, so they can start activities and show
      // toasts directly.
      StringRequest stringRequest = new StringRequest(Request.Method.GET, Glob._Start, new Response.Listener<String>() {
         @Override
         public void onResponse(String response) {
            try {
               Log.e("response : ", response);
               // A missing key throws JSONException and ends the loop. Fields read before it keep
               // their new values, and Mainpage opens from the catch below.
               JSONObject jsonObject = new JSONObject(response);
               JSONArray jsonArray = jsonObject.getJSONArray("data");
               // With one element this writes every field and posts a single Mainpage start. With
               // two elements the second element's values replace the first's, and two starts are
               // posted 1000 ms later.
               for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                  Glob.fb_Native = jsonObject1.getString("fb_native");
                  Glob.fb_Native_Banner = jsonObject1.getString("fb_native_banner");
                  Glob.fb_Intestitial = jsonObject1.getString("fb_Interstitial");
                  Glob.fb_Banner = jsonObject1.getString("fb_banner");
                  Glob.fb_Medium_Rectangle = jsonObject1.getString("fb_medium_rectangle");
                  Glob.fb_Rewarded_Video = jsonObject1.getString("fb_rewarded_video");

                  Glob.Banner = jsonObject1.getString("google_banner");
                  Glob.Interstitial = jsonObject1.getString("google_interstial");
                  Glob.Rewarded_Video = jsonObject1.getString("google_rewarded_video");
                  Glob.Native_Large = jsonObject1.getString("google_native_banner");

                  Glob.Timer = jsonObject1.getString("ad_loading_time");
                  Glob.front_native = jsonObject1.getString("front_native");
                  Glob.inner_native = jsonObject1.getString("inner_native");
                  // The server's priority string is stored unchecked. A value outside "0" to "6"
                  // makes BaseActivity.insertAds do nothing.
                  Glob.interstitial_priority = jsonObject1.getString("interstitial_priority");

                  // Seeds the first source BaseActivity will try. For example, "0" gives "fb", "2"
                  // and "5" give "google" and "3" gives "startapp". "1", "4", "6" and any other
                  // value fall to "fb", so modes 4 and 6 start with Facebook.
                  if (Glob.interstitial_priority.equals("0")){
                     Glob.mLoadAds = "fb" ;

                  } else  if (Glob.interstitial_priority.equals("5")){
                     Glob.mLoadAds = "google" ;

                  }else if (Glob.interstitial_priority.equals("2")){
                     Glob.mLoadAds = "google"  ;

                  } else if (Glob.interstitial_priority.equals("3")){
                     Glob.mLoadAds = "startapp" ;

                  } else {
                     Glob.mLoadAds = "fb" ;
                  }

                  // Failures to post or to start the activity are only printed, and the loop goes
                  // on to the next element.
                  try {
                     new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           try {
                              Intent intent = new Intent(SplashActivity.this, Mainpage.class);
                              startActivity(intent);
                              finish();
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                        }
                     }, 1000);

                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
               // An empty array posts nothing in the loop, so Mainpage starts here at once,
               // without the 1000 ms delay and with Glob unchanged.
               if (jsonArray.length() == 0) {
                  startActivity(new Intent(SplashActivity.this, Mainpage.class));
                  finish();
               }


            } catch (JSONException e) {
               e.printStackTrace();
               // Runs with no delay, and after any Glob fields that were already overwritten.
               startActivity(new Intent(SplashActivity.this, Mainpage.class));
               finish();
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            // Shows the Volley error text, then continues at once with the Glob values held before
            // the request.
            Toast.makeText(getApplicationContext(), error.getMessage(),
                    Toast.LENGTH_SHORT).show();
            startActivity(new Intent(SplashActivity.this, Mainpage.class));
            finish();
         }
      });

      // A new queue is built on each call; the request goes out asynchronously and this method
      // returns before any reply.
      RequestQueue requestQueue = Volley.newRequestQueue(this);
      requestQueue.add(stringRequest);
   }


   private void requestPermission() {
      // Asks for both storage permissions together. The answer arrives in
      // onRequestPermissionsResult with RequestPermissionCode.
      ActivityCompat.requestPermissions(SplashActivity.this, new String[]
              {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);

   }

   /**
    * Only grantResults[0], the read permission, chooses the branch. Both branches continue startup
    * the same way apart from the toast and log. An empty result array, as when the request is
    * cancelled, is taken as a denial.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


      // Only RequestPermissionCode is handled; any other request code leaves this method with no
      // navigation.
      switch (requestCode) {
         case RequestPermissionCode:
            if (grantResults.length > 0) {
               // grantResults follows the order of the requested array, so index 0 is
               // READ_EXTERNAL_STORAGE and the write result is not consulted.
               boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
               if (StoragePermission) {
                  Log.e("permission:", "granted");
                  // Same online and offline split as onCreate, now run after the permission dialog
                  // closes.
                  if (Glob.isOnline(SplashActivity.this)) {
                     getSplashData();
                  } else {
                     Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                     Glob.fb_Native = "CAROUSEL_IMG_APP_INSTALL#YOUR_";
                     Glob.fb_Native_Banner = "CAROUSEL_APP_INSTALL#YOUR_ID";
                     Glob.fb_Intestitial = "CAROUSEL_APP_INSTALL#YOUR_ID";
                     Glob.fb_Banner = "CAROUSEL_APP_INSTALL#YOUR_ID";
                     Glob.fb_Medium_Rectangle = "CAROUSEL_APP_INSTALL#YOUR_ID";
                     Glob.fb_Rewarded_Video = "PLAYABLE#YOUR_PLACEMENT";

                     Glob.Banner = "ca-app-pub-3940256099942544/64561";
                     Glob.Interstitial = "ca-app-pub-3940256099942544/10312";
                     Glob.Rewarded_Video = "ca-app-pub-3940256099942544/52217";
                     Glob.Native_Large = "ca-app-pub-3940256099942544/24110";
                     Glob.Timer = "1000";

                     Glob.front_native = "1";
                     Glob.inner_native = "1";

                     Glob.interstitial_priority = "0";
                     Glob.mLoadAds = "fb";

                     // The offline values and the 1000 ms delayed start repeat onCreate's offline
                     // branch step for step.
                     try {
                        new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                              try {
                                 Intent intent = new Intent(SplashActivity.this, Mainpage.class);
                                 startActivity(intent);
                                 finish();
                              } catch (Exception e) {
                                 e.printStackTrace();
                              }
                           }
                        }, 1000);

                     } catch (Exception e) {
                        e.printStackTrace();
                     }


                  }
               } else {
                  // A denial still shows the toast and then continues startup; nothing here stops
                  // the app or asks again.
                  Toast.makeText(SplashActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                  Log.e("permission:", "denied");
                  if (Glob.isOnline(SplashActivity.this)) {
                     getSplashData();
                  } else {
                     Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                     Glob.fb_Native = "CAROUSEL_IMG_APP_INSTALL#YOUR_";
                     Glob.fb_Native_Banner = "CAROUSEL_APP_INSTALL#YOUR_ID";
                     Glob.fb_Intestitial = "CAROUSEL_APP_INSTALL#YOUR_ID";
                     Glob.fb_Banner = "CAROUSEL_APP_INSTALL#YOUR_ID";
                     Glob.fb_Medium_Rectangle = "CAROUSEL_APP_INSTALL#YOUR_ID";
                     Glob.fb_Rewarded_Video = "PLAYABLE#YOUR_PLACEMENT";

                     Glob.Banner = "ca-app-pub-3940256099942544/64561";
                     Glob.Interstitial = "ca-app-pub-3940256099942544/10312";
                     Glob.Rewarded_Video = "ca-app-pub-3940256099942544/52217";
                     Glob.Native_Large = "ca-app-pub-3940256099942544/24110";
                     Glob.Timer = "1000";

                     Glob.front_native = "1";
                     Glob.inner_native = "1";

                     Glob.interstitial_priority = "0";
                     Glob.mLoadAds = "fb";

                     // Identical to the granted branch's offline start, so both outcomes reach
                     // Mainpage after 1000 ms.
                     try {
                        new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                              try {
                                 Intent intent = new Intent(SplashActivity.this, Mainpage.class);
                                 startActivity(intent);
                                 finish();
                              } catch (Exception e) {
                                 e.printStackTrace();
                              }
                           }
                        }, 1000);

                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                  }
               }
            } else {
               // Calls this method again with a one-element denied array. That call takes the
               // denial branch, and because its array is not empty it does not recurse further.
               onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
            }
      }
   }


   /**
    * True only when both permissions are granted; one missing permission is enough for onCreate to
    * request them again.
    */
   public boolean checkPermission() {

      int result = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

      int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);

      return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;

   }
}
