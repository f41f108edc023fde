/*
 * Shows promoted apps as cards, each with a capitalised name and a logo loaded by Glide, and opens
 * the app's store page when a card is tapped. The tap handler takes the package id from the
 * model's link. It first tries the store app's market scheme and falls back to the web store page
 * when no activity can handle that scheme.
 */
package com.games.free_games.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.games.free_games.Models.InterAdsModel;
import com.games.free_games.R;

import java.util.ArrayList;

public class InterAdsRecyclerViewAdpater extends RecyclerView.Adapter<InterAdsRecyclerViewAdpater.ViewHolder> {

    Context context;
    View itemView;
    ViewHolder itemHolder;
    ArrayList<InterAdsModel> adslist;

    public InterAdsRecyclerViewAdpater(Context context, ArrayList<InterAdsModel> adslist) {
        try {
            this.adslist = adslist;
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            itemView = LayoutInflater.from(context).inflate(R.layout.single_item_interads, parent, false);
            itemHolder = new ViewHolder(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.appnametv.setText(getCapsSentences(adslist.get(position).getApp_name()));

        // The launcher icon shows until the logo has loaded.
        Glide.with(context).
                load(adslist.get(position).getImg_logo_url()).
                placeholder(R.mipmap.ic_launcher).
                into(holder.imageiv);

        // The whole card is the tap target, not only the logo or the name.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = adslist.get(position).getApp_link();
                String packageId = url.substring(url.indexOf("=") + 1);
                packageId = packageId.trim();
                Log.e("packageId", packageId);
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageId)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return adslist.size();
    }


    /**
     * Lower-cases the name, upper-cases the first letter of each space-separated word and drops
     * empty words, so "MY  GAME" becomes "My Game".
     */
    private String getCapsSentences(String tagName) {

        String tmp = tagName.toLowerCase();
        String[] words = tmp.split(" ");
        StringBuilder ret = new StringBuilder();

        for (int z = 0; z < words.length; z++) {
            String word = words[z];
            if (z > 0 && word.length() > 0) {
                ret.append(" ");
            }
            if (word.length() > 0) {
                String by = word.substring(0, 1).toUpperCase() + word.substring(1);
                ret.append(by);
            }
        }
        return ret.toString();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        ImageView imageiv;
        TextView appnametv;

        public ViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            imageiv = itemView.findViewById(R.id.img_app);
            appnametv = itemView.findViewById(R.id.txt_appname);
        }
    }
}
