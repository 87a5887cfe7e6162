// Stand-in for the maker's ad SDK: the csj network's video ad source.
package com.vellalia.base.csj;

import com.vellalia.base.VideoMobAdInf;

public class CSJVMobAd implements VideoMobAdInf {
    private static final CSJVMobAd INSTANCE = new CSJVMobAd();

    public static CSJVMobAd getInstance() {
        return INSTANCE;
    }
}
