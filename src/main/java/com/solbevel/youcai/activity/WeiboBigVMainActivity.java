/*
 * Builds the big-V home screen: an auto-scrolling banner, a horizontal row of hot categories, and
 * two swipeable tabs holding a WeiboBigVFragment and a WeiboFragment. Data comes from two POST
 * requests sent through HttpServer, and each one reports to its own anonymous listener. A listener
 * changes the screen only when the status is 1 and the ds list is non-null: it fills the banner
 * pager or replaces the category adapter's contents. Failures leave the screen as it was. Taps on
 * tv_renzheng go to certification only after a login check, and non-empty searches open a user
 * list.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BigVCateGoryAdapter;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.adapter.MyAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.BigVCategory;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.WeiboBigVFragment;
import com.solbevel.youcai.fragment.WeiboFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.AutoScrollViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeiboBigVMainActivity extends WeiboBaseActivity {

    /**
     * Created empty here; it gets its adapter only in fetchData, once the banner request succeeds.
     */
    private AutoScrollViewPager viewpager_header;
    private TabLayout mTabLayout;
    private CommonViewPagerFragmentAdapter viewPagerAdapter;


    private RecyclerView recyclerViewCategory;

    /**
     * Built in initRecycleView and filled later by the initCategory listener, so initRecycleView
     * must run before any category response arrives.
     */
    private BigVCateGoryAdapter weiboCateGoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the layout that the other hooks search with findViewById for the pager, tabs
        // and category row.
        setContentView(R.layout.activity_bigv_main);
    }

    @Override
    protected void initView() {
        setSearchHintText("搜大V");
        // Called first so the category adapter exists before initData starts the request that
        // fills it.
        initRecycleView();

        viewpager_header = (AutoScrollViewPager) findViewById(R.id.viewpager_header);
        // Hides the banner title; only the images are shown.
        viewpager_header.setTitleVisiable(false);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());

        WeiboBigVFragment weiboBigVFragment = new WeiboBigVFragment();
        // Page order in the adapter decides tab order: index 0 is the big-V list and index 1 is
        // the weibo feed.
        viewPagerAdapter.addFragment(weiboBigVFragment,"大V");

        WeiboFragment weiboFragment = new WeiboFragment();
        Bundle bundle2 = new Bundle();
        SerializableMap serializableMap2 = new SerializableMap();
        HashMap<String, String> map2 = new HashMap<>();
        // The feed fragment gets its parameters as a string map wrapped in SerializableMap under
        // "keyBean", the same key doSearch uses for its Intent extra.
        map2.put("weibo_v_id", "-1");
        serializableMap2.setMap(map2);
        bundle2.putSerializable("keyBean", serializableMap2);
        weiboFragment.setArguments(bundle2);
        viewPagerAdapter.addFragment(weiboFragment,"微博");


        viewPager.setAdapter(viewPagerAdapter);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#06ba06"));
        mTabLayout.addTab(mTabLayout.newTab().setText("大V"));
        mTabLayout.addTab(mTabLayout.newTab().setText("微博"));
        // Links the tab strip and the pager so that selecting a tab changes the page and swiping a
        // page moves the selection.
        mTabLayout.setupWithViewPager(viewPager);
    }

    private void initRecycleView(){

        recyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerViewCategory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the categories out as one row that scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewCategory.setHasFixedSize(true);
        recyclerViewCategory.setLayoutManager(layoutManager);
        weiboCateGoryAdapter = new BigVCateGoryAdapter(this,recyclerViewCategory);
        recyclerViewCategory.setAdapter(weiboCateGoryAdapter);

        // Turns focus off on the row so it does not take focus from other views.
        recyclerViewCategory.setFocusable(false);
    }

    @Override
    protected void bindEvent() {
        // Only tv_renzheng is registered here; onClickEvent handles that id alone.
        findViewById(R.id.tv_renzheng).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initGuangGao();
        initCategory();
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.tv_renzheng) {
            // The certification screen opens only when checkLogin returns true; otherwise nothing
            // more happens in this method.
            if(LoginUtils.checkLogin(this)){
                startActivity(new Intent(this,WeiboBigVRenzhengoneActivity.class));
            }

        }
    }

    @Override
    protected void doSearch(String keyword) {
        // Empty keywords are ignored, so no screen opens.
        if(!StringUtil.isEmpty(keyword)){
            Intent intent = new Intent(this, WeiboCommonUserListActivity.class);
            SerializableMap serializableMap = new SerializableMap();
            HashMap<String, String> map = new HashMap<>();
            map.put("keyword", keyword);
            serializableMap.setMap(map);
            intent.putExtra("title", "查找朋友");
            intent.putExtra("keyBean", serializableMap);
            startActivity(intent);
        }
    }

    /**
     * These activity-level callbacks are empty; the two requests here report through their own
     * listeners instead.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }


    /**
     * Loads the banner ads for place "34". The request body is added with addEncryptMap, as in
     * the category request.
     */
    private void initGuangGao(){
        HashMap<String, Object> map = new HashMap<>();
        // The only body field is the placement key "34", which selects the ad slot for this
        // screen.
        map.put("place", "34");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>  requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                // Any status other than 1 is dropped silently, and so is a null ds list, so the
                // banner stays empty.
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> bannerList = result.getDs();
                    if (bannerList != null) {
                        fetchData(viewpager_header,bannerList);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        },true,false);

    }

    /**
     * Runs on each banner success. Every call makes a new MyAdapter over the given list, so a
     * later call replaces the earlier pages.
     */
    public void fetchData(AutoScrollViewPager viewPager, final ArrayList<HomeBanner> bannerList) {
        MyAdapter myAdapter = new MyAdapter(this, viewPager, bannerList);
        // Circular mode is set before the adapter, so paging wraps from the last banner back to
        // the first.
        viewPager.setCanCricle(true);
        viewPager.setAdapter(myAdapter);
        // Jumps to the first page without animation, then starts auto-scrolling with 4000.
        viewPager.setCurrentItem(0, false);
        viewPager.StartScroll(4000);
        viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(HomeBanner homeBanner) {
                // Any exception from the page jump is caught and printed, so a banner with bad
                // target data cannot crash the activity on tap.
                try {
                    AppUtils.doPageJump(WeiboBigVMainActivity.this,homeBanner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds the hot-category request. The map holding "is_hot" is attached to
     * requestJavaBean.
     */
    private void initCategory(){
        HashMap<String, Object> map = new HashMap<>();
        // Sends is_hot as the integer 1 rather than a string, unlike the ad request's place value.
        map.put("is_hot",1);
        RequestJavaBean<BaseResult<ArrayList<BigVCategory>>>  requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_BIGV_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<BigVCategory>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<BigVCategory>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<BigVCategory>>> response) {
                BaseResult<ArrayList<BigVCategory>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<BigVCategory> bannerList = result.getDs();
                    if (bannerList != null) {
                        // The list is cleared before adding, so a repeated load replaces the
                        // categories rather than appending duplicates.
                        weiboCateGoryAdapter.clear();
                        weiboCateGoryAdapter.addData(bannerList);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<BigVCategory>>> response) {

            }
        },true,false);
    }
}
