package com.cm.yunjswen.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.cm.yunjswen.ui.YjswCQrKit.pick;
import static com.cm.yunjswen.ui.YjswCQrKit.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cm.protractor.util.QrStore;
import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YjswVideoQrFragmentTest {

    private static Fragment open() {
        YjswIndexAct activity = AppRobot.start();
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AppRobot.tap(activity, R.id.btn_video_qr);
        return AppRobot.topPage(activity);
    }

    private static void assertChosen(Fragment page, boolean chosen) {
        int[] shown = {R.id.layout_play, R.id.btn_change_video};
        int[] hidden = {R.id.layout_empty, R.id.btn_select_video};
        for (int i = 0; i < 2; i++) {
            assertEquals(chosen ? View.VISIBLE : View.GONE, view(page, shown[i]).getVisibility());
            assertEquals(chosen ? View.GONE : View.VISIBLE, view(page, hidden[i]).getVisibility());
        }
    }

    @Test
    public void pickedVideoQrLinksToItsCopy() throws Exception {
        Fragment page = open();
        File source = YjswCQrKit.file(page.requireContext().getCacheDir(), "clip.mp4", new byte[]{0, 0, 0, 24});
        YjswCQrKit.tapPicker(view(page, R.id.btn_select_video));
        pick(source.getPath());
        assertChosen(page, true);
        // No frame can be read from this file: the play icon stands in for the thumbnail.
        ImageView preview = view(page, R.id.iv_preview);
        assertEquals(android.R.drawable.ic_media_play, shadowOf(preview.getDrawable()).getCreatedFromResId());

        AppRobot.tap(view(page, R.id.btn_generate_qr));
        Fragment editor = AppRobot.topPage(page.requireActivity());
        assertEquals("视频二维码", YjswCQrKit.text(editor, R.id.title));
        Uri link = Uri.parse(YjswCQrKit.decode(YjswCQrKit.qr(editor)));
        assertEquals("yjsw://local-video?id=" + link.getQueryParameter("id"), link.toString());
        File copy = new File(QrStore.INSTANCE.getVideoPath(editor.requireContext(), link.getQueryParameter("id")));
        assertTrue(copy.getPath().startsWith(editor.requireContext().getExternalFilesDir(null).getPath()));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void missingVideosGiveTheirToasts() throws Exception {
        Fragment page = open();
        AppRobot.tap(view(page, R.id.btn_generate_qr));
        assertEquals("请先选择视频", ShadowToast.getTextOfLatestToast());

        File cache = page.requireContext().getCacheDir();
        YjswCQrKit.tapPicker(view(page, R.id.layout_empty));
        pick(new File(cache, "gone.mp4").getPath());
        assertEquals("视频保存失败，请重试", ShadowToast.getTextOfLatestToast());
        assertChosen(page, false);

        YjswCQrKit.tapPicker(view(page, R.id.btn_select_video));
        pick(YjswCQrKit.file(cache, "clip", new byte[]{1}).getPath());
        assertChosen(page, true);
        for (File copy : new File(page.requireContext().getExternalFilesDir("yjsw_video_qr"), "videos").listFiles()) {
            assertTrue(copy.getName().endsWith(".mp4") && copy.delete());
        }
        AppRobot.tap(view(page, R.id.btn_generate_qr));
        assertEquals("视频不存在，请重新选择", ShadowToast.getTextOfLatestToast());
        assertChosen(page, false);
        assertEquals(page, AppRobot.topPage(page.requireActivity()));
    }
}
