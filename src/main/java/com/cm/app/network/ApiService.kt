/*
 * A Retrofit interface whose suspend functions each return an ApiResponse wrapper that the runner
 * checks with isSuccess. Form-encoded POSTs send their @Field values as key=value pairs in the
 * request body.
 */
package com.cm.app.network

import com.android.network.user.model.CMFeedbackRecordListModel
import com.android.network.user.model.CMFeedbackRecordModel
import com.cm.yunjswen.network.user.data.YjswOfficeRecognizeEntity
import com.cm.yunjswen.network.user.data.YjswPicRecognizeEntity
import com.cm.yunjswen.network.utils.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The app's server. Images travel as Base64 text; general recognition answers in the office form.
 */
interface ApiService {

    @FormUrlEncoded
    @POST("recognize/general")
    suspend fun recognizeGeneral(@Field("image") image: String): ApiResponse<YjswOfficeRecognizeEntity>

    /**
     * Adds the type as a second form field next to the image, and the answer comes back in a
     * different entity.
     */
    @FormUrlEncoded
    @POST("recognize/type")
    suspend fun recognizeByType(@Field("image") image: String, @Field("type") type: Int): ApiResponse<YjswPicRecognizeEntity>

    /**
     * Java calls this by passing a Continuation as the last argument, as CMFeedbackViewModel does.
     */
    @GET("feedback/list")
    suspend fun feedbackRecords(): ApiResponse<CMFeedbackRecordListModel>

    @FormUrlEncoded
    @POST("feedback/add")
    suspend fun sendFeedback(@Field("content") content: String): ApiResponse<CMFeedbackRecordModel>
}
