/*
 * Checks a member's phone number with the server before the scan screen is allowed to open.
 * onCreate reads the stored credentials and picks the role and shop id: an employee sends role "0"
 * with the stored shop, and anyone else sends role "1" with the shop passed in the intent. The
 * verify button checks the number's format and sends it; a reply with code "1" shows the member's
 * name, keeps their id and clears needYanzheng. The go button opens SaoMaActivity only while that
 * flag is false, and onRestart sets it back, so each return needs a fresh check.
 */
package com.selnolin.mama.ui.saoma;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.mama.DESUtils.DESUtil;
import com.selnolin.mama.DESUtils.JiaMiUtils;
import com.selnolin.mama.R;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.bean.HuiyuanD;
import com.selnolin.mama.nohttp.CallServer;
import com.selnolin.mama.nohttp.CustomHttpListener;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.utils.CommonUtil;
import com.selnolin.mama.utils.PreferencesUtils;
import com.selnolin.mama.utils.PublicmethodUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.Date;

import org.json.JSONObject;

public class PreSaoMaActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.btn_go_saoma)
    Button btn_go_saoma;

    @BindView(R.id.btn_yzm)
    Button btnYanzheng;
    @BindView(R.id.tv_yzm)
    TextView tvName;

    private Date date;

    private double disFan;
    private double mLon;
    private double mLat;
    private String user_tel;
    private String phone;

    private String user_appId;
    private String user_appSecret;

    private String user_id;
    private String type;
    private Boolean isEmployee;
    private String shopid;
    private String id;
    private String name;
    /**
     * Gates the scan button: it is true until a verification succeeds, and it is set back to true
     * on each new attempt and in onRestart.
     */
    private Boolean needYanzheng = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("会员身份验证");
        setContentView(R.layout.activity_pre_saoma);
        ButterKnife.bind(this);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        btnYanzheng.setOnClickListener(this);
        btn_go_saoma.setOnClickListener(this);
        user_id=PreferencesUtils.getString(this,"User_ID");
        user_tel=PreferencesUtils.getString(this,"User_tel");

        user_appId = PreferencesUtils.getString(this, "User_appId");
        user_appSecret = PreferencesUtils.getString(this, "User_appSecret");
        // Read once here, so the role and shop id chosen from it stay fixed for the life of the
        // screen.
        isEmployee = PreferencesUtils.getBoolean(this, "isEmployee");
        if (isEmployee) {
            type="0";
            shopid = PreferencesUtils.getString(this, "User_shopid");
        }else {
            type="1";
            // For a non-employee the shop id comes only from the intent extra, so it is null if
            // the caller passes none.
            shopid= getIntent().getStringExtra("shopid");
        }
    }

    private void yanZheng(){
        try {
            date=new Date();
            // The same whole-seconds value seeds the key, the IV and the timestamp parameter.
            long time = date.getTime() / 1000;
            String jiami_key = JiaMiUtils.getkey(time + "", user_appId);
            JiaMiUtils.DESIV = JiaMiUtils.getiv(time + "", user_appSecret);
            mRequest = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
            mRequest.add("action", "validate_cus");
            mRequest.add("uid", DESUtil.encode2(jiami_key,user_id));
            mRequest.add("timestamp", time + "");
            // phone is the trimmed input that onClick validated just before calling this method.
            mRequest.add("tel", phone);
            mRequest.add("role", type);
            mRequest.addHeader("appid", user_appId);
            mRequest.addHeader("appsecret", user_appSecret);
            CallServer.getRequestInstance().add(this, mRequest, new CustomHttpListener<HuiyuanD>(this, true, HuiyuanD.class) {
                @Override
                public void doWork(HuiyuanD data, String code) {

                    try {

                        // Any other code leaves needYanzheng true, so the scan button stays
                        // blocked.
                        if (TextUtils.equals("1", code)) {
                            name=data.getData().getName();
                            id=data.getData().getId();
                            tvName.setText(name);
                            needYanzheng=false;
                        }

                    } catch (Exception e) {
                        CommonUtil.showToask(PreSaoMaActivity.this,e.getMessage());
                    }

                }

                @Override
                public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                    super.onFinally(obj, code, isSucceed);
                    // Shows the reply's msg field as a toast, in addition to the base handling.
                    CommonUtil.showToask(PreSaoMaActivity.this,obj.optString("msg"));

                }

            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to a stopped screen drops the earlier verification, so the member must be
        // confirmed again before scanning.
        needYanzheng=true;
        etPhone.setHint("请输入会员手机号");
        tvName.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_yzm:
                // The flag and the name are cleared before the input is checked, so even a
                // rejected number blocks scanning until a new check succeeds.
                needYanzheng = true;
                tvName.setText("");
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    CommonUtil.showToask(this,"请输入会员手机号!");
                    break;
                } else {
                    // The format is checked locally first, and only a number that passes reaches
                    // the server.
                    if (!PublicmethodUtils.checkPhone(phone)) {
                        CommonUtil.showToask(this,"手机号码输入错误");
                        break;
                    }
                }

                yanZheng();
                break;
            case R.id.btn_go_saoma:
                if (needYanzheng){
                    CommonUtil.showToask(this,"未对会员验证或验证失败！");
                    break;
                }
                Intent intent = new Intent(context,SaoMaActivity.class);
                intent.putExtra("Type", type);
                intent.putExtra("Huiyuan_id", id);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
                // Finishing removes this screen, so going back from the scanner does not return
                // here.
                finish();
                break;
        }
    }
}
