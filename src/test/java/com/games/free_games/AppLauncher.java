/*
 * Runs the whole start-up once and reports what a user would see. It grants storage, starts the
 * splash and waits up to 15 seconds for it to move on. It then builds Mainpage from the splash's
 * intent and lets it settle. Finally it prints the ad settings and the visible names in the three
 * lists, then draws the main window into target/mainpage.png.
 */
package com.games.free_games;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.games.free_games.Activities.Mainpage;
import com.games.free_games.Activities.SplashActivity;
import com.games.free_games.Utilities.Glob;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as a user starts it: README's start command,
 * `mvn -q test -Dtest=AppLauncher`. Surefire's default patterns leave it out of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Test
    public void launch() throws Exception {
        // The user grants storage on the system dialog.
        grantStorage();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = runSplash(15);
        // A toast here means the splash gave up on the server; runSplash returns as soon as one
        // shows.
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("The ad-settings server at " + Glob._Start + " did not answer: the splash shows the toast \""
                    + ShadowToast.getTextOfLatestToast() + "\" and goes on with the default settings.");
        }
        // Null when the 15 seconds ran out, or when a toast came before any start.
        if (intent == null) {
            System.out.println("The splash did not open the main page.");
            return;
        }

        Mainpage mainpage = Robolectric.buildActivity(Mainpage.class, intent).setup().get();
        // Twenty rounds of 100 ms of looper time and 50 ms of real time give background work the
        // chance to post its results.
        for (int i = 0; i < 20; i++) {
            // Glide loads the logos on threads of its own.
            idle(100);
            Thread.sleep(50);
        }
        System.out.println("Ad settings: interstitial_priority " + Glob.interstitial_priority + ", first network " + Glob.mLoadAds);
        System.out.println("Recent: " + texts((RecyclerView) mainpage.findViewById(R.id.recentrv), R.id.appnametv));
        System.out.println("Most seen: " + texts((RecyclerView) mainpage.findViewById(R.id.mostseenrv), R.id.appnametv));
        System.out.println("All apps: " + texts((RecyclerView) mainpage.findViewById(R.id.allappsrv), R.id.appnametv));

        View screen = mainpage.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode gives real
        // pixels to draw into.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/mainpage.png")) {
            // PNG is lossless, so a quality of 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/mainpage.png");
    }
}
