/*
 * Launches MainActivity once under Robolectric and prints each Unity-facing call beside its
 * result, asserting nothing. Because ShadowLog is streamed to standard output, the GARDEVIA event
 * lines and the Unity messages print among the results, in the order they happened. Whether the
 * spot, banner and video appear depends on the online.mykey property given on the command line.
 */
package com.callero.girlsschool;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start (not a test): Android launches MainActivity, then this calls what the game's Unity
 * scripts call and prints what comes back. mvn -q test -Dtest=UnityHostExample [-Donline.mykey=true]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Without this stream, log lines are only kept in memory and would not show in the printed
        // run.
        ShadowLog.stream = System.out;
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("package: " + game.getPackageName());
        System.out.println("awardPoints(30): " + game.awardPoints(30));
        System.out.println("spendPoints(10): " + game.spendPoints(10));
        // 1000 is more than the balance left after the first two calls (30 − 10 = 20 from an empty
        // start), so this prints false and the balance stays at 20.
        System.out.println("spendPoints(1000): " + game.spendPoints(1000));
        System.out.println("queryPoints(): " + game.queryPoints());

        game.showSpot();
        System.out.println("closeSpot(0): " + game.closeSpot(0));
        game.showBanner();
        game.showVideo();
        // Ten seconds here, which covers the five-second video when ads are on. The toast is then
        // the reward message.
        idle(10);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        game.showOffers();
        idle(0);
        ViewGroup wall = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Taking the single offer awards its points, and the activity shows the order message as a
        // toast.
        wall.getChildAt(0).performClick();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        game.showTipsInUiThread("来自 Unity 的提示", 0);
        idle(0);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * This helper takes seconds, unlike the millisecond helper in MainActivityTest.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
