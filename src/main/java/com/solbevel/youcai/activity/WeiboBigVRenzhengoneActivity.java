/*
 * Shows the first step of big-V certification as a vertical list of categories, with dividers
 * between rows. initData sends a body-less POST to WEIBO_BIGV_LOGO_CATEGORY. Its listener replaces
 * the adapter's contents only when the status is 1 and ds is non-null, and failures are ignored.
 * Tapping the right nav text opens CommonWebViewActivity titled "大V认证". Each resume also registers
 * the activity with the application's temp pages.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BigVPicCategoryAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.BigVpicCategory;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class WeiboBigVRenzhengoneActivity extends WeiboBaseActivity {

    private RecyclerView recyclerView;

    /**
     * Filled only by the getBigVpicCategory listener, so initView must build it before that
     * response arrives.
     */
    private BigVPicCategoryAdapter bigVPicCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigv_renzhengone);
    }

    @Override
    protected void initView() {
        setTitleText("选择认证分类");
        setRightButtonText("大V权益");
        setRightButtonTextColor("#ffcd55");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        // Adds a 1-wide divider drawn with divider_gray_10 between rows in the vertical direction.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recyclerView.setLayoutManager(layoutManager);
        bigVPicCategoryAdapter = new BigVPicCategoryAdapter(this);
        recyclerView.setAdapter(bigVPicCategoryAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

        getBigVpicCategory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so the registration repeats whenever
        // the screen returns to the foreground.
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void onClickEvent(View v) {
        // Only the right nav text id is handled; any other view id does nothing.
        if (v.getId() == R.id.nav_right_text) {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("title", "大V认证");
            startActivity(intent);
        }
    }

    /**
     * Left empty; the category request reports through its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    private void getBigVpicCategory(){
        // No map is attached, so unlike the main screen's requests this one sends no parameters.
        RequestJavaBean<BaseResult<ArrayList<BigVpicCategory>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_BIGV_LOGO_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<BigVpicCategory>>>() {}.getType());
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<BigVpicCategory>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<BigVpicCategory>>> response) {
                BaseResult<ArrayList<BigVpicCategory>> baseResult = response.get();
                // A status other than 1 or a null ds leaves the list as it was.
                if(baseResult.getStatus() == 1){
                    ArrayList<BigVpicCategory> bigVpicCategories = baseResult.getDs();
                    if(bigVpicCategories != null){
                        // Clearing first means a repeated load shows only the latest categories
                        // instead of adding duplicates.
                        bigVPicCategoryAdapter.clear();
                        bigVPicCategoryAdapter.addData(bigVpicCategories);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<BigVpicCategory>>> response) {

            }
        }, true, true);
    }
}
