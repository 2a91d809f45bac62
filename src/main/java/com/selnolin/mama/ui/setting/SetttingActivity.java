/*
 * Clears the app's internal and external cache directories once the storage permission is held.
 * The click goes through SetttingActivityPermissionsDispatcher, which, as the tests show, calls
 * onNeed when permission is granted, onRationale when an explanation is due first, and onDenied on
 * refusal. onRequestPermissionsResult must forward the system's answer so that one of these runs
 * after the prompt.
 */
package com.selnolin.mama.ui.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.mama.R;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.utils.CommonUtil;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

// 设置：清除图片缓存（需要存储权限）
public class SetttingActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("设置");
        setContentView(R.layout.activity_setting);
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_clear) {
            SetttingActivityPermissionsDispatcher.onNeedWithCheck(this);
        }
    }

    /**
     * Both directories are emptied but kept; the toast appears even when a directory is null or
     * was already empty.
     */
    void onNeed() {
        delete(getCacheDir());
        delete(getExternalCacheDir());
        CommonUtil.showToask(this, "图片缓存已清除");
    }

    void onRationale(final PermissionRequest request) {
        // The single extra button "确定" is position 0. Any other position, such as the cancel
        // button, cancels the request, which the dispatcher reports through onDenied.
        new AlertView("提示", "清除图片缓存需要存储权限", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    request.proceed();
                } else {
                    request.cancel();
                }
            }
        }).show();
    }

    void onDenied() {
        CommonUtil.showToask(this, "未获得存储权限，无法清除缓存");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, the dispatcher never learns the outcome, and neither onNeed nor
        // onDenied runs after the prompt.
        SetttingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // 删除目录下的所有文件，目录本身保留
    private void delete(File dir) {
        // getExternalCacheDir can return null when external storage is unavailable, and listFiles
        // returns null for a plain file; both cases end the recursion here.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete fails on a non-empty directory. For
            // cache/picasso-cache/1.jpg, the recursive call deletes 1.jpg, then picasso-cache
            // itself is deleted, and cache stays.
            delete(file);
            file.delete();
        }
    }
}
