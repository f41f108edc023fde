/*
 * Robolectric tests of the splash screen. It fetches ad settings from the URL in Glob._Start,
 * copies an entry into Glob's static fields, and starts Mainpage in every case tried: bad replies,
 * no server, no connection and any permission answer. serve() runs a local HttpServer on a free
 * port that returns one fixed body for every path, and the @After hook stops it.
 */
package com.games.free_games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.games.free_games.Activities.Mainpage;
import com.games.free_games.Activities.SplashActivity;
import com.games.free_games.Utilities.Glob;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SplashActivityTest extends AppTest {

    /**
     * Template for one settings entry. %1$s is the priority and goes into every value, so each
     * value can be traced to its entry: priority 2 gives fb_Interstitial "fi2" and ad_loading_time
     * "2000". %2$s adds the inner_native field when present.
     */
    private static final String SETTINGS = "{\"fb_native\":\"fn%1$s\",\"fb_native_banner\":\"fnb%1$s\",\"fb_Interstitial\":\"fi%1$s\","
            + "\"fb_banner\":\"fb%1$s\",\"fb_medium_rectangle\":\"fmr%1$s\",\"fb_rewarded_video\":\"frv%1$s\",\"google_banner\":\"gb%1$s\","
            + "\"google_interstial\":\"gi%1$s\",\"google_rewarded_video\":\"grv%1$s\",\"google_native_banner\":\"gnb%1$s\","
            + "\"ad_loading_time\":\"%1$s000\",\"front_native\":\"%1$s\",\"interstitial_priority\":\"%1$s\"%2$s}";

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Serves the body as the ad-settings server and points Glob._Start at it.
     */
    private void serve(String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Glob._Start = "http://127.0.0.1:" + server.getAddress().getPort() + "/settings";
    }

    private static String element(int priority, boolean complete) {
        return String.format(SETTINGS, priority, complete ? ",\"inner_native\":\"1\"" : "");
    }

    @Test
    public void onlineSettingsFillGlobAndOpenMainpage() throws Exception {
        grantStorage();
        // The asserts show that the second entry, priority 2, is the one copied, and that priority
        // 2 starts on google.
        serve("{\"data\":[" + element(3, true) + "," + element(2, true) + "]}");
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent intent = runSplash(10);

        assertEquals(Mainpage.class.getName(), intent.getComponent().getClassName());
        assertEquals("fi2", Glob.fb_Intestitial);
        assertEquals("gi2", Glob.Interstitial);
        assertEquals("2000", Glob.Timer);
        assertEquals("2", Glob.interstitial_priority);
        assertEquals("google", Glob.mLoadAds);
    }

    @Test
    public void badSettingsOrNoServerStillOpenMainpage() throws Exception {
        grantStorage();
        for (String reply : new String[]{"{\"data\":[" + element(5, false) + "]}", "{}", "{\"data\":[]}"}) {
            serve(reply);
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertEquals(reply, Mainpage.class.getName(), runSplash(10).getComponent().getClassName());
            server.stop(0);
        }
        // Timer ends as "5000", the ad_loading_time of the entry that lacks inner_native, so that
        // entry was still read.
        assertEquals("5000", Glob.Timer);

        // Nothing listens at Glob._Start now. Mainpage still opens, and exactly one toast is shown
        // in the whole test.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(Mainpage.class.getName(), runSplash(10).getComponent().getClassName());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void offlineDefaultsOpenMainpageAfterOneSecond() {
        grantStorage();
        setOnline(false);
        // Cleared so that the assert below shows the offline path sets the defaults.
        Glob.interstitial_priority = null;
        Robolectric.buildActivity(SplashActivity.class).create();

        // Offline, Mainpage starts after exactly one second, not before.
        idle(999);
        assertNull(nextStartedActivity());
        idle(1);
        assertEquals(Mainpage.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("0", Glob.interstitial_priority);
        assertEquals("fb", Glob.mLoadAds);
        assertEquals("ca-app-pub-3940256099942544/10312", Glob.Interstitial);
    }

    @Test
    public void permissionAnswerGoesOnEvenWhenEmpty() {
        setOnline(false);
        // Without grantStorage, setup asks for permissions. Both answers below, empty and both
        // denied, still lead to Mainpage.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStartedActivity().getAction());

        splash.onRequestPermissionsResult(SplashActivity.RequestPermissionCode, new String[0], new int[0]);
        idle(1000);
        assertEquals(Mainpage.class.getName(), nextStartedActivity().getComponent().getClassName());

        splash.onRequestPermissionsResult(SplashActivity.RequestPermissionCode, new String[0],
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(1000);
        assertEquals(Mainpage.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
