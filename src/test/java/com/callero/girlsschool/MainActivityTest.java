package com.callero.girlsschool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.gardevia.android.GardeviaGA;

import df.er.sd.br.AdView;
import df.er.sd.os.PointsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller of the latest launch in this test; tests use it to pause, resume or destroy
     * that activity.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void clearOnlineConfig() {
        // System properties outlive a test, so a leftover value here would switch the ads on in
        // the next test's launch.
        System.clearProperty("online.mykey");
    }

    private MainActivity launch(boolean adsOn) {
        if (adsOn) {
            System.setProperty("online.mykey", "true");
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void idle(long millis) {
        // Runs the main-looper tasks that come due within the given time and moves the looper's
        // clock forward by that much; 0 runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    /** The data of this launch's events: events that an earlier test left waiting go out too. */
    private static List<String> events(String id) throws Exception {
        List<String> data = new ArrayList<String>();
        for (String line : logs("GARDEVIA")) {
            JSONObject event = new JSONObject(line);
            // Only events stamped with the current device ID are kept, and of those only the ones
            // with this id.
            if (event.getString("id").equals(id) && event.getString("device").equals(GardeviaGA.getDeviceID())) {
                data.add(event.getJSONObject("data").toString());
            }
        }
        return data;
    }

    private static List<View> banners(MainActivity activity) {
        // A banner is added through the window manager as its own window, so it is found among
        // that manager's views as a ViewGroup whose first child is an AdView, not inside the
        // content view.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        return windows.getViews().stream()
                .filter(view -> view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof AdView).toList();
    }

    @Test
    public void launchSendsDeviceIdOnceAndSessionEvents() throws Exception {
        MainActivity activity = launch(false);
        assertEquals("com.callero.girlsschool", activity.getPackageName());
        // The expected data of the account event holds only the key i, set to the device ID.
        String account = new JSONObject().put("i", GardeviaGA.getDeviceID()).toString();
        assertEquals(List.of(account), events("^u"));
        // onResume has queued the ^s event but not sent it, because that event waits for a flush.
        assertTrue(events("^s").isEmpty());

        // Pausing sends ^e, and the same flush sends the waiting ^s.
        controller.pause();
        assertEquals(1, events("^s").size());
        // d is "0" because the looper clock did not move between resume and pause.
        assertEquals(List.of("{\"d\":\"0\"}"), events("^e"));
        controller.resume();
        // A second launch with the same device ID must not send the account event again, so the
        // list still holds exactly one entry.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(List.of(account), events("^u"));
    }

    @Test
    public void adsOffShowNoSpotBannerOrVideoButTheOffersWall() {
        MainActivity activity = launch(false);
        activity.showSpot();
        activity.showBanner();
        activity.showVideo();
        idle(10000);
        // No dialog was created at all, not even one that was then closed.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(banners(activity).isEmpty());

        // The offers wall does not depend on the online switch; idle(0) runs a show that was
        // posted to the main thread.
        activity.showOffers();
        idle(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void spotShowsAndCloses() {
        MainActivity activity = launch(true);
        activity.showSpot();
        Dialog spot = ShadowDialog.getLatestDialog();
        assertTrue(spot.isShowing());
        // With 0, closeSpot dismisses the showing spot and returns false; a second call, with no
        // spot showing, returns true.
        assertFalse(activity.closeSpot(0));
        assertFalse(spot.isShowing());
        assertTrue(activity.closeSpot(0));

        activity.showSpot();
        // With 1 the result is true after a showing spot is closed, and with 2 the result is true
        // when no spot is showing.
        assertTrue(activity.closeSpot(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.closeSpot(2));
    }

    @Test
    public void bannerIsOneFullWidthBottomWindow() {
        MainActivity activity = launch(true);
        activity.showBanner();
        // A second showBanner while one is up must not add a second window.
        activity.showBanner();
        idle(0);
        List<View> banners = banners(activity);
        assertEquals(1, banners.size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) banners.get(0).getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // Destroying the activity must remove the banner window from the window manager.
        controller.destroy();
        assertTrue(banners(activity).isEmpty());
    }

    @Test
    public void videoPlayedToTheEndRewardsAndBackingOutDoesNot() {
        MainActivity activity = launch(true);
        activity.showVideo();
        // Nothing reaches Unity before the five-second play time has passed.
        idle(0);
        assertTrue(logs("Unity").isEmpty());
        // The delayed completion now runs. Unity hears VideoSucessOrNot(1) and the reward toast
        // appears.
        idle(5000);
        assertEquals(List.of("Camera.VideoSucessOrNot(1)"), logs("Unity"));
        assertEquals("您获得了1个金币的奖励", ShadowToast.getTextOfLatestToast());

        activity.showVideo();
        idle(0);
        ShadowDialog.getLatestDialog().onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要退出视频", shadowOf(ask).getMessage());
        // Confirming dismisses the video and reports an interrupt. When the completion fires later
        // it finds the dialog gone and does nothing, so only VideoSucessOrNot(0) is added.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(5000);
        assertEquals(List.of("Camera.VideoSucessOrNot(1)", "Camera.VideoSucessOrNot(0)"), logs("Unity"));
        assertEquals("视频未播放完成，无法获取奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerTakenOnTheWallToastsAndUpdatesPoints() {
        MainActivity activity = launch(false);
        activity.showOffers();
        idle(0);
        ViewGroup wall = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The click awards 100 points and tells the earn listeners. The activity shows the order
        // message as a toast and passes the new balance to Unity as 100.0.
        wall.getChildAt(0).performClick();
        assertEquals("完成任务，获得100积分", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Camera.UpdatePoints(100.0)"), logs("Unity"));
    }

    @Test
    public void pointsChangesReachUnityAndOverspendIsRefused() {
        MainActivity activity = launch(false);
        // Starting from zero, awarding 12 and spending 5 leaves 7. Spending 8 is more than 7, and
        // 0 is not a positive award, so both return false. Only the two changes that succeeded
        // reach Unity, each carrying the new balance.
        assertTrue(activity.awardPoints(12));
        assertTrue(activity.spendPoints(5));
        assertFalse(activity.spendPoints(8));
        assertFalse(activity.awardPoints(0));
        assertEquals(7f, activity.queryPoints(), 0);
        assertEquals(List.of("Camera.UpdatePoints(12.0)", "Camera.UpdatePoints(7.0)"), logs("Unity"));
    }

    @Test
    public void tipsFromAnotherThreadToastOnTheMainThread() throws Exception {
        final MainActivity activity = launch(false);
        // This thread only posts the toast to the main thread, so no toast exists until the main
        // looper is idled.
        Thread unity = new Thread(() -> activity.showTipsInUiThread("提示", Toast.LENGTH_SHORT));
        unity.start();
        unity.join();
        assertNull(ShadowToast.getLatestToast());
        idle(0);
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyEndsTheWallAndPointsNotifications() {
        MainActivity activity = launch(false);
        activity.showOffers();
        idle(0);
        Dialog wall = ShadowDialog.getLatestDialog();
        // Stopping and destroying the activity must dismiss the wall.
        controller.pause().stop().destroy();
        assertFalse(wall.isShowing());
        // The points account for the same application context is the same instance, so this award
        // would reach the activity if it were still registered. No Unity line shows that it is
        // not.
        PointsManager.getInstance(activity).awardPoints(5);
        assertTrue(logs("Unity").isEmpty());
    }
}
