/*
 * Shows one row per MyJifenD.DataBean with the drug name, its guige value and its points, each
 * behind a fixed Chinese label.
 */
package com.selnolin.mama.adapter.person;

import android.app.Activity;
import android.content.Context;

import com.selnolin.mama.R;
import com.selnolin.mama.bean.MyJifenD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyJiFenAdapter extends CommonAdapter<MyJifenD.DataBean> {

    private Activity context;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1234;

    public MyJiFenAdapter(Context mContext, int layoutId, List<MyJifenD.DataBean> datas) {
        super(mContext, layoutId, datas);

        // Throws ClassCastException if the Context passed in is not an Activity.
        context = (Activity) mContext;
    }

    @Override
    protected void convert(ViewHolder holder, MyJifenD.DataBean dataBean, int position) {
        holder.setText(R.id.hui_name, "药品：" + dataBean.getName());
        // The guige field is shown under the quantity label 数量.
        holder.setText(R.id.hui_guige, "数量：" + dataBean.getGuige());
        // The plus sign is always prepended, so jifen 15 is shown as 积分：+15.
        holder.setText(R.id.hui_jifen, "积分：+" + dataBean.getJifen());
    }

}
