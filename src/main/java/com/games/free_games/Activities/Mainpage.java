/*
 * Builds the main screen from DBHelper's three app lists and sends every opening down one path. A
 * tap in any list ends in openApp, which counts the opening and asks BaseActivity's insertAds for
 * an interstitial. Each of the three OnClickAdsListner outcomes then starts WebViewActivity with
 * the app's link. The lists and their adapters are rebuilt on every onResume, after the night-mode
 * toggle and after the show / hide dialog closes. The search text is applied to all three lists
 * each time they are rebuilt.
 */
package com.games.free_games.Activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.games.free_games.Adapters.CardViewDataAdapter;
import com.games.free_games.Adapters.InterAdsRecyclerViewAdpater;
import com.games.free_games.Adapters.MostSeenRecyclerViewAdpater;
import com.games.free_games.Adapters.RecentSeenRecyclerViewAdpater;
import com.games.free_games.Adapters.RecyclerViewAdpater;
import com.games.free_games.Models.DBSocialMediaModel;
import com.games.free_games.Models.InterAdsModel;
import com.games.free_games.Models.ShowHideSocialMediaModel;
import com.games.free_games.R;
import com.games.free_games.Utilities.DBHelper;
import com.games.free_games.Utilities.PrefKeyConstant;
import com.games.free_games.Utilities.SavePref;
import com.games.free_games.interfaces.OnClickAdsListner;
import com.games.free_games.interfaces.OnItemMostSeenClickListner;
import com.games.free_games.interfaces.OnItemRecentUsedClickListner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.function.IntConsumer;

/**
 * The main page: recent, most seen and all web apps, with a search box. Opening an app shows an
 * interstitial first, then the app in WebViewActivity.
 */
public class Mainpage extends BaseActivity implements OnClickAdsListner, OnItemRecentUsedClickListner, OnItemMostSeenClickListner {

   /**
    * One helper for the activity: every list read and every opening count goes through it.
    */
   private DBHelper dbHelper;
   private LinearLayout mainlayout;
   private EditText searchet;
   private RecyclerView recentrv, mostseenrv, allappsrv;
   /**
    * Hold exactly the lists the adapters were built on, so a click's position or id is looked up
    * in the same data; loadLists replaces them rather than updating them.
    */
   private ArrayList<DBSocialMediaModel> recentlist, mostseenlist, alllist;
   private RecentSeenRecyclerViewAdpater recentSeenRecyclerViewAdpater;
   private MostSeenRecyclerViewAdpater mostSeenRecyclerViewAdpater;
   private RecyclerViewAdpater recyclerViewAdpater;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_mainpage);
      // Points SavePref's static preferences at this context before anything reads the night-mode
      // flag.
      new SavePref(this);
      dbHelper = new DBHelper(this);
      GoogleAd(this);
      FacebookAd(this);

      mainlayout = findViewById(R.id.mainlayout);
      searchet = findViewById(R.id.searchet);
      recentrv = findViewById(R.id.recentrv);
      mostseenrv = findViewById(R.id.mostseenrv);
      allappsrv = findViewById(R.id.allappsrv);
      // Recent and most seen scroll sideways, while all apps lie in a grid four columns wide.
      recentrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      mostseenrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      allappsrv.setLayoutManager(new GridLayoutManager(this, 4));
      // The all-apps rows get their click here, by position in alllist, which onResume fills
      // before any row is shown.
      WebViewActivity.setOnRowClick(allappsrv, new IntConsumer() {
         @Override
         public void accept(int position) {
            openApp(alllist.get(position));
         }
      });

      searchet.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            // Every edit refilters all three lists with the whole current text, so clearing the
            // box shows them in full again.
            filterLists(s.toString());
         }
      });
   }

   /**
    * The lists are read here, so an app just opened stands in recent and most seen.
    */
   @Override
   protected void onResume() {
      super.onResume();
      loadLists();
   }

   /**
    * Reads the three lists, binds them in the night-mode colours and applies the search text.
    */
   private void loadLists() {
      // Recent is ordered by last opening and most seen by count, then last opening; both leave
      // out apps never opened. All three lists leave out hidden apps, and alllist keeps table
      // order.
      recentlist = dbHelper.getRecentApps();
      mostseenlist = dbHelper.getMostSeenApps();
      alllist = dbHelper.getVisibleApps();
      recentSeenRecyclerViewAdpater = new RecentSeenRecyclerViewAdpater(this, recentlist, this);
      mostSeenRecyclerViewAdpater = new MostSeenRecyclerViewAdpater(this, mostseenlist, this);
      recyclerViewAdpater = new RecyclerViewAdpater(this, alllist);
      recentrv.setAdapter(recentSeenRecyclerViewAdpater);
      mostseenrv.setAdapter(mostSeenRecyclerViewAdpater);
      allappsrv.setAdapter(recyclerViewAdpater);
      // This runs after the new adapters are set, because filterLists needs the three adapter
      // fields to be non-null. Without it, the typed search would be dropped on every resume.
      filterLists(searchet.getText().toString());

      WebViewActivity.setPageBackground(mainlayout);
      Boolean shownightmode = SavePref.getNightMode(PrefKeyConstant.shownightmode);
      // With night mode on, the four labels take darktext, otherwise lighttext.
      for (int id : new int[]{R.id.searchet, R.id.recenttv, R.id.mostseentv, R.id.allappstv}) {
         ((TextView) findViewById(id)).setTextColor(getResources().getColor(shownightmode ? R.color.darktext : R.color.lighttext));
      }
   }

   private void filterLists(String text) {
      recentSeenRecyclerViewAdpater.FilterData(text);
      mostSeenRecyclerViewAdpater.FilterData(text);
      recyclerViewAdpater.FilterData(text);
   }

   /**
    * Records the opening, then shows an interstitial with the app's link as whichPlace.
    */
   private void openApp(DBSocialMediaModel app) {
      // The count is written before the ad shows, so the onResume reload on return already places
      // the app in recent and most seen.
      dbHelper.recordOpening(app.getId());
      insertAds(this, this, app.getApp_link());
   }

   @Override
   public void OnClickRecentUsedRecycle(int position) {
      // The position indexes recentlist as it was last loaded.
      openApp(recentlist.get(position));
   }

   @Override
   public void OnClickMostSeenRecycle(int id) {
      // The adapter hands back the table id, not a position; ids are the table's primary key, so
      // at most one row matches.
      for (DBSocialMediaModel app : mostseenlist) {
         if (app.getId() == id) {
            openApp(app);
         }
      }
   }

   @Override
   public void OnClickInterstitialDismissed(String whichPlace, String network) {
      // whichPlace is the link that openApp passed, so the app opens once the interstitial closes.
      openWebView(whichPlace);
   }

   /**
    * No interstitial was ready: the in-house ads show instead, and the app opens when they close.
    */
   @Override
   public void OnClickAdsUnload(final String whichPlace, String network) {
      // Only the closing of this dialog opens the app, however it is closed.
      Dialog dialog = WebViewActivity.showListDialog(this, new InterAdsRecyclerViewAdpater(this, getInterAds()));
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialogInterface) {
            openWebView(whichPlace);
         }
      });
   }

   @Override
   public void OnClickNoInternet(String whichPlace) {
      // Without a network, the app's page still opens, with no ad before it.
      openWebView(whichPlace);
   }

   private void openWebView(String url) {
      Intent intent = new Intent(this, WebViewActivity.class);
      // The key loadurl is the one WebViewActivity.onCreate reads for its first tab.
      intent.putExtra("loadurl", url);
      startActivity(intent);
   }

   /**
    * The in-house ads, from assets/interads.json.
    */
   private ArrayList<InterAdsModel> getInterAds() {
      ArrayList<InterAdsModel> interads = new ArrayList<>();
      try {
         // The \A delimiter makes the scanner's single token the whole file, which JSONArray then
         // parses as the list.
         JSONArray jsonArray = new JSONArray(new Scanner(getAssets().open("interads.json"), "UTF-8").useDelimiter("\\A").next());
         for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Each entry needs all three keys; a missing one throws JSONException.
            interads.add(new InterAdsModel(jsonObject.getString("app_name"), jsonObject.getString("img_logo_url"), jsonObject.getString("app_link")));
         }
      } catch (IOException | JSONException e) {
         // On a read or parse failure, the ads read before it are kept and the rest dropped, so
         // the dialog may show fewer ads or none.
         e.printStackTrace();
      }
      return interads;
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.main_menu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.nightmode) {
         // Flips the stored flag, then reloads, which repaints the background and the four labels
         // in the new colours.
         SavePref.setNightMode(PrefKeyConstant.shownightmode, !SavePref.getNightMode(PrefKeyConstant.shownightmode));
         loadLists();
         return true;
      }
      if (item.getItemId() == R.id.showhide) {
         ArrayList<ShowHideSocialMediaModel> apps = new ArrayList<>();
         for (DBSocialMediaModel app : dbHelper.getAllApps()) {
            // Every app, hidden ones too, is passed in with selected set to true.
            apps.add(new ShowHideSocialMediaModel(app.getApp_name(), true));
         }
         Dialog dialog = WebViewActivity.showListDialog(this, new CardViewDataAdapter(apps, this));
         // Apps just hidden or shown again leave or join the lists.
         dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
               loadLists();
            }
         });
         return true;
      }
      return super.onOptionsItemSelected(item);
   }
}
