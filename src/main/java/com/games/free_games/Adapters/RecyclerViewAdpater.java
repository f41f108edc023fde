/*
 * Shows every app in a list as a Glide-loaded logo with a title-cased name, recoloured by the
 * stored night-mode flag on each bind. The constructor keeps the caller's list for display and
 * copies it into a snapshot. FilterData empties the displayed list and refills it from that
 * snapshot, taking either all of it or only the names that contain the search text, then asks
 * RecyclerView to redraw.
 */
package com.games.free_games.Adapters;

import android.content.Context;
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
import com.games.free_games.Models.DBSocialMediaModel;
import com.games.free_games.R;
import com.games.free_games.Utilities.PrefKeyConstant;
import com.games.free_games.Utilities.SavePref;

import java.util.ArrayList;

public class RecyclerViewAdpater extends RecyclerView.Adapter<RecyclerViewAdpater.ViewHolder>{
    View itemView;
    ViewHolder itemHolder;
    Context context;
    ArrayList<DBSocialMediaModel> arrayList;
    /**
     * Copy of the constructor's list, and the source that every filter pass reads from.
     */
    ArrayList<DBSocialMediaModel> secondList;

    public RecyclerViewAdpater( Context context, ArrayList<DBSocialMediaModel> datalist) {
        try {
            this.context = context;
            // The caller's own list is kept, so filtering clears and refills that same list
            // object.
            this.arrayList = datalist;

            secondList = new ArrayList<>();
            secondList.addAll(datalist);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    // Filters the list by app name
    public void FilterData(String text) {
        arrayList.clear();
        // Non-empty text filters by a case-sensitive substring of the app name; empty text takes
        // the else branch and restores the full snapshot.
        if (!text.isEmpty() && text.length() != 0 && !text.equalsIgnoreCase("") && text != null ) {
            if (text == ""){
                arrayList.addAll(secondList);
            }
            else {
                for (int i = 0; i<secondList.size();i++){
                    DBSocialMediaModel bean = secondList.get(i);
                    if (bean.getApp_name().contains(text)) {
                        arrayList.add(bean);
                    }
                }
            }
            notifyDataSetChanged();
        }else {
            arrayList.addAll(secondList);
            notifyDataSetChanged();
        }

    }


    @NonNull
    @Override
    public RecyclerViewAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Inflates with attachToRoot false, because RecyclerView adds the row to the parent
            // itself.
            itemView = LayoutInflater.from(context).inflate(R.layout.single_item_recycler, parent, false);
            itemHolder = new RecyclerViewAdpater.ViewHolder(itemView);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdpater.ViewHolder holder, final int position) {
        final DBSocialMediaModel myModelClass = arrayList.get(position);
        // Names are shown title-cased, while filtering matches the names as they are stored.
        holder.appnametv.setText( getCapsSentences(myModelClass.getApp_name()));
        holder.appnametv.setTypeface(SplashActivity.ralewayfont);
        Glide.with(context).load(myModelClass.getImg_logo_url()).placeholder(R.mipmap.ic_launcher).into(holder.imageiv);
        SavePref savePref = new SavePref(context);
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
        // For example, "candy CRUSH" lowercases to "candy crush" and becomes "Candy Crush".
        // Consecutive spaces yield empty pieces, which are skipped without adding a space.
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
        // Unlike the recent-apps adapter there is no cap, so every entry left by the filter is
        // shown.
        return arrayList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageiv ;
        TextView appnametv;
        LinearLayout linearlayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageiv = itemView.findViewById(R.id.imageiv);
            appnametv = itemView.findViewById(R.id.appnametv);
            linearlayout = itemView.findViewById(R.id.linearlayout);
        }
    }
}
