/*
 * Carries the Map<String, String> type Gson needs for image maps.
 */
package com.cm.protractor.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ImageMapTypeToken extends TypeToken<Map<String, String>> {
  ImageMapTypeToken() {
  }
}
