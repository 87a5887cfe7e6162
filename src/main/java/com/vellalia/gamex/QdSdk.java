// The channel's own SDK (account sign-in and its exit prompt) is a sign-in service and isn't
// rebuilt here: this glue keeps the game's activity and closes it when the game exits.
package com.vellalia.gamex;

import android.app.Activity;

public class QdSdk {
    private static final QdSdk INSTANCE = new QdSdk();
    private Activity mActivity;

    public static QdSdk getInstance() {
        return INSTANCE;
    }

    public void userAgreed(Activity activity) {
        mActivity = activity;
    }

    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    public void onExit() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }
}
