/*
 * Adapter over Home_Pager_Fist_Bean items whose binding step sets nothing, so each row keeps its
 * inflated layout.
 */
package com.selnolin.mama.adapter.person;

import android.app.Activity;
import android.content.Context;

import com.selnolin.mama.entity.Home_Pager_Fist_Bean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyJiFenDetailAdapter extends CommonAdapter<Home_Pager_Fist_Bean> {

    private Activity context;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1234;

    public MyJiFenDetailAdapter(Context mContext, int layoutId, List<Home_Pager_Fist_Bean> datas) {
        super(mContext, layoutId, datas);

        // Throws ClassCastException if the Context passed in is not an Activity.
        context = (Activity) mContext;
    }

    /**
     * No view is set here, so item fields never appear in the row.
     */
    @Override
    protected void convert(ViewHolder holder, Home_Pager_Fist_Bean home_pager_fist_bean, int position) {
    }

}
