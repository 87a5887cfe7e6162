// Stand-in for the maker's ad-aggregation SDK and its ad-config service: it shows no real ads,
// but answers from the registered sources and logs each show under the tag MobAd.
package com.vellalia.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.vellalia.base.callback.InterAdCallback;
import com.vellalia.base.callback.MixedAdCallback;
import com.vellalia.base.callback.MobAdInitCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MobAd {
    private static final String TAG = "MobAd";
    private static final MobAd INSTANCE = new MobAd();
    /** The config service's switch to show a full-screen video in an interstitial's place. */
    public static boolean showFullScreenVideo;
    private final List<InterMobAdInf> interSources = new ArrayList<>();
    private final List<VideoMobAdInf> videoSources = new ArrayList<>();

    public static MobAd getInstance() {
        return INSTANCE;
    }

    /** The config service at url is never called: the strategy is the channel's name, given a network. */
    public void init(Activity activity, String url, String qd, String ver, MobAdInitCallback callback) {
        interSources.clear();
        videoSources.clear();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.initFail();
        } else {
            callback.initSuccess(qd);
        }
    }

    public void setMobAdSdk(InterMobAdInf inter, VideoMobAdInf video) {
        setMobAdSdks(new InterMobAdInf[]{inter}, new VideoMobAdInf[]{video});
    }

    public void setMobAdSdks(InterMobAdInf[] inters, VideoMobAdInf[] videos) {
        interSources.addAll(Arrays.asList(inters));
        videoSources.addAll(Arrays.asList(videos));
    }

    public void showInterstitialAd(String id, InterAdCallback callback) {
        show(id, interSources, callback);
    }

    public void showFullScreenVideoAd(String id, InterAdCallback callback) {
        show(id, videoSources, callback);
    }

    private boolean shown(String id, List<?> sources) {
        if (sources.isEmpty()) {
            Log.i(TAG, id + " failed");
            return false;
        }
        Log.i(TAG, id + " shown by " + sources.get(0).getClass().getSimpleName());
        return true;
    }

    private void show(String id, List<?> sources, InterAdCallback callback) {
        if (shown(id, sources)) {
            callback.onShow();
            callback.onClose();
        } else {
            callback.onFail();
        }
    }

    public void showVideoAd(String id, MixedAdCallback callback) {
        if (shown(id, videoSources)) {
            callback.videoStart();
            callback.videoComplete();
        } else {
            callback.videoError("no video ad source");
        }
    }

    public boolean isShowFullScreenVideo(Activity activity) {
        return showFullScreenVideo;
    }

    // Analytics and lifecycle calls: the stand-in has nothing to report or pause.
    public void initUMeng(Activity activity, boolean log) {
    }

    public void onUMengRusume(Activity activity) {
    }

    public void onUMengPause(Activity activity) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
