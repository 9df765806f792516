/*
 * Response body of the feedback list call. The list starts as an empty ArrayList and has no
 * setter, so only deserialization can fill it.
 */
package com.android.network.user.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's list of sent feedback.
 */
public final class CMFeedbackRecordListModel implements Serializable {
    private ArrayList<CMFeedbackRecordModel> list = new ArrayList<>();

    public ArrayList<CMFeedbackRecordModel> getList() {
        return list;
    }
}
