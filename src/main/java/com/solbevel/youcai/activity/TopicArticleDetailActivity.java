/*
 * Shows one group article with its paged comment list and lets the user post comments, follow the
 * author, share, or delete their own article. initData reads the article id from the intent,
 * builds the shared mParams map and sends two independent POST requests. One fetches the article
 * detail, which bindArticleViews pours into the collapsing header and the list's header view; the
 * other fetches the first page of comments. Refresh, load-more, an event-bus page event and a
 * successful post all reuse loadCommentList after setting pageindex in mParams, so
 * mCurrentPageIndex and that map entry must always change together. mGroupArticleDetailBean stays
 * null until the detail request succeeds.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.TopicGroupArticleCommentAdapter;
import com.solbevel.youcai.adapter.TopicImageAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupArticleDetailBean;
import com.solbevel.youcai.bean.TopicGroupDetailBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.WeiboComment;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.emotionkeyboard.EmotionMainFragment;
import com.solbevel.youcai.fragment.TopicGroupArticleListFragment;
import com.solbevel.youcai.fragment.WeiboDiscoverFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppBarStateChangeListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.MarqueeTextView;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * 小组订阅(小组文章 详情)
 */
public class TopicArticleDetailActivity extends WeiboBaseActivity {
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsing_toolbar;
    private SmartRefreshLayout smartRefresh;

    /**
     * Article id taken from the keyId intent extra; sent as id for the detail request and, through
     * mParams, for the comment list.
     */
    private String articleId;
    /**
     * Request parameters shared by every comment-list call: id, pagesize 40 and pageindex. It is
     * created in initData, so the refresh and load-more listeners set in initView depend on
     * initData having run before they fire.
     */
    private HashMap<String, Object> mParams;
    /**
     * 1-based comment page; when a response arrives for page 1 the list is replaced, and for any
     * higher page it is appended.
     */
    private int mCurrentPageIndex = 1;
    private EditText mCommentEt;
    /**
     * Wraps mAdapter so the article header view sits above the comments; changes are notified on
     * this wrapper.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private TopicGroupArticleCommentAdapter mAdapter;
    /**
     * Inflated once in initHeaderView; bindEvent, bindArticleViews and loadCommentList all look up
     * child views in it.
     */
    private View headerView;
    /**
     * Null until the detail request returns status 1; posting and opening the group page check it
     * first.
     */
    private TopicGroupArticleDetailBean mGroupArticleDetailBean;
    private TextView tvTitle;
    private ImageView iv_emoj;
    private EmotionMainFragment mEmotionMainFragment;
    /**
     * Read from the group in bindArticleViews and again by the app bar listener to pick one of
     * three header colours: 0, 1, or any other value.
     */
    private int templateId;//模板id
    /**
     * Second toolbar that is visible only while the app bar is fully collapsed.
     */
    private Toolbar toobarfalse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_article_detail);
        // The + "" turns a missing extra into the text "null", because Properties, being a
        // Hashtable, throws on a null value.
        Properties pro = new Properties();
        pro.setProperty("id", getIntent().getStringExtra("keyId") + "");
        // Reports a custom analytics event carrying the article id.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_TAOLU_DETAIL, pro);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toolbar));
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toobarfalse));
        tvTitle = findViewById(androidx.media.R.id.title);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);
        toobarfalse = findViewById(R.id.toobarfalse);
        smartRefresh = findViewById(R.id.smartRefresh);
        // Pull-to-refresh restarts at page 1, and the response handler then clears the adapter
        // before adding rows.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadCommentList();
            }
        });
        // Load-more moves the page forward before the request. If the request fails or returns a
        // status other than 1, loadCommentList steps the page back, so the same page is asked for
        // again next time.
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadCommentList();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TopicGroupArticleCommentAdapter(mContext);
        // The header is added before the wrapper is attached, so it is always the first row of the
        // list.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        headerAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        mCommentEt = findViewById(R.id.news_comment_et);
        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.floatView));
        iv_emoj = findViewById(R.id.iv_emoj);
        // Must come after mCommentEt, iv_emoj and smartRefresh have been found, because the
        // fragment is bound to all three.
        initEmotionKeyBoard();
        mCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() { //发表评论
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the soft keyboard's send action or a hardware Enter key. For
                // soft-keyboard actions the event can be null, which is why it is checked.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The keyboard is hidden only when there is text; with empty input it stays
                    // open while the toast appears.
                    if (!TextUtils.isEmpty(mCommentEt.getText().toString().trim())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // If checkLogin returns false nothing is posted, but true is still returned,
                    // so the key is consumed either way.
                    if (LoginUtils.checkLogin(mContext)) {
                        mEmotionMainFragment.hideEmotionKeyBoards();
                        final String content = mCommentEt.getText().toString().trim();
                        if (StringUtil.isEmpty(content)) {
                            showToast("请输入你想说的评论");
                            return true;
                        }
                        publishComment(content);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Inflated with no parent, so the header view takes its layout params from the wrapper adapter
     * rather than from a container.
     */
    private View initHeaderView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_topic_article_detail, null);
        return headerView;
    }

    /**
     * The fragment binds the content view, the input field and the emoji button together, so that
     * one of them can toggle between the soft keyboard and the emoji panel.
     */
    private void initEmotionKeyBoard() {
        mEmotionMainFragment = new EmotionMainFragment();
        //绑定主内容布局
        mEmotionMainFragment.bindToContentView(smartRefresh);
        //要绑定的EditText
        mEmotionMainFragment.bindToEditText(mCommentEt);
        //要绑定的表情按钮
        mEmotionMainFragment.bindToEmotionButton(iv_emoj);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_emotionkeyboard, mEmotionMainFragment);
        // Commits even if the activity state has already been saved; in that case the fragment
        // change may be lost on restore instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindEvent() {
        // Uses headerView, so it relies on initView having already inflated it.
        headerView.findViewById(R.id.gotoXiaozhu).setOnClickListener(this);
        findViewById(R.id.gotoGroupRl).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);
        // Listens for UpDataPageEvent on the main thread. Only events carrying this class's simple
        // name load the next page, in the same way as load-more. The subscription is handed to the
        // base class's add.
        add(RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
                if (upDataPageEvent.getmClassName().equals(TopicArticleDetailActivity.class.getSimpleName())) {
                    mCurrentPageIndex++;
                    mParams.put("pageindex", mCurrentPageIndex);
                    loadCommentList();
                }
            }
        }, AndroidSchedulers.mainThread()));
    }

    @Override
    protected void initData() {
        // The same extra is read in onCreate for analytics; a missing extra leaves articleId null
        // here.
        articleId = getIntent().getStringExtra("keyId");
        mParams = new HashMap<>();
        mParams.put("id", articleId);
        // This page size must match the 40 used in loadCommentList, which treats a shorter page as
        // the last one.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPageIndex);
        // The two requests run independently and may finish in either order. The comment list does
        // not depend on the article detail.
        loadArticleDetail();
        loadCommentList();
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.gotoGroupRl:
                // The group id is only known once the detail has loaded; before that the tap does
                // nothing.
                if (mGroupArticleDetailBean != null) {
                    //进入小组主页
                    startActivity(new Intent(mContext, TopicGroupDetialActivity.class).putExtra("keyId", mGroupArticleDetailBean.getGroup_id()));
                }
                break;
            case R.id.gotoXiaozhu:
                // Opens the main screen with keyPosition 2.
                startActivity(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 2));
                break;
            // Same flow as the keyboard send action: login check, hide the emoji panel, reject
            // blank text, then post.
            case R.id.tv_submit:
                if (LoginUtils.checkLogin(mContext)) {
                    mEmotionMainFragment.hideEmotionKeyBoards();
                    final String content = mCommentEt.getText().toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        showToast("请输入你想说的评论");
                        return;
                    }
                    publishComment(content);
                }
                break;
            // Both ids share the same action and send the content id as category under a fixed
            // channel name.
            case R.id.nav_right_button:
            case R.id.llShare:
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "小组讨论");//频道
                params.put("category", articleId);//内容id
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                break;
        }
    }

    /**
     * 发表评论
     *
     * @param content
     */
    private void publishComment(final String content) {
        // 文章详情未加载时无法评论
        if (mGroupArticleDetailBean == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        String method = UrlConstants.PUBLISH_COMMENT_ARTICLE;//发表评论
        // Sends the id returned in the detail bean rather than articleId, which is why the method
        // returns early while the bean is null.
        params.put("id", mGroupArticleDetailBean.getId());
        params.put("content", content);
        RequestJavaBean requestJavaBean = new RequestJavaBean(method, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int i, Response<BaseResult> response) {
                // Status 1 clears the input and reloads from page 1 so the new comment shows. Any
                // other status, or a failure, leaves the typed text in place for a retry.
                if (response.get().getStatus() == 1) { //评论成功
                    mCommentEt.setText("");
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    loadCommentList();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * 加载评论列表
     */
    private void loadCommentList() {
        // TypeToken keeps the nested generic type at runtime so the response can be parsed into a
        // list of WeiboComment.
        Type type = new TypeToken<BaseResult<ArrayList<WeiboComment>>>() {
        }.getType();
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_GROUP_COMMENT_LIST, RequestMethod.POST, type);
        // The whole shared map is sent, so the pageindex set just before the call decides which
        // page comes back.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<WeiboComment>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<WeiboComment>>> response) {
                BaseResult<ArrayList<WeiboComment>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // The total is written only when it is positive; a zero leaves whatever the
                    // header showed before.
                    if (baseResult.getTotal() > 0) {
                        ((TextView) headerView.findViewById(R.id.tvRemarkTotalNumber)).setText("(" + baseResult.getTotal() + ")");
                    }
                    ArrayList<WeiboComment> weiboComments = baseResult.getDs();
                    // A missing list is treated as an empty page, so the clear, notify and
                    // load-more logic below still runs.
                    if (weiboComments == null) {
                        weiboComments = new ArrayList<>();
                    }
                    // Page 1 replaces the list: this covers the first load, pull-to-refresh and
                    // the reload after posting.
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(weiboComments);
                    // Notifies the wrapper, not mAdapter, so that header-offset positions stay
                    // consistent.
                    headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // Example: 40 items keeps load-more on, while 39 or 0 turns it off. If the
                    // last page holds exactly 40 items, load-more stays on and the following empty
                    // page switches it off.
                    if (weiboComments.isEmpty() || weiboComments.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                // Both finish calls run on every outcome, so whichever spinner started, refresh or
                // load-more, stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<WeiboComment>>> response) {
                // Same rollback as a non-1 status, so a failed page can be requested again.
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, true);
    }

    /**
     * 加载订阅详情
     */
    private void loadArticleDetail() {
        // Uses its own map rather than mParams, so paging never touches this request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", articleId);
        Type type = new TypeToken<BaseResult<TopicGroupArticleDetailBean>>() {
        }.getType();
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_TOPIC_ARTICLE_DETAIL, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<TopicGroupArticleDetailBean>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<TopicGroupArticleDetailBean>> response) {
                BaseResult<TopicGroupArticleDetailBean> baseResult = response.get();
                // Only status 1 stores the bean and fills the views; any other result leaves the
                // bean null, so posting stays blocked.
                if (baseResult.getStatus() == 1) {
                    mGroupArticleDetailBean = baseResult.getObj();
                    bindArticleViews();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<TopicGroupArticleDetailBean>> response) {
            }
        }, true, true);
    }

    private void bindArticleViews() {
        if (mGroupArticleDetailBean != null) {
            // Group image and title fill both the expanded header and the title shown when
            // collapsed.
            ImageLoader.getInstance().displayImage(mGroupArticleDetailBean.getGroup().getImg_url(), (ImageView) findViewById(R.id.iv_header));
            ((MarqueeTextView) findViewById(R.id.tv_userName)).setText(mGroupArticleDetailBean.getGroup().getTitle());
            tvTitle.setText(mGroupArticleDetailBean.getGroup().getTitle());
            //绑定头像
            ArrayList<TopicGroupDetailBean.MemberAvatar> member_list = mGroupArticleDetailBean.getGroup().getMember_list();
            if (member_list != null) {
                LinearLayout avatarsLl = (LinearLayout) findViewById(R.id.avatarsLl);
                // One round avatar is appended to avatarsLl per member in the list order.
                for (int i = 0; i < member_list.size(); i++) {
                    RoundedImageView imageView = new RoundedImageView(mContext);
                    // Each avatar is 20dp square, and every one after the first gets a -4dp left
                    // margin so neighbouring avatars overlap by 4dp.
                    int width = ScreenUtils.dpToPxInt(mContext, 20);
                    int margins = ScreenUtils.dpToPxInt(mContext, -4);
                    imageView.setOval(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    if (i != 0) {
                        params.setMargins(margins, 0, 0, 0);
                    }
                    imageView.setLayoutParams(params);
                    //绑定请求加载
                    ImageLoader.getInstance().displayImage(member_list.get(i).getAvatar(), imageView);
                    avatarsLl.addView(imageView);
                }
            }
            //成员数量
            ((TextView) findViewById(R.id.memberCount)).setText(mGroupArticleDetailBean.getGroup().getMember_count() + "个成员");
            ((TextView) headerView.findViewById(R.id.titleTv)).setText(mGroupArticleDetailBean.getTitle());
            UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
            // The delete icon is shown only when the logged-in user's id equals the article
            // author's id; with no user info it stays hidden.
            if (userInfo != null && userInfo.getUser_id().equals(mGroupArticleDetailBean.getUser_id())) {
                headerView.findViewById(R.id.deleteIv).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.deleteIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a one-item action sheet; choosing the item calls deleleArticle,
                        // which posts the delete request.
                        new ActionSheetDialog(mContext)
                                .builder()
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        deleleArticle();
                                    }
                                }).create().show();
                    }
                });
            } else {
                headerView.findViewById(R.id.deleteIv).setVisibility(View.GONE);
            }
            // Tapping the author avatar opens the author's member page with the author's user id
            // and KEY_FROM_TYPE 6.
            ImageLoader.getInstance().displayImage(mGroupArticleDetailBean.getAvatar(), (ImageView) headerView.findViewById(R.id.headerAuthor));
            headerView.findViewById(R.id.headerAuthor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转 个人主页
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                            .putExtra("keyId", mGroupArticleDetailBean.getUser_id()).putExtra("KEY_FROM_TYPE", 6));
                }
            });
            ((TextView) headerView.findViewById(R.id.nickName)).setText(mGroupArticleDetailBean.getNick_name());
            ((TextView) headerView.findViewById(R.id.timeTv)).setText(mGroupArticleDetailBean.getAdd_time_str());
            //绑定关注按钮
            bindGuanzuView();
            ((TextView) headerView.findViewById(R.id.contentTv)).setText(mGroupArticleDetailBean.getContent());
            //显示微博内容表情
            ((TextView) headerView.findViewById(R.id.contentTv)).setText(
                    WeiBoContentTextUtil.getWeiBoContent(mGroupArticleDetailBean.getContent(), mContext,
                            (TextView) findViewById(R.id.contentTv)));
            //绑定配图
            final RecyclerView recyclerPics = (RecyclerView) headerView.findViewById(R.id.recyclerPics);
            // Pictures are laid out in 3 columns with 10 spacing and no outer edge spacing; the
            // adapter is cleared before the album list is added.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            TopicImageAdapter imageAdapter = new TopicImageAdapter(this);
            recyclerPics.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
            recyclerPics.setAdapter(imageAdapter);
            recyclerPics.setLayoutManager(layoutManager);
            recyclerPics.setFocusable(false);
            imageAdapter.clear();
            imageAdapter.addData(mGroupArticleDetailBean.getAlbums());
            // Cached in a field because the app bar listener below reads it later, on each state
            // change.
            templateId = mGroupArticleDetailBean.getGroup().getTemplate_id();
            //设置头条背景颜色
            if (templateId == 0) {
                findViewById(R.id.headerFl).setBackgroundColor(Color.parseColor("#FF5162E2"));
            } else if (templateId == 1) {
                findViewById(R.id.headerFl).setBackgroundColor(Color.parseColor("#FF8482E9"));
            } else {
                findViewById(R.id.headerFl).setBackgroundColor(Color.parseColor("#FF4CB6CF"));
            }
            //appbarlayout 监听合并
            appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                    if (state == State.EXPANDED) {
                        //展开状态
                        tvTitle.setVisibility(View.GONE);
                        toobarfalse.setVisibility(View.GONE);
                    } else if (state == State.COLLAPSED) {
                        //折叠状态
                        tvTitle.setVisibility(View.VISIBLE);
                        toobarfalse.setVisibility(View.VISIBLE);
                        if (templateId == 0) {
                            toobarfalse.setBackgroundColor(Color.parseColor("#FF5162E2"));
                        } else if (templateId == 1) {
                            toobarfalse.setBackgroundColor(Color.parseColor("#FF8482E9"));
                        } else {
                            toobarfalse.setBackgroundColor(Color.parseColor("#FF4CB6CF"));
                        }
                    } else {
                        //中间状态
                        toobarfalse.setVisibility(View.GONE);
                    }
                }
            });

        }
    }


    /**
     * 关注按钮的文字切换
     */
    private void bindGuanzuView() {
        TextView guanzuTv = (TextView) headerView.findViewById(R.id.guanzuTv);
        // Follow status 1 shows the followed label and disables the view; any other value enables
        // it and attaches the follow click.
        if (mGroupArticleDetailBean.getFollow_status() == 1) {
            guanzuTv.setText("已关注");
            guanzuTv.setEnabled(false);
        } else {
            guanzuTv.setText("+ 关注");
            guanzuTv.setEnabled(true);
            guanzuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guanZu();
                }
            });
        }
    }

    /**
     * 关注
     */
    private void guanZu() {
        // Ignores the tap until the detail bean exists, because the author's user id comes from
        // it.
        if (mGroupArticleDetailBean != null) {
            HashMap<String, Object> params = new HashMap<>();
            // Follows the article's author by user id, with status 1 requesting a follow.
            params.put("id", mGroupArticleDetailBean.getUser_id());
            params.put("status", 1);
            RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
            requestJavaBean.addEncryptMap(params);
            HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
                @Override
                public void onSucceed(int i, Response<BaseResult> response) {
                    // On success the status is set locally and the button is rebound, which
                    // disables it without refetching the detail.
                    if (response.get().getStatus() == 1) { //关注成功
                        mGroupArticleDetailBean.setFollow_status(1);
                        bindGuanzuView();
                    }
                }

                @Override
                public void onFailed(int i, Response<BaseResult> response) {
                }
            }, true, true);
        }
    }


    /**
     * 删除帖子
     */
    private void deleleArticle() {
        // Reachable only from the delete icon, which bindArticleViews shows for the author after
        // the bean has loaded.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mGroupArticleDetailBean.getId());
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.DEL_TOPIC_ARTICLE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int i, Response<BaseResult> response) {
                // On status 1, posts two page events naming the list screens by simple name, so
                // subscribers filtering on those names can react, as bindEvent does for this
                // class. The screen then closes; any other status or a failure keeps it open.
                if (response.get().getStatus() == 1) {
                    //删除成功,通知界面更新数据
                    RxBus.getDefault().post(new UpDataPageEvent(TopicGroupArticleListFragment.class.getSimpleName()));
                    RxBus.getDefault().post(new UpDataPageEvent(WeiboDiscoverFragment.class.getSimpleName()));
                    finish();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult> response) {
            }
        }, true, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the emotion fragment returns true from isInterceptBackPress, the emoji button icon
        // is reset and Back is consumed instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mEmotionMainFragment.isInterceptBackPress()) {
            iv_emoj.setImageResource(R.drawable.compose_emoticonbutton_background);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overrides the base class listener; every request here passes its own anonymous listener, so
     * this stays empty.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    /**
     * Empty for the same reason: failures are handled in each request's own listener.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}
