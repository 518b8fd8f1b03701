/*
 * Builds a video category page from the sections that the server returns for one category id.
 * initData takes the id from the arguments and loads the page, and pull-to-refresh loads it again
 * with the same params. Each successful response clears the DelegateAdapter and rebuilds it
 * section by section. A banner section becomes one banner adapter. Any other section becomes a
 * title row with a "more" link plus a two-column video grid. viewType is a running counter that
 * gives each new sub-adapter its own number.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.VideoDetailActivity;
import com.solbevel.youcai.activity.VideoListMoreActivity;
import com.solbevel.youcai.adapter.BannerVideoAdapter;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.VideoAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BannerVideoContainerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.VideoBean;
import com.solbevel.youcai.bean.VideoPageBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频分类页
 */
public class VideoCategoryFragment extends BaseFragment {
    private DelegateAdapter delegateAdapter;
    /**
     * Holds category_id. It is only created when the fragment has arguments, and every request,
     * refreshes included, sends it.
     */
    private HashMap<String, Object> params;
    /**
     * Incremented once per sub-adapter and never reset, so each refresh continues the numbering.
     * Example: one banner section and one regular section use 1, 2 and 3, and the next refresh
     * starts at 4.
     */
    private int viewType;
    private SmartRefreshLayout smartRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_category, container, false);
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Only view type 0 gets the larger pool of 20 recycled views.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh repeats the initial request with the same params.
                loadVideoData();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // With no arguments, nothing is loaded and params stays null.
        if(bundle != null) {
            params = new HashMap<>();
            String keyId = bundle.getString("keyId");
            params.put("category_id", keyId);
            loadVideoData();
        }


    }

    @Override
    protected void bindEvent(View view) {

    }

    private void loadVideoData(){
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<VideoPageBean>>>(UrlConstants.GET_VIDEO_PAGE, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<VideoPageBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<VideoPageBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideoPageBean>>> response) {
                // The refresh indicator is finished on both success and failure, so a pull never
                // leaves it spinning.
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<VideoPageBean>> obj = response.get();
                if(obj.getStatus()==1){
                    // Clears before rebuilding, so a refresh replaces the sections rather than
                    // appending them.
                    delegateAdapter.clear();
                    for(VideoPageBean pageBean : obj.getDs()){
                        // is_banner 1 shows the section's whole video list as one banner item.
                        // Other sections use the title and grid path.
                        if(pageBean.getIs_banner()==1){
                            BannerVideoAdapter bannerAd = new BannerVideoAdapter(mContext, 160, ++viewType);
                            BannerVideoContainerBean bannerBean = new BannerVideoContainerBean(pageBean.getVideo_list());
                            bannerAd.addData(bannerBean);
                            delegateAdapter.addAdapter(bannerAd);
                        }else{
                            HomeTitleAdapter titleAdapter = new HomeTitleAdapter(mContext, ++viewType);
                            // Only taps on rightTv open the "more" list. The pageBean captured
                            // here is this section's own, so each title row opens its own
                            // category.
                            titleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
                                @Override
                                public void onChildViewClick(View view, Object bean) {
                                    if (view.getId()==R.id.rightTv){
                                        startActivity(new Intent(mContext, VideoListMoreActivity.class).putExtra("keyType", 0)
                                                .putExtra("category", pageBean.getCategory_id())
                                                .putExtra("title", pageBean.getCategory_title()));
                                    }
                                }
                            });
                            // The title is drawn in dark grey and the "more" link in light grey.
                            titleAdapter.addData(new HomeTitleBean(pageBean.getCategory_title(), "#333333", "更多", "#999999"));
                            delegateAdapter.addAdapter(titleAdapter);

                            // Two columns on white, with 10dp gaps and side padding converted to
                            // pixels for the current screen.
                            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                            gridLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
                            //设置子元素之间的水平间距
                            gridLayoutHelper.setHGap(ScreenUtils.dpToPxInt(mContext,10));
                            //设置子元素之间的垂直间距
                            gridLayoutHelper.setVGap(ScreenUtils.dpToPxInt(mContext,10));
                            //设置padding
                            gridLayoutHelper.setPaddingLeft(ScreenUtils.dpToPxInt(mContext,10));
                            gridLayoutHelper.setPaddingRight(ScreenUtils.dpToPxInt(mContext,10));
                            //是否自动填充空间
                            gridLayoutHelper.setAutoExpand(false);
                            VideoAdapter videoAd = new VideoAdapter(mContext, ++viewType, gridLayoutHelper);
                            videoAd.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<VideoBean>() {
                                @Override
                                public void onItemClick(View view, VideoBean bean) {
                                    // The detail screen receives only the video id.
                                    startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("keyId", bean.getId()));
                                }
                            });
                            videoAd.addData(pageBean.getVideo_list());
                            delegateAdapter.addAdapter(videoAd);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideoPageBean>>> response) {
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    /**
     * The keyId stored here is read back in initData as the category_id parameter.
     */
    public static VideoCategoryFragment create(String keyId){
        VideoCategoryFragment fragment = new VideoCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyId", keyId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
