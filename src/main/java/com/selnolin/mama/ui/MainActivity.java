/*
 * Home screen whose buttons open other screens; the stored isEmployee flag from login decides
 * which buttons show. When the flag is false, it loads the stored scan range into Const and keeps
 * Const.m_lat/m_lon updated from every enabled location provider until the screen is destroyed. A
 * missing location permission shows up as a SecurityException, which triggers a permission
 * request; granting it runs the same setup again.
 */
package com.selnolin.mama.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.selnolin.mama.R;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.ui.person.MyYaoDianActivity;
import com.selnolin.mama.ui.person.PersonActivity;
import com.selnolin.mama.ui.saoma.PreSaoMaActivity;
import com.selnolin.mama.ui.setting.SetttingActivity;
import com.selnolin.mama.ui.wuxiaoma.WuxiaomaActivity;
import com.selnolin.mama.utils.PreferencesUtils;

// 首页：药店扫码，商务经理进入我的平台（并定位设备）；都有无效码、个人中心、设置
public class MainActivity extends BaseActivity implements LocationListener {
    /**
     * Stays null when isEmployee is true, which is why onDestroy checks it.
     */
    private LocationManager locationManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("码码有礼");
        setContentView(R.layout.activity_main);
        // The home screen is a root, so its back view is hidden.
        back.setVisibility(View.GONE);
        boolean isEmployee = PreferencesUtils.getBoolean(this, "isEmployee");
        // All five buttons get the listener, including the one hidden below; a GONE view cannot be
        // tapped.
        int[] entries = {R.id.btn_saoma, R.id.btn_yaodian, R.id.btn_wuxiao, R.id.btn_person, R.id.btn_setting};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
        // Exactly one of these two buttons is visible, chosen by the flag.
        findViewById(R.id.btn_saoma).setVisibility(isEmployee ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_yaodian).setVisibility(isEmployee ? View.GONE : View.VISIBLE);
        if (!isEmployee) {
            // LoginFragment01 saved this at login from the reply's fanwei field.
            Const.fanwei = PreferencesUtils.getString(this, "User_fanwei");
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locate();
        }
    }

    private void locate() {
        try {
            // Only enabled providers are listed. With none, nothing registers and the coordinates
            // stay at 0,0.
            for (String provider : locationManager.getProviders(true)) {
                // Requests updates at least 5000 ms apart and only after 5 m of movement.
                locationManager.requestLocationUpdates(provider, 5000, 5, this);
                // A cached fix is applied at once, so the coordinates are set before the first
                // live update arrives.
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
            }
        } catch (SecurityException e) {
            // The result handler ignores this request code, so any granted result reruns locate.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so the length is checked
        // before reading it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // These coordinates go into shared Const fields so other screens can read the device
        // position.
        Const.m_lat = location.getLatitude();
        Const.m_lon = location.getLongitude();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // Unregisters the listener so the location manager no longer holds this activity.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Class<?> screen = null;
        switch (v.getId()) {
            case R.id.btn_saoma:
                screen = PreSaoMaActivity.class;
                break;
            case R.id.btn_yaodian:
                screen = MyYaoDianActivity.class;
                break;
            case R.id.btn_wuxiao:
                screen = WuxiaomaActivity.class;
                break;
            case R.id.btn_person:
                screen = PersonActivity.class;
                break;
            case R.id.btn_setting:
                screen = SetttingActivity.class;
                break;
        }
        // An id outside the switch leaves screen null, so nothing opens.
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
    }
}
