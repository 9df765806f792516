/*
 * Hosts the screen at route /module_pure/me. It inflates a view binding and, in initView, wires
 * seven rows to handlers that either navigate through the base fragment's navigator or show the
 * contact dialog. The app label and version name are computed lazily, once per fragment instance,
 * and only when the information-collection row is clicked. That handler builds three groups of
 * title/content entries and passes the list as the informationCollectionList argument.
 * setupClickListeners dereferences binding, so initView must run after onCreateView has assigned
 * it.
 */
package com.cm.yunjswen.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.model.CMInformationCollectionDetailModel;
import com.android.model.CMInformationCollectionModel;
import com.cm.yunjswen.databinding.FragmentMeBinding;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.DeviceInfo2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

@Route(path = "/module_pure/me")
public final class YjswMeFragment extends CMBaseFragment {
    /**
     * The supplier runs on the first getValue and its result is cached for this fragment instance,
     * so later calls skip the package-manager lookup.
     */
    private final Lazy appName = LazyKt.lazy(AppNameSupplier.INSTANCE);
    private final Lazy versionName = LazyKt.lazy(VersionNameSupplier.INSTANCE);
    /**
     * Emptied by clearViewCache when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Null until onCreateView assigns it.
     */
    private FragmentMeBinding binding;

    private static final void openPrivacyPolicy(YjswMeFragment fragment, View view) {
        // The privacy policy and the user agreement share one route and differ only in the url
        // argument.
        fragment.getNavigator().navigate("/module_mine/index/secrets", MapsKt.mapOf(TuplesKt.to("url", legal.web.pages.h5.links.AgreementLinks.Urls.INSTANCE.getPrivacyPolicyUrl())));
    }

    private static final void openAbout(YjswMeFragment fragment, View view) {
        fragment.getNavigator().navigate("/module_mine/index/about", null);
    }

    private final void initData() {
    }

    private static final void showContactDialog(YjswMeFragment fragment, View view) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        YjswContactDialog.Companion.show(fragment.requireActivity());
    }

    private static final void openUserAgreement(YjswMeFragment fragment, View view) {
        fragment.getNavigator().navigate("/module_mine/index/secrets", MapsKt.mapOf(TuplesKt.to("url", legal.web.pages.h5.links.AgreementLinks.Urls.INSTANCE.getUserAgreementUrl())));
    }

    private static final void openInformationCollection(YjswMeFragment fragment, View view) {
        List<CMInformationCollectionModel> collectionModelList = new ArrayList<>();
        //信息收集列表
        CMInformationCollectionModel collectionModel = new CMInformationCollectionModel("个人资料", new ArrayList<>(), "未获取个人信息~", false);
        // This first group is given an empty detail list, so only its fixed text goes with it.
        collectionModelList.add(collectionModel);

        //当前设备信息
        List<CMInformationCollectionDetailModel> detailModelList = new ArrayList<>();
        CMInformationCollectionDetailModel romInfoModel;
        {
            DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
            {
                String title = "系统ROM";
                // Each device entry's content is the read value followed by fixed purpose and
                // scenario lines, joined with newline characters.
                String content = "信息内容：" + deviceInfo.getRom() + "\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中";
                romInfoModel = new CMInformationCollectionDetailModel(title, content);
            }
            detailModelList.add(romInfoModel);
            CMInformationCollectionDetailModel romVersionInfoModel;
            {
                String title = "系统ROM版本号";
                String content = "信息内容：" + deviceInfo.getRomVersion() + "\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中";
                romVersionInfoModel = new CMInformationCollectionDetailModel(title, content);
            }
            detailModelList.add(romVersionInfoModel);
            CMInformationCollectionDetailModel androidOsInfoModel;
            {
                String title = "Android OS";
                // The integer API level is shown, for example 33, not a release name.
                String content = "信息内容：" + Build.VERSION.SDK_INT + "\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中";
                androidOsInfoModel = new CMInformationCollectionDetailModel(title, content);
            }
            detailModelList.add(androidOsInfoModel);
            CMInformationCollectionDetailModel brandInfoModel;
            {
                String title = "品牌";
                String content = "信息内容：" + deviceInfo.getBrand() + "\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中";
                brandInfoModel = new CMInformationCollectionDetailModel(title, content);
            }
            detailModelList.add(brandInfoModel);

            CMInformationCollectionDetailModel modelInfoModel;
            {
                String title = "机型";
                String content = "信息内容：" + deviceInfo.getModel() + "\n使用目的：用于识别设备，进行报错信息收集和安全保障等功能。\n使用场景：使用App过程中";
                modelInfoModel = new CMInformationCollectionDetailModel(title, content);
            }
            detailModelList.add(modelInfoModel);
            CMInformationCollectionDetailModel macInfoModel;
            {
                String title = "MAC";
                // The MAC entry is a constant string; no device value is read for it.
                String content = "信息内容:未知\n使用目的:用于识别设备，进行信息推送和安全保障等功能。\n使用场景:使用App过程中";
                macInfoModel = new CMInformationCollectionDetailModel(title, content);
            }
            detailModelList.add(macInfoModel);
        }
        // Passes a copy of detailModelList, so the group holds its own list.
        CMInformationCollectionModel deviceInfoCollectionModel = new CMInformationCollectionModel("当前设备信息", new ArrayList<>(detailModelList), "", false);
        collectionModelList.add(deviceInfoCollectionModel);

        List<CMInformationCollectionDetailModel> appInfoList = new ArrayList<>();
        CMInformationCollectionDetailModel appNameInfoModel;
        {
            String title = "APP名称";
            // The first call here triggers the lazy label lookup, which never throws because it
            // falls back to the fixed label.
            String content = "信息内容:" + fragment.getAppName() + "\n使用目的:用于识别应用，进行报错信息收集和安全保障等功能\n使用场景:应用第一次安装启动时";
            appNameInfoModel = new CMInformationCollectionDetailModel(title, content);
        }
        appInfoList.add(appNameInfoModel);

        CMInformationCollectionDetailModel appVersionInfoModel;
        {
            String title = "APP版本号";
            // Any package-manager failure, or a null versionName (rejected with
            // NullPointerException), propagates out of this click handler.
            String content = "信息内容:" + fragment.getVersionName() + "\n使用目的:用于识别应用，进行报错信息收集和安全保障等功能\n使用场景:应用第一次安装启动时";
            appVersionInfoModel = new CMInformationCollectionDetailModel(title, content);
        }
        appInfoList.add(appVersionInfoModel);

        CMInformationCollectionModel appInfoCollectionModel = new CMInformationCollectionModel("应用信息", new ArrayList<>(appInfoList), "", false);
        collectionModelList.add(appInfoCollectionModel);

        // The groups keep the order they were added in: personal data, then device, then
        // application.
        fragment.getNavigator().navigate(
                "/module_king/information_collection",
                MapsKt.mapOf(
                        TuplesKt.to("informationCollectionList", collectionModelList)
                ));
    }

    private static final void openFeedback(YjswMeFragment fragment, View view) {
        fragment.getNavigator().navigate("/module_king/feedback", null);
    }

    private static final void openThirdPartyShareList(YjswMeFragment fragment, View view) {
        // No list is passed; the destination gets only a title and the text under the noDataStr
        // key.
        fragment.getNavigator().navigate("/module_king/information_detail", MapsKt.mapOf(TuplesKt.to("titleStr", "第三方信息共享清单"), TuplesKt.to("noDataStr", "未与第三方共享个人信息~")));
    }

    private final void setupClickListeners() {
        // 联系我们
        binding.contactUs.setOnClickListener(v -> {
            // Each lambda passes this, so the static handlers can reach the navigator and the
            // activity.
            showContactDialog(this, v);
        });

        // 关于我们
        binding.aboutUs.setOnClickListener(v -> {
            openAbout(this, v);
        });

        // 隐私协议
        binding.privacyPolicy.setOnClickListener(v -> {
            openPrivacyPolicy(this, v);
        });

        //用户协议
        binding.userAgreement.setOnClickListener(v -> {
            openUserAgreement(this, v);
        });

        // 信息收集清单
        binding.informationCollection.setOnClickListener(v -> {
            openInformationCollection(this, v);
        });

        // 第三方共享清单
        binding.thirdPartyShare.setOnClickListener(v -> {
            openThirdPartyShareList(this, v);
        });

        // 意见反馈
        binding.feedback.setOnClickListener(v -> {
            openFeedback(this, v);
        });
    }

    public final String getAppName() {
        // The cast needs no null check, because AppNameSupplier returns either the trimmed label
        // or the fallback.
        return (String) this.appName.getValue();
    }

    public final String getVersionName() {
        Object value = this.versionName.getValue();
        // Turns a package with no versionName into a NullPointerException instead of returning
        // null.
        Objects.requireNonNull(value);
        return (String) value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        this.binding = FragmentMeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void initView() {
        // Base setup runs first; then the empty initData is called, then the rows are wired.
        super.initView();
        initData();
        setupClickListeners();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
