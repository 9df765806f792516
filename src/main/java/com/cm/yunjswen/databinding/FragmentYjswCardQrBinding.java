/*
 * Binds the fragment_yjsw_card_qr form. inflate builds the layout, and bind walks eleven IDs in
 * alphabetical order, breaking to a shared throw at the first missing one. On success the binding
 * keeps the back image, the generate button and seven EditText fields. It also keeps the
 * ConstraintLayout root, which getRoot returns. Because the constructor is private, inflate and
 * bind are the only ways to obtain an instance.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentYjswCardQrBinding implements ViewBinding {
    /**
     * Final and set once in the constructor; this is the root view that bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView btnGenerateQr;

    @NonNull
    public final EditText editAddress;

    @NonNull
    public final EditText editCompany;

    @NonNull
    public final EditText editDepartment;

    @NonNull
    public final EditText editEmail;

    @NonNull
    public final EditText editMobile;

    @NonNull
    public final EditText editName;

    @NonNull
    public final EditText editPosition;

    /**
     * Parameter order mirrors bind's lookup order, and bind is the only caller.
     */
    private FragmentYjswCardQrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
                                      @NonNull TextView btnGenerateQr, @NonNull EditText editAddress,
                                      @NonNull EditText editCompany, @NonNull EditText editDepartment,
                                      @NonNull EditText editEmail, @NonNull EditText editMobile,
                                      @NonNull EditText editName, @NonNull EditText editPosition,
                                      @NonNull NestedScrollView scrollContent,
                                      @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.back = back;
        this.btnGenerateQr = btnGenerateQr;
        this.editAddress = editAddress;
        this.editCompany = editCompany;
        this.editDepartment = editDepartment;
        this.editEmail = editEmail;
        this.editMobile = editMobile;
        this.editName = editName;
        this.editPosition = editPosition;
    }

    @NonNull
    public static FragmentYjswCardQrBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate always passes false and attaches the view manually, which keeps the returned
        // view as the layout root. When attachToParent is true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_yjsw_card_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYjswCardQrBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup under way; after a break it names the view that was missing.
        int id;
        // Every lookup breaks out of this labeled block on null, so the constructor call is
        // reached only when all eleven views exist.
        missingId:
        {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.btn_generate_qr;
            TextView btnGenerateQr = rootView.findViewById(id);
            if (btnGenerateQr == null) {
                break missingId;
            }

            // Seven EditText lookups follow. A view with one of these IDs that is not an EditText
            // fails with ClassCastException at the assignment, not with the missing-view error.
            id = R.id.edit_address;
            EditText editAddress = rootView.findViewById(id);
            if (editAddress == null) {
                break missingId;
            }

            id = R.id.edit_company;
            EditText editCompany = rootView.findViewById(id);
            if (editCompany == null) {
                break missingId;
            }

            id = R.id.edit_department;
            EditText editDepartment = rootView.findViewById(id);
            if (editDepartment == null) {
                break missingId;
            }

            id = R.id.edit_email;
            EditText editEmail = rootView.findViewById(id);
            if (editEmail == null) {
                break missingId;
            }

            id = R.id.edit_mobile;
            EditText editMobile = rootView.findViewById(id);
            if (editMobile == null) {
                break missingId;
            }

            id = R.id.edit_name;
            EditText editName = rootView.findViewById(id);
            if (editName == null) {
                break missingId;
            }

            id = R.id.edit_position;
            EditText editPosition = rootView.findViewById(id);
            if (editPosition == null) {
                break missingId;
            }

            id = R.id.scroll_content;
            NestedScrollView scrollContent = rootView.findViewById(id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The seven EditText arguments share a type, so swapping two of them would compile and
            // silently bind the wrong field; keep them in constructor order. The cast requires a
            // ConstraintLayout root.
            return new FragmentYjswCardQrBinding((ConstraintLayout) rootView, back, btnGenerateQr,
                    editAddress, editCompany, editDepartment, editEmail, editMobile, editName,
                    editPosition, scrollContent, tvTitle);
        }
        // Example: if edit_email and tv_title are both absent, the lookups stop at edit_email, so
        // only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
