/*
 * Entry screen that goes straight to the home screen when the stored isLogin value is 1. Otherwise
 * it shows the shared frame with a pager whose pages come from LoginPagerFragmentAdapter.
 */
package com.selnolin.mama.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selnolin.mama.R;
import com.selnolin.mama.adapter.login.LoginPagerFragmentAdapter;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.ui.MainActivity;
import com.selnolin.mama.utils.PreferencesUtils;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已登录直接进入首页
        if (PreferencesUtils.getInt(this, "isLogin") == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here skips setContentView, so the finishing instance never builds its
            // layout.
            return;
        }
        changeTitle("码码有礼");
        setContentView(R.layout.activity_pager);
        // The login screen is a root, so the back view is hidden.
        back.setVisibility(View.GONE);
        ((ViewPager) findViewById(R.id.viewpager)).setAdapter(new LoginPagerFragmentAdapter(getSupportFragmentManager()));
    }
}
