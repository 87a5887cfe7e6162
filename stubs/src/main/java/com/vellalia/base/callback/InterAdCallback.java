// Stand-in for the maker's ad SDK: events of an interstitial or full-screen video ad.
package com.vellalia.base.callback;

public interface InterAdCallback {
    void onShow();

    void onClick();

    void onClose();

    void onSkip();

    void onFail();
}
