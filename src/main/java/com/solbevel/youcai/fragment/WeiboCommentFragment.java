/*
 * Shows a paged list of comments for the item whose id arrives in the "keyId" argument, fetched
 * from UrlConstants.WEIBO_COMMENT in pages of 40. initData builds the shared request map mParams
 * and loads page 1. The load-more listener and refreshData both set currentIndex and the
 * "pageindex" entry, then call loadCommentDatas. Its callback clears the adapter on page 1,
 * appends the results, and turns load-more on only when a full page came back. currentIndex moves
 * forward before a later-page request and steps back if that request fails.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.solbevel.youcai.adapter.WeiboCommentAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboComment;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboCommentFragment extends BaseFragment{
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycler_view;
    private WeiboCommentAdapter weiboCommentAdapter;

    private int currentIndex = 1;//当前页数
    /**
     * Request body reused for every page request; "pageindex" must be rewritten before each call
     * so the server sees the current page.
     */
    private HashMap<String, Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_comment, null);
    }

    @Override
    protected void initView(View view) {
        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Uses mParams built in initData, so it depends on initData having run before the
                // user can trigger load-more.
                currentIndex ++;
                mParams.put("pageindex",currentIndex);
                loadCommentDatas();
            }
        });
        recycler_view = view.findViewById(R.id.recycler_view);
        initRecyclerView();
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // The 40 here must match the full-page check in loadCommentDatas, which decides whether
        // more pages exist.
        mParams.put("pagesize",40);
        mParams.put("pageindex",currentIndex);
        if(getArguments() != null){
            String id = getArguments().getString("keyId");
            mParams.put("id",id);
        }
        loadCommentDatas();
    }

    public void initRecyclerView(){
        weiboCommentAdapter = new WeiboCommentAdapter(mContext);
        if(getArguments() != null) {
            // The adapter gets the same "keyId" that initData puts in the request.
            weiboCommentAdapter.setmWeiboId(getArguments().getString("keyId"));
        }
        LinearLayoutManager linear = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        linear.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linear);
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL,1,R.drawable.divider_gray_10));
        recycler_view.setAdapter(weiboCommentAdapter);
        recycler_view.setFocusable(false);
    }

    /**
     * 载入评论信息
     */
    private void loadCommentDatas(){
        RequestJavaBean request = new RequestJavaBean(UrlConstants.WEIBO_COMMENT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboComment>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext,0,request, new RequestListener<BaseResult<ArrayList<WeiboComment>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboComment>>> response) {
                BaseResult<ArrayList<WeiboComment>> baseResult = response.get();
                // Only status 1 counts as success; any other status is treated like a failure for
                // paging.
                if(baseResult.getStatus() == 1){
                    ArrayList<WeiboComment> comments = baseResult.getDs();
                    if(comments == null){
                        comments = new ArrayList<>();
                    }
                    // Page 1 replaces the list instead of extending it, so a refresh does not
                    // duplicate comments already shown.
                    if(currentIndex == 1){
                        weiboCommentAdapter.clear();
                    }
                    if(comments.size() == 0){
                        // An empty result becomes one blank WeiboComment so the adapter still has
                        // an item; the size is then 1, which turns load-more off below.
                        comments.add(new WeiboComment());
                    }
                    weiboCommentAdapter.addData(comments);
                    // A short page means the last page: 40 items keep load-more on, while 25 items
                    // turn it off.
                    if(comments.size()<40){
                        smartRefresh.setEnableLoadmore(false);
                    }else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if(currentIndex > 1){
                    // Undoes the load-more increment, so a failed page 3 leaves currentIndex at 2
                    // and the next load-more asks for page 3 again.
                    currentIndex --;
                }
                // Runs on every outcome so the load-more indicator always stops.
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboComment>>> response) {
                if(currentIndex > 1){
                    currentIndex --;
                }
                smartRefresh.finishLoadmore();
            }
        },true,false);
    }

    /**
     * 刷新操作
     */
    public void refreshData(){
        // The success handler clears the adapter when it sees page 1, so refreshing replaces the
        // list.
        currentIndex = 1;
        mParams.put("pageindex",currentIndex);
        loadCommentDatas();
    }
}
