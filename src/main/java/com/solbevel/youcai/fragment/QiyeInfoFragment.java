/*
 * Shows a paged vertical list of company news items with pull-to-refresh and load-more. One shared
 * parameter map and one page counter drive every request: initData creates the map for page 1 with
 * page size 40, refresh and login events reset the counter to 1, and load-more advances it.
 * loadDatas posts the current map, and its callback either replaces the list (page 1) or appends
 * to it, then decides whether more pages may exist and closes the refresh or load-more animation.
 * The refresh, load-more and login handlers all write into mParams, so initData must run before
 * any of them fires.
 */
package com.solbevel.youcai.fragment;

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
import com.solbevel.youcai.adapter.QiyeInfoAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.YixiangBeanForCMF;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeInfoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_qiye_info, container, false);
        return inflate;
    }

    private QiyeInfoAdapter huokeArticleAdapter;
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefresh;
    /**
     * One-based number of the most recently requested page; every caller of loadDatas keeps it in
     * step with the pageindex entry of mParams.
     */
    private int mCurrentPageindex = 1;
    private HashMap<String, Object> mParams;

    @Override
    protected void initView(View view) {
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            	// Leaves a 10dp gap below every item, converted to pixels for the screen density.
            	outRect.bottom = ScreenUtils.dpToPxInt(mContext, 10);
            }
        });
        huokeArticleAdapter = new QiyeInfoAdapter(mContext);
        recyclerView.setAdapter(huokeArticleAdapter);

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts from page 1, so the success callback clears the
                // adapter before adding the new items.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page counter advances before the request and is rolled back on failure, so
                // a failed load-more asks for that page again on the next attempt.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        initData();
        
        // Reloads page 1 when a LoginStatusEvent with status 1 arrives, delivered on the main
        // thread so the reload may touch views; other statuses are ignored.
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent loginStatusEvent) throws Exception {
                if(loginStatusEvent.getStatus() == 1){
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    loadDatas();
                }
            }
        }, AndroidSchedulers.mainThread()));
    }
    
    @Override
    protected void initData() {
    	mParams = new HashMap<String, Object>();
    	mParams.put("pageindex", mCurrentPageindex);
    	// Page size 40 must match the threshold in the success callback that decides whether
    	// another page can exist.
    	mParams.put("pagesize", 40);
    	// Category -1 goes out with every request, because none of the handlers ever changes this
    	// entry.
    	mParams.put("category_id", -1);

        loadDatas();
    }

    private void loadDatas(){
        RequestJavaBean<BaseResult<ArrayList<YixiangBeanForCMF>>> requestJavaBean = new RequestJavaBean<>(
        		UrlConstants.GET_COMPANY_ZIXUN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<YixiangBeanForCMF>>>(){}
                .getType());
        requestJavaBean.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<YixiangBeanForCMF>>>() {
                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult<ArrayList<YixiangBeanForCMF>>> response) {
                        BaseResult<ArrayList<YixiangBeanForCMF>> body = response.get();
                        if(body.getStatus() == 1){
                            // A null payload becomes an empty list, so the size checks and addData
                            // below never see null.
                            if (body.getDs() == null) {
                                body.setDs(new ArrayList<>());
                            }
                            // Only the first page sets the empty/content state and clears old
                            // items; later pages just append, so an empty later page keeps the
                            // existing content on screen.
                            if (mCurrentPageindex == 1) {
                                if (body.getDs().size() == 0) {
                                    multipleStatusView.showEmpty();
                                }else {
                                    multipleStatusView.showContent();
                                }
                                huokeArticleAdapter.clear();
                            }
                            huokeArticleAdapter.addData(body.getDs());
                            
                            // A page shorter than the page size marks the end: 25 items disables
                            // load-more, while exactly 40 keeps it enabled. A total that is an
                            // exact multiple of 40 therefore costs one extra request, which
                            // returns 0 items and then disables it.
                            if (body.getDs().size() < 40) {
                            	smartRefresh.setEnableLoadmore(false);
							}else {
								smartRefresh.setEnableLoadmore(true);
							}
                        }else if(mCurrentPageindex > 1){
                            mCurrentPageindex--;
                        }
                        // Both finish calls are made because the callback cannot tell whether a
                        // refresh or a load-more started the request.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult<ArrayList<YixiangBeanForCMF>>> response) {
                        // Same rollback as for a non-1 status: a load-more from page 2 asked for
                        // page 3, failed, and the counter returns to 2, while a failed first page
                        // stays at 1.
                        if(mCurrentPageindex > 1){
                            mCurrentPageindex--;
                        }
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }
                }, true, false);
    }
}
