package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ContactListActivity;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The 活跃通讯录 tab of the discover screen: one 10-row page of the recommended address books
 * (list_type 3), with a link to the full list.
 */
public class ActiveTxlFragment extends BaseFragment {

    private ContactGroupAdapter contactGroupAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maybe_interest, container, false);
    }

    @Override
    protected void initView(View view) {
        contactGroupAdapter = new ContactGroupAdapter(mContext, ContactGroupAdapter.LAYOUT_RECOMMEND);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recyclerView.setAdapter(contactGroupAdapter);
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.moreTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 3));
            }
        });
    }

    @Override
    protected void initData() {
        loadContact();
    }

    /**
     * Re-requests the first page; changeData replaces the rows.
     */
    public void refreshView() {
        initData();
    }

    private void loadContact() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageindex", 1);
        params.put("pagesize", 10);
        params.put("list_type", 3);
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_LIST, RequestMethod.POST
                , new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                BaseResult<ArrayList<ContactGroupBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    contactGroupAdapter.changeData(baseResult.getDs());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {

            }
        }, true, true);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }
}
