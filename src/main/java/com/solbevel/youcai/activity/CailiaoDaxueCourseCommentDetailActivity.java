/*
 * Shows one course comment with its replies, and lets the user like it, reply to it or delete it.
 * The comment comes serialized in the launch intent under keyBean, and the course id comes under
 * keyId. initData puts the comment in both commentDetail and commentTemp, draws the header, then
 * builds the shared mParams and fetches page 1. loadCommentList posts mParams and keeps only the
 * child replies of the entry whose id matches commentDetail; the load-more listener fetches
 * further pages of 40. RxBus brings reply targets into commentTemp and brings update events that
 * reload from page 1, and publishComment and deleteComment notify other screens the same way.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.solbevel.youcai.adapter.CailiaoDaxueExpandCommentArticleAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueCoursePinglunBean;
import com.solbevel.youcai.bean.CailiaoDaxueCoursePinglunBean.CailiaoDaxueCoursePinglun;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.emotionkeyboard.EmotionMainFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class CailiaoDaxueCourseCommentDetailActivity extends BaseActivity {
    private CailiaoDaxueExpandCommentArticleAdapter commentArticleAdapter;
    /**
     * commentDetail is the comment shown in the header and used for likes, delete and list
     * matching. commentTemp is the comment a new reply is attached to; it starts equal to
     * commentDetail and is replaced whenever a comment arrives on RxBus.
     */
    private CailiaoDaxueCoursePinglun commentDetail, commentTemp;
    private SmartRefreshLayout smartRefresh;
    /**
     * The 1-based page that loadCommentList asks for. It is raised before a load-more request and
     * lowered again when that request fails, so it always names the last page actually shown.
     */
    private int mCurrentPageIndex = 
            1;
    /**
     * Query for the reply list (id, pagesize, pageindex). It is created in initData, and the
     * load-more listener, the update-event handler and publishComment write pageindex into it, so
     * those paths need initData to have run first.
     */
    private HashMap<String, Object> mParams;
    private EmotionMainFragment mEmotionMainFragment;
    private EditText mCommentEt;
    private ImageView iv_emoj;
    private String articleId;
    private int pinglunId;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_comment);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("评论详情");
        // Course id; it is sent as id both in the list query and when publishing a reply.
        articleId = getIntent().getStringExtra("keyId");
        iv_emoj = (ImageView) findViewById(R.id.iv_emoj);
        mCommentEt = (EditText) findViewById(R.id.news_comment_et);

        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore( RefreshLayout refreshlayout) {
                // The page number is increased before the request; loadCommentList's failure paths
                // decrease it again, so a failed page 3 request leaves the index at 2.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadCommentList();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        commentArticleAdapter = new CailiaoDaxueExpandCommentArticleAdapter(mContext);
        recyclerView.setAdapter(commentArticleAdapter);
        // Any comment posted on RxBus becomes the reply target: the input gets focus and its hint
        // names that comment's author. The iv_pinglun click posts commentDetail itself, which
        // resets the target to the header comment.
        Disposable disposable = RxBus.getDefault().register(CailiaoDaxueCoursePinglun.class, new Consumer<CailiaoDaxueCoursePinglun>() {
            @Override
            public void accept( CailiaoDaxueCoursePinglun commentBean) throws Exception {
                commentTemp = commentBean;
                mCommentEt.requestFocus();
                mCommentEt.setHint("回复 " + commentTemp.getUser().getName() + " :");

            }
        }, AndroidSchedulers.mainThread());
        Disposable disposable1 = RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept( UpDataPageEvent upDataPageEvent) throws Exception {
                // Only update events tagged with TopicArticleDetailActivity's simple name reload the
                // list from page 1. Events for other screens are ignored.
                if (upDataPageEvent.getmClassName().equals(TopicArticleDetailActivity.class.getSimpleName())) {
                    // Reset to page 1 so that onSucceed clears the adapter before adding the fresh
                    // replies.
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    loadCommentList();
                }
            }
        }, AndroidSchedulers.mainThread());
        // Both subscriptions are handed to the base activity's add so they are kept with the
        // activity instead of being dropped here.
        add(disposable);
        add(disposable1);
        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.floatView));
        initEmotionKeyBoard();

    }

    private void initEmotionKeyBoard() {
        mEmotionMainFragment = new EmotionMainFragment();
        // Binds the emoji keyboard fragment to the list area, the comment input and the emoji
        // button, so that the keyboard and the button in onKeyDown act on these same views.
        mEmotionMainFragment.bindToContentView(smartRefresh);
        mEmotionMainFragment.bindToEditText(mCommentEt);
        mEmotionMainFragment.bindToEmotionButton(iv_emoj);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionkeyboard, mEmotionMainFragment);
        // commitAllowingStateLoss commits even after the activity state has been saved, so no
        // IllegalStateException is thrown in that case.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_header).setOnClickListener(this);
        findViewById(R.id.tv_userName).setOnClickListener(this);
        findViewById(R.id.iv_dianzan).setOnClickListener(this);
        findViewById(R.id.iv_pinglun).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.deleteIv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both the header and the list matching read this bean, so the intent must carry keyBean;
        // a missing extra would fail in bindHeaderView.
        commentDetail = (CailiaoDaxueCoursePinglun) getIntent().getSerializableExtra("keyBean");
        commentTemp = 
                commentDetail;
        // The adapter gets the root comment it shows replies under.
        commentArticleAdapter.setComment(commentTemp);

        bindHeaderView();

        mParams = new HashMap<>();
        mParams.put("id", articleId);
        // Page size 40 must match the threshold in onSucceed that decides whether more pages
        // exist.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPageIndex);
        loadCommentList();
    }

    private void loadCommentList() {
        String url = 
                UrlConstants.CAILIAO_DAXUE_COMMENT_LIST;
        RequestJavaBean request = new RequestJavaBean<BaseResult<CailiaoDaxueCoursePinglunBean>>(url, RequestMethod.POST, new TypeToken<BaseResult<CailiaoDaxueCoursePinglunBean>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<CailiaoDaxueCoursePinglunBean>>() {
            @Override
            public void onSucceed( int what, Response<BaseResult<CailiaoDaxueCoursePinglunBean>> response) {
                BaseResult<CailiaoDaxueCoursePinglunBean> dataResult = response.get();
                // Only status 1 counts as success; any other status is handled like a failure and
                // undoes a load-more step.
                if (dataResult.getStatus() == 1) {
                    CailiaoDaxueCoursePinglunBean ds = dataResult.getDs();
                    // Page 1 replaces the list and later pages append to it.
                    if (mCurrentPageIndex == 1) {
                        commentArticleAdapter.clear();
                    }
                    // The server returns top-level comments; only the child_comment_list of the
                    // entry with commentDetail's id is added. Other entries are skipped, so a page
                    // can add nothing.
                    for (int i = 0; i < ds.getComment_list().size(); i++) {
                        if (commentDetail.getId() == ds.getComment_list().get(i).getId()) {
                            commentArticleAdapter.addData(ds.getComment_list().get(i).getChild_comment_list());
                        }
                    }
                    // Load more stays on only when the page was full: 40 top-level entries keep it
                    // enabled, while 25 disable it. The count is of top-level entries, not of the
                    // replies added.
                    if (ds.getComment_list().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                // Called on every outcome so the load-more spinner never stays open.
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed( int what, Response<BaseResult<CailiaoDaxueCoursePinglunBean>>
                    response) {
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void bindHeaderView() {
        // Fills the header from commentDetail: avatar through StringUtil.addPrestrIf, name, time,
        // emoji-rendered content and like count.
        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(commentDetail.getUser().getAvatar()), (ImageView) findViewById(R.id.iv_header));
        ((TextView) findViewById(R.id.tv_userName)).setText(commentDetail.getUser().getName());
        ((TextView) findViewById(R.id.tv_time)).setText(commentDetail.getAdd_time());
        ((TextView) findViewById(R.id.tv_content)).setText(WeiBoContentTextUtil.getWeiBoContent(commentDetail.getContent(), mContext, ((TextView) findViewById(R.id.tv_content))));
        ((TextView) findViewById(R.id.tv_zanCount)).setText(commentDetail.getLike_count() + "");
        // The like icon follows is_like: 0 shows the plain icon and any other value shows the
        // liked icon.
        if (commentDetail.getIs_like() == 0) {//0未点赞1已点赞
            ((ImageView) findViewById(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan);
        } else {
            ((ImageView) findViewById(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan_ren);
        }
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // The delete icon appears only for a logged-in user whose user_id equals the comment
        // author's. With no user info it stays hidden.
        if (userInfo != null && userInfo.getUser_id().equals(commentDetail.getUser().getUser_id())) {
            findViewById(R.id.deleteIv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.deleteIv).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickEvent( View view) {
        switch (view.getId()) {
            case R.id.rl_header:
            case R.id.tv_userName:
                // Tapping the avatar or the name opens the author's member page, passing the user
                // id as a string and KEY_FROM_TYPE 8.
                startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", commentDetail.getUser().getUser_id() + "")
                        .putExtra("KEY_FROM_TYPE", 8));
                break;
            case R.id.iv_dianzan:
                // Liking needs a login; checkLogin decides whether dianzan runs.
                if (LoginUtils.checkLogin(mContext)) {
                    dianzan();
                }
                break;
            case R.id.iv_pinglun:
                // Posting the header comment goes through the RxBus subscriber in initView and
                // makes it the reply target again.
                RxBus.getDefault().post(commentDetail);
                break;
            case R.id.tv_submit:
                if (LoginUtils.checkLogin(mContext)) {
                    mEmotionMainFragment.hideEmotionKeyBoards();
                    String replyContent = mCommentEt.getText().toString().trim();
                    // Input is trimmed first, so text made only of spaces counts as empty and
                    // stops with a toast before any request is sent.
                    if (StringUtil.isEmpty(replyContent)) {
                        showToast("请输入评论");
                        return;
                    }
                    publishComment(replyContent);
                }
                break;
            case R.id.deleteIv:
                // Deletion runs only after the user picks the red item in the action sheet.
                new ActionSheetDialog(mContext)
                        .builder()
                        .addSheetItem("删除评价", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick( int which) {
                                        deleteComment();
                                    }
                                }).create().show();
                break;
        }
    }

    private void deleteComment() {
        // This local map hides the field of the same name, so deleting never changes the list
        // query's pageindex.
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("id", commentDetail.getId());
        String url = 
                UrlConstants.DELETE_TIPIC_COMMENT;
        RequestJavaBean request = new RequestJavaBean<BaseResult>(url, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed( int what, Response<BaseResult> response) {
                BaseResult dataResult = response.get();
                if (dataResult.getStatus() == 1) {
                    // On success the screen posts an update event tagged with
                    // TopicArticleDetailActivity's simple name and then closes; failures change
                    // nothing.
                    RxBus.getDefault().post(new UpDataPageEvent(TopicArticleDetailActivity.class.getSimpleName()));
                    finish();
                }
            }

            @Override
            public void onFailed( int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    private void dianzan() {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("id", commentDetail.getId());
        // Sends the wanted new state: a comment with is_like 0 sends status 1 (like), and any
        // other value sends 0 (unlike).
        mParams.put("status", commentDetail.getIs_like() == 0 ? 1 : 0);
        String url = 
                UrlConstants.CAILIAODAXUE_COMMENT_ZAN;
        RequestJavaBean request = new RequestJavaBean<BaseResult>(url, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed( int what, Response<BaseResult> response) {
                BaseResult dataResult = response.get();
                if (dataResult.getStatus() == 1) {
                    // The local state changes only after the server accepts. For example, is_like
                    // 0 with 5 likes becomes is_like 1 with 6 likes, and the next tap reverses it.
                    commentDetail.setIs_like((commentDetail.getIs_like() == 0) ? 1 : 0);
                    if (commentDetail.getIs_like() == 0) {//0未点赞1已点赞
                        commentDetail.setLike_count(commentDetail.getLike_count() - 1);
                    } else {
                        commentDetail.setLike_count(commentDetail.getLike_count() + 1);
                    }
                    ((TextView) findViewById(R.id.tv_zanCount)).setText(commentDetail.getLike_count() + "");

                    if (commentDetail.getIs_like() == 0) {
                        ((ImageView) findViewById(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan);
                    } else {
                        ((ImageView) findViewById(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan_ren);
                    }
                }
            }

            @Override
            public void onFailed( int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void publishComment( String content) {
        HashMap<String, Object> mapParams = new HashMap<>();
        String url = 
                UrlConstants.CAILIAO_DAXUE_PUBLISH_COMMENT;
        mapParams.put("comment_content", content);
        mapParams.put("id", articleId);
        // The reply is attached to commentTemp, which is the header comment unless another comment
        // was picked through RxBus.
        mapParams.put("parent_id", commentTemp.getId());
        RequestJavaBean request = new RequestJavaBean<BaseResult>(url, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(mapParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed( int what, Response<BaseResult> response) {
                BaseResult dataResult = response.get();
                if (dataResult.getStatus() == 1) {
                    // After a successful publish the input is cleared and the list reloads from
                    // page 1. Other screens are told to refresh with an event tagged with
                    // CailiaoDaxueCourseDetailAllRemarksActivity's simple name.
                    mCommentEt.setText("");
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    loadCommentList();
                    RxBus.getDefault().post(new UpDataPageEvent(CailiaoDaxueCourseDetailAllRemarksActivity.class.getSimpleName()));
                }
            }

            @Override
            public void onFailed( int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * The base activity's own request callbacks are left empty; every request here uses its own
     * anonymous listener.
     */
    @
            Override
    public void onSucceed( int what, Response response) {

    }

    @
            Override
    public void onFailed( int what, Response response) {

    }

    @
            Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        // 点击物理键处理EmotionKeyboard
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the emoji keyboard fragment takes the back press, only the emoji button icon is
            // reset. Otherwise the screen closes with a fade and slide-out animation. Both
            // branches return true, so the base handling of back never runs.
            if (mEmotionMainFragment.isInterceptBackPress()) {
                iv_emoj.setImageResource(R.drawable.compose_emoticonbutton_background);
            } else {
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.bottom_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
