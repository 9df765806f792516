/*
 * Holds shared helpers for the QR tests. card fills and submits the business card form. view, text
 * and qr read the page on top, and decode reads a bitmap back with ZXing. colors and marked
 * inspect drawn pixels, while file, tapPicker and pick stand in for the gallery. The helpers that
 * tap go through AppRobot, so they return with the main looper idle.
 */
package com.cm.yunjswen.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cm.yunjswen.AppRobot;
import com.cm.yunjswen.R;
import com.cm.yunjswen.YjswIndexAct;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Shared steps of the QR tests. */
final class YjswCQrKit {

    private YjswCQrKit() {
    }

    /** Home → 名片二维码, fills the seven fields in order and taps generate; the page on top. */
    static Fragment card(YjswIndexAct activity, String... fields) {
        AppRobot.tap(activity, R.id.btn_card_qr);
        View page = AppRobot.topPage(activity).requireView();
        int[] ids = {R.id.edit_name, R.id.edit_mobile, R.id.edit_email, R.id.edit_company,
                R.id.edit_department, R.id.edit_position, R.id.edit_address};
        // Fields beyond those passed keep their current text. More than seven values would run
        // past ids and throw.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) page.findViewById(ids[i])).setText(fields[i]);
        }
        AppRobot.tap(page.findViewById(R.id.btn_generate_qr));
        return AppRobot.topPage(activity);
    }

    static <T extends View> T view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    static String text(Fragment page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    /**
     * Assumes the QR image view holds a BitmapDrawable; any other drawable fails the cast.
     */
    static Bitmap qr(Fragment editor) {
        return ((BitmapDrawable) ((ImageView) view(editor, R.id.iv_qr)).getDrawable()).getBitmap();
    }

    /**
     * ZXing's reading of the image (on a white border), or null. A plain code that the detector
     * misses (about one random content in a hundred) is read again as a pure barcode.
     */
    static String decode(Bitmap image) {
        // Adds a 20-pixel white margin on every side, which is why 40 is added to each size. This
        // gives the reader a quiet zone around codes drawn to the edge: a 200×200 code becomes
        // 240×240.
        int w = image.getWidth() + 40, h = image.getHeight() + 40;
        Bitmap padded = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(padded);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 20, 20, null);
        int[] pixels = new int[w * h];
        padded.getPixels(pixels, 0, w, 0, 0, w, h);
        // Takes luminance from the ARGB pixels and binarises it locally with HybridBinarizer.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        try {
            // TRY_HARDER makes the reader search more slowly but more thoroughly. The UTF-8 hint
            // makes non-ASCII contents come back as written.
            return new MultiFormatReader().decode(bitmap,
                    Map.of(DecodeHintType.TRY_HARDER, true, DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
        } catch (NotFoundException e) {
            try {
                // PURE_BARCODE treats the image as nothing but an unrotated code on a plain margin
                // and skips the finder-pattern detection.
                return new MultiFormatReader().decode(bitmap,
                        Map.of(DecodeHintType.PURE_BARCODE, true, DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
            } catch (NotFoundException again) {
                return null;
            }
        }
    }

    /**
     * Collects every distinct ARGB value in the bitmap; the cost grows with width times height.
     */
    static Set<Integer> colors(Bitmap bitmap) {
        Set<Integer> set = new HashSet<>();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                set.add(bitmap.getPixel(x, y));
            }
        }
        return set;
    }

    /** Whether the drawn view shows the selection ring colour #1675E0. */
    static boolean marked(View border) {
        Bitmap bitmap = Bitmap.createBitmap(border.getWidth(), border.getHeight(), Bitmap.Config.ARGB_8888);
        border.draw(new Canvas(bitmap));
        // Only a pixel exactly equal to the opaque ring colour counts, so pixels blended by
        // antialiasing do not.
        return colors(bitmap).contains(0xFF1675E0);
    }

    /** Writes a small image or any bytes as a file the gallery would hold. */
    static File file(File dir, String name, byte[] bytes) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bytes != null) {
                out.write(bytes);
            } else {
                // With no bytes given, writes a 2×2 PNG of red, green, blue and white pixels,
                // which is enough to load as a picture.
                Bitmap.createBitmap(new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF, -1}, 2, 2, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }

    /** Taps a control that opens the picker, a while after an earlier one (the picker drops calls within 800 ms). */
    static void tapPicker(View control) throws InterruptedException {
        // Sleeping 900 ms keeps each tap past the picker's 800 ms guard, so back-to-back picker
        // calls are not dropped.
        Thread.sleep(900);
        AppRobot.tap(control);
    }

    /** The gallery picker hands its single result to the listener the page gave it. */
    static void pick(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        // Calls the static listener directly, as if the picker had returned. A tap that opened the
        // picker must have set it first.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Clearing the listener makes a later pick, without the picker opened again, throw on the
        // null listener instead of reaching an old page.
        PictureSelectionConfig.listener = null;
        AppRobot.idle();
    }
}
