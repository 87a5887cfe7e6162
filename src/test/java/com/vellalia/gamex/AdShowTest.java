/*
 * Runs MainActivity under Robolectric with a chosen channel and network state and answers the
 * privacy dialog. It then calls AdShow's show and exit methods and checks what MobAd logs under
 * its tag, the strategy kept in SPUtil's preferences, the Reward counts and when the activity
 * finishes. The channel is the static AdShow.qd, so it must be set before the activity is built,
 * because onCreate calls AdShow.init. Delayed work on the main looper runs only when a test
 * advances its clock with idle.
 */
package com.vellalia.gamex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import com.vellalia.aliyun.utils.SPUtil;
import com.vellalia.base.MobAd;
import com.vellalia.reward.RewardVideoCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdShowTest {
    private Application app;
    /**
     * The network the emulated device starts with, kept so launch can put it back after a test has
     * removed it.
     */
    private NetworkInfo connected;
    private ActivityController<MainActivity> controller;
    /**
     * JUnit builds a new test object for each test, so these counts start at zero in every test.
     */
    private final Reward reward = new Reward();

    /**
     * Counts calls rather than flagging them, so a test can tell one report from two.
     */
    static class Reward implements RewardVideoCallback {
        int completed;
        int failed;

        @Override
        public void videoCompleted() {
            completed++;
        }

        @Override
        public void videoFailed() {
            failed++;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        connected = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // MobAd's full-screen switch is static, so it is reset here; interstitials are replaced
        // only where a test turns it on.
        MobAd.showFullScreenVideo = false;
        // An empty media info for every source lets the game's music player be set up and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * With network false there is no active network, so MobAd.init reports failure instead of
     * handing back the channel name as the strategy.
     */
    private MainActivity launch(String channel, boolean network) {
        AdShow.qd = channel;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network ? connected : null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Runs the work the click posted; the log is cleared after it so ads() sees only what
        // follows the answer.
        idle(0);
        ShadowLog.reset();
    }

    private MainActivity accepted(String channel) {
        MainActivity activity = launch(channel, true);
        answer(DialogInterface.BUTTON_POSITIVE);
        return activity;
    }

    /** A channel whose strategy was set, then a relaunch whose ad config fails: no ad source. */
    private void withoutAds(String channel) {
        accepted(channel);
        // MobAd.init clears its ad sources before reporting failure, so after this relaunch none
        // are registered.
        launch(channel, false);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> ads() {
        // Each entry is "<id> shown by <class of the first registered source>", or "<id> failed"
        // when no source is registered.
        return ShadowLog.getLogsForTag("MobAd").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private String strategy() {
        return app.getSharedPreferences(SPUtil.FILE_NAME, Context.MODE_PRIVATE).getString("strategy_sdk", null);
    }

    @Test
    public void acceptSetsUpAdsForTheChannel() {
        accepted("mi");
        // With a network, MobAd.init gives the channel name back as the strategy.
        assertEquals("mi", strategy());
        AdShow.showVideoAd(reward);
        assertEquals(List.of("VIDEO_AD_1 shown by MiVMobAd"), ads());
        assertEquals(1, reward.completed);
    }

    @Test
    public void acceptWithPhonePermissionGrantedSetsUpAds() {
        // With READ_PHONE_STATE already granted, LeyoPermissions answers through hasPermission
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        accepted("csj");
        assertEquals("csj", strategy());
        AdShow.showInterstitialAd();
        assertEquals(List.of("INTER_AD_1 shown by CSJMobAd"), ads());
    }

    @Test
    public void acceptBelowTargetSdk23SetsUpAds() {
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.LOLLIPOP_MR1;
        accepted("mi");
        assertEquals("mi", strategy());
    }

    @Test
    public void refuseFinishesWithoutAds() {
        MainActivity activity = launch("mi", true);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertNull(strategy());
    }

    @Test
    public void musicLoopsStopsOnPauseAndRestartsOnResume() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer created from here on, so new ones can be counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        launch("mi", true);
        MediaPlayer first = players.get(players.size() - 1);
        assertTrue(first.isLooping());
        assertTrue(first.isPlaying());
        controller.pause();
        // END is the state after release, so pausing frees the player rather than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        int created = players.size();
        controller.resume();
        assertEquals(created + 1, players.size());
        assertTrue(players.get(created).isPlaying());
        controller.pause().stop().destroy();
        launch("mi", true);
        // Trace: the players counted after the first pause, plus one from resume, plus one from
        // the relaunch gives created + 2, so a new launch's create and resume together start only
        // one player.
        assertEquals("a relaunch plays once", created + 2, players.size());
    }

    @Test
    public void interstitialOnMiShowsOnce() {
        accepted("mi");
        AdShow.showInterstitialAd();
        idle(2000);
        assertEquals(List.of("INTER_AD_1 shown by MiMobAd"), ads());
    }

    @Test
    public void interstitialOffMiShowsAgainAfter1500ms() {
        accepted("csj");
        AdShow.showInterstitialAd();
        // Checking at 1499 ms and again at 1500 ms pins the repeat's delay to exactly 1500 ms.
        idle(1499);
        assertEquals(1, ads().size());
        idle(1);
        assertEquals(List.of("INTER_AD_1 shown by CSJMobAd", "INTER_AD_1 shown by CSJMobAd"), ads());
    }

    @Test
    public void fullScreenSwitchReplacesInterstitialAndNative() {
        MobAd.showFullScreenVideo = true;
        for (String channel : new String[]{"mi", "csj"}) {
            // Each pass accepts again; init clears the sources and answer clears the log, so a
            // pass sees only its own channel's source.
            accepted(channel);
            AdShow.showInterstitialAd();
            AdShow.showNativeAd();
            idle(2000);
            String shown = "FULLSCREENVIDEO_AD_1 shown by " + ("mi".equals(channel) ? "MiVMobAd" : "CSJVMobAd");
            // Both calls show a full-screen video from the channel's video source instead of an
            // interstitial.
            assertEquals(channel, List.of(shown, shown), ads());
        }
    }

    @Test
    public void nativeOnMiShowsSecondSlot() {
        accepted("mi");
        AdShow.showNativeAd();
        idle(2000);
        assertEquals(List.of("INTER_AD_2 shown by MiMobAd"), ads());
    }

    @Test
    public void nativeOffMiFollowsWithFirstSlotAfter1500ms() {
        accepted("csj");
        AdShow.showNativeAd();
        idle(1499);
        assertEquals(List.of("INTER_AD_2 shown by CSJMobAd"), ads());
        idle(1);
        // Off mi, the second slot shows at once and the first follows after 1500 ms.
        assertEquals(List.of("INTER_AD_2 shown by CSJMobAd", "INTER_AD_1 shown by CSJMobAd"), ads());
    }

    @Test
    public void fullScreenVideoShowsOnMi() {
        accepted("mi");
        AdShow.showFullScreenVideoAd();
        assertEquals(List.of("FULLSCREENVIDEO_AD_1 shown by MiVMobAd"), ads());
    }

    @Test
    public void fullScreenVideoOffMiWithoutSourceTriesTwice() {
        withoutAds("csj");
        AdShow.showFullScreenVideoAd();
        idle(2000);
        // With no video source, the full-screen video is tried once more within 2000 ms.
        assertEquals(List.of("FULLSCREENVIDEO_AD_1 failed", "FULLSCREENVIDEO_AD_1 failed"), ads());
    }

    @Test
    public void videoWithoutArgumentReportsToLastCallback() {
        accepted("csj");
        AdShow.showVideoAd(reward);
        // With no argument, the reward goes to the callback from the previous call, so completed
        // reaches 2.
        AdShow.showVideoAd();
        assertEquals(List.of("VIDEO_AD_1 shown by CSJVMobAd", "VIDEO_AD_1 shown by CSJVMobAd"), ads());
        assertEquals(2, reward.completed);
        assertEquals(0, reward.failed);
    }

    @Test
    public void videoWithoutSourceFailsOnceOnMiAndAfterTwoTriesElsewhere() {
        for (String channel : new String[]{"mi", "csj"}) {
            // A fresh Reward per pass hides the field, so counts from the mi pass don't carry into
            // csj.
            Reward reward = new Reward();
            withoutAds(channel);
            AdShow.showVideoAd(reward);
            // One log on mi and two tries elsewhere, yet the game is told of the failure only
            // once.
            assertEquals(channel, "mi".equals(channel) ? 1 : 2, ads().size());
            assertEquals(1, reward.failed);
            assertEquals(0, reward.completed);
        }
    }

    @Test
    public void backKeyOnMiExitsAtOnce() {
        MainActivity activity = accepted("mi");
        activity.onBackPressed();
        // On mi the back key finishes the activity at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitOffMiShowsInterstitialsThenFinishesAt2000ms() {
        MainActivity activity = accepted("csj");
        AdShow.exit();
        idle(1999);
        // At 1999 ms two interstitials are logged and the activity is still open; it finishes at
        // 2000 ms.
        assertFalse(activity.isFinishing());
        assertEquals(2, ads().size());
        idle(1);
        assertTrue(activity.isFinishing());
    }
}
