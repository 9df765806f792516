package com.cm.yunjswen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.pp.vv.ui.utils.PolicyStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Drives the app as a user does: start through the launcher, tap, look at the page on top. */
public final class AppRobot {

    private AppRobot() {
    }

    /** Starts the launcher after the user has agreed to the privacy policy once. */
    public static YjswIndexAct start() {
        PolicyStore.INSTANCE.saveAccepted();
        YjswIndexAct activity = Robolectric.buildActivity(YjswIndexAct.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
        return activity.getSupportFragmentManager().findFragmentById(R.id.page_container);
    }

    public static void back(FragmentActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** Draws the view as it is on screen into a PNG file. */
    public static void screenshot(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
