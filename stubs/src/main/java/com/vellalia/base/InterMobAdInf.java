// Stand-in for the maker's ad SDK: an interstitial ad source.
package com.vellalia.base;

public interface InterMobAdInf {
}
