/*
 * Loads the attachments for the article_id passed in the arguments and shows them in a list with
 * paging turned off. initData builds the request from the arguments and calls loadFiles once. The
 * response's ds field is parsed with Gson and replaces the adapter's contents.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.FileAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class FujianFragment extends BaseFragment {
    private PullToRefreshAutoLoadListView mListView;
    private FileAdapter mAdapter;
    /**
     * Holds only article_id. The value is an empty string when that argument is absent, and the
     * key is missing entirely when there are no arguments.
     */
    private HashMap<String, Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_investment_meeting, container, false);
    }

    @Override
    protected void bindEvent(View rootView) {

    }

    @Override
    protected void initView(View rootView) {
        mListView = (PullToRefreshAutoLoadListView)rootView.findViewById(R.id.mListView);
        mAdapter = new FileAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // Load-more is off because the whole list arrives in one response.
        mListView.setHasMore(false);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParams.put("article_id", bundle.getString("article_id", ""));
        }
        loadFiles();
    }

    private void loadFiles() {
        // The response is parsed as a raw BaseResult, and the list is read from its JSON below
        // rather than through a typed TypeToken.
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_ATTATCH, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if(baseResult.getStatus() == 1) {
                    // A missing ds field or malformed JSON is caught and printed before clear
                    // runs, so the previous rows stay.
                    try {
                        String listStr = baseResult.getJsonObject().getString("ds");
                        Gson gson = new Gson();
                        ArrayList<FileBean> data = gson.fromJson(listStr, new TypeToken<ArrayList<FileBean>>(){}.getType());
                        mAdapter.clear();
                        mAdapter.addData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both completion calls run on every outcome, so the list's refresh and bottom
                // indicators stop.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }
}
