/*
 * Shows a paged news list whose top carries an ad banner and a swipeable header of recommended
 * columns, nine per page, and opens a news detail screen when an entry is tapped. initData builds
 * the shared request map and starts three independent POST requests: the recommended-column tags,
 * the first news page and the banners. A pull to refresh resets the page index, refetches page one
 * and rebuilds the recommended header, while reaching the bottom advances mCurrentIndex and
 * appends the next page. The two news callbacks read mCurrentIndex to decide whether to clear the
 * adapter and to undo a failed page advance, so the index and mParams are state shared by every
 * list request.
 */
package com.solbevel.youcai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.activity.ZhuanlanActivity;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.NewsListAdapter;
import com.solbevel.youcai.adapter.ZhuanlanTuijianAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.ScrollGridView;
import com.solbevel.youcai.view.WrapHeightViewPager;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens for taps on its own list. Header rows and news rows share one ListView, so click
 * positions include the two headers.
 */
public class ZhuanlanFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshAutoLoadListView mListView;
    /**
     * Request map reused by every news list call. Only "pageindex" changes after initData, so the
     * listeners must update it before calling loadNewsData.
     */
    private HashMap<String, Object> mParams;
    /**
     * One-based page of the news list. 1 means the next reply replaces the list instead of
     * appending to it.
     */
    private int mCurrentIndex = 1;
    private NewsListAdapter adapter;
    private AutoViewPager mBannerViewPager;// banner轮播图
    /**
     * Kept as a field so the banner callback can remove this header again when the server returns
     * no banners.
     */
    private View mBannerHeader;

    private WrapHeightViewPager viewPager;
    /**
     * Row of page indicator dots under the recommended pager, rebuilt by initDot whenever the
     * pages are regenerated.
     */
    private LinearLayout ll_dot;
    private ViewPagerTuijianAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout params are not applied.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_zhuanlan, null);
    }

    @Override
    protected void initView(View mContentView) {
        mListView = (PullToRefreshAutoLoadListView) mContentView.findViewById(R.id.mListView);
        mBannerHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_bannerview, null);
        mBannerViewPager = (AutoViewPager) mBannerHeader.findViewById(R.id.banner);
        // Added first, so the banner appears above the recommended-column header added later in
        // initView.
        mListView.getRefreshableView().addHeaderView(mBannerHeader);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh always restarts from page one. The success callback then clears the
                // adapter because mCurrentIndex is 1.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex + "");
                loadNewsData(false);
                // A refresh also rebuilds the recommended-column pager, not only the news list.
                loadTuijianZhuanlan();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page index is bumped before the request and is rolled back on failure, so
                // a failed load-more asks for that page again on the next attempt.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex + "");
                loadNewsData(false);
            }
        });
        adapter = new NewsListAdapter(getActivity());
        mListView.setAdapter(adapter);
        // The recommended header is added second and sits below the banner; tapping either header
        // yields a null item in onItemClick.
        View headerView = initHeader();
        mListView.getRefreshableView().addHeaderView(headerView);

        mListView.setOnItemClickListener(this);
    }

    /**
     * 初始化推荐专栏头部
     * @return 推荐专栏header
     */
    private View initHeader() {
        // Builds the header with the "more" link, the paged grid of recommended columns and its
        // dots. The pages themselves are filled later by initGridView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_zhuanlan, null);
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ZhuanlanActivity.class));
            }
        });
        viewPager = (WrapHeightViewPager) view.findViewById(R.id.viewPager);
        viewPagerAdapter = new ViewPagerTuijianAdapter(getActivity());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the pager's height and the highlighted dot in step with the page just
                // shown.
                viewPager.resetHeight(position);
                changeDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }


    @Override
    public boolean setLazyMode() {
        return true;
    }

    @Override
    protected void initData() {
        // mParams is created here, so the refresh and load-more listeners rely on initData having
        // run before the user can pull or scroll.
        mParams = new HashMap<String, Object>();
        mParams.put("is_recommend", "1");
        // Same "255" value that loadTuijianZhuanlan sends as parent_id for the recommended
        // columns.
        mParams.put("tag_id", "255");
        mParams.put("pageindex", mCurrentIndex + "");
        mParams.put("pagesize", "40");// 单页显示条数
        // The three requests are queued independently and may complete in any order; each only
        // touches its own header or the list.
        loadTuijianZhuanlan();
        loadNewsData(false);
        loadBannerData();
    }

    @Override
    protected void bindEvent(View mContentView) {

    }

    /***
     * 加载轮播数据
     */
    private void loadBannerData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Banner requests use their own map and never share mParams.
        params.put("place", 76 + "");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> mJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD,
                RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
                }.getType());
        mJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, mJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> bankCardResult = response.get();
                // Only status 1 is treated as a result. Any other status leaves the banner header
                // as it was.
                if (bankCardResult.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = bankCardResult.getDs();
                    if (ds != null && !ds.isEmpty()) {
                        fetchBannerData(ds);
                    } else {
                        // With an empty or missing banner list the whole banner header is dropped
                        // from the list.
                        mListView.getRefreshableView().removeHeaderView(mBannerHeader);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * 填充轮播数据
     *
     * @param ds 轮播数据
     */
    public void fetchBannerData(ArrayList<HomeBanner> ds) {
        mBannerViewPager.setRate(750, 150);
        mBannerViewPager.init(new AutoBannerAdapter(mContext, ds, 0), 5000);
        // Auto-scrolling starts only when there is more than one banner to rotate through.
        if (ds.size() > 1) {
            mBannerViewPager.start();
        }
    }


    private void loadNewsData(boolean isFirst) {
        // Posts the shared mParams, so the page requested is whatever "pageindex" holds at this
        // moment.
        RequestJavaBean<BaseResult<ArrayList<News>>> mJavaBean = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL,
                RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<News>>>() {
                }.getType());
        mJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> bankCardResult = response.get();
                if (bankCardResult.getStatus() == 1) {
                    ArrayList<News> ds = bankCardResult.getDs();
                    // A null list is treated as an empty page, so the adapter and the has-more
                    // flag are still updated.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page one replaces the list. Later pages append to it.
                    if (mCurrentIndex == 1) {
                        adapter.clear();
                    }
                    adapter.addData(ds);
                    // A reply of fewer than 12 items marks the end of the list and stops further
                    // load-more calls; for example, 40 items keeps it open, 5 closes it.
                    if (ds.size() < 12) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                // Both the pull and the bottom indicators are completed after every reply,
                // whichever triggered the load, and in onFailed too.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // Clears both loading indicators before undoing the page advance, matching the
                // success path.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
            }
        }, true, false);

    }

    /**
     * Fetches the hot child tags under parent "255" and hands them to initGridView to rebuild the
     * header pages.
     */
    private void loadTuijianZhuanlan() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("parent_id", "255");
        params.put("is_hot", "1");
        RequestJavaBean<BaseResult<ArrayList<TagBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CHILD_TAGS,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TagBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TagBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
                BaseResult<ArrayList<TagBean>> result = response.get();
                // A non-1 status or a failure leaves the previously built pages in place.
                if (result.getStatus() == 1) {
                    ArrayList<TagBean> ds = result.getDs();
                    initGridView(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {

            }
        }, true, false);
    }

    /**
     * 動態生成GridView
     *
     * @param data 准备展示的数据
     */
    public void initGridView(ArrayList<TagBean> data) {
        // A null list leaves the pager untouched. An empty list still falls through and clears the
        // pages and dots.
        if (data == null) return;
        int columns = 3;// 列数
        // Ceiling division by nine. For example, 20 tags give (20+8)/9 = 3 pages and 9 tags give 1
        // page.
        int pages = (data.size() + 8) / 9;// 页数，每页9条
        ArrayList<ScrollGridView> getViews = new ArrayList<>();
        int count = data.size();
        if ((count > 0)) {
            // Number of tags on the last page when it is not full. For example, 20 tags give k =
            // 2; 18 tags give k = 0, meaning the last page is full.
            int k = count % 9;
            for (int i = 0; i < pages; i++) {
                ScrollGridView mGridView = new ScrollGridView(mContext);
                mGridView.setGravity(Gravity.CENTER);
                mGridView.setNumColumns(columns);
                int pSize = ScreenUtils.dpToPxInt(mContext, 10);
                mGridView.setHorizontalSpacing(pSize);
                mGridView.setVerticalSpacing(pSize);
                ZhuanlanTuijianAdapter mAdapter = new ZhuanlanTuijianAdapter(mContext);
                mGridView.setAdapter(mAdapter);
                ArrayList<TagBean> list = new ArrayList<>();
                // Only the last page can be short. It copies k tags starting at index 9*i, or all
                // nine when k is 0.
                if (i == pages - 1) {
                    if (k == 1) {
                        list.add(data.get(9 * i));
                    } else if (k == 2) {
                        list.add(data.get(9 * i));
                        list.add(data.get(9 * i + 1));
                    } else if (k == 3) {
                        list.add(data.get(9 * i));
                        list.add(data.get(9 * i + 1));
                        list.add(data.get(9 * i + 2));
                    } else if (k == 4) {
                        list.add(data.get(9 * i));
                        list.add(data.get(9 * i + 1));
                        list.add(data.get(9 * i + 2));
                        list.add(data.get(9 * i + 3));
                    } else if (k == 5) {
                        list.add(data.get(9 * i));
                        list.add(data.get(9 * i + 1));
                        list.add(data.get(9 * i + 2));
                        list.add(data.get(9 * i + 3));
                        list.add(data.get(9 * i + 4));
                    } else if (k == 6) {
                        list.add(data.get(9 * i));
                        list.add(data.get(9 * i + 1));
                        list.add(data.get(9 * i + 2));
                        list.add(data.get(9 * i + 3));
                        list.add(data.get(9 * i + 4));
                        list.add(data.get(9 * i + 5));
                    } else if (k == 7) {
                        list.add(data.get(9 * i));
                        list.add(data.get(9 * i + 1));
                        list.add(data.get(9 * i + 2));
                        list.add(data.get(9 * i + 3));
                        list.add(data.get(9 * i + 4));
                        list.add(data.get(9 * i + 5));
                        list.add(data.get(9 * i + 6));
                    } else if (k == 8) {
                        list.add(data.get(9 * i));
                        list.add(data.get(9 * i + 1));
                        list.add(data.get(9 * i + 2));
                        list.add(data.get(9 * i + 3));
                        list.add(data.get(9 * i + 4));
                        list.add(data.get(9 * i + 5));
                        list.add(data.get(9 * i + 6));
                        list.add(data.get(9 * i + 7));
                    }
                    // k of 0 means the count is an exact multiple of nine, so the last page is
                    // full. For example, 18 tags put indices 9..17 on page two.
                    if (k == 0) {
                        list.add(data.get(9 * i));
                        list.add(data.get(9 * i + 1));
                        list.add(data.get(9 * i + 2));
                        list.add(data.get(9 * i + 3));
                        list.add(data.get(9 * i + 4));
                        list.add(data.get(9 * i + 5));
                        list.add(data.get(9 * i + 6));
                        list.add(data.get(9 * i + 7));
                        list.add(data.get(9 * i + 8));
                    }
                } else {
                    // Every page before the last holds exactly nine tags, indices 9*i through
                    // 9*i+8.
                    list.add(data.get(9 * i));
                    list.add(data.get(9 * i + 1));
                    list.add(data.get(9 * i + 2));
                    list.add(data.get(9 * i + 3));
                    list.add(data.get(9 * i + 4));
                    list.add(data.get(9 * i + 5));
                    list.add(data.get(9 * i + 6));
                    list.add(data.get(9 * i + 7));
                    list.add(data.get(9 * i + 8));
                }
                mAdapter.clear();
                mAdapter.addData(list);
                getViews.add(mGridView);
                // Each grid is registered with the pager under its page index before the adapter
                // gets the new list.
                viewPager.setObjectForPosition(mGridView, i);
            }
        }
        // The adapter receives the new list of grid views and calls notifyDataSetChanged.
        viewPagerAdapter.changeDataSet(getViews);
        // After the pages are swapped, the height is reset for page 0 and initDot highlights dot
        // 0.
        viewPager.resetHeight(0);
        // 动态生成指示点
        initDot(pages);
    }

    /**
     * Rebuilds the dots from scratch, one per page, and hides the row when there are fewer than
     * two pages.
     */
    private void initDot(int count) {
        ll_dot.removeAllViews();
        // Zero or one page needs no indicator, so the row is hidden instead of showing a single
        // dot.
        if (count == 0 || count == 1) {
            ll_dot.setVisibility(View.GONE);
        } else {
            ll_dot.setVisibility(View.VISIBLE);
            int dotSize = ScreenUtils.dpToPxInt(mContext, 6);
            for (int i = 0; i < count; i++) {
                TextView tv = new TextView(mContext);
                tv.setBackgroundResource(R.drawable.dot_selector);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                // The left margin equals the dot size, so dots are spaced one dot-width apart.
                params.leftMargin = dotSize;
                tv.setLayoutParams(params);
                ll_dot.addView(tv);
            }
            if (count > 0) {
                changeDot(0);
            }
        }
    }

    /**
     * Enables only the dot at index and disables every other child. An index past the last dot
     * leaves all of them disabled.
     */
    private void changeDot(int index) {
        for (int i = 0; i < ll_dot.getChildCount(); i++) {
            if (index == i) {
                ll_dot.getChildAt(i).setEnabled(true);
            } else {
                ll_dot.getChildAt(i).setEnabled(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter wraps the headers, so a header position returns a null item and the
        // null check skips it.
        News item = (News) parent.getAdapter().getItem(position);
        if (item != null) {
            Intent intent = new Intent(mContext, NewsDetail2Activity.class);
            intent.putExtra("id", item.getId());
            startActivity(intent);
        }
    }

    /**
     * Pager adapter over grid views that are already built. Pages are not created here;
     * instantiateItem only attaches the prebuilt view for that position.
     */
    class ViewPagerTuijianAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<ScrollGridView> views;

        public ViewPagerTuijianAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view is detached by hand (the base destroyItem throws), so a recycled page
            // can be added again in instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Attaches the same view object it returns, which isViewFromObject then matches by
            // identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages until changeDataSet has supplied a list.
            return views == null ? 0 : views.size();
        }

        public void changeDataSet(ArrayList<ScrollGridView> views) {
            this.views = views;
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
