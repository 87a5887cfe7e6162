// Stand-in for the maker's ad SDK: static entry to MobAd's rewarded videos.
package com.vellalia.base.other;

import com.vellalia.base.MobAd;
import com.vellalia.base.callback.MixedAdCallback;

public class SuperVideo {
    public static void showVideoAd(String id, MixedAdCallback callback) {
        MobAd.getInstance().showVideoAd(id, callback);
    }
}
