// Stand-in for the maker's permission SDK: checks runtime permissions and asks for the missing ones.
package com.vellalia.per;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class LeyoPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private LeyoPermissions(Activity activity) {
        this.activity = activity;
    }

    public static LeyoPermissions with(Activity activity) {
        return new LeyoPermissions(activity);
    }

    public LeyoPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean has = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            (has ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
        } else {
            activity.requestPermissions(denied.toArray(new String[0]), 0);
            callback.noPermission(denied, false);
        }
    }
}
