/*
 * Collects the view ids the user-center pages look up. Several pages share ids such as backButton
 * and titleText, and each lookup is resolved only within that page's own view tree.
 */
package com.app.module.res;

import com.cm.yunjswen.R;

/**
 * View ids used by the user-center pages.
 */
public final class ViewIds {
    public static final int backButton = R.id.back_button;
    public static final int titleText = R.id.title_text;
    public static final int contentText = R.id.content_text;
    public static final int timeText = R.id.time_text;
    public static final int recyclerView = R.id.recycler_view;
    public static final int feedbackRecyclerView = R.id.feedback_recycler_view;
    public static final int emptyLayout = R.id.empty_layout;
    public static final int noDataText = R.id.no_data_text;
    public static final int feedbackEdit = R.id.feedback_edit;
    public static final int sendButton = R.id.send_button;

    private ViewIds() {
    }
}
