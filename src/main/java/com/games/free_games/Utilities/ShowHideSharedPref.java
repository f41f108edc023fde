/*
 * Keeps the hidden app names as a string set in the private showhide preferences, apart from
 * SavePref's, and rewrites the whole set on each change.
 */
package com.games.free_games.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The names of the apps that the user has hidden.
 */
public class ShowHideSharedPref {

    private static final String HIDE_LIST = "hidelist";

    public void addtohide(Context context, String app_name) {
        update(context, app_name, true);
    }

    public void removefromhide(Context context, String app_name) {
        update(context, app_name, false);
    }

    /**
     * Null while nothing has been stored.
     */
    public List<String> getshowhide(Context context) {
        Set<String> names = getPreferences(context).getStringSet(HIDE_LIST, null);
        // Once any change has been stored, this is a list, possibly empty, rather than null; its
        // order follows the set, not the order in which apps were hidden.
        return names == null ? null : new ArrayList<>(names);
    }

    private void update(Context context, String app_name, boolean hide) {
        SharedPreferences preferences = getPreferences(context);
        // Edits a copy, since the set that getStringSet returns must not be changed in place.
        // Adding a name already present, or removing an absent one, leaves the set as it was.
        Set<String> names = new HashSet<>(preferences.getStringSet(HIDE_LIST, new HashSet<String>()));
        if (hide) {
            names.add(app_name);
        } else {
            names.remove(app_name);
        }
        preferences.edit().putStringSet(HIDE_LIST, names).apply();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("showhide", Context.MODE_PRIVATE);
    }
}
