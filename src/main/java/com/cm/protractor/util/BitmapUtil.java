/*
 * Converts bitmaps to and from Base64 text and writes them to storage. bitmapToBase64 uses
 * lossless PNG, and base64ToBitmap reverses it. imageToBase64 instead reads a path or URI and
 * re-encodes the image as JPEG at quality 90, so the two Base64 forms differ in format. Cache
 * files and gallery entries are named qr_ followed by the epoch milliseconds and .png.
 */
package com.cm.protractor.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers shared by the QR screens: Base64 round trips for the collection, and saving to
 * the app's cache and to the gallery.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the output on one line and matches the flag base64ToBitmap decodes with.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null for bytes that are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes the bitmap as a PNG into the app's cache directory; null when the write fails.
     */
    public static File saveBitmapToCache(Context context, Bitmap bitmap) {
        // Example name: qr_1700000000000.png in the directory getCacheDir returns.
        File file = new File(context.getCacheDir(), "qr_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds the bitmap to the gallery through MediaStore; null when the write fails.
     */
    public static Uri saveToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qr_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH is only supported from API 29, so older versions leave it out of the
        // values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider does not create the row, and nothing is written in
        // that case.
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the image at a file path or a content:// URI and returns it as Base64 JPEG; "" when it
     * cannot be read as an image.
     */
    public static String imageToBase64(Context context, String path) {
        Uri uri = Uri.parse(path);
        try (InputStream in = uri.getScheme() == null
                ? new FileInputStream(path)
                : context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null. That case and data that cannot be decoded both end
            // in the empty string.
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
