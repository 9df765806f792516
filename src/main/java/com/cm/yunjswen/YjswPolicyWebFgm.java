/*
 * Shows the fragment_secrets layout inside a CMBaseFragment that ARouter can reach by its own
 * route path, taking the page address from the fragment's arguments.
 */
package com.cm.yunjswen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.databinding.FragmentSecretsBinding;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

/**
 * Shows the policy page at the argument "url"; opened from the Me tab.
 */
@Route(path = "/module_mine/index/secrets")
public class YjswPolicyWebFgm extends CMBaseFragment {
    /**
     * Set in onCreateView and read in initView, so initView must run after the view exists or it
     * dereferences null.
     */
    private FragmentSecretsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSecretsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        super.initView();
        binding.back.setOnClickListener(v -> getNavigator().navigateBack());
        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle.
        binding.webView.loadUrl(requireArguments().getString("url"));
    }
}
