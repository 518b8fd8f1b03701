/*
 * Shows the paginated comments of one course, identified by the "keyId" extra, with header tabs
 * that filter them as all, good, middle or bad and show a count for each. Every list request goes
 * through loadCommentList, which sends the shared mParams map (course id, page size 12, current
 * page and the selected data_type) and either replaces or extends the adapter depending on whether
 * the page is 1. Pull-to-refresh, the tabs, a return from the publish screen, a successful publish
 * and an UpDataPageEvent naming this class all reset to page 1 before reloading. Load-more raises
 * the page and steps it back on failure. Long-pressing one of the user's own comments offers
 * deletion, which adjusts the tab counts locally and then posts the event that reloads the list.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CailiaoDaxueCourseDetailCommentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueCoursePinglunBean;
import com.solbevel.youcai.bean.TopicGroupArticleDetailBean;
import com.solbevel.youcai.bean.TopicGroupDetailBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.TopicGroupArticleListFragment;
import com.solbevel.youcai.fragment.WeiboDiscoverFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 材料大学 - 课程详情 - 评论列表
 */

public class CailiaoDaxueCourseDetailAllRemarksActivity extends BaseActivity {
    /**
     * Page being shown, starting at 1; loadCommentList treats 1 as "replace the list" and anything
     * higher as "append", so every path that restarts the list sets it back to 1 and copies it
     * into mParams.
     */
    private int mCurrentPageIndex = 1;
    private SmartRefreshLayout smartRefresh;
    /**
     * Request parameters reused by every list load, created in initData; the refresh, load-more
     * and event handlers write "pageindex" into it, so they rely on initData having run before
     * they fire.
     */
    private HashMap<String,Object> mParams;
    private TextView tvPingjia;
    private TextView tvAllPingjia;
    private TextView tvHaoPing;
    private TextView tvZhongPing;
    private TextView tvChaPing;
    private TopicGroupArticleDetailBean mGroupArticleDetailBean;
    private String articleId;
    /**
     * Per-kind counts from the last successful list response, kept so that a deletion can
     * decrement one of them without another request.
     */
    private int haoPingNum;
    private int zhongPingNum;
    private int chaPingNum;
    private CailiaoDaxueCourseDetailCommentAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private View headerView;
    private int commentType;//评论类型  0 全部  1 好评  2 中评  3 差评
    /**
     * Request code for the publish screen; onActivityResult reloads only when this code comes
     * back.
     */
    private final int PINGJIA = 10;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_daxue_course_detail_all_remark);
    }

    @Override
    protected void initView() {
        // The course id is reused as the "id" list parameter, the adapter's article id, the share
        // category and the publish screen's "keyId".
        articleId = getIntent().getStringExtra("keyId");
        // The incoming "category" picks the first selected tab, defaulting to 0 (all).
        commentType = getIntent().getIntExtra("category",0);
        setStatusBarColor(R.color.white);
        setTitleText("全部评论");
        tvPingjia = (TextView) findViewById(R.id.tvPingjia);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the success callback clear the adapter, so a refresh
                // replaces the list rather than appending to it.
                mCurrentPageIndex = 1;
                mParams.put("pageindex",mCurrentPageIndex);
                loadCommentList();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; if the request fails or returns a non-1
                // status, the callbacks step it back. For example, going from 2 to 3 and failing
                // drops the index back to 2, so the next load-more asks for page 3 again.
                mCurrentPageIndex ++;
                mParams.put("pageindex",mCurrentPageIndex);
                loadCommentList();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CailiaoDaxueCourseDetailCommentAdapter(mContext);
        mAdapter.setArticleId(articleId);
        mAdapter.setOnRecyclerViewItemLongClickListener(new CailiaoDaxueCourseDetailCommentAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int position) {
                // Only the author may delete: the signed-in user's id string is compared with the
                // comment's user id converted to a string, and a long press on anyone else's
                // comment does nothing.
                if(NewMaterialApplication.getInstance().getUserInfo().getUser_id().equals(String.valueOf(mAdapter.getDatas().get(position).getUser().getUser_id()))) {
                    new MaterialDialog.Builder(mContext).content("是否删除当前评论?").negativeText("取消").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // position is the adapter index captured at long-press time;
                            // deleteComment uses it again to read the comment id and, after
                            // success, to update the counts and remove the row.
                            deleteComment(position);
                        }
                    }).show();
                }
            }
        });
        // The comment adapter is wrapped so the filter header scrolls with the list; the wrapper
        // is the adapter the RecyclerView holds.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        headerAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        // Must run after initHeaderView, because it styles the header's tab views; it highlights
        // the tab chosen by the "category" extra.
        initPingjiaState();
    }

    private View initHeaderView(){
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_topic_course_detail_pinglun,null);
        tvAllPingjia = headerView.findViewById(R.id.tvAllPingjia);
        tvHaoPing = headerView.findViewById(R.id.tvHaoPing);
        tvZhongPing = headerView.findViewById(R.id.tvZhongPing);
        tvChaPing = headerView.findViewById(R.id.tvChaPing);
        // All four tabs share the activity's click handling, which routes them through
        // onClickEvent by view id.
        tvAllPingjia.setOnClickListener(this);
        tvHaoPing.setOnClickListener(this);
        tvZhongPing.setOnClickListener(this);
        tvChaPing.setOnClickListener(this);
        return headerView;

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tvPingjia).setOnClickListener(this);
        // Events are observed on the Android main thread, since the reload they trigger ends by
        // updating the list and the refresh layout.
        add(RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
                // Events carry a target class name, and only those naming this class reload. That
                // includes the event this screen posts itself after a deletion.
                if(upDataPageEvent.getmClassName().equals(CailiaoDaxueCourseDetailAllRemarksActivity.class.getSimpleName())) {
                    //刷新列表
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex",mCurrentPageIndex);
                    loadCommentList();

                }
            }
        }, AndroidSchedulers.mainThread()));
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();

        mParams.put("id",articleId);
        // 12 per page; loadCommentList compares each page's size with the same 12 to decide
        // whether more pages exist, so both numbers must change together.
        mParams.put("pagesize",12);
        mParams.put("pageindex",mCurrentPageIndex);

        loadCommentList();

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.nav_right_button:
                // Share payload: a channel label plus the course id as category.
                HashMap<String, Object> map3 = new HashMap<String, Object>();
                map3.put("channel", "小组讨论");
                map3.put("category", articleId);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map3);
                break;
            case R.id.gotoGroupRl:
                // The group detail exists only once loadArticleDetail has succeeded; until then
                // this click does nothing.
                if(mGroupArticleDetailBean != null){
                    startActivity(new Intent(mContext,TopicGroupDetialActivity.class).putExtra("keyId",mGroupArticleDetailBean.getGroup_id()));
                }
                break;
            case R.id.tvPingjia:
                // The result comes back through onActivityResult with request code PINGJIA.
                startActivityForResult(new Intent(mContext,CailiaoDaxueCourseDetailFabuPingjiaActivity.class).putExtra("keyId",articleId),PINGJIA);
                break;

            case R.id.tvAllPingjia:
                getAllPingjia();
                break;
            case R.id.tvHaoPing:
                getHaoPing();
                break;
            case R.id.tvZhongPing:
                getZhongPing();
                break;
            case R.id.tvChaPing:
                getChaPing();
                break;
        }

    }

    /**
     * Each of the four tab handlers follows the same order: back to page 1, set commentType,
     * restyle the tabs, then load. The order matters because loadCommentList copies commentType
     * into data_type when it builds the request.
     */
    private void getChaPing() {
        mCurrentPageIndex = 1;
        mParams.put("pageindex",mCurrentPageIndex);
        commentType = 3;
        initPingjiaState();

        loadCommentList();
    }

    private void getZhongPing() {
        mCurrentPageIndex = 1;
        mParams.put("pageindex",mCurrentPageIndex);
        commentType = 2;
        initPingjiaState();
        loadCommentList();
    }

    private void getHaoPing() {
        mCurrentPageIndex = 1;
        mParams.put("pageindex",mCurrentPageIndex);
        commentType = 1;
        initPingjiaState();
        loadCommentList();
    }

    private void getAllPingjia() {
        mCurrentPageIndex = 1;
        mParams.put("pageindex",mCurrentPageIndex);
        commentType = 0;
        initPingjiaState();
        loadCommentList();

    }

    /**
     * Resets all four tabs to the outline background and then fills only the one matching
     * commentType; a value outside 0 to 3 leaves every tab unfilled.
     */
    private void initPingjiaState() {
        tvAllPingjia.setBackgroundResource(R.drawable.bg_round_orange_radius_15);
        tvHaoPing.setBackgroundResource(R.drawable.bg_round_orange_radius_15);
        tvZhongPing.setBackgroundResource(R.drawable.bg_round_orange_radius_15);
        tvChaPing.setBackgroundResource(R.drawable.bg_round_orange_radius_15);

        if(commentType == 0){
            tvAllPingjia.setBackgroundResource(R.drawable.bg_round_orange_solid_radius_15);
        }else if(commentType == 1){
            tvHaoPing.setBackgroundResource(R.drawable.bg_round_orange_solid_radius_15);

        }else if(commentType == 2){
            tvZhongPing.setBackgroundResource(R.drawable.bg_round_orange_solid_radius_15);

        }else if(commentType == 3){
            tvChaPing.setBackgroundResource(R.drawable.bg_round_orange_solid_radius_15);

        }

    }

    private void initEmotionKeyBoard() {

    }

    //发布评论
    private void publishComment(String comment) {
        // Needs mGroupArticleDetailBean to be loaded, since its id is the target of the new
        // comment. On status 1 the list reloads from page 1 so the new comment appears; a failure
        // changes nothing on screen.
        HashMap<String,Object> param = new HashMap<>();
        String url = UrlConstants.PUBLISH_COMMENT_ARTICLE;
        param.put("id",mGroupArticleDetailBean.getId());
        param.put("content",comment);
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<BaseResult>(url, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> baseResultResponse) {
                BaseResult baseResult = baseResultResponse.get();
                if(baseResult.getStatus() == 1){
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex",mCurrentPageIndex);

                    loadCommentList();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 评论列表
     */
    private void loadCommentList() {
        // Built fresh on each call with a Gson TypeToken, so the generic
        // BaseResult<CailiaoDaxueCoursePinglunBean> payload deserializes with its type argument.
        RequestJavaBean<BaseResult<CailiaoDaxueCoursePinglunBean>> bean = new RequestJavaBean<BaseResult<CailiaoDaxueCoursePinglunBean>>(UrlConstants.CAILIAO_DAXUE_COMMENT_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<CailiaoDaxueCoursePinglunBean>>(){}.getType());
        // data_type follows whichever tab is selected when the request is built, so callers change
        // commentType before calling.
        mParams.put("data_type",commentType);
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<CailiaoDaxueCoursePinglunBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CailiaoDaxueCoursePinglunBean>> response) {
                BaseResult<CailiaoDaxueCoursePinglunBean> result = response.get();
                if(result.getStatus() == 1){
                    CailiaoDaxueCoursePinglunBean ds = result.getDs();
                    List<CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun> commentList = ds.getComment_list();
                    // Only the first page clears the adapter; later pages append to what is shown.
                    if(mCurrentPageIndex == 1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(commentList);
                    // The wrapper is notified because it is the adapter attached to the
                    // RecyclerView.
                    headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();

                    //更新评论数量
                    haoPingNum = ds.getComment_total().getPraise();
                    zhongPingNum = ds.getComment_total().getAverage();
                    chaPingNum = ds.getComment_total().getBad_review();
                    // The "all" count is the sum of the three kinds rather than a separate field;
                    // for example, 5 good, 2 middle and 1 bad shows 全部(8).
                    int pinglunNum = haoPingNum +zhongPingNum +chaPingNum;
                    tvAllPingjia.setText("全部("+pinglunNum+")");
                    tvHaoPing.setText("好评("+haoPingNum+")");
                    tvZhongPing.setText("中评("+zhongPingNum+")");
                    tvChaPing.setText("差评("+chaPingNum+")");

                    // A page shorter than the page size means the last page was reached: 12 items
                    // keep load-more on, while 7 turn it off. An exactly full last page leaves it
                    // on, and the next load-more returns fewer items.
                    if(commentList.size()<12){
                        smartRefresh.setEnableLoadmore(false);
                    }else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                // Both finishing calls are made because the same callback serves refresh and
                // load-more and does not record which one started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CailiaoDaxueCoursePinglunBean>> response) {
                // This is the same rollback as in the non-1 status case, keeping the index on the
                // last page actually shown.
                if(mCurrentPageIndex > 1){
                    mCurrentPageIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     *
     * @param position 删除第几条评论
     */
    private void deleteComment(final int position) {
        HashMap<String,Object> param = new HashMap<>();
        // Reads the comment id at the captured position, so the list must not have changed between
        // the long press and the confirmation.
        param.put("id",mAdapter.getDatas().get(position).getId());

        RequestJavaBean<BaseResult> bean = new RequestJavaBean<BaseResult>(UrlConstants.CAILIAO_DAXUE_DELETE_COMMENT, RequestMethod.POST,
                new TypeToken<BaseResult>(){}.getType());
        bean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus() == 1){
                    //删除成功
                    updatePinglunNum(position);
                    mAdapter.getDatas().remove(position);
                    mAdapter.notifyDataSetChanged();

                    // Posts the event this activity subscribes to in bindEvent, which reloads page
                    // 1 so the list and counts come back from the server.
                    RxBus.getDefault().post(new UpDataPageEvent(CailiaoDaxueCourseDetailAllRemarksActivity.class.getSimpleName()));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);

    }

    private void updatePinglunNum(int position) {
        // Sorts the deleted comment's score into a bucket: above 3 is good, exactly 1 is bad, and
        // anything else, such as 2 or 3, counts as middle. Deleting a score-5 comment lowers 好评 by
        // one, and the 全部 total is recomputed from the three counters.
        if(mAdapter.getDatas().get(position).getScore()>3){
            haoPingNum--;
        }else if(mAdapter.getDatas().get(position).getScore() == 1){
            chaPingNum--;
        }else {
            zhongPingNum--;
        }
        int pinglunNum = haoPingNum +zhongPingNum +chaPingNum;
        tvAllPingjia.setText("全部("+pinglunNum+")");
        tvHaoPing.setText("好评("+haoPingNum+")");
        tvZhongPing.setText("中评("+zhongPingNum+")");
        tvChaPing.setText("差评("+chaPingNum+")");
    }

    /**
     * Fetches the article detail for the same id. On status 1 it stores the bean that the group
     * link, publishComment and deleleArticle read, then binds it.
     */
    private void loadArticleDetail() {
        HashMap<String,Object> param = new HashMap<>();
        param.put("id",articleId);

        RequestJavaBean<BaseResult<TopicGroupArticleDetailBean>> bean = new RequestJavaBean<BaseResult<TopicGroupArticleDetailBean>>(UrlConstants.GET_TOPIC_ARTICLE_DETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<TopicGroupArticleDetailBean>>(){}.getType());
        bean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<TopicGroupArticleDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TopicGroupArticleDetailBean>> baseResultResponse) {
                BaseResult<TopicGroupArticleDetailBean> result = baseResultResponse.get();
                if(result.getStatus() == 1){
                    mGroupArticleDetailBean = result.getDs();

                    bindArticleViews();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TopicGroupArticleDetailBean>> baseResultResponse) {

            }
        }, true, true);
    }

    private void bindArticleViews() {
        //加载文章详情成功，绑定各种数据,
        if(mGroupArticleDetailBean != null){
            ArrayList<TopicGroupDetailBean.MemberAvatar> avatars = mGroupArticleDetailBean.getGroup().getMember_list();
            if(avatars != null){
                for (int i = 0; i < avatars.size(); i++) {
                    RoundedImageView imageView = new RoundedImageView(mContext);
                    // Each avatar is a 20dp circle; every one after the first gets a -4dp left
                    // margin, so neighbours overlap by 4dp.
                    int size = ScreenUtils.dpToPxInt(mContext,20);
                    int leftMargin = ScreenUtils.dpToPxInt(mContext,-4);
                    imageView.setOval(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,size);
                    if(i != 0) params.setMargins(leftMargin,0,0,0);
                    imageView.setLayoutParams(params);
                    ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(avatars.get(i).getAvatar()),imageView);
                }
            }

        }
    }

    private void deleleArticle() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        // Also depends on mGroupArticleDetailBean being loaded. On status 1 it tells the article
        // list and discover fragments, by class name, to refresh, then closes this screen.
        param.put("id",mGroupArticleDetailBean.getId());
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<BaseResult>(UrlConstants.DEL_TOPIC_ARTICLE,
                RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(mContext, 0, bean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {

                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            RxBus.getDefault().post(new UpDataPageEvent(TopicGroupArticleListFragment.class.getSimpleName()));
                            RxBus.getDefault().post(new UpDataPageEvent(WeiboDiscoverFragment.class.getSimpleName()));

                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {

                    }
                }, true, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == PINGJIA){
            // Reloads from page 1, so the list is replaced. The reload happens whatever resultCode
            // came back.
            mCurrentPageIndex = 1;
            mParams.put("pageindex",mCurrentPageIndex);
            loadCommentList();
        }
        // super is called for every request code, including PINGJIA, after any reload has been
        // started.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
