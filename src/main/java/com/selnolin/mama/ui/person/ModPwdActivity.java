/*
 * Changes the current user's password. onTextChanged enables the confirm button only while all
 * three fields hold non-blank text. onClick then requires the two new entries to match and to be 6
 * to 20 chars before modPassWord posts the old and new values. On server code "1", an alert's
 * single button wipes the HRZY preferences, sets isLogin to 2, clears the push alias through
 * mHandler and opens LoginActivity. The two TagAliasCallback fields repost their handler message
 * after a minute when the push service reports 6002 and the network is up.
 */
package com.selnolin.mama.ui.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.mama.DESUtils.DESUtil;
import com.selnolin.mama.DESUtils.JiaMiUtils;
import com.selnolin.mama.R;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.nohttp.CallServer;
import com.selnolin.mama.nohttp.CustomHttpListener;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.ui.login.LoginActivity;
import com.selnolin.mama.utils.CommonUtil;
import com.selnolin.mama.utils.PreferencesUtils;
import com.selnolin.mama.utils.PublicmethodUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.Date;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ModPwdActivity extends BaseActivity {
    @BindView(R.id.et_oldpwd)
    EditText oldPwd;
    @BindView(R.id.et_newpwd1)
    EditText newPwd1;
    @BindView(R.id.et_newpwd2)
    EditText newPwd2;
    @BindView(R.id.btn_modpwd_sure)
    Button btn_modpwd_sure;
    /**
     * These are read once in onCreate from preferences. type is "1" when isEmployee is true and
     * "3" otherwise, and it is sent unchanged with the request.
     */
    private String user_id, user_appId, user_appSecret, type;
    private String oPwd, nPwd1, nPwd2;
    private Date date;
    private SharedPreferences hrzySp;
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("修改密码");
        context = this;
        hrzySp = getSharedPreferences("HRZY", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_mod_pwd);
        ButterKnife.bind(this);
        // The button starts unclickable with the light background. onTextChanged later swaps the
        // background and clickability together, so both must stay in step with this initial state.
        btn_modpwd_sure.setOnClickListener(this);
        btn_modpwd_sure.setBackgroundResource(R.drawable.rec_btbg_light);
        btn_modpwd_sure.setClickable(false);
        // The activity itself is the text watcher for all three fields, so an edit in any of them
        // reruns the enablement check.
        oldPwd.addTextChangedListener(this);
        newPwd1.addTextChangedListener(this);
        newPwd2.addTextChangedListener(this);
        user_id = PreferencesUtils.getString(this, "User_ID");
        user_appId = PreferencesUtils.getString(this, "User_appId");
        user_appSecret = PreferencesUtils.getString(this, "User_appSecret");
        boolean isEmployee = PreferencesUtils.getBoolean(this, "isEmployee");
        if (isEmployee){
            type = "1";
        }else {
            type = "3";
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_modpwd_sure:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                oPwd = oldPwd.getText().toString().trim();
                nPwd1 = newPwd1.getText().toString().trim();
                nPwd2 = newPwd2.getText().toString().trim();
                // The match check runs before the length check, so unequal entries get only the
                // mismatch toast. The old password is not validated here beyond the button's
                // non-blank rule.
                if (!TextUtils.equals(nPwd1, nPwd2)) {
                    CommonUtil.showToask(this, "俩次输入的新密码不一致");
                    break;
                }
                // Length is counted in chars after trimming: 5 is rejected, 6 and 20 pass, and 21
                // is rejected.
                if (nPwd1.length() < 6 || nPwd1.length() > 20) {
                    CommonUtil.showToask(this, "密码长度6~20");
                    break;
                }
                modPassWord(oPwd, nPwd1);
                break;
        }
    }

    private void modPassWord(String pwd1, String pwd2) {
        try {
            // The Unix time in seconds is computed once and reused for the key, the IV and the
            // timestamp field, so all three agree. For example, 1500000000123 ms gives 1500000000.
            date = new Date();
            long time = date.getTime() / 1000;
            // key and IV are derived from the current timestamp
            String key = JiaMiUtils.getkey(time + "", user_appId);
            // DESIV is assigned as a static field of JiaMiUtils rather than passed along. It is
            // therefore state shared with every other caller, and it is set just before the uid is
            // encoded.
            JiaMiUtils.DESIV = JiaMiUtils.getiv(time + "", user_appSecret);
            mRequest = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
            mRequest.add("action", "up_papass_word");
            mRequest.add("uid", DESUtil.encode2(key, user_id));
            mRequest.add("type", type);
            mRequest.add("timestamp", time + "");
            mRequest.add("oldpwd", pwd1);
            mRequest.add("newpwd", pwd2);
            mRequest.addHeader("appid", user_appId);
            mRequest.addHeader("appsecret", user_appSecret);
            CallServer.getRequestInstance().add(this, mRequest, new CustomHttpListener<JSONObject>(this, true, null) {
                @Override
                public void doWork(JSONObject data, String code) {
                    try {
                        // Only code "1" counts as success. Any other code shows the server's msg
                        // as a toast and leaves the user on this screen.
                        if (code.equals("1")) {
                            String msg = data.getString("msg");
                            // The alert has one button and no cancel text, so any click on it runs
                            // the logout sequence.
                            new AlertView(msg, null, null, new String[]{"确定"}, null, ModPwdActivity.this.context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // The logout order is: wipe HRZY, mark isLogin as 2, queue the
                                    // alias reset, then open LoginActivity and finish this
                                    // activity. setAlias only posts a message, so the push call
                                    // runs later on the handler, after finish has been requested.
                                    hrzySp.edit().clear().apply();
                                    PreferencesUtils.putInt(ModPwdActivity.this.context, "isLogin", 2);
                                    setAlias("");
                                    Intent intent = new Intent(ModPwdActivity.this.context, LoginActivity.class);
                                    ModPwdActivity.this.startActivity(intent);
                                    ModPwdActivity.this.finish();
                                }
                            }).show();
                        } else {
                            CommonUtil.showToask(ModPwdActivity.this, data.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                    super.onFinally(obj, code, isSucceed);
                }
            }, true);
        } catch (Exception e) {

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Each call rereads all three fields instead of using s, because s holds only the field
        // that just changed.
        if (!TextUtils.isEmpty(oldPwd.getText().toString().trim())
                && !TextUtils.isEmpty(newPwd1.getText().toString().trim())
                && !TextUtils.isEmpty(newPwd2.getText().toString().trim())) {
            btn_modpwd_sure.setBackgroundResource(R.drawable.rec_btbg_main);
            btn_modpwd_sure.setClickable(true);
        } else {
            btn_modpwd_sure.setBackgroundResource(R.drawable.rec_btbg_light);
            btn_modpwd_sure.setClickable(false);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread. Both the first alias call and the one-minute retries pass through
     * here. MSG_SET_ALIAS sends only an alias; MSG_SET_TAGS sends only tags.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:
            }
        }
    };

    /**
     * For tag results, code 0 toasts success. Code 6002 toasts failure and, if connected, reposts
     * the same tags after 60000 ms. Any other code only builds a log string. Within this class,
     * MSG_SET_TAGS is sent only by this retry.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    CommonUtil.showToask(getApplicationContext(), "设置成功");
                    break;
                case 6002:
                    CommonUtil.showToask(getApplicationContext(), "设置失败");
                    // retry after a minute while the network is available
                    if (PublicmethodUtils.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
        }
    };

    /**
     * Follows the same retry rule as mTagsCallback but shows no toast. On 6002 with a connection,
     * it resends MSG_SET_ALIAS with the alias reported back, so an empty alias is retried as
     * empty.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    if (PublicmethodUtils.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
        }
    };

    /**
     * Posts a message instead of calling JPush directly, so the request is made from
     * handleMessage. Logout calls it with an empty string.
     */
    public void setAlias(String alias) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
