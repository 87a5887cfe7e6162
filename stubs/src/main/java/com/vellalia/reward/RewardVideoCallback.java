// Stand-in for the maker's reward SDK: the game's callback for a rewarded video.
package com.vellalia.reward;

public interface RewardVideoCallback {
    void videoCompleted();

    void videoFailed();
}
