package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.FileAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 附件下载: the attachments of the article "article_id" (int), loaded with GET_ATTATCH; each row
 * downloads or opens its file (FileAdapter).
 */
public class DownLoadFileActivity extends BaseActivity {

    private FileAdapter mAdapter;
    private MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fujian);
    }

    @Override
    protected void initView() {
        setTitleText("附件下载");
        setStatusBarColor(R.color.white);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        ListView mListView = (ListView) findViewById(R.id.mListView);
        mAdapter = new FileAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("article_id", getIntent().getIntExtra("article_id", 0));
        RequestJavaBean<BaseResult<ArrayList<FileBean>>> request = new RequestJavaBean<>(UrlConstants.GET_ATTATCH, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<FileBean>>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<FileBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FileBean>>> response) {
                BaseResult<ArrayList<FileBean>> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null && result.getDs().size() > 0) {
                    multipleStatusView.showContent();
                    mAdapter.clear();
                    mAdapter.addData(result.getDs());
                } else {
                    multipleStatusView.showEmpty();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FileBean>>> response) {
                multipleStatusView.showError();
            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
