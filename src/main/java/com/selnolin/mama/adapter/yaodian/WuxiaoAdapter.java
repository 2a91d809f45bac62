/*
 * Binds each WuxiaoSaomaD.DataBean row to show its code in tv_content and its date in tv_data,
 * matching ErciAdapter.
 */
package com.selnolin.mama.adapter.yaodian;

import android.app.Activity;
import android.content.Context;

import com.selnolin.mama.R;
import com.selnolin.mama.bean.WuxiaoSaomaD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WuxiaoAdapter extends CommonAdapter<WuxiaoSaomaD.DataBean> {

    private Activity context;

    public WuxiaoAdapter(Context mContext, int layoutId, List<WuxiaoSaomaD.DataBean> datas) {
        super(mContext, layoutId, datas);

        // Throws ClassCastException if the Context passed in is not an Activity.
        context = (Activity) mContext;
    }

    @Override
    protected void convert(ViewHolder holder, WuxiaoSaomaD.DataBean dataBean, int position) {
        // The code value goes into the view with id tv_content.
        holder.setText(R.id.tv_content, dataBean.getCode());
        holder.setText(R.id.tv_data, dataBean.getDate());
    }

}
