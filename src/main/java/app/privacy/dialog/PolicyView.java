/*
 * Builds the consent card in code as a white vertical LinearLayout. It stacks the caller's body
 * view, a centred row of two link TextViews, and a row of disagree and agree buttons. Every size
 * passes through DesignScale.scaleToDesign, so padding, width, text and gaps all scale by the same
 * factor. The text() helper decides whether it makes a link or a button from its background
 * argument alone. The getters hand out the four views so their owner can attach click handlers.
 */
package app.privacy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.privacy.dialog.widget.DesignScale;

/**
 * The card of the privacy dialog: the body view, the two policy links and the disagree / agree
 * buttons, sized against the design width.
 */
public final class PolicyView extends LinearLayout {
    private final TextView privateText;
    private final TextView userText;
    private final TextView disAgreeBtn;
    private final TextView agreeBtn;

    public PolicyView(Context context, View bodyView, int policyType) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = DesignScale.scaleToDesign(20);
        setPadding(pad, pad, pad, pad);
        // The width is fixed at 320 scaled design units and the height wraps the body, links and
        // buttons.
        setLayoutParams(new ViewGroup.LayoutParams(DesignScale.scaleToDesign(320), ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bodyView);

        LinearLayout links = new LinearLayout(context);
        links.setGravity(Gravity.CENTER);
        privateText = text(links, "《隐私政策》", Color.parseColor("#1796FF"), 0);
        userText = text(links, "《用户协议》", Color.parseColor("#1796FF"), 0);
        addView(links);

        LinearLayout buttons = new LinearLayout(context);
        disAgreeBtn = text(buttons, "不同意", Color.parseColor("#333333"), Color.parseColor("#E5E6EB"));
        agreeBtn = text(buttons, "同意", Color.WHITE, Color.parseColor("#1796FF"));
        addView(buttons);
    }

    private TextView text(LinearLayout row, String label, int textColor, int background) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setTextColor(textColor);
        // The scaled value is used in pixels, just as it is for setPadding, so the text follows
        // the same design scale as the layout.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignScale.scaleToDesign(15));
        view.setGravity(Gravity.CENTER);
        int height = DesignScale.scaleToDesign(40);
        // A background of 0 marks a link, which wraps its text with weight 0. Any other value
        // marks a button with width 0 and weight 1, so the two buttons split the row evenly. A
        // fully transparent colour, whose int is 0, would therefore be laid out as a link.
        LayoutParams params = new LayoutParams(background == 0 ? LayoutParams.WRAP_CONTENT : 0, height, background == 0 ? 0 : 1);
        if (background != 0) {
            view.setBackgroundColor(background);
            // Buttons get a 6-unit gap on the left, top and right but none below.
            int gap = DesignScale.scaleToDesign(6);
            params.setMargins(gap, gap, gap, 0);
        }
        row.addView(view, params);
        return view;
    }

    public View getAgreeBtn() {
        return agreeBtn;
    }

    public View getDisAgreeBtn() {
        return disAgreeBtn;
    }

    public TextView getPrivateText() {
        return privateText;
    }

    public TextView getUserText() {
        return userText;
    }
}
