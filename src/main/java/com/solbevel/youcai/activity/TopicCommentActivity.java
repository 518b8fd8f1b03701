/*
 * Shows one comment passed in through the intent, pages through its replies, and lets the user
 * reply, like or delete it. initView builds the list, the emotion keyboard and two RxBus
 * subscriptions, bindEvent wires the clicks, and initData reads the comment, fills the header and
 * loads page 1. mParams and mCurrentPageIndex are shared by load-more, refresh events, publishing
 * and the list callback, which rolls the page back when a load fails. commentTemp picks which
 * comment the next reply answers. initData needs the adapter that initView creates, and the
 * load-more and event handlers need the mParams that initData creates.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.solbevel.youcai.adapter.CommentArticleAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.WeiboComment;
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

import java.util.ArrayList;
import java.util.HashMap;

public class TopicCommentActivity extends BaseActivity {

    /**
     * Holds the reply rows; it is also handed the root comment through setComment in initData.
     */
    private CommentArticleAdapter commentArticleAdapter;
    /**
     * Root comment read from the "keyBean" extra; the header, like, delete and profile actions all
     * act on it.
     */
    private WeiboComment commentDetail;
    /**
     * Target of the next published reply; it starts as commentDetail and is replaced whenever a
     * WeiboComment is posted on RxBus. It is not reset after a reply is sent, so later replies go
     * to the same target until another comment arrives.
     */
    private WeiboComment commentTemp;
    /**
     * One-based page number; each change is also written to mParams under "pageindex", because the
     * request reads the map, not this field.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Request parameters reused by every list load (id, pagesize, pageindex); it is created in
     * initData.
     */
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefresh;
    private ImageView iv_emoj;
    private EmotionMainFragment mEmotionMainFragment;
    private EditText mCommentEt;

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_comment);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        iv_emoj = (ImageView) findViewById(R.id.iv_emoj);
        mCommentEt = (EditText) findViewById(R.id.news_comment_et);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; if the load fails, loadCommentList
                // steps it back so the same page is asked for again.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadCommentList();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commentArticleAdapter = new CommentArticleAdapter(mContext);
        recyclerView.setAdapter(commentArticleAdapter);
        // Any WeiboComment posted on the bus, including the root comment posted by the iv_pinglun
        // click, becomes the reply target. The input gets focus and a hint naming that comment's
        // author.
        Disposable widgetClick = RxBus.getDefault().register(WeiboComment.class,
                new Consumer<WeiboComment>() {

                    @Override
                    public void accept(WeiboComment comment) throws Exception {
                        commentTemp = comment;
                        mCommentEt.requestFocus();
                        mCommentEt.setHint("回复 " + commentTemp.getUser().getName() + " :");
                    }
                }, AndroidSchedulers.mainThread());

        Disposable weiboOprration = RxBus.getDefault().register(UpDataPageEvent.class,
                new Consumer<UpDataPageEvent>() {
                    @Override
                    public void accept(UpDataPageEvent event) throws Exception {
                        // Only events tagged with TopicArticleDetailActivity's simple name cause a
                        // reload. Each one restarts paging from page 1.
                        if (event.getmClassName().equals(TopicArticleDetailActivity.class.getSimpleName())) {
                            // Resetting to page 1 makes the list callback clear the adapter
                            // instead of appending to it.
                            mCurrentPageIndex = 1;
                            mParams.put("pageindex", mCurrentPageIndex);
                            loadCommentList();
                        }
                    }
                }, AndroidSchedulers.mainThread());
        // Both subscriptions are handed to the base class through add.
        add(widgetClick);
        add(weiboOprration);

        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.floatView));

        initEmotionKeyBoard();

        // Pressing the keyboard's send action or Enter runs the same steps as the tv_submit
        // button.
        mCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The soft keyboard is hidden only when there is text to send; an empty field
                    // leaves it open so the user can keep typing.
                    if (!TextUtils.isEmpty(mCommentEt.getText().toString().trim())) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(TopicCommentActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // The emotion panel is closed before the login check, so it closes even when
                    // the user is not logged in.
                    mEmotionMainFragment.hideEmotionKeyBoards();
                    if (LoginUtils.checkLogin(mContext)) {
                        mEmotionMainFragment.hideEmotionKeyBoards();
                        String content = mCommentEt.getText().toString().trim();

                        if (StringUtil.isEmpty(content)) {
                            showToast("请输入你想说的评论");
                            return true;
                        }
                        publishComment(content);
                    }
                    // The event is consumed in every send or Enter case, even when nothing is
                    // published; any other action returns false so the default handling runs.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化表情面板
     */
    private void initEmotionKeyBoard() {
        // The fragment is bound to smartRefresh as its content view, and to the input and emoji
        // button, before it is attached to fl_emotionkeyboard.
        mEmotionMainFragment = new EmotionMainFragment();
        //绑定主内容编辑框、表情按钮以及表情内容根布局
        mEmotionMainFragment.bindToContentView(smartRefresh);
        mEmotionMainFragment.bindToEditText(mCommentEt);
        mEmotionMainFragment.bindToEmotionButton(iv_emoj);
        //替换fragment
        //创建修改实例
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_emotionkeyboard, mEmotionMainFragment);
        // commitAllowingStateLoss lets the attach go ahead even if the activity's state has
        // already been saved, instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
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
        Intent intent = getIntent();
        // Later lines read this comment's user, id and counts without a null check, so the extra
        // is required.
        commentDetail = (WeiboComment) intent.getSerializableExtra("keyBean");
        commentTemp = commentDetail;
        commentArticleAdapter.setComment(commentDetail);
        bindHeaderView();
        mParams = new HashMap<>();
        mParams.put("id", commentDetail.getId());
        // The page size of 40 must match the 40 used in loadCommentList to decide whether more
        // pages exist.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPageIndex);
        loadCommentList();
    }

    /**
     * Posts mParams to the reply-list endpoint. On status 1, page 1 clears the adapter before
     * appending, and a page shorter than 40 turns load-more off; for example, page 3 returning 12
     * rows appends them and stops paging. On a non-1 status or a network failure past page 1, the
     * index is stepped back: a failed page 3 leaves it at 2, so the next load-more asks for 3
     * again.
     */
    private void loadCommentList() {
        RequestJavaBean<BaseResult<ArrayList<WeiboComment>>> request = new RequestJavaBean<BaseResult<ArrayList<WeiboComment>>>(
                UrlConstants.GET_COMMENT_COMMENT_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<WeiboComment>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<WeiboComment>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboComment>>> response) {
                BaseResult<ArrayList<WeiboComment>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<WeiboComment> ds = body.getDs();
                    // A missing list is treated as empty, so a page-1 refresh still clears the old
                    // rows and turns load-more off.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentPageIndex == 1) {
                        commentArticleAdapter.clear();
                    }
                    commentArticleAdapter.addData(ds);
                    if (ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                // finishLoadmore runs on every outcome, so the load-more indicator never stays
                // spinning.
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboComment>>> response) {
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Fills the header from commentDetail. A thumb-up status of 0 shows the unliked icon, and any
     * other value shows the liked one.
     */
    private void bindHeaderView(){
        ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
        ImageLoader.getInstance().displayImage(commentDetail.getUser().getAvatar(), iv_header);
        TextView tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_userName.setText(commentDetail.getUser().getName());
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(commentDetail.getAdd_time_show());
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        CharSequence weiBoContent = WeiBoContentTextUtil.getWeiBoContent(commentDetail.getContent(), mContext, tv_content);
        tv_content.setText(weiBoContent);
        TextView tv_zan = (TextView) findViewById(R.id.tv_zanCount);
        tv_zan.setText(commentDetail.getThumbup_count() + "");
        if (commentDetail.getThumbup_status() == 0) {
            ((ImageView)findViewById(R.id.iv_dianzan)).setImageResource(R.drawable.video_icon_zan);
        } else {
            ((ImageView)findViewById(R.id.iv_dianzan)).setImageResource(R.drawable.video_icon_zan_sel);
        }
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // The delete icon is shown only when a user is logged in and their user id equals the
        // author's id; otherwise it stays gone.
        if (userInfo != null && userInfo.getUser_id().equals(commentDetail.getUser().getId())) {
            findViewById(R.id.deleteIv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.deleteIv).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickEvent(View v) {
        // Dispatches the header clicks bound in bindEvent.
        switch (v.getId()) {
            case R.id.tv_submit:
                // Same checks as the editor's send action: the user must be logged in and the
                // trimmed text must not be empty.
                if (LoginUtils.checkLogin(mContext)) {
                    mEmotionMainFragment.hideEmotionKeyBoards();
                    String content = mCommentEt.getText().toString().trim();

                    if (StringUtil.isEmpty(content)) {
                        showToast("请输入你想说的评论");
                        return;
                    }
                    publishComment(content);
                }
                break;
            case R.id.iv_pinglun:
                // Posting the root comment makes this activity's own bus subscription take it as
                // the reply target, which focuses the input and updates the hint.
                RxBus.getDefault().post(commentDetail);
                break;
            case R.id.iv_dianzan:
                if (LoginUtils.checkLogin(mContext)) {
                    dianzan();
                }
                break;
            case R.id.rl_header:
            case R.id.tv_userName:
                // Both the avatar area and the name open the author's member page.
                Intent intent1 = new Intent(mContext, GroupMemberDetailActivity.class);
                intent1.putExtra("keyId", commentDetail.getUser().getId());
                intent1.putExtra("KEY_FROM_TYPE", 8);
                startActivity(intent1);
                break;
            case R.id.deleteIv:
                // Deletion needs a second tap on the action sheet item.
                new ActionSheetDialog(mContext).builder().addSheetItem("删除评价", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        deleteComment();
                    }
                }).create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the root comment by id. On status 1 it posts an UpDataPageEvent tagged with
     * TopicArticleDetailActivity's simple name so that listeners reload, then closes this screen;
     * any other outcome leaves the screen as it is.
     */
    private void deleteComment() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", commentDetail.getId());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(
                UrlConstants.DELETE_TIPIC_COMMENT, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult body = response.get();
                if (body.getStatus() == 1) {
                    RxBus.getDefault().post(new UpDataPageEvent(TopicArticleDetailActivity.class.getSimpleName()));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Sends the opposite of the current like state: a status of 0 sends 1, and 1 sends 0.
     */
    private void dianzan() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", commentDetail.getId());
        params.put("status", commentDetail.getThumbup_status() == 0 ? 1 : 0);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(
                UrlConstants.SET_ARTICLE_ZAN, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult body = response.get();
                // Local state changes only after the server returns status 1. For example, status
                // 0 with a count of 5 becomes status 1 with a count of 6; liking again then takes
                // it back to 0 and 5.
                if (body.getStatus() == 1) {
                    commentDetail.setThumbup_status(commentDetail.getThumbup_status() == 0 ? 1 : 0);
                    if (commentDetail.getThumbup_status() == 0) {
                        commentDetail.setThumbup_count(commentDetail.getThumbup_count() - 1);
                    } else {
                        commentDetail.setThumbup_count(commentDetail.getThumbup_count() + 1);
                    }
                    ((TextView)findViewById(R.id.tv_zanCount)).setText(commentDetail.getThumbup_count() + "");
                    if (commentDetail.getThumbup_status() == 0) {
                        ((ImageView)findViewById(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan);
                    } else {
                        ((ImageView)findViewById(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan_ren);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Posts the reply to commentTemp's id, which is either the root comment or whichever comment
     * was last posted on the bus.
     */
    private void publishComment(String content) {
        HashMap<String, Object> params = new HashMap<>();
        String url = UrlConstants.PUBLISH_COMMENT_COMMENT;
        params.put("id", commentTemp.getId());
        params.put("content", content);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(
                url, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(final int what, Response<BaseResult> response) {
                BaseResult body = response.get();
                if (body.getStatus() == 1) {
                    // After a successful reply the input is cleared and the list reloads from page
                    // 1, so the new reply appears in a fresh first page.
                    mCommentEt.setText("");
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    loadCommentList();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Back is always consumed. If the emotion fragment takes the press, only the emoji button's
     * icon is reset and the screen stays open; otherwise the activity closes with the custom exit
     * animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
