/*
 * Shows one video category as a stack of sections fetched from the server. The category id from
 * the fragment arguments is posted to the GET_VIDEO_ONLINE_PAGE endpoint. Each returned page bean
 * becomes either a banner adapter, or a title adapter followed by a two-column grid adapter, all
 * chained into one vlayout DelegateAdapter. initView creates the RecyclerView, the delegate
 * adapter and the refresh layout that loadVideoData later fills and stops, and initData builds the
 * request parameters and makes the first load. Each pull-to-refresh repeats the same request and
 * rebuilds every section from scratch.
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
import com.solbevel.youcai.activity.MeetingLivingActivity;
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

public class OnLineVideoCategoryFragment extends BaseFragment {
    /**
     * Parent adapter holding the per-section sub-adapters; it is cleared and refilled on every
     * successful load.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * Counter handed out as the view type of each new sub-adapter. It is only incremented and
     * never reset, so types keep rising across refreshes. For example, a first load with one
     * banner section and one normal section uses 1, 2 and 3, and a refresh returning the same data
     * uses 4, 5 and 6.
     */
    private int viewType;
    /**
     * Request body holding category_id; it is built once in initData and reused by every refresh.
     */
    private HashMap<String, Object> params;
    private SmartRefreshLayout smartRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_category, container, false);
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        // A dedicated pool is set on this RecyclerView. setMaxRecycledViews raises the limit for
        // view type 0 to 20 held views, and other types keep the pool default.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        // The second argument asks vlayout to keep the item types that the sub-adapters report.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        smartRefresh = rootView.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling down reruns the same category request. The request listener calls
                // finishRefresh on both success and failure, so the spinner stops either way.
                loadVideoData();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Without arguments no params map is made and no first load happens.
        if (arguments != null) {
            params = new HashMap<>();
            String categoryId = arguments.getString("keyId");
            params.put("category_id", categoryId);
            loadVideoData();
        }
    }

    private void loadVideoData() {
        // The TypeToken carries the full generic type, so the reply is parsed into a BaseResult
        // wrapping a list of page beans.
        RequestJavaBean<BaseResult<ArrayList<VideoPageBean>>> request = new RequestJavaBean<>(UrlConstants.GET_VIDEO_ONLINE_PAGE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<VideoPageBean>>>() {}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<VideoPageBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideoPageBean>>> response) {
                // Stops the refresh spinner first, so it ends even when the status check below
                // rejects the result.
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<VideoPageBean>> result = response.get();
                // Only status 1 replaces the content; any other status leaves the sections from
                // the previous load on screen.
                if (result.getStatus() == 1) {
                    ArrayList<VideoPageBean> dataList = result.getDs();
                    // A null list is treated as empty, so a successful reply with no data clears
                    // the page to nothing.
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // Drops every previous section before the new ones are added, so refreshes do
                    // not stack sections on top of old ones.
                    delegateAdapter.clear();
                    for (VideoPageBean pageBean : dataList) {
                        // A page bean with is_banner equal to 1 becomes a single banner row built
                        // from its video list. Any other value becomes a title row followed by a
                        // grid of its videos.
                        if (pageBean.getIs_banner() == 1) {
                            BannerVideoAdapter videoAdapter = new BannerVideoAdapter(mContext, 160, ++viewType);
                            videoAdapter.setVideoType(1);
                            videoAdapter.addData(new BannerVideoContainerBean(pageBean.getVideo_list()));
                            delegateAdapter.addAdapter(videoAdapter);
                        } else {
                            HomeTitleAdapter titleAdapter = new HomeTitleAdapter(mContext, ++viewType);
                            titleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
                                @Override
                                public void onChildViewClick(View childView, Object action) {
                                    // Only taps on the title's right-hand text open the
                                    // more-videos screen. It passes keyType 1 along with this
                                    // section's category id and title, taken from the captured
                                    // pageBean.
                                    if (childView.getId() == R.id.rightTv) {
                                        startActivity(new Intent(mContext, VideoListMoreActivity.class).putExtra("keyType", 1).putExtra("category", pageBean.getCategory_id()).putExtra("title", pageBean.getCategory_title()));
                                    }
                                }
                            });
                            // The title row gets the section title, a fixed right-hand label and
                            // the fixed text colours shown here.
                            titleAdapter.addData(new HomeTitleBean(pageBean.getCategory_title(), "#333333", "更多", "#999999"));
                            delegateAdapter.addAdapter(titleAdapter);

                            // Two columns on a white background, with 10dp gaps between cells and
                            // 10dp padding on the left and right.
                            GridLayoutHelper gridHelper = new GridLayoutHelper(2);
                            gridHelper.setBgColor(Color.parseColor("#ffffff"));
                            gridHelper.setHGap(ScreenUtils.dpToPxInt(mContext, 10.0F));
                            gridHelper.setVGap(ScreenUtils.dpToPxInt(mContext, 10.0F));
                            gridHelper.setPaddingLeft(ScreenUtils.dpToPxInt(mContext, 10.0F));
                            gridHelper.setPaddingRight(ScreenUtils.dpToPxInt(mContext, 10.0F));
                            gridHelper.setAutoExpand(false);
                            VideoAdapter videoAdapter = new VideoAdapter(mContext, ++viewType, gridHelper);
                            videoAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<VideoBean>() {
                                @Override
                                public void onItemClick(View view, VideoBean bean) {
                                    // Tapping a video opens MeetingLivingActivity with the video's
                                    // activity id, converted to a string, under keyId.
                                    startActivity(new Intent(mContext, MeetingLivingActivity.class).putExtra("keyId",bean.getActivity_id()+""));
                                }
                            });
                            videoAdapter.addData(pageBean.getVideo_list());
                            delegateAdapter.addAdapter(videoAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideoPageBean>>> response) {
                // On failure only the spinner is stopped; the current sections stay as they were.
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    @Override
    protected void bindEvent(View rootView) {

    }

    /**
     * Stores categoryId under keyId, the same key initData reads back.
     */
    public static OnLineVideoCategoryFragment create(String categoryId) {
        OnLineVideoCategoryFragment fragment = new OnLineVideoCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
