/*
 * Shows up to three recently used apps, each as a logo loaded with Glide and a title-cased name.
 * The constructor keeps the caller's list as the displayed list and copies it into a snapshot,
 * which FilterData uses to rebuild the displayed list in place. A logo tap checks connectivity
 * first. When online it hands the row position to the OnItemRecentUsedClickListner; otherwise it
 * shows a themed no-internet dialog whose retry button checks again and either opens the app link
 * in WebViewActivity or reopens the dialog.
 */
package com.games.free_games.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.games.free_games.Activities.SplashActivity;
import com.games.free_games.Activities.WebViewActivity;
import com.games.free_games.Models.DBSocialMediaModel;
import com.games.free_games.R;
import com.games.free_games.Utilities.ConnectionDetector;
import com.games.free_games.Utilities.PrefKeyConstant;
import com.games.free_games.Utilities.SavePref;
import com.games.free_games.interfaces.OnItemRecentUsedClickListner;

import java.util.ArrayList;

public class RecentSeenRecyclerViewAdpater extends RecyclerView.Adapter<RecentSeenRecyclerViewAdpater.ViewHolder>{
    View itemView;
    ViewHolder itemHolder;
    Context context;
    ArrayList<DBSocialMediaModel> arrayList;
    /**
     * Receives the row position when a logo is tapped while online.
     */
    private OnItemRecentUsedClickListner itemRecentUsedClickListner;
    /**
     * Snapshot of the list as it was passed to the constructor. Later changes to arrayList do not
     * touch it, so every filter pass can start from the full set.
     */
    ArrayList<DBSocialMediaModel> secondList;
    ConnectionDetector connectionDetector;

    public RecentSeenRecyclerViewAdpater( Context context, ArrayList<DBSocialMediaModel> datalist, OnItemRecentUsedClickListner itemRecentUsedClickListner) {
        try {
            this.context = context;
            // The caller's list object itself is kept, so FilterData's clear and add calls change
            // the caller's list too.
            this.arrayList = datalist;

            secondList = new ArrayList<>();
            secondList.addAll(datalist);
            connectionDetector = new ConnectionDetector(context);
            this.itemRecentUsedClickListner = itemRecentUsedClickListner;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    // Filters the list by app name
    public void FilterData(String text) {
        // The displayed list is emptied first and refilled from the snapshot. notifyDataSetChanged
        // then redraws every row.
        arrayList.clear();
        if (text == ""){
            arrayList.addAll(secondList);

        }
        else {
            // Matching uses case-sensitive contains, and every name contains the empty string, so
            // empty text keeps all entries. For example, "Fire" keeps "Free Fire" but not "free
            // fire".
            for (int i = 0; i<secondList.size();i++){
                DBSocialMediaModel bean = secondList.get(i);
                if (bean.getApp_name().contains(text)) {
                    arrayList.add(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecentSeenRecyclerViewAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Inflates with attachToRoot false so that RecyclerView can add the row itself.
            itemView = LayoutInflater.from(context).inflate(R.layout.single_item_recycler_recent, parent, false);
            itemHolder = new RecentSeenRecyclerViewAdpater.ViewHolder(itemView);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecentSeenRecyclerViewAdpater.ViewHolder holder, final int position) {
        final DBSocialMediaModel myModelClass = arrayList.get(position);
        // Writes each bound app name to the log at error level under the tag STACKINADAPTER.
        Log.e("STACKINADAPTER", myModelClass.getApp_name());
        holder.appnametv.setText(getCapsSentences(myModelClass.getApp_name()));
        holder.appnametv.setTypeface(SplashActivity.ralewayfont);
        // The launcher icon is shown until Glide finishes loading the logo URL.
        Glide.with(context).load(myModelClass.getImg_logo_url()).placeholder(R.mipmap.ic_launcher).into(holder.imageiv);

        SavePref savePref = new SavePref(context);
        // Declared final because the dialog-building inner classes below read it to theme the
        // dialog.
        final Boolean shownightmode = savePref.getNightMode(PrefKeyConstant.shownightmode);
        if (shownightmode){
            holder.appnametv.setTextColor(context.getResources().getColor(R.color.darktext));
        }
        else  {
            holder.appnametv.setTextColor(context.getResources().getColor(R.color.lighttext));
        }

        holder.imageiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the online path reaches the listener; an offline tap never calls it.
                if (connectionDetector.isConnectingToInternet()){
                    itemRecentUsedClickListner.OnClickRecentUsedRecycle(position);
                }
                else {
                    showNoINTERNETdialog();
                }
            }
            private void showNoINTERNETdialog(){
                // A Handler built with no arguments posts to the current thread's Looper, which is
                // the UI thread for a click. The dialog is built and shown 10 ms later inside the
                // Runnable.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each call creates a new Dialog from the adapter's context.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.nointernetdialog);
                        dialog.setTitle(R.string.app_name);
                        LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
                        TextView textView1 = dialog.findViewById(R.id.textView1);
                        TextView textView2 = dialog.findViewById(R.id.textView2);

                        textView1.setTypeface(SplashActivity.ralewayfont);
                        textView2.setTypeface(SplashActivity.ralewayfont);

                        //To Change Theme
                        if (shownightmode){
                            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.darkbg));
                            textView2.setTextColor(context.getResources().getColor(R.color.darktext));
                            textView1.setTextColor(context.getResources().getColor(R.color.darktext));
                        }
                        else  {
                            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.lightbg));
                            textView2.setTextColor(context.getResources().getColor(R.color.lighttext));
                            textView1.setTextColor(context.getResources().getColor(R.color.lighttext));
                        }
                        TextView noneedbtn = dialog.findViewById(R.id.noneedbtn);
                        noneedbtn.setTypeface(SplashActivity.ralewayfont);
                        noneedbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        TextView retrybtn = dialog.findViewById(R.id.retrybtn);
                        retrybtn.setTypeface(SplashActivity.ralewayfont);
                        retrybtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Connectivity is checked again on retry. When online, the dialog
                                // closes and the app link opens in WebViewActivity under the
                                // "loadurl" extra.
                                if (connectionDetector.isConnectingToInternet()){
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("loadurl",myModelClass.getApp_link());
                                    context.startActivity(intent);
                                }
                                else {
                                    dialog.dismiss();
                                    // Each failed retry closes this dialog and opens another
                                    // through showNoINTERNETdialogagain, which makes the same
                                    // check, so the user can retry any number of times.
                                    showNoINTERNETdialogagain();
                                }
                            }
                        });
                        dialog.show();
                    }
                }, 10);
            }

            // Builds the same themed dialog as showNoINTERNETdialog; its retry button calls this
            // method again while still offline.
            private void showNoINTERNETdialogagain(){
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.nointernetdialog);
                        dialog.setTitle(R.string.app_name);
                        LinearLayout linearLayout = dialog.findViewById(R.id.linearlayout);
                        TextView textView1 = dialog.findViewById(R.id.textView1);
                        TextView textView2 = dialog.findViewById(R.id.textView2);

                        textView1.setTypeface(SplashActivity.ralewayfont);
                        textView2.setTypeface(SplashActivity.ralewayfont);

                        //To Change Theme
                        if (shownightmode){
                            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.darkbg));
                            textView2.setTextColor(context.getResources().getColor(R.color.darktext));
                            textView1.setTextColor(context.getResources().getColor(R.color.darktext));
                        }
                        else  {
                            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.lightbg));
                            textView2.setTextColor(context.getResources().getColor(R.color.lighttext));
                            textView1.setTextColor(context.getResources().getColor(R.color.lighttext));
                        }
                        TextView noneedbtn = dialog.findViewById(R.id.noneedbtn);
                        noneedbtn.setTypeface(SplashActivity.ralewayfont);
                        noneedbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        TextView retrybtn = dialog.findViewById(R.id.retrybtn);
                        retrybtn.setTypeface(SplashActivity.ralewayfont);
                        retrybtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A successful retry opens WebViewActivity directly with the app
                                // link instead of going through the listener, so the listener's
                                // code does not run on this path.
                                if (connectionDetector.isConnectingToInternet()){
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("loadurl",myModelClass.getApp_link());
                                    context.startActivity(intent);
                                }
                                else {
                                    dialog.dismiss();
                                    showNoINTERNETdialogagain();
                                }
                            }
                        });
                        dialog.show();
                    }
                }, 10);
            }
        });
    }
    // Capitalizes the first letter of each word
    private String getCapsSentences(String tagName) {
        // Lowercases the name, splits it on single spaces and uppercases each word's first
        // character. Empty pieces from repeated spaces are dropped and add no separator, so "FREE
        // fire" becomes "Free Fire".
        String[] splits = tagName.toLowerCase().split(" ");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < splits.length; i++) {
            String eachWord = splits[i];
            if (i > 0 && eachWord.length() > 0) {
                sb.append(" ");
            }
            if (eachWord.length() > 0) {
                String cap = eachWord.substring(0, 1).toUpperCase() + eachWord.substring(1);
                sb.append(cap);
            }
        }

        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // At most three rows are shown even when the list holds more; FilterData still fills the
        // list completely.
        return Math.min(arrayList.size(), 3);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageiv ;
        TextView appnametv;

        public ViewHolder(View itemView) {
            super(itemView);
            imageiv = itemView.findViewById(R.id.imageiv);
            appnametv = itemView.findViewById(R.id.appnametv);
        }
    }

}
