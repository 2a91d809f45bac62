/*
 * Loads a paged list of scan records from the server into a RecyclerView, asking for action
 * "saoma_error" with type "0". onCreateView reads the stored user id, app id and secret, builds
 * the views, then requests the first page, and scrolling past the last row requests the next.
 * Every request goes through initData, which bumps the page counter jindex, derives a
 * timestamp-based key and the shared JiaMiUtils.DESIV, and appends the returned rows to jList.
 * isLoadingMore stops a second page request from starting while one is pending.
 */
package com.selnolin.mama.ui.wuxiaoma.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnolin.mama.DESUtils.DESUtil;
import com.selnolin.mama.DESUtils.JiaMiUtils;
import com.selnolin.mama.R;
import com.selnolin.mama.adapter.yaodian.ErciAdapter;
import com.selnolin.mama.bean.WuxiaoSaomaD;
import com.selnolin.mama.nohttp.CallServer;
import com.selnolin.mama.nohttp.CustomHttpListener;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

public class ErciPagerFragment extends SupportFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecy;
    private ErciAdapter mAdapter;
    private LinearLayout llWushuju;
    private LinearLayoutManager manager;
    private SwipeRefreshLayout mRefreshLayout;
    private boolean mInAtTop = true;
    private boolean isLoadingMore = false;
    private boolean isLoadingMorec = false;
    /**
     * Page counter sent as "index"; it starts at 0 and is incremented before sending, so the first
     * request asks for 1.
     */
    private int jindex = 0;

    private int cindex = 0;
    /**
     * Rows handed to the adapter in initView; pages are appended here and never cleared.
     */
    private List<WuxiaoSaomaD.DataBean> jList = new ArrayList<>();


    public static ErciPagerFragment newInstance() {
        Bundle args = new Bundle();
        ErciPagerFragment fragment = new ErciPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_juli, container, false);
        // Read before initData, which needs all three for the key, the IV, the encoded uid and the
        // headers.
        user_id = PreferencesUtils.getString(getContext(), "User_ID");
        user_appId = PreferencesUtils.getString(getContext(), "User_appId");
        user_appSecret = PreferencesUtils.getString(getContext(), "User_appSecret");
        // Must precede initData, which touches llWushuju, mRefreshLayout and mAdapter.
        initView(view);
        initData();
        return view;
    }

    private boolean isLoading;
    private boolean isLoadingc;
    private Date date;
    private String user_id;
    private String user_appId;
    private String user_appSecret;
    private int mScrollTotal;

    private void initData() {
        llWushuju.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);

        jindex++;

        // Only the first page passes true as the last argument to CallServer's add; later pages
        // set isLoadingMore instead, which the scroll listener checks until onFinally clears it.
        if (jindex==1){
            isLoading = true;
        }else {
            isLoading = false;
            isLoadingMore = true;
        }

        date = new Date();
        // Seconds, not milliseconds: 5,999 ms becomes 5. The same value feeds the key, the IV and
        // the "timestamp" field, so all three match.
        long time = date.getTime() / 1000;
        // DES key and IV are derived from the request timestamp
        String key = JiaMiUtils.getkey("" + time, user_appId);

        // DESIV is a static field, set here before encode2 runs on the uid below.
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + time, user_appSecret);

        try {
            Request<String> mRequest = NoHttp.createStringRequest(HttpIP.IP,
                    Const.POST);
            mRequest.add("action", "saoma_error");
            mRequest.add("uid", DESUtil.encode2(key, user_id));
            mRequest.add("timestamp", "" + time);
            mRequest.add("index", jindex);
            mRequest.add("type", "0");

            mRequest.addHeader("appid", user_appId);
            mRequest.addHeader("appsecret", user_appSecret);

            CallServer.getRequestInstance().add(getContext(), mRequest,
                    new CustomHttpListener<WuxiaoSaomaD>(getContext(), true,
                            WuxiaoSaomaD.class) {
                        @Override
                        public void doWork(WuxiaoSaomaD response, String code) {
                            jList.addAll(response.getData());

                            if (jindex == 1) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // New rows sit at the end: with 10 rows kept and 5 received, jList
                                // holds 15 and rows 10 to 14 are announced.
                                mAdapter.notifyItemRangeInserted(jList.size() - response.getData().size(), response.getData().size());
                            }
                        }

                        @Override
                        public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                            // Runs after success or failure; an empty list is replaced by the
                            // no-data layout.
                            if (jList.size() < 1) {
                                llWushuju.setVisibility(View.VISIBLE);
                                mRefreshLayout.setVisibility(View.GONE);
                            }

                            // Cleared whatever the outcome, so another scroll can request again;
                            // jindex was already incremented, so that request sends the next
                            // index.
                            isLoadingMore = false;
                            mAdapter.notifyDataSetChanged();
                        }
                    }, isLoading);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        llWushuju = (LinearLayout) view.findViewById(R.id.ll_wushuju);
        mRecy = (RecyclerView) view.findViewById(R.id.recy);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new ErciAdapter(_mActivity, R.layout.yaodian_juli_item, jList);

        mRecy.setHasFixedSize(true);

        manager = new LinearLayoutManager(_mActivity);
        mRecy.setLayoutManager(manager);
        mRecy.setAdapter(mAdapter);
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = manager.getItemCount();
                int lastVisibleItem = manager.findLastVisibleItemPosition();

                // Loads more only when the last row is visible and this scroll moved down at least
                // 20 pixels. With 20 rows, last visible 19 and dy 25 it loads, while dy 10 or an
                // upward scroll does not.
                if (lastVisibleItem >= total - 1 && dy >= 20) {
                    if (!isLoadingMore) {
                        initData();
                    }
                }
            }
        });
        // Clicks do nothing, and long clicks return false so they are not consumed.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads nothing; it only stops the spinner after 2500 ms.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 2500);
    }

    private void scrollToTop() {
        mRecy.smoothScrollToPosition(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // jList and jindex outlive the view, so if the view is rebuilt, the new adapter gets the
        // kept rows and initData asks for the following index.
        mRecy.setAdapter(null);
    }
}
