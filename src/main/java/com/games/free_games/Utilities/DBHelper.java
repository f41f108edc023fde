/*
 * Keeps the app list in one SQLite table, created and seeded with five rows when the database is
 * first opened. Every list is answered through getApps, which runs one query and then drops the
 * names found in the hide list. recordOpening raises an app's count and last-opened time, and
 * those two columns decide the recent and most-seen lists.
 */
package com.games.free_games.Utilities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.games.free_games.Models.DBSocialMediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The web apps of the main page: one table, seeded on create, that also keeps how often and when
 * each app was last opened. Apps in ShowHideSharedPref's hide list are left out of the lists
 * that are shown, compared ignoring case as CardViewDataAdapter stores them capitalised.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Rows of name, logo and link, in the order of the insert's three placeholders; each row's
     * place here becomes its id and so its position in all apps.
     */
    private static final String[][] SEED_APPS = {
            {"2048", "file:///android_asset/logos/2048.png", "https://play2048.co/"},
            {"chess", "file:///android_asset/logos/chess.png", "https://lichess.org/"},
            {"sudoku", "file:///android_asset/logos/sudoku.png", "https://sudoku.com/"},
            {"solitaire", "file:///android_asset/logos/solitaire.png", "https://www.solitr.com/"},
            {"tetris", "file:///android_asset/logos/tetris.png", "https://tetris.com/play-tetris"},
    };

    private Context context;

    public DBHelper(Context context) {
        super(context, "apps.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apps (id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, img_logo_url TEXT,"
                + " app_link TEXT, times_opened INTEGER DEFAULT 0, last_opened INTEGER DEFAULT 0)");
        for (String[] app : SEED_APPS) {
            // Bound arguments keep names and links out of the SQL text; times_opened and
            // last_opened start at 0 from their column defaults.
            db.execSQL("INSERT INTO apps (app_name, img_logo_url, app_link) VALUES (?, ?, ?)", app);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every app, hidden ones too, for the show / hide list.
     */
    public ArrayList<DBSocialMediaModel> getAllApps() {
        return getApps(null, "id", false);
    }

    public ArrayList<DBSocialMediaModel> getVisibleApps() {
        return getApps(null, "id", true);
    }

    public ArrayList<DBSocialMediaModel> getRecentApps() {
        // times_opened > 0 keeps out apps never opened; the most recently opened comes first.
        return getApps("times_opened > 0", "last_opened DESC", true);
    }

    public ArrayList<DBSocialMediaModel> getMostSeenApps() {
        // Ties in count go to the app opened last: of two apps opened twice each, the one with the
        // higher last_opened comes first.
        return getApps("times_opened > 0", "times_opened DESC, last_opened DESC", true);
    }

    /**
     * Counts an opening. The time is kept above every earlier one, so two openings within the
     * same millisecond still keep their order.
     */
    public void recordOpening(int id) {
        // Example: if the highest last_opened is 1000 and the clock reads 1000, the row gets
        // MAX(1000, 1001) = 1001. With the clock at 1500, it gets 1500.
        getWritableDatabase().execSQL("UPDATE apps SET times_opened = times_opened + 1,"
                + " last_opened = MAX(?, (SELECT MAX(last_opened) FROM apps) + 1) WHERE id = ?",
                new Object[]{System.currentTimeMillis(), id});
    }

    private ArrayList<DBSocialMediaModel> getApps(String selection, String orderBy, boolean withoutHidden) {
        // Only the shown lists read the hide list; with null, nothing is dropped.
        List<String> hidden = withoutHidden ? new ShowHideSharedPref().getshowhide(context) : null;
        ArrayList<DBSocialMediaModel> apps = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("apps", new String[]{"id", "app_name", "img_logo_url", "app_link"},
                selection, null, null, null, orderBy);
        // Columns are read by their place in the projection: id, name, logo, link.
        while (cursor.moveToNext()) {
            DBSocialMediaModel app = new DBSocialMediaModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
            // Hidden rows are dropped after the query, so the order set by orderBy stays.
            if (!isHidden(hidden, app.getApp_name())) {
                apps.add(app);
            }
        }
        cursor.close();
        return apps;
    }

    private boolean isHidden(List<String> hidden, String app_name) {
        // A null list, as getshowhide returns before anything has been stored, hides nothing.
        if (hidden != null) {
            for (String name : hidden) {
                if (name.equalsIgnoreCase(app_name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
