/*
 * Shows a paged product list, 12 per page, under an auto-scrolling ad header, and opens a detail
 * screen on tap. initData builds mParams in initParams before the first loadInstitutionData, and
 * the refresh and load-more listeners set in initView write pageindex into that same map, so they
 * rely on it existing. The ad header is inflated in initView and gets an adapter only once loadAd
 * returns a non-empty list. Every value in mParams is a string.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.adapter.MyAdapter;
import com.solbevel.youcai.adapter.ProductListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.Product;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.view.AutoScrollViewPager;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产品列表
 *
 */
public class NewproductFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private PullToRefreshAutoLoadListView mListView;
    /**
     * 1-based page number; its string form is written to mParams under pageindex before every
     * refresh and load-more request.
     */
    private int mCurrentIndex;
    private HashMap<String, Object> mParams;
    private ProductListAdapter mAdapter;
    private AutoScrollViewPager viewpager_header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_all_new_product,null);
    }

    @Override
    protected void initView(View rootView) {
        mListView = (PullToRefreshAutoLoadListView) rootView.findViewById(R.id.newproduct_listview);
        mAdapter = new ProductListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh restarts at page 1, so the success handler clears the adapter before
                // adding.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex+"");
                loadInstitutionData(false);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex+"");
                loadInstitutionData(false);
            }
        });
        mListView.setOnItemClickListener(this);
        initHeader();
    }
    private void initHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_ad, null);
        viewpager_header = ((AutoScrollViewPager) headerView.findViewById(R.id.viewpager_header));
        viewpager_header.setTitleVisiable(false);
        // Added as a list header, so positions passed to onItemClick are shifted by it.
        mListView.getRefreshableView().addHeaderView(headerView);

    }
    @Override
    protected void bindEvent(View rootView) {
    }

    @Override
    protected void initData() {
        initParams();
        // The product list and the ad header load in parallel; neither waits for the other.
        loadInstitutionData(true);
        loadAd();
    }
    private void loadAd() {
        HashMap<String,Object> params = new HashMap<>();
        // Selects the ad slot for this screen; like every value in this request body, it is sent
        // as a string.
        params.put("place","27");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> baseResultRequestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        baseResultRequestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, baseResultRequestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = result.getDs();
                    // A null or empty list leaves the header without an adapter.
                    if (ds != null && ds.size()>0) {
                        fetchData(viewpager_header, ds);
                    }
                }

            }
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }


    /**
     * Binds the banners to the pager in circular mode, shows the first page without animation and
     * starts auto-scrolling with an interval argument of 4 * 1000.
     */
    public void fetchData(AutoScrollViewPager mViewpager, ArrayList<HomeBanner> banners) {
        MyAdapter adapter = new MyAdapter(getActivity(), mViewpager, banners);
        mViewpager.setCanCricle(true);
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(0, false);
        mViewpager.StartScroll(4 * 1000);
        mViewpager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(HomeBanner ad) {
                // Exceptions from the jump are caught and printed, so a bad ad entry does not
                // propagate an exception out of the click handler.
                try {
                    AppUtils.doPageJump(getActivity(), ad);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mViewpager.setVisibility(View.VISIBLE);

    }
    private void initParams() {
        mCurrentIndex = 1;
        mParams = new HashMap<String, Object>();
        mParams.put("pagesize", "12");
        mParams.put("pageindex", mCurrentIndex + "");
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Only an isRecommend argument of 1 adds the key; a missing argument reads as 0 and no
            // isRecommend key is sent.
            int isRecommend = arguments.getInt("isRecommend");
            if (isRecommend == 1) {
                mParams.put("isRecommend", "1");
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadInstitutionData(boolean isShow) {
        RequestJavaBean<BaseResult<ArrayList<Product>>> baseResultRequestJavaBean = new RequestJavaBean<BaseResult<ArrayList<Product>>>(UrlConstants.ALL_NEW_PRODUCT_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Product>>>() {
        }.getType());
        baseResultRequestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, baseResultRequestJavaBean, new RequestListener<BaseResult<ArrayList<Product>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Product>>> response) {
                BaseResult<ArrayList<Product>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<Product> list = result.getDs();
                    if (list == null) {
                        list = new ArrayList<Product>();
                    }
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);
                    // A page shorter than the pagesize of 12 set in initParams marks the end of
                    // the list.
                    if (list.size() < 12) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    // Only the counter is rolled back: refresh and load-more rewrite pageindex
                    // from mCurrentIndex before each request, so the next load-more asks for the
                    // same page again.
                    mCurrentIndex--;
                }

                // Both the refresh and the bottom indicators are closed after any successful
                // response, including a non-1 status. onFailed closes them as well.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Product>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
            }
        }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the ListView's own adapter rather than mAdapter because the
        // header view shifts positions; the header row has no data object, so the null check skips
        // taps on it.
        Product item = (Product) parent.getAdapter().getItem(position);
        if (item!=null){
            Intent intent = new Intent(getActivity(), NewsDetail2Activity.class);
            intent.putExtra("id", item.getId());
            startActivity(intent);
        }
    }
}
