/*
 * Shows the message thread attached to one feedback entry, whose id arrives as the "keyId" intent
 * extra, and lets a logged-in user post to it. initView wires the views, the pull-to-refresh and
 * load-more list, and the emoji keyboard. bindEvent then runs initData, which builds mParams and
 * fetches page 1 of messages, plus the publisher header when the "title" extra is one of the two
 * header titles. mParams and mCurrentPageindex are shared by the refresh, load-more and
 * post-success paths, and mParams only exists once initData has run. A successful post clears the
 * input and reloads from page 1.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CaigouGongyingLiuyanAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CaigouGongyingLiuyanBean;
import com.solbevel.youcai.bean.CaigouGongyingShangBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.emotionkeyboard.EmotionMainFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 采购商供应商留言
 */

public class CaigouGongyingLiuyanActivity extends BaseActivity {

    /**
     * The 1-based page number of the message list. It goes up on load-more, is reset to 1 on
     * refresh or after posting, and steps back when a load-more page fails, so the next attempt
     * asks for the same page again.
     */
    private int mCurrentPageindex=1;
    private CaigouGongyingLiuyanAdapter caigouGongyingShangAdapter;
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefresh;
    /**
     * Request body for the message list: pageindex, pagesize 40 and feedback_id. It is created in
     * initData and changed in place before each loadPoster call.
     */
    private HashMap<String, Object> mParams;
    private LinearLayout llCaigouGongyingShang;
    private TextView tvTypeCaigouShang,tvTypeGongyingShang;
    private RoundedImageView imgAvatar;
    private TextView tvName, tvMobile, tvCompany, tvTime, tvNewMessageNum, tvLiuyanNum;
    private EmotionMainFragment mEmotionMainFragment;
    /**
     * Value of the "title" intent extra; besides being shown as the page title, it decides whether
     * the publisher header is shown and loaded.
     */
    private String title;

    /** 评论输入框 */
    private EditText mCommentEt;

    private ImageView iv_emoj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caigou_gongying_liuyan);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        // The intent must carry a "title" extra, because title.equals is called on it in several
        // places and a missing extra leaves it null.
        title = getIntent().getStringExtra("title");
        setTitleText("" + title);
        llCaigouGongyingShang = (LinearLayout) findViewById(R.id.llCaigouGongyingShang);
        tvTypeCaigouShang = (TextView) findViewById(R.id.tvTypeCaigouShang);
        tvTypeGongyingShang = (TextView) findViewById(R.id.tvTypeGongyingShang);
        imgAvatar = (RoundedImageView) findViewById(R.id.imgAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvNewMessageNum = (TextView) findViewById(R.id.tvNewMessageNum);
        tvLiuyanNum = (TextView) findViewById(R.id.tvLiuyanNum);

        // The two header titles share one header block and differ only in which type label is
        // visible; any other title hides the header and skips the publisher request.
        if (title.equals("供应商信息")) {
            llCaigouGongyingShang.setVisibility(View.VISIBLE);
            tvTypeGongyingShang.setVisibility(View.VISIBLE);
            tvTypeCaigouShang.setVisibility(View.GONE);
        } else if (title.equals("采购商信息")) {
            llCaigouGongyingShang.setVisibility(View.VISIBLE);
            tvTypeCaigouShang.setVisibility(View.VISIBLE);
            tvTypeGongyingShang.setVisibility(View.GONE);
        } else {
            llCaigouGongyingShang.setVisibility(View.GONE);
        }

        multipleStatusView = findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        caigouGongyingShangAdapter = new CaigouGongyingLiuyanAdapter(mContext);
        recyclerView.setAdapter(caigouGongyingShangAdapter);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over from page 1; mParams is updated too, because
                // loadPoster sends the map, not the field.
                mCurrentPageindex=1;
                mParams.put("pageindex", mCurrentPageindex);
                if (title.equals("供应商信息") || title.equals("采购商信息")) {
                    loadFabuzheXinxi();
                }
                loadPoster();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page; if it fails or returns a status other than 1,
                // loadPoster's callbacks undo this increment.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadPoster();
            }
        });


        mCommentEt = (EditText) findViewById(R.id.news_comment_et);
        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.floatView));
        iv_emoj = (ImageView) findViewById(R.id.iv_emoj);
        initEmotionKeyBoard();
        mCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the keyboard's Send action or a hardware Enter key. Returning true
                // consumes the event, and the same login and empty-text checks as the submit
                // button apply.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 隐藏软建盘
                    if (!TextUtils.isEmpty(mCommentEt.getText().toString().trim())) {
                        // The soft keyboard is hidden only when there is text to send.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏
                    }
                    // Posting needs a login, and the emoji panel is closed before the text is
                    // read.
                    if (LoginUtils.checkLogin(mContext)) {
                        mEmotionMainFragment.hideEmotionKeyBoards();
                        String content = mCommentEt.getText().toString().trim();
                        if (StringUtil.isEmpty(content)) {
                            showToast("请输入你想说的评论");
                        } else {
                            publishComment(content);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Binds the emoji panel to the list container, the comment field and the emoji button, then
     * puts it into fl_emotionkeyboard. It must run after smartRefresh, mCommentEt and iv_emoj are
     * looked up, which is why initView calls it after those lookups.
     */
    private void initEmotionKeyBoard(){
        mEmotionMainFragment = new EmotionMainFragment();
        mEmotionMainFragment.bindToContentView(smartRefresh);                  // 内容区域View,用于隐藏键盘
        mEmotionMainFragment.bindToEditText(mCommentEt);                       // 情绪输入edittext
        mEmotionMainFragment.bindToEmotionButton(iv_emoj);                    // 情绪button
        // 替换fragment
        //创建修改实例
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, instead of throwing.
        transaction.replace(R.id.fl_emotionkeyboard, mEmotionMainFragment);
        //提交修改
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindEvent() {
        if (title.equals("供应商信息") || title.equals("采购商信息")) {
            loadFabuzheXinxi();
        }
        // initData builds mParams; until it runs, the refresh and load-more listeners set in
        // initView have no map to write to.
        initData();
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams=new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Page size 40 must match the threshold in loadPoster that decides whether more pages
        // exist.
        mParams.put("pagesize", 40);
        // The same "keyId" extra identifies the thread in the list, post and publisher requests.
        mParams.put("feedback_id", getIntent().getStringExtra("keyId"));
        if (title.equals("供应商信息") || title.equals("采购商信息")) {
            loadFabuzheXinxi();
        }
        loadPoster();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                // Same flow as the Send action in the editor listener, except that the soft
                // keyboard is not hidden.
                if (LoginUtils.checkLogin(mContext)) {
                    mEmotionMainFragment.hideEmotionKeyBoards();
                    String content = mCommentEt.getText().toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        showToast("请输入你想说的评论");
                    } else {
                        publishComment(content);
                    }
                }

                break;
        }
    }

    private void loadPoster() {
        // Fetches the page named by mParams and parses it as a BaseResult wrapping a list of
        // messages; the TypeToken keeps the generic list type for parsing.
        RequestJavaBean<BaseResult<ArrayList<CaigouGongyingLiuyanBean>>> requestJavaBean1 = new RequestJavaBean<>(UrlConstants.GET_GONGYING_CAIGOU_LIUYAN_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<CaigouGongyingLiuyanBean>>>() {
                }.getType());
        requestJavaBean1.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean1,
                new RequestListener<BaseResult<ArrayList<CaigouGongyingLiuyanBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<CaigouGongyingLiuyanBean>>> response) {
                        BaseResult<ArrayList<CaigouGongyingLiuyanBean>> result = response.get();
                        // Status 1 counts as success; any other status is handled like a failure.
                        if (result.getStatus() == 1) {
                            // A null list is replaced with an empty one, so the size checks below
                            // work on an empty page.
                            if (result.getDs() == null) {
                                result.setDs(new ArrayList<CaigouGongyingLiuyanBean>());
                            }
                            // On page 1 the status view switches between empty and content, and
                            // the adapter is cleared before adding, so a refresh replaces the list
                            // instead of appending to it; later pages only append.
                            if(mCurrentPageindex==1) {
                                if(result.getDs().size()==0){
                                    multipleStatusView.showEmpty();
                                }else{
                                    multipleStatusView.showContent();
                                }
                                caigouGongyingShangAdapter.clear();
                            }
                            caigouGongyingShangAdapter.addData(result.getDs());
                            // Fewer than 40 rows means the last page. For example, page 1 with 40
                            // rows keeps load-more on, and page 2 with 12 rows turns it off.
                            if(result.getDs().size()<40){
                                //没有更多
                                smartRefresh.setEnableLoadmore(false);
                            }else{
                                smartRefresh.setEnableLoadmore(true);
                            }
                        } else if (mCurrentPageindex > 1) {
                            // Rolls back the load-more increment: if page 3 is rejected, the index
                            // returns to 2, so the next load-more asks for 3 again. Page 1 is
                            // never decremented.
                            mCurrentPageindex--;
                        }
                        // Both indicators are finished on every outcome, so neither spinner keeps
                        // running.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<CaigouGongyingLiuyanBean>>> response) {
                        if (mCurrentPageindex > 1) {
                            mCurrentPageindex--;
                        }
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }
                }, true, false);
    }

    /**
     * Posts content to the thread. On status 1 it clears the input and reloads from page 1 so the
     * new message appears; on failure or another status nothing changes and the text stays in the
     * field.
     */
    private void publishComment(String content) {
        HashMap<String, Object> map = new HashMap<>();
        String url = UrlConstants.PUBLISH_GONGYING_CAIGOU_LIUYAN;
        map.put("feedback_id", getIntent().getStringExtra("keyId"));
        map.put("content", content);

        RequestJavaBean<BaseResult> requestJavaBean1 = new RequestJavaBean<>(url, RequestMethod.POST,
                BaseResult.class);
        requestJavaBean1.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean1, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    mCommentEt.setText("");
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    loadPoster();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * 加载发布者信息
     */
    private void loadFabuzheXinxi() {
        // Fetches the publisher of this feedback entry and fills the header views; a failure
        // leaves the header as laid out.
        HashMap<String, Object> map = new HashMap<>();

        map.put("feedback_id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult<CaigouGongyingShangBean>> bean = new RequestJavaBean<>(UrlConstants.GET_CAIGOU_GONGYING_PUBLISHER_DETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<CaigouGongyingShangBean>>() {
                }.getType());
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean,
                new RequestListener<BaseResult<CaigouGongyingShangBean>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<CaigouGongyingShangBean>> response) {
                        BaseResult<CaigouGongyingShangBean> result = response.get();
                        if (result.getStatus() == 1) {
                            CaigouGongyingShangBean mDs = result.getDs();
                            // The avatar path goes through StringUtil.addPrestrIf before loading,
                            // and icon_default is shown if the image fails to load.
                            Glide.with(mContext).load(StringUtil.addPrestrIf(mDs.getAvatar())).apply(RequestOptions.errorOf(R.drawable.icon_default)).into(imgAvatar);
                            tvName.setText("" + mDs.getName());
                            tvMobile.setText("" + mDs.getMobile());
                            // Shows zhiwei and the company name joined by " | "; the other fields
                            // are prefixed with "" so that numeric counts become text for setText.
                            tvCompany.setText(mDs.getZhiwei() + " | " + mDs.getCompany_name());
                            tvTime.setText("" + mDs.getAdd_time_str());
                            tvNewMessageNum.setText("" + mDs.getNew_message_count());
                            tvLiuyanNum.setText("" + mDs.getMessage_count());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<CaigouGongyingShangBean>> response) {
                    }
                }, true, false);
    }

}
