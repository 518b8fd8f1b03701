/*
 * Shows a paged list of professors under an ad banner, with a search box and three pop-up filter
 * menus for field, region and sort order. initData creates the shared request map mParams and page
 * counter mCurrentIndex, then loads the banner, the first page and the menu options. Menu picks,
 * search edits, pull-to-refresh and load-more each change mParams and call loadData, which posts
 * the whole map and updates the list. The listeners set up in initView write into mParams, so they
 * depend on initData having created it. Responses are dropped if the search keyword has changed
 * since the request was sent.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.ZhinengTuijianProfessorActivity;
import com.solbevel.youcai.adapter.BannerAdapter;
import com.solbevel.youcai.adapter.ProfessorRcAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfessorFragment extends BaseFragment implements View.OnClickListener {
    private PopMenuView popLayout;
    private ProfessorRcAdapter mAdapter;
    private HashMap<String, Object> mParams;
    /**
     * One-based number of the page last requested; load-more increments it, and loadData rolls it
     * back when a later page fails.
     */
    private int mCurrentIndex;
    private BannerAdapter bannerAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_professor, container, false);
    }

    @Override
    protected void initView(View v) {
        popLayout = v.findViewById(R.id.popLayout);
        popLayout.setMenuItemTitle("领域", "地区", "筛选");
        popLayout.setMenuItemStyle("领域", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("地区", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("筛选", PopMenuView.MenuItemStyle.LIST);
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem sortItem) {
                // Any filter pick restarts at page 1 so that the success handler clears the list
                // instead of appending. Only the key for the chosen menu is overwritten, so the
                // other filters and the keyword stay in effect.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                if (title.equals("领域")){
                    mParams.put("lingyu", sortItem.getValue());
                }else if (title.equals("地区")){
                    mParams.put("province", sortItem.getValue());
                }else if (title.equals("筛选")){
                    mParams.put("sort_type", sortItem.getValue());
                }
                loadData();
            }
        });
        EditText searchEt = v.findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request with the trimmed text; stale answers from earlier
                // keystrokes are filtered out in loadData by comparing keywords.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                mParams.put("keyword", s.toString().trim());
                loadData();
            }
        });
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        // The list is built as sections of one DelegateAdapter: the banner section first, then the
        // professor section, in the order they are added below.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The banner section gets a white background and 10 dp padding on the left, right and
        // bottom, converted to pixels for this screen.
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        int padding = ScreenUtils.dpToPxInt(mContext, 10f);
        linearLayoutHelper.setPadding(padding, 0, padding, padding);
        bannerAdapter = new BannerAdapter(mContext, 140, 1, linearLayoutHelper);
        delegateAdapter.addAdapter(bannerAdapter);

        mAdapter = new ProfessorRcAdapter(mContext, 2, new LinearLayoutHelper(1));
        delegateAdapter.addAdapter(mAdapter);
        smartRefreshLayout = v.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh returns to page 1, so the result replaces the list instead of being
                // added to it.
                mCurrentIndex = 1;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter moves forward before the request is sent; if that page fails or
                // returns a non-1 status, loadData steps it back so the next load-more asks for
                // the same page again.
                mCurrentIndex++;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadData();
            }
        });
    }
    @Override
    protected void bindEvent(View v) {
        v.findViewById(R.id.zhinengTuijianTv).setOnClickListener(this);
    }
    @Override
    protected void initData() {
        // The banner, the first list page and the field menu come from the server, while the
        // region and sort menus are built locally.
        getBanner();
        mCurrentIndex = 1;
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentIndex);
        // A page size of 40 matches the check in loadData that turns load-more off when a page
        // returns fewer than 40 rows.
        mParams.put("pageSize", 40);
        loadData();
        getLingyu();
        getDiqu();
        getSaixuan();
    }

    private void getDiqu(){
        ArrayList<SortItem> list = new ArrayList<>();
        // The leading "不限" option sends an empty province value; every other entry uses its
        // display name as its value.
        list.add(new SortItem("不限", ""));
        String[] areas = {"北京市", "天津市", "上海市", "重庆市", "河北省", "山西省", "辽宁省", "吉林省", "黑龙江省", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省", "湖北省", "湖南省", "广东省", "海南省", "四川省", "贵州省", "云南省", "陕西省", "甘肃省", "青海省", "台湾省", "内蒙古自治区", "广西壮族自治区", "西藏自治区", "宁夏回族自治区", "新疆维吾尔自治区", "香港特别行政区", "澳门特别行政区"};
        for (String area : areas) {
            list.add(new SortItem(area, area));
        }
        popLayout.setMenuItemData("地区", list);
    }
    private void getSaixuan(){
        ArrayList<SortItem> list = new ArrayList<>();
        // The sort menu sends the strings "0" to "4" as sort_type.
        list.add(new SortItem("不限", "0"));
        list.add(new SortItem("最新加入", "1"));
        list.add(new SortItem("热门推荐", "2"));
        list.add(new SortItem("咨询最多", "3"));
        list.add(new SortItem("收藏最多", "4"));
        popLayout.setMenuItemData("筛选", list);
    }
    private void getLingyu(){
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "lingyu");
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                // Only status 1 fills the menu; any other status or a failed request leaves the
                // field menu without options. A checked "不限" entry with an empty value is put in
                // front of the server's list so it starts selected.
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> items = baseResult.getItems();
                    SortItem all = new SortItem("不限", "");
                    all.setChecked(true);
                    items.add(0, all);
                    popLayout.setMenuItemData("领域", items);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        },true,false);
    }
    private void getBanner(){
        HashMap<String, Object> params = new HashMap<>();
        // The banner section is filled only when status is 1 and the ad list is non-empty, so
        // otherwise it stays empty.
        params.put("place", 95);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = baseResult.getDs();
                    if (!ds.isEmpty()){
                        bannerAdapter.addData(new BannerContainerBean(ds));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }
    private void loadData() {
        // The keyword is captured at send time. If the user types "a" and then "ab", and the
        // answer for "a" arrives after "ab" was entered, the two differ and that answer is
        // ignored. Only the keyword is compared; the other filters are not.
        final String keyword = (String) mParams.get("keyword");
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Professor>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Professor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                BaseResult<ArrayList<Professor>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<Professor> ds = baseResult.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the current rows, and any later page is appended to them.
                    if (mCurrentIndex == 1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page marks the end of the results. For example, a page of 12 rows
                    // turns load-more off, while a full page of 40 keeps it on.
                    if (ds.size() < 40){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                // Both finish calls run, whichever gesture started the request, so the refresh
                // header or load-more footer stops its spinner.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // Steps the counter back after a failed request, just as a non-1 status does on
                // success, so the next load-more asks for the same page again.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
            }
        }, true, false);
    }
    @Override
    public void onClick(View v) {
        // Only the smart-recommendation text view is registered in bindEvent; tapping it opens the
        // professor recommendation screen.
        if (v.getId() == R.id.zhinengTuijianTv) {
            startActivity(new Intent(mContext, ZhinengTuijianProfessorActivity.class));
        }
    }
}
