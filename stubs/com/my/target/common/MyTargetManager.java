// Stand-in for the myTarget SDK: only what the myTarget adapter calls. A bid's markup is a JSON
// object (title, description, cta, domain) that loads on the main looper; an empty markup fails.
package com.my.target.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class MyTargetManager {
    private MyTargetManager() {
    }

    /** The bidder token of this install, made once and kept. */
    public static String getBidderToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mytarget_stub", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
