/*
 * Subscribes lifecycle-bound observers to the information_collection LiveEventBus key, typed as
 * CMInformationCollectionModel. A poster must use the same key and type to reach them.
 */
package com.android.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.android.model.CMInformationCollectionModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Event bus channel carrying an updated information section.
 */
public final class InformationEvents {

    private InformationEvents() {
    }

    public static void observe(LifecycleOwner owner, Observer<CMInformationCollectionModel> observer) {
        LiveEventBus.get("information_collection", CMInformationCollectionModel.class).observe(owner, observer);
    }
}
