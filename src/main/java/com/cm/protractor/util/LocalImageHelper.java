package com.cm.protractor.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.UUID;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LocalImageHelper {

  public static final LocalImageHelper INSTANCE = new LocalImageHelper();

  private LocalImageHelper() {
  }

  public String parseImageId(String localId) {
    if (localId == null || StringsKt.isBlank(localId)) {
      return null;
    }
    String result;
    try {
      Uri uri = Uri.parse(localId);
      if (Intrinsics.areEqual(uri.getScheme(), "yjsw") &&
          Intrinsics.areEqual(uri.getAuthority(), "local-image")) {
        result = uri.getQueryParameter("id");
      } else {
        result = null;
      }
    } catch (Throwable throwable) {
      result = null;
    }
    return result;
  }

  public String generateId() {
    String uuid = UUID.randomUUID().toString();
    // Removes the four hyphens, so the 36-character UUID string becomes 32 hex characters.
    return StringsKt.replace(uuid, "-", "", false);
  }

  public String buildImageUri(String imageId) {
    return new Uri.Builder()
        .scheme("yjsw")
        .authority("local-image")
        .appendQueryParameter("id", imageId)
        .build()
        .toString();
  }

  public boolean isFileExists(String localPath) {
    if (localPath == null || StringsKt.isBlank(localPath)) {
      return false;
    }
    File file = new File(localPath);
    return file.exists();
  }

  public String copyImageToCache(Context context, String sourcePath) {
    String result;
    try {
      File sourceFile = new File(sourcePath);
      if (!sourceFile.exists()) {
        return null;
      }
      File cacheDir = new File(context.getExternalFilesDir("yjsw_pic_qr"), "images");
      if (!cacheDir.exists()) {
        cacheDir.mkdirs();
      }
      // getExtension returns an empty string when the name has no dot, and the next check turns
      // that case into the default.
      String extension = FilesKt.getExtension(sourceFile);
      if (StringsKt.isBlank(extension)) {
        extension = null;
      }
      // A source named "photo" is saved as "<id>.jpg", while "a.png" keeps its own extension and
      // becomes "<id>.png".
      String finalExtension = extension == null ? "jpg" : extension;
      File targetFile = new File(cacheDir, generateId() + "." + finalExtension);
      // overwrite an existing target, default 8 KiB buffer
      FilesKt.copyTo(sourceFile, targetFile, true, 8192);
      result = targetFile.getAbsolutePath();
    } catch (Throwable throwable) {
      result = null;
    }
    return result;
  }
}
