/*
 * Fetches the categories for the category_id passed in the launching Intent, drops categories that
 * have no entries, and shows the rest in one ListView with a share action. initView builds the
 * list and its MaterialsSchoolAdapter. initData calls loadDatas, which sends one encrypted POST
 * request. The success callback parses the reply, filters it into the temp field, and hands that
 * list to the adapter.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MaterialsSchoolAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ZhuanTiTwoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 说明：材料名校列表
 */
public class MaterialSchoolActivity extends BaseActivity {
    private ListView mListView;
    private MaterialsSchoolAdapter mAdapter;

    private String category_id;
    private ArrayList<ZhuanTiTwoBean> temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_two);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        // The title extra gets the suffix 专题 appended. By Java string concatenation, a missing
        // extra shows as the text null followed by that suffix.
        setTitleText(getIntent().getStringExtra("title") + "专题");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        mListView = (ListView) findViewById(R.id.mListView);
        mAdapter = new MaterialsSchoolAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadDatas();
    }

    private void loadDatas() {
        // The category id from the launching Intent is the only request parameter.
        category_id = getIntent().getStringExtra("category_id");
        HashMap<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("category_id", category_id);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.MATERIAL_SCHOOL, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // Only status 1 counts as success. Any other status, like a failed request, leaves
                // the adapter's contents as they were.
                if (baseResult.getStatus() == 1) {
                    Gson gson = new Gson();
                    // The categories arrive as a JSON string under the key category inside the
                    // result's JSON object. The anonymous TypeToken keeps the element type that
                    // erasure would drop. A missing key makes optString return an empty string,
                    // for which Gson returns null; the fallback below turns that into an empty
                    // list.
                    ArrayList<ZhuanTiTwoBean> temps = gson.fromJson(baseResult.getJsonObject().optString("category"), new TypeToken<ArrayList<ZhuanTiTwoBean>>() {
                    }.getType());
                    if (temps == null) {
                        temps = new ArrayList<>();
                    }
                    // The loop walks temps but removes from this separate copy, which avoids the
                    // ConcurrentModificationException that removing from the list being iterated
                    // would raise. For example, categories A with 3 entries, B with an empty list
                    // and C with null leave only A.
                    MaterialSchoolActivity.this.temp = new ArrayList<>();
                    MaterialSchoolActivity.this.temp.addAll(temps);
                    // 去掉没有内容的分类
                    for (ZhuanTiTwoBean zhuanTiTwoBean : temps) {
                        if (zhuanTiTwoBean.getDs() == null || zhuanTiTwoBean.getDs().size() == 0) {
                            MaterialSchoolActivity.this.temp.remove(zhuanTiTwoBean);
                        }
                    }
                    mAdapter.changeDataSet(MaterialSchoolActivity.this.temp);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> mParams = new HashMap<String, Object>();
                // Sharing sends only a channel value. The two tab screens also send a category.
                mParams.put("channel", "材料名校");
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, mParams);
                break;
        }
    }
}
