package com.cm.yunjswen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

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
 * consent dialog over the app), taps agree and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("yjsw.api.baseUrl", server.baseUrl());
        YjswIndexAct activity = Robolectric.buildActivity(YjswIndexAct.class).setup().get();
        AppRobot.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            AppRobot.screenshot(dialog.getWindow().getDecorView(), new File("target/start.png"));
            PolicyView policy = find(dialog.getWindow().getDecorView());
            AppRobot.tap(policy.getAgreeBtn());
        }
        AppRobot.screenshot(activity.getWindow().getDecorView(), new File("target/home.png"));
        System.out.println("Screens written to target/start.png and target/home.png");
        server.stop();
    }

    private static PolicyView find(android.view.View view) {
        if (view instanceof PolicyView) {
            return (PolicyView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PolicyView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
