/*
 * Home screen offering four buttons, each opening a QR creation route, and a three-column grid of
 * twelve template images. Tapping a grid cell opens the QR editing route with the tapped position
 * as presetTemplateIndex, so that index follows the order of templateIds. The grid adapter is
 * created lazily on the first getAdapter call and reused afterwards. initView sets up the grid and
 * then the buttons, and both steps read the binding filled in onCreateView.
 */
package com.cm.yunjswen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.FragmentYjswHomeBinding;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

@Route(path = "/module_flavors/home")
public final class YjswHomeFragment extends CMBaseFragment {

    private FragmentYjswHomeBinding binding;
    /**
     * Order matters: position 0 shows yjsw_template_01 and a tap on it sends presetTemplateIndex
     * 0, while position 11 sends 11.
     */
    private final List<Integer> templateIds = CollectionsKt.mutableListOf(new Integer[]{R.drawable.yjsw_template_01,
            R.drawable.yjsw_template_02, R.drawable.yjsw_template_03, R.drawable.yjsw_template_04,
            R.drawable.yjsw_template_05, R.drawable.yjsw_template_06, R.drawable.yjsw_template_07,
            R.drawable.yjsw_template_08, R.drawable.yjsw_template_09, R.drawable.yjsw_template_10,
            R.drawable.yjsw_template_11, R.drawable.yjsw_template_12});
    /**
     * Built by TemplateAdapterFactory on the first getValue call; the default mode of Kotlin lazy
     * synchronizes that first call, and every later call returns the same adapter.
     */
    private final Lazy adapter = LazyKt.lazy(TemplateAdapterFactory.INSTANCE);
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentYjswHomeBinding it = FragmentYjswHomeBinding.inflate(inflater, container, false);
        this.binding = it;
        return it.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void initView() {
        super.initView();
        setupRecycler();
        bindClicks();
    }

    private void bindClicks() {
        binding.btnCreateQr.setOnClickListener(v -> onCreateQrClick(this, v));
        binding.btnVideoQr.setOnClickListener(v -> onVideoQrClick(this, v));
        binding.btnPicQr.setOnClickListener(v -> onPicQrClick(this, v));
        binding.btnCardQr.setOnClickListener(v -> onCardQrClick(this, v));
    }

    private static final void onCreateQrClick(YjswHomeFragment fragment, View view) {
        fragment.getNavigator().navigate("/module_flavors/createqr", null);
    }

    private static final void onVideoQrClick(YjswHomeFragment fragment, View view) {
        fragment.getNavigator().navigate("/module_flavors/videoqr", null);
    }

    private static final void onPicQrClick(YjswHomeFragment fragment, View view) {
        fragment.getNavigator().navigate("/module_flavors/picqr", null);
    }

    private static final void onCardQrClick(YjswHomeFragment fragment, View view) {
        fragment.getNavigator().navigate("/module_flavors/cardqr", null);
    }

    private final void setupRecycler() {
        RecyclerView recyclerView = binding.rvTemplates;
        recyclerView.setAdapter(getAdapter());
        // Three columns over twelve items give four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        // Each list element is an Integer drawable id, which TemplateAdapter.convert turns into
        // the cell image.
        getAdapter().setList(this.templateIds);
        getAdapter().setOnItemClickListener((adapter, view, position) -> onTemplateClick(this, adapter, view, position));
    }

    private static final void onTemplateClick(YjswHomeFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is sent rather than the drawable id, together with a fixed titleStr
        // string.
        fragment.getNavigator().navigate("/module_flavors/editqr", MapsKt.mapOf(TuplesKt.to("titleStr", "模板"), TuplesKt.to("presetTemplateIndex", Integer.valueOf(position))));
    }

    private final TemplateAdapter getAdapter() {
        // The cast is needed because the field is a raw Lazy; the first call here triggers
        // TemplateAdapterFactory.invoke.
        return (TemplateAdapter) this.adapter.getValue();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Grid adapter that inflates item_yjsw_home_template for each cell and shows the item's
     * drawable id in the cell's iv_icon view.
     */
    static final class TemplateAdapter extends BaseQuickAdapter {
        public TemplateAdapter() {
            super(R.layout.item_yjsw_home_template);
        }

        protected void bindImage(BaseViewHolder holder, int imageResId) {
            ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(imageResId);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object obj) {
            // Items arrive as Object because the adapter is raw; each one is an Integer from
            // templateIds, unboxed through Number.
            bindImage(baseViewHolder, ((Number) obj).intValue());
        }
    }
}
