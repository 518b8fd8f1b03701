/*
 * Shows a feed of followed news and subscription items in a RecyclerView, with ad banners mixed
 * in, and opens detail screens or subscribes when parts of a row are tapped. Loading is chained:
 * initData or pull-to-refresh first calls initBanner, and whether that succeeds or fails it then
 * calls loadNewsData, while load-more calls loadNewsData only. mCurrentIndex and currentAdindex
 * are shared between these calls. Each new page continues with the next unused banner, and both
 * counters reset only on refresh or initData. toDingyuehaoDetial records the tapped item in mBean
 * so that onActivityResult can update it when the opened screen returns.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.DingYueHaoList2Activity;
import com.solbevel.youcai.activity.DingyuehaoDetailActivity;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.adapter.GuanzhuAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.GuanzhuBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class FocusFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page number sent as "pageindex"; raised by load-more and stepped back when a later page
     * fails.
     */
    private int mCurrentIndex = 1;
    private GuanzhuAdapter mAdapter;
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefresh;
    /**
     * Ads from the last successful initBanner call; a failed or non-success banner request keeps
     * the previous list.
     */
    private ArrayList<HomeBanner> banners;

    /**
     * Callback that onClick uses to ask the parent to switch to page meitiposition.
     */
    private NewsFragment2.PageChangeListener pageChangeListener;
    int meitiposition = 0;

    /**
     * The listener is set on the instance and not stored in the arguments Bundle, so a fragment
     * the system recreates from its arguments has none, which onClick tolerates through its null
     * check.
     */
    public static FocusFragment create(int types, int pos, NewsFragment2.PageChangeListener listener) {
        FocusFragment fragment = new FocusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ADTYPE", types);
        bundle.putInt("keyPosition", pos);
        fragment.setArguments(bundle);
        fragment.setPageChangeListener(listener);
        return fragment;
    }

    /**
     * Index of the next banner to insert; it survives load-more so banners are not repeated across
     * pages, and restarts at 0 on refresh.
     */
    private int currentAdindex = 0;
    int news_ad_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_focuse, container, false);
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        final int dp10 = ScreenUtils.dpToPxInt(mContext, 10);
        smartRefresh = (SmartRefreshLayout) contentView.findViewById(R.id.smartRefreshLayout);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets both counters and fetches the banners again; loadNewsData then
                // runs from the banner callback, not from here.
                currentAdindex = 0;
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                initBanner(news_ad_type);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more skips the banner request and keeps the current banner list and banner
                // index.
                mCurrentIndex += 1;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 dp below every item, including the last.
                outRect.bottom = dp10;
            }
        });
        mAdapter = new GuanzhuAdapter(mContext);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<GuanzhuBean>() {
            @Override
            public void onChildViewClick(View childView, GuanzhuBean t) {
                switch (childView.getId()) {
                    case R.id.newRl:
                        toNewsDetail(t);
                        break;
                    case R.id.dingyuehaoRl:
                        toDingyuehaoDetial(t);
                        break;
                    case R.id.dingYueBtn:
                        guanzhu(t);
                        break;
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void toNewsDetail(GuanzhuBean t) {
        startActivity(new Intent(mContext, NewsDetail2Activity.class)
                .putExtra("id", t.getId()));
    }

    /**
     * Item whose screen was opened last; onActivityResult writes its subscription state back when
     * that screen returns.
     */
    GuanzhuBean mBean;

    private void toDingyuehaoDetial(final GuanzhuBean t) {
        mBean = t;
        // Items already subscribed (hasding 1) open the subscription's list screen, and other
        // items open its detail screen; both use request code 100, which onActivityResult handles.
        if (t.getHasding() == 1) {
            Intent intent = new Intent(mContext, DingYueHaoList2Activity.class);
            DingYueHaoBean bean = new DingYueHaoBean();
            bean.setId(t.getCategory_id() + "");
            bean.setC_type(1);
            bean.setTitle(t.getCategory_title());
            bean.setImg_url(t.getCategory_img());
            bean.setHasding(1);
            intent.putExtra("bean", bean);
            intent.putExtra("keyType", 0);
            startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent(mContext, DingyuehaoDetailActivity.class);
            intent.putExtra("title", t.getCategory_title());
            intent.putExtra("keyId", t.getCategory_id() + "");
            intent.putExtra("event", 1);
            startActivityForResult(intent,100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (data != null) {
                int keyType = data.getIntExtra("keyType", 0);
                // The "keyType" returned by the opened screen becomes the item's subscription
                // flag, defaulting to 0; a result without data changes nothing.
                mBean.setHasding(keyType);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Subscribes to the item's category; only a status-1 reply marks the item subscribed and
     * redraws the list, and a failed request leaves everything unchanged.
     */
    private void guanzhu(GuanzhuBean t) {
        final GuanzhuBean mt = t;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", t.getCategory_id());
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.DO_DINGYUE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult bResult = response.get();
                if (bResult.getStatus() == 1) {
                    mt.setHasding(1);
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    protected void bindEvent(View contentView) {
        View meitiRl = contentView.findViewById(R.id.meitiRl);
        meitiRl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        currentAdindex = 0;
        mCurrentIndex = 1;
        mParams.put("pageindex", mCurrentIndex);
        // The page size 30 must match the threshold in loadNewsData that switches load-more on or
        // off.
        mParams.put("pagesize", 30);
        Bundle bundle = getArguments();
        // Without arguments nothing is loaded, because initBanner is what starts the loading
        // chain.
        if (bundle != null) {
            news_ad_type = bundle.getInt("KEY_ADTYPE");
            meitiposition = bundle.getInt("keyPosition");
            initBanner(news_ad_type);
        }
        Log.i("TAG", "-----------关注新闻");
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Uses the position passed to create to ask the parent to switch pages.
        if (v.getId() == R.id.meitiRl) {
            if (pageChangeListener != null) {
                pageChangeListener.doPageChange(meitiposition);
            }
        }
    }

    public void setPageChangeListener(NewsFragment2.PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private void initBanner(int types) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("news_ad_type", types);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> bResult = response.get();
                if (bResult.getStatus() == 1) {
                    banners = bResult.getDs();
                }
                // The news load runs even when the status is not 1, and then uses whatever banner
                // list was kept from before.
                loadNewsData();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                // A banner failure does not block the news; the page loads with the previous
                // banners or none.
                loadNewsData();
            }
        }, true, false);
    }

    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<GuanzhuBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<GuanzhuBean>>>(UrlConstants.NEWS_FOCUSE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GuanzhuBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<GuanzhuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GuanzhuBean>>> response) {
                BaseResult<ArrayList<GuanzhuBean>> bResult = response.get();
                if (bResult.getStatus() == 1) {
                    ArrayList<GuanzhuBean> news = bResult.getDs();
                    if (news == null) {
                        news = new ArrayList<>();
                    }
                    // Copy of the page that banners are inserted into, while news keeps its
                    // original size for the insertion loop.
                    ArrayList<GuanzhuBean> newst = new ArrayList<GuanzhuBean>();
                    for (GuanzhuBean n : news) {
                        newst.add(n);
                    }
                    // Page 1 replaces the list, while later pages are appended by addData below.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    int size = news.size();
                    // A page shorter than 30 items, including an empty one, turns load-more off.
                    if (size < 30) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                    // insert one banner item every 6 news items while banners remain
                    int count = 0;
                    int inserted = 0;
                    // Worked example: 14 news items, 2 banners and currentAdindex 0 give a banner
                    // at 0, a banner at 7 (6 + 1 already inserted), and none at 12 because both
                    // are used, so 16 items go to the adapter; an empty page inserts no banners.
                    while (count < news.size()) {
                        if (banners != null) {
                            if (banners.size() > currentAdindex) {
                                newst.add(count + inserted, new GuanzhuBean().setHomeBanner(banners.get(currentAdindex)));
                                currentAdindex += 1;
                                inserted += 1;
                            }
                        }
                        count += 6;
                    }
                    mAdapter.addData(newst);
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GuanzhuBean>>> response) {
                // Only the counter is rolled back here; mParams is rewritten from it on the next
                // load-more or refresh.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }


}
