/*
 * Robolectric tests for the picture-recognition screen. The screen is opened by navigator route
 * with a recognition type and an image path, sends the image to a local StubServer, and shows the
 * outcome in its status, result and error views. setUp gives each test a fresh server and
 * activity, and tearDown stops the server. Photos are drawn on the fly as JPEGs, so the text
 * expected back is whatever was drawn. assertAnswered first sees the in-progress status, waits for
 * it to change, then checks the final status and the headers of the last request the server
 * received.
 */
package com.cm.yunjswen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cm.stubserver.StubServer;
import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.pp.vv.ui.utils.ArouterNavigator;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** The recognition screen against the replacement server, with photos drawn here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YjswPicRecognitionFragmentTest {
    /**
     * Application context used for the cache directory, the clipboard service and permission
     * grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private YjswIndexAct activity;

    /** A JPEG photo of one printed line (none for ""). */
    static byte[] photo(String line) {
        // A 900 by 240 white canvas with 80-pixel text at x 60 and baseline 150 gives one large
        // dark line; an empty string draws nothing, leaving a plain white image.
        Bitmap bitmap = Bitmap.createBitmap(900, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        canvas.drawText(line, 60, 150, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The JPEG is encoded in memory at quality 95, and photoFile writes the bytes to disk.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /**
     * Reads a TextView from the page's current view hierarchy; requireView throws if the page has
     * no view.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    /** Waits while the screen shows it is recognising, then checks the outcome and the request's headers. */
    static void assertAnswered(Fragment page, StubServer server, String status) throws InterruptedException {
        // Must run while the request is still in flight, because it first asserts the exact
        // in-progress status before waiting.
        assertEquals("识别中,请稍等…", text(page, R.id.tv_status));
        // Polls until the status no longer starts with the in-progress prefix, whichever outcome
        // follows.
        AppRobot.await(() -> !text(page, R.id.tv_status).startsWith("识别中"));
        assertEquals(status, text(page, R.id.tv_status));
        // Headers of the most recent request received by the server. The app must send fixed
        // platform, ver, udi and app-id values, a non-empty qid, a positive ClientUpdateTime and a
        // User-agent-platform key.
        Headers headers = server.lastHeaders();
        assertEquals("android", headers.getFirst("platform"));
        assertEquals("1.0.0", headers.getFirst("ver"));
        assertEquals("123456", headers.getFirst("udi"));
        assertEquals("YOUR_APP_ID", headers.getFirst("app-id"));
        assertFalse(headers.getFirst("qid").isEmpty());
        // A missing ClientUpdateTime makes parseLong throw, so this fails on absence as well as on
        // zero.
        assertTrue(Long.parseLong(headers.getFirst("ClientUpdateTime")) > 0);
        assertTrue(headers.containsKey("User-agent-platform"));
    }

    /**
     * Success means the success status plus a result text equal to the drawn line once surrounding
     * whitespace is trimmed.
     */
    static void assertRecognized(Fragment page, StubServer server, String line) throws InterruptedException {
        assertAnswered(page, server, "识别成功");
        assertEquals(line, text(page, R.id.tv_result).trim());
    }

    @Before
    public void setUp() throws Exception {
        server = AppRobot.startServer();
        activity = AppRobot.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen with what the camera hands it. */
    private Fragment open(int type, File image) {
        // The route gets the two extras a camera capture would pass; only the path is sent, so the
        // file behind it may not exist.
        ArouterNavigator.getCurrent().navigate("/module_flavors/picrecognition",
                Map.of("recognitionType", type, "imagePath", image.getAbsolutePath()));
        AppRobot.idle();
        return AppRobot.topPage(activity);
    }

    private File photoFile(String name, String line) throws IOException {
        // Writes the drawn photo into the app cache under the given name, replacing any earlier
        // file of that name.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), photo(line));
        return file;
    }

    @Test
    public void photoOfTextComesBackAsItsLineThenCopyAndBack() throws Exception {
        Fragment page = open(1, photoFile("text.jpg", "HELLO 2024"));
        assertRecognized(page, server, "HELLO 2024");

        AppRobot.tap(page.requireView().findViewById(R.id.btn_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The clipboard's first clip item holds the recognised line; trim absorbs any surrounding
        // whitespace.
        assertEquals("HELLO 2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());

        // Back leaves no page on top, so the screen is closed.
        AppRobot.tap(page.requireView().findViewById(R.id.iv_back));
        assertNull(AppRobot.topPage(activity));
    }

    @Test
    public void unreadableImageSendsNothingAndReselectedBlankPhotoShowsServersMessage() throws Exception {
        // Type 2 with a path that was never written: reading fails before any upload, so failure
        // shows with the read-error message and the server has no recorded headers.
        Fragment page = open(2, new File(app.getCacheDir(), "missing.jpg"));
        assertEquals("识别失败", text(page, R.id.tv_status));
        assertEquals("图片读取失败，请重新拍照或重新选择图片", text(page, R.id.tv_error_message));
        assertNull(server.lastHeaders());

        AppRobot.tap(page.requireView().findViewById(R.id.btn_reselect));
        // Reselect raises a permission request. The reply below denies the first entry and grants
        // the rest, and the picker still opens, so a denial in that first slot does not block it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Earlier started activities are cleared so the next one read is the one launched by this
        // reply.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, 0, 0});
        AppRobot.idle();
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A LocalMedia carrying only a compress path to a blank white photo is passed straight to
        // the picker's listener, as if the user had chosen it.
        LocalMedia blank = new LocalMedia();
        blank.setCompressPath(photoFile("blank.jpg", "").getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(blank));
        // This time the request reaches the server but no text is found, so the status is failure
        // and the error view carries the no-text message.
        assertAnswered(page, server, "识别失败");
        assertEquals("未识别到文字", text(page, R.id.tv_error_message));
    }
}
