/*
 * Shows a searchable, filterable, paged list of question entries below an ad banner. Every list
 * load goes through loadDatas, which posts the shared mParams map (page index, page size 40,
 * keyword and four filter values) to the list endpoint. Pull-to-refresh, search edits, the Enter
 * key, a pop-menu choice and a successful return from the publish screen all reset the page to 1
 * before loading, while load-more moves to the next page. The listeners write into mParams, which
 * is only created in initData, so they rely on initData having run first; replies whose keyword no
 * longer matches the current one are dropped.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.WendaAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.WendaBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionActivity extends BaseActivity {

    private PopMenuView popLayout;
    private SmartRefreshLayout smartRefresh;
    /**
     * One-based page number that is mirrored into mParams under "pageindex"; the request reads the
     * map, not this field, so every change here is also put into the map.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request body reused for every list load; filter and keyword entries persist between loads,
     * so a new search keeps the current filters and a filter change keeps the current keyword.
     */
    private HashMap<String, Object> mParams;
    private WendaAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("材知道");
        setRightButtonText("提问");
        popLayout = findViewById(R.id.popLayout);
        smartRefresh = findViewById(R.id.smartRefresh);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSucceed clear the adapter instead of appending.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // If this page fails to load, onFailed steps the index back so the same page is
                // asked for again.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });

        final EditText searchEt = findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so several requests can be in flight at once; the keyword
                // check in loadDatas's callbacks discards replies sent for older text.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                mParams.put("keyword", s.toString());
                loadDatas();
            }
        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a load, and returning true consumes it;
                // every other key is passed on to the field.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", searchEt.getText().toString());
                    loadDatas();
                    return true;
                }
                return false;
            }
        });

        mAdapter = new WendaAdapter(mContext);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, RecyclerView.VERTICAL, 10, R.drawable.divider_gray_10));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String key, SortItem data) {
                // The keys must match the menu titles given to setMenuItemTitle in initData
                // exactly; a key that matches no case changes no filter but still reloads page 1.
                switch (key){
                    case "最新":
                        mParams.put("sort_type", data.getValue());
                        break;
                    case "采纳状态":
                        mParams.put("accept_status", data.getValue());
                        break;
                    case "价格":
                        mParams.put("price_type", data.getValue());
                        break;
                    case "分类":
                        mParams.put("type", data.getValue());
                        break;
                }

                // Any filter change invalidates the pages already shown, so loading restarts from
                // page 1.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void initData() {
        initBanner();

        // The filter defaults equal the values of the items marked true in each menu below, so the
        // first load matches what the menus show as selected.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // This page size must stay in step with the 40 used in onSucceed to decide whether more
        // pages exist.
        mParams.put("pagesize", 40);
        mParams.put("sort_type", 0);
        mParams.put("accept_status", 0);
        mParams.put("price_type", 0);
        mParams.put("type", -1);
        // The first list load is sent before the menus are configured; the menus only affect later
        // loads through the click listener.
        loadDatas();

        ArrayList<String> menuList = new ArrayList<>();
        menuList.add("最新");
        menuList.add("采纳状态");
        menuList.add("价格");
        menuList.add("分类");

        popLayout.setMenuItemTitle(menuList);
        // Each title here must be one already passed to setMenuItemTitle, and the same strings are
        // used again as keys for setMenuItemData.
        popLayout.setMenuItemStyle("最新", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("采纳状态", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("价格", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("分类", PopMenuView.MenuItemStyle.LIST);

        ArrayList<SortItem> items1 = new ArrayList<>();
        items1.add(new SortItem("最新", "0", true));
        items1.add(new SortItem("最热门", "1"));
        popLayout.setMenuItemData("最新", items1);

        ArrayList<SortItem> items2 = new ArrayList<>();
        items2.add(new SortItem("全部", "0", true));
        items2.add(new SortItem("已采纳", "1"));
        items2.add(new SortItem("未采纳", "2"));
        popLayout.setMenuItemData("采纳状态", items2);

        ArrayList<SortItem> items3 = new ArrayList<>();
        items3.add(new SortItem("全部", "0", true));
        items3.add(new SortItem("免费的", "1"));
        items3.add(new SortItem("价格高到低", "2"));
        items3.add(new SortItem("价格低到高", "3"));
        popLayout.setMenuItemData("价格", items3);

        ArrayList<SortItem> items4 = new ArrayList<>();
        // This is the only menu whose default value is "-1", matching the initial "type" of -1 in
        // mParams.
        items4.add(new SortItem("全部", "-1", true));
        items4.add(new SortItem("问答", "0"));
        items4.add(new SortItem("问股", "1"));
        popLayout.setMenuItemData("分类", items4);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.nav_right_text:
                // The publish screen opens only when checkLogin returns true.
                if(LoginUtils.checkLogin(this)) {
                    Intent intent = new Intent(this, PublishQuestionActivity.class);
                    // Request code 66 is the one onActivityResult checks before reloading.
                    startActivityForResult(intent, 66);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful publish reloads from page 1 so the new entry can appear; any other result
        // or request code is ignored.
        if(resultCode == RESULT_OK && requestCode == 66){
            mCurrentPageindex = 1;
            mParams.put("pageindex", mCurrentPageindex);
            loadDatas();
        }
    }

    private void initBanner(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("place", "18");

        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> client = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod
                .POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        client.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, client, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                // Status 1 is treated as success here and in loadDatas.
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> bannerList = baseResult.getDs();
                    // The banner view is only set up when at least one banner arrives; otherwise
                    // it is left untouched.
                    if(bannerList != null && bannerList.size() > 0) {
                        AutoViewPager bannerView = findViewById(R.id.banner);
                        bannerView.setRate(360, 65);
                        bannerView.init(new AutoBannerAdapter(mContext, bannerList), 5000);
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    private void loadDatas() {
        // Snapshot of the keyword at send time, null before any search; TextUtils.equals treats
        // two nulls as equal. Example: typing "a" then "ab" sends two requests, and if the "a"
        // reply arrives last, "a" differs from the current "ab" and it is dropped.
        final String keyword = (String) mParams.get("keyword");
        RequestJavaBean<BaseResult<ArrayList<WendaBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_WENDA_LIST,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WendaBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<WendaBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<WendaBean>>> response) {
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                BaseResult<ArrayList<WendaBean>> result = response.get();
                ArrayList<WendaBean> list = result.getDs();
                // A non-success status goes through onFailed so the page rollback and indicator
                // handling are shared.
                if (result.getStatus() != 1) {
                    onFailed(i, response);
                    return;
                }
                // A success without a list (nothing matches) is an empty page.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Page 1 replaces the list contents; later pages are appended to it.
                if(mCurrentPageindex == 1){
                    mAdapter.clear();
                }
                mAdapter.addData(list);
                // a page shorter than the page size means there is nothing more to load
                if(list.size() < 40){
                    smartRefresh.setEnableLoadmore(false);
                }else{
                    // Example: a page of exactly 40 keeps load-more on, 39 turns it off; a total
                    // that is an exact multiple of 40 needs one extra empty request before
                    // load-more is disabled.
                    smartRefresh.setEnableLoadmore(true);
                }
                // Both indicators are finished whichever gesture started the load, so neither the
                // refresh nor the load-more spinner stays visible.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<WendaBean>>> response) {
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                // A failed load-more gives its page back, so the next attempt asks for it again.
                if (mCurrentPageindex > 1) {
                    // Example: load-more from page 2 to 3 fails, the index goes back to 2, and the
                    // next load-more asks for 3 again; a failure on page 1 leaves the index at 1.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
