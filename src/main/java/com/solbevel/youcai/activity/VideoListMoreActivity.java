package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.VideoNewAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.VideoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * "更多" of a video section, under its "title", 40 per page. "KEY_TAG_ID" (the video home's
 * sections) lists GET_VIDEO_LIST with that list_type; otherwise "category" is listed from
 * GET_VIDEO_LIST_NEW ("keyType" 0, videos) or GET_ONLINE_VIDEO_NEW (1, live videos). A video opens
 * its detail, a live video its meeting live page.
 */
public class VideoListMoreActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private VideoNewAdapter mAdapter;
    private int mType;
    private String mUrl;
    private int mCurrentPageindex = 1;
    private HashMap<String, Object> mParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_more);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText(getIntent().getStringExtra("title"));
        mType = getIntent().getIntExtra("keyType", 0);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadVideoData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadVideoData();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoNewAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<VideoBean>() {
            @Override
            public void onItemClick(View view, VideoBean bean) {
                if (mType == 0) {
                    startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("keyId", bean.getId()));
                } else {
                    startActivity(new Intent(mContext, MeetingLivingActivity.class).putExtra("keyId", "" + bean.getActivity_id()));
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        if (getIntent().hasExtra("KEY_TAG_ID")) {
            mUrl = UrlConstants.GET_VIDEO_LIST;
            mParams.put("list_type", getIntent().getIntExtra("KEY_TAG_ID", 0));
        } else {
            mUrl = mType == 0 ? UrlConstants.GET_VIDEO_LIST_NEW : UrlConstants.GET_ONLINE_VIDEO_NEW;
            mParams.put("category_id", getIntent().getStringExtra("category"));
        }
        loadVideoData();
    }

    @Override
    protected void onClickEvent(View v) {
    }

    private void loadVideoData() {
        RequestJavaBean<BaseResult<ArrayList<VideoBean>>> request = new RequestJavaBean<>(mUrl, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<VideoBean>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<VideoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                BaseResult<ArrayList<VideoBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<VideoBean> list = result.getDs();
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    if (list != null) {
                        mAdapter.addData(list);
                    }
                    smartRefresh.setEnableLoadmore(list != null && list.size() >= 40);
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, true);
    }
}
