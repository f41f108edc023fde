/*
 * Shows the list of opened tab titles as rows in a RecyclerView. Each bind sets the title text, a
 * shared font from SplashActivity and a text colour chosen by the stored night-mode flag. Tapping
 * a title passes the view and row position to the listener set through setOnItemClick, if one is
 * set. Tapping the cancel icon edits WebViewActivity's static tab list, its count label and its
 * dialog directly.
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

import com.games.free_games.Activities.SplashActivity;
import com.games.free_games.Activities.WebViewActivity;
import com.games.free_games.R;
import com.games.free_games.Utilities.PrefKeyConstant;
import com.games.free_games.Utilities.SavePref;

import java.util.ArrayList;

public class OpenedTabsRecyclerViewAdpater extends RecyclerView.Adapter<OpenedTabsRecyclerViewAdpater.ViewHolder>{
    View itemView;
    ViewHolder itemHolder;
    Context context;
    ArrayList<String> tabslist;

    public OpenedTabsRecyclerViewAdpater( Context context, ArrayList<String> tabslist) {
        try {
            this.tabslist = tabslist;
            this.context = context;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public OpenedTabsRecyclerViewAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Inflates with the parent so the row gets its layout parameters, but with
            // attachToRoot false because RecyclerView attaches rows itself.
            itemView = LayoutInflater.from(context).inflate(R.layout.single_item_recycler_openedtabs, parent, false);
            itemHolder = new OpenedTabsRecyclerViewAdpater.ViewHolder(itemView);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OpenedTabsRecyclerViewAdpater.ViewHolder holder, final int position) {
        holder.linknametv.setText( tabslist.get(position));
        holder.linknametv.setTypeface(SplashActivity.ralewayfont);
        SavePref savePref = new SavePref(context);
        // The flag is read from preferences on every bind, so a changed setting shows as rows are
        // rebound.
        Boolean shownightmode = savePref.getNightMode(PrefKeyConstant.shownightmode);
        if (shownightmode){
            holder.linknametv.setTextColor(context.getResources().getColor(R.color.darktext));
        }
        else  {
            holder.linknametv.setTextColor(context.getResources().getColor(R.color.lighttext));
        }
        holder.linknametv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before setOnItemClick is called do nothing.
                if (mListener != null) {
                    mListener.onItemClick(view, position);
                }
            }
        });
        holder.canceltabiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove(Object) drops the first entry equal to this row's title. The count label
                // is then refreshed from the list's new size and the tabs dialog is closed.
                WebViewActivity.tabsarraylist.remove(tabslist.get(position));
                WebViewActivity.openedtabstv.setText(WebViewActivity.tabsarraylist.size()+"");
                WebViewActivity.dialogforopenedtabs.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabslist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView linknametv;
        ImageView canceltabiv;

        public ViewHolder(View itemView) {
            super(itemView);
            linknametv = itemView.findViewById(R.id.linknametv);
            canceltabiv = itemView.findViewById(R.id.canceltabiv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    private OpenedTabsRecyclerViewAdpater.OnItemClickListener mListener;
    public void setOnItemClick(OpenedTabsRecyclerViewAdpater.OnItemClickListener listener){
        this.mListener = listener;
    }

}
