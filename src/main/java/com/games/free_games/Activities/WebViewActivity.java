/*
 * Shows web pages in one WebView and keeps every URL loaded through openTab in a process-wide
 * list. Tabs opened from different WebViewActivity instances therefore share one count and one
 * dialog. The first tab comes from the loadurl extra and later ones from the apps strip. Choosing
 * a tab in the dialog only reloads the WebView and adds nothing. Mainpage also uses the static
 * helpers: the list dialog, the night-mode background and the row click.
 */
package com.games.free_games.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.games.free_games.Adapters.DefaultBrowserRecyclerViewAdpater;
import com.games.free_games.Adapters.OpenedTabsRecyclerViewAdpater;
import com.games.free_games.Adapters.SocialRecyclerViewAdpater;
import com.games.free_games.Models.DBSocialMediaModel;
import com.games.free_games.Models.DefaultBrowserModel;
import com.games.free_games.R;
import com.games.free_games.Utilities.DBHelper;
import com.games.free_games.Utilities.PrefKeyConstant;
import com.games.free_games.Utilities.SavePref;

import java.util.ArrayList;
import java.util.function.IntConsumer;

/**
 * The in-app browser. Every page opened here is kept as a tab in the static tabsarraylist, whose
 * count openedtabstv shows; the apps strip opens the visible apps here too.
 */
public class WebViewActivity extends AppCompatActivity {

   /**
    * Static, so it lasts as long as the process and is shared by every instance; duplicates are
    * kept, with one entry per openTab call.
    */
   public static ArrayList<String> tabsarraylist = new ArrayList<>();
   /**
    * Static and reassigned in each onCreate, so it points at the label of the latest instance.
    */
   public static TextView openedtabstv;
   /**
    * The tab click reads it at tap time, by which point showOpenedTabs has already stored the
    * dialog.
    */
   public static Dialog dialogforopenedtabs;
   private WebView webView;
   private ArrayList<DBSocialMediaModel> socialappslist;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_webview);
      setPageBackground(findViewById(R.id.webviewlayout));
      webView = findViewById(R.id.webview);
      // Pages that rely on scripts work only with this setting on.
      webView.getSettings().setJavaScriptEnabled(true);
      // Links open inside this WebView, not in another browser.
      webView.setWebViewClient(new WebViewClient());

      openedtabstv = findViewById(R.id.openedtabstv);
      openedtabstv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            showOpenedTabs();
         }
      });
      findViewById(R.id.browserbtn).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            showBrowsers();
         }
      });

      RecyclerView socialrv = findViewById(R.id.socialrv);
      socialrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      // The strip lists the same visible apps as Mainpage, without hidden ones, in table order.
      socialappslist = new DBHelper(this).getVisibleApps();
      socialrv.setAdapter(new SocialRecyclerViewAdpater(this, socialappslist));
      setOnRowClick(socialrv, new IntConsumer() {
         @Override
         public void accept(int position) {
            // A strip tap opens the app's link as a new tab.
            openTab(socialappslist.get(position).getApp_link());
         }
      });

      openTab(getIntent().getStringExtra("loadurl"));
   }

   private void openTab(String url) {
      // Loads the page, then records it and shows the count: with three earlier tabs, the label
      // goes to 4.
      webView.loadUrl(url);
      tabsarraylist.add(url);
      openedtabstv.setText(tabsarraylist.size() + "");
   }

   private void showOpenedTabs() {
      OpenedTabsRecyclerViewAdpater openedTabsRecyclerViewAdpater = new OpenedTabsRecyclerViewAdpater(this, tabsarraylist);
      openedTabsRecyclerViewAdpater.setOnItemClick(new OpenedTabsRecyclerViewAdpater.OnItemClickListener() {
         @Override
         public void onItemClick(View view, int position) {
            // Switches the WebView to the chosen URL without adding a tab.
            webView.loadUrl(tabsarraylist.get(position));
            dialogforopenedtabs.dismiss();
         }
      });
      dialogforopenedtabs = showListDialog(this, openedTabsRecyclerViewAdpater);
   }

   /**
    * Opens the current page in the chosen browser, or in any that opens web pages when that one
    * is not installed.
    */
   private void showBrowsers() {
      // The list is built fresh on each tap of the button; packagename is what sends each choice
      // to that one browser.
      final ArrayList<DefaultBrowserModel> browsers = new ArrayList<>();
      browsers.add(new DefaultBrowserModel("Chrome", R.drawable.browser_chrome, "com.android.chrome"));
      browsers.add(new DefaultBrowserModel("Firefox", R.drawable.browser_firefox, "org.mozilla.firefox"));
      browsers.add(new DefaultBrowserModel("Opera", R.drawable.browser_opera, "com.opera.browser"));
      DefaultBrowserRecyclerViewAdpater defaultBrowserRecyclerViewAdpater = new DefaultBrowserRecyclerViewAdpater(this, browsers);
      defaultBrowserRecyclerViewAdpater.setOnItemClick(new DefaultBrowserRecyclerViewAdpater.OnItemClickListener() {
         @Override
         public void onItemClick(View view, int position) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
            // With a package set, startActivity throws when that package is not installed or
            // cannot handle the page.
            intent.setPackage(browsers.get(position).getPackagename());
            try {
               startActivity(intent);
            } catch (ActivityNotFoundException e) {
               // The same intent without a package lets the system pick any app that opens the
               // URL.
               startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
            }
         }
      });
      showListDialog(this, defaultBrowserRecyclerViewAdpater);
   }

   /**
    * Shows the given adapter in a dialog of the shared list layout, in the night-mode colours.
    */
   public static Dialog showListDialog(Context context, RecyclerView.Adapter adapter) {
      // Each call makes a new dialog that is already shown when returned, so callers can attach a
      // dismiss listener to it.
      Dialog dialog = new Dialog(context);
      dialog.setContentView(R.layout.dialog_recycler);
      RecyclerView recyclerView = dialog.findViewById(R.id.dialogrv);
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      // Only the list itself is painted in the night-mode or day colour.
      setPageBackground(recyclerView);
      recyclerView.setAdapter(adapter);
      dialog.show();
      return dialog;
   }

   /**
    * Paints the view in the night-mode or the day background.
    */
   public static void setPageBackground(View view) {
      // Points SavePref at this view's context first, so the read works even where no activity has
      // created a SavePref yet.
      new SavePref(view.getContext());
      view.setBackgroundColor(view.getResources().getColor(SavePref.getNightMode(PrefKeyConstant.shownightmode) ? R.color.darkbg : R.color.lightbg));
   }

   /**
    * For rows that have no click of their own: a tap on one hands its position to onRowClick.
    */
   public static void setOnRowClick(final RecyclerView recyclerView, final IntConsumer onRowClick) {
      recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
         @Override
         public void onChildViewAttachedToWindow(@NonNull View view) {
            // Setting the listener on every attach covers views that the RecyclerView recycles or
            // creates later. The position is looked up at tap time, so a reused view reports its
            // current row.
            view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  onRowClick.accept(recyclerView.getChildAdapterPosition(v));
               }
            });
         }

         @Override
         public void onChildViewDetachedFromWindow(@NonNull View view) {
         }
      });
   }
}
