/*
 * Robolectric tests for the picture-QR screen, which is opened from the index activity with
 * btn_pic_qr. Each test picks an image through YjswCQrKit, then either follows generate into the
 * editor page or checks the toast and view state of a failure case. Each test starts its own
 * activity through AppRobot and reads whichever page is on top, so results are seen only through
 * view visibility, toasts and files on disk. Storage permission is either granted on the
 * application shadow before any pick, or answered by feeding a result into
 * onRequestPermissionsResult. That is why tapping the picker, reading the last request and
 * replying must happen in that order.
 */
package com.cm.yunjswen.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.cm.yunjswen.ui.YjswCQrKit.pick;
import static com.cm.yunjswen.ui.YjswCQrKit.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cm.protractor.util.QrStore;
import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;
import com.luck.picture.lib.config.PictureSelectionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YjswPicQrFragmentTest {

    /**
     * Checks three views that must agree on whether an image is loaded. With empty true, the empty
     * layout is visible, the delete button is gone and the preview has no drawable; with false all
     * three flip. A drawable left behind after delete, for example, fails the third assert.
     */
    private static void assertEmpty(Fragment page, boolean empty) {
        assertEquals(empty ? View.VISIBLE : View.GONE, view(page, R.id.layout_empty).getVisibility());
        assertEquals(empty ? View.GONE : View.VISIBLE, view(page, R.id.btn_delete_image).getVisibility());
        assertEquals(empty, ((ImageView) view(page, R.id.iv_preview)).getDrawable() == null);
    }

    @Test
    public void pickedImageQrLinksToItsCopy() throws Exception {
        YjswIndexAct activity = AppRobot.start();
        AppRobot.tap(activity, R.id.btn_pic_qr);
        Fragment page = AppRobot.topPage(activity);
        // A freshly opened page always starts with no image.
        assertEmpty(page, true);

        // First pick: the system asks for storage and the user allows it.
        YjswCQrKit.tapPicker(view(page, R.id.btn_select_image));
        // The picker tap has just raised a runtime request, and its requestCode and permission
        // list are reused so the reply answers that same request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting on the application shadow as well keeps later permission checks in line with
        // the granted result delivered below.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppRobot.idle();
        // The source image sits in the cache directory, and its bytes are compared at the end
        // against the stored copy.
        File source = YjswCQrKit.file(activity.getCacheDir(), "photo.png", null);
        pick(source.getPath());
        assertEmpty(page, false);

        AppRobot.tap(view(page, R.id.btn_generate_qr));
        Fragment editor = AppRobot.topPage(activity);
        assertEquals("图片二维码", YjswCQrKit.text(editor, R.id.title));
        // The QR content is decoded and parsed as a URI whose id query parameter names the stored
        // copy.
        Uri link = Uri.parse(YjswCQrKit.decode(YjswCQrKit.qr(editor)));
        // Rebuilding the string from the id alone proves the link uses the yjsw local-image scheme
        // and host and carries no parameter other than id.
        assertEquals("yjsw://local-image?id=" + link.getQueryParameter("id"), link.toString());
        File copy = new File(QrStore.INSTANCE.getImagePath(activity, link.getQueryParameter("id")));
        // The copy must live under the app's external files directory, not at the picked path.
        assertTrue(copy.getPath().startsWith(activity.getExternalFilesDir(null).getPath()));
        // Byte-for-byte equality shows the copy holds exactly the picked image's bytes.
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void missingImagesGiveTheirToasts() throws Exception {
        YjswIndexAct activity = AppRobot.start();
        // Permissions are granted up front, so no permission reply has to be fed in anywhere in
        // this test.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AppRobot.tap(activity, R.id.btn_pic_qr);
        Fragment page = AppRobot.topPage(activity);
        // Generate with nothing picked shows a toast and leaves the same page on top, so no editor
        // opens.
        AppRobot.tap(view(page, R.id.btn_generate_qr));
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        assertEquals(page, AppRobot.topPage(activity));

        // The empty layout also works as a picker target, not only the select button.
        YjswCQrKit.tapPicker(view(page, R.id.layout_empty));
        // This path names a file that is never created, so storing the pick fails: the
        // save-failure toast shows and the page stays empty.
        pick(new File(activity.getCacheDir(), "gone.png").getPath());
        assertEquals("图片保存失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEmpty(page, true);

        File source = YjswCQrKit.file(activity.getCacheDir(), "photo.jpg", null);
        // Two rounds: the first picks and then deletes, proving delete returns to the empty state,
        // and the second picks again and keeps the image for the generate step below.
        for (int i = 0; i < 2; i++) {
            YjswCQrKit.tapPicker(view(page, R.id.btn_select_image));
            pick(source.getPath());
            assertEmpty(page, false);
            if (i == 0) {
                AppRobot.tap(view(page, R.id.btn_delete_image));
                assertEmpty(page, true);
            }
        }
        // Deleting every stored copy under yjsw_pic_qr/images leaves the page holding an image
        // whose file no longer exists.
        for (File copy : new File(activity.getExternalFilesDir("yjsw_pic_qr"), "images").listFiles()) {
            assertTrue(copy.delete());
        }
        // Generate now finds no file: it shows the not-found toast, resets the page to empty and
        // opens no editor.
        AppRobot.tap(view(page, R.id.btn_generate_qr));
        assertEquals("图片不存在，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEmpty(page, true);
        assertEquals(page, AppRobot.topPage(activity));
    }

    @Test
    public void deniedStorageLeadsToTheSettingsPrompt() throws Exception {
        YjswIndexAct activity = AppRobot.start();
        AppRobot.tap(activity, R.id.btn_pic_qr);
        Fragment page = AppRobot.topPage(activity);
        YjswCQrKit.tapPicker(view(page, R.id.btn_select_image));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions are answered with -1, the denied value, and nothing is granted on the
        // shadow.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        AppRobot.idle();
        assertEquals("请打开权限", ShadowToast.getTextOfLatestToast());
        // After a denial no picker result listener is set, so no image can arrive.
        assertNull(PictureSelectionConfig.listener);

        // This second tap uses the plain tap rather than tapPicker, and a dialog appears whose
        // content must be the tip_permission_all string.
        AppRobot.tap(view(page, R.id.btn_select_image));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tip_permission_all),
                ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // Committing the prompt must dismiss it.
        AppRobot.tap(prompt.findViewById(R.id.btn_commit));
        assertFalse(prompt.isShowing());
    }
}
