/*
 * Subclasses override initView to bind views and set listeners. Fields marked Autowired are
 * already filled by then, because the injection runs in onCreate, before the view exists.
 */
package com.mm.pp.vv.ui.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Base of the routed pages: injects the ARouter arguments, calls initView once the view exists,
 * and hands out the navigator of the hosting activity.
 */
public class CMBaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARouter finds the generated Autowired injector for the concrete subclass and copies the
        // route arguments into its fields.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Runs after onViewCreated, when the page's views can be bound.
     */
    public void initView() {
    }

    public void clearViewCache() {
    }

    /**
     * Returns the current navigator, not one tied to this fragment's own activity. It is null
     * until some host has built one.
     */
    public ArouterNavigator getNavigator() {
        return ArouterNavigator.getCurrent();
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(requireContext(), msg, duration).show();
    }
}
