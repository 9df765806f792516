/*
 * Supplies the lazy initializer for the bottom grid adapter: a zero-argument Kotlin function whose
 * invoke builds a new adapter on each call, reached through the single INSTANCE.
 */
package com.cm.yunjswen.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BottomAdapterFactory extends Lambda<YjswQRCreateFragment.YjswQRCreateBottomAdapter>
        implements Function0<YjswQRCreateFragment.YjswQRCreateBottomAdapter> {
    public static final BottomAdapterFactory INSTANCE = new BottomAdapterFactory();

    BottomAdapterFactory() {
        super(0);
    }

    @Override
    public final YjswQRCreateFragment.YjswQRCreateBottomAdapter invoke() {
        return new YjswQRCreateFragment.YjswQRCreateBottomAdapter();
    }
}
