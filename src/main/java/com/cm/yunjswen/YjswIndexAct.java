/*
 * Creates the four tab fragments through ARouter and adds them all to tab_container in one
 * transaction. Tabs are switched with show and hide, so each fragment keeps its view and state.
 * Pages pushed by ArouterNavigator go into page_container, which is visible only while the back
 * stack has entries. On first start, when PolicyStore reports no consent, the required-type
 * PrivacyDialog is shown; its links open the policy web page, and disagreeing closes the activity.
 */
package com.cm.yunjswen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.pp.vv.ui.utils.ArouterNavigator;
import com.mm.pp.vv.ui.utils.PolicyStore;

import app.privacy.dialog.PolicyConfig;
import app.privacy.dialog.PolicyListener;
import app.privacy.dialog.PrivacyDialog;
import kotlin.Unit;
import legal.web.pages.h5.links.AgreementLinks;

/**
 * The launcher: four tabs above a bottom bar, and the page container where ArouterNavigator
 * shows the pages pushed from them.
 */
@Route(path = "/main/mainActivity")
public class YjswIndexAct extends AppCompatActivity {

    /**
     * Index i here pairs with index i in TAB_IDS, so the two arrays must keep the same length and
     * order.
     */
    private static final String[] TAB_PATHS = {"/module_flavors/home", "/module_flavors/qwsm_recognize",
            "/module_flavors/collect", "/module_pure/me"};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_recognize, R.id.tab_collect, R.id.tab_me};

    /**
     * Every slot is filled in onCreate before selectTab runs, and selectTab touches every slot.
     */
    private final Fragment[] tabs = new Fragment[TAB_PATHS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjsw_index);
        new ArouterNavigator(this, R.id.page_container);
        View pageContainer = findViewById(R.id.page_container);
        FragmentManager manager = getSupportFragmentManager();
        // For example, pushing one page makes the count 1 and shows the container, and popping
        // back to 0 hides it again.
        manager.addOnBackStackChangedListener(() -> pageContainer.setVisibility(
                manager.getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_PATHS.length; i++) {
            // For a fragment route, navigation returns the Fragment instance instead of starting
            // anything, and the cast requires that every path here is a fragment route.
            tabs[i] = (Fragment) ARouter.getInstance().build(TAB_PATHS[i]).navigation(this);
            transaction.add(R.id.tab_container, tabs[i]);
            // The index is copied into an effectively final local so that each lambda captures its
            // own tab's index.
            int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        // commitNow attaches the fragments synchronously, before selectTab queues its show/hide
        // transaction.
        transaction.commitNow();
        selectTab(0);
        if (!PolicyStore.INSTANCE.isAccepted()) {
            showPolicyDialog();
        }
    }

    /**
     * First start: the required consent dialog; disagree leaves the app.
     */
    private void showPolicyDialog() {
        // The anonymous listener references this activity, and PolicyConfig keeps it statically
        // until another listener is set.
        PolicyConfig.Companion.setListener(new PolicyListener() {
            @Override
            public void onAgree() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onPrivacyPolicyClick() {
                openPolicy(AgreementLinks.Urls.INSTANCE.getPrivacyPolicyUrl());
            }

            @Override
            public void onUserAgreementClick() {
                openPolicy(AgreementLinks.Urls.INSTANCE.getUserAgreementUrl());
            }
        });
        TextView body = new TextView(this);
        body.setTextSize(15);
        body.setTextColor(Color.parseColor("#333333"));
        body.setText("欢迎使用！使用本应用即适用本应用的《隐私政策》和《用户协议》，请点击下方链接阅读全文，同意后开始使用。");
        PrivacyDialog dialog = new PrivacyDialog(this, body, PolicyConfig.Companion.getRequiredType(), false);
        // The dialog is dismissed before finish so that it does not stay attached to a closing
        // window. Unit is returned because the action is a Kotlin function type.
        dialog.setDisAgreeAction(() -> {
            dialog.dismiss();
            finish();
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    private void openPolicy(String url) {
        // The URL travels to the web page route as a String extra named url.
        ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url", url).navigation(this);
    }

    /**
     * Shows the chosen tab and hides the rest in one transaction, and recolours every label: the
     * chosen tab in the shared highlight blue, the others in grey. For example, index 2 shows the
     * collect tab.
     */
    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setTextColor(i == index ? Color.parseColor("#1796FF") : Color.parseColor("#666666"));
        }
        // Unlike the commitNow in onCreate, this commit is applied asynchronously on the main
        // thread.
        transaction.commit();
    }
}
