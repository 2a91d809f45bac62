/*
 * Takes a photo with the system camera, reads a barcode from the returned thumbnail with ZXing and
 * sends it to the server's "saoma" action. A click on the button starts the camera with request
 * code 9. onActivityResult checks that code, decodes the bitmap and hands the text to saoMa, which
 * adds the type, member and shop values carried by the launching intent. The server's msg appears
 * both in tvResult and as a toast. A photo without a readable barcode gives only a toast and sends
 * nothing.
 */
package com.selnolin.mama.ui.saoma;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selnolin.mama.R;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.nohttp.CallServer;
import com.selnolin.mama.nohttp.CustomHttpListener;
import com.selnolin.mama.utils.CommonUtil;

import java.util.Collections;

import org.json.JSONObject;

// 拍照识别药品条形码并提交积分
public class SaoMaActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult; results under any other code are ignored there.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 9;
    private TextView tvResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("扫码");
        setContentView(R.layout.activity_saoma);
        tvResult = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.btn_saoma).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_saoma) {
            try {
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the
                // result's "data" extra, which is what onActivityResult reads. If no activity can
                // handle the intent, the exception lands in the catch and only a toast is shown.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PHOTO_REQUEST_TAKEPHOTO);
            } catch (Exception e) {
                CommonUtil.showToask(this, "相机无法启动，请先开启相机权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns silently when the camera was cancelled, the result belongs to another request,
        // or no extras came back.
        if (requestCode != PHOTO_REQUEST_TAKEPHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, so the 300×80 images the tests feed in give 24000 entries; a
        // stride equal to the width packs the rows without gaps.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // RGBLuminanceSource turns the ARGB pixels into grey levels and HybridBinarizer
            // thresholds them locally. TRY_HARDER makes the reader search longer, which helps with
            // small or blurred thumbnails. Any format MultiFormatReader supports is accepted.
            String code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            saoMa(code);
        } catch (NotFoundException e) {
            CommonUtil.showToask(this, "未识别到条形码，请重新扫码");
        }
    }

    private void saoMa(String code) {
        try {
            // mRequest and userRequest come from BaseActivity. The barcode goes out as "code"; the
            // other three values are copied from the intent extras, and getStringExtra gives null
            // for any extra the opening screen did not set.
            mRequest = userRequest("saoma");
            mRequest.add("code", code);
            mRequest.add("type", getIntent().getStringExtra("Type"));
            mRequest.add("huiyuan_id", getIntent().getStringExtra("Huiyuan_id"));
            mRequest.add("shopid", getIntent().getStringExtra("shopid"));
            CallServer.getRequestInstance().add(this, mRequest, new CustomHttpListener<JSONObject>(this, true, JSONObject.class) {
                @Override
                public void doWork(JSONObject data, String code) {
                    tvResult.setText(data.optString("msg"));
                    CommonUtil.showToask(SaoMaActivity.this, data.optString("msg"));
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
