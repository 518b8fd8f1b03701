/*
 * Shows courses as tabs over swipeable pages, one page per category fetched from the server.
 * initView finds the tab bar and pager, initData starts the category request, and the success
 * callback builds one tab and one course fragment per category, with an extra leading "全部" entry
 * of id 0. The right title button opens course search. If the request fails or returns no
 * categories, no tabs are shown.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CailiaoDaxueKechengFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全部课程
 */
public class CailiaoDaxueAllKecheng extends BaseActivity {
    /**
     * Both views stay empty until the category request succeeds and fills them.
     */
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_daxue_all_kecheng);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("全部课程");
        // The right nav button is handled in onClickEvent through its nav_right_button id.
        setRightButtonDrawable(R.drawable.icon_search_gray,"搜索");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        loadCategory();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.nav_right_button:
                startActivity(new Intent(mContext,CailiaoDaxueCourseSearchActivity.class));
                break;
        }
    }

    /**
     * Posts type=1 through the encrypted parameter map and expects a BaseResult-wrapped list of
     * categories. Only status 1 with a non-empty list builds the UI, so a null, empty or failed
     * response leaves the screen without tabs.
     */
    private void loadCategory(){
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CAILIAO_DAXUE_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>>() {}.getType());
        HashMap<String,Object> params = new HashMap<>();
        params.put("type",1);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>> result = response.get();
                if(result.getStatus() == 1){
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory> categories = result.getDs();
                    if(categories != null && categories.size() > 0){
                        // A synthetic first category with id 0 titled 全部 is prepended, so a server
                        // list of 3 categories gives 4 pages, with 全部 at index 0.
                        CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory allCategory = new CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory();
                        allCategory.setId(0);
                        allCategory.setTitle("全部");
                        categories.add(0,allCategory);
                        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
                        for (CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory category : categories) {
                            // Each category yields one tab and one fragment built from its id, in
                            // list order, so tab positions line up with pager pages.
                            tabLayout.addTab(tabLayout.newTab().setText(category.getTitle()));
                            adapter.addFragment(CailiaoDaxueKechengFragment.create(category.getId()), category.getTitle());
                        }
                        viewPager.setAdapter(adapter);
                        // Keeps every category's page alive off screen, so switching tabs does not
                        // recreate fragments; with 4 categories the limit is 4.
                        viewPager.setOffscreenPageLimit(categories.size());
                        tabLayout.setupWithViewPager(viewPager);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>> response) {

            }
        },true,false);

    }
}
