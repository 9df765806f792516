/*
 * Runs the camera activity on Robolectric's camera manager, with three shadows and a content
 * provider filling the gaps. Display gives the SurfaceView a real surface. Lens records the
 * preview and still requests and pushes a frame into the still targets. Reader hands back the JPEG
 * in Reader.photo, and Media turns media store inserts into cache files. setUp starts the server,
 * makes a new display surface, clears the preview records and registers Media before each test.
 * The tests cover a photo taken on the office tab that returns to the recognition page, a denied
 * permission, and a lone front camera without flash.
 */
package com.cm.yunjswen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cm.stubserver.StubServer;
import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;
import com.mm.pp.vv.ui.utils.PolicyStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNativeImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The camera screen on ShadowCameraManager's cameras; the platform parts it needs are stood in below. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {YjswCameraActivityTest.Display.class, YjswCameraActivityTest.Lens.class, YjswCameraActivityTest.Reader.class})
public class YjswCameraActivityTest {
    // These permissions are granted before the camera starts. The activity's first requested
    // permission is CAMERA, as the denial test checks.
    private static final String[] PERMS = {"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    // Static because the Display shadow cannot reach the test instance. setUp replaces it for each
    // test.
    private static Surface display;
    private final Application app = RuntimeEnvironment.getApplication();
    private final CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);

    /** The window's surface, which Robolectric's SurfaceView holder lacks. */
    @Implements(SurfaceView.class)
    public static class Display extends ShadowSurfaceView {
        /**
         * One holder per shadowed SurfaceView. It returns whatever display holds at the time of
         * the call, so the holder and setUp need no particular order.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return display;
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** The camera: keeps the preview request; a still capture fills the request's reader surface. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class Lens extends ShadowCameraCaptureSessionImpl {
        /**
         * These fields are static because Robolectric creates the shadow instances. Tests read the
         * last requests and camera id after idling; Lens.still is never cleared between tests.
         */
        static CaptureRequest preview;
        static CaptureRequest still;
        static String previewCamera;
        @RealObject
        private CameraCaptureSessionImpl session;

        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            preview = request;
            // Records which camera's session set the preview, so tests can tell which camera is
            // streaming.
            previewCamera = session.getDevice().getId();
            // Returns any positive sequence id; the callback is not called.
            return 1;
        }

        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            still = request;
            // Locking and posting each target pushes a frame through it. This is what lets the
            // reader behind the still target report an image.
            for (Surface surface : request.getTargets()) {
                surface.unlockCanvasAndPost(surface.lockCanvas(null));
            }
            return 1;
        }
    }

    /** Hands out the JPEG the camera wrote (Robolectric's reader cannot hold a JPEG). */
    @Implements(value = ImageReader.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class Reader extends ShadowNativeImageReader {
        static byte[] photo;

        @Implementation
        protected Image acquireLatestImage() {
            // Wraps the current photo bytes. photo must be set before the shutter is tapped,
            // because wrapping null throws.
            ByteBuffer bytes = ByteBuffer.wrap(photo);
            return new Image() {
                public int getFormat() { return ImageFormat.JPEG; }
                public int getWidth() { return 900; }
                public int getHeight() { return 240; }
                public long getTimestamp() { return 0; }
                public int getTransform() { return 0; }
                public int getScalingMode() { return 0; }
                public void close() { }
                public Plane[] getPlanes() {
                    // Provides a single plane whose buffer is the whole JPEG, as JPEG images have;
                    // the strides carry no meaning for it.
                    return new Plane[]{new Plane() {
                        public int getRowStride() { return 0; }
                        public int getPixelStride() { return 0; }
                        public ByteBuffer getBuffer() { return bytes; }
                    }};
                }
            };
        }
    }

    /** The platform's media store: an inserted picture is a file. */
    public static class Media extends ContentProvider {
        /**
         * Holds the ids for inserted rows, starting at 1 for each provider instance.
         */
        private int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri with the next id appended, so the first insert gives .../1. The
            // values are dropped.
            return ContentUris.withAppendedId(uri, ++count);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Maps every inserted uri to cacheDir/<id>.jpg, so writing to the uri creates that
            // file and reading the uri back returns the same bytes.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment() + ".jpg"),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Returns no rows, so any query by the activity sees null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRobot.startServer();
        // Makes a new 1080×1920 RGBA display surface with two buffers for each test. The preview
        // request must target exactly this surface.
        display = ImageReader.newInstance(1080, 1920, PixelFormat.RGBA_8888, 2).getSurface();
        // Static fields outlive each test, so these are cleared to tell a fresh preview from an
        // old one.
        Lens.preview = null;
        Lens.previewCamera = null;
        // Registers Media under the media store authority, so the activity's insert lands in the
        // cache directory.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Builds a camera description with the given facing and flash, two output stream sizes and no
    // durations. Sensor orientation is 270 for front cameras and 90 for the rest.
    private static CameraCharacteristics camera(int facing, boolean flash) {
        StreamConfiguration[] outputs = {new StreamConfiguration(0x21, 900, 240, false),
                new StreamConfiguration(0x22, 1280, 720, false)};
        StreamConfigurationDuration[] none = {};
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, facing == CameraCharacteristics.LENS_FACING_FRONT ? 270 : 90);
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(outputs,
                none, none, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        return camera;
    }

    /** Lets the camera's thread and then the main thread run what is posted. */
    private static void idleAll() {
        // Background cameras post their callbacks from their own threads' loopers. Idling those
        // first means the work they hand to the main thread is queued when the main looper idles
        // last.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Skips the main looper here and the loopers of threads that have already ended.
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        AppRobot.idle();
    }

    private static int iconColor(ImageView view) {
        android.graphics.Bitmap icon = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Takes the colour of the centre pixel, which the test compares to see the flash icon
        // change.
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void shutterOnOfficeTabTakesPhotoThatComesBackAsOfficeLine() throws Exception {
        shadowOf(app).grantPermissions(PERMS);
        // Sets up a back camera with flash as id 0 and a front camera without flash as id 1.
        shadowOf(cameras).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, true));
        shadowOf(cameras).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, false));
        PolicyStore.INSTANCE.saveAccepted();
        // Stored acceptance keeps the consent dialog from covering the tabs.
        ActivityController<YjswIndexAct> host = AppRobot.launch();
        AppRobot.tap(host.get(), R.id.tab_recognize);
        AppRobot.tap(host.get(), R.id.btn_camera);
        // Builds the camera activity from the intent that the recognize page started, with the
        // launcher paused and stopped as if it were behind it.
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        host.pause().stop();
        YjswCameraActivity camera = Robolectric.buildActivity(YjswCameraActivity.class, intent).setup().get();
        idleAll();
        // The back camera, id 0, opens first, and its preview targets the display surface.
        assertEquals("0", Lens.previewCamera);
        assertTrue(Lens.preview.containsTarget(display));

        ImageView flash = camera.findViewById(R.id.iv_flashlight);
        assertEquals(View.VISIBLE, flash.getVisibility());
        int off = iconColor(flash);
        AppRobot.tap(flash);
        // Tapping flash sends a new repeating request in torch mode, which Lens records as the
        // preview.
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) Lens.preview.get(CaptureRequest.FLASH_MODE));
        assertNotEquals(off, iconColor(flash));

        AppRobot.tap(camera, R.id.iv_flip);
        idleAll();
        // Flip moves the preview to the front camera, id 1, which has no flash, so the flash
        // button is hidden.
        assertEquals("1", Lens.previewCamera);
        assertEquals(View.GONE, flash.getVisibility());

        TextView office = camera.findViewById(R.id.tv_office);
        AppRobot.tap(office);
        // Selecting the office tab must clear the text tab's selection.
        assertTrue(office.isSelected());
        assertFalse(camera.findViewById(R.id.tv_text).isSelected());

        // The JPEG the reader will hand out, built by the recognition test around the text it
        // expects to read.
        Reader.photo = YjswPicRecognitionFragmentTest.photo("HELLO 2024");
        AppRobot.tap(camera, R.id.iv_camera);
        idleAll();
        // Advancing the main clock 300 ms runs the delayed work posted after the capture, before
        // the activity is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The still request must carry 270 for this front camera, matching the sensor orientation
        // that camera() gives it.
        assertEquals(270, (int) Lens.still.get(CaptureRequest.JPEG_ORIENTATION));
        assertTrue(camera.isFinishing());
        // The launcher returns to the front, and the recognition page must then be on top with the
        // photo's media uri and type 0, which the office tab selected.
        host.restart().resume();
        Fragment page = AppRobot.topPage(host.get());
        assertTrue(page instanceof YjswPicRecognitionFragment);
        assertEquals(0, page.requireArguments().getInt("recognitionType"));
        assertTrue(page.requireArguments().getString("imagePath").startsWith("content://media/"));
        YjswPicRecognitionFragmentTest.assertRecognized(page, server, "HELLO 2024");
    }

    @Test
    public void deniedCameraShowsMessageAndCloses() {
        // No permission is granted here, so the shutter tap asks for the camera permission, and
        // the shutter stays enabled while it waits.
        YjswCameraActivity camera = Robolectric.buildActivity(YjswCameraActivity.class).setup().get();
        ImageView shutter = camera.findViewById(R.id.iv_camera);
        AppRobot.tap(shutter);
        assertTrue(shutter.isEnabled());
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", request.requestedPermissions[0]);
        // Answering denied must show the toast and finish the activity.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要相机权限", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void grantOpensTheOnlyCameraWithoutFlashAndFlipSaysNoOther() {
        // Provides only one camera, front-facing and without flash.
        shadowOf(cameras).addCamera("0", camera(CameraCharacteristics.LENS_FACING_FRONT, false));
        YjswCameraActivity camera = Robolectric.buildActivity(YjswCameraActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        shadowOf(app).grantPermissions(PERMS);
        // The camera's thread is busy a moment, so the opened camera arrives after the surface changes.
        Handler cameraThread = ReflectionHelpers.getField(camera, "backgroundHandler");
        cameraThread.post(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // surfaceChanged is called by hand because the shadowed view never reports a surface
        // change itself. The preview must still start once the late camera opens.
        camera.surfaceChanged(((SurfaceView) camera.findViewById(R.id.surfaceView)).getHolder(), PixelFormat.RGBA_8888, 1080, 1920);
        idleAll();
        // Exactly one camera device is opened, even though both the grant and the surface change
        // happened.
        assertEquals(1, ReflectionHelpers.<Set<?>>getStaticField(ShadowCameraManager.class, "createdCameras").size());
        assertEquals("0", Lens.previewCamera);
        assertEquals(View.GONE, camera.findViewById(R.id.iv_flashlight).getVisibility());
        AppRobot.tap(camera, R.id.iv_flip);
        // With a single camera, flip only shows the no-other-camera toast.
        assertEquals("没有可切换的摄像头", ShadowToast.getTextOfLatestToast());
    }
}
