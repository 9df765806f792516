/*
 * Hosts the fragment_secrets layout in an activity that ARouter can start by its route path,
 * loading the intent's "url" extra into the web view.
 */
package com.cm.yunjswen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cm.yunjswen.databinding.FragmentSecretsBinding;

/**
 * Shows the policy page at the String extra "url"; opened from the privacy dialog.
 */
@Route(path = "/module_mine/index/secrets_hw")
public class YjswPolicyWebAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentSecretsBinding binding = FragmentSecretsBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        // The back view closes the whole activity rather than navigating within it.
        binding.back.setOnClickListener(v -> finish());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
