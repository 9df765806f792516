/*
 * Hosts a QR-code creation screen where a bottom grid of eight content types switches a six-page
 * ViewPager2 between input forms, and the top title follows the tapped entry. Each form page
 * builds a string from its fields and posts it on the LiveEventBus channel "qrContent". The host
 * observes that channel, so the pages and the host share no references, only the channel name. A
 * non-empty post navigates to the "/module_flavors/editqr" route with the content and the current
 * title, while an empty post shows a toast. Every fragment here keeps its view binding from
 * onCreateView and attaches listeners in initView, so initView must run after the view is
 * inflated.
 */
package com.cm.yunjswen.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.FragmentQrAddressCreateBinding;
import com.cm.yunjswen.databinding.FragmentQrBusinessCardCreateBinding;
import com.cm.yunjswen.databinding.FragmentQrCreateBinding;
import com.cm.yunjswen.databinding.FragmentQrEmailCreateBinding;
import com.cm.yunjswen.databinding.FragmentQrTextCreateBinding;
import com.cm.yunjswen.databinding.FragmentQrWifiCreateBinding;
import com.cm.yunjswen.databinding.FragmentQrUrlCreateBinding;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.ArouterNavigator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route rather
 * than by class.
 */
@Route(path = "/module_flavors/createqr")
public final class YjswQRCreateFragment extends CMBaseFragment {

    /**
     * Labels of the bottom grid in display order. The index of each label is the position handled
     * in onBottomItemClick, and the same strings are matched in the adapter's convert, so
     * reordering or renaming one means changing both places.
     */
    private final List<String> titles = CollectionsKt.mutableListOf("文本", "电话", "网址", "名片", "WiFi", "邮箱", "公众号", "地址");

    /**
     * Grid adapter for the bottom entries: each item inflates item_qr_create_bottom and shows a
     * label with its icon.
     */
    public static final class YjswQRCreateBottomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public YjswQRCreateBottomAdapter() {
            super(R.layout.item_qr_create_bottom);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            ((TextView) baseViewHolder.getView(R.id.tv_title)).setText(s);
            ImageView img = baseViewHolder.getView(R.id.iv_icon);
            // Picks the icon by exact string match on the label; a label outside these eight cases
            // leaves the ImageView's current image unchanged.
            switch (s) {
                case "文本":
                    img.setImageResource(R.drawable.ic_qr_text);
                    break;
                case "电话":
                    img.setImageResource(R.drawable.ic_qr_phone);
                    break;
                case "网址":
                    img.setImageResource(R.drawable.ic_qr_url);
                    break;
                case "名片":
                    img.setImageResource(R.drawable.ic_qr_card); 
                    break;
                case "WiFi":
                    img.setImageResource(R.drawable.ic_qr_wifi);
                    break;
                case "邮箱":
                    img.setImageResource(R.drawable.ic_qr_email);
                    break;
                case "公众号":
                    img.setImageResource(R.drawable.ic_qr_official_account); 
                    break;
                case "地址":
                    img.setImageResource(R.drawable.ic_qr_address); 
                    break;
            }
        }
    }

    /**
     * Built on the first getValue through the BottomAdapterFactory singleton and reused after
     * that, so every getBottomAdapter call returns the same adapter instance.
     */
    private final Lazy productTypePageAdapter = LazyKt.lazy(BottomAdapterFactory.INSTANCE);
    private FragmentQrCreateBinding binding;
    /**
     * Emptied by clearViewCache whenever the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Keeps the binding so setupViews, bindListeners and the static handlers can reach the views;
     * the inflated root is not attached to the container here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentQrCreateBinding it = FragmentQrCreateBinding.inflate(inflater, container, false);
        this.binding = it;
        return it.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache after the base class has handled the view teardown.
        clearViewCache();
    }

    /**
     * Runs setupViews before bindListeners; both read binding, so this relies on onCreateView
     * having already run.
     */
    @Override
    public void initView() {
        super.initView();
        setupViews();
        bindListeners();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Casts the untyped Lazy value; the factory only ever yields this adapter type.
     */
    private YjswQRCreateBottomAdapter getBottomAdapter() {
        return (YjswQRCreateBottomAdapter) productTypePageAdapter.getValue();
    }

    private void setupViews() {
        // FragmentStateAdapter bound to this fragment, so the six form pages are child fragments
        // whose lifecycle follows this screen.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Page index to form: 0 text, 1 URL, 2 business card, 3 WiFi, 4 email, 5 address;
                // any other index falls through to the text form.
                switch (position) {
                    case 1:
                        return new YjswQRUrlCreateFragment();
                    case 2:
                        return new YjswQRBusinessCardCreateFragment();
                    case 3:
                        return new YjswQRWifiCreateFragment();
                    case 4:
                        return new YjswQREmailCreateFragment();
                    case 5:
                        return new YjswQRAddressCreateFragment();
                    default:
                        return new YjswQRTextCreateFragment();
                }
            }

            @Override
            public int getItemCount() {
                // Six pages serve eight grid entries; onBottomItemClick folds the extra entries
                // onto page 0.
                return 6;
            }
        });
        // Swiping is turned off, so pages change only through setCurrentItem in onBottomItemClick.
        binding.viewPager.setUserInputEnabled(false);
        // A limit of 6 on each side covers all six pages, so they are kept alive and text typed in
        // one form survives switching to another.
        binding.viewPager.setOffscreenPageLimit(6);
        RecyclerView bottomList = binding.bottomList;
        bottomList.setAdapter(getBottomAdapter());
        // Four columns, so the eight labels lay out as two rows of four.
        bottomList.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        // Hands the titles list to the adapter; the following notifyDataSetChanged redraws all
        // items.
        getBottomAdapter().setList(titles);
        getBottomAdapter().notifyDataSetChanged();
        // The static handler receives the fragment explicitly, and the position passed in is the
        // index into titles.
        getBottomAdapter().setOnItemClickListener((adapter, view, position) ->
                onBottomItemClick(this, adapter, view, position));
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(v -> onBackClick(this, v));
        // Observes with the view lifecycle owner, so the observer is tied to this view's lifetime
        // rather than to the fragment's.
        LiveEventBus.get("qrContent").observe(getViewLifecycleOwner(), o -> onQrContent(this, o));
    }

    /**
     * Maps a grid position to a pager page without animation, then sets the title from titles at
     * the same position. For example, tapping position 6 shows page 0 (the text form) while the
     * title reads "公众号".
     */
    private static void onBottomItemClick(YjswQRCreateFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        ViewPager2 viewPager = fragment.binding.viewPager;
        // Phone and official-account entries share the text page
        switch (position) {
            case 0:
            case 1:
            case 6:
                viewPager.setCurrentItem(0, false);
                break;
            case 2:
                viewPager.setCurrentItem(1, false);
                break;
            case 3:
                viewPager.setCurrentItem(2, false);
                break;
            case 4:
                viewPager.setCurrentItem(3, false);
                break;
            case 5:
                viewPager.setCurrentItem(4, false);
                break;
            case 7:
                viewPager.setCurrentItem(5, false);
                break;
            default:
                break;
        }
        // The title set here is what onQrContent later forwards as titleStr, so it reflects the
        // last tapped entry, not only the page shown.
        fragment.binding.titleText.setText(fragment.titles.get(position));
    }

    private static void onBackClick(YjswQRCreateFragment fragment, View v) {
        // Leaves the screen through the base class navigator.
        fragment.getNavigator().navigateBack();
    }

    /**
     * Receives every post on the "qrContent" channel. Because it calls o.toString(), any posted
     * object is accepted, and a length of zero is the signal for missing input.
     */
    private static void onQrContent(YjswQRCreateFragment fragment, Object o) {
        if (o.toString().length() > 0) {
            ArouterNavigator navigator = fragment.getNavigator();
            // Three named arguments for the edit route: the content, the title text as a
            // CharSequence, and presetTemplateIndex fixed at -1.
            Pair[] params = new Pair[3];
            params[0] = TuplesKt.to("qrContentStr", o.toString());
            params[1] = TuplesKt.to("titleStr", fragment.binding.titleText.getText());
            params[2] = TuplesKt.to("presetTemplateIndex", -1);
            navigator.navigate("/module_flavors/editqr", MapsKt.mapOf(params));
        } else {
            // Empty content, including the empty string each form posts when nothing was entered,
            // ends here with a short toast and no navigation.
            Toast.makeText(fragment.getContext(),
                    "\u6709\u5185\u5bb9\u624d\u80fd\u751f\u6210\u4e8c\u7ef4\u7801\u54e6\uff0c\u8bf7\u8f93\u5165",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plain text form, also shown for the phone and official-account entries; it posts the input
     * field text unchanged.
     */
    public static final class YjswQRTextCreateFragment extends CMBaseFragment {
        private FragmentQrTextCreateBinding binding;
        public Map<Integer, View> viewCache = new LinkedHashMap<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentQrTextCreateBinding it = FragmentQrTextCreateBinding.inflate(inflater, container, false);
            this.binding = it;
            return it.getRoot();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        @Override
        public void initView() {
            super.initView();
            binding.generateButton.setOnClickListener(v -> onGenerateClick(this, v));
        }

        @Override
        public void clearViewCache() {
            viewCache.clear();
        }

        private static void onGenerateClick(YjswQRTextCreateFragment fragment, View v) {
            // Only the length is checked, so whitespace-only input still counts as content. Empty
            // input is posted as "" so the host shows its toast.
            if (fragment.binding.contentInput.getText().length() > 0) {
                LiveEventBus.get("qrContent").post(fragment.binding.contentInput.getText().toString());
            } else {
                LiveEventBus.get("qrContent").post("");
            }
        }
    }

    /**
     * Email form with buttons that append common mail domains to the address field before it is
     * posted.
     */
    public static final class YjswQREmailCreateFragment extends CMBaseFragment {
        private FragmentQrEmailCreateBinding binding;
        public Map<Integer, View> viewCache = new LinkedHashMap<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentQrEmailCreateBinding it = FragmentQrEmailCreateBinding.inflate(inflater, container, false);
            this.binding = it;
            return it.getRoot();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        @Override
        public void initView() {
            super.initView();
            bindListeners();
        }

        @Override
        public void clearViewCache() {
            viewCache.clear();
        }

        /**
         * Each domain button only appends text and none clears an earlier suffix; generate posts
         * whatever the field holds.
         */
        private void bindListeners() {
            binding.qqButton.setOnClickListener(v -> onQqClick(this, v));
            binding.mail126Button.setOnClickListener(v -> onMail126Click(this, v));
            binding.mail163Button.setOnClickListener(v -> onMail163Click(this, v));
            binding.schuButton.setOnClickListener(v -> onSchuClick(this, v));
            binding.generateButton.setOnClickListener(v -> onGenerateClick(this, v));
        }

        private static void onQqClick(YjswQREmailCreateFragment fragment, View v) {
            fragment.appendText("@qq.com");
        }

        private static void onMail126Click(YjswQREmailCreateFragment fragment, View v) {
            fragment.appendText("@126.com");
        }

        private static void onMail163Click(YjswQREmailCreateFragment fragment, View v) {
            fragment.appendText("@163.com");
        }

        private static void onSchuClick(YjswQREmailCreateFragment fragment, View v) {
            fragment.appendText("@schu.com");
        }

        private static void onGenerateClick(YjswQREmailCreateFragment fragment, View v) {
            if (fragment.binding.emailInput.getText().length() > 0) {
                LiveEventBus.get("qrContent").post(fragment.binding.emailInput.getText().toString());
            } else {
                LiveEventBus.get("qrContent").post("");
            }
        }

        private void appendText(String s) {
            EditText input = binding.emailInput;
            Editable editable;
            if (input.getText().length() > 0) {
                editable = Editable.Factory.getInstance().newEditable(input.getText() + s);
            } else {
                editable = Editable.Factory.getInstance().newEditable(s);
            }
            input.setText(editable);
        }
    }

    /**
     * URL form: shortcut labels append scheme, host prefix and suffix pieces, and tvCreate posts
     * the field text.
     */
    public static final class YjswQRUrlCreateFragment extends CMBaseFragment {
        private FragmentQrUrlCreateBinding binding;
        public Map<Integer, View> viewCache = new LinkedHashMap<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentQrUrlCreateBinding it = FragmentQrUrlCreateBinding.inflate(inflater, container, false);
            this.binding = it;
            return it.getRoot();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        @Override
        public void initView() {
            super.initView();
            bindListeners();
        }

        @Override
        public void clearViewCache() {
            viewCache.clear();
        }

        private void bindListeners() {
            binding.tvHttp.setOnClickListener(v -> onHttpClick(this, v));
            binding.tvHttps.setOnClickListener(v -> onHttpsClick(this, v));
            binding.tvWww.setOnClickListener(v -> onWwwClick(this, v));
            binding.tvCom.setOnClickListener(v -> onComClick(this, v));
            binding.tvCn.setOnClickListener(v -> onCnClick(this, v));
            binding.tvCreate.setOnClickListener(v -> onGenerateClick(this, v));
        }

        private static void onHttpClick(YjswQRUrlCreateFragment fragment, View v) {
            fragment.appendText("http://");
        }

        private static void onHttpsClick(YjswQRUrlCreateFragment fragment, View v) {
            fragment.appendText("https://");
        }

        private static void onWwwClick(YjswQRUrlCreateFragment fragment, View v) {
            fragment.appendText("www");
        }

        private static void onComClick(YjswQRUrlCreateFragment fragment, View v) {
            fragment.appendText(".com");
        }

        private static void onCnClick(YjswQRUrlCreateFragment fragment, View v) {
            fragment.appendText(".cn");
        }

        private static void onGenerateClick(YjswQRUrlCreateFragment fragment, View v) {
            if (fragment.binding.editQrContent.getText().length() > 0) {
                LiveEventBus.get("qrContent").post(fragment.binding.editQrContent.getText().toString());
            } else {
                LiveEventBus.get("qrContent").post("");
            }
        }

        private void appendText(String s) {
            EditText input = binding.editQrContent;
            Editable editable;
            if (input.getText().length() > 0) {
                editable = Editable.Factory.getInstance().newEditable(input.getText() + s);
            } else {
                editable = Editable.Factory.getInstance().newEditable(s);
            }
            input.setText(editable);
        }
    }

    /**
     * WiFi form: three checkboxes act as a single choice of security type, and generate joins the
     * filled fields into labelled lines.
     */
    public static final class YjswQRWifiCreateFragment extends CMBaseFragment {
        private FragmentQrWifiCreateBinding binding;
        public Map<Integer, View> viewCache = new LinkedHashMap<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentQrWifiCreateBinding it = FragmentQrWifiCreateBinding.inflate(inflater, container, false);
            this.binding = it;
            return it.getRoot();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        @Override
        public void initView() {
            super.initView();
            bindListeners();
        }
        @Override
        public void clearViewCache() {
            viewCache.clear();
        }

        private void bindListeners() {
            binding.wepCheck.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onWepChecked(this, buttonView, isChecked));

            binding.wpaCheck.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onWpaChecked(this, buttonView, isChecked));

            binding.wpa2Check.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onWpa2Checked(this, buttonView, isChecked));

            binding.generateButton.setOnClickListener(v -> onGenerateClick(this, v));
        }

        /**
         * Checking one box unchecks the other two. setChecked(false) fires their listeners with
         * isChecked false, which do nothing, so the calls do not loop.
         */
        private static void onWepChecked(YjswQRWifiCreateFragment fragment, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                fragment.binding.wpaCheck.setChecked(false);
                fragment.binding.wpa2Check.setChecked(false);
            }
        }

        private static void onWpaChecked(YjswQRWifiCreateFragment fragment, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                fragment.binding.wepCheck.setChecked(false);
                fragment.binding.wpa2Check.setChecked(false);
            }
        }

        private static void onWpa2Checked(YjswQRWifiCreateFragment fragment, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                fragment.binding.wpaCheck.setChecked(false);
                fragment.binding.wepCheck.setChecked(false);
            }
        }

        /**
         * Adds a labelled line only for each non-empty field or checked box, in this order. SSID
         * "Home", password "1234" and WPA give "网络名称：Home\n无线密码：1234\n安全协议：WPA". Lines other than
         * the SSID start with a newline, so with no SSID the text begins with one.
         */
        private static void onGenerateClick(YjswQRWifiCreateFragment fragment, View v) {
            String content = "";
            if (fragment.binding.ssidInput.getText().length() > 0) {
                content = content + "网络名称：" + fragment.binding.ssidInput.getText();
            }
            if (fragment.binding.passwordInput.getText().length() > 0) {
                content = content + "\n无线密码：" + fragment.binding.passwordInput.getText();
            }
            if (fragment.binding.wepCheck.isChecked()) {
                content = content + "\n安全协议：WEP";
            }
            if (fragment.binding.wpaCheck.isChecked()) {
                content = content + "\n安全协议：WPA";
            }
            if (fragment.binding.wpa2Check.isChecked()) {
                content = content + "\n安全协议：WPA2";
            }

            // With nothing filled and no box checked, content stays empty, which posts "" and
            // makes the host show its toast.
            if (content.length() > 0) {
                LiveEventBus.get("qrContent").post(content);
            } else {
                LiveEventBus.get("qrContent").post("");
            }
        }
    }

    /**
     * Business-card form: concatenates name, phone, job and address into labelled lines.
     */
    public static final class YjswQRBusinessCardCreateFragment extends CMBaseFragment {
        private FragmentQrBusinessCardCreateBinding binding;
        public Map<Integer, View> viewCache = new LinkedHashMap<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentQrBusinessCardCreateBinding it = FragmentQrBusinessCardCreateBinding.inflate(inflater, container, false);
            this.binding = it;
            return it.getRoot();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        @Override
        public void initView() {
            super.initView();
            binding.generateButton.setOnClickListener(v -> onGenerateClick(this, v));
        }

        @Override
        public void clearViewCache() {
            viewCache.clear();
        }

        /**
         * Same pattern as the WiFi form: name "X" and phone "123", with job and address empty,
         * give "姓名：X\n电话：123". Only the name line has no leading newline.
         */
        private static void onGenerateClick(YjswQRBusinessCardCreateFragment fragment, View v) {
            String content = "";
            if (fragment.binding.nameInput.getText().length() > 0) {
                content = content + "姓名：" + fragment.binding.nameInput.getText();
            }
            if (fragment.binding.phoneInput.getText().length() > 0) {
                content = content + "\n电话：" + fragment.binding.phoneInput.getText();
            }
            if (fragment.binding.jobInput.getText().length() > 0) {
                content = content + "\n职业：" + fragment.binding.jobInput.getText();
            }
            if (fragment.binding.addressInput.getText().length() > 0) {
                content = content + "\n地址：" + fragment.binding.addressInput.getText();
            }

            if (content.length() > 0) {
                LiveEventBus.get("qrContent").post(content);
            } else {
                LiveEventBus.get("qrContent").post("");
            }
        }
    }

    /**
     * Address form: joins the province, city, district and detail fields into labelled lines.
     */
    public static final class YjswQRAddressCreateFragment extends CMBaseFragment {
        private FragmentQrAddressCreateBinding binding;
        public Map<Integer, View> viewCache = new LinkedHashMap<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentQrAddressCreateBinding it = FragmentQrAddressCreateBinding.inflate(inflater, container, false);
            this.binding = it;
            return it.getRoot();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        @Override
        public void initView() {
            super.initView();
            binding.generateButton.setOnClickListener(v -> onGenerateClick(this, v));
        }

        @Override
        public void clearViewCache() {
            viewCache.clear();
        }

        /**
         * Fields are checked in order and skipped when empty. Province "P", an empty city and
         * district "D" give "省：P\n区/县：D", so skipped fields leave no blank line.
         */
        private static void onGenerateClick(YjswQRAddressCreateFragment fragment, View v) {
            String content = "";
            if (fragment.binding.provinceInput.getText().length() > 0) {
                content = content + "省：" + fragment.binding.provinceInput.getText();
            }
            if (fragment.binding.cityInput.getText().length() > 0) {
                content = content + "\n市：" + fragment.binding.cityInput.getText();
            }
            if (fragment.binding.districtInput.getText().length() > 0) {
                content = content + "\n区/县：" + fragment.binding.districtInput.getText();
            }
            if (fragment.binding.detailInput.getText().length() > 0) {
                content = content + "\n详细：" + fragment.binding.detailInput.getText();
            }

            if (content.length() > 0) {
                LiveEventBus.get("qrContent").post(content);
            } else {
                LiveEventBus.get("qrContent").post("");
            }
        }
    }
}
