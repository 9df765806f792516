/*
 * One feedback record from the server. The detail page multiplies created_at_stamp by 1000 before
 * formatting it as a date.
 */
package com.android.network.user.model;

import java.io.Serializable;

/**
 * One sent feedback: its text and when the server took it, in seconds.
 */
public final class CMFeedbackRecordModel implements Serializable {
    private String content_other;
    private long created_at_stamp;

    public String getContent_other() {
        return content_other;
    }

    public long getCreated_at_stamp() {
        return created_at_stamp;
    }
}
