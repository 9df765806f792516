/*
 * Renders one information section from its arguments. titleStr fills the header,
 * informationDetailList supplies rows to a RecyclerView, and noDataStr is the empty text. The
 * empty text is visible only when the list is null or has no rows, while the RecyclerView stays in
 * place either way. A BaseQuickAdapter binds each detail model's title and content into
 * item_information_detail.
 */
package com.android.ui.common.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.model.CMInformationCollectionDetailModel;
import com.app.module.res.LayoutIds;
import com.app.module.res.ViewIds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.ArrayList;

/**
 * Shows the rows of one information section under its title, or its empty text when it has none.
 */
@Route(path = "/module_king/information_detail")
public final class CMInformationDetailFragment extends CMBaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(LayoutIds.fragmentInformationDetail, container, false);
    }

    @Override
    public void initView() {
        super.initView();
        View view = requireView();
        // The list that follows comes from an unchecked cast of a Serializable, so the opener must
        // store an ArrayList of CMInformationCollectionDetailModel under informationDetailList.
        Bundle args = requireArguments();
        ArrayList<CMInformationCollectionDetailModel> list =
                (ArrayList<CMInformationCollectionDetailModel>) args.getSerializable("informationDetailList");
        ((TextView) view.findViewById(ViewIds.titleText)).setText(args.getString("titleStr"));
        TextView noData = view.findViewById(ViewIds.noDataText);
        noData.setText(args.getString("noDataStr"));
        // Null and empty both count as no data. For example, three rows hide the text and zero
        // rows show it.
        noData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new BaseQuickAdapter<CMInformationCollectionDetailModel, BaseViewHolder>(LayoutIds.itemInformationDetail, list) {
            @Override
            protected void convert(BaseViewHolder holder, CMInformationCollectionDetailModel item) {
                // setText returns the holder, so both fields are set in one chain. The title and
                // content ids also exist in the page header, but the holder looks them up only
                // inside this row's view.
                holder.setText(ViewIds.titleText, item.getTitle()).setText(ViewIds.contentText, item.getContent());
            }
        });
        view.findViewById(ViewIds.backButton).setOnClickListener(v -> getNavigator().navigateBack());
    }
}
