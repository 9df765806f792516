/*
 * Posts an int on the jump_login LiveEventBus key, and observers of that key typed as Integer
 * receive it.
 */
package com.android.utils;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Event bus channel asking for the sign-in page.
 */
public final class JumpLoginEvent {

    private JumpLoginEvent() {
    }

    public static void postValue(int value) {
        LiveEventBus.get("jump_login", Integer.class).post(value);
    }
}
