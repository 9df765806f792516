/*
 * Each host activity builds one navigator, which becomes the shared current one that
 * CMBaseFragment hands to its pages. navigate builds a Postcard, copies the typed parameters and
 * lets ARouter resolve the route. A returned Fragment is added on top rather than replacing
 * anything, so the pages below keep their state until navigateBack pops them.
 */
package com.mm.pp.vv.ui.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens ARouter routes for the activity that hosts the pages: a FRAGMENT route is shown in the
 * host's page container on the back stack, over the page below it, an ACTIVITY route is started.
 * Callers with no host of their own use the current one.
 */
public final class ArouterNavigator {

    private static ArouterNavigator current;

    private final FragmentActivity host;
    private final int containerId;

    public ArouterNavigator(FragmentActivity host, int containerId) {
        this.host = host;
        this.containerId = containerId;
        // The navigator built last wins, so pages always reach the newest host, even one whose
        // activity is not their own.
        current = this;
    }

    /**
     * The navigator of the host activity created last.
     */
    public static ArouterNavigator getCurrent() {
        return current;
    }

    public void navigate(String path, Map<String, ?> params) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Integer is tested before Serializable, and String before CharSequence, so the
                // narrowest extra type is used. Values of any other type, and null values, are not
                // passed on.
                if (value instanceof Integer) {
                    postcard.withInt(key, (Integer) value);
                } else if (value instanceof String) {
                    postcard.withString(key, (String) value);
                } else if (value instanceof CharSequence) {
                    postcard.withCharSequence(key, (CharSequence) value);
                } else if (value instanceof Serializable) {
                    postcard.withSerializable(key, (Serializable) value);
                }
            }
        }
        // For an activity route ARouter starts the activity itself and the returned object is not
        // a Fragment, so nothing more happens here.
        Object target = postcard.navigation(host);
        if (target instanceof Fragment) {
            FragmentManager manager = host.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The page now in the container is hidden rather than removed, so popping this entry
            // shows it again as it was.
            Fragment top = manager.findFragmentById(containerId);
            if (top != null) {
                transaction.hide(top);
            }
            // The route path names the back stack entry. Allowing state loss lets navigation after
            // onSaveInstanceState go through instead of throwing.
            transaction.add(containerId, (Fragment) target).addToBackStack(path).commitAllowingStateLoss();
        }
    }

    /**
     * Pops the page on top, or closes the host when no page was pushed.
     */
    public void navigateBack() {
        FragmentManager manager = host.getSupportFragmentManager();
        // With nothing pushed, the host's own first page is showing, so going back closes the
        // activity.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            host.finish();
        }
    }
}
