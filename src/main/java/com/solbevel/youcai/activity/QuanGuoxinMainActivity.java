/*
 * Shows a screen with a toolbar, a header holding an introduction text and a two-column grid of
 * meetings, and a vertical news list below it. initView builds the list and inflates the header,
 * bindEvent wires the clicks and an RxBus subscription, and initData sends three independent POST
 * requests that fill the header text, the grid and the list. Scrolling the list posts a
 * PositionEvent carrying a toolbar color, and the bindEvent subscriber applies it on the main
 * thread, so the toolbar fades from transparent to opaque as the list moves. bindEvent reads
 * headerView, so initView must have run before it.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MeetingGridAdapter;
import com.solbevel.youcai.adapter.NewsAdapterRc;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class QuanGuoxinMainActivity extends BaseActivity {
    /**
     * Wraps adapterWangjie so the inflated header scrolls as the first row of the news list.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    /**
     * Inflated once by initHeader; the intro text, the grid and both more buttons are looked up
     * inside it, not in the activity layout.
     */
    private View headerView;
    private RelativeLayout rl_toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanguoxin);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        rl_toolBar = findViewById(R.id.rl_toolBar);
        StatusBarUtil.setPaddingSmart(mContext, rl_toolBar);
        RecyclerView recyclerWangjie = findViewById(R.id.recyclerWangjie);
        recyclerWangjie.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapterWangjie = new NewsAdapterRc(mContext);
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapterWangjie);
        // The header is added before the adapter is attached, and this call is what creates
        // headerView, which bindEvent and getIntroduceInfo later read.
        headerAndFooterRecyclerViewAdapter.addHeaderView(initHeader());
        recyclerWangjie.setAdapter(headerAndFooterRecyclerViewAdapter);
        recyclerWangjie.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of dy in pixels, kept across calls as the list's offset from where it
            // started.
            int distance = 0;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                distance += dy;
                // Between 20 and 175 the alpha rises linearly: distance 87 gives 87/174 = 0.5,
                // which mixtureColor turns into "#7f343434", a half-transparent toolbar; at 174
                // the ratio reaches 1.
                if (distance < 175 && distance > 20) {
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("343434", distance / 174f)));
                } else if (distance < 20) {
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("343434", 0f)));
                } else if (distance > 175) {
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("343434", 1f)));
                }
            }
        });
    }

    private MeetingGridAdapter adapterZuixin;
    private NewsAdapterRc adapterWangjie;
    /**
     * Inflates the header with no parent and sets up its meeting grid with two columns.
     */
    private View initHeader() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_quanguoxin, null);
        RecyclerView recyclerZuixin = headerView.findViewById(R.id.recyclerZuixin);
        recyclerZuixin.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapterZuixin = new MeetingGridAdapter(mContext);
        recyclerZuixin.setAdapter(adapterZuixin);
        return headerView;
    }

    @Override
    protected void bindEvent() {
        // The consumer runs on the main thread, so setBackgroundColor is called on the UI thread;
        // with DROP, events that arrive faster than they are handled are discarded, losing only
        // intermediate colors.
        add(RxBus.getDefault().register(PositionEvent.class, new Consumer<PositionEvent>() {
            @Override
            public void accept(PositionEvent event) throws Exception {
                rl_toolBar.setBackgroundColor(event.getPosition());
            }
        }, AndroidSchedulers.mainThread(), BackpressureStrategy.DROP));
        headerView.findViewById(R.id.zuixin_more_btn).setOnClickListener(this);
        headerView.findViewById(R.id.wangjie_more_btn).setOnClickListener(this);
        findViewById(R.id.back_current).setOnClickListener(this);
        findViewById(R.id.shareIv).setOnClickListener(this);
    }

    /**
     * Builds an ARGB color from a six-digit hex RGB string and an alpha in 0..1: alpha is scaled
     * to 0..255, truncated, written as hex and placed before the RGB. For example 0.05 gives
     * 12.75, then 12, then "c", padded to "0c", giving "#0c343434".
     */
    public static int mixtureColor(String color, float alpha) {
        String al = Integer.toHexString((int) (alpha * 255));    // 透明度。
        // Without the padding an alpha below 16/255 would give "#c343434", a length
        // Color.parseColor rejects with an exception.
        al = (al.length() < 2) ? "0" + al : al;
        return Color.parseColor("#" + al + color);
    }

    @Override
    protected void initData() {
        // The three requests do not depend on each other and may complete in any order; each fills
        // only its own view.
        getIntroduceInfo();
        loadMeeting(1);
        loadNewsData();
    }

    private void loadNewsData() {
        // Asks for page 1 of 10 news items of type 114, the same keyType the more button passes to
        // CommonNewsListActivity.
        RequestJavaBean better = new RequestJavaBean(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageindex", 1);
        params.put("pagesize", 10);
        params.put("type", 114);
        better.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, better, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<News> ds = baseResult.getDs();
                    // Clearing first makes a repeated load replace the list rather than append; a
                    // non-1 status or a failed request leaves the current items shown.
                    adapterWangjie.clear();
                    adapterWangjie.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_current:
                finish();
                break;
            case R.id.shareIv:
                HashMap<String, Object> param = new HashMap<>();
                param.put("channel", "全国行首页");
                ShareUtils.getInstance(mContext).shareListCommon(param);
                break;
            case R.id.wangjie_more_btn:
                startActivity(new Intent(mContext, CommonNewsListActivity.class).putExtra("keyType", 114));
                break;
            case R.id.zuixin_more_btn:// 活动会议
                // Passes the same type 1 and category_id 987 that initData's loadMeeting(1) call
                // uses, so the full list is queried with the header grid's filters.
                startActivity(new Intent(mContext, MeetingListActivity.class).putExtra("type", 1).putExtra("category_id", 987));
                break;
        }
    }

    // 获取介绍文案
    private void getIntroduceInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 6);
        RequestJavaBean highOffice = new RequestJavaBean(UrlConstants.GET_JIESHAO_INFO, RequestMethod.POST, BaseResult.class);
        highOffice.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, highOffice, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // The introduction text is read by key "content" from the result's JSON object
                    // and written into the header, which must already be inflated.
                    String data = result.getJsonObject().optString("content");
                    ((TextView) headerView.findViewById(R.id.contentTv)).setText(data);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
    /**
     * type is sent as the request's "type" parameter; initData passes 1.
     */
    private void loadMeeting(final int type) {
        // 投资会议
        RequestJavaBean investMeeting = new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
                }.getType());
        HashMap<String, Object> limitParams = new HashMap<String, Object>();
        limitParams.put("pageindex", 1);
        // Four items fill two rows of the two-column header grid.
        limitParams.put("pagesize", 4);
        limitParams.put("category_id", 987);
        limitParams.put("type", type);
        investMeeting.addEncryptMap(limitParams);
        HttpServer.getInstance().addRequest(this, 0, investMeeting,
                new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                        BaseResult<ArrayList<InvestmentMeeting>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            adapterZuixin.clear();
                            ArrayList<InvestmentMeeting> ds = baseResult.getDs();
                            adapterZuixin.addData(ds);
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                          Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                    }
                }, true, false);
    }


    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Carries an ARGB color int produced by mixtureColor, not a list position; it is the type the
     * scroll listener posts and bindEvent subscribes to.
     */
    class PositionEvent {
        private int position;

        public PositionEvent(int positoin) {
            this.position = positoin;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
