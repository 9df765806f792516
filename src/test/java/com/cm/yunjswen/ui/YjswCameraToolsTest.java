/*
 * Robolectric tests that open the protractor and the magnifier from the Recognize tab and check
 * the camera each one drives. openGranted grants whatever the tool's permission request asked for
 * and delivers the result to the activity. preview then fires the fake surface holder's callbacks,
 * which makes the owner open its camera, and reads that camera back from the owner. Each test
 * drives the UI and ends by tapping back, which must release the camera.
 */
package com.cm.yunjswen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.cm.protractor.util.DimensionUtils;
import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;
import com.cm.yunjswen.widget.ProtractorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The protractor and the magnifier: both ask for the camera first and run on ShadowCamera's camera. */
@RunWith(RobolectricTestRunner.class)
public class YjswCameraToolsTest {

    /** Taps a Recognize tool and answers the permission request with "allow" for all. */
    private static YjswIndexAct openGranted(int button) throws Exception {
        YjswIndexAct activity = AppRobot.start();
        AppRobot.tap(activity, R.id.tab_recognize);
        AppRobot.tap(activity, button);
        // The tool button is expected to have requested permissions; the helper answers whatever
        // that last request listed rather than a fixed set.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, which is PackageManager.PERMISSION_GRANTED, so two requested
        // permissions give the result {0, 0}; the shadow grant above makes later permission checks
        // agree with it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        AppRobot.idle();
        return activity;
    }

    /** The platform creates the preview surface once the view is on screen. */
    private static Camera preview(Object owner, SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Iterates over a copy, so callbacks that register or unregister during surfaceCreated do
        // not change the list being looped over.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Read by reflection, so renaming the owner's field named camera breaks both tests.
        Camera camera = ReflectionHelpers.getField(owner, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        return camera;
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void protractorShowsTheDraggedAngleAndBackReleasesTheCamera() throws Exception {
        YjswIndexAct activity = openGranted(R.id.btn_protractor);
        Fragment page = AppRobot.topPage(activity);
        assertTrue(page instanceof YjswProtractorFragment);
        Camera camera = preview(page, page.requireView().findViewById(R.id.sv_preview));

        ProtractorView protractor = page.requireView().findViewById(R.id.protractor_view);
        Context c = protractor.getContext();
        // The pivot sits 12dp from the left edge at half the height; rx and ry are the reach from
        // it to the right and upward, each inset by 18dp.
        float pivotX = DimensionUtils.INSTANCE.dp2px(c, 12);
        float pivotY = protractor.getHeight() / 2f;
        float rx = protractor.getWidth() - pivotX - DimensionUtils.INSTANCE.dp2px(c, 18);
        float ry = pivotY - DimensionUtils.INSTANCE.dp2px(c, 18);
        // A touch at the far right on the pivot's row is expected to read 90°.
        touch(protractor, MotionEvent.ACTION_DOWN, protractor.getWidth() - 1, pivotY);
        assertEquals(90f, protractor.getAngle(), 0f);
        // The move target lies half of rx to the right and half of ry upward, the same fraction of
        // both reaches, which the view is expected to read as 45°.
        touch(protractor, MotionEvent.ACTION_MOVE, pivotX + rx / 2, pivotY - ry / 2);
        touch(protractor, MotionEvent.ACTION_UP, pivotX + rx / 2, pivotY - ry / 2);
        // Drawing into a fresh canvas lets ShadowCanvas record the text calls; the last text drawn
        // is the angle label.
        Canvas canvas = new Canvas(Bitmap.createBitmap(protractor.getWidth(), protractor.getHeight(), Bitmap.Config.ARGB_8888));
        protractor.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals("45°", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);

        AppRobot.tap(page.requireView().findViewById(R.id.iv_back));
        assertNull(AppRobot.topPage(activity));
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void magnifierZoomsThePreviewAndBackReleasesTheCameraAndCloses() throws Exception {
        openGranted(R.id.btn_magnifier);
        CustomCameraActivity magnifier = Robolectric.buildActivity(CustomCameraActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Camera camera = preview(magnifier, magnifier.findViewById(R.id.preview));
        // zoom-supported and max-zoom are the Camera.Parameters keys behind isZoomSupported and
        // getMaxZoom; the same object is reused below to lower the limit.
        Camera.Parameters zoomable = camera.getParameters();
        zoomable.set("zoom-supported", "true");
        zoomable.set("max-zoom", "99");
        camera.setParameters(zoomable);

        ((SeekBar) magnifier.findViewById(R.id.seekbar)).setProgress(30);
        // Progress maps straight to zoom while under the limit: progress 30 with a max of 99 gives
        // zoom 30.
        assertEquals(30, camera.getParameters().getZoom());
        zoomable.set("max-zoom", "40");
        camera.setParameters(zoomable);
        ((SeekBar) magnifier.findViewById(R.id.seekbar)).setProgress(90);
        // With the limit lowered to 40, progress 90 is capped, so zoom becomes 40, not 90.
        assertEquals(40, camera.getParameters().getZoom());

        AppRobot.tap(magnifier, R.id.back);
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(magnifier.isFinishing());
    }
}
