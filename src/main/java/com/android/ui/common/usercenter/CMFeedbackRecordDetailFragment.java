/*
 * Shows the record passed under recordModel: its content, and its creation time formatted as
 * yyyy-MM-dd HH:mm:ss. The stamp is in seconds and is multiplied by 1000 into milliseconds first,
 * so 1700000000 becomes 1700000000000. Both values are read from the record as soon as the view is
 * set up.
 */
package com.android.ui.common.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.network.user.model.CMFeedbackRecordModel;
import com.app.module.res.LayoutIds;
import com.app.module.res.ViewIds;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.DateUtils;

/**
 * Shows one feedback record: its text and when it was sent.
 */
@Route(path = "/module_king/feedback_record_detail")
public final class CMFeedbackRecordDetailFragment extends CMBaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(LayoutIds.fragmentFeedbackRecordDetail, container, false);
    }

    @Override
    public void initView() {
        super.initView();
        View view = requireView();
        // Precondition: the opener must put a CMFeedbackRecordModel under recordModel.
        // requireArguments throws an IllegalStateException when the page was opened with no
        // arguments at all.
        CMFeedbackRecordModel record = (CMFeedbackRecordModel) requireArguments().getSerializable("recordModel");
        ((TextView) view.findViewById(ViewIds.contentText)).setText(record.getContent_other());
        ((TextView) view.findViewById(ViewIds.timeText)).setText(
                DateUtils.INSTANCE.formatDate(record.getCreated_at_stamp() * 1000, "yyyy-MM-dd HH:mm:ss"));
        view.findViewById(ViewIds.backButton).setOnClickListener(v -> getNavigator().navigateBack());
    }
}
