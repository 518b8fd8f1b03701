/*
 * Shows four statistics panels (enterprise site visits, articles, posters, e-library), each with
 * five time-range tabs, a few count views and a detail link. initData asks the server for every
 * panel's today range (time_type 5). Each response fills its panel and is cached in a field chosen
 * by panel and range. A tab click deselects that panel's tabs, selects the clicked one, and shows
 * the cached bean or requests it with that range's code. Pull-to-refresh, or a login event with
 * status 1, clears all selections and caches, reselects today and reloads; every request callback
 * ends the refresh animation.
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
import com.solbevel.youcai.activity.DianziWenkuDataActivity;
import com.solbevel.youcai.activity.HuokeArticleDataActivity;
import com.solbevel.youcai.activity.HuokePosterDataActivity;
import com.solbevel.youcai.activity.QiyeVisitActivity;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DianziWenkuDataBean;
import com.solbevel.youcai.bean.HuokeArticleData;
import com.solbevel.youcai.bean.HuokeHaibaoDataBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.QiyeVisitBean;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 企业微站-数据主页
 */


public class QiyeDataFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Enterprise site panel: five range tabs (today, yesterday, 7, 15 and 30 days), whose selected
     * flag marks the range now shown, followed by the count views that setQiyeVisitData fills.
     */
    private MarqueeTextView tvQiyeVisitToday;
    private MarqueeTextView tvQiyeVisitYestoday;
    private MarqueeTextView tvQiyeVisit_7Day;
    private MarqueeTextView tvQiyeVisit_15Day;
    private MarqueeTextView tvQiyeVisit_30Day;
    private TextView tvQiyeVisitNum;
    private TextView tvQiyeVisitZhuanfaNum;
    private TextView tvQiyeVisitDianzanNum;
    private TextView tvQiyeVisitShoucangNum;
    private TextView tvQiyeVisitSeeProductNum;
    /**
     * Detail link; it opens QiyeVisitActivity with the range held in qiyeVisitTimeType.
     */
    private TextView tvQiyeVisitDetail;

    /**
     * Article panel: the same five-tab pattern, but only the share and visit counts are shown,
     * through setHuokeArticleData.
     */
    private MarqueeTextView tvHuokeArticleToday;
    private MarqueeTextView tvHuokeArticleYestoday;
    private MarqueeTextView tvHuokeArticle_7Day;
    private MarqueeTextView tvHuokeArticle_15Day;
    private MarqueeTextView tvHuokeArticle_30Day;
    private TextView tvHuokeArticleShareNum;
    private TextView tvHuokeNum;
    private TextView tvHuokeArticleDetail;

    /**
     * Poster panel: five range tabs plus visit and share counts, filled by setHuokeHaibaoData.
     */
    private MarqueeTextView tvHuokeHaibaoToday;
    private MarqueeTextView tvHuokeHaibaoYestoday;
    private MarqueeTextView tvHuokeHaibao_7Day;
    private MarqueeTextView tvHuokeHaibao_15Day;
    private MarqueeTextView tvHuokeHaibao_30Day;
    private TextView tvHuokeHaibaoNum;
    private TextView tvHuokeHaibaoZhuanfaNum;
    private TextView tvHuokeHaibaoDetail;

    /**
     * E-library panel: five range tabs plus two counts, filled by setDianziWenkuData.
     */
    private MarqueeTextView tvDianziWenkuToday;
    private MarqueeTextView tvDianziWenkuYestoday;
    private MarqueeTextView tvDianziWenku_7Day;
    private MarqueeTextView tvDianziWenku_15Day;
    private MarqueeTextView tvDianziWenku_30Day;
    private TextView tvDianziWenkuShareNum;
    private TextView tvDianziWenkuZhuanfaNum;
    private TextView tvDianziWenkuDetail;

    /**
     * Pull-to-refresh container. Every load callback calls finishRefresh and finishLoadmore on it,
     * so it must be bound in initView before any request starts.
     */
    private SmartRefreshLayout smartRefresh;

    /**
     * Range code of the enterprise tab clicked last, passed as the keyType extra to
     * QiyeVisitActivity. It uses the same codes as time_type: 5 today, 1 yesterday, 2 seven days,
     * 3 fifteen days, 4 thirty days. It starts at 5 to match the today tab that initView selects.
     */
    private int qiyeVisitTimeType = 5;
    /**
     * Per-range response caches, one field per panel and range. A null field means that range has
     * not loaded successfully since the last refresh, so a tab click requests it; a non-null field
     * is shown with no request. Only the load callbacks fill them, and resetData clears them all
     * together.
     */
    private QiyeVisitBean qiyeVisitTodayData;
    private QiyeVisitBean qiyeVisitYestodayData;
    private QiyeVisitBean qiyeVisit_7DayData;
    private QiyeVisitBean qiyeVisit_15DayData;
    private QiyeVisitBean qiyeVisit_30DayData;
    /**
     * Article caches, filled by loadHuokeArticleData according to its time_type.
     */
    private HuokeArticleData huokeArticleTodayData;
    private HuokeArticleData huokeArticleYestodayData;
    private HuokeArticleData huokeArticle_7DayData;
    private HuokeArticleData huokeArticle_15DayData;
    private HuokeArticleData huokeArticle_30DayData;
    /**
     * Poster caches, filled by loadHuokeHaibaoData according to its time_type.
     */
    private HuokeHaibaoDataBean huokeHaibaoTodayData;
    private HuokeHaibaoDataBean huokeHaibaoYestodayData;
    private HuokeHaibaoDataBean huokeHaibao_7DayData;
    private HuokeHaibaoDataBean huokeHaibao_15DayData;
    private HuokeHaibaoDataBean huokeHaibao_30DayData;
    /**
     * E-library caches, filled by loadDianziWenkuData according to its time_type.
     */
    private DianziWenkuDataBean dianziWenkuTodayData;
    private DianziWenkuDataBean dianziWenkuYestodayData;
    private DianziWenkuDataBean dianziWenku_7DayData;
    private DianziWenkuDataBean dianziWenku_15DayData;
    private DianziWenkuDataBean dianziWenku_30DayData;

    /**
     * Inflates the layout with attachToRoot false, because the fragment host adds the returned
     * view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
        return inflater.inflate(R.layout.fragment_qiye_data, container, false);
    }

    /**
     * Binds every view once and wires the listeners. Every other method dereferences these fields,
     * so none of them may run before this one. Each panel starts with its today tab selected,
     * which matches the time_type 5 requests made by initData.
     */
    @Override
    protected void initView(View view) {
        smartRefresh= (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        // Pulling down runs refreshData, which drops every cache and reloads all four panels'
        // today figures.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        //初始化企业微站数据view
        tvQiyeVisitToday= (MarqueeTextView) view.findViewById(R.id.tvQiyeVisitToday);
        tvQiyeVisitYestoday= (MarqueeTextView) view.findViewById(R.id.tvQiyeVisitYestoday);
        tvQiyeVisit_7Day= (MarqueeTextView) view.findViewById(R.id.tvQiyeVisit_7Day);
        tvQiyeVisit_15Day= (MarqueeTextView) view.findViewById(R.id.tvQiyeVisit_15Day);
        tvQiyeVisit_30Day= (MarqueeTextView) view.findViewById(R.id.tvQiyeVisit_30Day);
        tvQiyeVisitNum= (TextView) view.findViewById(R.id.tvQiyeVisitNum);//访问量
        tvQiyeVisitZhuanfaNum= (TextView) view.findViewById(R.id.tvQiyeVisitZhuanfaNum);//转发量
        tvQiyeVisitDianzanNum= (TextView) view.findViewById(R.id.tvQiyeVisitDianzanNum);//点赞数
        tvQiyeVisitShoucangNum= (TextView) view.findViewById(R.id.tvQiyeVisitShoucangNum);
        tvQiyeVisitSeeProductNum= (TextView) view.findViewById(R.id.tvQiyeVisitSeeProductNum);
        tvQiyeVisitDetail= (TextView) view.findViewById(R.id.tvQiyeVisitDetail);

        // Today is marked as the initial range, in step with loadQiyeVisitData(5) in initData.
        tvQiyeVisitToday.setSelected(true);

        // All tabs and the detail link share this fragment's onClick, which dispatches by view id.
        tvQiyeVisitToday.setOnClickListener(this);
        tvQiyeVisitYestoday.setOnClickListener(this);
        tvQiyeVisit_7Day.setOnClickListener(this);
        tvQiyeVisit_15Day.setOnClickListener(this);
        tvQiyeVisit_30Day.setOnClickListener(this);
        tvQiyeVisitDetail.setOnClickListener(this);

        //初始化获客文章数据view
        tvHuokeArticleToday= (MarqueeTextView) view.findViewById(R.id.tvHuokeArticleToday);
        tvHuokeArticleYestoday= (MarqueeTextView) view.findViewById(R.id.tvHuokeArticleYestoday);
        tvHuokeArticle_7Day= (MarqueeTextView) view.findViewById(R.id.tvHuokeArticle_7Day);
        tvHuokeArticle_15Day= (MarqueeTextView) view.findViewById(R.id.tvHuokeArticle_15Day);
        tvHuokeArticle_30Day= (MarqueeTextView) view.findViewById(R.id.tvHuokeArticle_30Day);
        tvHuokeArticleShareNum= (TextView) view.findViewById(R.id.tvHuokeArticleShareNum);
        tvHuokeNum= (TextView) view.findViewById(R.id.tvHuokeNum);
        tvHuokeArticleDetail= (TextView) view.findViewById(R.id.tvHuokeArticleDetail);

        // Today starts selected, matching loadHuokeArticleData(5) in initData.
        tvHuokeArticleToday.setSelected(true);

        tvHuokeArticleToday.setOnClickListener(this);
        tvHuokeArticleYestoday.setOnClickListener(this);
        tvHuokeArticle_7Day.setOnClickListener(this);
        tvHuokeArticle_15Day.setOnClickListener(this);
        tvHuokeArticle_30Day.setOnClickListener(this);
        tvHuokeArticleDetail.setOnClickListener(this);

        //初始化获客海报数据view
        tvHuokeHaibaoToday= (MarqueeTextView) view.findViewById(R.id.tvHuokeHaibaoToday);
        tvHuokeHaibaoYestoday= (MarqueeTextView) view.findViewById(R.id.tvHuokeHaibaoYestoday);
        tvHuokeHaibao_7Day= (MarqueeTextView) view.findViewById(R.id.tvHuokeHaibao_7Day);
        tvHuokeHaibao_15Day= (MarqueeTextView) view.findViewById(R.id.tvHuokeHaibao_15Day);
        tvHuokeHaibao_30Day= (MarqueeTextView) view.findViewById(R.id.tvHuokeHaibao_30Day);
        tvHuokeHaibaoNum= (TextView) view.findViewById(R.id.tvHuokeHaibaoNum);
        tvHuokeHaibaoZhuanfaNum= (TextView) view.findViewById(R.id.tvHuokeHaibaoZhuanfaNum);//转发量
        tvHuokeHaibaoDetail= (TextView) view.findViewById(R.id.tvHuokeHaibaoDetail);

        // Today starts selected, matching loadHuokeHaibaoData(5) in initData.
        tvHuokeHaibaoToday.setSelected(true);

        tvHuokeHaibaoToday.setOnClickListener(this);
        tvHuokeHaibaoYestoday.setOnClickListener(this);
        tvHuokeHaibao_7Day.setOnClickListener(this);
        tvHuokeHaibao_15Day.setOnClickListener(this);
        tvHuokeHaibao_30Day.setOnClickListener(this);
        tvHuokeHaibaoDetail.setOnClickListener(this);

        //初始化电子文库数据view
        tvDianziWenkuToday= (MarqueeTextView) view.findViewById(R.id.tvDianziWenkuToday);
        tvDianziWenkuYestoday= (MarqueeTextView) view.findViewById(R.id.tvDianziWenkuYestoday);
        tvDianziWenku_7Day= (MarqueeTextView) view.findViewById(R.id.tvDianziWenku_7Day);
        tvDianziWenku_15Day= (MarqueeTextView) view.findViewById(R.id.tvDianziWenku_15Day);
        tvDianziWenku_30Day= (MarqueeTextView) view.findViewById(R.id.tvDianziWenku_30Day);
        tvDianziWenkuShareNum= (TextView) view.findViewById(R.id.tvDianziWenkuShareNum);
        tvDianziWenkuZhuanfaNum= (TextView) view.findViewById(R.id.tvDianziWenkuZhuanfaNum);
        tvDianziWenkuDetail= (TextView) view.findViewById(R.id.tvDianziWenkuDetail);

        // Today starts selected, matching loadDianziWenkuData(5) in initData.
        tvDianziWenkuToday.setSelected(true);

        tvDianziWenkuToday.setOnClickListener(this);
        tvDianziWenkuYestoday.setOnClickListener(this);
        tvDianziWenku_7Day.setOnClickListener(this);
        tvDianziWenku_15Day.setOnClickListener(this);
        tvDianziWenku_30Day.setOnClickListener(this);
        tvDianziWenkuDetail.setOnClickListener(this);
    }

    /**
     * Returns every panel to its first state and reloads it. Selections are cleared before today
     * is reselected, so each panel ends up with exactly one tab selected. Caches are cleared
     * before initData, so later tab clicks request fresh figures instead of showing the previous
     * ones. The text views keep their old numbers until the new responses arrive, and keep them if
     * a request fails.
     */
    private void refreshData() {
        initQiyeVisistState();
        initHuokeArticleState();
        initHuokeHaibaoState();
        initDianziWenkuState();
        // Without this, tapping a range tab after a refresh would show figures cached before the
        // refresh.
        resetData();
        tvQiyeVisitToday.setSelected(true);
        tvHuokeArticleToday.setSelected(true);
        tvHuokeHaibaoToday.setSelected(true);
        tvDianziWenkuToday.setSelected(true);
        // Keeps the enterprise detail link's range in step with the reselected today tab.
        qiyeVisitTimeType=5;
        initData();
    }

    /**
     * Listens for login status changes. Status 1 triggers refreshData so the panels load again;
     * any other status is ignored.
     */
    @Override
    protected void bindEvent(View view) {
        //注册登录状态事件
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            // Delivered on the main thread through AndroidSchedulers.mainThread(), which
            // refreshData needs because it changes views.
            @Override
            public void accept(LoginStatusEvent loginStatusEvent) throws Exception {
                if(loginStatusEvent.getStatus()==1){
                    refreshData();
                }
            }
        }, AndroidSchedulers.mainThread()));
    }

    /**
     * Requests the today range (time_type 5) for all four panels at once. Each response fills its
     * own panel when it arrives, in no fixed order.
     */
    @Override
    protected void initData() {
        loadQiyeVisitData(5);
        loadHuokeArticleData(5);
        loadHuokeHaibaoData(5);
        loadDianziWenkuData(5);
    }

    //企业微站--初始化状态
    private void initQiyeVisistState() {
        // Deselects all five enterprise tabs. Click handlers call this before selecting the
        // clicked tab, so only one tab stays selected.
        tvQiyeVisitToday.setSelected(false);
        tvQiyeVisitYestoday.setSelected(false);
        tvQiyeVisit_7Day.setSelected(false);
        tvQiyeVisit_15Day.setSelected(false);
        tvQiyeVisit_30Day.setSelected(false);
    }

    //获客文章---初始化状态
    private void initHuokeArticleState() {
        // Deselects all five article tabs before one is selected again.
        tvHuokeArticleToday.setSelected(false);
        tvHuokeArticleYestoday.setSelected(false);
        tvHuokeArticle_7Day.setSelected(false);
        tvHuokeArticle_15Day.setSelected(false);
        tvHuokeArticle_30Day.setSelected(false);
    }

    //获客海报---初始化状态
    private void initHuokeHaibaoState() {
        // Deselects all five poster tabs before one is selected again.
        tvHuokeHaibaoToday.setSelected(false);
        tvHuokeHaibaoYestoday.setSelected(false);
        tvHuokeHaibao_7Day.setSelected(false);
        tvHuokeHaibao_15Day.setSelected(false);
        tvHuokeHaibao_30Day.setSelected(false);
    }

    //电子文库---初始化状态
    private void initDianziWenkuState() {
        // Deselects all five e-library tabs before one is selected again.
        tvDianziWenkuToday.setSelected(false);
        tvDianziWenkuYestoday.setSelected(false);
        tvDianziWenku_7Day.setSelected(false);
        tvDianziWenku_15Day.setSelected(false);
        tvDianziWenku_30Day.setSelected(false);
    }

    //清空数据
    private void resetData(){
        // Nulls all twenty caches, so each range is fetched again the next time it is shown.
        qiyeVisitTodayData=null;
        qiyeVisitYestodayData=null;
        qiyeVisit_7DayData=null;
        qiyeVisit_15DayData=null;
        qiyeVisit_30DayData=null;
        huokeArticleTodayData=null;
        huokeArticleYestodayData=null;
        huokeArticle_7DayData=null;
        huokeArticle_15DayData=null;
        huokeArticle_30DayData=null;
        huokeHaibaoTodayData=null;
        huokeHaibaoYestodayData=null;
        huokeHaibao_7DayData=null;
        huokeHaibao_15DayData=null;
        huokeHaibao_30DayData=null;
        dianziWenkuTodayData=null;
        dianziWenkuYestodayData=null;
        dianziWenku_7DayData=null;
        dianziWenku_15DayData=null;
        dianziWenku_30DayData=null;
    }

    /**
     * Dispatches by view id. Every range tab takes the same steps: deselect the panel's tabs,
     * select the clicked one, then show the cached bean for that range or request it with the
     * range's time_type; the response then fills both the panel and the cache. Detail links open
     * their activity only when LoginUtils.checkLogin returns true. Example: the first click on the
     * e-library 7-day tab finds dianziWenku_7DayData null and calls loadDianziWenkuData(2); a
     * later click shows the cached bean without a request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvDianziWenkuDetail:
                //电子文库--详情
                if(LoginUtils.checkLogin(mContext)){
                    // Opens the e-library detail screen; unlike the enterprise link, it passes no
                    // range.
                    mContext.startActivity(new Intent(mContext,DianziWenkuDataActivity.class));
                }
                break;
            case R.id.tvDianziWenkuToday:
                //点击电子文库--今天
                initDianziWenkuState();
                tvDianziWenkuToday.setSelected(true);
                if(dianziWenkuTodayData!=null){
                    setDianziWenkuData(dianziWenkuTodayData);
                }else{
                    // The today cache stays null until a today response succeeds, so this asks for
                    // it again.
                    loadDianziWenkuData(5);
                }
                break;
            case R.id.tvDianziWenkuYestoday:
                //点击电子文库--昨天
                initDianziWenkuState();
                tvDianziWenkuYestoday.setSelected(true);
                if(dianziWenkuYestodayData!=null){
                    setDianziWenkuData(dianziWenkuYestodayData);
                }else{
                    // Code 1 is cached as yesterday by the load callback.
                    loadDianziWenkuData(1);
                }
                break;
            case R.id.tvDianziWenku_15Day:
                //点击电子文库--最近15天
                initDianziWenkuState();
                tvDianziWenku_15Day.setSelected(true);
                if(dianziWenku_15DayData!=null){
                    setDianziWenkuData(dianziWenku_15DayData);
                }else{
                    // Code 3 is cached as the 15-day range by the load callback.
                    loadDianziWenkuData(3);
                }
                break;
            case R.id.tvDianziWenku_30Day:
                //点击电子文库--最近30天
                initDianziWenkuState();
                tvDianziWenku_30Day.setSelected(true);
                if(dianziWenku_30DayData!=null){
                    setDianziWenkuData(dianziWenku_30DayData);
                }else{
                    // Code 4 is cached as the 30-day range by the load callback.
                    loadDianziWenkuData(4);
                }
                break;
            case R.id.tvDianziWenku_7Day:
                //点击电子文库--最近7天
                initDianziWenkuState();
                tvDianziWenku_7Day.setSelected(true);
                if(dianziWenku_7DayData!=null){
                    setDianziWenkuData(dianziWenku_7DayData);
                }else{
                    // Code 2 is cached as the 7-day range by the load callback.
                    loadDianziWenkuData(2);
                }
                break;
            case R.id.tvHuokeArticleDetail:
                //获客文章--详情
                if(LoginUtils.checkLogin(mContext)){
                    // Like the other detail links, this opens only after checkLogin succeeds and
                    // passes no range.
                    mContext.startActivity(new Intent(mContext,HuokeArticleDataActivity.class));
                }
                break;
            case R.id.tvHuokeArticleToday:
                //点击获客文章--今天
                initHuokeArticleState();
                tvHuokeArticleToday.setSelected(true);
                // As in every tab case, a non-null cache is shown at once and no network call is
                // made.
                if(huokeArticleTodayData!=null){
                    setHuokeArticleData(huokeArticleTodayData);
                }else{
                    loadHuokeArticleData(5);
                }
                break;
            case R.id.tvHuokeArticleYestoday:
                //点击获客文章--昨天
                initHuokeArticleState();
                tvHuokeArticleYestoday.setSelected(true);
                if(huokeArticleYestodayData!=null){
                    setHuokeArticleData(huokeArticleYestodayData);
                }else{
                    loadHuokeArticleData(1);
                }
                break;
            case R.id.tvHuokeArticle_7Day:
                //点击获客文章--最近7天
                initHuokeArticleState();
                tvHuokeArticle_7Day.setSelected(true);
                if(huokeArticle_7DayData!=null){
                    setHuokeArticleData(huokeArticle_7DayData);
                }else{
                    loadHuokeArticleData(2);
                }
                break;
            case R.id.tvHuokeArticle_15Day:
                //点击获客文章--最近15天
                initHuokeArticleState();
                tvHuokeArticle_15Day.setSelected(true);
                if(huokeArticle_15DayData!=null){
                    setHuokeArticleData(huokeArticle_15DayData);
                }else{
                    loadHuokeArticleData(3);
                }
                break;
            case R.id.tvHuokeArticle_30Day:
                //点击获客文章--最近30天
                initHuokeArticleState();
                tvHuokeArticle_30Day.setSelected(true);
                if(huokeArticle_30DayData!=null){
                    setHuokeArticleData(huokeArticle_30DayData);
                }else{
                    loadHuokeArticleData(4);
                }
                break;
            case R.id.tvHuokeHaibaoDetail:
                //获客海报--详情
                if(LoginUtils.checkLogin(mContext)){
                    // Opens the poster detail screen after the login check; no extras are
                    // attached.
                    mContext.startActivity(new Intent(mContext,HuokePosterDataActivity.class));
                }
                break;
            case R.id.tvHuokeHaibaoToday:
                //点击获客海报--今天
                initHuokeHaibaoState();
                tvHuokeHaibaoToday.setSelected(true);
                if(huokeHaibaoTodayData!=null){
                    setHuokeHaibaoData(huokeHaibaoTodayData);
                }else{
                    loadHuokeHaibaoData(5);
                }
                break;
            case R.id.tvHuokeHaibaoYestoday:
                //点击获客海报--昨天
                initHuokeHaibaoState();
                tvHuokeHaibaoYestoday.setSelected(true);
                if(huokeHaibaoYestodayData!=null){
                    setHuokeHaibaoData(huokeHaibaoYestodayData);
                }else{
                    loadHuokeHaibaoData(1);
                }
                break;
            case R.id.tvHuokeHaibao_7Day:
                //点击获客海报--最近7天
                initHuokeHaibaoState();
                tvHuokeHaibao_7Day.setSelected(true);
                if(huokeHaibao_7DayData!=null){
                    setHuokeHaibaoData(huokeHaibao_7DayData);
                }else{
                    loadHuokeHaibaoData(2);
                }
                break;
            case R.id.tvHuokeHaibao_15Day:
                //点击获客海报--最近15天
                initHuokeHaibaoState();
                tvHuokeHaibao_15Day.setSelected(true);
                if(huokeHaibao_15DayData!=null){
                    setHuokeHaibaoData(huokeHaibao_15DayData);
                }else{
                    loadHuokeHaibaoData(3);
                }
                break;
            case R.id.tvHuokeHaibao_30Day:
                //点击获客海报--最近30天
                initHuokeHaibaoState();
                tvHuokeHaibao_30Day.setSelected(true);
                if(huokeHaibao_30DayData!=null){
                    setHuokeHaibaoData(huokeHaibao_30DayData);
                }else{
                    loadHuokeHaibaoData(4);
                }
                break;
            case R.id.tvQiyeVisitDetail:
                //企业微站--详情
                if(LoginUtils.checkLogin(mContext)){
                    // Passes the range chosen last on the enterprise tabs, so the detail screen
                    // opens on the same period; it is 5 until another tab is clicked or after a
                    // refresh.
                    mContext.startActivity(new Intent(mContext,QiyeVisitActivity.class).putExtra("keyType",qiyeVisitTimeType));
                }
                break;
            case R.id.tvQiyeVisitToday:
                //点击企业微站--今天
                initQiyeVisistState();
                tvQiyeVisitToday.setSelected(true);
                if(qiyeVisitTodayData!=null){
                    setQiyeVisitData(qiyeVisitTodayData);
                }else{
                    loadQiyeVisitData(5);
                }
                // Set whether the figures came from the cache or a request is still pending, so
                // the detail link follows the selected tab at once.
                qiyeVisitTimeType=5;
                break;
            case R.id.tvQiyeVisitYestoday:
                //点击企业微站--昨天
                initQiyeVisistState();
                tvQiyeVisitYestoday.setSelected(true);
                if(qiyeVisitYestodayData!=null){
                    setQiyeVisitData(qiyeVisitYestodayData);
                }else{
                    loadQiyeVisitData(1);
                }
                qiyeVisitTimeType=1;
                break;
            case R.id.tvQiyeVisit_7Day:
                //点击企业微站--最近7天
                initQiyeVisistState();
                tvQiyeVisit_7Day.setSelected(true);
                if(qiyeVisit_7DayData!=null){
                    setQiyeVisitData(qiyeVisit_7DayData);
                }else{
                    loadQiyeVisitData(2);
                }
                qiyeVisitTimeType=2;
                break;
            case R.id.tvQiyeVisit_15Day:
                //点击企业微站--最近15天
                initQiyeVisistState();
                tvQiyeVisit_15Day.setSelected(true);
                if(qiyeVisit_15DayData!=null){
                    setQiyeVisitData(qiyeVisit_15DayData);
                }else{
                    loadQiyeVisitData(3);
                }
                qiyeVisitTimeType=3;
                break;
            case R.id.tvQiyeVisit_30Day:
                //点击企业微站--最近30天
                initQiyeVisistState();
                tvQiyeVisit_30Day.setSelected(true);
                if(qiyeVisit_30DayData!=null){
                    setQiyeVisitData(qiyeVisit_30DayData);
                }else{
                    loadQiyeVisitData(4);
                }
                qiyeVisitTimeType=4;
                break;
            default:
                break;
        }
    }

    //获取企业微站数据
    private void loadQiyeVisitData(final int time_type) {
        // The request body carries only the range code. The same code is captured as final so the
        // callback can tell which cache field the response belongs to.
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("time_type",time_type);
        // The anonymous TypeToken subclass keeps the generic type BaseResult<QiyeVisitBean> at
        // runtime, so Gson can parse the response into it.
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_QIYE_VISIT_DATA_LIST, RequestMethod.POST, new TypeToken<BaseResult<QiyeVisitBean>>() {}.getType());
        // Every request in this class attaches its parameters through addEncryptMap.
        requestJavaBean.addEncryptMap(map);
        // All requests here use what 0; the listeners never read it.
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<QiyeVisitBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyeVisitBean>> response) {
                BaseResult<QiyeVisitBean> baseResult = response.get();
                // Only status 1 counts as success. Any other status, or a null ds payload, leaves
                // both the shown numbers and the cache unchanged.
                if (baseResult.getStatus() == 1) {
                    QiyeVisitBean data = baseResult.getDs();
                    if (data != null) {
                        // Shown as soon as it arrives; the switch below only decides which cache
                        // field keeps it.
                        setQiyeVisitData(data);
                        // Range codes map to caches: 5 today, 1 yesterday, 2 seven days, 3 fifteen
                        // days, 4 thirty days. A code outside these would still be shown but
                        // cached nowhere.
                        switch (time_type){
                            case 5:
                                qiyeVisitTodayData=data;
                                break;
                            case 1:
                                qiyeVisitYestodayData=data;
                                break;
                            case 2:
                                qiyeVisit_7DayData=data;
                                break;
                            case 3:
                                qiyeVisit_15DayData=data;
                                break;
                            case 4:
                                qiyeVisit_30DayData=data;
                                break;
                        }
                    }
                }
                // Stops the pull-to-refresh animation whenever a response completes. With four
                // requests in flight after a refresh, the first to finish ends the animation.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyeVisitBean>> response) {
                // A failure ends the animation too. The panel keeps its previous numbers and the
                // cache stays null, so the next click on that tab requests again.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    //填充企业微站数据
    private void setQiyeVisitData(QiyeVisitBean data) {
        // The five counts are read from the nested company data object of the bean.
        if(data!=null){
            // Concatenating with "" hands setText a String rather than an int, which TextView
            // would read as a resource id.
            tvQiyeVisitNum.setText(""+data.getCompanyData().getVisit_count());
            tvQiyeVisitZhuanfaNum.setText(""+data.getCompanyData().getShare_count());
            tvQiyeVisitDianzanNum.setText(""+data.getCompanyData().getThumbup_count());
            tvQiyeVisitShoucangNum.setText(""+data.getCompanyData().getFavourite_count());
            tvQiyeVisitSeeProductNum.setText(""+data.getCompanyData().getProduct_visit_count());
        }
    }

    //获取获客文章数据
    private void loadHuokeArticleData(final int time_type) {
        // Same request flow as loadQiyeVisitData, but against GET_HUOKE_ARTICLE_DATA_LIST, parsed
        // as BaseResult<HuokeArticleData> and cached into the huokeArticle fields.
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("time_type",time_type);
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_HUOKE_ARTICLE_DATA_LIST, RequestMethod.POST, new TypeToken<BaseResult<HuokeArticleData>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<HuokeArticleData>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<HuokeArticleData>> response) {
                BaseResult<HuokeArticleData> baseResult = response.get();
                // Status 1 with a non-null ds is the only path that updates the panel or a cache.
                if (baseResult.getStatus() == 1) {
                    HuokeArticleData data = baseResult.getDs();
                    if (data != null) {
                        setHuokeArticleData(data);
                        switch (time_type){
                            case 5:
                                huokeArticleTodayData=data;
                                break;
                            case 1:
                                huokeArticleYestodayData=data;
                                break;
                            case 2:
                                huokeArticle_7DayData=data;
                                break;
                            case 3:
                                huokeArticle_15DayData=data;
                                break;
                            case 4:
                                huokeArticle_30DayData=data;
                                break;
                        }
                    }
                }
                // Ends the refresh animation whichever panel answers first.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<HuokeArticleData>> response) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    //填充获客文章数据
    private void setHuokeArticleData(HuokeArticleData data) {
        // No null check here: both callers pass a non-null bean, onClick after its cache check and
        // the load callback after data != null.
        tvHuokeArticleShareNum.setText(""+data.getShare_count());
        tvHuokeNum.setText(""+data.getVisit_count());
    }

    //获取获客海报数据
    private void loadHuokeHaibaoData(final int time_type) {
        // Same request flow as loadQiyeVisitData, against GET_HUOKE_HAIBAO_DATA_LIST, with results
        // cached into the huokeHaibao fields.
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("time_type",time_type);
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_HUOKE_HAIBAO_DATA_LIST, RequestMethod.POST, new TypeToken<BaseResult<HuokeHaibaoDataBean>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<HuokeHaibaoDataBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<HuokeHaibaoDataBean>> response) {
                BaseResult<HuokeHaibaoDataBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    HuokeHaibaoDataBean data = baseResult.getDs();
                    if (data != null) {
                        setHuokeHaibaoData(data);
                        // Same range-to-cache mapping as the other load methods; the range code is
                        // 5 for today.
                        switch (time_type){
                            case 5:
                                huokeHaibaoTodayData=data;
                                break;
                            case 1:
                                huokeHaibaoYestodayData=data;
                                break;
                            case 2:
                                huokeHaibao_7DayData=data;
                                break;
                            case 3:
                                huokeHaibao_15DayData=data;
                                break;
                            case 4:
                                huokeHaibao_30DayData=data;
                                break;
                        }
                    }
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<HuokeHaibaoDataBean>> response) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    //填充获客海报数据
    private void setHuokeHaibaoData(HuokeHaibaoDataBean data) {
        // Like setHuokeArticleData, this relies on its callers for a non-null bean.
        tvHuokeHaibaoNum.setText(""+data.getVisit_count());
        tvHuokeHaibaoZhuanfaNum.setText(""+data.getShare_count());
    }

    //获取电子文库数据
    private void loadDianziWenkuData(final int time_type) {
        // Same request flow as loadQiyeVisitData, against GET_DIANZI_WENKU_DATA_LIST, with results
        // cached into the dianziWenku fields.
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("time_type",time_type);
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_DIANZI_WENKU_DATA_LIST, RequestMethod.POST, new TypeToken<BaseResult<DianziWenkuDataBean>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<DianziWenkuDataBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<DianziWenkuDataBean>> response) {
                BaseResult<DianziWenkuDataBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    DianziWenkuDataBean data = baseResult.getDs();
                    if (data != null) {
                        setDianziWenkuData(data);
                        // Same range-to-cache mapping as the other load methods.
                        switch (time_type){
                            case 5:
                                dianziWenkuTodayData=data;
                                break;
                            case 1:
                                dianziWenkuYestodayData=data;
                                break;
                            case 2:
                                dianziWenku_7DayData=data;
                                break;
                            case 3:
                                dianziWenku_15DayData=data;
                                break;
                            case 4:
                                dianziWenku_30DayData=data;
                                break;
                        }
                    }
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<DianziWenkuDataBean>> response) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    //填充电子文库数据
    private void setDianziWenkuData(DianziWenkuDataBean data) {
        // The share count fills tvDianziWenkuShareNum and the visit count fills
        // tvDianziWenkuZhuanfaNum.
        if(data!=null){
            tvDianziWenkuShareNum.setText(""+data.getShare_count());
            tvDianziWenkuZhuanfaNum.setText(""+data.getVisit_count());
        }
    }

}
