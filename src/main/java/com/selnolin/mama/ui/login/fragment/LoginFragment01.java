/*
 * Login form shared by two roles. The isEmployee hook picks the action name, whether the register
 * link shows and the role flag saved on success; LoginFragment02 overrides it to false. A click
 * checks the trimmed inputs, then sends the phone number DES-encrypted with Params.DESKEY and the
 * trimmed password as typed. On code 1 it copies the reply's data fields into preferences, sets
 * the login marker and replaces the host activity with the home screen.
 */
package com.selnolin.mama.ui.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selnolin.mama.DESUtils.DESUtil;
import com.selnolin.mama.R;
import com.selnolin.mama.nohttp.CallServer;
import com.selnolin.mama.nohttp.CustomHttpListener;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.share.Params;
import com.selnolin.mama.ui.MainActivity;
import com.selnolin.mama.ui.login.RegisterActivity;
import com.selnolin.mama.utils.CommonUtil;
import com.selnolin.mama.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

// 平台（药店）登录；LoginFragment02 以同样方式登录商务经理
public class LoginFragment01 extends SupportFragment implements View.OnClickListener {
    // 登录应答 data 中的字段，保存为 "User_" + 字段名
    private static final String[] USER_KEYS = {"ID", "appId", "appSecret", "shopid", "shopname", "name", "role", "tel",
            "gonghao", "address", "logo", "fanwei"};

    private EditText etPhone;
    private EditText etPwd;

    public static LoginFragment01 newInstance() {
        return new LoginFragment01();
    }

    /**
     * Returns true here, which selects yaodian_login and shows the register link.
     */
    protected boolean isEmployee() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etPwd = (EditText) view.findViewById(R.id.et_pwd);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        View register = view.findViewById(R.id.tv_register);
        register.setOnClickListener(this);
        register.setVisibility(isEmployee() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The register link is handled first, so it skips input validation.
        if (v.getId() == R.id.tv_register) {
            startActivity(new Intent(_mActivity, RegisterActivity.class));
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showToask(_mActivity, "手机号不能为空!");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            CommonUtil.showToask(_mActivity, "密码不能为空!");
            return;
        }
        try {
            Request<String> mRequest = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
            mRequest.add("action", isEmployee() ? "yaodian_login" : "shangwu_login");
            // DESUtil.encode uses DES/ECB, so the same phone number always encrypts to the same
            // text.
            mRequest.add("tel", DESUtil.encode(Params.DESKEY, phone));
            mRequest.add("pwd", pwd);
            // Passing JSONObject.class makes the listener give doWork the whole reply for every
            // parsed code, so the code check below is needed.
            CallServer.getRequestInstance().add(_mActivity, mRequest, new CustomHttpListener<JSONObject>(_mActivity, true, JSONObject.class) {
                @Override
                public void doWork(JSONObject obj, String code) {
                    if (!"1".equals(code)) {
                        CommonUtil.showToask(_mActivity, obj.optString("msg"));
                        return;
                    }
                    // optJSONObject returns null when data is missing or is not an object.
                    JSONObject data = obj.optJSONObject("data");
                    for (String key : USER_KEYS) {
                        // Each key is saved as "User_" plus its name, for example appId becomes
                        // User_appId, which BaseActivity.userRequest reads. A missing field is
                        // saved as an empty string.
                        PreferencesUtils.putString(_mActivity, "User_" + key, data.optString(key));
                    }
                    PreferencesUtils.putBoolean(_mActivity, "isEmployee", isEmployee());
                    // isLogin 1 makes LoginActivity skip straight to the home screen on the next
                    // start.
                    PreferencesUtils.putInt(_mActivity, "isLogin", 1);
                    startActivity(new Intent(_mActivity, MainActivity.class));
                    // Finishing the host activity removes the login screen from the back stack.
                    _mActivity.finish();
                }
            }, true);
        } catch (Exception e) {
            // Reached when encryption throws; no request is sent and no message is shown.
            e.printStackTrace();
        }
    }
}
