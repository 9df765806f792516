package com.cm.app.network;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.yjswRA1c;

public class ScopeViewModel extends ViewModel {
    private yjswRA1c scope;
    private Job job;

    /**
     * Cancels the stored job when the ViewModel is cleared. Nothing is cancelled if setJob was
     * never called, and the scope field is not touched.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        Job job = this.job;
        if (job != null) {
            // Mask 1 leaves the cause argument at its default, so the job is cancelled without a
            // cause.
            Job.DefaultImpls.cancel$default(job, null, 1, null);
        }
    }

    public final void setScope(yjswRA1c coroutineScope) {
        this.scope = coroutineScope;
    }

    public final yjswRA1c getScope() {
        return this.scope;
    }

    public final void setJob(Job job) {
        this.job = job;
    }
}
