// Stand-in for the maker's ad SDK: events of a rewarded video ad.
package com.vellalia.base.callback;

public interface MixedAdCallback {
    void videoStart();

    void videoLoad();

    void videoClick();

    void videoComplete();

    void videoError(String error);
}
