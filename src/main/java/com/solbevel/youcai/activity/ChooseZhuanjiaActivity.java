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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ProfessorRcAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择专家: experts of the field passed as "keyContent" (sent as zhuanjia_lingyu, the filter the
 * expert list uses), 40 per page. Picking one returns its id as "keyId" and its name as "title";
 * the title-bar button returns no expert, which the caller shows as 系统智能推荐.
 */
public class ChooseZhuanjiaActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private ProfessorRcAdapter mAdapter;
    private HashMap<String, Object> mParams;
    private int mCurrentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_zhuanjia);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("选择专家");
        setRightButtonText("系统推荐");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new ProfessorRcAdapter(mContext, linearLayoutHelper);
        // Select mode shows each row's select button instead of the consult button.
        mAdapter.setSelectMode(true);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<Professor>() {
            @Override
            public void onChildViewClick(View childView, Professor bean) {
                Intent intent = new Intent();
                intent.putExtra("keyId", bean.getId());
                intent.putExtra("title", bean.getTitle());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadData();
            }
        });
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentIndex);
        // The 40 here must match the size check in loadData.
        mParams.put("pageSize", 40);
        mParams.put("zhuanjia_lingyu", getIntent().getStringExtra("keyContent"));
        loadData();
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<Professor>>> request = new RequestJavaBean<>(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<Professor>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<Professor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                BaseResult<ArrayList<Professor>> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    ArrayList<Professor> ds = result.getDs();
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    smartRefreshLayout.setEnableLoadmore(ds.size() >= 40);
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.nav_right_text) {
            // No expert picked: the caller keeps no id and shows 系统智能推荐.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
