/*
 * A ViewModel that holds a coroutine scope and a job, both set from outside, and cancels the job
 * when the ViewModel is cleared.
 */
package com.cm.app.network;

import androidx.lifecycle.ViewModel;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

public class ScopeViewModel extends ViewModel {
    private CoroutineScope scope;
    private Job job;

    @Override
    protected void onCleared() {
        super.onCleared();
        // The field is read once into a local so the null check and the cancel use the same job.
        // If no job was set, clearing does nothing.
        Job job = this.job;
        if (job != null) {
            // A null cause makes cancel use the default CancellationException.
            job.cancel((CancellationException) null);
        }
    }

    public final void setScope(CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
    }

    public final CoroutineScope getScope() {
        return this.scope;
    }

    public final void setJob(Job job) {
        this.job = job;
    }
}
