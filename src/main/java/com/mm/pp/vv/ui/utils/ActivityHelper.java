/*
 * Helpers that change an activity's window. initSystemBars replaces the whole system UI visibility
 * value, so setStatusBarMode must run after it. Otherwise the light status bar flag is wiped out.
 */
package com.mm.pp.vv.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up shared by the full-screen activities.
 */
public final class ActivityHelper {

    public static final ActivityHelper INSTANCE = new ActivityHelper();

    private ActivityHelper() {
    }

    /**
     * Keeps the screen on while the activity shows.
     */
    public final void initWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Lays the content out behind a transparent status bar.
     */
    public final void initSystemBars(Activity activity) {
        Window window = activity.getWindow();
        // This sets the visibility value rather than adding to it, so any flag set earlier is
        // cleared.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status bar icons when darkFont is true, light ones otherwise.
     */
    public final void setStatusBarMode(Activity activity, boolean darkFont) {
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags and changes only the light status bar bit, keeping the layout
        // flags set by initSystemBars.
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
