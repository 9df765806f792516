/*
 * Compiled into a class named RequestRunner, so Java calls it as RequestRunner.request(viewModel,
 * request). It launches one coroutine that awaits the API block, then either passes the data to
 * the data block or builds an ApiResult for the error block. Either block is skipped when it was
 * not set.
 */
@file:JvmName("RequestRunner")

package com.cm.app.network

import com.cm.yunjswen.network.utils.ApiResponse
import com.cm.yunjswen.network.utils.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs a request's blocks on the view model's scope, on the main thread. The scope is made on first
 * use around the job that onCleared cancels. A failed call, or an answer that is no success, goes
 * to errorBlock.
 */
fun <T> ScopeViewModel.request(request: ApiRequest<T>): Job {
    // SupervisorJob keeps one failed request from cancelling the other coroutines on the same
    // scope.
    val scope = scope ?: SupervisorJob().let { job ->
        setJob(job)
        CoroutineScope(job + Dispatchers.Main).also { setScope(it) }
    }
    return scope.launch {
        val response = try {
            call<ApiResponse<T>>(request.getApi())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a network failure, becomes null and is reported below
            // as code -1 with no message.
            null
        }
        if (response != null && response.isSuccess) {
            // Blocks written in Java take the continuation as their last argument, so call hands
            // them the current one and awaits them as suspend calls.
            request.dataBlock?.let { block -> call<Unit> { block.invoke(response.data, it) } }
            return@launch
        }
        // A response that arrived but did not succeed keeps the server's code and message; a
        // missing response gets -1 and null.
        val result = if (response == null) ApiResult(-1, null) else ApiResult(response.code, response.msg)
        request.errorBlock?.let { block -> call<Unit> { block.invoke(result, it) } }
    }
}

/** Calls a compiled suspend block (a function of its continuation). */
private suspend fun <R> call(block: (Continuation<R>) -> Any?): R =
    suspendCoroutineUninterceptedOrReturn { block(it) }
