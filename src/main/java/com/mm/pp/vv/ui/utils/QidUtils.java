/*
 * Reads the qid from the yjsw_qid preferences. The first call stores a random UUID there, and
 * every later call returns that same string. AppContextHolder must be set before the first call.
 */
package com.mm.pp.vv.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install id sent with every request: made once, then kept.
 */
public final class QidUtils {

    private QidUtils() {
    }

    public static String getQid() {
        SharedPreferences prefs = AppContextHolder.Companion.getApp()
                .getSharedPreferences("yjsw_qid", Context.MODE_PRIVATE);
        String qid = prefs.getString("qid", null);
        if (qid == null) {
            qid = UUID.randomUUID().toString();
            prefs.edit().putString("qid", qid).apply();
        }
        return qid;
    }
}
