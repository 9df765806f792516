/*
 * Keeps the Application in a static field that is reached through Companion. getApp returns null
 * until setApp has run, and PolicyStore and QidUtils read it on every call.
 */
package com.mm.pp.vv.ui.utils;

import android.app.Application;

/**
 * Holds the application, set once at start.
 */
public final class AppContextHolder {

    public static final Companion Companion = new Companion();

    private static Application app;

    public static final class Companion {

        public Application getApp() {
            return app;
        }

        public void setApp(Application application) {
            app = application;
        }
    }
}
