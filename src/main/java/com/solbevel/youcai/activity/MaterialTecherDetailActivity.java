/*
 * Shows one MaterialTecher record fetched by the id extra: its title and zhicheng text, an image
 * in a rounded view, and a web page in a WebView. initView finds the views and attaches the
 * WebView clients. initData then sends one encrypted POST and fills the views from the first
 * element of the returned list. The image address and the page address are both built by joining
 * the server prefix from NewMaterialApplication with a path from the record. The share button
 * sends the same id as article_id.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MaterialTecher;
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

/**
 * 名师详情
 *
 */
public class MaterialTecherDetailActivity extends BaseActivity {

    private TextView tv_name;
    private TextView tv_org;
    private RoundedImageView iv_header;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_techer_detail);
    }

    @Override
    protected void initView() {
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        iv_header = (RoundedImageView) findViewById(R.id.iv_header);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_org = (TextView) findViewById(R.id.tv_org);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps pages that the loaded page navigates to inside this
        // WebView, rather than handing them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        HashMap<String, Object> mParams = new HashMap<String, Object>();
        // The id extra is the only request parameter; MaterialTecherActivity puts it there when an
        // entry is tapped.
        mParams.put("id", getIntent().getStringExtra("id"));
        RequestJavaBean<BaseResult<ArrayList<MaterialTecher>>> request = new RequestJavaBean<BaseResult<ArrayList<MaterialTecher>>>(UrlConstants.MATERIAL_TECHER_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MaterialTecher>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<MaterialTecher>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MaterialTecher>>> response) {
                BaseResult<ArrayList<MaterialTecher>> baseResult = response.get();
                // Only status 1 fills the views. Otherwise they keep what the layout gave them.
                if (baseResult.getStatus() == 1) {
                    // The detail endpoint replies with a list, and only its first element is
                    // shown.
                    MaterialTecher mt = baseResult.getDs().get(0);
                    tv_name.setText(mt.getTitle());
                    tv_org.setText(mt.getZhicheng());
                    // The image path is appended to the server prefix by plain string
                    // concatenation. The detail page below is addressed the same way.
                    ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre()
                            + mt.getImg_url(), iv_header);
                    webView.loadUrl(NewMaterialApplication.getInstance().getServerPre() + mt.getDetail_url());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MaterialTecher>>> response) {

            }
        }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> mParams = new HashMap<String, Object>();
                // The share reuses the id from the Intent, sent under the key article_id.
                mParams.put("article_id", getIntent().getStringExtra("id"));
                ShareUtils.getInstance(this).shareDetailCommon(mParams);
                break;
        }
    }
}
