/*
 * Stores the suspend callbacks that describe one API call: the call itself, plus blocks for start,
 * success data, errors and a result check. Each block is a Kotlin suspend lambda, seen from Java
 * as a FunctionN whose last argument is a Continuation. The class runs none of them; it only holds
 * them and hands them back through its getters.
 */
package com.cm.app.network;

import com.cm.yunjswen.network.utils.ApiResponse;
import com.cm.yunjswen.network.utils.ApiResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class ApiRequest<T> {
    private Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> dataBlock;
    private Function2<? super ApiResult, ? super Continuation<? super Unit>, ? extends Object> errorBlock;
    /**
     * Set through setApi or withApi, and also public; it is null until one of them is called.
     */
    public Function1<? super Continuation<? super ApiResponse<T>>, ? extends Object> api;
    /**
     * startBlock and checkBlock have no setters in this class, so only code in this class or
     * reflection can change them from null.
     */
    private Function1<? super Continuation<? super Unit>, ? extends Object> startBlock;
    /**
     * Receives the ApiResult and resumes its continuation with a Boolean.
     */
    private Function2<? super ApiResult, ? super Continuation<? super Boolean>, ? extends Object> checkBlock;

    public final Function1<Continuation<? super Unit>, Object> getStartBlock() {
        // The getters cast away the wildcard bounds so callers can invoke the blocks directly; the
        // generic cast is unchecked and does no runtime check.
        return (Function1<Continuation<? super Unit>, Object>) this.startBlock;
    }

    public final void setErrorBlock(Function2<? super ApiResult, ? super Continuation<? super Unit>, ? extends Object> block) {
        this.errorBlock = block;
    }

    public final Function2<ApiResult, Continuation<? super Unit>, Object> getErrorBlock() {
        return (Function2<ApiResult, Continuation<? super Unit>, Object>) this.errorBlock;
    }

    public final Function2<T, Continuation<? super Unit>, Object> getDataBlock() {
        return (Function2<T, Continuation<? super Unit>, Object>) this.dataBlock;
    }

    public final void setApi(Function1<? super Continuation<? super ApiResponse<T>>, ? extends Object> api) {
        this.api = api;
    }

    /**
     * Same as setApi; a second call replaces the earlier lambda.
     */
    public final void withApi(Function1<? super Continuation<? super ApiResponse<T>>, ? extends Object> api) {
        setApi(api);
    }

    public final void setDataBlock(Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> block) {
        this.dataBlock = block;
    }

    public final Function1<Continuation<? super ApiResponse<T>>, Object> getApi() {
        return (Function1<Continuation<? super ApiResponse<T>>, Object>) this.api;
    }

    public final Function2<ApiResult, Continuation<? super Boolean>, Object> getCheckBlock() {
        return (Function2<ApiResult, Continuation<? super Boolean>, Object>) this.checkBlock;
    }
}
