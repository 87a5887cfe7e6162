// Stand-in for the maker's privacy-dialog SDK: a plain dialog that asks the player to accept the privacy terms.
package com.vellalia.sdk.floatutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.vellalia.sdk.floatutils.listener.PrivacyListener;

public class PrivacyDialogUtil {
    public static void showPrivacyDialog(Activity activity, boolean debug, PrivacyListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("This game shows ads and keeps play statistics. Do you accept the privacy terms?")
                .setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> listener.accept())
                .setNegativeButton("Refuse", (dialog, which) -> listener.refused())
                .show();
    }

    // The dialog keeps no state across the activity's pause and resume.
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
