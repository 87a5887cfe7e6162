// Stand-in for the maker's ad SDK: the csj network's interstitial ad source.
package com.vellalia.base.csj;

import com.vellalia.base.InterMobAdInf;

public class CSJMobAd implements InterMobAdInf {
    private static final CSJMobAd INSTANCE = new CSJMobAd();

    public static CSJMobAd getInstance() {
        return INSTANCE;
    }
}
