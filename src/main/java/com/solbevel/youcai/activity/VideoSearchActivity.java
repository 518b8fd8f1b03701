package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.solbevel.youcai.adapter.VideoNewAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.VideoBean;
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
 * Video search: "keyType" 0 (default) searches videos (GET_VIDEO_LIST_NEW), 1 live videos
 * (GET_ONLINE_VIDEO_NEW), by the keyword typed, 40 per page. A result opens like in the lists.
 */
public class VideoSearchActivity extends BaseActivity {

    private EditText et_search;
    private SmartRefreshLayout smartRefresh;
    private VideoNewAdapter mAdapter;
    private int mType;
    private int mCurrentPageindex = 1;
    private HashMap<String, Object> mParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        setStatusBarNavBarColor(R.color.white);
        mType = getIntent().getIntExtra("keyType", 0);
        et_search = (EditText) findViewById(R.id.et_search);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                search();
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
        findViewById(R.id.cancelTv).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = et_search.getText().toString().trim();
                    if (StringUtil.isEmpty(keyword)) {
                        showToast("请输入关键字");
                    } else {
                        mCurrentPageindex = 1;
                        mParams.put("pageindex", mCurrentPageindex);
                        mParams.put("keyword", keyword);
                        hideInputMethod(mContext, et_search);
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        mParams.put("pagesize", 40);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.cancelTv:
                finish();
                break;
        }
    }

    private void search() {
        RequestJavaBean<BaseResult<ArrayList<VideoBean>>> request = new RequestJavaBean<>(
                mType == 0 ? UrlConstants.GET_VIDEO_LIST_NEW : UrlConstants.GET_ONLINE_VIDEO_NEW, RequestMethod.POST,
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
                        if (list == null || list.size() == 0) {
                            showToast("没有搜索到相关视频");
                        }
                    }
                    if (list != null) {
                        mAdapter.addData(list);
                    }
                    smartRefresh.setEnableLoadmore(list != null && list.size() >= 40);
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishLoadmore();
            }
        }, true, true);
    }

    @Override
    public void finish() {
        super.finish();
        // The callers open this screen with a fade.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
