package com.android.utils;

/**
 * Stand-in: this app has no sign-in, so no user is ever logged in.
 */
public final class UserManager {

    public static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public final boolean isLogin() {
        return false;
    }
}
