/*
 * Immutable value holding an overlay's text, color and size; all three are set once by the
 * constructor and read through getters.
 */
package com.cm.yunjswen.entity;

/**
 * Overlay text chosen on the text page; sent to the editor as Gson JSON, so the field names stay.
 */
public final class YjswMediaQrTextConfig {
    private final String text;
    private final int textColor;
    private final int textSizeSp;

    /**
     * Performs no checks: null text or any int values are stored as given.
     */
    public YjswMediaQrTextConfig(String text, int textColor, int textSizeSp) {
        this.text = text;
        this.textColor = textColor;
        this.textSizeSp = textSizeSp;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSizeSp() {
        return textSizeSp;
    }
}
