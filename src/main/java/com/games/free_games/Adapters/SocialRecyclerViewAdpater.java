/*
 * Shows a list of apps as rows of a Glide-loaded logo and a title-cased name, with no filtering or
 * click handling. The list passed to the constructor is read on every bind and count, so changes
 * to it appear once the adapter is notified.
 */
package com.games.free_games.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.games.free_games.Activities.SplashActivity;
import com.games.free_games.Models.DBSocialMediaModel;
import com.games.free_games.R;
import com.games.free_games.Utilities.PrefKeyConstant;
import com.games.free_games.Utilities.SavePref;

import java.util.ArrayList;

public class SocialRecyclerViewAdpater extends RecyclerView.Adapter<SocialRecyclerViewAdpater.ViewHolder>{
    View itemView;
    ViewHolder itemHolder;
    Context context;
    ArrayList<DBSocialMediaModel> applist;

    public SocialRecyclerViewAdpater( Context context, ArrayList<DBSocialMediaModel> applist) {
        try {
            this.applist = applist;
            this.context = context;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public SocialRecyclerViewAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Inflates the social row layout with attachToRoot false, as RecyclerView adds the row
            // itself.
            itemView = LayoutInflater.from(context).inflate(R.layout.single_item_recycler_social, parent, false);
            itemHolder = new SocialRecyclerViewAdpater.ViewHolder(itemView);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SocialRecyclerViewAdpater.ViewHolder holder, int position) {
        DBSocialMediaModel myModelClass = applist.get(position);
        holder.appnametv.setText( getCapsSentences(myModelClass.getApp_name()));
        holder.appnametv.setTypeface(SplashActivity.ralewayfont);
        // The launcher icon is a placeholder until Glide finishes loading the logo URL.
        Glide.with(context).load(myModelClass.getImg_logo_url()).placeholder(R.mipmap.ic_launcher).into(holder.imageiv);
        SavePref savePref = new SavePref(context);
        // Night mode is read again from preferences for every bound row and picks the dark or
        // light text colour.
        Boolean shownightmode = savePref.getNightMode(PrefKeyConstant.shownightmode);
        if (shownightmode){
            holder.appnametv.setTextColor(context.getResources().getColor(R.color.darktext));
        }
        else  {
            holder.appnametv.setTextColor(context.getResources().getColor(R.color.lighttext));
        }
    }

    // Capitalizes the first letter of each word
    private String getCapsSentences(String tagName) {
        // Splits on single spaces after lowercasing. "my  APP" gives the pieces "my", "" and
        // "app"; the empty one is skipped, and the result is "My App".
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
        // The row count follows the list size directly, with no cap.
        return applist.size();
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
