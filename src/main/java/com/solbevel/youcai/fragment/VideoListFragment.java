/*
 * Shows a paged, pull-to-refresh list of videos with an ad banner above it and a category popup
 * that filters the list. The "keyType" argument, held in mType (0 or any other value), picks the
 * list endpoint, the category type sent, the screen a tapped item opens and the type handed to
 * search. initData builds one shared parameter map and starts three requests: banner, first page
 * of videos and categories. Refresh, load-more and a category choice each change pageindex or
 * category_id in that map and then call loadVideoData. Its callback replaces or appends rows and
 * turns load-more on or off by the 40-item page size.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.MeetingLivingActivity;
import com.solbevel.youcai.activity.VideoDetailActivity;
import com.solbevel.youcai.activity.VideoSearchActivity;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.CategoryVideoAdapter;
import com.solbevel.youcai.adapter.VideoNewAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.VideoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频列表页
 */
public class VideoListFragment extends BaseNewFragment {
    /**
     * mCurrentPageindex is the page last requested and starts at 1; adType is sent only to the
     * banner request, as news_ad_type.
     */
    private int mCurrentPageindex = 1, mType, adType;
    private AutoViewPager bannerTop;
    private SmartRefreshLayout smartRefreshLayout;
    private VideoNewAdapter mAdapter;
    /**
     * Created in initData and read by every reload, so category_id stays in it after a choice and
     * later refreshes and load-mores keep the same filter.
     */
    private HashMap<String, Object> mParams;
    private String mUrl = "";
    private TextView categoryTv;
    private CategoryVideoAdapter popAdapter;
    /**
     * Stays null until the category request succeeds with a non-null list; until then, tapping the
     * category label does nothing.
     */
    private ArrayList<SortItem> mCategory;
    /**
     * Built on the first tap of the category label and reused on later taps.
     */
    private PopupWindow popupWindow;

    /**
     * The two keys written here must match the ones initData reads back.
     */
    public static VideoListFragment create(int type, int adType) {
        VideoListFragment fl = new VideoListFragment();
        Bundle data = new Bundle();
        data.putInt("keyType", type);
        data.putInt("KEY_ADTYPE", adType);
        fl.setArguments(data);
        return fl;
    }

    @Override
    protected void initView() {
        bannerTop = (AutoViewPager) mView.findViewById(R.id.bannerTop);
        categoryTv = (TextView) mView.findViewById(R.id.categoryTv);
        smartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler clear the adapter, so the reply
                // replaces the list instead of being added to it.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadVideoData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request is made; a failed load-more steps
                // it back, so the next attempt asks for the same page.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadVideoData();
            }
        });
        // Every row, the first included, gets 10 dp of space above it and none on the other sides.
        final int space = ScreenUtils.dpToPxInt(mContext, 10);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = space;
            }
        });
        mAdapter = new VideoNewAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<VideoBean>() {
            @Override
            public void onItemClick(View view, VideoBean bean) {
                // With type 0 the tap opens the detail screen with the bean's id; with any other
                // type it opens the live meeting screen with activity_id turned into a string.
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
        mView.findViewById(R.id.searchEt).setOnClickListener(this);
        mView.findViewById(R.id.categoryTv).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.searchEt:
                // The search screen gets the same type so it can search the same kind of content.
                startActivity(new Intent(mContext, VideoSearchActivity.class).putExtra("keyType", mType));
                ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.categoryTv:
                // A tap before the categories have loaded is ignored.
                if (mCategory != null) {
                    showPopCategory(mCategory);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Must stay in step with the 40 in loadVideoData's load-more check, which treats a shorter
        // page as the last one.
        mParams.put("pagesize", 40);
        Bundle bundle = getArguments();
        // Without arguments, mType and adType stay 0.
        if (bundle != null) {
            mType = bundle.getInt("keyType");
            adType = bundle.getInt("KEY_ADTYPE");
        }
        // Each of the three requests updates only its own part of the screen.
        initBanner();
        loadVideoData();
        loadCategory();
    }

    private void initBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_ad_type", adType);
        RequestJavaBean requestBean = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                // A status other than 1 leaves the banner as it was, and onFailed below does the
                // same.
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> mList = baseResult.getDs();
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // A null list from a status-1 reply counts as empty. An empty list hides
                    // the banner. The banner auto-plays only with at least two items, with 5000 ms
                    // between slides and a 351:160 width to height ratio.
                    if (mList.size() > 0) {
                        bannerTop.setVisibility(View.VISIBLE);
                        bannerTop.setRate(351, 160);
                        // The 5000 is the gap in milliseconds between slides.
                        bannerTop.init(new AutoBannerAdapter(mContext, mList, 6), 5000);
                        if (mList.size() > 1) {
                            bannerTop.start();
                        }
                    } else {
                        bannerTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    private void loadVideoData() {
        // The URL is chosen again on every call from mType, so both the first load and every
        // reload hit the same endpoint.
        if (mType == 0) {
            mUrl = UrlConstants.GET_VIDEO_LIST_NEW;
        } else {
            mUrl = UrlConstants.GET_ONLINE_VIDEO_NEW;
        }
        RequestJavaBean requestBean = new RequestJavaBean(mUrl, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<VideoBean>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<VideoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                BaseResult<ArrayList<VideoBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<VideoBean> mList = baseResult.getDs();
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // Only page 1 clears the list, so refresh and category changes replace the
                    // rows while later pages add to them.
                    if (mCurrentPageindex == 1) mAdapter.clear();
                    mAdapter.addData(mList);
                    // Example: a reply of 25 items turns load-more off; a reply of exactly 40
                    // leaves it on, and the next request then returns the remainder or nothing.
                    if (mList.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both finish calls run whichever gesture started the load, so the refresh and
                // load-more indicators stop in every outcome.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, true);
    }

    /**
     * Asks for type 1 categories when mType is 0 and type 2 otherwise.
     */
    private void loadCategory() {
        RequestJavaBean requestBean = new RequestJavaBean(UrlConstants.GET_VIDEOS_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        if (mType == 0) {
            map.put("type", 1);
        } else {
            map.put("type", 2);
        }
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> result = baseResult.getDs();
                    if (result != null) {
                        // Adds an "all categories" entry with id "0" at the front; choosing it
                        // sends category_id "0" with the next loads.
                        result.add(0, new SortItem().setId("0").setTitle("全部分类"));
                        mCategory = result;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    private void showPopCategory(ArrayList<SortItem> list) {
        // The adapter is filled from list only here, so a list passed on a later call would not be
        // shown.
        if (popupWindow == null) {
            final int space7 = ScreenUtils.dpToPxInt(mContext, 7);
            View view = View.inflate(mContext, R.layout.layout_pop_category, null);
            RecyclerView popRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            popRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            popRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // In the 3-column grid, positions 0 to 2 form the first row and get no top
                    // space; every other cell gets 7 dp on all four sides.
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0 || position == 1 || position == 2) {
                        outRect.set(space7, 0, space7, space7);
                    } else {
                        outRect.set(space7, space7, space7, space7);
                    }
                }
            });
            popAdapter = new CategoryVideoAdapter(mContext);
            popAdapter.addData(list);
            popAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
                @Override
                public void onItemClick(View view, SortItem item) {
                    // Keeps a single checked item: all items are unchecked first, then the tapped
                    // one is checked.
                    for (SortItem sortItem : popAdapter.getDatas()) {
                        sortItem.setChecked(false);
                    }
                    item.setChecked(true);
                    popAdapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                    categoryTv.setText(item.getTitle());
                    // Going back to page 1 together with the new category_id makes the reload
                    // replace the whole list with the filtered first page.
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("category_id", item.getId());
                    loadVideoData();
                }
            });
            popRecyclerView.setAdapter(popAdapter);
            // The true argument makes the window focusable, and it spans the full width under its
            // anchor.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 点击其他地方消失
            BitmapDrawable drawable = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(drawable);
        }
        // The popup always opens just below the search field, whichever view was tapped.
        popupWindow.showAsDropDown(mView.findViewById(R.id.searchEt));
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }
}
