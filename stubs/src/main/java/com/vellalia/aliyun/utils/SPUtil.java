// Stand-in for the maker's storage SDK: strings kept in the app's SharedPreferences.
package com.vellalia.aliyun.utils;

import android.content.Context;

public class SPUtil {
    public static final String FILE_NAME = "vellalia_sp";

    public static void setStringSP(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
