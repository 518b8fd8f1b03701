/*
 * Lets the user enter a new tag and returns it to the calling screen. The "category" extra selects
 * the mode. When it is set and not "0", the existing tags under that parent are fetched into a
 * three-column grid. Confirming then posts the new tag to the server and returns the server's item
 * under "keyContent". Otherwise, confirming returns the typed text under "KEY_CHANYELIAN" without
 * any request.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.TagEditAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TagAddActivity extends BaseActivity {

    private EditText tagEt;//标签输入框
    private TagEditAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_add);
    }

    @Override
    protected void initView() {
        setTitleText("添加标签");
        setRightButtonText("确定");
        tagEt  =  findViewById(R.id.tagEt);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        mAdapter = new TagEditAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void initData() {
        // A missing, empty or "0" category means there is no parent to list tags for, so nothing
        // is fetched.
        if(!StringUtil.isEmpty(getIntent().getStringExtra("category")) && !"0".equals(getIntent().getStringExtra("category"))){
            getTag();
        }
    }

    private void getTag() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_TAG, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> sign = new HashMap<>();
        // The category extra is sent as the parent id of the tags to list.
        sign.put("parent_id",getIntent().getStringExtra("category"));
        request.addEncryptMap(sign);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> itemList = result.getDs();
                    if (itemList != null && itemList.size() > 0) {
                        // The hint and the grid items appear only when the server returns at least
                        // one tag. They are appended to whatever the adapter already holds.
                        findViewById(R.id.tipTv).setVisibility(View.VISIBLE);
                        mAdapter.addData(itemList);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.nav_right_text:
                // The input is trimmed, so a tag made only of spaces counts as empty.
                final String tag = tagEt.getText().toString().trim();
                if(!StringUtil.isEmpty(tag)){
                    // Uses the same category test as initData(): a real parent means the tag is
                    // created on the server first.
                    if(!StringUtil.isEmpty(getIntent().getStringExtra("category")) && !"0".equals(getIntent().getStringExtra("category"))) {
                        submitTag(tag);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_CHANYELIAN", tag);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }else {
                    // With empty input the screen still returns RESULT_OK, but with no extras, so
                    // the caller must cope with a missing value.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    private void submitTag(final String tag) {
        RequestJavaBean<BaseResult<SortItem>> request = new RequestJavaBean<>(UrlConstants.ADD_TAG, RequestMethod.POST, new TypeToken<BaseResult<SortItem>>() {
        }.getType());
        HashMap<String, Object> sign = new HashMap<>();
        // Creates the tag under the category from the intent, with the typed text as its title.
        sign.put("parent_id",getIntent().getStringExtra("category"));
        sign.put("title",tag);
        request.addEncryptMap(sign);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<SortItem>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<SortItem>> response) {
                BaseResult<SortItem> result = response.get();
                // The screen closes only on status 1. On any other status or a failure it stays
                // open with the input kept.
                if (result.getStatus() == 1) {
                    SortItem sortItem = result.getDs();
                    Intent intent = new Intent();
                    intent.putExtra("keyContent", sortItem.getItem());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<SortItem>> response) {

            }
        }, true, true);
    }

}
