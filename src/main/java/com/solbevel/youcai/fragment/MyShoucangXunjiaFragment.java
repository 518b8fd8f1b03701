/*
 * Shows a paged list of CaigouXinxiBean records in a RecyclerView, fetched by POST from
 * UrlConstants.CAIGOU_XINXI. initView wires up pull-to-refresh, load-more, item spacing and the
 * two click handlers, and bindEvent hands off to initData, which builds the shared request map and
 * fires the first load. Every request goes through loadList and reuses mParams, and the listeners
 * write the page index into that map, so they need initData to have created it first. The
 * callbacks in loadList decide whether to replace or append rows and whether more pages exist, and
 * they undo a page advance that did not succeed.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CaigouSubmitActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.XunjiaAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CaigouXinxiBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyShoucangXunjiaFragment extends BaseFragment {
    /**
     * Request body for every list call; created once in initData and changed in place, so the page
     * index a listener writes is what the next loadList sends.
     */
    private HashMap<String, Object> mParams;
    /**
     * 1-based page being requested or last loaded; page 1 means the adapter is cleared before the
     * new rows are added.
     */
    private int mCurrentPageindex =1;
    private SmartRefreshLayout smartRefreshLayout;
    private MultipleStatusView multipleStatusView;
    private XunjiaAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_shoucang_caigou, container, false);
    }



    @Override
    protected void initView(View view) {
        // Switches between the empty and content states; loadList only touches it for page-1
        // responses.
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from the first page, so its response replaces the list
                // instead of appending to it.
                mCurrentPageindex=1;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter goes up before the request and comes back down on failure, so a
                // failed load-more asks for that page again next time.
                mCurrentPageindex++;
                mParams.put("pageindex",mCurrentPageindex);
                loadList();
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10 dp gap under each item, converted to pixels for the screen density;
                // the top, left and right offsets stay 0.
                outRect.bottom= ScreenUtils.dpToPxInt(mContext,10);
            }
        });
        // Created with no data; rows only arrive through addData in loadList.
        mAdapter=new XunjiaAdapter(mContext,null);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<CaigouXinxiBean>() {
            @Override
            public void onChildViewClick(View childView, CaigouXinxiBean item) {
                // Only taps on the submitTv child open CaigouSubmitActivity, with keyType 3 and
                // the row id as extras; taps on other children do nothing here.
                if (childView.getId()==R.id.submitTv){
                    startActivity(new Intent(mContext, CaigouSubmitActivity.class).putExtra("keyType",3).putExtra("keyId",item.getId()));
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CaigouXinxiBean>() {
            @Override
            public void onItemClick(View view, CaigouXinxiBean item) {
                // A tap elsewhere on the row opens the detail web page, titled from a string
                // resource and keyed by the same id.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title",getString(R.string.youcai_xunjia_detail)).putExtra("keyId",item.getId()));
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View view) {
        // Delegates to initData, which is what creates mParams and starts the first load.
        initData();
    }



    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 must match the threshold in loadList's onSucceed, because a short
        // page is how the end of the list is detected there.
        mParams.put("pagesize", 40);
        mParams.put("type", 4);
        mParams.put("list_type", 2);
        loadList();
    }


    private void loadList() {
        // The TypeToken captures the full generic type, so the response parses into a BaseResult
        // holding an ArrayList of CaigouXinxiBean.
        RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>> httpBean =
                new RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>>(UrlConstants.CAIGOU_XINXI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CaigouXinxiBean>>>() {
                }.getType());
        // The map is added when the request is built, so the current pageindex value is the one
        // sent.
        httpBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, httpBean, new RequestListener<BaseResult<ArrayList<CaigouXinxiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                BaseResult<ArrayList<CaigouXinxiBean>> result = response.get();
                // Only status 1 counts as success; any other status is handled like a failure for
                // paging.
                if (result.getStatus() == 1) {
                    ArrayList<CaigouXinxiBean> data = result.getDs();
                    // A missing ds list is treated as an empty page, so the size checks below
                    // never see null.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // Only the first page sets the status view and clears old rows. For example, a
                    // refresh returning 0 rows shows the empty state, while a page-3 response with
                    // 0 rows just appends nothing.
                    if (mCurrentPageindex == 1) {
                        if (data.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        mAdapter.clear();
                    }
                    mAdapter.addData(data);
                    // Fewer than 40 rows means this was the last page: 40 rows on page 2 keep
                    // load-more on, while 25 rows turn it off.
                    if (data.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                // Both indicators are stopped after every successful response, whichever gesture
                // started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                // Same as the rejected-status branch of onSucceed: only pages above 1 are rolled
                // back, and the map is updated to match.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    private void getSort() {
    }
}
