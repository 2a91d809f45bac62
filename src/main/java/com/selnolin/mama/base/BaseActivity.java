/*
 * Base screen that puts a subclass layout inside a shared frame with a title text and a back view
 * that finishes the activity. It also builds authenticated POST requests from values saved at
 * login. The title is copied into the frame only while setContentView inflates it, so changeTitle
 * must come first. The click and text-watch callbacks are empty, so subclasses override only the
 * ones they need.
 */
package com.selnolin.mama.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolin.mama.DESUtils.DESUtil;
import com.selnolin.mama.DESUtils.JiaMiUtils;
import com.selnolin.mama.R;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.Date;

// 所有界面的基类：标题栏（changeTitle 在 setContentView 之前调用）和返回键
public class BaseActivity extends FragmentActivity implements View.OnClickListener, TextWatcher {
    protected Activity context;
    protected Request<String> mRequest;
    /**
     * Assigned only inside setContentView, so it is null until a layout is set.
     */
    protected View back;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    protected void changeTitle(String title) {
        this.title = title;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The frame is inflated with no parent. The subclass layout is then inflated as children
        // of its root, so that root must be a ViewGroup able to hold it.
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_base, null);
        ((TextView) root.findViewById(R.id.tv_title)).setText(title);
        back = root.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getLayoutInflater().inflate(layoutResID, root);
        super.setContentView(root);
    }

    // 带用户身份（uid 以时间戳派生的 DES 加密）的请求
    protected Request<String> userRequest(String action) throws Exception {
        // Seconds since the epoch. The same value feeds the key, the IV and the timestamp
        // parameter, so all three match within one request.
        long time = new Date().getTime() / 1000;
        String user_appId = PreferencesUtils.getString(this, "User_appId");
        String user_appSecret = PreferencesUtils.getString(this, "User_appSecret");
        String key = JiaMiUtils.getkey(time + "", user_appId);
        // Writes the shared static IV that DESUtil.encode2 reads on the encode line below, so this
        // assignment has to stay before that call.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(time + "", user_appSecret);
        Request<String> request = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
        request.add("action", action);
        // The stored user ID is sent DES/CBC-encrypted with the time-derived key and IV; the app
        // id and secret from login travel as headers.
        request.add("uid", DESUtil.encode2(key, PreferencesUtils.getString(this, "User_ID")));
        request.add("timestamp", time + "");
        request.addHeader("appid", user_appId);
        request.addHeader("appsecret", user_appSecret);
        return request;
    }

    /**
     * Does nothing; subclasses call super.onClick and then branch on the view id.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
