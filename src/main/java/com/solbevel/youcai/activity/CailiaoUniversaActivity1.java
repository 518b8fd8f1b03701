/*
 * Shows a paged list of courses under an ad banner, a profile header and a two-menu filter bar.
 * initData builds the shared query map mParams and starts the banner, category, industry and
 * first-page requests. initView wires the filter menus, pull-to-refresh and load-more so that each
 * one rewrites "pageindex" (and, for a filter, its own key) in mParams before calling loadDatas.
 * The listeners therefore depend on the map that initData creates. loadDatas replaces the list on
 * page 1 and appends on later pages, and keeps load-more enabled only while a full page of 40
 * comes back.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueHotCourseAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CailiaoUniversaActivity1 extends BaseActivity {
    /**
     * Filter bar whose two menus are keyed by their titles; the same title strings must be used in
     * setMenuItemStyle, onPopItemClick and setMenuItemData.
     */
    private PopMenuView popLayout;
    private CailiaoDaxueHotCourseAdapter hotCourseAdapter;
    /**
     * Query map reused by every loadDatas call. Only "pageindex" and the chosen filter key are
     * overwritten, so filters carry over across pages and combine. For example, after picking a
     * category, a load-more still sends that category_id together with pageindex 2.
     */
    private HashMap<String,Object> mParams;
    private SmartRefreshLayout smartRefresh;
    /**
     * One-based page number, copied into mParams before each request. loadDatas reads it when a
     * response arrives to decide whether to clear the list or append to it.
     */
    private int mCurrentPageindex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_universa_1);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("材料云课堂");
        setRightButtonDrawable(R.drawable.icon_search_gray,"搜索");
        popLayout = (PopMenuView) findViewById(R.id.popLayout);
        popLayout.setMenuItemTitle("分类","行业");
        popLayout.setMenuItemStyle("分类", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String menutitle, SortItem sortItem) {
                // Any filter pick restarts at page 1 so the response replaces the list. The other
                // menu's key is left in mParams, so category and industry narrow the results
                // together.
                if("分类".equals(menutitle)){
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("category_id",sortItem.getId());
                    loadDatas();
                } else if("行业".equals(menutitle)){
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    // The industry filter sends the item's value as "tag", while the category
                    // filter sends the item's id as "category_id".
                    mParams.put("tag",sortItem.getValue());
                    loadDatas();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1dp gap below every row, which serves as the divider between courses.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1);
            }
        });
        // Starts with no data; loadDatas fills it through clear and addData.
        hotCourseAdapter = new CailiaoDaxueHotCourseAdapter(mContext, null);
        hotCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse cailiaoDaxueTuijianCourse) {
                // The detail screen receives the tapped course's id under the extra key "keyId".
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity1.class).putExtra("keyId", cailiaoDaxueTuijianCourse.getId()));
            }
        });
        recyclerView.setAdapter(hotCourseAdapter);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response handler clear the old rows before adding
                // the new ones.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. loadDatas steps it back if the
                // request fails or the status is not 1, so a retry asks for the same page.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.llMyStudyCenter).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must run before any refresh, load-more or filter listener fires, because each of them
        // writes into this map.
        mParams = new HashMap<>();
        mParams.put("list_type",0);
        mParams.put("category_id", 0);
        mParams.put("pageindex", mCurrentPageindex);
        // Page size 40 matches the threshold in loadDatas; if one changes without the other,
        // load-more stops too early or keeps asking for empty pages.
        mParams.put("pagesize", 40);
        initProfileView();
        // Requests the ads for placement 2 and passes false so no progress indicator is shown for
        // the banner.
        initBanner(2,false);
        loadCategory();
        loadHangye();
        loadDatas();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.llMyStudyCenter:
                // The study center opens only when checkLogin returns true; otherwise nothing
                // further happens here.
                if(LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, MyStudyCenterActivity.class));
                }
                break;
            case R.id.nav_right_button:
                startActivity(new Intent(mContext,CailiaoDaxueCourseSearchActivity.class));
                break;
        }
    }

    private void initBanner(int place, boolean showProgress){
        HashMap<String,Object> params = new HashMap<>();
        params.put("place",place);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<HomeBanner> datas = baseResult.getDs();
                    // A null or empty list leaves the banner view exactly as the layout defines
                    // it.
                    if(datas!=null &&datas.size()>0){
                        AutoViewPager bannerTop = (AutoViewPager) findViewById(R.id.bannerTop);
                        bannerTop.setRate(351,140);
                        AutoBannerAdapter autoBannerAdapter = new AutoBannerAdapter(mContext, datas, 6);
                        bannerTop.init(autoBannerAdapter,5000);
                        // Auto-rotation starts only when there are at least two ads; a single ad
                        // is shown without rotating.
                        if(datas.size()>1){
                            bannerTop.start();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        },false,showProgress);
    }



    private void loadCategory(){
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CAILIAO_DAXUE_CATEGORY,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>>(){}.getType());
        // This local map is separate from the field of the same name and stays empty, so the
        // category request is sent with no parameters.
        HashMap<String,Object> mParams = new HashMap<>();
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>> baseResult= response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory> datas = baseResult.getDs();
                    if(datas!=null && datas.size()>0){
                        ArrayList<SortItem> categoryItems = new ArrayList<>();
                        for (CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory category : datas) {
                            SortItem sortItem = new SortItem();
                            // The numeric id is turned into a String by concatenation, because
                            // SortItem stores its id as text.
                            sortItem.setId(category.getId()+"");
                            sortItem.setItem(category.getTitle());
                            categoryItems.add(sortItem);
                        }
                        // "全部" is inserted at index 0 after the conversion loop so it appears
                        // first in the menu.
                        categoryItems.add(0,new SortItem("全部",""));
                        popLayout.setMenuItemData("分类",categoryItems);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>> response) {

            }
        },true,false);
    }

    private void loadDatas(){
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CALIAODAXUE_COURSE_LIST,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> datas = baseResult.getDs();
                    // Page 1 comes from initData, a refresh or a filter pick, so the old rows are
                    // dropped. For pages 2 and above the new rows are appended after the existing
                    // ones.
                    if(mCurrentPageindex == 1){
                        hotCourseAdapter.clear();
                    }
                    hotCourseAdapter.addData(datas);
                    // A short page means there is no more data. For example, 40 rows keep
                    // load-more enabled, but 12 rows disable it. A null list leaves the load-more
                    // setting unchanged.
                    if(datas!=null){
                        if(datas.size()<40){
                            smartRefresh.setEnableLoadmore(false);
                        } else{
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both finish calls run on every response, because the same handler serves
                // refresh, load-more and filter loads.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                // A failure rolls back the page onLoadmore advanced, so the next load-more asks
                // for the page that failed again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        },true,false);
    }

    private void loadHangye(){
        // A local map with fixed values, kept apart from the course query in the field of the same
        // name.
        HashMap<String,Object> mParams = new HashMap<>();
        mParams.put("id",1892);
        mParams.put("add_type",1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> hangesRequest = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        hangesRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, hangesRequest, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<SortItem> items = baseResult.getDs();
                    // A success status with no list leaves the menu without data, as in
                    // loadCategory.
                    if(items!=null){
                        // The "全部" entry is added straight into the server's list at the head
                        // before it becomes the menu data.
                        items.add(0,new SortItem("全部",""));
                        popLayout.setMenuItemData("行业",items);
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        },true,false);
    }

    private void initProfileView(){
        // Only a logged-in user fills the name and avatar; otherwise these views keep what the
        // layout defines.
        if(NewMaterialApplication.getInstance().isLogin()){
            UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            tv_name.setText(userInfo.getNick_name());
            RoundedImageView headerView = (RoundedImageView) findViewById(R.id.iv_header);
            // The same default icon is shown while the avatar loads and if loading it fails.
            Glide.with(mContext).load(StringUtil.addPrestrIf(userInfo.getAvatar())).apply(RequestOptions.placeholderOf(R.drawable.icon_default).error(R.drawable.icon_default)).into(headerView);
        }
    }
}
