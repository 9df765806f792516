/*
 * Turns the dialog_yjsw_qr_beautify layout into typed view references. Callers get an instance
 * only through inflate, which builds the view tree, or through bind, which wraps a tree that
 * already exists. Both paths end in bind, which looks up six child views by ID in a fixed order.
 * It either returns a binding holding them or throws an exception naming the first ID it could not
 * find. The root must be a LinearLayout, and getRoot later returns that same view.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class DialogYjswQrBeautifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvBackground;

    @NonNull
    public final RecyclerView rvForeground;

    @NonNull
    public final TextView tvDone;

    @NonNull
    public final TextView tvTabBackground;

    @NonNull
    public final TextView tvTabForeground;

    private DialogYjswQrBeautifyBinding(@NonNull LinearLayout rootView,
                                        @NonNull RecyclerView rvBackground,
                                        @NonNull RecyclerView rvForeground,
                                        @NonNull TextView tvDialogTitle,
                                        @NonNull TextView tvDone,
                                        @NonNull TextView tvTabBackground,
                                        @NonNull TextView tvTabForeground) {
        this.rootView = rootView;
        this.rvBackground = rvBackground;
        this.rvForeground = rvForeground;
        this.tvDone = tvDone;
        this.tvTabBackground = tvTabBackground;
        this.tvTabForeground = tvTabForeground;
    }

    @NonNull
    public static DialogYjswQrBeautifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the view is created without parent layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogYjswQrBeautifyBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Always inflates detached and then adds the view by hand, so the returned root is the
        // layout itself rather than the parent. When attachToParent is true, parent must be
        // non-null or addView throws.
        View view = inflater.inflate(R.layout.dialog_yjsw_qr_beautify, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogYjswQrBeautifyBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so when a nested check fails it still holds the ID
        // that came back null.
        int id = R.id.rv_background;
        RecyclerView rvBackground = rootView.findViewById(id);
        if (rvBackground != null) {
            id = R.id.rv_foreground;
            RecyclerView rvForeground = rootView.findViewById(id);
            if (rvForeground != null) {
                id = R.id.tv_dialog_title;
                TextView tvDialogTitle = rootView.findViewById(id);
                if (tvDialogTitle != null) {
                    id = R.id.tv_done;
                    TextView tvDone = rootView.findViewById(id);
                    if (tvDone != null) {
                        id = R.id.tv_tab_background;
                        TextView tvTabBackground = rootView.findViewById(id);
                        if (tvTabBackground != null) {
                            id = R.id.tv_tab_foreground;
                            TextView tvTabForeground = rootView.findViewById(id);
                            if (tvTabForeground != null) {
                                // Reached only when all six lookups succeeded; the cast throws
                                // ClassCastException if the root is not a LinearLayout.
                                return new DialogYjswQrBeautifyBinding((LinearLayout) rootView,
                                        rvBackground,
                                        rvForeground,
                                        tvDialogTitle,
                                        tvDone,
                                        tvTabBackground,
                                        tvTabForeground);
                            }
                        }
                    }
                }
            }
        }
        // Lookups stop at the first null. If tv_done and tv_tab_foreground were both absent, the
        // message would end in id/tv_done only.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
