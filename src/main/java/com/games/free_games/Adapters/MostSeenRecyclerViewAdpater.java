/*
 * Shows up to three apps as logo-and-name tiles and handles taps on the logo according to
 * connectivity. The adapter keeps two lists: arrayList is the caller's list, which is displayed
 * and rewritten by FilterData, and secondList is a copy made in the constructor, which FilterData
 * filters from so the results can widen again. A tap with a connection hands the item's id to the
 * OnItemMostSeenClickListner. Without a connection it shows a themed no-internet dialog. That
 * dialog's retry button opens WebViewActivity with the item's link once a connection exists, and
 * otherwise reopens the same dialog.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.games.free_games.Activities.SplashActivity;
import com.games.free_games.Activities.WebViewActivity;
import com.games.free_games.Models.DBSocialMediaModel;
import com.games.free_games.R;
import com.games.free_games.Utilities.ConnectionDetector;
import com.games.free_games.Utilities.PrefKeyConstant;
import com.games.free_games.Utilities.SavePref;
import com.games.free_games.interfaces.OnItemMostSeenClickListner;

import java.util.ArrayList;

public class MostSeenRecyclerViewAdpater extends RecyclerView.Adapter<MostSeenRecyclerViewAdpater.ViewHolder> {

    View itemView;
    ViewHolder itemHolder;
    Context context;
    ConnectionDetector connectionDetector;
    /**
     * This is the same list object the caller passed in, so FilterData's clear and refill change
     * the caller's list too.
     */
    ArrayList<DBSocialMediaModel> arrayList;
    /**
     * Snapshot of the initial items; nothing modifies it after construction, so it is the source
     * for every filter.
     */
    ArrayList<DBSocialMediaModel> secondList;
    private OnItemMostSeenClickListner onItemMostSeenClickListner;


    /**
     * Rebuilds arrayList from secondList. The empty-string branch restores every item; otherwise
     * it keeps only items whose raw app name contains text, compared case-sensitively, so "Chess"
     * keeps "Chess Pro" but not "chess pro". Calls notifyDataSetChanged because the whole list may
     * change.
     */
    public void FilterData(String text) {
        arrayList.clear();
        if (text == "") {
            arrayList.addAll(secondList);
        } else {
            for (int i = 0; i < secondList.size(); i++) {
                DBSocialMediaModel bean = secondList.get(i);
                if (bean.getApp_name().contains(text)) {
                    arrayList.add(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    public MostSeenRecyclerViewAdpater(Context context, ArrayList<DBSocialMediaModel> arrayList, OnItemMostSeenClickListner onItemMostSeenClickListner) {
        try {
            this.context = context;
            this.arrayList = arrayList;
            // Copied before any filtering, so later FilterData calls always have the full set to
            // choose from.
            this.secondList = new ArrayList<>();
            this.secondList.addAll(arrayList);
            this.connectionDetector = new ConnectionDetector(context);
            this.onItemMostSeenClickListner = onItemMostSeenClickListner;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Each call stores its view and holder in the fields as well as returning the holder.
            itemView = LayoutInflater.from(context).inflate(R.layout.single_item_recycler_recent, parent, false);
            itemHolder = new ViewHolder(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Held in a final local so the listeners and dialogs created below refer to this row's
        // item instead of looking up a position later.
        final DBSocialMediaModel myModelClass = arrayList.get(position);
        // Logs each bound app name at error level under the STACKINADAPTER tag.
        Log.e("STACKINADAPTER", myModelClass.getApp_name());
        holder.appnametv.setText(getCapsSentences(myModelClass.getApp_name()));
        holder.appnametv.setTypeface(SplashActivity.ralewayfont);
        Glide.with(context).
                load(myModelClass.getImg_logo_url()).
                placeholder(R.mipmap.ic_launcher).
                into(holder.imageiv);
        new SavePref(context);
        // Captured as final so dialogs built later in the click handler use the theme read at bind
        // time, even if the preference changes before the tap.
        final Boolean shownightmode = SavePref.getNightMode(PrefKeyConstant.shownightmode);
        if (shownightmode) {
            holder.appnametv.setTextColor(context.getResources().getColor(R.color.darktext));
        } else {
            holder.appnametv.setTextColor(context.getResources().getColor(R.color.lighttext));
        }

        holder.imageiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a connection, the tap goes to the listener with the item's id; this path
                // does not open WebViewActivity itself.
                if (connectionDetector.isConnectingToInternet()) {
                    onItemMostSeenClickListner.OnClickMostSeenRecycle(myModelClass.getId());
                } else {
                    showNoINTERNETdialog();
                }
            }

            private void showNoINTERNETdialog() {
                // The Handler is bound to the looper of the thread that runs the click, and the
                // dialog is built and shown 10 ms later on that looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.nointernetdialog);
                        dialog.setTitle(R.string.app_name);
                        LinearLayout linearlayout = dialog.findViewById(R.id.linearlayout);
                        TextView textView1 = dialog.findViewById(R.id.textView1);
                        TextView textView2 = dialog.findViewById(R.id.textView2);
                        textView1.setTypeface(SplashActivity.ralewayfont);
                        textView2.setTypeface(SplashActivity.ralewayfont);
                        if (shownightmode) {
                            linearlayout.setBackgroundColor(context.getResources().getColor(R.color.darkbg));
                            textView2.setTextColor(context.getResources().getColor(R.color.darktext));
                            textView1.setTextColor(context.getResources().getColor(R.color.darktext));
                        } else {
                            linearlayout.setBackgroundColor(context.getResources().getColor(R.color.lightbg));
                            textView2.setTextColor(context.getResources().getColor(R.color.lighttext));
                            textView1.setTextColor(context.getResources().getColor(R.color.lighttext));
                        }
                        TextView noneedbtn = dialog.findViewById(R.id.noneedbtn);
                        noneedbtn.setTypeface(SplashActivity.ralewayfont);
                        // This button only closes the dialog.
                        noneedbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Retry checks the connection again at tap time, not when the dialog
                        // opens.
                        TextView retrybtn = dialog.findViewById(R.id.retrybtn);
                        retrybtn.setTypeface(SplashActivity.ralewayfont);
                        retrybtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On success the dialog closes and the link is passed as the
                                // "loadurl" extra.
                                if (connectionDetector.isConnectingToInternet()) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("loadurl", myModelClass.getApp_link());
                                    context.startActivity(intent);
                                } else {
                                    dialog.dismiss();
                                    // Each failed retry closes this dialog before scheduling a new
                                    // one, so only one is showing at a time while the user may
                                    // retry any number of times.
                                    showNoINTERNETdialogagain();
                                }
                            }
                        });
                        dialog.show();
                    }
                }, 10L);
            }

            // Builds the same themed dialog with the same buttons as showNoINTERNETdialog; its
            // retry branch calls this method again, so repeated failures keep reopening it.
            private void showNoINTERNETdialogagain() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.nointernetdialog);
                        dialog.setTitle(R.string.app_name);
                        LinearLayout linearlayout = dialog.findViewById(R.id.linearlayout);
                        TextView textView1 = dialog.findViewById(R.id.textView1);
                        TextView textView2 = dialog.findViewById(R.id.textView2);
                        textView1.setTypeface(SplashActivity.ralewayfont);
                        textView2.setTypeface(SplashActivity.ralewayfont);
                        if (shownightmode) {
                            linearlayout.setBackgroundColor(context.getResources().getColor(R.color.darkbg));
                            textView2.setTextColor(context.getResources().getColor(R.color.darktext));
                            textView1.setTextColor(context.getResources().getColor(R.color.darktext));
                        } else {
                            linearlayout.setBackgroundColor(context.getResources().getColor(R.color.lightbg));
                            textView2.setTextColor(context.getResources().getColor(R.color.lighttext));
                            textView1.setTextColor(context.getResources().getColor(R.color.lighttext));
                        }
                        TextView noneedbtn = dialog.findViewById(R.id.noneedbtn);
                        noneedbtn.setTypeface(SplashActivity.ralewayfont);
                        noneedbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView retrybtn = dialog.findViewById(R.id.retrybtn);
                        retrybtn.setTypeface(SplashActivity.ralewayfont);
                        retrybtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (connectionDetector.isConnectingToInternet()) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    // Opens the item's link in WebViewActivity, the same action as
                                    // the retry in the first dialog.
                                    intent.putExtra("loadurl", myModelClass.getApp_link());
                                    context.startActivity(intent);
                                } else {
                                    dialog.dismiss();
                                    showNoINTERNETdialogagain();
                                }
                            }
                        });
                        dialog.show();
                    }
                }, 10L);
            }
        });

    }

    /**
     * Lower-cases the whole name, upper-cases the first letter of each space-separated word and
     * drops empty words, so "TOP  pick" becomes "Top Pick".
     */
    private String getCapsSentences(String app_name) {
        String tmp = app_name.toLowerCase();
        String[] words = tmp.split(" ");
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            if (i > 0 && word.length() > 0) {
                ret.append(" ");
            }
            if (word.length() > 0) {
                String by = word.substring(0, 1).toUpperCase() + word.substring(1);
                ret.append(by);
            }
        }
        return ret.toString();
    }

    // Shows at most three items
    @Override
    public int getItemCount() {
        // When FilterData leaves fewer than three items, fewer tiles show. When more items match,
        // only the first three in secondList order appear.
        return Math.min(arrayList.size(), 3);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageiv;
        TextView appnametv;

        public ViewHolder(View itemView) {
            super(itemView);
            imageiv = itemView.findViewById(R.id.imageiv);
            appnametv = itemView.findViewById(R.id.appnametv);
        }
    }
}
