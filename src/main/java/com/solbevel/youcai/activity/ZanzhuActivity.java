/*
 * Lets the user pick sponsorship types from a list loaded from GET_ZANZHU and returns the choice
 * to the caller. Items whose text appears in the incoming "keyContent" string are pre-checked
 * before being shown in ZanzhuAdapter. The submit button returns the adapter's getZanzhu() value
 * under the same "keyContent" key with RESULT_OK and closes the screen. Because the same key is
 * used both ways, the caller can pass back a previous result to restore the selection.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ZanzhuAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class ZanzhuActivity extends BaseActivity {

    /**
     * This adapter is shared by the load callback, which fills it, and the submit click, which
     * reads the selection from it.
     */
    private ZanzhuAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zanzahu);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("选择赞助类型");
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        // Up to 20 recycled views of view type 0 are kept in the pool, so the list can scroll
        // without inflating new rows.
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // The constructor argument sets 10 dp spacing between rows. The margins add 10 dp on the
        // left and right of the whole list.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        linearLayoutHelper.setMarginLeft(ScreenUtils.dpToPxInt(mContext, 10));
        linearLayoutHelper.setMarginRight(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new ZanzhuAdapter(mContext, linearLayoutHelper);
        delegateAdapter.addAdapter(mAdapter);
        mRecyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.submitBtn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadZanzhu();
    }

    private void loadZanzhu() {
        RequestJavaBean mBean = new RequestJavaBean(UrlConstants.GET_ZANZHU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, mBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> bean = response.get();
                // Only a status of 1 fills the list. Any other status, or onFailed, leaves the
                // list empty with no message.
                if (bean.getStatus() == 1) {
                    ArrayList<SortItem> data = bean.getDs();
                    if (data != null && data.size() > 0) {
                        String zanzhu = getIntent().getStringExtra("keyContent");
                        if (!StringUtil.isEmpty(zanzhu)) {
                            for (SortItem item : data) {
                                // The match is a substring test. For example, with "keyContent"
                                // equal to "A,B", an item "A" is checked and an item "C" is not.
                                // An item whose text occurs inside a longer entry is also checked.
                                if (zanzhu.contains(item.getItem())) {
                                    item.setChecked(true);
                                }
                            }
                        }
                    }
                    // addData runs for every status-1 response, even when the list is null or
                    // empty. The pre-check only happens when there is at least one item.
                    mAdapter.addData(data);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.submitBtn:
                // The result is whatever the adapter reports as selected at the moment of
                // submission.
                setResult(RESULT_OK, new Intent().putExtra("keyContent", mAdapter.getZanzhu()));
                finish();
                break;
        }
    }
}
