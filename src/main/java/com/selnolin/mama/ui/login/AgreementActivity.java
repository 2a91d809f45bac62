/*
 * Shows the agreement layout inside the shared frame; the title is set before setContentView, as
 * BaseActivity requires.
 */
package com.selnolin.mama.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selnolin.mama.R;
import com.selnolin.mama.base.BaseActivity;

// 码码有礼协议
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("码码有礼协议");
        setContentView(R.layout.activity_agreement);
    }
}
