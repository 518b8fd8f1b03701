/*
 * Shows a paged list of GroupMessage notifications, 40 per page, with endless scrolling and a
 * "clear" button. The params map holds the body of every list request; initData creates it and
 * makes the first load. Scroll, clear and failure handling all change currentPageIndex and copy it
 * into params. loadTongzhiList replaces the list when the page is 1, appends otherwise, and sets
 * the footer from the page's size. initData must run before any scroll-triggered load, because
 * params is created there.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.GroupTongzhiAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMessage;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupTongzhiActivity extends WeiboBaseActivity {

    private RecyclerView recyclerView;

    private GroupTongzhiAdapter groupTongzhiAdapter;
    /**
     * Wraps groupTongzhiAdapter and is the adapter the RecyclerView uses, so change notifications
     * go through this wrapper.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;

    /**
     * 1-based page number; it must match "pageindex" in params, which is what is actually sent.
     */
    private int currentPageIndex = 1;

    /**
     * Shared request body for list loads: pagesize, pageindex and list_type.
     */
    private HashMap<String, Object> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_tongzhi);
    }

    @Override
    protected void initView() {
        setTitleText("通知");
        setRightButtonText("清空");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));

        groupTongzhiAdapter = new GroupTongzhiAdapter(this);
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(groupTongzhiAdapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        // Scroll events pass through the image-loader pause listener to the endless listener,
        // whose onLoadNextPage override below loads the next page.
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(),
                true, true, new EndlessRecyclerOnScrollListener(this) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The index is incremented before the request and rolled back on failure, so a
                // failed page is requested again on the next scroll.
                currentPageIndex++;
                // Only the map is sent, so the new index must be copied into it before the load.
                params.put("pageindex", currentPageIndex);
                loadTongzhiList();
            }
        }));
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        // 40 must stay equal to the page-size check in loadTongzhiList, or the footer will report
        // the end too early or too late.
        params.put("pagesize", 40);
        params.put("pageindex", currentPageIndex);
        params.put("list_type", 0);
        loadTongzhiList();
    }

    @Override
    protected void onClickEvent(View v) {
        if(v.getId() == R.id.nav_right_text){
            clearTongzhi();
        }
    }

    /**
     * 清空
     */
    private void clearTongzhi(){
        // POST with no parameters; the clear request is separate from the list request.
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.CONTACT_MESSAGE_CLEAR, RequestMethod.POST, BaseResult.class);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    // After a successful clear the page goes back to 1, so the reload takes the
                    // branch that empties the adapter before adding.
                    currentPageIndex = 1;
                    params.put("pageindex", currentPageIndex);
                    loadTongzhiList();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 获取通知列表
     */
    private void loadTongzhiList(){
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.CONTACT_MESSAGE_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<GroupMessage>>>(){}.getType());
        // The map's current contents go into the request here, so any later change to params
        // applies only to later requests.
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<GroupMessage>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMessage>>> response) {
                BaseResult<ArrayList<GroupMessage>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<GroupMessage> ds = result.getDs();
                    // A null list is treated as an empty page; on page 1 this empties the list and
                    // sets the end footer.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the shown items, and later pages append to them.
                    if(currentPageIndex == 1){
                        groupTongzhiAdapter.clear();
                    }
                    groupTongzhiAdapter.addData(ds);
                    headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // A short page means there are no more; e.g. 25 items gives TheEnd, while
                    // exactly 40 gives Loading, so one more request may come back empty and only
                    // then show TheEnd.
                    if(ds.size() < 40){
                        RecyclerViewStateUtils.setFooterViewState(GroupTongzhiActivity.this, recyclerView, LoadingFooter.State.TheEnd, null);
                    }else{
                        RecyclerViewStateUtils.setFooterViewState(GroupTongzhiActivity.this, recyclerView, LoadingFooter.State.Loading, null);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMessage>>> response) {
                // Rollback stops at 1, so a failed first page keeps the index at 1.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                    params.put("pageindex", currentPageIndex);
                }
            }
        }, true, true);
    }

    /**
     * Empty; the list and clear requests use their own listeners.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
