// Stand-in for the maker's ad SDK: told whether the ad config could be had.
package com.vellalia.base.callback;

public interface MobAdInitCallback {
    void initSuccess(String sdk);

    void initFail();
}
