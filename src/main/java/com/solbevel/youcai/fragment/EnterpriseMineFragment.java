/*
 * Builds a screen with four parts: an ad banner, a block for the user's own company, a three-item
 * company list, and a six-tab pager of YixiangFragment pages. initView creates the views, state
 * layouts, pager and list adapter, and bindEvent routes three clickable views to onClickEvent.
 * initData then sends three independent POST requests, and their callbacks fill the banner, the
 * company block and the list, so initView must have run before any response arrives. The field
 * currentYixiangPage is written by the pager listener and read by OnUpdateListener, so only
 * reports from the selected page can show or hide the moreYixiangTv link.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.EnterpriseActivityForClg;
import com.solbevel.youcai.activity.EnterpriseDetailActivityForClg;
import com.solbevel.youcai.activity.SearchCompanyActivity;
import com.solbevel.youcai.activity.YixiangActivity;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.adapter.EnterpriseAdapterForClg;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.QiyeMessage;
import com.solbevel.youcai.bean.YixiangStateBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnUpdateListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.StateLayout;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EnterpriseMineFragment extends BaseNewFragment {
    private EnterpriseAdapterForClg mAdapter;
    private AutoViewPager banner;
    private StateLayout stateLayouQiyeList;
    private StateLayout stateLayoutGongsi;
    /**
     * Position of the selected pager page; it starts at 0, which matches the first page, because
     * onPageSelected fires only when the selection changes.
     */
    private int currentYixiangPage;
    @Override
    protected void initView() {
        // Each StateLayout is bound to one container so that its content can be swapped for an
        // empty-state view and swapped back with showRealView.
        stateLayoutGongsi = new StateLayout(mContext);
        stateLayouQiyeList = new StateLayout(mContext);
        stateLayoutGongsi.bindView(mView.findViewById(R.id.companyLl));
        stateLayouQiyeList.bindView(mView.findViewById(R.id.ganxingquLl));
        banner = mView.findViewById(R.id.banner);
        ViewPager viewPager = mView.findViewById(R.id.viewPager);
        TabLayout tabLayout = mView.findViewById(R.id.tabLayout);
        CommonViewPagerFragmentAdapter commonViewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
        // The first argument runs 0 to 5 in pager order, matching the positions stored in
        // currentYixiangPage; the listener's comparison works only if each page reports that same
        // number as its type.
        commonViewPagerFragmentAdapter.addFragment(YixiangFragment.create(0, 3).setOnUpdateListener(OnUpdateListener), getString(R.string.yixiang_hezuo));
        commonViewPagerFragmentAdapter.addFragment(YixiangFragment.create(1, 3).setOnUpdateListener(OnUpdateListener), getString(R.string.yixiang_zixun));
        commonViewPagerFragmentAdapter.addFragment(YixiangFragment.create(2, 3).setOnUpdateListener(OnUpdateListener), getString(R.string.yixiang_yuejian));
        commonViewPagerFragmentAdapter.addFragment(YixiangFragment.create(3, 3).setOnUpdateListener(OnUpdateListener), getString(R.string.yixiang_xunjia));
        commonViewPagerFragmentAdapter.addFragment(YixiangFragment.create(4, 3).setOnUpdateListener(OnUpdateListener), getString(R.string.yixiang_suoyang));
        commonViewPagerFragmentAdapter.addFragment(YixiangFragment.create(5, 3).setOnUpdateListener(OnUpdateListener), getString(R.string.yixiang_mingpian));
        viewPager.setAdapter(commonViewPagerFragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //保存当前页
                currentYixiangPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setupWithViewPager rebuilds the tab list from the pager adapter, so the tabs added here
        // are replaced by ones built from the adapter's pages.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_hezuo)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_zixun)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_yuejian)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_xunjia)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_suoyang)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_mingpian)));
        tabLayout.setupWithViewPager(viewPager);

        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 2-pixel gap above every row, including the first one.
                outRect.top = 2;
            }
        });
        mAdapter = new EnterpriseAdapterForClg(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CompanySelfBean>() {
            @Override
            public void onItemClick(View view, CompanySelfBean companySelfBean) {
                // The detail screen opens only when checkLogin returns true; otherwise the click
                // has no effect here.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, EnterpriseDetailActivityForClg.class).putExtra("keyId", companySelfBean.getCompany_id()));
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        // All three views share this fragment as their listener, and onClickEvent tells them apart
        // by view id.
        mView.findViewById(R.id.moreYixiangTv).setOnClickListener(this);
        mView.findViewById(R.id.moreGanxinqu).setOnClickListener(this);
        mView.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.moreYixiangTv:
                startActivity(new Intent(mContext, YixiangActivity.class));
                break;
            case R.id.moreGanxinqu:
                // The value 2 is the same my_type value that loadQiyeList sends, so this screen
                // opens the full version of the list shown in this fragment.
                startActivity(new Intent(mContext, EnterpriseActivityForClg.class).putExtra("KEY_MY_TYPE",2));
                break;
            case R.id.iv_back:
                // backListener is optional; with none set, the back icon does nothing.
                if (null != backListener) {
                    backListener.back();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // The three requests do not depend on each other, and each callback updates only its own
        // part of the screen, so their responses may arrive in any order.
        initBanner();
        loadQiyeMessage();
        loadQiyeList();
    }

    private void initBanner() {
        Map<String, Object> params = new HashMap<>();
        params.put("place", "153");
        // The anonymous TypeToken subclass keeps the full generic type so that the response can be
        // parsed into BaseResult<ArrayList<HomeBanner>>.
        Type type = new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType();
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(params);
        // All three requests use the same what value, 0; each has its own listener, so the
        // callbacks never need to tell the requests apart by this value.
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                // Only status 1 is handled; any other status, and any failed request, leaves the
                // banner uninitialized.
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> data = result.getDs();
                    //轮播图
                    if (data != null) {
                        banner.setRate(345, 65);
                        banner.init(new AutoBannerAdapter(mContext, data, 5), 5000);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }
    private void loadQiyeList() {
        Type type = new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>(){}.getType();
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CLG_COMPANY_LIST
                , RequestMethod.POST, type);
        Map<String, Object> params = new HashMap<>();
        // Only the first page, with three entries, is fetched; nothing here loads further pages.
        params.put("pageindex", 1);
        params.put("pagesize", 3);
        params.put("my_type", 2);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<CompanySelfBean> list = result.getDs();
                    // A null list and an empty list both show the empty_ganxingqu layout, inflated
                    // without a parent view.
                    if (null == list || list.size()<=0) {
                        stateLayouQiyeList.showReplaceView(LayoutInflater.from(mContext).inflate(R.layout.empty_ganxingqu,null));
                    } else {
                        // The real view is restored before the data changes, so a list that was
                        // empty on an earlier load becomes visible again.
                        stateLayouQiyeList.showRealView();
                        mAdapter.changeData(list);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
            }
        }, true, false);
    }
    private void loadQiyeMessage() {
        Type type = new TypeToken<BaseResult<QiyeMessage>>(){}.getType();
        RequestJavaBean<BaseResult<QiyeMessage>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_QIYE_MESSAGE
                , RequestMethod.POST, type);
        // The request reads the user id from the application's stored user info, so that info must
        // exist when initData runs.
        requestJavaBean.addEncryptMap("id",NewMaterialApplication.getInstance().getUserInfo().getUser_id()).commitEncryptMap();
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<QiyeMessage>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyeMessage>> response) {
                BaseResult<QiyeMessage> result = response.get();
                if (result.getStatus() == 1) {
                    QiyeMessage qiyeMessage = result.getDs();
                    // A company id of 0 is treated like a missing record, so the create-company
                    // view appears in both cases.
                    if (qiyeMessage == null || qiyeMessage.getCompany_id() == 0) {//暂无记录
                        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_kong_gongsi_create,null);
                        view.findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mContext, SearchCompanyActivity.class));
                            }
                        });
                        // The replacement view carries its own button listener, which opens
                        // SearchCompanyActivity so that the user can search for a company.
                        stateLayoutGongsi.showReplaceView(view);
                    } else {
                        stateLayoutGongsi.showRealView();
                        // bindMessage is reached only with a non-null record whose company id is
                        // not 0.
                        bindMessage(qiyeMessage);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyeMessage>> response) {
            }
        }, true, false);
    }
    private void bindMessage(QiyeMessage qiyeMessage) {
        // Image loading is skipped when the context is null or its activity is destroyed, because
        // Glide.with fails on a destroyed activity; the text fields below are still filled.
        if (null != mContext && ! ((Activity)mContext).isDestroyed()) {
            Glide.with(mContext).load(StringUtil.addPrestrIf(qiyeMessage.getMain_pic()))
                    .into((ImageView) mView.findViewById(R.id.headerIv));
            Glide.with(mContext).load(StringUtil.addPrestrIf(qiyeMessage.getTpl_type_img()))
                    .into((ImageView) mView.findViewById(R.id.typeIv));
        }
        ((TextView)mView.findViewById(R.id.companyNameTv)).setText(qiyeMessage.getCompany_name());
        ((TextView)mView.findViewById(R.id.tagTv)).setText(qiyeMessage.getCompany_type());
        ((TextView)mView.findViewById(R.id.telTv)).setText(qiyeMessage.getTel());
        ((TextView)mView.findViewById(R.id.addressTv)).setText(qiyeMessage.getAddress());
        // The description is parsed as HTML only when it is not empty; otherwise descTv keeps
        // whatever text it already had.
        if (! StringUtil.isEmpty(qiyeMessage.getDec())) {
            ((TextView)mView.findViewById(R.id.descTv)).setText(Html.fromHtml(qiyeMessage.getDec()));
        }
        // This listener captures the record it was bound with, so each call to bindMessage
        // replaces the target company id.
        mView.findViewById(R.id.moreCompanyTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, EnterpriseDetailActivityForClg.class).putExtra("keyId", qiyeMessage.getCompany_id()));
            }
        });
        // A tpl_type of 0 shows showPotocal, and every other value hides it; the explicit GONE
        // matters because an earlier bind may have made the view visible.
        if (qiyeMessage.getTpl_type() == 0) {
            mView.findViewById(R.id.showPotocal).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.showPotocal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web page is opened with keyId 0 and a relative link_url, and
                    // FLAG_ACTIVITY_NEW_TASK is set on the intent.
                    startActivity(new Intent(mContext, CommonWebViewActivity.class)
                            .putExtra("title","link_url页面").putExtra("link_url","/app/clg/ruzhu.aspx").putExtra("keyId",0)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        } else {
            mView.findViewById(R.id.showPotocal).setVisibility(View.GONE);
        }
    }
    //Yixiang 0 合作 1资讯 2约见 3询价 4所样 5名片
    private OnUpdateListener OnUpdateListener = new OnUpdateListener() {
        @Override
        public void update(Object data) {
            // data must be a YixiangStateBean; any other type throws ClassCastException here.
            YixiangStateBean yixiangStateBean = (YixiangStateBean)data;
            // For example, with tab 2 selected, an empty report from page 0 is ignored, while an
            // empty report from page 2 hides moreYixiangTv; switching tabs does not re-check the
            // link, so its visibility stays as set by the last matching report.
            if (yixiangStateBean.getType() == currentYixiangPage) {
                if (yixiangStateBean.isEmpty()) {
                    mView.findViewById(R.id.moreYixiangTv).setVisibility(View.GONE);;
                } else {
                    mView.findViewById(R.id.moreYixiangTv).setVisibility(View.VISIBLE);;
                }
            }
        }
    };

    @Override
    protected int setContentResId() {
        // Layout inflated for this fragment; it must contain every view id looked up through
        // mView.
        return R.layout.fragment_enterprise_mine;
    }
}
