/*
 * Collects the R.layout ids of the feedback and information pages into static constants. Code in
 * other packages uses these names instead of referring to com.cm.yunjswen.R directly.
 */
package com.app.module.res;

import com.cm.yunjswen.R;

/**
 * Layouts of the user-center pages.
 */
public final class LayoutIds {
    public static final int fragmentFeedbackRecord = R.layout.fragment_feedback_record;
    public static final int itemFeedbackRecord = R.layout.item_feedback_record;
    public static final int fragmentFeedbackRecordDetail = R.layout.fragment_feedback_record_detail;
    public static final int fragmentFeedback = R.layout.fragment_feedback;
    public static final int fragmentInformationCollection = R.layout.fragment_information_collection;
    public static final int itemInformationCollection = R.layout.item_information_collection;
    public static final int fragmentInformationDetail = R.layout.fragment_information_detail;
    public static final int itemInformationDetail = R.layout.item_information_detail;

    private LayoutIds() {
    }
}
