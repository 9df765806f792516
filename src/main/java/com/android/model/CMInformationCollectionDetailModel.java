/*
 * An immutable title and content pair. It is Serializable so that an ArrayList of these rows can
 * travel in a Bundle to the information detail page.
 */
package com.android.model;

import java.io.Serializable;

/**
 * One row of an information list: what is collected and why.
 */
public final class CMInformationCollectionDetailModel implements Serializable {
    private final String title;
    private final String content;

    public CMInformationCollectionDetailModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public final String getTitle() {
        return title;
    }

    public final String getContent() {
        return content;
    }
}
