/*
 * Shows videos in a three-column grid, filtered by three chip rows: categories from the server,
 * tags under a fixed parent, and two local sort options. Every filter, refresh and paging step
 * writes into the single mParams map, and loadVideoList sends it. A filter tap resets pageindex to
 * 1, so the grid is replaced rather than appended. Pull-to-refresh reloads page 1 and load-more
 * asks for the next page. A page shorter than the page size of 40 turns load-more off. The
 * listeners set in initView rely on mParams, which initData creates.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.library.flowlayout.FlowLayoutManager;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.CategoryTagAdapter;
import com.solbevel.youcai.adapter.VideoListAdapter;
import com.solbevel.youcai.adapter.VideoTagAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.SpaceItemDecorationSmart;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.VideoBean;
import com.solbevel.youcai.bean.VideoCategoryBean;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * 所有资料
 */
public class VideoListActivity extends BaseActivity {

    private VideoListAdapter videoAdapter;
    private CategoryTagAdapter adapterCategory, adapterSort;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number; each caller copies it into mParams "pageindex" before loadVideoList
     * runs.
     */
    private int mCurrentPageindex = 1;

    /**
     * Body of every list request: pageindex, pagesize, category_id and tag from initData, plus
     * sort_type once a sort chip is tapped.
     */
    private HashMap<String, Object> mParams;
    private VideoTagAdapter adapterVideoTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        Properties properties = new Properties();
        // String concatenation turns a missing "keyId" extra into the text "null" instead of a
        // null property.
        properties.setProperty("category_id", "" + getIntent().getStringExtra("keyId"));
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_VIDEO_CATEGORY, properties);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.root));
        smartRefreshLayout = findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 and keeps the current category, tag and sort.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadVideoList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter moves forward before the request is sent; onFailed moves it back if
                // the page does not arrive.
                mCurrentPageindex = mCurrentPageindex + 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadVideoList();
            }
        });
        RecyclerView categoryRecycler = findViewById(R.id.recyclerVideo);
        categoryRecycler.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        this.videoAdapter = new VideoListAdapter(mContext, 1);
        categoryRecycler.setAdapter(videoAdapter);
        categoryRecycler.addItemDecoration(new GridSpacingItemDecoration(3,2, false));

        RecyclerView recyclerCategory = findViewById(R.id.recyclerCategory);
        recyclerCategory.addItemDecoration(new SpaceItemDecorationSmart(ScreenUtils.dpToPxInt(mContext, 4),ScreenUtils.dpToPxInt(mContext,2)));
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        recyclerCategory.setLayoutManager(layoutManager);
        adapterCategory = new CategoryTagAdapter(mContext);
        recyclerCategory.setAdapter(adapterCategory);
        // A category tap changes only category_id and restarts at page 1, so the tag and sort
        // choices stay in force.
        adapterCategory.setTagClickListener(new CategoryTagAdapter.TagClickListener() {
            @Override
            public void tagClick(VideoCategoryBean videoCategoryBean) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                mParams.put("category_id", videoCategoryBean.getId());
                loadVideoList();
            }
        });

        RecyclerView recyclerTag = findViewById(R.id.recyclerTag);
        recyclerTag.addItemDecoration(new SpaceItemDecorationSmart(ScreenUtils.dpToPxInt(mContext, 4),ScreenUtils.dpToPxInt(mContext,2)));
        FlowLayoutManager layoutManagerTag = new FlowLayoutManager();
        recyclerTag.setLayoutManager(layoutManagerTag);
        adapterVideoTag = new VideoTagAdapter(mContext);
        recyclerTag.setAdapter(adapterVideoTag);
        adapterVideoTag.setTagClickListener(new VideoTagAdapter.TagClickListener() {
            @Override
            public void tagClick(SortItem item) {
                // "全部标签" is the chip that initVideoTag puts at the head of the list; choosing it
                // sends an empty tag, the same value initData starts with.
                if(item.getItem().equals("全部标签")) {
                    mParams.put("tag", "");
                }else{
                    mParams.put("tag", item.getItem());
                }
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadVideoList();
            }
        });

        RecyclerView recyclerSort = findViewById(R.id.recyclerSort);
        recyclerSort.addItemDecoration(new SpaceItemDecorationSmart(ScreenUtils.dpToPxInt(mContext, 4),ScreenUtils.dpToPxInt(mContext,2)));
        FlowLayoutManager layoutManagerSort = new FlowLayoutManager();
        recyclerSort.setLayoutManager(layoutManagerSort);
        adapterSort = new CategoryTagAdapter(mContext);
        recyclerSort.setAdapter(adapterSort);
        adapterSort.setTagClickListener(new CategoryTagAdapter.TagClickListener() {
            @Override
            public void tagClick(VideoCategoryBean videoCategoryBean) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                // The id is "0" or "1", taken from the two chips built in initVideoSort.
                mParams.put("sort_type", videoCategoryBean.getId());
                loadVideoList();
            }
        });
    }

    @Override
    protected void bindEvent() {
        // Back and search are handled in onClickEvent.
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.searchIv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Page size 40 must match the 40 that loadVideoList uses to decide whether another page
        // exists. The list request goes out before the three chip rows are filled.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("category_id", getIntent().getStringExtra("keyId"));
        mParams.put("tag", "");
        loadVideoList();
        initVideoCategroy();
        initVideoTag();
        initVideoSort();
    }

    /**
     * Built locally with no request. "最新发布" (id "0") starts selected, but sort_type stays out of
     * mParams until a sort chip is tapped.
     */
    private void initVideoSort() {
        VideoCategoryBean sortNewest = new VideoCategoryBean();
        sortNewest.setTitle("最新发布");
        sortNewest.setId("0");
        sortNewest.setSelected(true);
        VideoCategoryBean sortHot = new VideoCategoryBean();
        sortHot.setTitle("最多播放");
        sortHot.setId("1");

        ArrayList<VideoCategoryBean> videoCategoryBeans = new ArrayList<>();
        videoCategoryBeans.add(sortNewest);
        videoCategoryBeans.add(sortHot);
        adapterSort.clear();
        adapterSort.addData(videoCategoryBeans);
    }

    private void initVideoTag() {
        HashMap<String, Object> params = new HashMap<>();
        // Tags are fetched as the children of fixed parent id 2039.
        params.put("parent_id", 2039);
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.GET_CHILD_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> tagResult = response.get();
                if (tagResult.getStatus() == 1) {
                    ArrayList<SortItem> sortItems = tagResult.getDs();
                    // A missing list becomes empty, so the "全部标签" chip still appears alone.
                    if (sortItems == null) {
                        sortItems = new ArrayList<>();
                    }
                    SortItem sortItemAll = new SortItem();
                    sortItemAll.setChecked(true);
                    sortItemAll.setItem("全部标签");
                    // The catch-all chip goes first and starts checked, matching the empty tag in
                    // mParams.
                    sortItems.add(0, sortItemAll);
                    adapterVideoTag.clear();
                    adapterVideoTag.addData(sortItems);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.searchIv:
                // Opens search with a fade; mContext is cast to Activity to set the transition.
                startActivity(new Intent(mContext, VideoSearchActivity.class));
                ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
        }
    }

    /**
     * Loads the category chips and marks the one matching the "keyId" extra. Despite its name,
     * notFind becomes true when a match is found. The "全部" chip (id "0") is selected only when
     * nothing matched. For example, keyId "5" and categories 3 and 5 select category 5 and leave
     * "全部" unselected. Tapping "全部" later puts "0" into category_id.
     */
    private void initVideoCategroy() {
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.GET_VIDEO_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<VideoCategoryBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<VideoCategoryBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideoCategoryBean>>> response) {
                BaseResult<ArrayList<VideoCategoryBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<VideoCategoryBean> categoryBeans = result.getDs();
                    if (categoryBeans == null) {
                        categoryBeans = new ArrayList<>();
                    }
                    VideoCategoryBean sortItemAll = new VideoCategoryBean();
                    sortItemAll.setTitle("全部");
                    sortItemAll.setId("0");
                    boolean notFind = false;
                    for (VideoCategoryBean categoryBean : categoryBeans) {
                        if(categoryBean.getId().equals(getIntent().getStringExtra("keyId"))) {
                            categoryBean.setSelected(true);
                            notFind=true;
                        }
                    }
                    if(!notFind) {
                        sortItemAll.setSelected(true);
                    }
                    // The catch-all chip is added after the loop, so it never takes part in the
                    // keyId match.
                    categoryBeans.add(0, sortItemAll);

                    adapterCategory.clear();
                    adapterCategory.addData(categoryBeans);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideoCategoryBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Sends the current mParams and merges the reply into the grid, using mCurrentPageindex to
     * decide between replace and append.
     */
    private void loadVideoList() {
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.GET_VIDEO_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<VideoBean>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<VideoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                BaseResult<ArrayList<VideoBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<VideoBean> modelBeans = result.getDs();
                    if (modelBeans == null) {
                        modelBeans = new ArrayList<>();
                    }
                    // Page 1 replaces the grid and later pages append. Because of this, every
                    // filter change must reset the page counter first.
                    if (mCurrentPageindex == 1) {
                        videoAdapter.clear();
                    }
                    videoAdapter.addData(modelBeans);

                    // A short page means the end of the list. With 95 videos, pages of 40, 40 and
                    // 15 arrive, and the third turns load-more off. A list of exactly 80 keeps
                    // load-more on until an empty page comes back.
                    if (modelBeans.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // A non-success status on a later page steps the counter back. The next
                    // load-more increments it and writes the same page number into mParams again.
                    mCurrentPageindex--;
                }
                // The request may come from refresh, load-more or a chip tap; calling both stops
                // whichever indicator is running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                // On failure a load-more page counter is rolled back, so the next attempt asks for
                // the same page again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex = mCurrentPageindex - 1;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Every request here passes its own anonymous listener; these inherited callbacks do nothing.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
