/*
 * Maps the fragment_yjsw_card_qr_result layout onto typed view fields. inflate creates the tree
 * with a ConstraintLayout root and passes it to bind, which checks 27 IDs in alphabetical order.
 * The first null lookup breaks to a shared throw that names that ID; only a complete set reaches
 * the private constructor. The resulting binding exposes image views, text buttons, LinearLayout
 * containers and TextViews, plus the root through getRoot. Callers can then read and update the
 * screen through these fields without calling findViewById themselves.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentYjswCardQrResultBinding implements ViewBinding {
    /**
     * The root view that bind was given, cast to ConstraintLayout; final and set once in the
     * constructor.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * btnCopyCardInfo and btnSave are typed as TextView, so the layout may use any TextView
     * subclass for those IDs.
     */
    @NonNull
    public final TextView btnCopyCardInfo;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivQr;

    @NonNull
    public final LinearLayout layoutAction;

    @NonNull
    public final LinearLayout layoutSaveContent;

    /**
     * Each row_* field is a LinearLayout separate from the matching tv_* TextView. A caller can
     * therefore act on a whole row, such as changing its visibility, apart from setting its text.
     */
    @NonNull
    public final LinearLayout rowAddress;

    @NonNull
    public final LinearLayout rowCompany;

    @NonNull
    public final LinearLayout rowDepartment;

    @NonNull
    public final LinearLayout rowEmail;

    @NonNull
    public final LinearLayout rowMobile;

    @NonNull
    public final LinearLayout rowName;

    @NonNull
    public final LinearLayout rowPosition;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvCompany;

    @NonNull
    public final TextView tvDepartment;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvInfoTitle;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPosition;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow bind's alphabetical lookup order, and bind is the only caller. layoutTime
     * is a ConstraintLayout, while the other layout_* views are LinearLayouts.
     */
    private FragmentYjswCardQrResultBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView back, @NonNull TextView btnCopyCardInfo,
                                            @NonNull TextView btnSave, @NonNull ImageView ivEdit,
                                            @NonNull ImageView ivQr, @NonNull LinearLayout layoutAction,
                                            @NonNull LinearLayout layoutInfoCard,
                                            @NonNull LinearLayout layoutSaveContent,
                                            @NonNull ConstraintLayout layoutTime,
                                            @NonNull LinearLayout rowAddress, @NonNull LinearLayout rowCompany,
                                            @NonNull LinearLayout rowDepartment, @NonNull LinearLayout rowEmail,
                                            @NonNull LinearLayout rowMobile, @NonNull LinearLayout rowName,
                                            @NonNull LinearLayout rowPosition,
                                            @NonNull NestedScrollView scrollContent,
                                            @NonNull TextView tvAddress, @NonNull TextView tvCompany,
                                            @NonNull TextView tvDepartment, @NonNull TextView tvEmail,
                                            @NonNull TextView tvInfoTitle, @NonNull TextView tvMobile,
                                            @NonNull TextView tvName, @NonNull TextView tvPosition,
                                            @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.back = back;
        this.btnCopyCardInfo = btnCopyCardInfo;
        this.btnSave = btnSave;
        this.ivEdit = ivEdit;
        this.ivQr = ivQr;
        this.layoutAction = layoutAction;
        this.layoutSaveContent = layoutSaveContent;
        this.rowAddress = rowAddress;
        this.rowCompany = rowCompany;
        this.rowDepartment = rowDepartment;
        this.rowEmail = rowEmail;
        this.rowMobile = rowMobile;
        this.rowName = rowName;
        this.rowPosition = rowPosition;
        this.tvAddress = tvAddress;
        this.tvCompany = tvCompany;
        this.tvDepartment = tvDepartment;
        this.tvEmail = tvEmail;
        this.tvInfoTitle = tvInfoTitle;
        this.tvMobile = tvMobile;
        this.tvName = tvName;
        this.tvPosition = tvPosition;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentYjswCardQrResultBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand, so bind always receives the layout's own root.
        // attachToParent true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.fragment_yjsw_card_qr_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYjswCardQrResultBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so after a break it identifies the view that was
        // not found.
        int id;
        // Breaking out of this labeled block skips the return and lands on the throw. The block
        // can never complete normally because it ends with a return.
        missingId:
        {
            // findViewById searches rootView and all its descendants, so these IDs may sit at any
            // depth under the root.
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.btn_copy_card_info;
            TextView btnCopyCardInfo = rootView.findViewById(id);
            if (btnCopyCardInfo == null) {
                break missingId;
            }

            id = R.id.btn_save;
            TextView btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = rootView.findViewById(id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_qr;
            ImageView ivQr = rootView.findViewById(id);
            if (ivQr == null) {
                break missingId;
            }

            // layout_action, layout_info_card and layout_save_content are all required
            // LinearLayouts; the walk stops here if any of them is absent.
            id = R.id.layout_action;
            LinearLayout layoutAction = rootView.findViewById(id);
            if (layoutAction == null) {
                break missingId;
            }

            id = R.id.layout_info_card;
            LinearLayout layoutInfoCard = rootView.findViewById(id);
            if (layoutInfoCard == null) {
                break missingId;
            }

            id = R.id.layout_save_content;
            LinearLayout layoutSaveContent = rootView.findViewById(id);
            if (layoutSaveContent == null) {
                break missingId;
            }

            // Unlike the other layout_* lookups, this one expects a ConstraintLayout. A view with
            // this ID of another type makes the implicit cast throw ClassCastException rather than
            // reaching the missing-view error.
            id = R.id.layout_time;
            ConstraintLayout layoutTime = rootView.findViewById(id);
            if (layoutTime == null) {
                break missingId;
            }

            // Seven row_* lookups follow, each a LinearLayout. One missing row fails the whole
            // bind even if its TextView exists.
            id = R.id.row_address;
            LinearLayout rowAddress = rootView.findViewById(id);
            if (rowAddress == null) {
                break missingId;
            }

            id = R.id.row_company;
            LinearLayout rowCompany = rootView.findViewById(id);
            if (rowCompany == null) {
                break missingId;
            }

            id = R.id.row_department;
            LinearLayout rowDepartment = rootView.findViewById(id);
            if (rowDepartment == null) {
                break missingId;
            }

            id = R.id.row_email;
            LinearLayout rowEmail = rootView.findViewById(id);
            if (rowEmail == null) {
                break missingId;
            }

            id = R.id.row_mobile;
            LinearLayout rowMobile = rootView.findViewById(id);
            if (rowMobile == null) {
                break missingId;
            }

            id = R.id.row_name;
            LinearLayout rowName = rootView.findViewById(id);
            if (rowName == null) {
                break missingId;
            }

            id = R.id.row_position;
            LinearLayout rowPosition = rootView.findViewById(id);
            if (rowPosition == null) {
                break missingId;
            }

            // scroll_content must exist, as a NestedScrollView, for bind to succeed.
            id = R.id.scroll_content;
            NestedScrollView scrollContent = rootView.findViewById(id);
            if (scrollContent == null) {
                break missingId;
            }

            // The lookups from here to tv_title all expect TextView; ten views share that type.
            id = R.id.tv_address;
            TextView tvAddress = rootView.findViewById(id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_company;
            TextView tvCompany = rootView.findViewById(id);
            if (tvCompany == null) {
                break missingId;
            }

            id = R.id.tv_department;
            TextView tvDepartment = rootView.findViewById(id);
            if (tvDepartment == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = rootView.findViewById(id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_info_title;
            TextView tvInfoTitle = rootView.findViewById(id);
            if (tvInfoTitle == null) {
                break missingId;
            }

            id = R.id.tv_mobile;
            TextView tvMobile = rootView.findViewById(id);
            if (tvMobile == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_position;
            TextView tvPosition = rootView.findViewById(id);
            if (tvPosition == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // This is the last lookup, so passing it means all 27 views were found.
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Arguments must stay in constructor order. The many adjacent LinearLayout and
            // TextView parameters share types, so swapping, say, tvName and tvPosition compiles
            // but fills the wrong fields. The root cast fails with ClassCastException for a root
            // that is not a ConstraintLayout.
            return new FragmentYjswCardQrResultBinding((ConstraintLayout) rootView, back,
                    btnCopyCardInfo, btnSave, ivEdit, ivQr, layoutAction, layoutInfoCard,
                    layoutSaveContent, layoutTime, rowAddress, rowCompany, rowDepartment, rowEmail,
                    rowMobile, rowName, rowPosition, scrollContent, tvAddress, tvCompany,
                    tvDepartment, tvEmail, tvInfoTitle, tvMobile, tvName, tvPosition, tvTime,
                    tvTitle);
        }
        // Example: with row_email and tv_time both missing, the walk stops at row_email, which
        // comes before tv_time alphabetically, so the message ends in id/row_email.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, not a new view.
        return rootView;
    }
}
