/*
 * Loads and shows customer figures for two periods: a summary of four counts and a list of
 * customer sources, each asked for with a time_type code where 2 backs the 7-day selectors and 4
 * backs the 30-day ones. Below them, a tab pager holds four follower list fragments. The two
 * selected-period fields and the four cache fields are shared by the click handler, the reset path
 * and the network callbacks. A reply is drawn only when its code still equals the period selected
 * when it arrives, so a late reply for the other period only fills its cache. Pull-to-refresh and
 * a login event with status 1 both reset the selection to code 2, clear the caches and reload.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.classic.common.MultipleStatusView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.KehuDataDetailActivity;
import com.solbevel.youcai.activity.KehuDataSearchActivity;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.adapter.KehuSourceFenbuAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.KehuDataSourceBean;
import com.solbevel.youcai.bean.KehuDataSummaryBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.view.MarqueeTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class KehuDataFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "KehuDataFragment";

    private RecyclerView recyclerView;
    private MultipleStatusView multipleStatusView;
    private MarqueeTextView tvDataSummary7Day;
    private MarqueeTextView tvDataSummary30Day;
    private MarqueeTextView tvSource7Day;
    private MarqueeTextView tvSource30Day;
    private TextView tvKehuTotalNum;
    private TextView tvUncontactNum;
    private TextView tvFollowingNum;
    private TextView tvChengjiaoNum;
    private SmartRefreshLayout smartRefresh;
    private KehuSourceFenbuAdapter kehuSourceFenbuAdapter;

    // 默认为7天数据
    private int kehuDataSummaryTimeType = 2;
    /**
     * Holds the time_type code of the source period selected now, 2 or 4, set beside the summary
     * field in onClick and refreshData; replies are compared against it.
     */
    private int kehuDataSourceTimeType = 2;

    /**
     * Null until a status-1 reply for code 2 or 4 arrives and again after resetData; onClick
     * treats null as not loaded and sends a request.
     */
    private KehuDataSummaryBean kehuData7Day;
    private KehuDataSummaryBean kehuData30Day;
    /**
     * Null until the first source reply for that code; resetData empties them in place instead of
     * nulling them, and onClick's size check treats an empty list as not loaded.
     */
    private ArrayList<KehuDataSourceBean> kehuDataSource7DayList;
    private ArrayList<KehuDataSourceBean> kehuDataSource30DayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_kehu_data, container, false);
    }

    @Override
    protected void initView(View view) {
        // The 7-day selectors are marked selected below so the highlighted views agree with the
        // two type fields, which start at 2.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        multipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
        tvDataSummary7Day = (MarqueeTextView) view.findViewById(R.id.tvDataSummary7Day);
        tvDataSummary30Day = (MarqueeTextView) view.findViewById(R.id.tvDataSummary30Day);

        // 默认选中7天
        tvDataSummary7Day.setSelected(true);
        tvSource7Day = (MarqueeTextView) view.findViewById(R.id.tvSource7Day);
        tvSource30Day = (MarqueeTextView) view.findViewById(R.id.tvSource30Day);

        tvSource7Day.setSelected(true);
        tvKehuTotalNum = (TextView) view.findViewById(R.id.tvKehuTotalNum);
        tvUncontactNum = (TextView) view.findViewById(R.id.tvUncontactNum);
        tvFollowingNum = (TextView) view.findViewById(R.id.tvFollowingNum);
        tvChengjiaoNum = (TextView) view.findViewById(R.id.tvChengjiaoNum);

        tvDataSummary7Day.setOnClickListener(this);
        tvDataSummary30Day.setOnClickListener(this);
        tvSource7Day.setOnClickListener(this);
        tvSource30Day.setOnClickListener(this);

        // The adapter starts empty; loadKehuDataSource or the cached lists in onClick fill it.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        kehuSourceFenbuAdapter = new KehuSourceFenbuAdapter(mContext);
        recyclerView.setAdapter(kehuSourceFenbuAdapter);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // setupWithViewPager below rebuilds the tabs from the pager adapter's page titles, so the
        // titles passed to addFragment are the ones finally shown.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("未联系"));
        tabLayout.addTab(tabLayout.newTab().setText("跟进中"));
        tabLayout.addTab(tabLayout.newTab().setText("已成交"));

        CommonViewPagerFragmentAdapter mCommonViewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(
                getChildFragmentManager());
        // Page order matches tab order; the argument is -1 for the all tab and 0, 1, 2 for the
        // others, the same indexes as getCount0, getCount1 and getCount2 in the summary.
        mCommonViewPagerFragmentAdapter.addFragment(KehuDataFollowerFragment.create(-1), "全部");
        mCommonViewPagerFragmentAdapter.addFragment(KehuDataFollowerFragment.create(0), "未联系");
        mCommonViewPagerFragmentAdapter.addFragment(KehuDataFollowerFragment.create(1), "跟进中");
        mCommonViewPagerFragmentAdapter.addFragment(KehuDataFollowerFragment.create(2), "已成交");
        viewPager.setAdapter(mCommonViewPagerFragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // All three callbacks are empty, so a page change does nothing here beyond the tab sync
        // set up above.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        // Both request callbacks call finishRefresh, whether they succeed or fail, so the spinner
        // stops once a reply or failure comes back.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // 默认选中7天
        initDataSummaryState();
        // Selection and both type fields go back to code 2 before initData, so the fresh code-2
        // replies pass the match check and are drawn.
        tvDataSummary7Day.setSelected(true);
        initSourceState();
        tvSource7Day.setSelected(true);
        kehuDataSummaryTimeType = 2;
        kehuDataSourceTimeType = 2;
        // Caches are cleared before reloading; otherwise a later tap on the 30-day selector would
        // show data from before the refresh instead of requesting it.
        resetData();
        initData();

        // 通知客户详情页刷新
        RxBus.getDefault().post(new UpDataPageEvent(KehuDataDetailActivity.class.getSimpleName()));
    }

    /**
     * 清空缓存数据
     */
    private void resetData() {
        // With both set to null, the next tap on either summary selector sends a new request.
        kehuData7Day = null;
        kehuData30Day = null;
        // 客户来源分布
        if (kehuDataSource7DayList != null) {
            // Clearing in place leaves the fields non-null but empty, which onClick's size check
            // handles the same as a missing list.
            kehuDataSource7DayList.clear();
        }
        if (kehuDataSource30DayList != null) {
            kehuDataSource30DayList.clear();
        }

    }

    @Override
    protected void bindEvent(View view) {
        // Both of these views route to onClick, which asks LoginUtils before starting either
        // activity.
        view.findViewById(R.id.llLuruKehuData).setOnClickListener(this);
        view.findViewById(R.id.llSearch).setOnClickListener(this);

        // 监听登录的变化
        this.add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent loginStatusEvent) throws Exception {
                // Only status 1 triggers a reload; any other status is ignored here.
                if (loginStatusEvent.getStatus() == 1) {
                    refreshData();
                }
            }
        }, AndroidSchedulers.mainThread()));

    }

    @Override
    protected void initData() {
        // The two requests run independently, and whichever finishes first calls finishRefresh on
        // the refresh layout.
        loadKehuDataSummary(2);
        loadKehuDataSource(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击录入客户资料
            case R.id.llLuruKehuData:
                // If checkLogin returns false no activity is started.
                boolean isLogin = LoginUtils.checkLogin(mContext);
                if (isLogin) {
                    Intent intent = new Intent(mContext, KehuDataDetailActivity.class);
                    startActivity(intent);
                }
                break;
            // 点击搜索客户
            case R.id.llSearch:
                boolean c_isLogin = LoginUtils.checkLogin(mContext);
                if (c_isLogin) {
                    Intent intent = new Intent(mContext, KehuDataSearchActivity.class);
                    startActivity(intent);
                }
                break;
            // Example: the first tap on the 30-day summary selector clears both highlights,
            // selects the 30-day view, finds kehuData30Day null, calls loadKehuDataSummary(4),
            // then sets the type to 4; the reply's check reads the field when it arrives, so it
            // sees 4 and draws the numbers.
            case R.id.tvDataSummary7Day:
                initDataSummaryState();
                tvDataSummary7Day.setSelected(true);
                if (kehuData7Day != null) {
                    setKehuDataSummary(kehuData7Day);
                } else {
                    loadKehuDataSummary(2);
                }
                kehuDataSummaryTimeType = 2;
                break;
            case R.id.tvDataSummary30Day:
                initDataSummaryState();
                tvDataSummary30Day.setSelected(true);
                if (kehuData30Day != null) {
                    setKehuDataSummary(kehuData30Day);
                } else {
                    loadKehuDataSummary(4);
                }
                kehuDataSummaryTimeType = 4;
                break;
            case R.id.tvSource7Day:
                initSourceState();
                tvSource7Day.setSelected(true);
                // An empty cached list is requested again, so a period with no sources sends a
                // request on every tap.
                if (kehuDataSource7DayList != null && kehuDataSource7DayList.size() > 0) {
                    kehuSourceFenbuAdapter.changeData(kehuDataSource7DayList);
                    // showContent is needed because the status view may still show the empty state
                    // left by the other period.
                    multipleStatusView.showContent();
                } else {
                    loadKehuDataSource(2);
                }
                kehuDataSourceTimeType = 2;
                break;
            case R.id.tvSource30Day:
                initSourceState();
                tvSource30Day.setSelected(true);
                if (kehuDataSource30DayList != null && kehuDataSource30DayList.size() > 0) {
                    kehuSourceFenbuAdapter.changeData(kehuDataSource30DayList);
                    multipleStatusView.showContent();
                } else {
                    loadKehuDataSource(4);
                }
                kehuDataSourceTimeType = 4;
                break;
        }
    }

    /**
     * 初始化
     */
    private void initDataSummaryState() {
        // Callers clear both highlights and then select one, so exactly one summary selector stays
        // highlighted.
        tvDataSummary7Day.setSelected(false);
        tvDataSummary30Day.setSelected(false);
    }

    private void initSourceState() {
        // Same rule as initDataSummaryState, for the source selectors.
        tvSource7Day.setSelected(false);
        tvSource30Day.setSelected(false);
    }

    /**
     * 客户数据概况
     *
     * @param time_type
     */
    private void loadKehuDataSummary(final int time_type) {
        // The request body carries only the period code; this class sends only 2 and 4.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("time_type", time_type);
        RequestJavaBean<BaseResult<KehuDataSummaryBean>> requestJavaBean = new RequestJavaBean<BaseResult<KehuDataSummaryBean>>(UrlConstants.GET_KEHU_DATA_SUMMARY, RequestMethod.POST, new TypeToken<BaseResult<KehuDataSummaryBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<KehuDataSummaryBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<KehuDataSummaryBean>> response) {
                BaseResult<KehuDataSummaryBean> baseResult = response.get();
                // Any status other than 1 draws nothing and caches nothing, but the refresh layout
                // is still finished below.
                if (baseResult.getStatus() == 1) {
                    KehuDataSummaryBean summaryBean = baseResult.getDs();
                    if (summaryBean != null) {
                        // The numbers are shown before the cache is written, and only when the
                        // reply belongs to the period that is selected now.
                        if (time_type == kehuDataSummaryTimeType) {
                            setKehuDataSummary(summaryBean);
                        }
                        // Codes 1 and 3 can still be drawn when they match the selected type, but
                        // they have no cache field.
                        switch (time_type) {
                            case 1:
                                break;
                            case 2:
                                kehuData7Day = summaryBean;
                                break;
                            case 3:
                                break;
                            case 4:
                                kehuData30Day = summaryBean;
                                break;
                        }
                    }
                }
                // This runs after every success, whatever the status, so a rejected reply does not
                // leave the spinner running; finishLoadmore is called too, although this class
                // sets no load-more listener.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<KehuDataSummaryBean>> response) {
                // A failed request changes no cache or view and only ends the refresh.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void setKehuDataSummary(KehuDataSummaryBean kehuDataSummaryBean) {
        // A null bean leaves the four counts showing whatever they showed before.
        if (kehuDataSummaryBean == null) {
            return;
        }
        // Adding an empty string turns each value into text whatever its type; if the values are
        // ints, passing them to setText alone would have them read as string resource ids.
        tvKehuTotalNum.setText("" + kehuDataSummaryBean.getTotal());
        tvUncontactNum.setText("" + kehuDataSummaryBean.getCount0());
        tvFollowingNum.setText("" + kehuDataSummaryBean.getCount1());
        tvChengjiaoNum.setText("" + kehuDataSummaryBean.getCount2());
    }

    private void loadKehuDataSource(final int time_type) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("time_type", time_type);
        // Same request shape as loadKehuDataSummary, but the reply is read as a list of source
        // beans.
        RequestJavaBean<BaseResult<ArrayList<KehuDataSourceBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<KehuDataSourceBean>>>(UrlConstants.GET_KEHU_DATA_SOURCE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<KehuDataSourceBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<KehuDataSourceBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<KehuDataSourceBean>>> response) {
                BaseResult<ArrayList<KehuDataSourceBean>> baseResult = response.get();
                // As with the summary, a status other than 1 or a null list leaves the adapter,
                // caches and status view unchanged.
                if (baseResult.getStatus() == 1) {
                    ArrayList<KehuDataSourceBean> kehuSourceList = baseResult.getDs();
                    if (kehuSourceList != null) {
                        // The adapter gets the list only for the selected period; a reply for the
                        // other period is cached below without being drawn.
                        if (time_type == kehuDataSourceTimeType) {
                            kehuSourceFenbuAdapter.changeData(kehuSourceList);
                        }
                        // Same caching rule as the summary request: only codes 2 and 4 are kept.
                        // The empty or content state is switched only for those two codes and the
                        // selected period, so a list for code 1 or 3 leaves the status view as it was.
                        switch (time_type) {
                            case 1:
                                break;
                            case 2:
                                // Example: with the 30-day selector active (type 4), a late code-2
                                // reply is stored here and then breaks out, so the adapter and
                                // status view keep showing the 30-day data.
                                kehuDataSource7DayList = kehuSourceList;
                                if (kehuDataSourceTimeType != 2) {
                                    break;
                                }
                                // An empty list for the selected period switches the status view
                                // to its empty state instead of showing an empty list.
                                if (kehuDataSource7DayList.size() == 0) {
                                    multipleStatusView.showEmpty();
                                } else {
                                    multipleStatusView.showContent();
                                }
                                break;
                            case 3:
                                break;
                            case 4:
                                kehuDataSource30DayList = kehuSourceList;
                                if (kehuDataSourceTimeType != 4) {
                                    break;
                                }
                                if (kehuDataSource30DayList.size() == 0) {
                                    multipleStatusView.showEmpty();
                                } else {
                                    multipleStatusView.showContent();
                                }
                                break;
                        }
                    }
                }
                // Reached on every success, whatever the status, so the spinner always stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<KehuDataSourceBean>>> response) {
                // A failure leaves the adapter and status view as they were; only the refresh is
                // finished.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

}
