/*
 * Immutable value pairing a collection timestamp with a base64 image string; two values are
 * compared by both fields.
 */
package com.cm.yunjswen.entity;

import java.util.Objects;

/**
 * One collected QR image (base64 PNG) and when it was collected; stored as JSON by QrStore.
 */
public final class YjswQRCollectEntity {
    private final long collectTime;
    private final String qrBitmapBase64;

    public YjswQRCollectEntity(long collectTime, String qrBitmapBase64) {
        this.collectTime = collectTime;
        this.qrBitmapBase64 = qrBitmapBase64;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public String getQrBitmapBase64() {
        return qrBitmapBase64;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof YjswQRCollectEntity)) return false;
        YjswQRCollectEntity other = (YjswQRCollectEntity) o;
        // Both fields must match, so one image collected at two different times counts as two
        // entries. Objects.equals lets the string be null.
        return collectTime == other.collectTime && Objects.equals(qrBitmapBase64, other.qrBitmapBase64);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with a null string adding 0.
        return Long.hashCode(collectTime) * 31 + Objects.hashCode(qrBitmapBase64);
    }
}
