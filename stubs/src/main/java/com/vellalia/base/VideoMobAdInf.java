// Stand-in for the maker's ad SDK: a video ad source.
package com.vellalia.base;

public interface VideoMobAdInf {
}
