/*
 * Wires up the feedback page: back pops the navigator, and send trims the input and passes
 * non-empty text to CMFeedbackViewModel. A TRUE send flag clears the input and pushes the records
 * page. Any error becomes a toast showing the server message, or a fixed fallback when there is
 * none.
 */
package com.android.ui.common.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.network.user.viewmodel.CMFeedbackViewModel;
import com.app.module.res.LayoutIds;
import com.app.module.res.ViewIds;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

/**
 * Sends the typed feedback; once sent, the records list is opened.
 */
@Route(path = "/module_king/feedback")
public final class CMFeedbackFragment extends CMBaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(LayoutIds.fragmentFeedback, container, false);
    }

    @Override
    public void initView() {
        super.initView();
        View view = requireView();
        // The view model is scoped to this fragment, so it and its running request outlive a
        // configuration change but end when the fragment is finally destroyed.
        CMFeedbackViewModel viewModel = new ViewModelProvider(this).get(CMFeedbackViewModel.class);
        EditText editText = view.findViewById(ViewIds.feedbackEdit);
        view.findViewById(ViewIds.backButton).setOnClickListener(v -> getNavigator().navigateBack());
        view.findViewById(ViewIds.sendButton).setOnClickListener(v -> {
            String content = editText.getText().toString().trim();
            // Input of only spaces trims to empty, so it is refused with a toast before any
            // request is made.
            if (content.isEmpty()) {
                showToast("请输入反馈内容");
            } else {
                viewModel.sendFeedback(content);
            }
        });
        viewModel.getSendLiveData().observe(getViewLifecycleOwner(), sent -> {
            if (Boolean.TRUE.equals(sent)) {
                editText.setText("");
                getNavigator().navigate("/module_king/feedback_record", null);
            }
        });
        // The message is null, for example, when the call threw before any response, because
        // RequestRunner then reports ApiResult(-1, null).
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(),
                error -> showToast(error.getMsg() == null ? "网络错误，请返回重试" : error.getMsg()));
    }
}
