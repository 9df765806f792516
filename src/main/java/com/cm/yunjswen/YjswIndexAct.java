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

/**
 * The launcher: four tabs above a bottom bar, and the page container where ArouterNavigator
 * shows the pages pushed from them.
 */
@Route(path = "/main/mainActivity")
public class YjswIndexAct extends AppCompatActivity {

    private static final String[] TAB_PATHS = {"/module_flavors/home", "/module_flavors/qwsm_recognize",
            "/module_flavors/collect", "/module_pure/me"};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_recognize, R.id.tab_collect, R.id.tab_me};

    private final Fragment[] tabs = new Fragment[TAB_PATHS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjsw_index);
        new ArouterNavigator(this, R.id.page_container);
        View pageContainer = findViewById(R.id.page_container);
        FragmentManager manager = getSupportFragmentManager();
        manager.addOnBackStackChangedListener(() -> pageContainer.setVisibility(
                manager.getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_PATHS.length; i++) {
            tabs[i] = (Fragment) ARouter.getInstance().build(TAB_PATHS[i]).navigation(this);
            transaction.add(R.id.tab_container, tabs[i]);
            int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        transaction.commitNow();
        selectTab(0);
    }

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
        transaction.commit();
    }
}
