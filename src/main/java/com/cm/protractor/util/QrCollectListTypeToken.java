/*
 * Gives Gson the full generic list type, which erasure would lose, for reading collected QR
 * entries.
 */
package com.cm.protractor.util;

import com.cm.yunjswen.entity.YjswQRCollectEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class QrCollectListTypeToken extends TypeToken<List<? extends YjswQRCollectEntity>> {
  QrCollectListTypeToken() {
  }
}
