/*
 * Lists pharmacies with name, address, date, contact and phone, and gates scanning on proximity.
 * Tapping a row's scan button measures the distance from the location in Const.m_lat and
 * Const.m_lon to that pharmacy's coordinates. PreSaoMaActivity opens with the shop id only when
 * that distance does not exceed Const.fanwei.
 */
package com.selnolin.mama.adapter.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selnolin.mama.R;
import com.selnolin.mama.bean.MyhuiyuanS;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.ui.saoma.PreSaoMaActivity;
import com.selnolin.mama.utils.CommonUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyYaoDianAdapter extends CommonAdapter<MyhuiyuanS.DataBean> {

    private Activity context;
    /**
     * This and the fields below are scratch values written by each click listener, shared by all
     * rows because they live on the adapter.
     */
    private String lat;
    private String lng;
    private Double mLat;
    private Double mLon;
    private double yaoLat;
    private double yaoLng;
    private double disFan;

    public MyYaoDianAdapter(Context mContext, int layoutId, List<MyhuiyuanS.DataBean> datas) {
        super(mContext, layoutId, datas);

        context = (Activity) mContext;
    }

    @Override
    protected void convert(final ViewHolder holder, final MyhuiyuanS.DataBean dataBean, int position) {
        holder.setText(R.id.tv_shop_name, dataBean.getName());
        holder.setText(R.id.tv_address, dataBean.getAddress());
        holder.setText(R.id.tv_data, dataBean.getDate());
        holder.setText(R.id.tv_lianxiren, dataBean.getLianxiren());
        holder.setText(R.id.tv_dianhua, dataBean.getTel());


        holder.setOnClickListener(R.id.tv_saoma, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Coordinates and range are read at click time rather than bind time, so the
                // latest values in Const are used.
                lat = dataBean.getLat();
                lng = dataBean.getLng();
                mLat = Const.m_lat;
                mLon = Const.m_lon;
                // A coordinate or range that is not a number ends the click with a toast; a null
                // string makes parseDouble throw NullPointerException, which propagates instead.
                try {
                    yaoLat = Double.parseDouble(lat);
                    yaoLng = Double.parseDouble(lng);
                    disFan = Double.parseDouble(Const.fanwei);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    CommonUtil.showToask(context, "距离未知，禁止扫码！");
                    return;
                }
                LatLng p1 = new LatLng(yaoLat, yaoLng);
                LatLng p2 = new LatLng(mLat, mLon);
                // The result is compared directly with the parsed range, so Const.fanwei must use
                // the same unit as DistanceUtil.getDistance.
                double distance = DistanceUtil.getDistance(p1, p2);
                // Example: with fanwei "500" a distance of 620 blocks the scan, while exactly 500
                // is allowed because the test is strictly greater.
                if (distance > disFan) {
                    CommonUtil.showToask(context, "距离药店太远，禁止扫码！");
                } else {
                    Intent intent = new Intent(context, PreSaoMaActivity.class);
                    // PreSaoMaActivity receives the pharmacy id under the extra key shopid.
                    intent.putExtra("shopid", dataBean.getId());
                    context.startActivity(intent);
                }

            }
        });
    }

}
