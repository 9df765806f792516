/*
 * Walks the media QR editor reached from the card form in one long test. It recolours the code
 * through the beautify sheet, saves it once storage permission is answered, and toggles it in and
 * out of QrStore's collection. The colour checks compare the set of colours in the rendered QR
 * bitmap, and the decode checks read that bitmap back to the content string.
 */
package com.cm.yunjswen.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.cm.yunjswen.ui.YjswCQrKit.colors;
import static com.cm.yunjswen.ui.YjswCQrKit.marked;
import static com.cm.yunjswen.ui.YjswCQrKit.qr;
import static com.cm.yunjswen.ui.YjswCQrKit.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cm.protractor.util.QrStore;
import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YjswMediaQREditFragmentTest {

    private static View option(RecyclerView list, int position) {
        // A position has a view holder only once it is bound, so the list is scrolled to it and
        // the pending layout is run first; otherwise the lookup returns null.
        list.scrollToPosition(position);
        AppRobot.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void beautifySaveAndCollect() throws Exception {
        YjswIndexAct activity = AppRobot.start();
        YjswMediaQREditFragment editor = (YjswMediaQREditFragment) YjswCQrKit.card(activity, "QR");
        String content = editor.qrContentStr;
        // The caption is a fixed prefix followed by a yyyy-MM-dd HH:mm:ss timestamp.
        assertTrue(YjswCQrKit.text(editor, R.id.tv_time).matches("二维码 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The default code uses exactly two colours, a dark grey and white.
        assertEquals(Set.of(0xFF3B3B3B, Color.WHITE), colors(qr(editor)));

        AppRobot.tap(view(editor, R.id.layout_action_beautify));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView foreground = sheet.findViewById(R.id.rv_foreground);
        RecyclerView background = sheet.findViewById(R.id.rv_background);
        // The sheet opens on the foreground tab with its five colours; the background list stays
        // hidden until its tab is chosen.
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(5, foreground.getAdapter().getItemCount());
        AppRobot.tap(option(foreground, 1));
        assertEquals(Set.of(0xFF1FA1E0, Color.WHITE), colors(qr(editor)));
        assertTrue(marked(option(foreground, 1).findViewById(R.id.layout_color_border)));
        assertFalse(marked(option(foreground, 0).findViewById(R.id.layout_color_border)));

        AppRobot.tap(sheet.findViewById(R.id.tv_tab_background));
        assertEquals(View.GONE, foreground.getVisibility());
        assertEquals(9, background.getAdapter().getItemCount());
        AppRobot.tap(option(background, 2));
        assertEquals(Set.of(0xFF1FA1E0, 0xFFFFF0D8), colors(qr(editor)));
        // Recolouring changes pixels only: the code still decodes to the original content.
        assertEquals(content, YjswCQrKit.decode(qr(editor)));
        AppRobot.tap(option(background, 5));
        // Background option 5 is a frame image rather than a colour: it is marked in the list and
        // shown behind the code at the full height of the render area.
        assertTrue(marked(option(background, 5).findViewById(R.id.layout_preview_border)));
        View frame = view(editor, R.id.iv_background_template);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(view(editor, R.id.layout_render_area).getHeight(), frame.getHeight());
        AppRobot.tap(sheet.findViewById(R.id.tv_done));
        assertFalse(sheet.isShowing());
        AppRobot.screenshot(activity.getWindow().getDecorView(), new File("target/c-media-editor.png"));

        AppRobot.tap(view(editor, R.id.layout_action_save));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The results mark the first of the three requested permissions denied and the other two
        // granted, and the save is still expected to succeed.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, 0, 0});
        AppRobot.idle();
        assertEquals("二维码保存相册成功", ShadowToast.getTextOfLatestToast());
        // The saved image is found by its qr_ prefix in the cache directory and must decode to the
        // same content; its MediaStore insert carries the PNG MIME type.
        File[] saved = activity.getCacheDir().listFiles((dir, name) -> name.startsWith("qr_"));
        assertEquals(content, YjswCQrKit.decode(BitmapFactory.decodeFile(saved[0].getPath())));
        assertEquals("image/png", shadowOf(activity.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));

        View collect = view(editor, R.id.iv_collect);
        // The first tap collects one entry and the second removes it with a toast; the selected
        // state follows each tap.
        AppRobot.tap(collect);
        assertTrue(collect.isSelected());
        assertEquals(1, QrStore.INSTANCE.getQrCollectList(activity).size());
        AppRobot.tap(collect);
        assertFalse(collect.isSelected());
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, QrStore.INSTANCE.getQrCollectList(activity).size());
    }
}
