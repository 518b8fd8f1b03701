package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CompanyNameAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Find my company by name before joining or creating it. Typing searches GET_CLG_COMPANY_LIST by
 * keyword; the results are followed by a "create" entry. A company opens the confirm screen with
 * that company (keyType 1), the create entry opens it with the typed name (keyType 0).
 */
public class SearchCompanyActivity extends BaseActivity {

    private EditText et_search;
    private CompanyNameAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("查找公司");
        et_search = (EditText) findViewById(R.id.et_search);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mAdapter = new CompanyNameAdapter(mContext, new LinearLayoutHelper(1));
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<CompanySelfBean>() {
            @Override
            public void onChildViewClick(View childView, CompanySelfBean data) {
                if (data.isCompany()) {
                    startActivity(new Intent(mContext, ComfirmCompanyNameActivity.class)
                            .putExtra("keyType", 1).putExtra("keyBean", data));
                } else {
                    startActivity(new Intent(mContext, ComfirmCompanyNameActivity.class)
                            .putExtra("keyType", 0).putExtra("title", et_search.getText().toString().trim()));
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                if (StringUtil.isEmpty(keyword)) {
                    mAdapter.clear();
                } else {
                    searchCompany(keyword);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
    }

    private void searchCompany(final String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("pageindex", 1);
        params.put("pagesize", 20);
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> request = new RequestJavaBean<>(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                // A reply for an older keyword is dropped.
                if (!keyword.equals(et_search.getText().toString().trim())) {
                    return;
                }
                BaseResult<ArrayList<CompanySelfBean>> result = response.get();
                if (result.getStatus() == 1) {
                    mAdapter.clear();
                    if (result.getDs() != null) {
                        mAdapter.addData(result.getDs());
                    }
                    CompanySelfBean createItem = new CompanySelfBean();
                    createItem.setCompany(false);
                    mAdapter.addData(createItem);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
            }
        }, true, false);
    }
}
