/*
 * Each call builds an ApiRequest, gives it a suspend API lambda plus data and error blocks, and
 * hands it to RequestRunner.request on this view model's scope. Results land in three LiveData
 * fields that the pages observe. setValue is called directly because RequestRunner runs the blocks
 * on Dispatchers.Main. Each field keeps its last value, so an observer that attaches later still
 * receives the latest records, send flag or error.
 */
package com.android.network.user.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.network.user.model.CMFeedbackRecordListModel;
import com.android.network.user.model.CMFeedbackRecordModel;
import com.cm.app.network.ApiClient;
import com.cm.app.network.ApiRequest;
import com.cm.app.network.RequestRunner;
import com.cm.app.network.ScopeViewModel;
import com.cm.yunjswen.network.utils.ApiResult;

import kotlin.Unit;

/**
 * Sends feedback and lists what was sent. A failed call of either posts to errorLiveData.
 */
public final class CMFeedbackViewModel extends ScopeViewModel {
    private final MutableLiveData<CMFeedbackRecordListModel> recordsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sendLiveData = new MutableLiveData<>();
    private final MutableLiveData<ApiResult> errorLiveData = new MutableLiveData<>();

    public final void fetchRecords() {
        ApiRequest<CMFeedbackRecordListModel> request = new ApiRequest<>();
        // The lambda receives the continuation c because feedbackRecords is a Kotlin suspend
        // function called from Java.
        request.setApi(c -> ApiClient.instance.getApiService().feedbackRecords(c));
        request.setDataBlock((data, c) -> {
            recordsLiveData.setValue(data);
            return Unit.INSTANCE;
        });
        request.setErrorBlock(this::postError);
        RequestRunner.request(this, request);
    }

    public final void sendFeedback(String content) {
        ApiRequest<CMFeedbackRecordModel> request = new ApiRequest<>();
        // The text is captured as given; the send page has already trimmed it and refused empty
        // input.
        request.setApi(c -> ApiClient.instance.getApiService().sendFeedback(content, c));
        request.setDataBlock((data, c) -> {
            // The returned record is ignored. Only the TRUE flag is posted, and the send page
            // turns it into navigation.
            sendLiveData.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        });
        request.setErrorBlock(this::postError);
        RequestRunner.request(this, request);
    }

    /**
     * The shared error block for both calls. It has the (result, continuation) shape that
     * RequestRunner invokes and returns Unit so it completes at once.
     */
    private Object postError(ApiResult error, Object continuation) {
        errorLiveData.setValue(error);
        return Unit.INSTANCE;
    }

    public final LiveData<CMFeedbackRecordListModel> getRecordsLiveData() {
        return recordsLiveData;
    }

    public final LiveData<Boolean> getSendLiveData() {
        return sendLiveData;
    }

    public final LiveData<ApiResult> getErrorLiveData() {
        return errorLiveData;
    }
}
