/*
 * Shows a points total passed in the Jifen intent extra and a list fetched with the my_jifen user
 * request. The stored isEmployee flag picks both the parsing class and the adapter, so the same
 * action gives name/guige/jifen rows in one case and name/jifen rows in the other.
 */
package com.selnolin.mama.ui.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selnolin.mama.R;
import com.selnolin.mama.adapter.person.MyJiFen2Adapter;
import com.selnolin.mama.adapter.person.MyJiFenAdapter;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.bean.MyJifenD;
import com.selnolin.mama.bean.ShangwuJifenD;
import com.selnolin.mama.nohttp.CallServer;
import com.selnolin.mama.nohttp.CustomHttpListener;
import com.selnolin.mama.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

// 我的积分：药店按药品，商务经理按药店列出积分记录
public class MyJifenActivity extends BaseActivity {
    private RecyclerView recy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("我的积分");
        setContentView(R.layout.activity_my_jifen);
        ((TextView) findViewById(R.id.tv_jifen)).setText(getIntent().getStringExtra("Jifen"));
        recy = (RecyclerView) findViewById(R.id.recy);
        recy.setLayoutManager(new LinearLayoutManager(this));
        try {
            if (PreferencesUtils.getBoolean(this, "isEmployee")) {
                // The list is final so the callback can append to it, and it is the same instance
                // that backs the adapter set on the next line.
                final List<MyJifenD.DataBean> list = new ArrayList<>();
                recy.setAdapter(new MyJiFenAdapter(this, R.layout.jifen_item, list));
                CallServer.getRequestInstance().add(this, userRequest("my_jifen"), new CustomHttpListener<MyJifenD>(this, true, MyJifenD.class) {
                    @Override
                    public void doWork(MyJifenD data, String code) {
                        list.addAll(data.getData());
                        // getAdapter returns the adapter set just above, so the refresh covers the
                        // list that was filled.
                        recy.getAdapter().notifyDataSetChanged();
                    }
                }, true);
            } else {
                final List<ShangwuJifenD.DataBean> list = new ArrayList<>();
                recy.setAdapter(new MyJiFen2Adapter(this, R.layout.jifen_item, list));
                CallServer.getRequestInstance().add(this, userRequest("my_jifen"), new CustomHttpListener<ShangwuJifenD>(this, true, ShangwuJifenD.class) {
                    @Override
                    public void doWork(ShangwuJifenD data, String code) {
                        list.addAll(data.getData());
                        recy.getAdapter().notifyDataSetChanged();
                    }
                }, true);
            }
        } catch (Exception e) {
            // Reached when userRequest throws; no request is sent and the list stays empty.
            e.printStackTrace();
        }
    }
}
