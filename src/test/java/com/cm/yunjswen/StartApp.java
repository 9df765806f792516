/*
 * Runs the app once from a fresh state to produce two screenshots. It starts the server, builds
 * the launcher directly, captures and agrees to the consent dialog when one is showing, then
 * captures the home screen and stops the server.
 */
package com.cm.yunjswen;

import android.app.Dialog;
import android.view.ViewGroup;

import com.cm.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.privacy.dialog.PolicyView;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the replacement server, launches
 * the app through its Application and launcher as on a fresh install, writes target/start.png (the
 * consent dialog), taps agree and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * NATIVE graphics mode lets screenshot draw real pixels into the PNG files.
     */
    @Test
    public void start() throws Exception {
        StubServer server = AppRobot.startServer();
        YjswIndexAct activity = Robolectric.buildActivity(YjswIndexAct.class).setup().get();
        AppRobot.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When no dialog is showing, the agree step is skipped and only home.png is written.
        if (dialog != null && dialog.isShowing()) {
            AppRobot.screenshot(dialog.getWindow().getDecorView(), new File("target/start.png"));
            ViewGroup rounded = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            AppRobot.tap(((PolicyView) rounded.getChildAt(0)).getAgreeBtn());
        }
        AppRobot.screenshot(activity.getWindow().getDecorView(), new File("target/home.png"));
        System.out.println("Screens written to target/start.png and target/home.png");
        server.stop();
    }
}
