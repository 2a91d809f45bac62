/*
 * Shows the signed-in user's profile from stored preferences, fetches the user's current points
 * total from the server, and opens other screens from the points, messages, password and avatar
 * views. onCreate binds the views, fills the text fields, starts the points request and loads the
 * avatar. initData has to run after user_id, user_appId and user_appSecret are read, because the
 * request is built from them. The points value arrives asynchronously into userJifen, and clicks
 * are routed by view id through onViewClicked.
 */
package com.selnolin.mama.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.mama.DESUtils.DESUtil;
import com.selnolin.mama.DESUtils.JiaMiUtils;
import com.selnolin.mama.R;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.bean.HuiyuanJifenD;
import com.selnolin.mama.bigImage.ImagePagerActivity;
import com.selnolin.mama.nohttp.CallServer;
import com.selnolin.mama.nohttp.CustomHttpListener;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.ui.message.MessagesActivity;
import com.selnolin.mama.utils.PreferencesUtils;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PersonActivity extends BaseActivity {

    @BindView(R.id.et_shop)
    EditText etShop;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_gonghao)
    EditText etGonghao;
    @BindView(R.id.et_leixing)
    EditText etLeixing;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.lay_jifen)
    LinearLayout layJifen;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.lay_message)
    LinearLayout layMessage;
    @BindView(R.id.lay_modPwd)
    LinearLayout layModPwd;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.img_pic)
    ImageView imgPic;

    /**
     * These values are read once in onCreate and reused to build the signed points request.
     */
    private String user_id;
    private String user_appId;
    private String user_appSecret;
    private Date date;
    /**
     * Holds the points total from the last successful reply; it stays null until then and is
     * passed as-is to the points screen.
     */
    private String userJifen;
    /**
     * Holds a relative image path; HttpIP.IPurl is prefixed wherever it becomes a URL.
     */
    private String userLogo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("个人中心");
        context = this;
        setContentView(R.layout.activity_person);
        // Binding must come after setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        String shopName = PreferencesUtils.getString(this, "User_shopname");
        String userName = PreferencesUtils.getString(this, "User_name");
        String role = PreferencesUtils.getString(this, "User_role");
        String tel = PreferencesUtils.getString(this, "User_tel");
        String gonghao = PreferencesUtils.getString(this, "User_gonghao");
        String address = PreferencesUtils.getString(this, "User_address");
        userLogo = PreferencesUtils.getString(this, "User_logo");
        user_id = PreferencesUtils.getString(this, "User_ID");
        user_appId = PreferencesUtils.getString(this, "User_appId");
        user_appSecret = PreferencesUtils.getString(this, "User_appSecret");

        etShop.setText(shopName);
        etName.setText(userName);
        etGonghao.setText(gonghao);
        etAddress.setText(address);
        etPhone.setText(tel);
        // This call comes only after the stored id and keys are read above, because the request is
        // built from them.
        initData();
        // Role "0" and role "1" each pick a shop-type label; any other value, including a missing
        // one, leaves the field as the layout sets it.
        if (TextUtils.equals(role, "0")) {
            etLeixing.setText("连锁药店");
        }
        if (TextUtils.equals(role, "1")) {
            etLeixing.setText("个体药店");
        }

        // The default image covers both the wait and a failed load, which includes an empty stored
        // path.
        Picasso.with(this)
                .load(HttpIP.IPurl + userLogo)
                .placeholder(R.mipmap.moren)
                .error(R.mipmap.moren)
                .into(imgPic);
    }

    private void initData() {

        try {
            date = new Date();
            // Milliseconds are cut to whole seconds, for example 1700000000123 becomes 1700000000;
            // that same string feeds the key, the IV and the timestamp field.
            long time = date.getTime() / 1000;
            String jiami_key = JiaMiUtils.getkey(time + "", user_appId);
            // The IV is written to a static field, so its value is shared process-wide and
            // replaced by whichever request sets it last.
            JiaMiUtils.DESIV = JiaMiUtils.getiv(time + "", user_appSecret);
            mRequest = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
            mRequest.add("action", "emp_r_jifen");
            // The user id is sent encoded with the time-derived key, next to the raw timestamp.
            mRequest.add("uid", DESUtil.encode2(jiami_key, user_id));
            mRequest.add("timestamp", time + "");
            mRequest.addHeader("appid", user_appId);
            mRequest.addHeader("appsecret", user_appSecret);

            CallServer.getRequestInstance().add(this, mRequest, new CustomHttpListener<HuiyuanJifenD>(this, true, HuiyuanJifenD.class) {
                @Override
                public void doWork(HuiyuanJifenD data, String code) {
                    try {
                        // Only code "1" updates the label and the stored "User_jifen"; any other
                        // code leaves both unchanged.
                        if (TextUtils.equals("1", code)) {
                            userJifen = data.getData().getJifen();
                            tvJifen.setText(userJifen);
                            PreferencesUtils.putString(PersonActivity.this.context, "User_jifen", data.getData().getJifen());
                        }
                    } catch (Exception e) {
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

    @OnClick({R.id.lay_jifen, R.id.lay_message, R.id.lay_modPwd,R.id.img_pic})
    public void onViewClicked(View view) {
        // The variable stays null in the picture case, which starts its own activity, so the
        // shared startActivity below is skipped.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.img_pic:
                List<String> uri = new ArrayList<>();
                uri.add(userLogo);
                // Opens the image viewer with a one-item list that holds the stored avatar path.
                YuLanPic((ArrayList<String>) uri,0);
                break;
            case R.id.lay_jifen:
                intent = new Intent(context, MyJifenActivity.class);
                intent.putExtra("Jifen", userJifen);
                break;
            case R.id.lay_message:
                intent = new Intent(context, MessagesActivity.class);
                break;
            case R.id.lay_modPwd:
                intent = new Intent(context, ModPwdActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void YuLanPic(ArrayList<String> picList, int position) {
        // Each stored path gets the server base prefixed, so "a.png" becomes HttpIP.IPurl +
        // "a.png".
        String[] urls = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            urls[i] = HttpIP.IPurl + picList.get(i);
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }
}
