/*
 * Shows one talent-demand entry. initData posts the "id" extra from the launching Intent to the
 * detail endpoint. On a status-1 reply it keeps the returned list in resultList and its first
 * element in detail, then passes that element to toView, which fills the text views, loads two
 * HTML fragments into WebViews and fetches the header image. toView uses the view fields assigned
 * in initView, so it must only run after initView. The click handler reads the two cached fields:
 * the favourite row needs a logged-in user and a non-empty resultList before shouChang posts, and
 * sharing waits until detail is set.
 */
package com.solbevel.youcai.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SuperManDetail;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 人才需求 详情
 */
public class JobNeedDetailActivtiy extends BaseActivity{

    private TextView tv_title;
    private TextView tv_major;
    private TextView tv_zhiwei;
    private RoundedImageView iv_header;
    private TextView tv_xingzhi;
    private TextView tv_update_time;
    private TextView tv_zhuanye;
    private TextView tv_jingyan;
    private TextView tv_xueli;
    private TextView tv_diqu;
    private TextView tv_salary;
    private WebView wv_gongzuojl;
    private WebView wv_jiaoyujl;
    private TextView tv_tel;
    private TextView tv_mail;
    private RelativeLayout rl_shouchang;
    private CheckBox cb_shouchang;
    /**
     * First item of the last successful detail response. It stays null until that response arrives
     * with a non-empty list, and the share button checks for that.
     */
    private SuperManDetail detail;
    /**
     * The whole list from the detail response. shouChang reads element 0 from it again, so the
     * null and empty check in onClickEvent is what keeps that index valid.
     */
    private ArrayList<SuperManDetail> resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up its views in this layout, so the layout must be set before those
        // lookups run.
        setContentView(R.layout.activity_jobneed_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("人才详情");
        setRightButtonDrawable(R.drawable.icon_share_black,"分享");
        // The activity itself is the listener for the share button, matching the nav_right_button
        // case in onClickEvent.
        findViewById(R.id.nav_right_button).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_major = (TextView) findViewById(R.id.tv_major);
        tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        iv_header = (RoundedImageView) findViewById(R.id.iv_header);
        tv_xingzhi = (TextView) findViewById(R.id.tv_xingzhi);
        tv_update_time = (TextView) findViewById(R.id.tv_update_time);
        tv_zhuanye = (TextView) findViewById(R.id.tv_zhuanye);
        tv_jingyan = (TextView) findViewById(R.id.tv_jingyan);
        tv_xueli = (TextView) findViewById(R.id.tv_xueli);
        tv_diqu = (TextView) findViewById(R.id.tv_diqu);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        wv_gongzuojl = (WebView) findViewById(R.id.wv_gongzuojl);
        wv_jiaoyujl = (WebView) findViewById(R.id.wv_jiaoyujl);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_mail = (TextView) findViewById(R.id.tv_mail);
        rl_shouchang = (RelativeLayout) findViewById(R.id.rl_shouchang);
        cb_shouchang = (CheckBox) findViewById(R.id.cb_shouchang);
    }


    /**
     * Copies the fields one to one into views. Note the pairing as written: tv_major shows
     * getCollege, tv_zhuanye shows getMajor and tv_diqu shows getShiqu.
     */
    protected void toView(SuperManDetail detail) {
        tv_title.setText(detail.getTitle());
        tv_major.setText(detail.getCollege());
        tv_zhiwei.setText(detail.getZhiwei());
        tv_xingzhi.setText(detail.getXingzhi());
        tv_update_time.setText(detail.getUpdate_time());
        tv_zhuanye.setText(detail.getMajor());
        tv_jingyan.setText(detail.getJingyan());
        tv_xueli.setText(detail.getXueli());
        tv_diqu.setText(detail.getShiqu());
        tv_salary.setText(detail.getSalary());
        tv_tel.setText(detail.getTel());
        tv_mail.setText(detail.getEmail());

        //设置编码
        wv_gongzuojl.getSettings().setDefaultTextEncodingName("utf-8");
        // The default encoding here matches the charset passed to loadDataWithBaseURL below, so
        // both WebViews decode the fragments the same way.
        wv_jiaoyujl.getSettings().setDefaultTextEncodingName("utf-8");

        //自适应移动号旧版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING exists only from API 19 (KitKat). It lets the WebView enlarge small
            // text for reading, and older releases fall back to NORMAL.
            wv_gongzuojl.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            wv_jiaoyujl.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            wv_gongzuojl.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            wv_jiaoyujl.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // The encoding argument names utf-8, so the Chinese text in the
        // fragment is not decoded with another charset.
        wv_gongzuojl.loadDataWithBaseURL(null, getHtmlData(detail.getGongzuojingli()), "text/html", "utf-8", null);
        // With a null base URL, relative links or image paths inside the fragment have nothing to
        // resolve against, so only absolute URLs in the HTML load.
        wv_jiaoyujl.loadDataWithBaseURL(null, getHtmlData(detail.getJiaoyujingli()), "text/html", "utf-8", null);

        // img_url is joined straight onto the server prefix from the application, with no
        // separator added, so one of the two strings must carry the slash.
        ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre()+detail.getImg_url(),iv_header);
    }

    /**
     * Wraps a fragment in a minimal page. The viewport meta fixes the width to the device and
     * turns off zoom, and the img rule caps images at the body width while keeping their aspect
     * ratio. For example, a 1200px-wide image in a 360px-wide WebView is drawn 360px wide with its
     * height scaled to match.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }

    @Override
    protected void bindEvent() {
        rl_shouchang.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the launching Intent has no "id". The map then carries
        // null under the key Id, with a capital I.
        String handmade_id = getIntent().getStringExtra("id");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Id",handmade_id);
        // The anonymous TypeToken subclass keeps the full generic type, so the parser can build
        // SuperManDetail objects inside the list. A plain class literal would lose those type
        // arguments.
        RequestJavaBean<BaseResult<ArrayList<SuperManDetail>>> request = new RequestJavaBean(UrlConstants.GET_NEED_JOB_MAN_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SuperManDetail>>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this,0, request, new RequestListener<BaseResult<ArrayList<SuperManDetail>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<SuperManDetail>>> response) {
                        BaseResult<ArrayList<SuperManDetail>> result = response.get();
                        // Only status 1 is handled. Any other status, or a failed request, leaves
                        // the page blank and detail null, so sharing stays inactive.
                        if (result.getStatus() == 1) {
                            resultList = result.getDs();
                            // An empty list leaves detail null and resultList empty, so a tap on
                            // the favourite row shows the loading toast.
                            if (!resultList.isEmpty()) {
                                detail = resultList.get(0);
                                toView(detail);
                            }
                        }
                    }

                @Override
                public void onFailed(int what, Response<BaseResult<ArrayList<SuperManDetail>>> response) {
                }
            }, true, true);
    }

    /**
     * Responses from this screen's requests go to the anonymous listeners passed to addRequest,
     * not to these methods.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_shouchang:
                // Login is checked first, so a logged-out user sees the login toast even before
                // the data has loaded.
                if (!NewMaterialApplication.getInstance().isLogin()) {
                    showToast("请先登入");
                    return;
                }
                if (resultList == null || resultList.size() == 0) {
                    showToast("正在加载页面数据，请稍等...");
                    return;
                }
                shouChang();
                break;
            case R.id.nav_right_button:
                // A tap before the detail arrives is ignored. Otherwise the entry id is passed
                // under article_id.
                if (detail == null) return;
                HashMap<String, Object> params = new HashMap<>();
                params.put("article_id", detail.getId());
                ShareUtils.getInstance(JobNeedDetailActivtiy.this).shareDetailCommon(params);
                break;
        }
    }

    /**
     * Runs only after onClickEvent has confirmed isLogin and a non-empty resultList. It posts
     * user_id, token and the first result's id, turned into a string by concatenating with "".
     * Only a status-1 reply shows the server's message; other replies stay silent.
     */
    private void shouChang() {
        UserToken user = NewMaterialApplication.getInstance().getUserToken();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user.getUser_id());
        map.put("token", user.getToken());
        map.put("article_id",  resultList.get(0).getId()+"");
        RequestJavaBean<BaseResult> post = new RequestJavaBean(UrlConstants.QIUZI_SHOUCHANG,
                RequestMethod.POST, BaseResult.class);
        post.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, post,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                }, true, true);
    }
}
