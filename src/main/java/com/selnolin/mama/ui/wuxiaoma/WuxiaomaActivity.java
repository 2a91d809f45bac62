/*
 * Shows the invalid-code screen as a ViewPager whose pages come from WuxiaoPagerFragmentAdapter,
 * built on this activity's support fragment manager.
 */
package com.selnolin.mama.ui.wuxiaoma;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.selnolin.mama.R;
import com.selnolin.mama.adapter.WuxiaoPagerFragmentAdapter;
import com.selnolin.mama.base.BaseActivity;

// 二次扫码与无效条形码
public class WuxiaomaActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("无效码");
        setContentView(R.layout.activity_pager);
        ((ViewPager) findViewById(R.id.viewpager)).setAdapter(new WuxiaoPagerFragmentAdapter(getSupportFragmentManager()));
    }
}
