/*
 * Shows a paged list from the shangwu_my_yaodian action in a RecyclerView, filtered by a keyword
 * or by a year-month picked in a TimePickerView. Each new query resets jindex and mList and calls
 * initData. initData increments jindex, sends it as the page index with the filter, and appends
 * the returned items to mList, which the adapter shares. Scrolling to the last item calls initData
 * again for the next page unless isLoadingMore is set. An empty list after any reply swaps the
 * refresh layout for the no-data view.
 */
package com.selnolin.mama.ui.person;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.selnolin.mama.DESUtils.DESUtil;
import com.selnolin.mama.DESUtils.JiaMiUtils;
import com.selnolin.mama.R;
import com.selnolin.mama.adapter.person.MyYaoDianAdapter;
import com.selnolin.mama.base.BaseActivity;
import com.selnolin.mama.bean.MyhuiyuanS;
import com.selnolin.mama.nohttp.CallServer;
import com.selnolin.mama.nohttp.CustomHttpListener;
import com.selnolin.mama.share.Const;
import com.selnolin.mama.share.HttpIP;
import com.selnolin.mama.utils.PreferencesUtils;
import com.selnolin.mama.utils.PublicmethodUtils;
import com.yolanda.nohttp.NoHttp;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MyYaoDianActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rb_byName)
    RadioButton rbByName;
    @BindView(R.id.rb_byTime)
    RadioButton rbByTime;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.lay_search)
    LinearLayout laySearch;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_wushuju)
    LinearLayout llWushuju;
    MyYaoDianAdapter adapter;
    private LinearLayoutManager manager;
    private boolean isLoading, isLoadingc;
    private Date date;
    private String user_id, user_appId, user_appSecret, type;
    private int cindex = 0;
    /**
     * The adapter shares this list by reference, so it must be changed in place with clear and
     * addAll, never reassigned.
     */
    private List<MyhuiyuanS.DataBean> mList = new ArrayList<>();
    /**
     * isLoadingMore stops the scroll listener from requesting another page until onFinally clears
     * it.
     */
    private boolean isLoadingMore = false, isLoadingMorec = false;
    /**
     * This is the page counter. 0 means no page has been fetched yet, and initData increments it
     * before sending, so the first request sends 1.
     */
    private int jindex = 0;
    private TimePickerView pvTime;
    /**
     * Holds the last picked year and month. They are kept across calls, so a later keyword or
     * scroll request still sends them.
     */
    private String year, month;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle("我的平台");
        setContentView(R.layout.my_yaodian);
        ButterKnife.bind(this);
        initview();
        user_id = PreferencesUtils.getString(this, "User_ID");
        user_appId = PreferencesUtils.getString(this, "User_appId");
        user_appSecret = PreferencesUtils.getString(this, "User_appSecret");
        initData("0", "", "");
    }

    private void initData(String type, String keyword, String datas) {
        llWushuju.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        // Only page 1 sets isLoading, which is passed as the last argument to CallServer.add.
        // Later pages set isLoadingMore instead.
        jindex++;
        if (jindex == 1) {
            isLoading = true;
        } else {
            isLoading = false;
            isLoadingMore = true;
        }

        date = new Date();
        long time = date.getTime() / 1000;
        // An empty datas keeps the previous year and month. A yyyy-MM string from getTime is split
        // into its two parts here.
        if (!TextUtils.isEmpty(datas)) {
            year = PublicmethodUtils.getYear(datas);
            month = PublicmethodUtils.getMonth(datas);
        }

        String key = JiaMiUtils.getkey(time + "", user_appId);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(time + "", user_appSecret);

        try {
            mRequest = NoHttp.createStringRequest(HttpIP.IP, Const.POST);
            mRequest.add("action", "shangwu_my_yaodian");
            mRequest.add("uid", DESUtil.encode2(key, user_id));
            mRequest.add("timestamp", time + "");
            // doWork reads jindex again when the reply arrives rather than using the value sent
            // here, so a reset between request and reply changes which branch runs.
            mRequest.add("index", jindex);
            mRequest.add("type", type);
            mRequest.add("keyword", keyword);
            mRequest.add("year", year);
            mRequest.add("month", month);
            mRequest.addHeader("appid", user_appId);
            mRequest.addHeader("appsecret", user_appSecret);
            CallServer.getRequestInstance().add(context, mRequest, new CustomHttpListener<MyhuiyuanS>(context, true, MyhuiyuanS.class) {
                @Override
                public void doWork(MyhuiyuanS data, String code) {
                    mList.addAll(data.getData());
                    // The first page redraws everything; later pages notify only the appended
                    // range. For example, 10 items followed by 10 more gives start 10 and count
                    // 10.
                    if (jindex == 1) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeInserted(mList.size() - data.getData().size(), data.getData().size());
                    }
                }

                @Override
                public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                    // This runs after every reply, success or not. The no-data view appears only
                    // when nothing at all has been loaded.
                    if (mList.size() < 1) {
                        llWushuju.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                    }
                    // Clearing the flag here re-enables scroll paging even after a failed request.
                    isLoadingMore = false;
                    adapter.notifyDataSetChanged();
                }
            }, isLoading);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initview() {
        initTimePicker();
        manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        mRefreshLayout.setOnRefreshListener(this);
        adapter = new MyYaoDianAdapter(context, R.layout.my_yaodian_item, mList);
        recy.setAdapter(adapter);
        recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = manager.getItemCount();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // Fires only when the last item is visible and this scroll event moved down by at
                // least 20 px. For example, dy of 15 does nothing.
                if (lastVisibleItem >= total - 1 && dy >= 20) {
                    if (!isLoadingMore) {
                        // Reuses the current type and the typed keyword with an empty date, so a
                        // date filter continues through the retained year and month.
                        initData(type == null ? "0" : type, etKey.getText().toString().trim(), "");
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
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
        // Pull-to-refresh only hides the spinner after 2500 ms; it does not request data.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 2500);
    }

    private void scrollToTop() {
        recy.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recy.setAdapter(null);
    }

    @OnClick({R.id.rb_byName, R.id.rb_byTime, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_byName:
                // Choosing name search only shows the search bar. The query runs when tvSearch is
                // tapped.
                laySearch.setVisibility(View.VISIBLE);
                etKey.setHint("请输入药店名称");
                break;
            case R.id.rb_byTime:
                laySearch.setVisibility(View.GONE);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.tv_search:
                // Search restarts with type 0. jindex is reset to 0 here and becomes 1 inside
                // initData.
                type = "0";
                jindex = 0;
                mList.clear();
                String keyword = etKey.getText().toString().trim();
                initData(type, keyword,"");
                break;
        }
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 select the first and last month of the range
        // years.
        startDate.set(2017, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked month switches to type 1, resets paging and passes the month as yyyy-MM
                // to initData.
                type = "1";
                jindex = 0;
                mList.clear();
                initData(type, "", getTime(date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH)
                .setTitleText("注册时间")
                .setTitleColor(Color.BLACK)
                .setLabel("年", "月", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setCancelColor(getResources().getColor(R.color.mian))
                .setSubmitColor(getResources().getColor(R.color.mian))
                .setTextColorCenter(getResources().getColor(R.color.mian))
                .isCenterLabel(false)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

    }

    private String getTime(Date date) {
        // Keeps only the year and month, matching the YEAR_MONTH picker, and formats with the
        // default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
