/*
 * Provides the shared steps of the UI tests. launch and start create the launcher activity, with
 * start storing acceptance first. startServer brings up the StubServer and publishes its address
 * in a system property. tap and back drive the UI and then idle the main looper, so posted work
 * has run before any assertion. The launched controller is kept in a static field across tests so
 * that the next launch can destroy it first.
 */
package com.cm.yunjswen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cm.stubserver.StubServer;
import com.mm.pp.vv.ui.utils.PolicyStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does: start through the launcher, tap, look at the page on top. */
public final class AppRobot {

    private AppRobot() {
    }

    /**
     * Holds the controller from the previous launch in this JVM, or null before the first launch.
     */
    private static ActivityController<YjswIndexAct> last;

    /**
     * Launches the app as its launcher icon does. A process has one Application and one launcher,
     * but Robolectric makes both anew for each test while ARouter (initialised once) and the
     * app-wide events keep the old ones: the last launcher is closed and ARouter pointed at this
     * test's Application.
     */
    public static ActivityController<YjswIndexAct> launch() {
        if (last != null) {
            last.destroy();
        }
        // Sets ARouter's held context to this test's Application. Without this, navigation would
        // keep using the Application of an earlier test.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppRobot.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        last = Robolectric.buildActivity(YjswIndexAct.class).setup();
        // Runs what the launcher posted during setup, such as showing the consent dialog.
        idle();
        return last;
    }

    /** Launches the app after the user has agreed to the privacy policy once. */
    public static YjswIndexAct start() {
        PolicyStore.INSTANCE.saveAccepted();
        return launch().get();
    }

    /** The replacement server, on the address the app already uses (it reads it once) or a free port. */
    public static StubServer startServer() throws IOException {
        // The app reads the address only once, so every later server must reuse the first one's
        // port. With no property set yet, port 0 lets the server choose a free port.
        String url = System.getProperty("yjsw.api.baseUrl");
        StubServer server = StubServer.start(url == null ? 0 : URI.create(url).getPort());
        System.setProperty("yjsw.api.baseUrl", server.baseUrl());
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper every 25 ms until done holds (30 s at most), then asserts it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds returns without
        // waiting. The final assert fails the test on timeout.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void tap(FragmentActivity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The pushed page on top of the page container, or null. */
    public static Fragment topPage(FragmentActivity activity) {
        // Reads the page container only, so a hidden tab in the tab container is never returned.
        return activity.getSupportFragmentManager().findFragmentById(R.id.page_container);
    }

    public static void back(FragmentActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** Draws the view as it is on screen into a PNG file. */
    public static void screenshot(View view, File file) throws IOException {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
