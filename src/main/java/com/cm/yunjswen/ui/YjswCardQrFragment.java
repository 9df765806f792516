/*
 * Reads seven business-card fields from text inputs, encodes the non-blank ones as vCard 3.0 text,
 * and opens the QR editing route with that text as the QR content. A click on the generate button
 * runs generateVCard. It trims every input, stops with a toast if all are blank, and otherwise
 * passes the values to buildVCard, which runs each property value through escape before adding it.
 * The back button returns through the navigator.
 */
package com.cm.yunjswen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.databinding.FragmentYjswCardQrBinding;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

@Route(path = "/module_flavors/cardqr")
public final class YjswCardQrFragment extends CMBaseFragment {

    /**
     * Set in onCreateView; bindClicks and generateVCard read it, so they only work after the view
     * has been inflated.
     */
    private FragmentYjswCardQrBinding binding;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentYjswCardQrBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void initView() {
        super.initView();
        bindClicks();
    }

    private void bindClicks() {
        this.binding.back.setOnClickListener(v -> onBackClick(this, v));
        this.binding.btnGenerateQr.setOnClickListener(v -> onGenerateClick(this, v));
    }

    private static final void onBackClick(YjswCardQrFragment fragment, View view) {
        fragment.getNavigator().navigateBack();
    }

    private static final void onGenerateClick(YjswCardQrFragment fragment, View view) {
        fragment.generateVCard();
    }

    private void generateVCard() {
        final String name = StringsKt.trim(this.binding.editName.getText().toString()).toString();
        final String mobile = StringsKt.trim(this.binding.editMobile.getText().toString()).toString();
        final String email = StringsKt.trim(this.binding.editEmail.getText().toString()).toString();
        final String company = StringsKt.trim(this.binding.editCompany.getText().toString()).toString();
        final String department = StringsKt.trim(this.binding.editDepartment.getText().toString()).toString();
        final String position = StringsKt.trim(this.binding.editPosition.getText().toString()).toString();
        final String address = StringsKt.trim(this.binding.editAddress.getText().toString()).toString();
        // A single non-blank field is enough to continue; for example, only a mobile number gives
        // a card holding just TEL besides the BEGIN, VERSION and END lines.
        if (StringsKt.isBlank(name) && StringsKt.isBlank(mobile) && StringsKt.isBlank(email) && StringsKt.isBlank(company) && StringsKt.isBlank(department) && StringsKt.isBlank(position) && StringsKt.isBlank(address)) {
            showToast("请至少填写一项名片信息");
            return;
        }
        final String vCard = buildVCard(name, mobile, email, company, department, position, address);
        // The vCard goes under the qrContentStr key, alongside a fixed titleStr string.
        getNavigator().navigate("/module_flavors/media_editqr", MapsKt.mapOf(TuplesKt.to("qrContentStr", vCard), TuplesKt.to("titleStr", "名片二维码")));
    }

    private String buildVCard(String name, String mobile, String email, String company, String department, String position, String address) {
        // Lines are emitted in this order: header, FN and N, TEL, EMAIL, ORG, TITLE, ADR, END;
        // each optional property appears only when its value is non-blank.
        final Collection lines = CollectionsKt.mutableListOf("BEGIN:VCARD", "VERSION:3.0");
        if (!StringsKt.isBlank(name)) {
            lines.add("FN:" + escape(name));
            // The whole name fills the first N component, and the other four components are left
            // empty.
            lines.add("N:" + escape(name) + ";;;;");
        }
        if (!StringsKt.isBlank(mobile)) {
            lines.add("TEL;TYPE=CELL:" + escape(mobile));
        }
        if (!StringsKt.isBlank(email)) {
            lines.add("EMAIL;TYPE=WORK:" + escape(email));
        }
        // Blank parts are dropped before joining, so company Acme with department Sales gives
        // ORG:Acme;Sales, and department alone gives ORG:Sales in the first slot.
        if (!StringsKt.isBlank(company) || !StringsKt.isBlank(department)) {
            Collection orgFields = new ArrayList();
            for (Object element : CollectionsKt.listOf(company, department)) {
                if (!StringsKt.isBlank((String) element)) {
                    orgFields.add(element);
                }
            }
            // 对每个非空的组织字段做 vCard 转义
            final class EscapeTransform extends Lambda<CharSequence>
                    implements Function1<String, CharSequence> {
                EscapeTransform() {
                    super(1);
                }

                @Override
                public final CharSequence invoke(String it) {
                    return escape(it);
                }
            }
            // Each part is escaped before joining, so a semicolon inside a value becomes \; while
            // the joining semicolon stays a separator; the limit of -1 means no truncation.
            lines.add("ORG:" + CollectionsKt.joinToString(orgFields, ";", "", "", -1, "...", new EscapeTransform()));
        }
        if (!StringsKt.isBlank(position)) {
            lines.add("TITLE:" + escape(position));
        }
        if (!StringsKt.isBlank(address)) {
            // Two leading empty components put the address in the third ADR slot, followed by four
            // empty components.
            lines.add("ADR;TYPE=WORK:;;" + escape(address) + ";;;;");
        }
        lines.add("END:VCARD");
        // Lines are joined with a single newline character, with no prefix or suffix.
        return CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null);
    }

    private final String escape(String str) {
        // Backslashes are doubled first so that the backslashes added for semicolons, commas and
        // newlines are not doubled again; for example a;b\c becomes a\;b\\c. A newline becomes the
        // two characters backslash and n.
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "\\", "\\\\", false), ";", "\\;", false), ",", "\\,", false), "\n", "\\n", false);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
