/*
 * Builds a course video detail screen from one detail request: when it succeeds, section adapters
 * are appended in order to a single vlayout DelegateAdapter. The sections are a header for the
 * current video, a video picker, course info, a "guess you like" list, a recommended list with a
 * refresh button, and related reports. mCourseVideo is the video currently chosen, and
 * bindCurrentVideo sets it first so that the favourite status lookup, the view report and the
 * header refresh all read it. Share and favourite actions act on the same object, so they do
 * nothing until a video has been bound. The refresh button pages only the recommended list by
 * bumping a page index kept in paramsRef.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.IndustryResearchAdapter;
import com.solbevel.youcai.adapter.RefreshItemAdapter;
import com.solbevel.youcai.adapter.XueyuanAdapter;
import com.solbevel.youcai.adapter.XueyuanCouseInfoAdapter;
import com.solbevel.youcai.adapter.XueyuanDetailHeaderAdapter;
import com.solbevel.youcai.adapter.XueyuanVideoAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CourseVideo;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.ShouchangStatuBean;
import com.solbevel.youcai.bean.XueyuanDetailBean;
import com.solbevel.youcai.bean.XueyuanVideoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 学院视频详情
 */
public class XueyuanDetailActivity extends BaseActivity {
    /**
     * Shared parent adapter; loadDetail appends every section adapter to it, so sections appear
     * top to bottom in the order they are added there.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * Currently selected video; null until loadDetail binds the first entry, which is why
     * onResume, share, favourite and the "more" links check it before use.
     */
    private CourseVideo mCourseVideo;
    /**
     * Created in loadDetail before bindCurrentVideo runs, because bindCurrentVideo and the
     * favourite callbacks call changeData on it.
     */
    private XueyuanDetailHeaderAdapter headerAdapter;
    /**
     * Counter handing each section adapter its own view type: starting from 0 the header gets 1,
     * the video picker 2, course info 3, and so on up to 10 for the reports list.
     */
    private int viewType;
    /**
     * Parameters for refreshTuijian: the video id from the intent plus a pageindex that is added
     * on the first refresh tap and then overwritten on each later tap.
     */
    private HashMap<String, Object> paramsRef;
    private XueyuanAdapter videoTuijianAdapter;
    /**
     * Page last requested for recommendations; the first refresh tap sends 2, and it is set back
     * to 1 when a page comes back empty.
     */
    private int currentPageindex =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xueyuan_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext,findViewById(R.id.toolbarFl));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows up to 20 recycled views of view type 0 to be kept in this pool.
        viewPool.setMaxRecycledViews(0, 20);
        //设置适配器
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        // All three toolbar icons are handled by onClickEvent through this listener.
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
        findViewById(R.id.rightIvCurrent).setOnClickListener(this);
        findViewById(R.id.rightLeftIvCurrent).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        paramsRef = new HashMap<>();
        // Id comes from the "keyId" extra and is 0 when the extra is missing; loadDetail reads the
        // same extra.
        paramsRef.put("id",getIntent().getIntExtra("keyId",0));
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the heart icon on return from another screen, such as after logging in; on the
        // first resume no video is bound yet, so the first lookup comes from bindCurrentVideo
        // instead.
        if (NewMaterialApplication.getInstance().getUserInfo()!=null && mCourseVideo!=null){
            getShouchangStatus();
        }
    }

    private void getShouchangStatus() {
        // The Gson TypeToken keeps the generic type so the body parses into
        // BaseResult<ShouchangStatuBean> rather than a raw map.
        RequestJavaBean<BaseResult<ShouchangStatuBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_SHOUCHANG_STATUS, RequestMethod.POST, new TypeToken<BaseResult<ShouchangStatuBean>>(){}.getType());
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("article_id",mCourseVideo.getId());
        // Status, add and remove requests all send favourite_type 3 with the current video id.
        hashMap.put("favourite_type",3);
        requestJavaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ShouchangStatuBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ShouchangStatuBean>> response) {
                BaseResult<ShouchangStatuBean> baseResult = response.get();
                // Only status 1 counts as success; any other status, and onFailed, leave the icon
                // and flag unchanged.
                if (baseResult.getStatus() == 1){
                    ShouchangStatuBean ds = baseResult.getDs();
                    if (mCourseVideo!=null){
                        // Syncing the local flag lets the heart click pick add or remove
                        // correctly; a status of 1 shows the red heart and anything else shows the
                        // white one.
                        mCourseVideo.setCollection_status(ds.getFavourite_status());
                        if (ds.getFavourite_status()==1){
                            ((ImageView) findViewById(R.id.rightLeftIvCurrent)).setImageResource(R.drawable.xin_red);
                        } else {
                            ((ImageView) findViewById(R.id.rightLeftIvCurrent)).setImageResource(R.drawable.xin_white);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ShouchangStatuBean>> response) {

            }
        },true,true);
    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.backIvCurrent:
                finish();
                break;
            case R.id.rightIvCurrent:
                // Sharing needs a bound video: it sends a fixed channel label and the video id,
                // then files a type 3 report.
                if (mCourseVideo !=null){
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("channel",new String("线上商学院视频详情页"));
                    hashMap.put("category",mCourseVideo.getId());
                    ShareUtils.getInstance(mContext).shareListCommon(hashMap);
                    reportData(3);
                }
                break;
            case R.id.rightLeftIvCurrent:
                // When checkLogin returns false nothing happens; otherwise a flag of 1 removes the
                // favourite and any other value adds it.
                if (LoginUtils.checkLogin(mContext) && mCourseVideo!=null){
                    if (mCourseVideo.getCollection_status()==1){
                        removeFocuse();
                    }else {
                        addFocuse();
                    }
                }
                break;
        }

    }

    private void addFocuse() {
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.FAVOUR_ADD, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("article_id", mCourseVideo.getId());
        stringObjectHashMap.put("favourite_type", 3);
        requestJavaBean.addEncryptMap(stringObjectHashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1){
                    // The flag and count change only after the server accepts, e.g. a count of 5
                    // becomes 6, and changeData redraws the header so the shown count matches.
                    mCourseVideo.setCollection_status(1);
                    mCourseVideo.setCollection(mCourseVideo.getCollection() + 1);
                    ((ImageView) findViewById(R.id.rightLeftIvCurrent)).setImageResource(R.drawable.xin_red);
                    headerAdapter.changeData(mCourseVideo);
                    // Adding files a type 4 report; removing files no report.
                    reportData(4);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);
    }


    private void removeFocuse() {
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("article_id", mCourseVideo.getId());
        stringObjectHashMap.put("favourite_type", 3);
        requestJavaBean.addEncryptMap(stringObjectHashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1){
                    // Mirrors addFocuse: the flag goes to 0 and a count of 6 drops to 5 before the
                    // header is redrawn.
                    mCourseVideo.setCollection_status(0);
                    mCourseVideo.setCollection(mCourseVideo.getCollection() - 1);
                    headerAdapter.changeData(mCourseVideo);
                    ((ImageView) findViewById(R.id.rightLeftIvCurrent)).setImageResource(R.drawable.xin_white);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);
    }

    private void loadDetail() {
        RequestJavaBean<BaseResult<XueyuanDetailBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_XUEYUAN_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<XueyuanDetailBean>>(){}.getType());
        HashMap<String, Object> hashMap = new HashMap<>();
        // Uses the same "keyId" extra as paramsRef, so the detail and the recommendation pages
        // refer to one id.
        hashMap.put("id",getIntent().getIntExtra("keyId",0));
        requestJavaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<XueyuanDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<XueyuanDetailBean>> response) {
                BaseResult<XueyuanDetailBean> baseResult = response.get();
                // No section is added unless status is 1, so the list stays empty when the request
                // fails.
                if (baseResult.getStatus() == 1){
                    XueyuanDetailBean ds = baseResult.getDs();
                    //子viewtype
                    viewType++;
                    headerAdapter = new XueyuanDetailHeaderAdapter(mContext,viewType);
                    // The header must be registered before bindCurrentVideo below calls changeData
                    // on it.
                    delegateAdapter.addAdapter(headerAdapter);
                    ArrayList<CourseVideo> course_videos = ds.getCourse_videos();
                    // The first video is marked checked and bound; if the list is null or empty,
                    // mCourseVideo stays null and share, favourite and the "more" links stay
                    // inactive.
                    if (course_videos!=null && course_videos.size()>0){
                        CourseVideo checkedObject = course_videos.get(0);
                        checkedObject.setChecked(true);
                        bindCurrentVideo(checkedObject);
                    }
                    LinearLayoutHelper videoHelper = new LinearLayoutHelper();
                    videoHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext,10));
                    XueyuanVideoAdapter videoAdapter = new XueyuanVideoAdapter(mContext,++viewType,videoHelper);
                    // Picking another video rebinds it, which repeats the status lookup, sends a
                    // type 2 report and redraws the header.
                    videoAdapter.setVideoChangeListener(new XueyuanVideoAdapter.VideoChangeListener() {
                        @Override
                        public void onVideoChange(CourseVideo courseVideo) {
                            bindCurrentVideo(courseVideo);
                        }
                    });
                    // The picker receives the whole detail object rather than just the video list.
                    videoAdapter.addData(ds);
                    delegateAdapter.addAdapter(videoAdapter);
                    /**课程简介*/
                    LinearLayoutHelper horizontalItemHelper = new LinearLayoutHelper();
                    horizontalItemHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext,10));
                    XueyuanCouseInfoAdapter xueyuanCouseInfoAdapter = new XueyuanCouseInfoAdapter(mContext, ++viewType,horizontalItemHelper);
                    xueyuanCouseInfoAdapter.addData(ds.getCourse_info());
                    delegateAdapter.addAdapter(xueyuanCouseInfoAdapter);

                    /**猜你喜欢 头部*/
                    HomeTitleAdapter homeTitleAdapter2 = new HomeTitleAdapter(mContext,++viewType);
                    homeTitleAdapter2.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
                        @Override
                        public void onChildViewClick(View childView, Object data) {
                            //更多
                            if (mCourseVideo!=null){
                                // KEY_LIKE 1 marks the "guess you like" list; the recommended
                                // "more" link sends only keyId.
                                startActivity(new Intent(mContext,XueyuanVideoListActivity.class).putExtra("keyId",mCourseVideo.getId()).putExtra("KEY_LIKE",1));
                            }
                        }
                    });
                    homeTitleAdapter2.addData(new HomeTitleBean("猜你喜欢","#1A1A1A","更多","#999999"));
                    delegateAdapter.addAdapter(homeTitleAdapter2);

                    // The int given to LinearLayoutHelper sets the spacing between items.
                    LinearLayoutHelper gridHelper2 = new LinearLayoutHelper(2);
                    XueyuanAdapter videoGuessLikeAdapter = new XueyuanAdapter(mContext,++viewType,gridHelper2);
                    videoGuessLikeAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<XueyuanVideoBean>() {
                        @Override
                        public void onItemClick(View itemView, XueyuanVideoBean data) {
                            // Opens another instance of this screen for the tapped video, which
                            // loads its own detail.
                            startActivity(new Intent(mContext,XueyuanDetailActivity.class).putExtra("keyId",data.getId()));
                        }
                    });
                    videoGuessLikeAdapter.addData(ds.getGuess_like());
                    delegateAdapter.addAdapter(videoGuessLikeAdapter);

                    /**推荐视频*/
                    HomeTitleAdapter homeTitleAdapter3 = new HomeTitleAdapter(mContext,++viewType);
                    homeTitleAdapter3.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
                        @Override
                        public void onChildViewClick(View childView, Object data) {
                            //更多
                            if (mCourseVideo!=null){
                                startActivity(new Intent(mContext,XueyuanVideoListActivity.class).putExtra("keyId",mCourseVideo.getId()));
                            }
                        }
                    });
                    homeTitleAdapter3.addData(new HomeTitleBean("推荐视频","#1A1A1A","更多","#999999"));
                    delegateAdapter.addAdapter(homeTitleAdapter3);

                    LinearLayoutHelper gridHelper3 = new LinearLayoutHelper(2);
                    // Kept in a field because refreshTuijian later replaces this adapter's data.
                    videoTuijianAdapter = new XueyuanAdapter(mContext,++viewType,gridHelper3);
                    videoTuijianAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<XueyuanVideoBean>() {
                        @Override
                        public void onItemClick(View itemView, XueyuanVideoBean data) {
                            startActivity(new Intent(mContext,XueyuanDetailActivity.class).putExtra("keyId",data.getId()));
                        }
                    });
                    videoTuijianAdapter.addData(ds.getRecormend());
                    delegateAdapter.addAdapter(videoTuijianAdapter);

                    /**换一换按钮*/
                    RefreshItemAdapter refreshItemAdapter = new RefreshItemAdapter(mContext,++viewType);
                    refreshItemAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, Object data) {
                            // Each tap requests the next page, e.g. 2, then 3; paramsRef still
                            // carries the id put in by initData.
                            paramsRef.put("pageindex",++currentPageindex);
                            refreshTuijian();
                        }
                    });
                    // A single placeholder item makes the adapter render exactly one refresh
                    // button.
                    refreshItemAdapter.addData(new Object());
                    delegateAdapter.addAdapter(refreshItemAdapter);
                    /**推荐相关研报*/
                    HomeTitleAdapter homeTitleAdapter4 = new HomeTitleAdapter(mContext,++viewType);
                    homeTitleAdapter4.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
                        @Override
                        public void onChildViewClick(View childView, Object data) {
                            //更多
                            if (childView.getId()==R.id.rightTv && mCourseVideo!=null){
                                startActivity(new Intent(mContext,YanbaoListActivity.class).putExtra("rec_by_obs_id",""+mCourseVideo.getId()));
                            }
                        }
                    });
                    homeTitleAdapter4.addData(new HomeTitleBean("推荐相关研报","#1A1A1A","更多","#999999"));
                    delegateAdapter.addAdapter(homeTitleAdapter4);

                    LinearLayoutHelper homeKannanbaoHelper = new LinearLayoutHelper(1);
                    // The reports section gets a white background and 10dp below it, ending the
                    // page.
                    homeKannanbaoHelper.setBgColor(Color.parseColor("#ffffff"));
                    homeKannanbaoHelper.setMarginBottom(ScreenUtils.dpToPxInt(mContext,10));
                    IndustryResearchAdapter industryResearchAdapter = new IndustryResearchAdapter(mContext,++viewType,homeKannanbaoHelper);
                    industryResearchAdapter.addData(ds.getYanbao());
                    delegateAdapter.addAdapter(industryResearchAdapter);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<XueyuanDetailBean>> response) {

            }
        },true,true);
    }

    private void refreshTuijian() {
        RequestJavaBean<BaseResult<ArrayList<XueyuanVideoBean>>> request = new RequestJavaBean<>(UrlConstants.GET_COURSE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<XueyuanVideoBean>>>(){}.getType());
        // Sends the id together with the current pageindex.
        request.addEncryptMap(paramsRef);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<XueyuanVideoBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<XueyuanVideoBean>>> response) {
                BaseResult<ArrayList<XueyuanVideoBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1){
                    ArrayList<XueyuanVideoBean> ds = baseResult.getDs();
                    // A null list is treated as empty so the recommended list is cleared rather
                    // than left stale.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    videoTuijianAdapter.changeData(ds);
                    // An empty page sets the counter back to 1, so the next tap requests page 2
                    // again.
                    if (ds.size()==0){
                        currentPageindex = 1;
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<XueyuanVideoBean>>> response) {

            }
        },true,false);
    }

    private void bindCurrentVideo(CourseVideo courseVideo) {
        // mCourseVideo is set first because getShouchangStatus and reportData both read it.
        mCourseVideo = courseVideo;
        getShouchangStatus();
        // Every bind files a type 2 report, including the automatic bind of the first video.
        reportData(2);
        headerAdapter.changeData(courseVideo);
    }

    /**
     * Sends the report type with the current video id and ignores the response; callers must have
     * a non-null mCourseVideo, which share checks, bindCurrentVideo sets and the add-favourite
     * success path already relies on.
     */
    private void reportData(int tyopParam){
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.REPORT_DATA, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("report_type",tyopParam);
        hashMap.put("video",mCourseVideo.getId());
        requestJavaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int i, Response<BaseResult> response) {
            }

            @Override
            public void onFailed(int i, Response<BaseResult> response) {

            }
        },true,false);
    }
}
