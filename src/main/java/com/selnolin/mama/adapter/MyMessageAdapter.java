/*
 * Binds each MessageD.DataBean to a list row by writing its content and date into two text views,
 * while CommonAdapter supplies the list, the layout and holder reuse.
 */
package com.selnolin.mama.adapter;

import android.app.Activity;
import android.content.Context;

import com.selnolin.mama.R;
import com.selnolin.mama.bean.MessageD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyMessageAdapter extends CommonAdapter<MessageD.DataBean> {

    private Activity context;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1234;

    public MyMessageAdapter(Context mContext, int layoutId, List<MessageD.DataBean> datas) {
        super(mContext, layoutId, datas);

        // The cast throws ClassCastException when the adapter is built with a Context that is not
        // an Activity.
        context = (Activity) mContext;
    }

    @Override
    protected void convert(ViewHolder holder, MessageD.DataBean dataBean, int position) {
        holder.setText(R.id.tv_content, dataBean.getContent());
        holder.setText(R.id.tv_data, dataBean.getDate());
    }
}
