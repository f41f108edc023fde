/*
 * Robolectric tests of the in-app browser. Each test starts WebViewActivity with a "loadurl" extra
 * and checks the page the WebView last loaded, the static open-tabs list and its counter text, the
 * app strip, the opened-tabs dialog and the other-browser chooser.
 */
package com.games.free_games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.games.free_games.Activities.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class WebViewActivityTest extends AppTest {

    private static final String PAGE = "https://play2048.co/";
    private WebViewActivity browser;

    @Before
    public void openPage() {
        // tabsarraylist is static, so tabs from an earlier test would stay in it and upset the
        // counts.
        WebViewActivity.tabsarraylist.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("loadurl", PAGE);
        browser = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        idle(100);
    }

    private String loadedUrl() {
        return shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private RecyclerView dialogList(int buttonId) {
        browser.findViewById(buttonId).performClick();
        idle(100);
        // The latest dialog is the one the button just opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialogrv);
    }

    @Test
    public void loadsTheUrlAsATabAndCountsIt() {
        assertEquals(PAGE, loadedUrl());
        assertEquals(Arrays.asList(PAGE), WebViewActivity.tabsarraylist);
        assertEquals("1", WebViewActivity.openedtabstv.getText().toString());
    }

    @Test
    public void appsStripLoadsTheAppAsANewTab() {
        RecyclerView strip = browser.findViewById(R.id.socialrv);
        assertEquals("Chess", ((TextView) row(strip, 1, R.id.appnametv)).getText().toString());
        // Row 1 of the strip, Chess, loads lichess as a second tab, and the counter goes to 2.
        strip.getChildAt(1).performClick();
        assertEquals("https://lichess.org/", loadedUrl());
        assertEquals(Arrays.asList(PAGE, "https://lichess.org/"), WebViewActivity.tabsarraylist);
        assertEquals("2", WebViewActivity.openedtabstv.getText().toString());
    }

    @Test
    public void openedTabsLoadOnTapAndCloseOnCancel() {
        ((RecyclerView) browser.findViewById(R.id.socialrv)).getChildAt(1).performClick();

        // Tapping a tab's name loads its URL and closes the dialog. Its cancel icon removes that
        // tab, here the first page, and also closes it.
        row(dialogList(R.id.openedtabstv), 0, R.id.linknametv).performClick();
        assertEquals(PAGE, loadedUrl());
        assertFalse(WebViewActivity.dialogforopenedtabs.isShowing());

        row(dialogList(R.id.openedtabstv), 0, R.id.canceltabiv).performClick();
        assertEquals(Arrays.asList("https://lichess.org/"), WebViewActivity.tabsarraylist);
        assertEquals("1", WebViewActivity.openedtabstv.getText().toString());
        assertFalse(WebViewActivity.dialogforopenedtabs.isShowing());
    }

    @Test
    public void anotherBrowserOpensThePageInItsPackageOrAnyBrowser() {
        installBrowser("com.android.chrome");
        RecyclerView browsers = dialogList(R.id.browserbtn);

        // With one browser registered, row 0 targets its package, and row 1 leaves the package
        // unset so any browser may take the intent.
        row(browsers, 0, R.id.browsername).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PAGE, intent.getDataString());
        assertEquals("com.android.chrome", intent.getPackage());

        row(browsers, 1, R.id.browsername).performClick();
        intent = nextStartedActivity();
        assertEquals(PAGE, intent.getDataString());
        assertNull(intent.getPackage());
    }
}
