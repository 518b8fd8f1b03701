/*
 * Shows one of several campaign, voting and detail web pages in a WebView, chosen by the "from"
 * string extra, and adds native actions around the page. initView reads that extra once into a
 * field, sets the title and the two bottom buttons, configures the WebView, registers a JavaScript
 * bridge, loads the matching page and attaches the button listeners. The bridge, the buttons and
 * the title-bar button all branch again on the same from value. In plan-detail mode, the id extra
 * and the isFavo flag are shared by a status query sent at start and by the add and remove
 * favourite requests, whose success callbacks keep the button text and colour in step with the
 * flag. The back key steps through the WebView history before it leaves the screen.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AESUtil;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 2016年中国好材料详情
 *
 */
public class GoodCaiLiaoActivity extends BaseActivity {
    /**
     * Kept as a field so onKeyDown can step back through the page history; it stays null until
     * initView assigns it, and onKeyDown checks for that.
     */
    private WebView webView;
    /**
     * Selects the mode. It is compared with equals on literals, so a missing extra (null) matches
     * no branch: the title is not set by this class, the bottom buttons stay hidden and no page is
     * loaded.
     */
    private String from;
    private ProgressBar progress;
    private TextView tv_toupiao;
    private TextView tv_range;
    /**
     * Read from the intent only in the share and plan-detail modes, and null in every other mode.
     * Media mode reads its own local copy instead.
     */
    private String id;
    /**
     * Favourite flag for plan-detail mode. It becomes true only when the status query reports
     * favourite 1 or an add succeeds. It becomes false when a remove succeeds or an add returns
     * another status. The favourite buttons use it to choose between remove and add.
     */
    private boolean isFavo=false;//是否已收藏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_cailiao);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Read once here; every later branch in the bridge, the buttons and onClickEvent tests
        // this field.
        from = getIntent().getStringExtra("from");
        setStatusBarColor(R.color.white);
        tv_toupiao = (TextView) findViewById(R.id.tv_toupiao);
        tv_range = (TextView) findViewById(R.id.tv_range);
        // The bottom buttons start hidden; only the college-vote, the two recruitment modes and
        // the top-ten mode make them visible again.
        findViewById(R.id.ll_btn).setVisibility(View.GONE);
        if ("高校投票".equals(from)) {
            setTitleText("2016材料高校投票");
            findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
        } else if ("中国好材料".equals(from)) {
            setTitleText("2016中国好材料");
            setSearchBarVisible(true);
            // The search field is made non-focusable so a tap fires the click listener, which
            // onClickEvent routes to the company search screen, instead of opening the keyboard.
            mSearchBar.setOnClickListener(this);
            mSearchEt.setOnClickListener(this);
            mSearchEt.setFocusable(false);
            mSearchEt.setHint("请输入企业名称投票");
            findViewById(R.id.ll_btn).setVisibility(View.GONE);
        } else if ("高校投票分享".equals(from)) {
            setTitleText("分享获积分");
            setRightButtonVisibility(false);
            // Both the signed share page URL and the share payload sent by the bridge use this id.
            id = getIntent().getStringExtra("id");

        } else if ("方案详细".equals(from)) {
            setTitleText(from);
            findViewById(R.id.ll_btn).setVisibility(View.GONE);
            // In this mode the left button toggles a favourite and the right one opens a
            // consultation form, so their labels are replaced.
            tv_toupiao.setText("收藏");
            tv_range.setText("我要咨询");
            // Must be read before the status query below, which sends it as article_id.
            id = getIntent().getStringExtra("id");
            //查询收藏状态
            doShouChang(id);
        } else if ("材女郎·全球招募".equals(from)) {
            setTitleText(from);
            findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
            tv_range.setText("我要报名");
            tv_toupiao.setText("我要投票");
        }else if("新材料在线服务".equals(from)){
            setTitleText(from);
        }else if("媒体号".equals(from)){
            setTitleText("企业介绍");
        }else if("大材子·全球招募".equals(from)){
            setTitleText(from);
            findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
            tv_toupiao.setText("我要投票");
            // Only the vote button is offered in this mode; the enrol button is removed.
            tv_range.setVisibility(View.GONE);
        }else if("十大科技成果".equals(from)){
            setTitleText("2016十大科技成果");
            findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
            tv_toupiao.setText("我要投票");
            tv_range.setText("我要报名");
        }
        webView = (WebView) findViewById(R.id.webview);
        progress = (ProgressBar) findViewById(R.id.progress);
        setWebView(webView);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100. The bar stays visible until onPageFinished hides
                // it, and nothing here shows it again for later navigations.
                progress.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are handed to the system as a VIEW intent instead of being loaded as
                // pages, and returning true stops the WebView from loading them. Every other URL
                // gets the default handling.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Exposed to page script under the name MyBrowserAPI. The page calls handleClick with a
        // string whose format depends on the mode, and nothing happens unless
        // LoginUtils.checkLogin returns true.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void handleClick(String message) {
                // A JSON parse error, a missing key or an exception from a started screen is
                // caught and printed here, so a malformed message is dropped instead of escaping
                // the bridge call.
                try {
                    if (LoginUtils.checkLogin(GoodCaiLiaoActivity.this)) {
                        if ("高校投票".equals(from)) {
                            Intent intent = new Intent(GoodCaiLiaoActivity.this, CommonToupiaoSearchActivity.class);
                            startActivity(intent);
                        } else if ("中国好材料".equals(from)) {
                            // Example: the message {"type":1,"id":12} opens the company list with
                            // id 12, and {"type":2,"id":3} opens the news screen with jump_type 3.
                            // Any other type does nothing.
                            JSONObject object = new JSONObject(message);
                            int type = object.getInt("type");// 1:参赛企业 2:资讯列表
                            // This local int id shadows the String field id inside this branch;
                            // the extras here carry the page's number.
                            int id = object.getInt("id");
                            if (type == 1) {
                                Intent intent = new Intent(GoodCaiLiaoActivity.this, GoodCaiLiaoListActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            } else if (type == 2) {
                                Intent intent = new Intent(GoodCaiLiaoActivity.this, NewsActivity.class);
                                intent.putExtra("title", "新闻报道");
                                intent.putExtra("jump_type", id);
                                startActivity(intent);
                            }
                        } else if ("高校投票分享".equals(from)) {
                            JSONObject object = new JSONObject(message);
                            int type = object.getInt("type");// 1:QQ 2：微信 3：朋友圈 4：微博
                            // The share payload holds only the id field read from the intent. A
                            // type outside 1 to 4 falls through the switch without sharing.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("article_id", id);

                            switch (type) {
                                case 1:
                                    ShareUtils.getInstance(GoodCaiLiaoActivity.this).shareDetailCommon(map, ShareUtils.PATFORM_QQ);
                                    break;
                                case 2:
                                    ShareUtils.getInstance(GoodCaiLiaoActivity.this).shareDetailCommon(map, ShareUtils.PATFORM_WEIXING);
                                    break;
                                case 3:
                                    ShareUtils.getInstance(GoodCaiLiaoActivity.this).shareDetailCommon(map, ShareUtils.PATFORM_WEIXINGFRENT);
                                    break;
                                case 4:
                                    ShareUtils.getInstance(GoodCaiLiaoActivity.this).shareDetailCommon(map, ShareUtils.PATFORM_SINAWEIBO);
                                    break;
                            }
                        }else if("新材料在线服务".equals(from)){
                            JSONObject object = new JSONObject(message);
                            // A message such as {"type1":1,"type":4,"article_id":20} jumps to a
                            // page. With type1 2 or 3, article_id carries a phone number instead.
                            // Any other type1 is ignored.
                            int type1 = object.getInt("type1");//1页面跳转 2客服 3电话咨询
                            if(type1==1){
                                int type = object.getInt("type");
                                int id = object.getInt("article_id");
                                // The page's jump type and target id are wrapped in a HomeBanner
                                // with an empty third field, so AppUtils.doPageJump can route them
                                // the same way as any banner.
                                HomeBanner banner = new HomeBanner(type,id,"");
                                AppUtils.doPageJump(GoodCaiLiaoActivity.this,banner);
                            }else if(type1==2){
                                // Read as a string and made final so the Runnable below can
                                // capture it.
                                final String phone = object.getString("article_id");
                                // The page calls in on a background thread; the dialog is built on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showKefuDialog(phone);
                                    }
                                });
                            }else if(type1==3){
                                String phone = object.getString("article_id");
                                // ACTION_DIAL only opens the dialer with the page's number filled in, so the
                                // user places the call and no CALL_PHONE permission is needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }
                        }else{
                            // Every other mode, and a null from, expects the message to be a
                            // HomeBanner in JSON. Gson parses it and AppUtils.doPageJump routes
                            // it.
                            HomeBanner banner = new Gson().fromJson(message, HomeBanner.class);
                            AppUtils.doPageJump(GoodCaiLiaoActivity.this, banner);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, "MyBrowserAPI");
        setWebView(webView);
        // Picks the page for the mode; a mode not listed here loads nothing, and the WebView stays
        // blank.
        if ("高校投票".equals(from)) {
            webView.loadUrl("http://m.portal.example/toupiao/gaoxiao/");
        } else if ("中国好材料".equals(from)) {
            webView.loadUrl("http://m.portal.example/haocailiao2/");
        } else if ("高校投票分享".equals(from)) {
            // Example: user id 5 and id 9 give "ud=5&id=9", then "&sign=" plus the result of
            // AESUtil encrypting that exact string is appended. If the encryption throws, the URL
            // is still loaded without a sign.
            String params = "ud=" + NewMaterialApplication.getInstance().getUserToken().getUser_id()
                    + "&id=" + id;
            try {
                params += "&sign=" + AESUtil.getInstance().encrypt(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = "http://m.portal.example/share/toupiao_detail.aspx?" + params;
            webView.loadUrl(url);
        } else if ("方案详细".equals(from)) {
            // The id was read from the intent in the plan-detail branch above.
            webView.loadUrl("http://m.portal.example//app/youcaicom/fangan/detail.aspx?id=" + id);
        } else if ("材女郎·全球招募".equals(from)) {
            webView.loadUrl("http://m.portal.example/toupiao/cainvlang/");
        } else if("新材料在线服务".equals(from)){
            webView.loadUrl("http://m.portal.example/xcl_service.aspx");
        }else if("媒体号".equals(from)){
            // Media mode reads the id into a local here, so the id field stays null; onClickEvent
            // reads the extra again for sharing.
            String id = getIntent().getStringExtra("id");
            webView.loadUrl("http://m.portal.example/app/dingyuehao_home.aspx?id="+id);
        }else if("大材子·全球招募".equals(from)){
            webView.loadUrl("http://m.portal.example/toupiao/cailang/");
        }else if("十大科技成果".equals(from)){
            webView.loadUrl("http://m.portal.example/toupiao/kejichengguo/");
        }
        // Left button. After the login check it opens a vote or enrol screen, or in plan-detail
        // mode it toggles the favourite, depending on the mode.
        tv_toupiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(GoodCaiLiaoActivity.this)) {
                    if ("高校投票".equals(from)) {
                        Intent intent1 = new Intent(GoodCaiLiaoActivity.this, CommonToupiaoSearchActivity.class);
                        startActivity(intent1);
                    } else if ("中国好材料".equals(from)) {
                        Intent intent1 = new Intent(GoodCaiLiaoActivity.this, GoodCailiaoBaomingActivity.class);
                        intent1.putExtra("id", "");
                        intent1.putExtra("imgUrl", getIntent().getStringExtra("imgUrl"));
                        startActivity(intent1);
                    } else if ("方案详细".equals(from)) {
                        if(LoginUtils.checkLogin(GoodCaiLiaoActivity.this)){
                            // Chooses remove or add from isFavo, which changes only when a server
                            // reply with the right status arrives.
                            if (isFavo) {//取消收藏
                                cancleShouchang(id);
                            } else {//收藏
                                shouChang(id);
                            }
                        }
                    }else if("材女郎·全球招募".equals(from)){
                        if(LoginUtils.checkLogin(GoodCaiLiaoActivity.this)){
                            Intent intent = new Intent(GoodCaiLiaoActivity.this,CainvlangActivity.class);
                            startActivity(intent);
                        }
                    }else if("大材子·全球招募".equals(from)){
                       Intent intent= new Intent(GoodCaiLiaoActivity.this,CainvlangActivity.class);
                        intent.putExtra("type",7);
                        startActivity(intent);
                    }else if("十大科技成果".equals(from)){
                        Intent intent1 = new Intent(GoodCaiLiaoActivity.this, GoodCaiLiaoListActivity.class);
                        // Top-ten mode reuses the company list screen with a fixed id string and
                        // has_more set to false.
                        intent1.putExtra("id", "449");
                        intent1.putExtra("imgUrl", getIntent().getStringExtra("imgUrl"));
                        intent1.putExtra("has_more", false);
                        startActivity(intent1);
                    }
                }

            }
        });
        // Right button. After the login check it opens an enrol, consultation or form screen,
        // depending on the mode.
        tv_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(GoodCaiLiaoActivity.this)) {
                    if ("高校投票".equals(from)) {
                        Intent intent1 = new Intent(GoodCaiLiaoActivity.this, WebViewCommonActivity.class);
                        intent1.putExtra("type", 2);
                        startActivity(intent1);
                    } else if ("中国好材料".equals(from)) {

                    } else if ("方案详细".equals(from)) {
                        // The consultation screen gets its own from value, the title extra passed
                        // into this screen, and the plan id.
                        Intent intent1 = new Intent(GoodCaiLiaoActivity.this, InvestmentProjectActivity.class);
                        intent1.putExtra("from", "方案详情");
                        intent1.putExtra("title", getIntent().getStringExtra("title"));
                        intent1.putExtra("id", id);
                        startActivity(intent1);
                    } else if ("材女郎·全球招募".equals(from)) {
                        if(LoginUtils.checkLogin(GoodCaiLiaoActivity.this)){
                            Intent intent1 = new Intent(GoodCaiLiaoActivity.this, CainvlangBaomingActivity.class);
                            startActivity(intent1);
                        }
                    }else if("十大科技成果".equals(from)){
                        Intent intent1 = new Intent(GoodCaiLiaoActivity.this, TopTenTechResultBaomingActivity.class);
                        intent1.putExtra("id", "");
                        intent1.putExtra("imgUrl", getIntent().getStringExtra("imgUrl"));
                        startActivity(intent1);
                    }
                }

            }
        });


    }

    /**
     * 在线客服弹窗
     */
    private void showKefuDialog(final String phone) {
        // Builds a dialog with two rows: one opens the dialer with the given number, the other
        // opens the feedback form after a login check. The bridge calls this on the UI thread.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_kefu, null);
        RelativeLayout rl_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);
        RelativeLayout rl_liuyan = (RelativeLayout) view.findViewById(R.id.rl_liuyan);
        final Dialog dialog = new Dialog(this, R.style.ActionDialogStyle);
        // A tap outside closes the dialog. The feedback row closes it only when the login check
        // passes, so a user who is not logged in still sees it afterwards.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        rl_liuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginUtils.checkLogin(GoodCaiLiaoActivity.this)){
                    dialog.dismiss();
                    Intent intent = new Intent(GoodCaiLiaoActivity.this,FeedBackActivity.class);
                    intent.putExtra("from","新材料在线服务");
                    startActivity(intent);
                }
            }
        });
        // The dialog is posted from the bridge, so the activity may already be destroyed when this
        // runs; showing a dialog then would throw because its window is gone.
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * 取消收藏
     */
    protected void cancleShouchang(String id) {
        // Removes the favourite by posting the user id, token and plan id, encrypted by
        // addEncryptMap, to FAVOUR_DEL. Only status 1 changes anything: the flag turns false and
        // the button returns to the orange add label. Other statuses and failures leave the flag
        // and button as they were.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("id", id);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    isFavo = false;
                    tv_toupiao.setText("收藏");
                    tv_toupiao.setBackgroundColor(Color.parseColor("#FFA821"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * 收藏
     */
    protected void shouChang(String id) {
        // Adds the favourite and sends the plan id under article_id. Status 1 sets the flag and
        // greys the button with the added label. Any other status only clears the flag and leaves
        // the button unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("article_id", id);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_ADD, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    isFavo = true;
                    tv_toupiao.setText("已收藏");
                    tv_toupiao.setBackgroundColor(Color.GRAY);
                } else {
                    isFavo = false;
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * 查询是否已收藏:favourite为1表示已收藏
     */
    protected void doShouChang(String id) {
        // Queries the favourite state with the user id and article id only, with no token. Only
        // status 1 together with favourite equal to 1 marks the plan as favoured. Any other reply
        // leaves the default unfavoured label, and a missing favourite key is caught and printed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("article_id", id);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.GET_FOCUSE_STATE_URL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    try {
                        // Example: a status 1 reply whose JSON holds favourite 1 sets isFavo, so
                        // the next tap on either favourite button sends a remove request.
                        if (result.getJsonObject().getInt("favourite") == 1) {
                            isFavo = true;
                            tv_toupiao.setText("已收藏");
                            tv_toupiao.setBackgroundColor(Color.GRAY);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {
        // The right title button shares a list link whose channel depends on the mode; in
        // plan-detail mode it toggles the favourite instead, the same way as the left button.
        switch (view.getId()) {
            case R.id.nav_right_button:
                // channel and category go to ShareUtils.shareListCommon with SHARE_LIST_LINK.
                // category is "0" in every mode except media, where it is the id extra.
                // Plan-detail mode does not use the map.
                HashMap<String, Object> map = new HashMap<String, Object>();

                if ("高校投票".equals(from)) {
                    map.put("channel", "高校投票");
                    map.put("category", "0");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                } else if ("中国好材料".equals(from)) {
                    map.put("channel", "中国好材料");
                    map.put("category", "0");
                    ShareUtils.getInstance(GoodCaiLiaoActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                } else if ("方案详细".equals(from)) {
                    if(LoginUtils.checkLogin(GoodCaiLiaoActivity.this)){
                        if (isFavo) {//取消收藏
                            cancleShouchang(id);
                        } else {//收藏
                            shouChang(id);
                        }
                    }
                } else if("新材料在线服务".equals(from)){
                    map.put("channel", "服务");
                    map.put("category", "0");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                } else if("材女郎·全球招募".equals(from)){
                    map.put("channel", "材女郎");
                    map.put("category", "0");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                } else if("媒体号".equals(from)){
                    map.put("channel", "企业介绍");
                    String id = getIntent().getStringExtra("id");
                    map.put("category", id);
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                }else if("大材子·全球招募".equals(from)){
                    // The channel sent here is its own label, not the title text that this mode
                    // sets.
                    map.put("channel", "材男郎");
                    map.put("category", "0");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                }else if("十大科技成果".equals(from)){
                    map.put("channel", "十大科技成果");
                    map.put("category", "0");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                }
                break;
            // The search bar and its non-focusable field both open the company search screen.
            case R.id.nav_search_bar:
            case R.id.nav_search_et:
                Intent intent = new Intent(this, MaterialCompanySearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Only when there is no earlier page, or no
        // WebView yet, does the normal back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each request in this class passes its own listener to addRequest; these activity-level
     * callbacks do nothing.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
