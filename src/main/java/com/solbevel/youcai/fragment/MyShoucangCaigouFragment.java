/*
 * Lists CaigouXinxiBean items page by page in a pull-to-refresh list, 40 rows per request.
 * initData fills a shared parameter map, and the refresh and load-more listeners update the page
 * number in it before calling loadList, so that map must exist before either gesture fires.
 * loadList replaces the adapter data on page 1 and appends on later pages. It also switches the
 * status view between empty and content and turns load-more off once a short page arrives. Tapping
 * an item opens a web view, and tapping its submit view opens a submit screen, both keyed by the
 * item's id.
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
import com.solbevel.youcai.adapter.CaigouXinxiAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class MyShoucangCaigouFragment extends BaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private CaigouXinxiAdapter mAdapter;

    /**
     * Number of the last requested page, starting at 1. The listeners raise or reset it, and the
     * callbacks in loadList may lower it again.
     */
    private int mCurrentPageindex = 1;
    /**
     * Created in initData and sent with every request; its pageindex entry is overwritten before
     * each load.
     */
    private HashMap<String, Object> mParams;
    private MultipleStatusView multipleStatusView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_shoucang_caigou, container, false);
    }

    @Override
    protected void initView(View view) {
        multipleStatusView = ((MultipleStatusView) mView.findViewById(R.id.multipleStatusView));
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to 1 makes loadList clear the adapter and set the empty or content
                // view again.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is incremented before the request and is rolled back if the
                // request fails.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, the last one included, gets a 10 dp gap below it.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 10);
            }
        });
        // The adapter starts with no data; rows arrive only through loadList.
        mAdapter = new CaigouXinxiAdapter(mContext, null);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<CaigouXinxiBean>() {
            @Override
            public void onChildViewClick(View view, CaigouXinxiBean caigouXinxiBean) {
                // Only the submitTv child reacts; clicks on other children are ignored.
                if (view.getId() == R.id.submitTv) {
                    startActivity(new Intent(mContext, CaigouSubmitActivity.class).putExtra("keyType",0).putExtra("keyId", caigouXinxiBean.getId()));
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CaigouXinxiBean>() {
            @Override
            public void onItemClick(View view, CaigouXinxiBean caigouXinxiBean) {
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title",getString(R.string.youcai_caigou_detail)).putExtra("keyId", caigouXinxiBean.getId()));
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View view) {

        // initData builds mParams and starts the first load from here.
        initData();
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // This must match the 40 checked in loadList; changing one without the other breaks
        // end-of-list detection.
        mParams.put("pagesize", 40);
        mParams.put("type", 1);
        mParams.put("list_type", 2);
        loadList();


    }

    private void loadList() {
        Type type = new TypeToken<BaseResult<ArrayList<CaigouXinxiBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>>(UrlConstants.CAIGOU_XINXI,
                RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(mParams);

        HttpServer.getInstance()
                .addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CaigouXinxiBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                        BaseResult<ArrayList<CaigouXinxiBean>> bean = response.get();
                        if (bean.getStatus() == 1) {
                            ArrayList<CaigouXinxiBean> beanList = bean.getDs();
                            // A missing list is treated as empty, so page 1 still shows the empty
                            // view.
                            if (beanList == null) {
                                beanList = new ArrayList<>();
                            }
                            // Only page 1 replaces the data and sets the status view. Later pages
                            // only append, so an empty later page leaves the content view as it
                            // is.
                            if (mCurrentPageindex == 1) {
                                if (beanList.size() == 0) {
                                    multipleStatusView.showEmpty();
                                } else {
                                    multipleStatusView.showContent();
                                }
                                mAdapter.clear();
                            }
                            mAdapter.addData(beanList);
                            // A page shorter than 40 rows is taken as the last one: 40 rows keep
                            // load-more on and 17 rows turn it off. If the final page holds
                            // exactly 40 rows, the next request returns fewer and turns load-more
                            // off then.
                            if (beanList.size() < 40) {
                                smartRefreshLayout.setEnableLoadmore(false);
                            } else {
                                smartRefreshLayout.setEnableLoadmore(true);
                            }
                        } else if (mCurrentPageindex > 1) {
                            // A non-1 status on a later page undoes the listener's increment, so
                            // the same page is requested next time. On page 1 the counter stays at
                            // 1 and the status view is not changed.
                            mCurrentPageindex--;
                        }
                        // Both indicators are finished whichever gesture started the load, so the
                        // active one always stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                        // This is the same rollback as for a non-1 status; the list and the status
                        // view are left as they were.
                        if (mCurrentPageindex > 1) {
                            mCurrentPageindex--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }
                }, true, false);
    }


    private void getSort() {
    }



}
