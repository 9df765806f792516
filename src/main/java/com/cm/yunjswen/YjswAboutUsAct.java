/*
 * Inflates the about layout through its view binding with no parent and makes the binding's root
 * the content view. The back control finishes the activity. The version label shows a fixed prefix
 * followed by whatever VersionNameSupplier returns.
 */
package com.cm.yunjswen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.databinding.FragmentAboutUsBinding;
import com.cm.yunjswen.ui.VersionNameSupplier;

/**
 * The app's icon, name and version name.
 */
@Route(path = "/module_mine/index/about")
public class YjswAboutUsAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentAboutUsBinding binding = FragmentAboutUsBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        binding.back.setOnClickListener(v -> finish());
        binding.tvVersion.setText("版本号：" + VersionNameSupplier.INSTANCE.invoke());
    }
}
