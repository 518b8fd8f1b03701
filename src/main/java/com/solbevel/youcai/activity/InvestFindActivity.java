/*
 * Builds the find-investment screen from three server lists: a two-column ad banner, the first
 * five investors and the first five investment institutions. initData sends the three POST
 * requests independently. Each success callback fills its own adapter only when the result status
 * is 1. Pull-to-refresh reloads only the banner and stops the refresh animation whether that
 * request succeeds or fails. Tapping an investor or an institution opens CommonWebViewActivity
 * with a title and the item id as keyId. The header links open InvestMainActivity on the matching
 * tab or, after a login check, the investor verification screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.InstitutionListNewAdapter;
import com.solbevel.youcai.adapter.InvestFindBannerAdapter;
import com.solbevel.youcai.adapter.InvestorAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.InvestmentInstitution;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 投资家寻找
 */
public class InvestFindActivity extends BaseActivity {
    private RecyclerView recyclerViewBanner,recyclerViewInvestor,recyclerViewInvestInstitution;
    private InvestFindBannerAdapter bannerAdapter;
    private InstitutionListNewAdapter institutionListAdapter;
    private InvestorAdapter investorAdapter;
    /**
     * Page index sent with the institution request; it starts at 1 and nothing in this class
     * changes it, so only the first page of five is requested.
     */
    private int mCurrentIndex = 1;
    private SmartRefreshLayout smartRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_find);
    }
    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("找投资");
        findViewById(R.id.tvRenzhengInvestor).setOnClickListener(this);
        findViewById(R.id.tvInstitutionMore).setOnClickListener(this);
        findViewById(R.id.tvInvestorMore).setOnClickListener(this);

        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        recyclerViewBanner=(RecyclerView)findViewById(R.id.recyclerViewBanner);
        recyclerViewInvestor=(RecyclerView)findViewById(R.id.recyclerViewInvestor);
        recyclerViewInvestInstitution=(RecyclerView)findViewById(R.id.recyclerViewInvestInstitution);
        // A refresh reloads the banner only; the investor and institution lists keep their current
        // data.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initGuangGao();
            }
        });
        //广告位
        bannerAdapter = new InvestFindBannerAdapter(mContext);
        // Two columns, so banner items are laid out in pairs per row.
        recyclerViewBanner.setLayoutManager(new GridLayoutManager(mContext,2));
        recyclerViewBanner.setAdapter(bannerAdapter);
        //投资家
        investorAdapter=new InvestorAdapter(mContext,0,null);
        investorAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<Investor>() {
            @Override
            public void onItemClick(View view, Investor entity) {
                // keyId is sent as a String by joining the id to an empty string, so id 42 becomes
                // "42"; istransbar true is passed on to the web view screen.
                startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("istransbar",true).putExtra("title","投资人详情").putExtra("keyId",""+entity.getId()));
            }
        });
        // setRecyclerView replaces this layout manager with one that cannot scroll vertically.
        recyclerViewInvestor.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewInvestor.setAdapter(investorAdapter);
        //投资机构
        institutionListAdapter = new InstitutionListNewAdapter(mContext);
        recyclerViewInvestInstitution.setLayoutManager(new LinearLayoutManager(mContext));
        institutionListAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentInstitution>() {
            @Override
            public void onItemClick(View view, InvestmentInstitution entity) {
                startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("istransbar",true).putExtra("title","投资机构详情").putExtra("keyId",""+ entity.getId()));

            }
        });
        recyclerViewInvestInstitution.setAdapter(institutionListAdapter);

        // Runs after both adapters are attached and swaps in the non-scrolling layout managers for
        // the two lists.
        setRecyclerView(recyclerViewInvestInstitution);
        setRecyclerView(recyclerViewInvestor);
    }
    /**
     * Makes the list unable to scroll itself: the layout manager reports that it cannot scroll
     * vertically, and nested scrolling is turned off. Fixed size tells RecyclerView that adapter
     * changes do not alter its own size, and the list is kept from taking focus.
     */
    private void setRecyclerView(RecyclerView recyclerView){
        recyclerView.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);//禁止滑动
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
    }
    @Override
    protected void initData() {
        // The three requests go out back to back without waiting for each other. Their callbacks
        // may arrive in any order, and each one touches only its own adapter.
        initGuangGao();
        loadInstitutionData();
        getInvestor();

    }





    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.tvInvestorMore:
                // The category extra picks the starting tab in InvestMainActivity: "investor"
                // opens tab 0 and "invest_institution" opens tab 1.
                mContext.startActivity(new Intent(mContext,InvestMainActivity.class).putExtra("category","investor"));break;
            case R.id.tvInstitutionMore:
                mContext.startActivity(new Intent(mContext,InvestMainActivity.class).putExtra("category","invest_institution"));break;
            case R.id.tvRenzhengInvestor:
                // When checkLogin returns false, nothing is started here.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, InvestorVertificateActivity.class));
                }

                break;
        }
    }
    /**
     * Loads the banner ads for the place value in the map. finishRefresh runs in both callbacks,
     * so the refresh indicator stops after a pull whether the request succeeds or fails. The call
     * is also made on the first load from initData, when no refresh is running.
     */
    private void  initGuangGao(){

        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {}.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("place", "99");
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = result.getDs();
                    // A null or empty list keeps the banners already shown instead of clearing
                    // them.
                    if (ds != null && ds.size() > 0) {
                        bannerAdapter.changeData(ds);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }
    private void loadInstitutionData() {
        HashMap<String, Object> maps = new HashMap<>();
        // Page size and index go as strings here, while getInvestor sends them as ints.
        maps.put("pagesize", "5");//当前页size
        maps.put("pageindex", mCurrentIndex + "");
        RequestJavaBean<BaseResult<ArrayList<InvestmentInstitution>>> request = new RequestJavaBean<>(UrlConstants.INSTITUTION_LIST_URL,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentInstitution>>>() {
        }.getType());
        request.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<InvestmentInstitution>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentInstitution>>> response) {
                BaseResult<ArrayList<InvestmentInstitution>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<InvestmentInstitution> ds = result.getDs();
                    // As with the banner, a null or empty result leaves the current institutions
                    // in place.
                    if (ds != null && ds.size() > 0) {
                        institutionListAdapter.changeData(ds);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentInstitution>>> response) {
            }
        }, true, false);
    }
    /**
     * Always asks for page 1 with 5 items. When status is 1, whatever list comes back, even an
     * empty one, is handed to changeData.
     */
    private void getInvestor(){
        RequestJavaBean<BaseResult<ArrayList<Investor>>> request = new RequestJavaBean<>(UrlConstants.INVESTOR_LIST_URL,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Investor>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageindex", 1);
        map.put("pagesize", 5);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<Investor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
                BaseResult<ArrayList<Investor>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<Investor> ds = result.getDs();
                    investorAdapter.changeData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Investor>>> response) {

            }
        },true,false);
    }
}
