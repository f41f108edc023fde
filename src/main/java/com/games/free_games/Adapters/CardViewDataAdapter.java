/*
 * Binds each ShowHideSocialMediaModel to a row that shows a capitalised name and a checkbox. The
 * checkbox state comes from a hide list kept through ShowHideSharedPref, not only from the model's
 * own flag. On bind, the row is themed from the night-mode preference and is checked unless its
 * name is in the hide list. On click, the model's selected flag is updated and the name is added
 * to or removed from the hide list. Names pass through getCapsSentences both when stored and when
 * looked up, and the lookup also ignores case.
 */
package com.games.free_games.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.games.free_games.Activities.SplashActivity;
import com.games.free_games.Models.ShowHideSocialMediaModel;
import com.games.free_games.R;
import com.games.free_games.Utilities.PrefKeyConstant;
import com.games.free_games.Utilities.SavePref;
import com.games.free_games.Utilities.ShowHideSharedPref;

import java.util.Iterator;
import java.util.List;

public class CardViewDataAdapter extends RecyclerView.Adapter<CardViewDataAdapter.ViewHolder> {

    List<ShowHideSocialMediaModel> stList;
    Context context;
    /**
     * Helper that reads and writes the hide list; one is created per adapter.
     */
    ShowHideSharedPref showHideSharedPref;
    public CardViewDataAdapter(List<ShowHideSocialMediaModel> st, Context context) {
        this.stList = st;
        this.context= context;
        showHideSharedPref=new ShowHideSharedPref();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view =  layoutInflater.inflate(R.layout.cardview_row, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //Binding data
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.tvName.setText(getCapsSentences(stList.get(i).getApp_name()));
        viewHolder.tvName.setTypeface(SplashActivity.ralewayfont);
        // This is only a provisional state taken from the model; the hide-list check below
        // overwrites it, so the stored list wins over the model's flag.
        viewHolder.chkSelected.setChecked(stList.get(i).getSelected());
        // The model is tagged on the checkbox so the click handler can reach this row's model
        // directly.
        viewHolder.chkSelected.setTag(stList.get(i));
        new SavePref(context);
        Boolean shownightmode = SavePref.getNightMode(PrefKeyConstant.shownightmode);
        if (shownightmode) {
            viewHolder.linearlayout.setBackgroundColor(context.getResources().getColor(R.color.darkbg));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.darktext));
        } else {
            viewHolder.linearlayout.setBackgroundColor(context.getResources().getColor(R.color.lightbg));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.lighttext));
        }
        // Items stored in the hide list are shown unchecked
        if (checkSeenItem(getCapsSentences(stList.get(i).getApp_name()))){
            viewHolder.chkSelected.setChecked(false);
        }
        else {
            viewHolder.chkSelected.setChecked(true);
        }

        viewHolder.chkSelected.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                ShowHideSocialMediaModel shm = (ShowHideSocialMediaModel) cb.getTag();
                shm.setSelected(cb.isChecked());
                // Also updates the list entry at the position captured when the listener was
                // attached; when that entry is the tagged object, this repeats the previous line.
                stList.get(i).setSelected(cb.isChecked());
                // Unchecking hides the app and checking shows it again, each keyed by the
                // capitalised name so that checkSeenItem can match it later.
                if(!cb.isChecked())
                {
                    showHideSharedPref.addtohide(context,getCapsSentences(stList.get(i).getApp_name()));
                }
                else if(cb.isChecked())
                {
                    showHideSharedPref.removefromhide(context,getCapsSentences(stList.get(i).getApp_name()));
                }
            }
        });
    }

    /**
     * Lower-cases the name, then upper-cases the first letter of each space-separated word and
     * drops empty words, so "FOO  bar" becomes "Foo Bar". A leading space gives an empty first
     * word, so " ab" becomes " Ab". A null name throws.
     */
    private String getCapsSentences(String app_name) {
        String tmp = app_name.toLowerCase();
        String[] words=tmp.split(" ");
        StringBuilder ret = new StringBuilder();
        for(int i=0;i<words.length;i++) {
            String word=words[i];
            if(i>0 && word.length()>0) {
                ret.append(" ");
            }
            if(word.length()>0) {
                String by=word.substring(0, 1).toUpperCase()+word.substring(1);
                ret.append(by);
            }
        }
        return ret.toString();
    }

    // return total item from List
    @Override
    public int getItemCount() {
        return stList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public CheckBox chkSelected;
        LinearLayout linearlayout;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvName = itemLayoutView.findViewById(R.id.tvName);
            linearlayout = itemLayoutView.findViewById(R.id.linearlayout);
            chkSelected = itemLayoutView.findViewById(R.id.chkSelected);

        }

    }

    /**
     * Returns true as soon as any stored entry equals vName ignoring case; a null or empty list
     * gives false.
     */
    public boolean checkSeenItem(String vName) {
        List mostSeen = showHideSharedPref.getshowhide(context);
        Boolean situation = false;
        if (mostSeen != null) {
            Iterator iterator = mostSeen.iterator();
            while (iterator.hasNext()) {
                String mRecent = (String) iterator.next();
                if (checkforseen(vName, mRecent)) {
                    Log.d("Check", mRecent + "");
                    situation = true;
                    break;
                }
            }
        }
        return situation;
    }

    public boolean checkforseen(String vName, String mRecent) {
        if (vName.equalsIgnoreCase(mRecent)) {
            return true;
        }
        return false;
    }
}
