/*
 * Popup with take-photo and pick-photo buttons that both report to the caller's listener, which
 * tells them apart by view id.
 */
package com.selnolin.mama.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selnolin.mama.R;

// 选择照片：拍照或从相册选择，点击交给 itemsOnClick（type 为调用方的标记，窗口不用）
public class SelectPicPopupWindow extends PopupWindow {
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, int type) {
        // Full width and the height of its content; the last argument makes the window focusable
        // so it takes touches and the back key.
        super(View.inflate(context, R.layout.popup_select_pic, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        // Semi-transparent black; alpha b0 is about 69% opaque.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // With a background set, a touch outside the window dismisses it.
        setOutsideTouchable(true);
    }
}
