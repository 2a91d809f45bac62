/*
 * Fills each drug-list row with the item's name, specification and logo. The logo is fetched by
 * Picasso from HttpIP.IPurl joined with the item's logo path.
 */
package com.selnolin.mama.adapter.jifen;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.selnolin.mama.R;
import com.selnolin.mama.bean.DrugListD;
import com.selnolin.mama.share.HttpIP;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FirstAdapter extends CommonAdapter<DrugListD.DataBean> {

    private Activity context;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1234;

    public FirstAdapter(Context mContext, int layoutId, List<DrugListD.DataBean> datas) {
        super(mContext, layoutId, datas);

        // The cast fails with ClassCastException for a non-Activity Context, and the Activity is
        // later passed to Picasso.
        context = (Activity) mContext;
    }

    @Override
    protected void convert(ViewHolder holder, DrugListD.DataBean dataBean, int position) {
        holder.setText(R.id.tv_yaoname, dataBean.getName());// 药品名称
        holder.setText(R.id.tv_content, dataBean.getGuige());// 药品规格

        // R.mipmap.moren shows while loading and again if the load fails; targeting the recycled
        // ImageView lets Picasso drop the earlier request for that view.
        Picasso.with(context)
                .load(HttpIP.IPurl + dataBean.getLogo())
                .placeholder(R.mipmap.moren)
                .error(R.mipmap.moren)
                .into((ImageView) holder.getView(R.id.iv_logo));


    }
}
