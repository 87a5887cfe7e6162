// Stand-in for the maker's ad SDK: the mi network's video ad source.
package com.vellalia.base.mi;

import com.vellalia.base.VideoMobAdInf;

public class MiVMobAd implements VideoMobAdInf {
    private static final MiVMobAd INSTANCE = new MiVMobAd();

    public static MiVMobAd getInstance() {
        return INSTANCE;
    }
}
