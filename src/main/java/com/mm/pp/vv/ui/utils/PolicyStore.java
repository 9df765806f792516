/*
 * Keeps the privacy answers in the yjsw_policy preferences, which are opened through
 * AppContextHolder on every call, so setApp must have run first. Every write uses apply, which
 * returns before the value reaches disk.
 */
package com.mm.pp.vv.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the user answered to the privacy dialog.
 */
public final class PolicyStore {

    public static final PolicyStore INSTANCE = new PolicyStore();

    private PolicyStore() {
    }

    private SharedPreferences prefs() {
        return AppContextHolder.Companion.getApp().getSharedPreferences("yjsw_policy", Context.MODE_PRIVATE);
    }

    public final void saveAccepted() {
        setAgreeState(1);
    }

    public final boolean isAccepted() {
        // Only state 1 counts as accepted. An unset key reads as 0, and any other stored number
        // also means not accepted.
        return prefs().getInt("agree_state", 0) == 1;
    }

    public final void setAgreeState(int state) {
        prefs().edit().putInt("agree_state", state).apply();
    }

    public final void setPrivacyPolicyViewed(boolean viewed) {
        prefs().edit().putBoolean("privacy_policy_viewed", viewed).apply();
    }

    public final void setUserAgreementViewed(boolean viewed) {
        prefs().edit().putBoolean("user_agreement_viewed", viewed).apply();
    }
}
