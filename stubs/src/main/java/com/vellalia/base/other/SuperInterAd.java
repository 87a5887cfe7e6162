// Stand-in for the maker's ad SDK: static entry to MobAd's interstitials.
package com.vellalia.base.other;

import com.vellalia.base.MobAd;
import com.vellalia.base.callback.InterAdCallback;

public class SuperInterAd {
    public static void showInterstitialAd(String id, InterAdCallback callback) {
        MobAd.getInstance().showInterstitialAd(id, callback);
    }

    public static void showFullScreenVideoAd(String id, InterAdCallback callback) {
        MobAd.getInstance().showFullScreenVideoAd(id, callback);
    }
}
