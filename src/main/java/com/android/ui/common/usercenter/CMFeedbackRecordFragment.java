/*
 * Shows the signed-in user's feedback records in a list and opens a detail screen for a tapped
 * record. initView sets up the RecyclerView and back button, registers observers on the view
 * model's records and error LiveData, and then asks the view model to fetch. Each records result
 * replaces recordList and is handed to the adapter, and item clicks read the tapped model back out
 * of recordList. Views looked up by id are kept in viewCache until onDestroyView clears it.
 */
package com.android.ui.common.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.network.user.model.CMFeedbackRecordModel;
import com.android.network.user.viewmodel.CMFeedbackViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.app.module.res.ViewIds;
import com.app.module.res.LayoutIds;

import kotlin.TuplesKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import kotlin.collections.MapsKt;

@Route(path = "/module_king/feedback_record")	
public final class CMFeedbackRecordFragment extends CMBaseFragment {

    /**
     * The click listener reads from this list by adapter position, so it must stay the same list
     * last passed to the adapter.
     */
    private ArrayList<CMFeedbackRecordModel> recordList = new ArrayList<>();

    /**
     * One adapter per fragment instance, built on the first getAdapter call.
     */
    private final kotlin.Lazy adapterLazy = LazyKt.lazy(() -> new CMFeedbackRecordAdapter());

    /**
     * The view model is scoped to this fragment's own ViewModelStore, reached through
     * FragmentProvider and then ViewModelStoreProvider. The null factory producer makes the
     * default factory create it.
     */
    private final kotlin.Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, 
        Reflection.getOrCreateKotlinClass(CMFeedbackViewModel.class), 
        new ViewModelStoreProvider(new FragmentProvider(this)), 
        null);

    /**
     * Both observers are tied to the view lifecycle, so this must run after the view exists, and
     * they stop when the view is destroyed.
     */
    private void observeViewModel() {
        this.getViewModel().
            getRecordsLiveData().
            observe(
                getViewLifecycleOwner(), model -> 
            {
                // recordList is replaced even when the new list is empty, and the adapter gets the
                // same list. The empty layout shows only for an empty one.
                recordList = model.getList();
                findCachedView(ViewIds.emptyLayout).setVisibility(recordList.size() > 0 ? View.GONE : View.VISIBLE);
                getAdapter().setList(recordList);
            });

        this.getViewModel()
            .getErrorLiveData()
            .observe(getViewLifecycleOwner(), error -> {
                // Shows the server message, or a fixed fallback text when it is null.
                Toast.makeText(requireContext(), error.getMsg() == null ? "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u8fd4\u56de\u91cd\u8bd5" : error.getMsg(), Toast.LENGTH_SHORT).show();
            });
    }

    private CMFeedbackViewModel getViewModel() {
        return (CMFeedbackViewModel) viewModelLazy.getValue();
    }

    private void loadRecords() {
        getViewModel().fetchRecords();
    }

    public final class CMFeedbackRecordAdapter extends BaseQuickAdapter<CMFeedbackRecordModel, BaseViewHolder> {

        /**
         * created_at_stamp is multiplied by 1000, so it is treated as seconds and turned into
         * milliseconds; for example 1 becomes 1000 ms before formatting.
         */
        @Override
        protected void convert(BaseViewHolder holder, CMFeedbackRecordModel item) {
            ((TextView) holder.getView(ViewIds.contentText)).setText(item.getContent_other());
            ((TextView) holder.getView(ViewIds.timeText)).setText(DateUtils.INSTANCE.formatDate(item.getCreated_at_stamp() * 1000, "yyyy-MM-dd HH:mm:ss"));
        }

        public CMFeedbackRecordAdapter() {
            super(LayoutIds.itemFeedbackRecord);
        }
    }

    private CMFeedbackRecordAdapter getAdapter() {
        return (CMFeedbackRecordAdapter) adapterLazy.getValue();
    }
    
    /**
     * The list is read when a click happens, not when the listener is set, so clicks always use
     * the latest records result.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.feedbackRecyclerView);
        
        recyclerView.setAdapter(getAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
                CMFeedbackRecordModel model = recordList.get(position);
                getNavigator().navigate("/module_king/feedback_record_detail",
                    MapsKt.mapOf(TuplesKt.to("recordModel", model)));
            }
        );
    }

    /**
     * Returns the cached view if there is one. Otherwise it searches the fragment's root view and
     * caches only a found view. It returns null when the view is not created yet or the id is
     * absent, and such misses are tried again on the next call.
     */
    public View findCachedView(final int n) {
        final Map<Integer, View> viewCache = this.viewCache;
        View value;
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
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        return layoutInflater.inflate(LayoutIds.fragmentFeedbackRecord, viewGroup, false);

     }

    @Override
    public void onDestroyView() {
        // The cache is cleared after the view is destroyed, so a recreated view never gets views
        // from the old hierarchy.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * The adapter is attached before any observer can call setList, and the fetch is started last,
     * once the observers are in place.
     */
    @Override
    public void initView() {
        super.initView();
        setupRecyclerView();
        bindClicks();
        observeViewModel();
        loadRecords();
    }

    private void bindClicks() {
        findCachedView(ViewIds.backButton).setOnClickListener(view -> getNavigator().navigateBack());
    }

    /**
     * Maps view id to found view; filled only by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
