// Stand-in for the maker's privacy-dialog SDK: the player's answer to the privacy dialog.
package com.vellalia.sdk.floatutils.listener;

public interface PrivacyListener {
    void refused();

    void accept();
}
