package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.DianpuXundanTitleAdapter;
import com.solbevel.youcai.adapter.XundanJiluAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.XundanJiluBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 询单详情: the follow-up records (跟进记录) of one shop inquiry, shown as a timeline under a section
 * title. The inquiry id comes in as "keyId" and is sent as inquiry_id, the name the follow-up
 * submit on the list screen uses.
 */
public class DianpuXundanDetailActivity extends BaseActivity {

    private DianpuXundanTitleAdapter mTitleAdapter;
    private XundanJiluAdapter mJiluAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianpu_xundan_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("询单详情");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // The two adapters get different view types so their rows are never recycled into each
        // other.
        mTitleAdapter = new DianpuXundanTitleAdapter(mContext, 0, new LinearLayoutHelper());
        mJiluAdapter = new XundanJiluAdapter(mContext, 1);
        delegateAdapter.addAdapter(mTitleAdapter);
        delegateAdapter.addAdapter(mJiluAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        loadJilu();
    }

    private void loadJilu() {
        RequestJavaBean<BaseResult<ArrayList<XundanJiluBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_JILU_XUNDAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<XundanJiluBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap("inquiry_id", getIntent().getStringExtra("keyId"));
        requestJavaBean.commitEncryptMap();
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<XundanJiluBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<XundanJiluBean>>> response) {
                BaseResult<ArrayList<XundanJiluBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<XundanJiluBean> ds = result.getDs();
                    mTitleAdapter.clear();
                    mJiluAdapter.clear();
                    // The section title is shown only when there is something under it.
                    if (ds != null && ds.size() > 0) {
                        mTitleAdapter.addData("跟进记录");
                        mJiluAdapter.addData(ds);
                    }
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<XundanJiluBean>>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
