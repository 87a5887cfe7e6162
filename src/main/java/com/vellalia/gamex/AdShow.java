/*
 * Starts a game's channel SDK and ad mediation after the user accepts a privacy dialog, routes ad
 * requests to the UI thread, and loops background music when the manifest asks for it. init shows
 * the dialog; acceptance posts message 0 to mHandler, which records consent, may request a
 * phone-state permission, then calls QdSdk onCreate and initAd. initAd stores the server's
 * strategy string in mSDK, and each show method and exit branch on whether it equals "mi",
 * choosing the MobAd instance or the SuperInterAd and SuperVideo classes. All state lives in
 * static fields, so it is shared across the process.
 */
package com.vellalia.gamex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vellalia.aliyun.utils.SPUtil;
import com.vellalia.base.InterMobAdInf;
import com.vellalia.base.MobAd;
import com.vellalia.base.VideoMobAdInf;
import com.vellalia.base.callback.InterAdCallback;
import com.vellalia.base.callback.MixedAdCallback;
import com.vellalia.base.callback.MobAdInitCallback;
import com.vellalia.base.csj.CSJMobAd;
import com.vellalia.base.csj.CSJVMobAd;
import com.vellalia.base.mi.MiMobAd;
import com.vellalia.base.mi.MiVMobAd;
import com.vellalia.base.other.SuperInterAd;
import com.vellalia.base.other.SuperVideo;
import com.vellalia.per.LeyoPermissions;
import com.vellalia.per.OnPermission;
import com.vellalia.reward.RewardVideoCallback;
import com.vellalia.sdk.floatutils.PrivacyDialogUtil;
import com.vellalia.sdk.floatutils.listener.PrivacyListener;

import java.util.List;

public class AdShow {
    private static MobAd mMobAd;
    private static Activity mActivity;
    /**
     * Strategy string from initSuccess. Until then it is null, and null fails every "mi".equals
     * check, so early calls take the non-"mi" branches.
     */
    private static String mSDK;
    private static RewardVideoCallback mRewardVideoCallback;
    /**
     * Errors seen for the current reward video request; each showVideoAd resets it to 0, and
     * videoError reads it to allow one retry outside "mi".
     */
    private static int videoErrorCount;
    private static boolean isShowSuperFullVideo;
    /**
     * Read from manifest meta-data in init; Bundle.getBoolean gives false when the isPlayMusic key
     * is absent.
     */
    private static Boolean mIsPlayMusic;
    private static MediaPlayer mPlayer;
    /**
     * Becomes true only when onPause releases a player, which is what lets onResume rebuild the
     * music.
     */
    private static boolean isPlay;
    private static String ver;
    private static String TAG = "system.out";
    private static boolean turnInterAdShow;
    public static String qd = "mi";
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Consent is reported before the channel SDK's onCreate, which both branches
                    // below call.
                    QdSdk.getInstance().userAgreed(mActivity);
                    // Runtime permission requests apply only from targetSdkVersion 23 on. Below
                    // that the permission is granted at install, so the channel SDK and ads start
                    // at once.
                    if (mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) { // 是否大于等于6.0
                        requestPermission();
                    } else {
                        QdSdk.getInstance().onCreate(mActivity);
                        initAd();
                    }
                    break;
                case 1:
                    SuperInterAd.showInterstitialAd("INTER_AD_1", mInterAdCallback);
                    break;
                case 2:
                    // Runs 1500 ms after the SuperInterAd request whether or not that ad showed,
                    // so one call can bring two interstitials.
                    mMobAd.showInterstitialAd("INTER_AD_1", mInterAdCallback);
                    break;
                case 3:
                    QdSdk.getInstance().onExit();
                    break;
            }
        }
    };
    /**
     * Shared by every interstitial and full-screen request in this class; only onShow and onFail
     * change anything.
     */
    private static InterAdCallback mInterAdCallback = new InterAdCallback() {
        @Override
        public void onShow() {
            isShowSuperFullVideo = false;
        }

        @Override
        public void onClick() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onSkip() {
        }

        @Override
        public void onFail() {
            // Under the "mi" strategy a failure is final; no retry starts here.
            if (!"mi".equals(mSDK) ) {
                if (isShowSuperFullVideo){
                    Log.e(TAG, "------->>>>>>>>onFail 全屏视频补位........... ");
                    // The flag is cleared before the retry, so if the full-screen video fails
                    // again this callback does not start another one. Only showFullScreenVideoAd
                    // sets it; any ad that shows clears it, so a later failure starts no
                    // unrequested video.
                    isShowSuperFullVideo = false;
                    SuperInterAd.showFullScreenVideoAd("FULLSCREENVIDEO_AD_1", mInterAdCallback);
                }
            }
        }
    };

    /**
     * Must run before any show method, since each returns silently while mActivity is null. Music
     * starts right away, whatever the privacy answer, while the channel SDK and ads wait for
     * accept.
     */
    public static void init(final Activity activity){
        mActivity = activity;
        //友盟初始化
        MobAd.getInstance().initUMeng(mActivity,true);
        //自定义隐私弹窗
        PrivacyDialogUtil.showPrivacyDialog(activity, false, new PrivacyListener() {
            @Override
            public void refused() {
                // Refusal closes the activity and starts no SDK.
                mActivity.finish();
            }
            @Override
            public void accept() {
                mHandler.sendEmptyMessage(0);
            }
        });
        //判断是否播放背景音乐，AndroidManifest.xml里的isPlayMusic
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A NameNotFoundException leaves mIsPlayMusic unset and is only printed.
            mIsPlayMusic = appInfo.metaData.getBoolean("isPlayMusic");
            System.out.println("isPlayMusic..............."+mIsPlayMusic);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        playMusic();
    }

    /**
     * Finds the raw resource xgame_bgm by name and loops it. If the resource is missing or
     * playback cannot start, the exception is printed and the game runs without music.
     */
    private static void playMusic() {
        if (mIsPlayMusic){
            try {
                mPlayer = MediaPlayer.create(mActivity, mActivity.getResources().getIdentifier("xgame_bgm", "raw",
                        mActivity.getPackageName()));
                mPlayer.setLooping(true);
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks only for READ_PHONE_STATE. A denial still starts QdSdk and ads, so they run without the
     * permission; hasPermission starts them only when all is true.
     */
    private static void requestPermission() {
        LeyoPermissions.with(mActivity)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            QdSdk.getInstance().onCreate(mActivity);
                            initAd();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        QdSdk.getInstance().onCreate(mActivity);
                        initAd();
                    }
                });
    }

    /**
     * Sends the channel and version to the strategy server; initSuccess then registers ad
     * providers, the mi pair alone for "mi", otherwise the CSJ and mi objects in the array order
     * shown.
     */
    private static void initAd() {
        try {
            ver = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),PackageManager.GET_META_DATA).versionName;
            ver = "1.2";
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMobAd = MobAd.getInstance();
        mMobAd.init(mActivity, "http://203.0.113.8:8081/Admin/Api", qd, ver, new MobAdInitCallback() {
            @Override
            public void initSuccess(String sdk) {
                mSDK = sdk;
                SPUtil.setStringSP(mActivity, "strategy_sdk", sdk);
                Log.i(TAG, "initSuccess mSDK........."+mSDK);
                MiMobAd miMobAd = MiMobAd.getInstance();
                miMobAd.setDebug(false);//true 调试  false发版
                miMobAd.setDebugLog(false);//false 关闭debug日志 true 打开debug日志
                MiVMobAd miVMobAd = MiVMobAd.getInstance();
                CSJMobAd csjMobAd = CSJMobAd.getInstance();
                CSJVMobAd csjVMobAd = CSJVMobAd.getInstance();
                if ("mi".equals(mSDK)){
                    mMobAd.setMobAdSdk(miMobAd,miVMobAd);
                }else {
                    mMobAd.setMobAdSdks(new InterMobAdInf[]{csjMobAd,miMobAd},new VideoMobAdInf[]{csjVMobAd,miVMobAd});
                }
            }
            // On failure mSDK stays null, so later show calls follow the non-"mi" paths.
            @Override
            public void initFail() {
            }
        });
    }

    /**
     * Safe to call from any thread, since the work is posted to the UI thread. In both strategies
     * MobAd's isShowFullScreenVideo can turn the request into a full-screen video; only the
     * fallback differs: "mi" shows one MobAd interstitial, others go through turnInterAd.
     */
    public static void showInterstitialAd() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("mi".equals(mSDK) ) {
                        if (MobAd.getInstance().isShowFullScreenVideo(mActivity)){
                            mMobAd.showFullScreenVideoAd("FULLSCREENVIDEO_AD_1", mInterAdCallback);
                        }else {
                            mMobAd.showInterstitialAd("INTER_AD_1", mInterAdCallback);
                        }
                    }else {
                        if (MobAd.getInstance().isShowFullScreenVideo(mActivity)){
                            mMobAd.showFullScreenVideoAd("FULLSCREENVIDEO_AD_1", mInterAdCallback);
                        }else {
                            turnInterAd();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows only full-screen or interstitial ads, using slot INTER_AD_2. The non-"mi" path repeats
     * turnInterAd's two-step pattern, but the delayed message 2 shows slot INTER_AD_1 from the
     * MobAd instance.
     */
    public static void showNativeAd() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MobAd.getInstance().isShowFullScreenVideo(mActivity)){
                        mMobAd.showFullScreenVideoAd("FULLSCREENVIDEO_AD_1", mInterAdCallback);
                    }else {
                        if ("mi".equals(mSDK)) {
                            mMobAd.showInterstitialAd("INTER_AD_2", mInterAdCallback);
                        }else {
                            SuperInterAd.showInterstitialAd("INTER_AD_2", mInterAdCallback);
                            mHandler.sendEmptyMessageDelayed(2, 1500);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows a SuperInterAd interstitial now and queues a MobAd interstitial 1500 ms later through
     * message 2; the delay does not wait for the first ad to close or fail.
     */
    private static void turnInterAd() {
        SuperInterAd.showInterstitialAd("INTER_AD_1", mInterAdCallback);
        mHandler.sendEmptyMessageDelayed(2, 1500);
    }

    /**
     * Sets isShowSuperFullVideo before the request so that an onFail from this video gets the
     * SuperInterAd retry outside "mi".
     */
    public static void showFullScreenVideoAd() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isShowSuperFullVideo = true;

                    if ("mi".equals(mSDK)) {
                        mMobAd.showFullScreenVideoAd("FULLSCREENVIDEO_AD_1", mInterAdCallback);
                    }else {
                        SuperInterAd.showFullScreenVideoAd("FULLSCREENVIDEO_AD_1", mInterAdCallback);
                    }
                }
            });
        }
    }

    /**
     * Shared by every reward video request. On completion or final failure it notifies
     * mRewardVideoCallback when one is set, then runs the matching empty hook.
     */
    private static MixedAdCallback mixedAdCallback = new MixedAdCallback() {
        @Override
        public void videoStart() {
        }

        @Override
        public void videoLoad() {
        }

        @Override
        public void videoClick() {
        }

        @Override
        public void videoComplete() {
            if (mRewardVideoCallback != null) {
                mRewardVideoCallback.videoCompleted();
            }
            videoFinished();
        }

        @Override
        public void videoError(String error) {
            // Outside "mi": the first error makes the count 1, below 2, so mMobAd retries
            // VIDEO_AD_1; a second error makes it 2 and reports failure. The first attempt came
            // from SuperVideo, the retry from mMobAd.
            videoErrorCount++;
            if (!"mi".equals(mSDK)){
                if (videoErrorCount < 2){
                    mMobAd.showVideoAd("VIDEO_AD_1", mixedAdCallback);
                }else {
                    if (mRewardVideoCallback != null) {
                        mRewardVideoCallback.videoFailed();
                    }
                    videoFailed();
                }
            }else {
                // Under "mi" the first error is already final.
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.videoFailed();
                }
                videoFailed();
            }
        }
    };

    /**
     * Leaves mRewardVideoCallback as an earlier showVideoAd(callback) set it, so that callback
     * still hears of this video's completion or failure.
     */
    public static void showVideoAd() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reset so each new request gets its own single retry.
                    videoErrorCount = 0;

                    if ("mi".equals(mSDK)) {
                        mMobAd.showVideoAd("VIDEO_AD_1", mixedAdCallback);
                    }else {
                        SuperVideo.showVideoAd("VIDEO_AD_1", mixedAdCallback);
                    }
                }
            });
        }
    }

    public static void showVideoAd(final RewardVideoCallback callback) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Assigned on the UI thread right before the request, so the newest request's
                    // callback receives the result.
                    mRewardVideoCallback = callback;
                    videoErrorCount = 0;

                    if ("mi".equals(mSDK)) {
                        mMobAd.showVideoAd("VIDEO_AD_1", mixedAdCallback);
                    }else {
                        SuperVideo.showVideoAd("VIDEO_AD_1", mixedAdCallback);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds music only after onPause has released a player and none exists now; the privacy,
     * mediation and analytics resume calls run every time.
     */
    public static void onResume(Activity activity){
        if (isPlay && mIsPlayMusic && mPlayer == null){
            playMusic();
        }
        //自定义隐私弹窗
        PrivacyDialogUtil.onResume(activity);
        //聚合广告
        MobAd.getInstance().onResume();
        //友盟
        MobAd.getInstance().onUMengRusume(activity);
    }
    /**
     * The SDK pause calls run whether or not music was playing.
     */
    public static void onPause(Activity activity){
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // The player is stopped, released and dropped rather than paused. onResume then builds
            // a new one through playMusic, so the music starts again from the beginning. Once set,
            // isPlay stays true; a player that init started after it is kept, not doubled.
            isPlay = true;
            mPlayer = null;
        }
        //自定义隐私弹窗
        PrivacyDialogUtil.onPause(activity);
        //聚合广告
        MobAd.getInstance().onPause();
        //友盟
        MobAd.getInstance().onUMengPause(activity);
    }

    /**
     * Outside "mi", turnInterAd shows interstitials and message 3 calls QdSdk onExit 2000 ms
     * later, 500 ms after the queued MobAd interstitial; under "mi" the exit call is immediate.
     */
    public static void exit(){
        if (!"mi".equals(mSDK)){
            turnInterAd();
            mHandler.sendEmptyMessageDelayed(3, 2000);
        }else {
            QdSdk.getInstance().onExit();
        }
    }

    /**
     * Empty hook run after the RewardVideoCallback hears of a completed video.
     */
    private static void videoFinished() {
    }

    /**
     * Empty hook run after the RewardVideoCallback hears of a final failure.
     */
    private static void videoFailed() {
    }
}
