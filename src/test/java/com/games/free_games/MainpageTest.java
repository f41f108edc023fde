/*
 * Robolectric tests of the main page. They tap rows of the all-apps, recent and most-seen lists
 * and check the "loadurl" extra of the next started activity. They also cover how interstitial
 * calls rotate between networks, the search box, the show/hide dialog, night mode and the in-house
 * ad dialog. The page reads Glob's static fields, chiefly interstitial_priority and mLoadAds, on
 * each ad call, so a test sets them just before it taps. idle moves time on so that posted and
 * delayed work, such as ad callbacks, runs before the asserts.
 */
package com.games.free_games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.games.free_games.Activities.Mainpage;
import com.games.free_games.Activities.WebViewActivity;
import com.games.free_games.Adapters.InterAdsRecyclerViewAdpater;
import com.games.free_games.Models.InterAdsModel;
import com.games.free_games.Utilities.DBHelper;
import com.games.free_games.Utilities.Glob;
import com.games.free_games.interfaces.OnClickAdsListner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainpageTest extends AppTest {

    /**
     * URLs expected for rows 0, 1 and 2 of the all-apps list, whose names run 2048, Chess, Sudoku,
     * Solitaire, Tetris.
     */
    private static final String LINK_2048 = "https://play2048.co/";
    private static final String LINK_CHESS = "https://lichess.org/";
    private static final String LINK_SUDOKU = "https://sudoku.com/";

    private static RecyclerView list(Mainpage mainpage, int id) {
        return mainpage.findViewById(id);
    }

    /**
     * Clicks the laid-out row at this child index, idles a second for the ad step, and returns the
     * URL the page started. If nothing started, nextStartedActivity is null and this throws, so
     * use it only where a start is expected.
     */
    private static String tap(RecyclerView allapps, int position) {
        allapps.getChildAt(position).performClick();
        idle(1000);
        return nextStartedActivity().getStringExtra("loadurl");
    }

    /**
     * Starts the main page, opens the apps at these positions of all apps under priority "3",
     * which goes on at once, and comes back to the page.
     */
    private static Mainpage startAndOpen(int... positions) {
        ActivityController<Mainpage> controller = startMainpage();
        // Under priority "3" every ad call ends with a startapp outcome (see the rotation table
        // below), so each tap goes on to the app with no in-house ad dialog in between.
        Glob.interstitial_priority = "3";
        for (int position : positions) {
            tap(list(controller.get(), R.id.allappsrv), position);
        }
        // The recent and most-seen lists are read only after a pause and resume, which is where
        // the tests expect newly opened apps to appear.
        controller.pause().resume();
        idle(100);
        return controller.get();
    }

    @Test
    public void adsRotateFbGoogleStartappThenShowInHouseAds() {
        RecyclerView allapps = list(startMainpage().get(), R.id.allappsrv);

        // From the page's starting settings, each of the first three taps still opens 2048 and
        // moves mLoadAds on: google, then startapp, then fb.
        for (String next : new String[]{"google", "startapp", "fb"}) {
            assertEquals(LINK_2048, tap(allapps, 0));
            assertEquals(next, Glob.mLoadAds);
        }
        // The fourth tap starts nothing. A dialog lists two in-house ads instead, and 2048 opens
        // only after that dialog is dismissed.
        allapps.getChildAt(0).performClick();
        idle(1000);
        assertNull(nextStartedActivity());
        Dialog interads = ShadowDialog.getLatestDialog();
        assertEquals(2, ((RecyclerView) interads.findViewById(R.id.dialogrv)).getAdapter().getItemCount());
        interads.dismiss();
        idle(10);
        assertEquals(LINK_2048, nextStartedActivity().getStringExtra("loadurl"));
    }

    @Test
    public void everyPriorityFollowsItsRotation() {
        Mainpage mainpage = startMainpage().get();
        final List<String> outcomes = new ArrayList<>();
        OnClickAdsListner listener = new OnClickAdsListner() {
            @Override
            public void OnClickInterstitialDismissed(String whichPlace, String network) {
                outcomes.add(whichPlace + " " + network);
            }

            @Override
            public void OnClickAdsUnload(String whichPlace, String network) {
                outcomes.add(whichPlace + " unload " + network);
            }

            @Override
            public void OnClickNoInternet(String whichPlace) {
                outcomes.add(whichPlace + " offline");
            }
        };
        // priority, the network that the splash starts it on, then the outcomes of three calls
        String[][] rotations = {
                {"1", "fb", "p fb", "p unload fb", "p unload fb"},
                {"2", "google", "p google", "p unload google", "p unload google"},
                {"3", "startapp", "p startapp", "p startapp", "p startapp"},
                {"4", "fb", "p fb", "p google", "p unload fb"},
                {"5", "google", "p google", "p startapp", "p unload google"},
                {"6", "fb", "p fb", "p startapp", "p unload fb"},
        };
        // Each row reruns GoogleAd and FacebookAd first. In the table, a fb or google call
        // succeeds once per row, and later calls to that network report it unloaded, while
        // startapp never does. Traced for "4" starting on fb, the calls end fb, then google, then
        // fb unloaded.
        for (String[] rotation : rotations) {
            mainpage.GoogleAd(mainpage);
            Mainpage.FacebookAd(mainpage);
            Glob.interstitial_priority = rotation[0];
            Glob.mLoadAds = rotation[1];
            outcomes.clear();
            for (int i = 0; i < 3; i++) {
                mainpage.insertAds(mainpage, listener, "p");
                idle(1000);
            }
            assertEquals("priority " + rotation[0], Arrays.asList(rotation).subList(2, 5), outcomes);
        }

        // An unknown priority such as "9" reaches none of the three callbacks, even after two
        // seconds.
        Glob.interstitial_priority = "9";
        mainpage.insertAds(mainpage, listener, "p");
        idle(2000);
        assertEquals(3, outcomes.size());

        // Offline, the call reports "p offline" after a one-second delay: nothing has arrived
        // after idle(999), and the report comes with the next millisecond.
        setOnline(false);
        mainpage.insertAds(mainpage, listener, "p");
        idle(999);
        assertEquals(3, outcomes.size());
        idle(1);
        assertEquals("p offline", outcomes.get(3));
    }

    @Test
    public void allAppsRowOpensTheAppAndListsItAsSeen() {
        ActivityController<Mainpage> controller = startMainpage();
        Mainpage mainpage = controller.get();
        Glob.interstitial_priority = "3";

        // All five apps list in this fixed order. Tapping Chess at row 1 must then put it in both
        // recent and most-seen once the page resumes.
        assertEquals(Arrays.asList("2048", "Chess", "Sudoku", "Solitaire", "Tetris"), texts(list(mainpage, R.id.allappsrv), R.id.appnametv));
        assertEquals(LINK_CHESS, tap(list(mainpage, R.id.allappsrv), 1));
        controller.pause().resume();
        idle(100);
        assertEquals(Arrays.asList("Chess"), texts(list(mainpage, R.id.recentrv), R.id.appnametv));
        assertEquals(Arrays.asList("Chess"), texts(list(mainpage, R.id.mostseenrv), R.id.appnametv));
    }

    @Test
    public void recentAndMostSeenShowThreeInOrderAndOpenOnTap() {
        // Opens Chess, Chess, Sudoku, 2048, Tetris. Recent keeps the last three distinct apps,
        // newest first, so Chess drops out. Most-seen puts Chess (two opens) first, and the
        // one-open apps follow newest first, so Sudoku drops out.
        Mainpage mainpage = startAndOpen(1, 1, 2, 0, 4);

        RecyclerView recent = list(mainpage, R.id.recentrv);
        RecyclerView mostseen = list(mainpage, R.id.mostseenrv);
        assertEquals(Arrays.asList("Tetris", "2048", "Sudoku"), texts(recent, R.id.appnametv));
        assertEquals(Arrays.asList("Chess", "Tetris", "2048"), texts(mostseen, R.id.appnametv));
        // A tap on a recent or most-seen image starts the app with no idle before the check, so
        // these rows skip the ad step that tap() waits for.
        row(recent, 2, R.id.imageiv).performClick();
        assertEquals(LINK_SUDOKU, nextStartedActivity().getStringExtra("loadurl"));
        row(mostseen, 0, R.id.imageiv).performClick();
        assertEquals(LINK_CHESS, nextStartedActivity().getStringExtra("loadurl"));
    }

    @Test
    public void offlineTapShowsTheDialogAndRetryOpensTheApp() {
        Mainpage mainpage = startAndOpen(1);
        setOnline(false);

        row(list(mainpage, R.id.recentrv), 0, R.id.imageiv).performClick();
        idle(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Retry while still offline closes that dialog and opens a new one. Once online, retry
        // starts Chess at once, and the most-seen list below follows the same path.
        dialog.findViewById(R.id.retrybtn).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        setOnline(true);
        dialog.findViewById(R.id.retrybtn).performClick();
        assertEquals(LINK_CHESS, nextStartedActivity().getStringExtra("loadurl"));

        setOnline(false);
        row(list(mainpage, R.id.mostseenrv), 0, R.id.imageiv).performClick();
        idle(10);
        assertNull(nextStartedActivity());
        setOnline(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.retrybtn).performClick();
        assertEquals(LINK_CHESS, nextStartedActivity().getStringExtra("loadurl"));
    }

    @Test
    public void namesWithEmptyWordsShowInEveryList() {
        ActivityController<Mainpage> controller = startMainpage();
        Mainpage mainpage = controller.get();
        // Chess (id 2) is renamed to 'chess  CLUB', with a doubled space and mixed case. Every
        // list must show "Chess Club": each word capitalised and the empty word between the spaces
        // dropped.
        new DBHelper(mainpage).getWritableDatabase().execSQL("UPDATE apps SET app_name = 'chess  CLUB' WHERE id = 2");
        Glob.interstitial_priority = "3";
        tap(list(mainpage, R.id.allappsrv), 1);
        controller.pause().resume();
        idle(100);
        assertEquals(Arrays.asList("Chess Club"), texts(list(mainpage, R.id.mostseenrv), R.id.appnametv));

        shadowOf(mainpage).clickMenuItem(R.id.showhide);
        idle(100);
        assertEquals("Chess Club", texts((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogrv), R.id.tvName).get(1));

        // The in-house ad dialog applies the same name rule, here built directly from one model
        // named 'word  PUZZLE'.
        ArrayList<InterAdsModel> ads = new ArrayList<>(Arrays.asList(new InterAdsModel("word  PUZZLE", "", "id=a.b")));
        Dialog interads = WebViewActivity.showListDialog(mainpage, new InterAdsRecyclerViewAdpater(mainpage, ads));
        idle(100);
        assertEquals(Arrays.asList("Word Puzzle"), texts((RecyclerView) interads.findViewById(R.id.dialogrv), R.id.txt_appname));
    }

    @Test
    public void searchNarrowsTheListsAndEmptyTextBringsAllBack() {
        Mainpage mainpage = startAndOpen(2);

        EditText search = mainpage.findViewById(R.id.searchet);
        // Of the five names only Chess contains "ss", and Sudoku, the one app opened here, does
        // not, so recent and most-seen empty out. Empty text restores all five and the opened app.
        search.setText("ss");
        idle(100);
        assertEquals(Arrays.asList("Chess"), texts(list(mainpage, R.id.allappsrv), R.id.appnametv));
        assertEquals(0, list(mainpage, R.id.recentrv).getAdapter().getItemCount());
        assertEquals(0, list(mainpage, R.id.mostseenrv).getAdapter().getItemCount());
        search.setText("");
        idle(100);
        assertEquals(5, list(mainpage, R.id.allappsrv).getAdapter().getItemCount());
        assertEquals(1, list(mainpage, R.id.recentrv).getAdapter().getItemCount());
        assertEquals(1, list(mainpage, R.id.mostseenrv).getAdapter().getItemCount());
    }

    @Test
    public void uncheckedAppsLeaveTheListsUntilCheckedAgain() {
        Mainpage mainpage = startMainpage().get();
        // hidden is the box's state before the click. On the first pass Chess is checked, and
        // unchecking it takes Chess off the all-apps list. On the second pass checking it brings
        // Chess back, so the choice carries across openings of the dialog.
        for (boolean hidden : new boolean[]{true, false}) {
            shadowOf(mainpage).clickMenuItem(R.id.showhide);
            Dialog dialog = ShadowDialog.getLatestDialog();
            idle(100);
            CheckBox chess = (CheckBox) row((RecyclerView) dialog.findViewById(R.id.dialogrv), 1, R.id.chkSelected);
            assertEquals(hidden, chess.isChecked());
            chess.performClick();
            dialog.dismiss();
            idle(100);
            assertEquals(!hidden, texts(list(mainpage, R.id.allappsrv), R.id.appnametv).contains("Chess"));
        }
    }

    @Test
    public void nightModeDarkensThePageAndTheRows() {
        Mainpage mainpage = startMainpage().get();
        // The nightmode item sets the page background to darkbg and row text to darktext. The cast
        // below requires the background to be a ColorDrawable.
        shadowOf(mainpage).clickMenuItem(R.id.nightmode);
        idle(100);
        assertEquals(mainpage.getResources().getColor(R.color.darkbg),
                ((ColorDrawable) mainpage.findViewById(R.id.mainlayout).getBackground()).getColor());
        assertEquals(mainpage.getResources().getColor(R.color.darktext),
                ((TextView) row(list(mainpage, R.id.allappsrv), 0, R.id.appnametv)).getCurrentTextColor());
    }

    @Test
    public void inHouseAdOpensTheStoreAppOrElseTheStorePage() {
        Mainpage mainpage = startMainpage().get();
        // Calling OnClickAdsUnload directly opens the in-house ad dialog, whose first row is the
        // word_puzzle app.
        mainpage.OnClickAdsUnload(LINK_2048, "fb");
        RecyclerView interads = ShadowDialog.getLatestDialog().findViewById(R.id.dialogrv);
        idle(100);
        // With no browser registered the row opens a market: URL. After installBrowser registers
        // one, the same row opens the web store page.
        interads.getChildAt(0).performClick();
        assertEquals("market://details?id=com.games.word_puzzle", nextStartedActivity().getDataString());

        installBrowser("com.android.chrome");
        interads.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.games.word_puzzle", nextStartedActivity().getDataString());
    }
}
