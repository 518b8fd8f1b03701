/*
 * Shows a user's card statistics (visit, share and phone-call counts) for five selectable periods,
 * plus buttons to open visit details and to share. initView wires five period tabs, a
 * pull-to-refresh layout and two action buttons to this fragment. initData fetches the code-5
 * period. loadMingpianData posts a time_type code, shows the returned bean and caches it in the
 * field for that code, so later tab taps can skip the request. A pull-to-refresh, or a bus event
 * with status 1, clears every cached bean and reselects the code-5 tab before fetching again.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.DianziMingpianVisitActivity;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.MingpianDataBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.MarqueeTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 名片数据查看
 */
public class MingpianDataFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout smartRefresh;
    private MarqueeTextView tvDianziMingpianDataToday, tvDianziMingpianDataYestoday, tvDianziMingpianData_7Day, tvDianziMingpianData_15Day, tvDianziMingpianData_30Day;
    private int dianziMingpianTimeType = 5;
    /**
     * Per-period cache filled by loadMingpianData and read by onClick. A null value means the next
     * tap on that tab must fetch; resetData nulls all five.
     */
    private MingpianDataBean dianziMingpianTodayData;
    private MingpianDataBean dianziMingpianYestodayData;
    private MingpianDataBean dianziMingpian_7DayData;
    private MingpianDataBean dianziMingpian_15DayData;
    private MingpianDataBean dianziMingpian_30DayData;
    private TextView tvVisitNum, tvShareNum, tvCallPhoneNum;
    private TextView tvMyDianziMingpianDataDetail,tvShareMingping;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mingpian_data, container, false);
    }

    @Override
    protected void initView(View view) {
        // Pulling down clears the per-period cache and reloads the code-5 period; the layout's
        // spinner is stopped in both callbacks of loadMingpianData.
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        tvDianziMingpianDataToday = (MarqueeTextView) view.findViewById(R.id.tvDianziMingpianDataToday);
        tvDianziMingpianDataYestoday = (MarqueeTextView) view.findViewById(R.id.tvDianziMingpianDataYestoday);
        tvDianziMingpianData_7Day = (MarqueeTextView) view.findViewById(R.id.tvDianziMingpianData_7Day);
        tvDianziMingpianData_15Day = (MarqueeTextView) view.findViewById(R.id.tvDianziMingpianData_15Day);
        tvDianziMingpianData_30Day = (MarqueeTextView) view.findViewById(R.id.tvDianziMingpianData_30Day);

        tvVisitNum = (TextView) view.findViewById(R.id.tvVisitNum);
        tvShareNum = (TextView) view.findViewById(R.id.tvShareNum);
        tvCallPhoneNum = (TextView) view.findViewById(R.id.tvCallPhoneNum);
        tvMyDianziMingpianDataDetail = (TextView) view.findViewById(R.id.tvMyDianziMingpianDataDetail);
        tvShareMingping = (TextView) view.findViewById(R.id.tvShareMingping);

        // The code-5 tab starts selected because initData loads that period first, so the
        // highlighted tab matches the counts shown.
        tvDianziMingpianDataToday.setSelected(true);

        tvDianziMingpianDataToday.setOnClickListener(this);
        tvDianziMingpianDataYestoday.setOnClickListener(this);
        tvDianziMingpianData_7Day.setOnClickListener(this);
        tvDianziMingpianData_15Day.setOnClickListener(this);
        tvDianziMingpianData_30Day.setOnClickListener(this);

        tvMyDianziMingpianDataDetail.setOnClickListener(this);
        tvShareMingping.setOnClickListener(this);
    }

    @Override
    protected void bindEvent(View view) {
        // The registration result is passed to BaseFragment's add. Events are delivered on the
        // main thread, which lets refreshData touch views directly.
        add(RxBus.getDefault().register(LoginStatusEvent.class,  new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent loginStatusEvent) throws Exception {
                // Only status 1 triggers a reload; any other status leaves the cached counts and
                // the current selection as they are.
                if (loginStatusEvent.getStatus() == 1) {
                    refreshData();
                }
            }
        }, AndroidSchedulers.mainThread()));
    }

    /**
     * Steps run in order: clear every tab, drop the cached beans, select the code-5 tab, then
     * fetch code 5. Clearing the cache makes each other tab request fresh data on its next tap
     * instead of showing stale counts.
     */
    private void refreshData() {
        initMingpianState();
        resetData();
        tvDianziMingpianDataToday.setSelected(true);
        initData();
    }

    private void resetData() {
        dianziMingpianTodayData = null;
        dianziMingpianYestodayData = null;
        dianziMingpian_7DayData = null;
        dianziMingpian_15DayData = null;
        dianziMingpian_30DayData = null;
    }

    @Override
    protected void initData() {
        loadMingpianData(5);
    }

    private void initMingpianState() {
        tvDianziMingpianDataToday.setSelected(false);
        tvDianziMingpianDataYestoday.setSelected(false);
        tvDianziMingpianData_7Day.setSelected(false);
        tvDianziMingpianData_15Day.setSelected(false);
        tvDianziMingpianData_30Day.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDianziMingpianDataToday:
                initMingpianState();
                tvDianziMingpianDataToday.setSelected(true);
                if (dianziMingpianTodayData != null) {
                    setMingpianData(dianziMingpianTodayData);
                } else {
                    loadMingpianData(5);
                }
                break;
            case R.id.tvDianziMingpianDataYestoday:
                initMingpianState();
                tvDianziMingpianDataYestoday.setSelected(true);
                if (dianziMingpianYestodayData != null) {
                    setMingpianData(dianziMingpianYestodayData);
                } else {
                    loadMingpianData(1);
                }
                break;
            case R.id.tvDianziMingpianData_7Day:
                initMingpianState();
                tvDianziMingpianData_7Day.setSelected(true);
                if (dianziMingpian_7DayData != null) {
                    setMingpianData(dianziMingpian_7DayData);
                } else {
                    loadMingpianData(2);
                }
                break;
            case R.id.tvDianziMingpianData_15Day:
                initMingpianState();
                tvDianziMingpianData_15Day.setSelected(true);
                if (dianziMingpian_15DayData != null) {
                    setMingpianData(dianziMingpian_15DayData);
                } else {
                    loadMingpianData(3);
                }
                break;
            case R.id.tvDianziMingpianData_30Day:
                initMingpianState();
                tvDianziMingpianData_30Day.setSelected(true);
                if (dianziMingpian_30DayData != null) {
                    setMingpianData(dianziMingpian_30DayData);
                } else {
                    loadMingpianData(4);
                }
                break;
            case R.id.tvMyDianziMingpianDataDetail:
                // The visit-detail screen opens only when LoginUtils.checkLogin passes.
                if (LoginUtils.checkLogin(mContext)) {
                    mContext.startActivity(new Intent(mContext, DianziMingpianVisitActivity.class));
                }
                break;
            case R.id.tvShareMingping:
                // Sharing needs both a passing login check and a non-null UserInfo; if either
                // fails, the tap does nothing.
                if (LoginUtils.checkLogin(mContext)) {
                    UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                    if (userInfo != null) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        // The user's id and a type value of 3 are passed with the share link to
                        // ShareUtils.shareListCommon.
                        hashMap.put("id", userInfo.getUser_id());
                        hashMap.put("type", 3);
                        ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK, hashMap);
                    }
                }
                break;

        }
    }

    /**
     * time_type is final so the anonymous listener can use it to pick which cache field receives
     * the result. Codes 5, 1, 2, 3 and 4 map to the today, yesterday, 7-day, 15-day and 30-day
     * fields; any other code is still displayed but cached nowhere.
     */
    private void loadMingpianData(final int time_type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("time_type", time_type);
        RequestJavaBean<BaseResult<MingpianDataBean>> request = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_DATA_LIST, RequestMethod.POST, new TypeToken<BaseResult<MingpianDataBean>>() {
        }.getType());
        // The time_type map goes through the request's addEncryptMap rather than plain parameters.
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<MingpianDataBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<MingpianDataBean>> response) {
                BaseResult<MingpianDataBean> baseResult = response.get();
                // The counts are updated and cached only when the status is 1 and ds is non-null.
                // Otherwise the previous numbers stay on screen and the cache field stays null, so
                // the next tap retries.
                if (baseResult.getStatus() == 1) {
                    MingpianDataBean ds = baseResult.getDs();
                    if (ds != null) {
                        // The result is displayed as soon as it arrives, whichever tab is selected
                        // at that moment.
                        setMingpianData(ds);
                        switch (time_type) {
                            case 5:
                                dianziMingpianTodayData = ds;
                                break;
                            case 1:
                                dianziMingpianYestodayData = ds;
                                break;
                            case 2:
                                dianziMingpian_7DayData = ds;
                                break;
                            case 3:
                                dianziMingpian_15DayData = ds;
                                break;
                            case 4:
                                dianziMingpian_30DayData = ds;
                                break;
                        }
                    }

                }
                // The refresh and load-more indicators are stopped whether or not the data was
                // usable, so a pull-to-refresh never stays spinning.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<MingpianDataBean>> response) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Null beans are ignored, leaving the previous counts visible. Each count is turned into a
     * string by concatenation before setText.
     */
    private void setMingpianData(MingpianDataBean dataBean) {
        if (dataBean != null) {
            tvVisitNum.setText(dataBean.getVisit_count() + "");
            tvShareNum.setText(dataBean.getShare_count() + "");
            tvCallPhoneNum.setText(dataBean.getPhone_count() + "");
        }
    }
}
