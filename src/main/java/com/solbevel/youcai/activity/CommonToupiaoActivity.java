/*
 * Shows sibling categories as swipeable tabs and keeps mCurrentId set to the id of the category on
 * screen. initData takes the starting id from the intent and posts it. The LOAD_CATEGORY_DATA
 * response fills the pager adapter and tab indicator, then jumps to the page whose id matches.
 * Page changes update mCurrentId, which the share, search and apply actions send on. The apply
 * action runs only after a non-empty list has loaded.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.viewpagerindicator.TabPageIndicator;
import com.solbevel.youcai.adapter.CategoryPagerAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GoodCaiLiao;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.ClearEditText;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonToupiaoActivity extends BaseActivity {
    /**
     * Starts as the id extra (0 when absent) and, once pages exist, tracks the id of the selected
     * page. Share, search and apply all read it.
     */
    private int mCurrentId;
    /**
     * Null until a successful load with a non-null list. It is also read by onPageSelected and by
     * the apply action.
     */
    private ArrayList<GoodCaiLiao> mList;
    /**
     * Request code that lets the shared onSucceed recognise the category response.
     */
    private final int LOAD_CATEGORY_DATA = 10;
    private ViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;
    private TabPageIndicator mTabPageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_toupiao);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        ClearEditText searchView = ((ClearEditText) findViewById(R.id.et_keywords));
        searchView.setHint("请输入名称");
        searchView.setHintTextColor(Color.parseColor("#A8A49F"));
        viewPager = findViewById(R.id.viewPager);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Guards against selection events before the list arrives. Index i is taken as
                // valid in mList because the pager adapter is filled from the same list.
                if (mList != null) {
                    mCurrentId = mList.get(i).getId();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        mTabPageIndicator = findViewById(R.id.category_indicator);
        mTabPageIndicator.setViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.searchView).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Shares the list link with a fixed channel value and the category currently on
                // screen.
                HashMap<String, Object> shareMap = new HashMap<>();
                shareMap.put("channel", "投票");
                shareMap.put("category", mCurrentId);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, shareMap);
                break;
            case R.id.searchView:
                Intent intent = new Intent(this, CommonToupiaoSearchActivity.class);
                // Passes the id as an int here, whereas the apply action passes it as a String.
                intent.putExtra("id", mCurrentId);
                startActivity(intent);
                break;
            case R.id.tv_comment:
                if(mList!=null && !mList.isEmpty()){
                    Intent intent1 = new Intent(this,GoodCailiaoBaomingActivity.class);
                    // The whole category list goes along with the current id and the image of the
                    // matching category.
                    intent1.putExtra("id",""+mCurrentId);
                    intent1.putExtra("bean",mList);
                    intent1.putExtra("title","申请加入供应商");
                    // initJumpPage falls back to index 0 when no id matches. An empty mList is
                    // skipped above, so get(0) is not reached on it.
                    intent1.putExtra("imgUrl",mList.get(initJumpPage(mList, mCurrentId)).getImg_url());
                    startActivity(intent1);
                }

                break;
        }
    }

    @Override
    protected void initData() {
        // Must be set before initCategoryData, which sends it as the request id.
        mCurrentId = getIntent().getIntExtra("id", 0);
        initCategoryData();
    }

    private void initCategoryData() {
        RequestJavaBean<BaseResult<ArrayList<GoodCaiLiao>>> request = new RequestJavaBean<>(UrlConstants.GET_SIBLING_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GoodCaiLiao>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mCurrentId);
        request.addEncryptMap(map);
        // The activity itself is the listener, so the reply arrives in its onSucceed with what
        // equal to LOAD_CATEGORY_DATA.
        HttpServer.getInstance().addRequest(this,LOAD_CATEGORY_DATA,request,this,true,true);
    }

    /**
     * Linear search that returns the index of the first item with the given id, or 0 when no item
     * matches or the list is empty. For ids [5, 8, 12], typeId 8 gives 1 and typeId 9 gives 0.
     */
    protected int initJumpPage(ArrayList<GoodCaiLiao> datas, int typeId) {
        int i = 0;
        for (int n = 0; n < datas.size(); n++) {
            GoodCaiLiao goodCaiLiao = datas.get(n);
            if (goodCaiLiao.getId() == typeId) {
                i = n;
                break;
            }
        }
        return i;
    }

    @Override
    public void onSucceed(int what, Response response) {
        if(what == LOAD_CATEGORY_DATA){
            // Unchecked cast; it relies on the TypeToken used when the request was built.
            BaseResult<ArrayList<GoodCaiLiao>> baseInfo = (BaseResult<ArrayList<GoodCaiLiao>>) response.get();
            if (baseInfo.getStatus() == 1) {
                mList = baseInfo.getDs();
                if (mList != null) {
                    // The position is worked out before the adapter changes, while mCurrentId
                    // still holds the requested id. mCurrentId is then synced to the shown page
                    // directly, since setCurrentItem does not fire onPageSelected for the page
                    // already shown.
                    int position = initJumpPage(mList, mCurrentId);
                    pagerAdapter.changeDataSet(mList);
                    mTabPageIndicator.notifyDataSetChanged();
                    viewPager.setCurrentItem(position);
                    if (!mList.isEmpty()) {
                        mCurrentId = mList.get(position).getId();
                    }
                }
            }
        }
    }

    /**
     * A failed load leaves mList null, so no pages appear and the apply action does nothing.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}
