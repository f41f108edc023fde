/*
 * Lists browser choices, each row showing a name and an image, and reports taps on the name to a
 * listener registered through setOnItemClick. Each row uses the raleway typeface and a text colour
 * taken from the night-mode preference, which is read again on every bind.
 */
package com.games.free_games.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.games.free_games.Activities.SplashActivity;
import com.games.free_games.Models.DefaultBrowserModel;
import com.games.free_games.R;
import com.games.free_games.Utilities.PrefKeyConstant;
import com.games.free_games.Utilities.SavePref;

import java.util.ArrayList;

public class DefaultBrowserRecyclerViewAdpater extends RecyclerView.Adapter<DefaultBrowserRecyclerViewAdpater.ViewHolder> {

    Context context;
    View itemView;
    /**
     * Holds the holder most recently created, which onCreateViewHolder returns.
     */
    ViewHolder itemHolder;
    ArrayList<DefaultBrowserModel> browserlist;
    private OnItemClickListener mListener;

    public DefaultBrowserRecyclerViewAdpater(Context context, ArrayList<DefaultBrowserModel> browserlist) {
        try {
            this.browserlist = browserlist;
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            itemView = LayoutInflater.from(context).inflate(R.layout.single_item_recycler_default_browser, parent, false);
            itemHolder = new ViewHolder(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.browsername.setText(browserlist.get(position).getBrowsername());
        holder.browsername.setTypeface(SplashActivity.ralewayfont);
        // Only the name view reacts to taps. The position passed on is the one bound when this
        // listener was set, and taps are ignored until a listener is registered.
        holder.browsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(v, position);
            }
        });
        new SavePref(context);
        // Because the flag is read per row, rows bound after a preference change pick up the new
        // colour.
        Boolean shownightmode = SavePref.getNightMode(PrefKeyConstant.shownightmode);
        if (shownightmode) {
            holder.browsername.setTextColor(context.getResources().getColor(R.color.darktext));
        } else {
            holder.browsername.setTextColor(context.getResources().getColor(R.color.lighttext));
        }
        // The image value goes to Glide as an Integer, which Glide treats as a resource id rather
        // than a URL.
        Glide.with(context).load(Integer.valueOf(browserlist.get(position).getImage())).into(holder.browserimage);

    }

    @Override
    public int getItemCount() {
        return browserlist.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView browsername;
        ImageView browserimage;

        public ViewHolder(View itemView) {
            super(itemView);
            browsername = itemView.findViewById(R.id.browsername);
            browserimage = itemView.findViewById(R.id.browserimage);
        }
    }

    /**
     * Receives the tapped view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClick(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
}
