/*
 * Keeps three JSON values in one private SharedPreferences file: a map from video id to path, a
 * map from image id to path, and a list of collected QR entries. Each save reads the whole current
 * value, changes it in memory, and writes the full JSON back with apply. Adding or removing a
 * collected entry then posts an empty event on the "qrCollect" bus channel, which tells observers
 * the list changed.
 */
package com.cm.protractor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cm.yunjswen.entity.YjswQRCollectEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jeremyliao.liveeventbus.LiveEventBus;

public final class QrStore {

    public static final QrStore INSTANCE = new QrStore();

    private QrStore() {
    }

    public String getVideoPath(Context context, String videoId) {
        Map<String, String> videoPathMap = getVideoQrMap(context);
        // Returns null when this id was never saved.
        return videoPathMap.get(videoId);
    }

    public void saveVideoPath(Context context, String videoId, String videoPath) {
        SharedPreferences sp = context.getSharedPreferences("sss", Context.MODE_PRIVATE);
        Map<String, String> videoPathMap = getVideoQrMap(context);
        // Putting an id that is already present replaces its old path.
        videoPathMap.put(videoId, videoPath);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("localVideoQrMap", new Gson().toJson(videoPathMap));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getVideoPath already sees the new path.
        editor.apply();
    }

    public String getImagePath(Context context, String imageId) {
        Map<String, String> imagePathMap = getImageQrMap(context);
        return imagePathMap.get(imageId);
    }

    public void saveImagePath(Context context, String imageId, String imagePath) {
        SharedPreferences sp = context.getSharedPreferences("sss", Context.MODE_PRIVATE);
        Map<String, String> imagePathMap = getImageQrMap(context);
        imagePathMap.put(imageId, imagePath);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("localImageQrMap", new Gson().toJson(imagePathMap));
        editor.apply();
    }

    public List<YjswQRCollectEntity> getQrCollectList(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sss", Context.MODE_PRIVATE);
        // A missing key falls back to the empty string, which the next check treats as an empty
        // list.
        String json = sp.getString("qrCollectList", "");
        if (json == null || json.length() == 0) {
            return new ArrayList();
        }
        return new Gson().fromJson(json, new QrCollectListTypeToken().getType());
    }

    public void addQrCollect(Context context, YjswQRCollectEntity bean) {
        SharedPreferences sp = context.getSharedPreferences("sss", Context.MODE_PRIVATE);
        List<YjswQRCollectEntity> qrCollectList = getQrCollectList(context);
        // Duplicates are not checked, so adding the same entry twice stores it twice.
        qrCollectList.add(bean);
        String json = new Gson().toJson(qrCollectList);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("qrCollectList", json);
        editor.apply();
        // Posted only after the new list has been applied, so a listener that reloads the list
        // sees the change; the payload carries nothing.
        LiveEventBus.get("qrCollect").post("");
    }

    public void removeQrCollect(Context context, YjswQRCollectEntity bean) {
        SharedPreferences sp = context.getSharedPreferences("sss", Context.MODE_PRIVATE);
        List<YjswQRCollectEntity> qrCollectList = getQrCollectList(context);
        // Removal matches with the entity's equals and drops only the first match. If nothing
        // matches, the same list is written back and the event still fires.
        qrCollectList.remove(bean);
        String json = new Gson().toJson(qrCollectList);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("qrCollectList", json);
        editor.apply();
        LiveEventBus.get("qrCollect").post("");
    }

    private Map<String, String> getVideoQrMap(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sss", Context.MODE_PRIVATE);
        String videoPaths = sp.getString("localVideoQrMap", "");
        if (videoPaths == null || videoPaths.length() == 0) {
            // A fresh mutable map lets the save methods put into it directly.
            return new LinkedHashMap();
        }
        // The type token keeps the Map<String, String> type that erasure would strip from a plain
        // class argument.
        return new Gson().fromJson(videoPaths, new VideoMapTypeToken().getType());
    }

    private Map<String, String> getImageQrMap(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sss", Context.MODE_PRIVATE);
        String imagePaths = sp.getString("localImageQrMap", "");
        if (imagePaths == null || imagePaths.length() == 0) {
            return new LinkedHashMap();
        }
        return new Gson().fromJson(imagePaths, new ImageMapTypeToken().getType());
    }
}
