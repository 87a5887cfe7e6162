package com.vellalia.gamex;

import android.app.Activity;
import android.os.Bundle;

/** Stands where the game's activity stands: it hands its lifecycle and the back key to AdShow. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdShow.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdShow.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdShow.onPause(this);
    }

    @Override
    public void onBackPressed() {
        AdShow.exit();
    }
}
