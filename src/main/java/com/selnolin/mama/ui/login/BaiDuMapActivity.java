/*
 * Lets the user tap a map point. Each tap overwrites Const.lat and Const.lon as strings and echoes
 * them on screen. The OK button only closes the screen, leaving the last tapped point in Const for
 * the caller.
 */
package com.selnolin.mama.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.selnolin.mama.R;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.share.Const;

// 在地图上点选药店位置，结果放入 Const.lat/lon
public class BaiDuMapActivity extends BaseActivity implements MapView.OnMapClickListener {
    private TextView tvPoint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("选择位置");
        setContentView(R.layout.activity_map);
        tvPoint = (TextView) findViewById(R.id.tv_point);
        ((MapView) findViewById(R.id.map_view)).setOnMapClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onMapClick(LatLng point) {
        // If the user never taps, Const keeps whatever values it held before, which may be null.
        Const.lat = String.valueOf(point.latitude);
        Const.lon = String.valueOf(point.longitude);
        tvPoint.setText(Const.lat + ", " + Const.lon);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_ok) {
            // Nothing is returned as a result; the chosen point is passed only through Const.
            finish();
        }
    }
}
