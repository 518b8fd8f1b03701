/*
 * Shows one new-product article with its title, time, source, view count, HTML body and comments,
 * and lets a logged-in user favourite it, comment on it and share it. initData starts
 * loadDetailMsg. Its success handler replaces detail with the server record, fills the header
 * views and renders the body in a WebView. It then asks for the favourite state if a user is
 * logged in, and loads the comments. Favourite requests use this activity as their listener and
 * are told apart in onSucceed by their what codes, while the detail, comment-list and
 * comment-submit requests each carry their own listener.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Comment;
import com.solbevel.youcai.bean.NewsDetail;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 新品详情
 */
public class NewsDetailActivity extends BaseActivity {

    private TextView titleTv;
    private TextView timeTv;
    private TextView sourceTv;
    private TextView watchTv;
    /**
     * Container for the comment rows, both the ones loaded from the server and the ones the user
     * has just posted.
     */
    private LinearLayout mCommentLinear;
    private EditText mCommentEt;
    /**
     * Its selected state stands for whether the article is favourited, and it decides whether a
     * tap adds or removes the favourite.
     */
    private ImageView mFocuseBtn;
    /**
     * Starts as the intent's "data" extra and is then replaced by the first record from the detail
     * request; later requests read its id.
     */
    private NewsDetail detail;
    private LayoutInflater mInflater;
    /**
     * Request codes passed as the what argument, so onSucceed can tell the favourite add, remove
     * and state responses apart.
     */
    private final int ADD_FOUCES = 10;
    private final int HAS_FOCUSE = 16;
    private final int REMOVE_FOCUSE = 15;
    public static final int TYPE_PRODUCT = 17;
    public static final int TYPE_NEWS = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        setStatusBarColor(R.color.white);
        setTitleText("新品详情");
        mInflater = LayoutInflater.from(this);
        setRightButtonDrawable(R.drawable.icon_share_black,"分享");
        // Registers this activity for the share button so that its taps reach onClickEvent.
        this.findViewById(R.id.nav_right_button).setOnClickListener(this);
        // getSerializableExtra returns null when there is no "data" extra; the share branch checks
        // for null before using detail.
        detail = (NewsDetail) intent.getSerializableExtra("data");
        titleTv = (TextView) findViewById(R.id.news_title_tv);
        timeTv = (TextView) findViewById(R.id.news_time_tv);
        sourceTv = (TextView) findViewById(R.id.news_source_tv);
        watchTv = (TextView) findViewById(R.id.news_watch_tv);
        mCommentLinear = (LinearLayout) findViewById(R.id.news_comment_linear);
        mCommentEt = (EditText) findViewById(R.id.news_comment_et);
        findViewById(R.id.news_comment_btn).setOnClickListener(this);
        mFocuseBtn = (ImageView) findViewById(R.id.news_focuse_btn);
        mFocuseBtn.setOnClickListener(this);
    }

    /**
     * Asks the server whether the logged-in user has favourited this article; the answer arrives
     * in onSucceed under HAS_FOCUSE. It reads the user token, so it is called only after a login
     * check.
     */
    private void initFocuseState(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("user_id",NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("article_id",detail.getId());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.GET_FOCUSE_STATE_URL,
                RequestMethod.POST,BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this,HAS_FOCUSE,request,this,true,false);
    }

    /**
     * 加载网页
     *
     * @param detail
     */
    private void initWebView(NewsDetail detail) {
        WebView webView = (WebView) findViewById(R.id.news_webview);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Wide viewport together with overview mode makes the WebView honour the page's viewport
        // meta tag and fit the page to the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollbarFadingEnabled(false);
        // Keeps the WebView from taking focus.
        webView.setFocusable(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>");
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<meta charset=\"utf-8\">");
        // Fixes the viewport to the device width with zoom disabled; the next two tags ask that
        // phone numbers and email addresses not be turned into links.
        sb.append("<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"name=\"viewport\"/>");
        sb.append("<meta content=\"telephone=no\"name=\"format-detection\"/>");
        sb.append("<meta content=\"email=no\"name=\"format-detection\"/>");
        sb.append("<style type=\"text/css\">");
        sb.append("a,");
        sb.append("button,");
        sb.append("input{");
        sb.append("-webkit-tap-highlight-color:rgba(0,0,0,0);");
        sb.append("-webkit-tap-highlight-color:transparent}");
        // Images shrink to the screen width and long words wrap, so the article body does not
        // scroll sideways.
        sb.append("img{max-width:100%}");
        sb.append("*{word-wrap:break-word}");
        sb.append("td{border-style:solid}");
        sb.append("</style>");
        sb.append("</head>");
        sb.append("<body>");
        sb.append("</body>");
        sb.append("</html>");
        String content = sb.toString();
        // The article HTML goes just before the closing body tag; content and sb hold the same
        // text, so the index found in content is also valid for sb.
        int index = content.indexOf("</body>");
        content = sb.insert(index, detail.getContent()).toString();
        // Loaded as UTF-8 text/html with an empty base URL.
        webView.loadDataWithBaseURL("",content, "text/html", "UTF-8", "");
    }

    /**
     * Returns whether a user is logged in. When no user is, it shows a toast asking them to log in
     * and opens LoginActivity, and the caller skips the action.
     */
    private boolean checkLoginState(){
        boolean loginState = NewMaterialApplication.getInstance().isLogin();
        if(!loginState){
            showToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
        }
        return loginState;
    }

    @Override
    protected void initData() {
        loadDetailMsg();
    }

    /**
     * 获取详情信息
     */
    private void loadDetailMsg(){
        HashMap<String,Object> params = new HashMap<>();
        // The article id comes from the launching intent's "id" extra, not from detail.
        params.put("id",getIntent().getStringExtra("id"));
        RequestJavaBean<BaseResult<ArrayList<NewsDetail>>> request = new RequestJavaBean<BaseResult<ArrayList<NewsDetail>>>(UrlConstants.NEW_PRODUCT_DETAILL_URL,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<NewsDetail>>>() {}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<NewsDetail>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<NewsDetail>>> response) {
                BaseResult<ArrayList<NewsDetail>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<NewsDetail> ds = result.getDs();
                    // Only the first element is used; an empty or missing ds is ignored.
                    if(ds == null || ds.isEmpty()){
                        return;
                    }
                    detail = ds.get(0);
                    //新闻标题
                    titleTv.setText(detail.getTitle());
                    //新闻时间
                    timeTv.setText(detail.getUpdate_time());
                    //新闻来源
                    sourceTv.setText(detail.getSource());
                    //浏览次数
                    watchTv.setText(detail.getClick()+"");
                    //加载内容
                    initWebView(detail);
                    // The favourite lookup needs the user token, so it runs only when a user is
                    // logged in; otherwise the button stays unselected.
                    if(NewMaterialApplication.getInstance().isLogin()){
                        initFocuseState();
                    }
                    // Comments are requested only after detail has been replaced, because the
                    // request uses detail's id.
                    initCommentData();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<NewsDetail>>> response) {

            }
        },true,false);
    }

    /**
     * Loads the article's comments by id and hands a non-null list to initCommentListView; any
     * other status, a null list or a failure leaves the comment area unchanged.
     */
    private void initCommentData(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("id",detail.getId()+"");
        RequestJavaBean<BaseResult<ArrayList<Comment>>> request = new RequestJavaBean<BaseResult<ArrayList<Comment>>>(UrlConstants.COMMENT_URL,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Comment>>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<Comment>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Comment>>> response) {
                BaseResult<ArrayList<Comment>> result = response.get();
                if(result.getStatus() == 1){
                    ArrayList<Comment> ds = result.getDs();
                    if(ds != null){
                        initCommentListView(ds);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Comment>>> response) {

            }
        },true,false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.nav_right_button:
                // Sharing waits until detail exists and passes only the article id to the share
                // helper.
                if(getIntent() != null && detail != null ){
                    String data2 = getIntent().getStringExtra("data2");
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("article_id",detail.getId());
                    ShareUtils.getInstance(this).shareDetailCommon(map);
                }
                break;
            case R.id.news_comment_btn:
                // Posting a comment goes through checkLoginState, which also opens the login
                // screen, while the favourite button below uses LoginUtils.checkLogin.
                if(checkLoginState()){
                    submitComment();
                }
                break;
            case R.id.news_focuse_btn:
                if(LoginUtils.checkLogin(this)){
                    // A selected button means the article is already favourited, so a tap removes
                    // the favourite; otherwise a tap adds it. The button changes only when the
                    // server answers with status 1.
                    if(mFocuseBtn.isSelected()){
                        removeFocuse();
                    }else{
                        addFocuse();
                    }
                }
                break;
        }
    }

    /**
     * Sends the user id, the token and the article id, keyed as id, and reports back to onSucceed
     * under REMOVE_FOCUSE.
     */
    private void removeFocuse(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("user_id",NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("id",detail.getId());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_DEL,
                RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this,REMOVE_FOCUSE,request,this,true,true);
    }

    /**
     * Works like removeFocuse but calls FAVOUR_ADD with the article id keyed as article_id; the
     * answer arrives under ADD_FOUCES.
     */
    private void addFocuse(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("user_id",NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("article_id",detail.getId());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_ADD,
                RequestMethod.POST,BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this,ADD_FOUCES,request,this,true,true);
    }

    @Override
    protected void bindEvent() {

    }

    private void submitComment(){
        // Declared final so the response listener can build the local comment from exactly the
        // text that was sent.
        final String commentStr = mCommentEt.getText().toString();
        // Blank input is rejected with a toast before any request is made.
        if(StringUtil.isBlank(commentStr)){
            showToast("评论不能为空");
            return;
        }

        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        HashMap<String,Object> params = new HashMap<>();
        params.put("article_id",detail.getId()+"");
        params.put("txtContent",commentStr);
        params.put("user_id",userToken.getUser_id());
        params.put("token",userToken.getToken());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.SUBMIT_COMMENT_URL,
                RequestMethod.POST,BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // On status 1 the new comment appears at once without reloading the list. It is
                // built locally with the user's nick name and the time text "刚刚" and appended;
                // then the input is cleared and the keyboard closed.
                if(result.getStatus() == 1){
                    showToast("评论发表成功");
                    UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                    Comment comment = new Comment();
                    comment.setContent(commentStr);
                    comment.setAdd_time("刚刚");
                    comment.setUser_name(userInfo.getNick_name());
                    addCommentView(comment);
                    mCommentEt.setText("");
                    ViewUtil.closeKeyBoard(NewsDetailActivity.this);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,false);
    }

    /**
     * Inflating with a null parent drops the item layout's own layout_ attributes, so the row gets
     * the container's default layout parameters when it is added.
     */
    protected void addCommentView(Comment comment){
        View v = mInflater.inflate(R.layout.item_comment,null);
        TextView commentNameTv = (TextView) v.findViewById(R.id.comment_name_tv);
        TextView commentTimeTv = (TextView) v.findViewById(R.id.comment_time_tv);
        TextView commentContentTv = (TextView) v.findViewById(R.id.comment_content_tv);

        commentNameTv.setText(comment.getUser_name());
        commentTimeTv.setText(comment.getAdd_time());
        commentContentTv.setText(comment.getContent());
        mCommentLinear.addView(v);
    }

    /**
     * 加载评论数据
     */
    protected void initCommentListView(ArrayList<Comment> commnets){
        // Each comment gets its own row, appended after any rows the container already holds; an
        // empty list adds nothing.
        for (Comment comment : commnets){
            View v = mInflater.inflate(R.layout.item_comment,null);
            TextView commentNameTv = (TextView) v.findViewById(R.id.comment_name_tv);
            TextView commentTimeTv = (TextView) v.findViewById(R.id.comment_time_tv);
            TextView commentContentTv = (TextView) v.findViewById(R.id.comment_content_tv);

            commentNameTv.setText(comment.getUser_name());
            commentTimeTv.setText(comment.getAdd_time());
            commentContentTv.setText(comment.getContent());
            mCommentLinear.addView(v);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what){
            case ADD_FOUCES:
                // For add and remove, the server's message is shown and the button updated only on
                // status 1.
                BaseResult result = (BaseResult) response.get();
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    mFocuseBtn.setSelected(true);
                }
                break;
            case REMOVE_FOCUSE:
                result = (BaseResult) response.get();
                if(result.getStatus() == 1){
                    showToast(result.getMsg());
                    mFocuseBtn.setSelected(false);
                }
                break;
            case HAS_FOCUSE:
                // On status 1 the favourite field of the response JSON decides the state: 1
                // selects the button, any other value leaves it unchanged, and a missing field is
                // caught and logged.
                result = (BaseResult) response.get();
                if(result.getStatus() == 1){
                    try {
                        int flag = result.getJsonObject().getInt("favourite");
                        if(flag == 1){
                            mFocuseBtn.setSelected(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
