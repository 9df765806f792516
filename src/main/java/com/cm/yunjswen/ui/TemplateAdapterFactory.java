/*
 * Supplies a new YjswHomeFragment.TemplateAdapter on each invoke; YjswHomeFragment hands INSTANCE
 * to Kotlin lazy, so its adapter is built on first use.
 */
package com.cm.yunjswen.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TemplateAdapterFactory extends Lambda<YjswHomeFragment.TemplateAdapter>
        implements Function0<YjswHomeFragment.TemplateAdapter> {
    public static final TemplateAdapterFactory INSTANCE = new TemplateAdapterFactory();

    TemplateAdapterFactory() {
        super(0);
    }

    @Override
    public final YjswHomeFragment.TemplateAdapter invoke() {
        return new YjswHomeFragment.TemplateAdapter();
    }
}
