/*
 * Runs the registration form: the user types into nine watched fields, picks a region and a map
 * point in other screens, and chooses type "0" or "1". They also attach a photo and request a
 * verification code. The region and map point come back through static Const fields. onTextChanged
 * enables btn_grey only when every watched field has text. A click then runs the validations in
 * onViewClicked and posts one yaodian_reg request through CallServer. Choosing type 1 opens a
 * popup whose list initData fills from liansuo_shop searches; picking a row sets
 * liansuoyaodianName. Fields such as sPic, type, yList and the count timer carry state between
 * these callbacks.
 */
package com.selnolin.mama.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.mama.DESUtils.DESUtil;
import com.selnolin.mama.R;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.bean.YaodianNameY;
import com.selnolin.mama.nohttp.CallServer;
import com.selnolin.mama.nohttp.CustomHttpListener;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.share.Params;
import com.selnolin.mama.utils.CommonUtil;
import com.selnolin.mama.utils.PublicmethodUtils;
import com.selnolin.mama.view.SelectPicPopupWindow;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    /**
     * These fields are filled by RegisterActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate, and set back to null by its unbind.
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * etAddress is a TextView despite its prefix; onRestart writes the chosen region into it.
     */
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.lay_address)
    LinearLayout layAddress;
    @BindView(R.id.img_dan)
    ImageView imgDan;
    @BindView(R.id.male)
    LinearLayout male;
    @BindView(R.id.img_lian)
    ImageView imgLian;
    @BindView(R.id.lay_female)
    LinearLayout layFemale;
    @BindView(R.id.et_yaodian_name)
    EditText etYaodianName;
    @BindView(R.id.et_daibiaogonghao)
    EditText etDaibiaogonghao;
    @BindView(R.id.et_dizhi)
    EditText etDizhi;
    @BindView(R.id.tv_ditu)
    TextView tvDitu;
    @BindView(R.id.lay_ditu)
    LinearLayout layDitu;
    @BindView(R.id.img_jia_pic)
    ImageView imgJia;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.et_lianxiren)
    EditText etLianxiren;
    @BindView(R.id.et_phoneKeHu)
    EditText etPhoneKeHu;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.get_yzm)
    Button getYzm;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.cb_argree)
    CheckBox cbArgree;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.btn_grey)
    Button btn_grey;

    private Bitmap bitmap;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the two
     * values must stay distinct.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 9;
    private static final int PHOTO_REQUEST_GALLERY = 18;
    /**
     * Created anew on each img_jia_pic click; itemsOnClick dismisses it before acting.
     */
    private SelectPicPopupWindow menuWindow;

    /**
     * Most of these are read from the form only when get_yzm or btn_grey is clicked. type is set
     * by setTabSelection and sPic by onActivityResult. liansuoyaodianName is set only by the popup
     * list and stays null until a row is picked.
     */
    private String lianxiren, address, kefu, phone, pwd, pwd2, lat, type, sPic, lon, yaodianName, gonghao, liansuoyaodianName;

    /**
     * One list object is shared: initData clears and refills it, and the popup adapter reads it
     * directly, so the adapter must be notified after every change.
     */
    private List<YaodianNameY.DataBean> yList = new ArrayList<>();
    private PopupWindow popupWindow;
    private YandianViewAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("平台注册");
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // back is inherited and hidden only when present.
        if (back != null) {
            back.setVisibility(View.GONE);
        }

        //初始化界面，置灰按钮
        btn_grey.setBackgroundResource(R.drawable.rec_btbg_light);
        // This must come after ButterKnife.bind, because the binder's setOnClickListener makes the
        // button clickable again; in the reverse order the button would start enabled.
        btn_grey.setClickable(false);

        // Passing this as the watcher means the base class is a TextWatcher; onTextChanged below
        // re-evaluates the button on each edit.
        etYaodianName.addTextChangedListener(this);
        etDaibiaogonghao.addTextChangedListener(this);
        etDizhi.addTextChangedListener(this);
        etLianxiren.addTextChangedListener(this);
        etPhoneKeHu.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etYzm.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        etPwd2.addTextChangedListener(this);

        // Selects type "0" by default, so a submit that never touches the type rows sends "0".
        setTabSelection(0);
        //初始化相机权限
        checkStoragePermission();
        //读写权限
        checkReadPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its onTick no longer writes to getYzm after the activity is gone.
        if (count != null) {
            count.cancel();
        }
    }

    // 选择地址回来时显示所选区域
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on every restart, including the return from LocCityActivity. Because the region
        // values are static, a region chosen earlier also shows here. The province and county must
        // be non-empty, and the city must not be the text "null".
        if (!TextUtils.isEmpty(Const.pName)&&!TextUtils.isEmpty(Const.tName)&&!Const.cName.equals("null")){
            etAddress.setText(Const.pName+Const.cName+Const.tName);
        }
    }

    @OnClick({R.id.img_pic, R.id.lay_address, R.id.male, R.id.lay_female, R.id.lay_ditu, R.id.img_jia_pic, R.id.get_yzm, R.id.cb_argree, R.id.tv_xieyi, R.id.btn_grey})
    public void onViewClicked(View view) {
        // Each case is chosen by view id. Clicks on img_pic and cb_argree match no case and do
        // nothing here.
        switch (view.getId()) {
            case R.id.lay_address:
                Intent intent1 = new Intent(this, LocCityActivity.class);
                startActivity(intent1);
                break;
            case R.id.male:
                setTabSelection(0);
                break;
            case R.id.lay_female:
                setTabSelection(1);
                // An empty keyword loads the unfiltered list. The callbacks in initData use
                // adapter, which shopPop assigns on the next line, so they must run after it.
                initData("");
                shopPop(layFemale);
                break;
            case R.id.lay_ditu:
                Intent intent = new Intent(this, BaiDuMapActivity.class);
                startActivity(intent);
                break;
            case R.id.img_jia_pic:
                // The 11 is handed to SelectPicPopupWindow as is; its button clicks go to
                // itemsOnClick.
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick, 11);
                menuWindow.showAtLocation((View) findViewById(R.id.lay_pic), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.get_yzm:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    CommonUtil.showToask(RegisterActivity.this, "手机号不能为空!");
                    return;
                }
                // The submit path checks the number again with CommonUtil.isMobileNO, so a number
                // accepted here can still be rejected there.
                if (!PublicmethodUtils.checkPhone(phone)) {
                    CommonUtil.showToask(RegisterActivity.this, "手机号格式错误!");
                    return;
                }
                getCheckCode(phone);
                break;
            case R.id.btn_grey:
                // The form values are read only at submit time. This case is reachable only once
                // onTextChanged has made the button clickable.
                phone = etPhone.getText().toString().trim();
                yaodianName = etYaodianName.getText().toString().trim();
                gonghao = etDaibiaogonghao.getText().toString().trim();
                address = etDizhi.getText().toString().trim();
                kefu = etPhoneKeHu.getText().toString().trim();
                lianxiren = etLianxiren.getText().toString().trim();
                try {
                    // The checks run in order (region, map point, photo, phone format, code,
                    // password content, length, match, agreement), and the first failure shows its
                    // toast and returns.
                    if (TextUtils.isEmpty(Const.cName) || TextUtils.isEmpty(Const.pName) || TextUtils.isEmpty(Const.tName) || Const.tName.equals("null")) {
                        CommonUtil.showToask(RegisterActivity.this, "所在区域不能为空");
                        return;
                    }
                    String sheng = Const.pName;
                    String shi = Const.cName;
                    String xian = Const.tName;
                    // Only lat is checked; lon is sent as it is found in Const.
                    if (TextUtils.isEmpty(Const.lat) || Const.lat.equals("null")) {
                        CommonUtil.showToask(RegisterActivity.this, "地图位置未选取！");
                        return;
                    }
                    lat = Const.lat;
                    lon = Const.lon;

                    // sPic is set only after a camera or gallery result, so submitting without a
                    // photo stops here.
                    if (TextUtils.isEmpty(sPic)) {
                        CommonUtil.showToask(this, "药店照片上传！");
                        return;
                    }
                    pwd = etPwd.getText().toString().trim();
                    pwd2 = etPwd2.getText().toString().trim();
                    if (!CommonUtil.isMobileNO(phone)) {
                        CommonUtil.showToask(RegisterActivity.this, "手机号码格式错误!");
                        return;
                    }
                    String yanZm = etYzm.getText().toString().trim();
                    if (TextUtils.isEmpty(yanZm)) {
                        CommonUtil.showToask(this, "验证码错误！");
                        return;
                    }
                    if (CommonUtil.isContainChinese(pwd)) {
                        CommonUtil.showToask(RegisterActivity.this, "密码格式错误!");
                        return;
                    }
                    // The bounds are inclusive: 7 characters fails, 8 and 20 pass, and 21 fails.
                    if (pwd.length() < 8 || pwd.length() > 20) {
                        CommonUtil.showToask(RegisterActivity.this, "密码长度8~20");
                        return;
                    }
                    if (!pwd.equals(pwd2)) {
                        CommonUtil.showToask(RegisterActivity.this, "俩次密码输入不一致!");
                        return;
                    }
                    if (!cbArgree.isChecked()) {
                        CommonUtil.showToask(RegisterActivity.this, "码码有礼协议没有同意！");
                        return;
                    }

                    // mRequest is an inherited field also used by getCheckCode and initData; each
                    // of them builds a new request into it before queuing it.
                    mRequest = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
                    mRequest.add("action", "yaodian_reg");
                    // Only the phone number is encoded with DESUtil; the password and the other
                    // values are sent as trimmed text.
                    mRequest.add("tel", DESUtil.encode(Params.DESKEY, phone));
                    mRequest.add("name", yaodianName);
                    // This is null unless a popup row was picked, whichever type is selected.
                    mRequest.add("lianname", liansuoyaodianName);
                    mRequest.add("type", type);
                    mRequest.add("lianxiren", lianxiren);
                    mRequest.add("sheng", sheng);
                    mRequest.add("shi", shi);
                    mRequest.add("xian", xian);
                    mRequest.add("pwd", pwd);
                    mRequest.add("logo", sPic);
                    mRequest.add("lng", lon);
                    mRequest.add("lat", lat);
                    mRequest.add("address", address);
                    mRequest.add("gonghao", gonghao);
                    mRequest.add("servertel", kefu);
                    mRequest.add("yzm", yanZm);
                    CallServer.getRequestInstance().add(RegisterActivity.this, mRequest, new CustomHttpListener<JSONObject>(this, true, JSONObject.class) {
                        @Override
                        public void doWork(JSONObject data, String code) {

                        }

                        @Override
                        public void onFinally(final JSONObject obj, String code, boolean isSucceed) {
                            super.onFinally(obj, code, isSucceed);
                            try {
                                // Code "1" shows the server message and closes the screen, while
                                // code "0" shows the message and keeps the form open. Any other
                                // code only gets the base onFinally handling.
                                if (TextUtils.equals("1", code)) {
                                    CommonUtil.showToask(RegisterActivity.this, obj.getString("msg"));
                                    RegisterActivity.this.finish();
                                } else if ("0".equals(code)) {
                                    CommonUtil.showToask(RegisterActivity.this, obj.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }, true);
                } catch (Exception e) {
                }
                break;
            case R.id.tv_xieyi:
                Intent intent2 = new Intent(this, AgreementActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds a new popup on each call, replacing popupWindow and adapter. The search button reruns
     * initData with the typed keyword, and picking a row stores its name and dismisses the popup.
     */
    private void shopPop(LinearLayout anchor) {
        View contentView = View.inflate(this, R.layout.popuwindow_items, null);
        // The wrap-content height given here is replaced below by match-parent, so the popup fills
        // the screen under the anchor.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recy);

        final EditText et_key_shop = (EditText) contentView.findViewById(R.id.et_key_shop);
        View tv_search = contentView.findViewById(R.id.tv_search);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = et_key_shop.getText().toString().trim();
                // An empty keyword only shows a toast and sends no request, so the current list
                // stays as it is.
                if (TextUtils.isEmpty(keyword)){
                    CommonUtil.showToask(context,"请输入关键字");
                }else {
                    initData(keyword);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter over the shared yList; initData notifies whichever adapter was assigned
        // last.
        adapter = new YandianViewAdapter(this, R.layout.popuwindow_items_yao, yList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes yList directly, so the list must not have changed between
                // drawing and the click.
                CommonUtil.showToask(RegisterActivity.this, yList.get(position).getName());
                liansuoyaodianName = yList.get(position).getName();
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        popupWindow.setContentView(contentView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x60000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        // 设置弹窗出现的位置
        popupWindow.showAsDropDown(anchor);
        // Touches that no child consumes arrive here. A press whose y lies above the bottom of
        // lay_search dismisses the popup: with a bottom of 120, a press at y=80 dismisses and one
        // at y=300 does not. Returning true swallows every touch either way.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View viewById = v.findViewById(R.id.lay_search);
                int bottom = viewById.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < bottom) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Shows each DataBean's name in tv_yao_dian_name, reading from the same yList object the
     * activity mutates.
     */
    public class YandianViewAdapter extends CommonAdapter<YaodianNameY.DataBean> {

        public YandianViewAdapter(Context context, int layoutId, List<YaodianNameY.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, YaodianNameY.DataBean dataBean, int position) {
            holder.setText(R.id.tv_yao_dian_name, dataBean.getName());
        }
    }

    /**
     * Clears yList at once, before any response arrives, then posts liansuo_shop with the keyword.
     * doWork appends the returned rows. onFinally shows the server message for code "0" and
     * refreshes the adapter in every case, so a cleared list is redrawn empty when no rows come
     * back.
     */
    private void initData(String keyword) {
        yList.clear();
        try {
            mRequest = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
            mRequest.add("action", "liansuo_shop");
            mRequest.add("keyword", keyword);
            CallServer.getRequestInstance().add(context, mRequest, new CustomHttpListener<YaodianNameY>(context, true, YaodianNameY.class) {
                @Override
                public void doWork(final YaodianNameY data, String code) {
                    // addAll needs a non-null data.getData(); a null list would throw here.
                    yList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                    // Unlike the other listeners in this class, this override does not call
                    // super.onFinally.
                    if ("0".equals(code)) {
                        try {
                            CommonUtil.showToask(RegisterActivity.this.context, obj.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }, true);
        } catch (Exception e) {
        }
    }


    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Dismisses the chooser first, then returns without launching anything when external
        // storage is not mounted.
        public void onClick(View v) {
            menuWindow.dismiss();

            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile",
                        "SD card is not avaiable/writeable right now.");
                return;
            }
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                    // The picked image comes back under PHOTO_REQUEST_GALLERY and is decoded from
                    // its content Uri in onActivityResult.
                    intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent2, PHOTO_REQUEST_GALLERY);
                    break;
                case R.id.btn_take_photo:
                    try {
                        // No output Uri is supplied, so the camera returns only the small bitmap
                        // in the "data" extra that onActivityResult reads.
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent1, PHOTO_REQUEST_TAKEPHOTO);
                    } catch (Exception e) {
                        // startActivityForResult throws when no activity can handle the capture
                        // intent; the toast reports this, and nothing else happens.
                        Toast.makeText(RegisterActivity.this, "相机无法启动，请先开启相机权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                if (resultCode == RESULT_OK) {
                    // The camera bitmap is shown and Base64-encoded into sPic, and the submit step
                    // requires sPic to be set.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.get("data");
                        imgPic.setImageBitmap(bitmap);
                        imgPic.setVisibility(View.VISIBLE);
                        sPic = PublicmethodUtils.bitmapToBase64(bitmap);
                    }
                }
                break;
            case PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        int targetW = 0;
                        int targetH = 0;

                        // Get the dimensions of the View
                        targetW = imgPic.getWidth();
                        targetH = imgPic.getHeight();

                        Bitmap bitmap = null;
                        try {
                            BitmapFactory.Options bounds = new BitmapFactory.Options();
                            // The first pass reads only the image bounds without allocating
                            // pixels. The stream is consumed by that pass, so a second stream is
                            // opened for the real decode.
                            bounds.inJustDecodeBounds = true;
                            try (InputStream in = getContentResolver().openInputStream(uri)) {
                                BitmapFactory.decodeStream(in, null, bounds);
                            }
                            int photoW = bounds.outWidth;
                            int photoH = bounds.outHeight;
                            // 获取比例大小
                            int scaleFactor = Math.min(photoW / targetW, photoH
                                    / targetH);
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inJustDecodeBounds = false;
                            opts.inSampleSize = scaleFactor;
                            opts.inPurgeable = true;

                            try (InputStream in = getContentResolver().openInputStream(uri)) {
                                bitmap = BitmapFactory.decodeStream(in, null, opts);
                            }
                            imgPic.setImageBitmap(bitmap);
                            imgPic.setVisibility(View.VISIBLE);
                            // The subsampled bitmap is what gets encoded, so the uploaded size
                            // follows the view's size rather than the original photo's.
                            sPic = PublicmethodUtils.bitmapToBase64(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 重置两个选项的图片
     */
    private void resetBtn() {
        // Both rows are set to weixuan1 before setTabSelection marks one of them with yixuan1.
        imgLian.setImageResource(R.mipmap.weixuan1);
        imgDan.setImageResource(R.mipmap.weixuan1);
    }


    /**
     * Index 0 or 1 sets type to "0" or "1" and marks the matching image. Any other index clears
     * both marks and leaves type unchanged.
     */
    public void setTabSelection(int index) {
        resetBtn();
        switch (index) {
            case 0:
                imgDan.setImageResource(R.mipmap.yixuan1);
                type = "0";
                break;
            case 1:
                imgLian.setImageResource(R.mipmap.yixuan1);
                type = "1";
                break;
        }
    }

    /**
     * Posts yaodian_code with the encoded phone and t=reg. Only on code "1" does the countdown
     * start, so a failed request leaves getYzm usable.
     */
    public void getCheckCode(String phone) {
        try {
            mRequest = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
            mRequest.add("action", "yaodian_code");
            mRequest.add("tel", DESUtil.encode(Params.DESKEY, phone));
            mRequest.add("t", "reg");
            CallServer.getRequestInstance().add(context, mRequest, new CustomHttpListener<JSONObject>(context, true, JSONObject.class) {
                @Override
                public void doWork(JSONObject data, String code) {

                }

                @Override
                public void onFinally(final JSONObject obj, String code, boolean isSucceed) {
                    super.onFinally(obj, code, isSucceed);
                    try {
                        if (TextUtils.equals("1", code)) {
                            if (count != null) {
                                count.cancel();
                            }
                            // 60000 ms with 1000 ms ticks gives about sixty ticks. Any earlier
                            // timer is cancelled above, so each success restarts the countdown
                            // from 60.
                            count = new TimeCount(60000, 1000);
                            count.start();
                            CommonUtil.showToask(RegisterActivity.this.context, "获取验证码成功");
                        } else if ("0".equals(code))
                            CommonUtil.showToask(RegisterActivity.this.context, obj.getString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, true);
        } catch (Exception e) {
        }
    }


    //定义时间计数器
    private TimeCount count;

    /**
     * Counts down on getYzm: each tick shows the whole seconds left, so 45300 ms left shows "45秒".
     * onFinish restores the label and makes the button clickable again.
     */
    public class TimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            // Clickability is turned off on every tick, and onFinish is the only place here that
            // turns it back on.
            getYzm.setClickable(false);
            getYzm.setText(millisUntilFinished / 1000 + "秒");
        }

        public void onFinish() {
            getYzm.setText("重新获取");
            getYzm.setClickable(true);
        }
    }

    /**
     * Enables btn_grey only when all nine watched fields are non-empty after trimming. Region, map
     * point, photo and agreement are not part of this check; they are validated on click. The int
     * parameter named count hides the TimeCount field of the same name inside this method.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (!TextUtils.isEmpty(etYaodianName.getText().toString().trim())
                && !TextUtils.isEmpty(etYzm.getText().toString().trim())
                && !TextUtils.isEmpty(etPhone.getText().toString().trim())
                && !TextUtils.isEmpty(etPwd.getText().toString().trim())
                && !TextUtils.isEmpty(etPwd2.getText().toString().trim())
                && !TextUtils.isEmpty(etDaibiaogonghao.getText().toString().trim())
                && !TextUtils.isEmpty(etLianxiren.getText().toString().trim())
                && !TextUtils.isEmpty(etPhoneKeHu.getText().toString().trim())
                && !TextUtils.isEmpty(etDizhi.getText().toString().trim())) {
            btn_grey.setBackgroundResource(R.drawable.rec_btbg_main);
            btn_grey.setClickable(true);
        } else {
            btn_grey.setBackgroundResource(R.drawable.rec_btbg_light);
            btn_grey.setClickable(false);
        }
    }


    /**
     * On API 23 and above, when READ_EXTERNAL_STORAGE is not granted, a permission request is
     * made. If a rationale is due, it shows a toast and asks for read only; otherwise it asks for
     * read and write together.
     */
    private void checkReadPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "没权限", Toast.LENGTH_SHORT).show();
                    // ActivityCompat.requestPermissions takes an Activity, so the inherited
                    // context field must be of an Activity type.
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            0);
                }

            }
        }
    }


    /**
     * Same flow as checkReadPermission, but for CAMERA. onCreate calls it first, so two permission
     * requests can be issued back to back, both with request code 0.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "没权限", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 0);
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            0);
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both permission checks use request code 0, so this handler cannot tell which request is
        // answering.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 已授权，无需处理
                } else {
                    Toast.makeText(this, "请求权限被拒绝，请重新开启权限", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }
}
