/*
 * Issues recognition requests and reports their outcomes through LiveData. Each public method
 * builds an ApiRequest from the call to make, a data block that stores the result in that method's
 * LiveData, and the shared error block. It then hands the request to RequestRunner with this view
 * model as the scope. Failures from both methods land in the one errorLiveData, so that stream
 * does not tell which request failed.
 */
package com.cm.yunjswen.network.user.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cm.app.network.ApiClient;
import com.cm.app.network.ApiRequest;
import com.cm.app.network.RequestRunner;
import com.cm.app.network.ScopeViewModel;
import com.cm.yunjswen.network.user.data.YjswOfficeRecognizeEntity;
import com.cm.yunjswen.network.user.data.YjswPicRecognizeEntity;
import com.cm.yunjswen.network.utils.ApiResult;

import kotlin.Unit;

/**
 * Sends a Base64 image for recognition. General recognition (type 0, the office tab) answers with
 * office results; the other types answer with text lines.
 */
public final class YjswPicRecognizeViewModel extends ScopeViewModel {
    /**
     * Mutable only inside this class; the getters at the bottom expose these three as read-only
     * LiveData.
     */
    private final MutableLiveData<YjswPicRecognizeEntity> picRecognizeLiveData = new MutableLiveData<>();
    private final MutableLiveData<YjswOfficeRecognizeEntity> officeRecognizeLiveData = new MutableLiveData<>();
    private final MutableLiveData<ApiResult> errorLiveData = new MutableLiveData<>();

    public final void recognizeGeneral(String image) {
        ApiRequest<YjswOfficeRecognizeEntity> request = new ApiRequest<>();
        request.setApi(c -> ApiClient.instance.getApiService().recognizeGeneral(image, c));
        request.setDataBlock((data, c) -> {
            // setValue must run on the main thread, so the data block has to be called there.
            // LiveData keeps the value, so later observers also receive the last result.
            officeRecognizeLiveData.setValue(data);
            return Unit.INSTANCE;
        });
        request.setErrorBlock(this::postError);
        RequestRunner.request(this, request);
    }

    public final void recognizeByType(String image, int type) {
        ApiRequest<YjswPicRecognizeEntity> request = new ApiRequest<>();
        request.setApi(c -> ApiClient.instance.getApiService().recognizeByType(image, type, c));
        request.setDataBlock((data, c) -> {
            picRecognizeLiveData.setValue(data);
            return Unit.INSTANCE;
        });
        request.setErrorBlock(this::postError);
        RequestRunner.request(this, request);
    }

    /**
     * Matches the two-argument shape of the error block. The second argument is ignored, and
     * Unit.INSTANCE is the Kotlin unit result the block returns.
     */
    private Object postError(ApiResult error, Object continuation) {
        errorLiveData.setValue(error);
        return Unit.INSTANCE;
    }

    public final LiveData<YjswPicRecognizeEntity> picRecognizeLiveData() {
        return picRecognizeLiveData;
    }

    public final LiveData<YjswOfficeRecognizeEntity> officeRecognizeLiveData() {
        return officeRecognizeLiveData;
    }

    public final LiveData<ApiResult> errorLiveData() {
        return errorLiveData;
    }
}
