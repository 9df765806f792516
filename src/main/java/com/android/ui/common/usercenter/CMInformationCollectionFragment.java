/*
 * Lists the information collection entries passed in as a route argument, one titled row each.
 * Tapping a row opens a detail route with that entry's title, detail list and no-data text. If the
 * entry needs login and the user is signed out, a login event is posted instead. Events from
 * InformationEvents replace the detail lists of entries with a matching title and refresh the
 * list.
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.model.CMInformationCollectionModel;
import com.android.utils.InformationEvents;
import com.android.utils.JumpLoginEvent;
import com.android.utils.UserManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.app.module.res.ViewIds;
import com.app.module.res.LayoutIds;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

@Route(path = "/module_king/information_collection")
public final class CMInformationCollectionFragment
        extends CMBaseFragment {

    /**
     * Filled by route injection under this same key, overwriting the empty default.
     */
    @Autowired(name = "informationCollectionList")
    public ArrayList<CMInformationCollectionModel> informationList = new ArrayList<>();

    private final kotlin.Lazy adapterLazy = LazyKt.lazy(() -> new CMInformationCollectionAdapter());
    
    /**
     * setupRecyclerView reads informationList right away, so injection must already have filled it
     * by this point.
     */
    @Override
    public void initView() {
        super.initView();
        setupRecyclerView();
        bindEvents();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerView);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        // The adapter gets the same list object that bindEvents edits in place and that click
        // positions index into.
        this.getAdapter().setList(this.informationList);
        this.getAdapter().setOnItemClickListener((adapter, view, position) -> {
            CMInformationCollectionModel informationCollectionModel = informationList.get(position);

            // items that require login redirect to the login screen when the user is signed out
            if (informationCollectionModel.getCheckLogin()) {
                if (!UserManager.INSTANCE.isLogin()) {
                    // Posts 0 and returns without navigating.
                    JumpLoginEvent.postValue(0);
                    return;
                }
            }
            getNavigator().navigate("/module_king/information_detail",
                                      MapsKt.mapOf(new Pair[]{TuplesKt.to("titleStr", informationCollectionModel.getTitle()), TuplesKt.to("informationDetailList", informationCollectionModel.getDetailList()), TuplesKt.to("noDataStr", informationCollectionModel.getNoDataStr())}));
            return;
        });
    }

    private void bindEvents() {
        findCachedView(ViewIds.backButton).setOnClickListener(view -> getNavigator().navigateBack());
        // Every entry whose title equals the event's title gets the event's detail list. areEqual
        // also treats two null titles as equal. Two entries titled "A" are both updated. With no
        // match the list is unchanged but is still redrawn.
        InformationEvents.observe(getViewLifecycleOwner(), informationCollectionModel -> {
            Iterator<CMInformationCollectionModel> iterator = informationList.iterator();

            while (iterator.hasNext()) {
                CMInformationCollectionModel item = iterator.next();

                if (Intrinsics.areEqual(item.getTitle(), informationCollectionModel.getTitle())) {
                    item.setDetailList(informationCollectionModel.getDetailList());
                }
            }
            getAdapter().setList(informationList);
            // Forces every row to rebind after the in-place edits.
            getAdapter().notifyDataSetChanged();
            });
    }

    private CMInformationCollectionAdapter getAdapter() {
        return (CMInformationCollectionAdapter) adapterLazy.getValue();
    }

    public final class CMInformationCollectionAdapter extends BaseQuickAdapter<CMInformationCollectionModel, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder holder, CMInformationCollectionModel item) {
            ((TextView) holder.getView(ViewIds.titleText)).setText(item.getTitle());
        }

        public CMInformationCollectionAdapter() {
            super(LayoutIds.itemInformationCollection);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        return layoutInflater.inflate(LayoutIds.fragmentInformationCollection, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so a recreated view looks them up again.
        clearViewCache();
    }

    /**
     * Same lookup as the feedback screen: it caches only found views and returns null when the
     * view or the id is missing.
     */
    public View findCachedView(final int n) {
        final Map<Integer, View> viewCache = this.viewCache;
        View value ;
        if ((value = viewCache.get(n)) == null) {
            final View view = this.getView();
            if (view != null && (value = view.findViewById(n)) != null) {
                viewCache.put(n, value);
            }
            else {
                value = null;
            }
        }
        return value;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
