/*
 * Shows a paged list of experts that can be filtered by field and sort order, searched by keyword,
 * pulled to refresh and extended by loading more. initView wires the filter menu, search box and
 * refresh layout to a shared request map, mParams, which initData creates and seeds before the
 * first request. Every user action edits mParams and the page counter mCurrentIndex, then calls
 * loadData, which posts the whole map and either replaces or appends the adapter's items. The
 * filter menu's field options are fetched from the server, while its sort options are built
 * locally.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.solbevel.youcai.adapter.BannerAdapter;
import com.solbevel.youcai.adapter.ProfessorRcAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专家顾问
 */
public class ProfessorActivity extends BaseActivity {

    /**
     * Filter bar with the "领域" and "筛选" menus; its option lists are filled later by getLingyu and
     * getSaixuan.
     */
    private PopMenuView popLayout; //筛选菜单

    private DelegateAdapter delegateAdapter;
    private ProfessorRcAdapter mAdapter;
    private HashMap<String, Object> mParams; //请求参数
    /**
     * One-based page number of the last page asked for; loadData uses it to decide between
     * replacing and appending rows.
     */
    private int mCurrentIndex;

    private SmartRefreshLayout smartRefreshLayout;
    private BannerAdapter bannerAdapter;

    /**
     * View type handed to each sub-adapter, incremented after each use so that every sub-adapter
     * gets its own value.
     */
    int viewType = 1;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_professor);

    }

    @Override
    protected void initView() {

        setStatusBarColor(R.color.white);

        //设置title名字
        String titleStr = getIntent().getStringExtra("title");
        // Falls back to "专家" when the launching intent gives no title.
        setTitleText(StringUtil.isEmpty(titleStr)?"专家":titleStr);

        popLayout = findViewById(R.id.popLayout);

        popLayout.setMenuItemTitle("领域","筛选");

        popLayout.setMenuItemStyle("领域", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("筛选", PopMenuView.MenuItemStyle.LIST);

        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String menuTitle, SortItem item) {
                // Any filter choice restarts at page 1 so the new results replace the list instead
                // of being appended to it; the listeners rely on mParams already having been
                // created by initData.
                mCurrentIndex = 1;
                mParams.put("pageindex",mCurrentIndex);
                if(menuTitle.equals("领域")) {
                    mParams.put("zhuanjia_lingyu",item.getValue() );
                }else if(menuTitle.equals("地区")) {
                    mParams.put("province",item.getValue());
                }else if(menuTitle.equals("筛选")) {
                    mParams.put("sort_type",item.getValue());
                }
                loadData();
            }
        });

        EditText searchEt = findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke resets to page 1 and sends a new request
                // with the trimmed text; loadData drops replies whose keyword no longer matches.
                mCurrentIndex = 1;
                mParams.put("pageindex",mCurrentIndex);
                mParams.put("keyword",s.toString().trim());
                loadData();
            }
        });

        RecyclerView recyclerView =  findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows up to 20 recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 20);
        // create your adapter
        delegateAdapter = new DelegateAdapter(layoutManager, true);

        recyclerView.setAdapter(delegateAdapter);


        // A 2 px gap between rows, plus a 10 dp top margin converted to pixels.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext,10));
        // Passes 1 as the view type and leaves viewType at 2 for any further sub-adapter.
        mAdapter = new ProfessorRcAdapter(mContext,viewType++,linearLayoutHelper);

        delegateAdapter.addAdapter(mAdapter);

        smartRefreshLayout = findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from page 1, so loadData clears the adapter before
                // adding the reply.
                mCurrentIndex = 1;
                mParams.put("pageindex",""+ mCurrentIndex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is raised before the request goes out and is rolled back in
                // loadData if the request fails.
                mCurrentIndex++;
                mParams.put("pageindex",""+ mCurrentIndex);
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        // Seeds the defaults: page 1, 40 rows per page (the size loadData checks to decide whether
        // more pages exist), and type and sort_type from intent extras, both 0 when absent.
        mCurrentIndex = 1;
        mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentIndex);
        mParams.put("pageSize",40);
        int keyType = getIntent().getIntExtra("keyType",0);
        int sort_type = getIntent().getIntExtra("KEY_SORT_TYPE",0);
        mParams.put("type",keyType);
        mParams.put("sort_type",sort_type);
        // Entries in an optional caller-supplied map are merged last, so they override any default
        // with the same key.
        HashMap<String,Object> mMap = (HashMap<String, Object>) getIntent().getSerializableExtra("KEY_PARAMS");
        if(mMap != null)
            mParams.putAll(mMap);
        // The list request and the field-option request are sent here, after mParams exists.
        loadData();
        getLingyu();
        getSaixuan();
    }

    /**
     * 地区选择
     */
    private void getDiqu() {
        // Each name is used as both the label and the value sent as "province".
        String[] strs = {"北京市", "天津市", "上海市", "重庆市", "河北省", "山西省", "辽宁省", "吉林省", "黑龙江省", "江苏省", "浙江省", "安徽省", "福建省",
                "江西省", "山东省", "河南省", "湖北省", "湖南省", "广东省", "海南省", "四川省", "贵州省", "云南省", "陕西省", "甘肃省", "青海省", "台湾省", "内蒙古自治区",
                "广西壮族自治区", "西藏自治区", "宁夏回族自治区", "新疆维吾尔自治区", "香港特别行政区", "澳门特别行政区"};

        ArrayList<SortItem> mJieduans = new ArrayList<>();
        // The "不限" entry carries an empty value, so choosing it sends an empty province.
        SortItem firstItem = new SortItem("不限","");
        mJieduans.add(firstItem);
        for (String jieduan : strs) {
            SortItem sortItem = new SortItem(jieduan, jieduan);
            mJieduans.add(sortItem);
        }

        popLayout.setMenuItemData("地区", mJieduans);
    }

    private void getSaixuan() {
        ArrayList<SortItem> mJieduans = new ArrayList<>();
        // The values "0" to "4" are sent as sort_type; "0" ("不限") matches the default that
        // initData uses when no sort extra is given.
        SortItem sortItem = new SortItem("不限", "0");
        mJieduans.add(sortItem);
        sortItem = new SortItem("最新加入", "1");
        mJieduans.add(sortItem);
        sortItem = new SortItem("热门推荐", "2");
        mJieduans.add(sortItem);
        sortItem = new SortItem("咨询最多", "3");
        mJieduans.add(sortItem);
        sortItem = new SortItem("收藏最多", "4");
        mJieduans.add(sortItem);

        popLayout.setMenuItemData("筛选", mJieduans);
    }

    @Override
    protected void bindEvent() {

        findViewById(R.id.zhinengTuijianTv).setOnClickListener(this);
    }

    /**
     * 获取领域
     */
    private void getLingyu() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_FIELD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Asks the server for the option list named "zhuanjia_lingyu", the same key that a chosen
        // field is sent under.
        params.put("name","zhuanjia_lingyu");
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {

            @Override
            public void onSucceed(int resultType, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> strings = result.getItems();
                    // Puts a pre-checked "不限" with an empty value in front of the server's
                    // options, so the menu opens with no field selected and choosing it sends an
                    // empty field filter.
                    SortItem sortItem1 = new SortItem("不限","");
                    sortItem1.setChecked(true);
                    strings.add(0,sortItem1);

                    popLayout.setMenuItemData("领域", strings);
                }
            }

            // A failed request is ignored, and the field menu keeps whatever data it already had.
            @Override
            public void onFailed(int resultType, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * 获取顶部banner
     */
    private void getBanner() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Requests the ads for placement 95 and adds them as one banner item only when the list is
        // non-empty.
        params.put("place",95);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(ProfessorActivity.this, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {

            @Override
            public void onSucceed(int resultType, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    if( !list.isEmpty() ){
                        bannerAdapter.addData(new BannerContainerBean(list));
                    }
                }
            }

            @Override
            public void onFailed(int resultType, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * 获取各个列表页面数据
     */
    private void loadData(){
        // The keyword and page number are captured when the request is sent, so that the reply can
        // be checked against the state at the time it arrives.
        final String keyword = (String) mParams.get("keyword");

        RequestJavaBean<BaseResult<ArrayList<Professor>>> request;
        request = new RequestJavaBean<>(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<Professor>>>() {
                }.getType());
        // The whole shared map is sent, so every filter, the keyword and the page number set so
        // far go along with each request.
        request.addEncryptMap(mParams);
        final int requestedIndex = mCurrentIndex;
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<Professor>>>() {

            @Override
            public void onSucceed(int resultType, Response<BaseResult<ArrayList<Professor>>> response) {
                // A reply for an older keyword is discarded. For example, typing "ab" sends
                // requests for "a" and then "ab"; if the "a" reply arrives last, it is dropped
                // instead of overwriting the "ab" results.
                if(!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                BaseResult<ArrayList<Professor>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<Professor> ds = result.getDs();
                    // A missing row list is treated as empty, so the list is still cleared on page
                    // 1 and load-more is still switched off.
                    if(ds == null) {
                        ds = new ArrayList<>();
                    }

                    // Page 1 (the first load, a refresh, a filter change or a search) replaces the
                    // rows; later pages are appended.
                    if(mCurrentIndex == 1) {
                        mAdapter.clear();
                    }

                    mAdapter.addData(ds);

                    // A page shorter than the requested pageSize of 40 means no more pages. For
                    // example, 40 rows keep load-more on, while 39 or 0 rows turn it off.
                    if (ds.size() < 40)
                        smartRefreshLayout.setEnableLoadmore(false);
                    else
                        smartRefreshLayout.setEnableLoadmore(true);

                } else if (requestedIndex > 1 && mCurrentIndex == requestedIndex) {
                    // A later page that returns a non-1 status is rolled back only if no other
                    // action has changed the page since. For example, page 2 failing while
                    // mCurrentIndex is still 2 drops it back to 1, but after a refresh has reset
                    // it to 1 nothing is changed.
                    mCurrentIndex--;
                    mParams.put("pageindex",""+ mCurrentIndex);
                }
                // Both indicators are finished whichever action started the request, since it is
                // not tracked here.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int resultType, Response<BaseResult<ArrayList<Professor>>> response) {
                if(!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                // A failed request still ends both indicators, and a failed later page is rolled
                // back so the next load-more asks for the same page again.
                if (requestedIndex > 1 && mCurrentIndex == requestedIndex) {
                    mCurrentIndex--;
                    mParams.put("pageindex",""+ mCurrentIndex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_button: //分享
                // The channel name shared depends on the keyType extra that the list was opened
                // with: 1, 2 or any other value, including the default 0.
                int keyType = getIntent().getIntExtra("keyType",0);
                HashMap<String,Object> mMap0 = new HashMap<>();
                if(keyType == 1) {
                    mMap0.put("channel","智力共享专家");
                }else if(keyType == 2) {
                    mMap0.put("channel","高端人才");
                }else{
                    mMap0.put("channel","专家顾问");
                }
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, mMap0);
                break;
            case R.id.nav_right_button_left: //加入专家
                // Opening the join screen is gated on LoginUtils.checkLogin, and nothing further
                // happens here when it returns false.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, JoinProfessorActivity.class));
                }
                break;
            case R.id.zhinengTuijianTv: //智能推荐
                startActivity(new Intent(mContext, ZhinengTuijianProfessorActivity.class));
                break;
        }
    }

}
