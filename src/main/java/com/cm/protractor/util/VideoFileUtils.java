package com.cm.protractor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 视频文件处理工具类
 */
public final class VideoFileUtils {
    public static final VideoFileUtils INSTANCE = new VideoFileUtils();

    // Kotlin's default copy buffer size
    private static final int COPY_BUFFER_SIZE = 8 * 1024;

    private VideoFileUtils() {
    }

    /**
     * 获取文件扩展名
     */
    private String getVideoExtension(Context context, String videoPath) {
        // For a content URI, the resolver's MIME type is mapped to an extension, with a null type
        // replaced by an empty string. If no extension results, the text after the last dot of the
        // last path segment is used, defaulting to mp4; for example, segment clip.webm gives webm
        // and segment 1234 gives mp4.
        if (StringsKt.startsWith(videoPath, "content://", false)) {
            String type;
            Uri uri = Uri.parse(videoPath);
            String mimeType = context.getContentResolver().getType(uri);
            if (mimeType == null) {
                type = "";
            } else {
                type = mimeType;
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (extension == null || StringsKt.isBlank(extension)) {
                String lastPath = uri.getLastPathSegment();
                if (lastPath == null) {
                    lastPath = "";
                }
                extension = StringsKt.substringAfterLast(lastPath, '.', "mp4");
                // A trailing dot, as in clip., leaves a blank extension, so mp4 is used.
                if (StringsKt.isBlank(extension)) {
                    return "mp4";
                }
                return extension;
            }
            return extension;
        }
        // File paths take the text after the last dot of the file name, so /a/b.mov gives mov; a
        // name without a dot gives a blank result and therefore mp4.
        String extension = FilesKt.getExtension(new File(videoPath));
        return !StringsKt.isBlank(extension) ? extension : "mp4";
    }

    public final String getLocalVideoId(String videoPath) {
        String id;
        if (videoPath == null || StringsKt.isBlank(videoPath)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(videoPath);
            if (Intrinsics.areEqual(uri.getScheme(), "yjsw") && Intrinsics.areEqual(uri.getAuthority(), "local-video")) {
                id = uri.getQueryParameter("id");
            } else {
                id = null;
            }
            return id;
        } catch (Throwable th) {
            return null;
        }
    }

    public final Bitmap getVideoThumbnail(Context context, String videoPath) {
        Bitmap thumb;
        // A missing or unopenable video returns null before any retriever is created.
        if (!isVideoAvailable(context, videoPath) || videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (StringsKt.startsWith(videoPath, "content://", false)) {
                retriever.setDataSource(context, Uri.parse(videoPath));
            } else {
                retriever.setDataSource(videoPath);
            }
            // Tries the retriever's default frame first, then the sync frame nearest 0 µs, then
            // the one nearest 1,000,000 µs (one second), and keeps the first non-null result.
            thumb = retriever.getFrameAtTime();
            if (thumb == null) {
                thumb = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (thumb == null) {
                    thumb = retriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
            }
        } catch (Throwable th) {
            // Any failure while setting the source or decoding a frame gives a null thumbnail.
            thumb = null;
        }
        try {
            // Release runs after both success and failure, so the retriever's native resources are
            // freed either way.
            retriever.release();
        } catch (Throwable th) {
            // a failed release does not affect the extracted frame
        }
        return thumb;
    }

    /**
     * 复制视频文件到应用私有目录
     */
    public final String cacheVideo(Context context, String sourcePath) {
        String path;
        // Result order: the path of the private copy; if copying threw, the source itself while it
        // still exists; otherwise null.
        if (StringsKt.isBlank(sourcePath)) {
            return null;
        }
        try {
            // The copy goes to yjsw_video_qr/videos under the app's external files directory,
            // which is created on first use.
            File videoDir = new File(context.getExternalFilesDir("yjsw_video_qr"), "videos");
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            String extension = INSTANCE.getVideoExtension(context, sourcePath);
            // The name is a dashless UUID plus the extension, so each call writes a new file.
            File cacheFile = new File(videoDir, INSTANCE.generateRandomName() + '.' + extension);
            if (StringsKt.startsWith(sourcePath, "content://", false)) {
                InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(sourcePath));
                if (inputStream == null) {
                    // When the resolver returns no stream, null is returned at once, without the
                    // fallback to the source path.
                    return null;
                }
                // try-with-resources closes both streams, also when the copy throws.
                try (InputStream input = inputStream;
                     FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
                    ByteStreamsKt.copyTo(input, outputStream, COPY_BUFFER_SIZE);
                }
            } else {
                File source = new File(sourcePath);
                if (!source.exists()) {
                    // A missing source file also returns null directly, skipping the fallback.
                    return null;
                }
                // Overwrite is true, so any existing file at the target name would be replaced.
                FilesKt.copyTo(source, cacheFile, true, COPY_BUFFER_SIZE);
            }
            path = cacheFile.getAbsolutePath();
        } catch (Throwable th) {
            path = null;
        }
        if (path != null) {
            return path;
        }
        // Reached only after an exception, when the source path is returned if it can still be
        // opened.
        if (!INSTANCE.isVideoAvailable(context, sourcePath)) {
            return null;
        }
        return sourcePath;
    }

    /**
     * 检查视频是否存在
     */
    public final boolean isVideoAvailable(Context context, String videoPath) {
        boolean exists;
        if (videoPath != null && !StringsKt.isBlank(videoPath)) {
            if (StringsKt.startsWith(videoPath, "content://", false)) {
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    // A content URI counts as present when its descriptor opens for reading; it is
                    // closed at once because only the check matters.
                    AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(Uri.parse(videoPath), "r");
                    if (assetFileDescriptor != null) {
                        assetFileDescriptor.close();
                        exists = true;
                    } else {
                        exists = false;
                    }
                } catch (Throwable th) {
                    exists = false;
                }
                return exists;
            }
            // A file path only has to exist; readability is not checked.
            return new File(videoPath).exists();
        }
        return false;
    }

    public final String buildLocalVideoUri(String videoId) {
        return new Uri.Builder().scheme("yjsw").authority("local-video").appendQueryParameter("id", videoId).build().toString();
    }

    /**
     * 生成随机文件名
     */
    public final String generateRandomName() {
        String uuid = UUID.randomUUID().toString();
        // Removing the four dashes leaves 32 hex characters.
        return StringsKt.replace(uuid, "-", "", false);
    }

    /**
     * 解析视频URI
     */
    public final Uri parseVideoUri(String videoPath) {
        Uri uri;
        if (StringsKt.startsWith(videoPath, "content://", false)) {
            uri = Uri.parse(videoPath);
        } else {
            uri = Uri.fromFile(new File(videoPath));
        }
        return uri;
    }
}
