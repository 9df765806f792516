/*
 * Builds a swatch grid from the fixed COLORS list each time the view is created. It reads the
 * current colour and the title from the arguments that newInstance puts in the Bundle. The
 * listener is kept in a plain field and is not part of those arguments, so a dialog that the
 * framework recreates has no listener, and a tap on it only closes it.
 */
package com.cm.yunjswen.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.cm.yunjswen.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A palette of colours; the current one is ringed. Tapping a colour hands its "#RRGGBB" string to
 * the listener and closes the dialog.
 */
public final class ColorSelectDialog extends AppCompatDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Each entry goes through Color.parseColor, so it must be a valid colour string. The listener
     * receives the string exactly as written here.
     */
    private static final String[] COLORS = {"#FFFFFF", "#333333", "#000000", "#FF3B30", "#FF9500",
            "#FFCC00", "#34C759", "#5BA9FF", "#1796FF", "#0E6EEA", "#AF52DE", "#FF2D55"};

    private Function1<? super String, Unit> onColorSelectedListener;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Both values go into the arguments, which onCreateView reads with requireArguments. A
         * dialog built without this method and given no arguments throws there.
         */
        public final ColorSelectDialog newInstance(String color, String title) {
            ColorSelectDialog dialog = new ColorSelectDialog();
            Bundle args = new Bundle();
            args.putString("color", color);
            args.putString("title", title);
            dialog.setArguments(args);
            return dialog;
        }
    }

    public final void setOnColorSelectedListener(Function1<? super String, Unit> listener) {
        this.onColorSelectedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.yjsw_d_dialog_color, container, false);
        Bundle args = requireArguments();
        ((TextView) root.findViewById(R.id.tv_title)).setText(args.getString("title"));
        GridLayout grid = root.findViewById(R.id.grid_colors);
        float density = getResources().getDisplayMetrics().density;
        // Swatch side in pixels from 36 dp. At a density of 3.0 that is 108 px, and size / 6 then
        // gives an 18 px margin on each side.
        int size = (int) (36 * density);
        for (String color : COLORS) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(Color.parseColor(color));
            // The match ignores case, so "#ffffff" still rings white. A null or unlisted colour
            // rings nothing.
            boolean current = color.equalsIgnoreCase(args.getString("color"));
            // The current swatch gets a 3 dp blue ring and every other swatch a 1 dp grey one.
            swatch.setStroke((int) ((current ? 3 : 1) * density), current ? 0xFF1796FF : 0xFFCCCCCC);
            View view = new View(requireContext());
            view.setBackground(swatch);
            // Each click captures the string of its own swatch. The dialog closes even when no
            // listener has been set.
            view.setOnClickListener(v -> {
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.invoke(color);
                }
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            grid.addView(view, params);
        }
        return root;
    }
}
