/*
 * Lists the signed-in user's messages. It binds an empty list to the adapter, sends the my_message
 * user request, and on code 1 appends the parsed entries and refreshes the view.
 */
package com.selnolin.mama.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selnolin.mama.R;
import com.selnolin.mama.adapter.MyMessageAdapter;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.bean.MessageD;
import com.selnolin.mama.nohttp.CallServer;
import com.selnolin.mama.nohttp.CustomHttpListener;

import java.util.ArrayList;
import java.util.List;

// 我的消息
public class MessagesActivity extends BaseActivity {
    /**
     * The adapter keeps this same list instance, so it must be changed in place rather than
     * replaced.
     */
    private final List<MessageD.DataBean> mList = new ArrayList<>();
    private MyMessageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("我的消息");
        setContentView(R.layout.activity_messages);
        RecyclerView recy = (RecyclerView) findViewById(R.id.recy);
        recy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMessageAdapter(this, R.layout.message_item, mList);
        recy.setAdapter(adapter);
        try {
            // userRequest can throw during encryption; in that case no request is sent and the
            // list stays empty.
            CallServer.getRequestInstance().add(this, userRequest("my_message"), new CustomHttpListener<MessageD>(this, true, MessageD.class) {
                @Override
                public void doWork(MessageD data, String code) {
                    // Because a bean class is given, doWork runs only when code is "1".
                    mList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
