/*
 * Builds a video home screen with two ad banners and three two-column video grids (Tuijian,
 * Intrist/Xihuan and hot), each filled from a POST request to the video-list endpoint. initData
 * resets the paging maps, then asks for banners and all three lists; each list response replaces
 * its adapter's contents, and list responses also end pull-to-refresh and stop the rotating icon.
 * The change and refresh buttons advance a list's page index and reload only that list. The page
 * indexes and parameter maps are shared state, written by clicks, by initData and by list
 * responses.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.VideoDetailActivity;
import com.solbevel.youcai.activity.VideoListActivity;
import com.solbevel.youcai.activity.VideoListMoreActivity;
import com.solbevel.youcai.adapter.VideoAdapter;
import com.solbevel.youcai.adapter.VideoListIntrisAdapter;
import com.solbevel.youcai.adapter.VideoListTuijianAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.base.DefaultBannerHolderMarginCreateor;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.VideoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.GridDecorationVideo;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoFragment extends BaseFragment implements View.OnClickListener {

    private MZBannerView<HomeBanner> bannerTop;
    private MZBannerView<HomeBanner> bannerMiddle;
    /**
     * Page numbers sent as pageindex for the first two lists; they start at 1, each change click
     * adds one, and a short response sets them to 0.
     */
    private int currentIndexTuijian=1,currentIndexXihuan=1;
    private VideoListTuijianAdapter tuijianVideoAdapter;
    private VideoListIntrisAdapter intrsVideoAdapter;
    private VideoAdapter hotVideoAdapter;
    /**
     * Created in initData and reused by every later request for lists 1 and 2, so onClick needs
     * initData to have run first or put() hits a null map.
     */
    private HashMap<String,Object> paramsTuijian,paramsXihuan;
    /**
     * One Animation instance serves both refresh icons, so any list response, success or failure,
     * cancels whichever icon is spinning.
     */
    private Animation refreshTuijianIvAnimation;
    private ImageView refreshTuijianIv,refreshXihuanIv;
    private SmartRefreshLayout smartRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment container.
        return inflater.inflate(R.layout.fragment_video,container,false);
    }

    @Override
    protected void initView(View view) {
        refreshTuijianIvAnimation= AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
        refreshTuijianIv=(ImageView)view.findViewById(R.id.refreshTuijianIv);
        refreshXihuanIv=(ImageView)view.findViewById(R.id.refreshXihuanIv);
        smartRefresh=(SmartRefreshLayout)view.findViewById(R.id.smartRefresh);
        // A pull-to-refresh reruns the whole load: banners plus all three lists.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        bannerTop=(MZBannerView)view.findViewById(R.id.bannerTop);
        bannerMiddle=(MZBannerView)view.findViewById(R.id.bannerMiddle);

        RecyclerView recyclerViewTuijian = (RecyclerView)view.findViewById(R.id.recyclerTuijian);
        // Two columns with 10dp spacing; the hot grid below uses the same setup.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        recyclerViewTuijian.setLayoutManager(gridLayoutManager);
        recyclerViewTuijian.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dpToPxInt(mContext, 10),true));
        tuijianVideoAdapter = new VideoListTuijianAdapter(mContext);
        recyclerViewTuijian.setAdapter(tuijianVideoAdapter);

        RecyclerView recyclerViewIntrist = (RecyclerView) view.findViewById(R.id.recyclerIntrist);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        // first item spans the full width
        gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerViewIntrist.setLayoutManager(gridLayoutManager2);
        recyclerViewIntrist.addItemDecoration(new GridDecorationVideo(mContext, ScreenUtils.dpToPxInt(mContext, 10)));
        intrsVideoAdapter = new VideoListIntrisAdapter(mContext);
        recyclerViewIntrist.setAdapter(intrsVideoAdapter);


        RecyclerView recyclerViewHotVideo = (RecyclerView)view.findViewById(R.id.recyclerHotVideo);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        recyclerViewHotVideo.setLayoutManager(gridLayoutManager3);
        recyclerViewHotVideo.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dpToPxInt(mContext, 10),true));
        hotVideoAdapter = new VideoAdapter(mContext);
        // Only the hot grid gets a click handler here; it opens the detail screen with the video's
        // id as keyId.
        hotVideoAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<VideoBean>() {
            @Override
            public void onItemClick(View view, VideoBean videoBean) {
                mContext.startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("keyId",videoBean.getId()));
            }
        });
        recyclerViewHotVideo.setAdapter(hotVideoAdapter);
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.moreTuijianRl).setOnClickListener(this);
        view.findViewById(R.id.moreXihuanRl).setOnClickListener(this);
        view.findViewById(R.id.changeTuijianRl).setOnClickListener(this);
        view.findViewById(R.id.refreshXihuanRl).setOnClickListener(this);
        view.findViewById(R.id.moreTuijianTv).setOnClickListener(this);
        view.findViewById(R.id.moreXihuanTv).setOnClickListener(this);
        view.findViewById(R.id.moreReboTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeTuijianRl:
                // Example: index 1 becomes 2, the map's pageindex is overwritten with 2, and list
                // 1 is requested with it.
                refreshTuijianIv.startAnimation(refreshTuijianIvAnimation);
                currentIndexTuijian++;
                paramsTuijian.put("pageindex",currentIndexTuijian);
                loadVideoList(1);
                break;
            case R.id.refreshXihuanRl:
                // Same paging step for the second list, spinning its own icon with the shared
                // animation.
                refreshXihuanIv.startAnimation(refreshTuijianIvAnimation);
                currentIndexXihuan++;
                paramsXihuan.put("pageindex",currentIndexXihuan);
                loadVideoList(2);
                break;
            // Both "more" rows open the same plain list screen with no extras.
            case R.id.moreTuijianRl:
            case R.id.moreXihuanRl:
                startActivity(new Intent(mContext, VideoListActivity.class));
                break;
            case R.id.moreTuijianTv:
                // KEY_TAG_ID 1, 2 and 3 match the list_type values that loadVideoList uses for the
                // three grids, each paired with its section title.
                startActivity(new Intent(mContext, VideoListMoreActivity.class).putExtra("keyType",0).putExtra("KEY_TAG_ID",1).putExtra("title","今日推荐"));
                break;
            case R.id.moreXihuanTv:
                startActivity(new Intent(mContext, VideoListMoreActivity.class).putExtra("keyType",0).putExtra("KEY_TAG_ID",2).putExtra("title","猜你喜欢"));
                break;
            case R.id.moreReboTv:
                startActivity(new Intent(mContext, VideoListMoreActivity.class).putExtra("keyType",0).putExtra("KEY_TAG_ID",3).putExtra("title","热播"));
                break;
        }
    }

    @Override
    protected void initData() {
        // New maps each time, so no list_type key from earlier calls survives; loadVideoList adds
        // it again.
        paramsTuijian = new HashMap<>();
        // Pull-to-refresh calls initData again. The maps are rebuilt from the current page
        // indexes, so a refresh reloads the page the user is on instead of returning to page 1.
        // After a short page the index is 0, and the refresh loads page 1.
        if(currentIndexTuijian<1)currentIndexTuijian=1;
        paramsTuijian.put("pageindex",currentIndexTuijian);
        // Page size 6 for list 1 and 7 for list 2; onSucceed compares the result length with these
        // same numbers.
        paramsTuijian.put("pagesize",6);

        paramsXihuan=new HashMap<>();
        if(currentIndexXihuan<1)currentIndexXihuan=1;
        paramsXihuan.put("pageindex",currentIndexXihuan);
        paramsXihuan.put("pagesize",7);

        // The four requests are queued independently, so their responses may arrive in any order.
        initBanner();
        loadVideoList(1);
        loadVideoList(2);
        loadVideoList(3);

    }

    private void loadVideoList(final int listType) {
        // The response body is parsed as a BaseResult holding a list of VideoBean.
        Type dataType = new TypeToken<BaseResult<ArrayList<VideoBean>>>(){}.getType();
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_VIDEO_LIST, RequestMethod.POST,dataType);
        // list_type is written into the shared map on every call; the map also keeps the pageindex
        // last set by onClick or initData.
        if(listType==1) {
            paramsTuijian.put("list_type", listType);
            request.addEncryptMap(paramsTuijian);
        }else if(listType==2){
            paramsXihuan.put("list_type",listType);
            request.addEncryptMap(paramsXihuan);
        }else{
            // The hot list always asks for page 1 with three items and never pages.
            HashMap<String,Object> params=new HashMap<>();
            params.put("list_type",listType);
            params.put("pageindex",1);
            params.put("pagesize",3);
            request.addEncryptMap(params);
        }
        HttpServer.getInstance().addRequest(mContext,0,request, new RequestListener<BaseResult<ArrayList<VideoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                // Each of the three list responses calls finishRefresh, so the first one to arrive
                // ends the refresh gesture.
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<VideoBean>> baseResult = response.get();
                // Only status 1 changes the adapters; any other status keeps the old items on
                // screen.
                if(baseResult.getStatus()==1){
                    ArrayList<VideoBean> videoList = baseResult.getDs();
                    // A null list is treated as empty, which clears that grid.
                    if(videoList==null)videoList=new ArrayList<>();
                    // a short page means the end was reached, so the next change starts over
                    if(listType==1){
                        // Example: 4 items on a page of 6 sets the index to 0; the next change
                        // click makes it 1.
                        if(videoList.size()<6)currentIndexTuijian=0;
                        tuijianVideoAdapter.clear();
                        tuijianVideoAdapter.addData(videoList);
                    }else if(listType==2){
                        if(videoList.size()<7)currentIndexXihuan=0;
                        intrsVideoAdapter.clear();
                        intrsVideoAdapter.addData(videoList);
                    }else if(listType==3){
                        // The hot list has no paging state to update.
                        hotVideoAdapter.clear();
                        hotVideoAdapter.addData(videoList);
                    }
                }
                refreshTuijianIvAnimation.cancel();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                // On failure the adapters and page indexes stay as they were.
                smartRefresh.finishRefresh();
                refreshTuijianIvAnimation.cancel();
            }
        },true,false);
    }

    /**
     * Created once on the first initBanner call and then reused; each successful non-empty
     * response clears and refills them.
     */
    private ArrayList<HomeBanner> topBannerList,middleBannerList;
    private void initBanner() {
        HashMap<String,Object> params=new HashMap<>();
        // Both banner places are fetched in one request, and the result is split by place below.
        params.put("places","53,54");

        if(topBannerList==null&&middleBannerList==null){
            topBannerList=new ArrayList<>();
            middleBannerList=new ArrayList<>();
        }

        Type dataType = new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType();
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST,dataType);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext,0,request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if(baseResult.getStatus()==1){
                    ArrayList<HomeBanner> ds = baseResult.getDs();
                    // An empty or null result returns before clearing, so banners from an earlier
                    // load stay.
                    if(ds==null||ds.size()<=0)return;
                    topBannerList.clear();
                    middleBannerList.clear();
                    for(HomeBanner mode:ds){
                        // Place 53 goes to the top banner; every other place, not only 54, goes to
                        // the middle one.
                        if(mode.getPlace()==53){
                            topBannerList.add(mode);
                        }else{
                            middleBannerList.add(mode);
                        }
                    }

                    if(topBannerList!=null&&topBannerList.size()>0){
                        // With fewer than three top items the first is appended once: 1 item
                        // becomes 2, and 2 items become 3.
                        if(topBannerList.size()<3){
                            topBannerList.add(topBannerList.get(0));
                        }
                        bannerTop.setPages(topBannerList, new DefaultBannerHolderMarginCreateor());
                        bannerTop.start();
                    }
                    if(middleBannerList!=null&&middleBannerList.size()>0){
                        // The middle banner uses the holder without margins and gets no padding to
                        // a minimum count.
                        bannerMiddle.setPages(middleBannerList, new DefaultBannerHolderCreateor());
                        bannerMiddle.start();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        },true,false);
    }

}
