/*
 * Shows the ruler layout at its route path; its only behaviour is a back control that returns
 * through the base class navigator. onCreateView sets binding, which initView then uses to attach
 * that listener.
 */
package com.cm.yunjswen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.databinding.RulerBinding;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(
   path = "/module_flavors/qwsm_ruler"
)
public final class YjswRulerFragment extends CMBaseFragment {
   private RulerBinding binding;
   /**
    * Emptied in onDestroyView through clearViewCache.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   @Override
   public void clearViewCache() {
      this.viewCache.clear();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      RulerBinding b = RulerBinding.inflate(inflater, container, false);
      this.binding = b;
      return b.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void initView() {
      super.initView();
      this.setupViews();
      this.bindListeners();
   }

   /**
    * Performs no setup, so the ruler layout appears as inflated.
    */
   private final void setupViews() {
   }

   private final void bindListeners() {
      YjswRulerFragment fragment = this;
      this.binding.tvBack.setOnClickListener(view -> onBackClick(fragment, view));
   }

   private static final void onBackClick(YjswRulerFragment fragment, View view) {
      fragment.getNavigator().navigateBack();
   }
}
