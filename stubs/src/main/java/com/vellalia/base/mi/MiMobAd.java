// Stand-in for the maker's ad SDK: the mi network's interstitial ad source.
package com.vellalia.base.mi;

import com.vellalia.base.InterMobAdInf;

public class MiMobAd implements InterMobAdInf {
    private static final MiMobAd INSTANCE = new MiMobAd();

    public static MiMobAd getInstance() {
        return INSTANCE;
    }

    // The stand-in shows no real ads, so it has no test mode or debug log to switch.
    public void setDebug(boolean debug) {
    }

    public void setDebugLog(boolean debugLog) {
    }
}
