/*
 * Gives the Robolectric tests helpers that drive the emulated device: the network state that
 * Glob.isOnline reads, the main looper's clock, permissions, started activities and installed
 * browsers. startMainpage and runSplash both move from SplashActivity to Mainpage by taking the
 * intent the splash started and building Mainpage from it. Robolectric records started activities
 * instead of launching them, which is why this hand-off is needed.
 */
package com.games.free_games;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.games.free_games.Activities.Mainpage;
import com.games.free_games.Activities.SplashActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: the network switch, the clock, and the app started as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static void setOnline(boolean online) {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi info makes Glob.isOnline true, and a null active network makes it
        // false.
        shadowOf(connectivityManager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due, without real
        // waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    protected static Intent nextStartedActivity() {
        // Each call takes the oldest recorded start off the queue, so each intent is returned only
        // once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Volley answers on a thread of its own: the main looper runs until the splash has done
     * something or the time is up.
     */
    protected static Intent runSplash(long seconds) throws InterruptedException {
        // Real time, not looper time, bounds the wait, because the answer comes from another
        // thread. Each round gives 100 ms of looper time and 20 ms of real sleep.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Intent intent = nextStartedActivity();
            // Returns at the first sign of either: the intent if there is one, or null after a
            // toast alone.
            if (intent != null || ShadowToast.shownToastCount() > 0) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Starts the app at its splash screen, offline so that it takes its fixed ad settings, and goes
     * on to the Mainpage that the splash opens, back online.
     */
    protected static ActivityController<Mainpage> startMainpage() {
        grantStorage();
        setOnline(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Whatever the splash started within this second of looper time becomes the intent; if it
        // started nothing, the intent is null.
        idle(1000);
        Intent intent = nextStartedActivity();
        setOnline(true);
        ActivityController<Mainpage> mainpage = Robolectric.buildActivity(Mainpage.class, intent).setup();
        idle(100);
        return mainpage;
    }

    /**
     * Makes startActivity fail as on a device for what no installed app handles, and installs a
     * browser in the given package.
     */
    protected static void installBrowser(String packageName) {
        // With this on, startActivity throws ActivityNotFoundException for an intent that nothing
        // resolves, which is what sends showBrowsers to its fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName(packageName, packageName + ".Browser");
        packageManager.addActivityIfNotPresent(browser);
        // Only view intents for https in the default category reach this browser, so an intent set
        // to another package still fails first.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, filter);
    }

    protected static List<String> texts(RecyclerView recyclerView, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Only attached children are read, so rows off screen are missing and the order is
            // layout order.
            texts.add(((TextView) recyclerView.getChildAt(i).findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    protected static View row(RecyclerView recyclerView, int position, int viewId) {
        // position counts attached children, not adapter positions.
        return recyclerView.getChildAt(position).findViewById(viewId);
    }
}
