/*
 * Describes one section: a title, its detail rows, the text to show when there are no rows, and a
 * checkLogin flag that is only stored and returned. Only detailList can change after construction.
 * The list is kept by reference, not copied, so later changes the caller makes to it show through
 * getDetailList.
 */
package com.android.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One section of the information collection list, with its rows and the text shown when it has
 * none.
 */
public final class CMInformationCollectionModel implements Serializable {
    private final String title;
    private ArrayList<CMInformationCollectionDetailModel> detailList;
    private final String noDataStr;
    private final boolean checkLogin;

    public CMInformationCollectionModel(String title, ArrayList<CMInformationCollectionDetailModel> detailList,
                                        String noDataStr, boolean checkLogin) {
        this.title = title;
        this.detailList = detailList;
        this.noDataStr = noDataStr;
        this.checkLogin = checkLogin;
    }

    public final String getTitle() {
        return title;
    }

    public final ArrayList<CMInformationCollectionDetailModel> getDetailList() {
        return detailList;
    }

    /**
     * Replaces the whole list reference; the title, empty-section text and flag stay fixed.
     */
    public final void setDetailList(ArrayList<CMInformationCollectionDetailModel> detailList) {
        this.detailList = detailList;
    }

    public final String getNoDataStr() {
        return noDataStr;
    }

    public final boolean getCheckLogin() {
        return checkLogin;
    }
}
