/*
 * Shows one technology demand, fetched by the string "id" extra, and lets the user share it, open
 * a related list, and add or remove it as a favourite. initData first asks for the favourite
 * state, but only when user info exists. It then loads the detail, which fills the WebView body
 * and the field rows. The isFavo flag is set by the state query and by the add and delete
 * responses, and it decides which of the two requests the favourite button sends. The detail field
 * stays null until a load succeeds, and the share and related-list actions do nothing until then.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TechnologyDemandDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TechnologyDemandDetailActivity extends BaseActivity {
    
    private WebView wv_webview;
    private TextView  tv_range;
    private TextView  tv_toupiao;
    private TextView tv_title;
    private TextView tv_bianhao;
    private TextView tv_field;
    private TextView tv_diqu;
    private TextView tv_yanfazq;
    private TextView tv_yanfajf;
    private TextView tv_hezuofs;
    /**
     * Null until loadDetailMsg gets a non-empty list. onClickEvent checks it before sharing or
     * opening the related list.
     */
    private TechnologyDemandDetail detail;
    private String id;
    /**
     * False by default. It flips only when a favourite request succeeds or the state query reports
     * 1, so a failed toggle leaves it as it was and a second tap retries the same action.
     */
    private boolean isFavo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technology_demand_detail2);
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		setTitleText("技术需求");
		setRightButtonDrawable(R.drawable.icon_share_black,"分享");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_bianhao = (TextView) findViewById(R.id.tv_bianhao);
		tv_field = (TextView) findViewById(R.id.tv_field);
		tv_diqu = (TextView) findViewById(R.id.tv_diqu);
		tv_yanfazq = (TextView) findViewById(R.id.tv_yanfazq);
		tv_yanfajf = (TextView) findViewById(R.id.tv_yanfajf);
		tv_hezuofs = (TextView) findViewById(R.id.tv_hezuofs);
		tv_toupiao = (TextView) findViewById(R.id.tv_toupiao);
		tv_range = (TextView) findViewById(R.id.tv_range);
		wv_webview = (WebView) findViewById(R.id.wv_webview);
		wv_webview.getSettings().setDefaultTextEncodingName("utf-8");
		// TEXT_AUTOSIZING exists only from KitKat on, so older devices fall back to NORMAL.
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
			wv_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}else{
			wv_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
		
		
	}
	/**
	 * Wraps the server's HTML body in a page with a device-width viewport and an img rule capped
	 * at 100% width. A picture wider than the screen therefore shrinks to fit instead of forcing
	 * sideways scrolling.
	 */
	private String getHtmlData(String bodyHTML) {  
	    String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";  
	    return head + "<body>" + bodyHTML + "</body></html>";  
	} 

	@Override
	protected void bindEvent() {
		tv_toupiao.setOnClickListener(this);
		tv_range.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		id = getIntent().getStringExtra("id");
		// The state query reads the user token, so it runs only when user info is present.
		// Otherwise the button keeps its layout text.
		if(NewMaterialApplication.getInstance().getUserInfo()!=null){
			doShouChang(id);
		}
		loadDetailMsg();
	}
	protected void doShouChang(String id) {
		HashMap<String,Object> hashMap=new HashMap<>();
		hashMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		hashMap.put("article_id", id);
		RequestJavaBean baseResult = new RequestJavaBean(UrlConstants.GET_FOCUSE_STATE_URL, RequestMethod.POST,
				BaseResult.class);
		baseResult.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(this, 0, baseResult, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<BaseResult> response) {
				BaseResult result = response.get();
				
				if(result.getStatus() == 1){
					// Any favourite value other than 1 counts as not collected. In that case the
					// label and colour keep their layout values.
					if(result.getJsonObject().optInt("favourite")==1){//表示已收藏
						isFavo = true;
						tv_toupiao.setText("已收藏");
						tv_toupiao.setBackgroundColor(Color.GRAY);
					}else{//没收藏
						isFavo = false;
					}
					
			}
			}
			@Override
			public void onFailed(int what, com.yanzhenjie.nohttp.rest.Response<BaseResult> response) {
			}
		},true,true);
	}
	private void loadDetailMsg(){
		HashMap<String,Object> hashMap=new HashMap<>();
		hashMap.put("id",id);
		RequestJavaBean baseResult = new RequestJavaBean(UrlConstants.TECHNOLOGY_DEMAND_DETAIL_URL, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<TechnologyDemandDetail>>>(){}.getType());
		baseResult.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(this, 0, baseResult, new RequestListener<BaseResult<ArrayList<TechnologyDemandDetail>>>() {
			@Override
			public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<BaseResult<ArrayList<TechnologyDemandDetail>>> response) {
				BaseResult<ArrayList<TechnologyDemandDetail>> result = response.get();
				if(result.getStatus() == 1){
					ArrayList<TechnologyDemandDetail> detailTemps = result.getDs();
					// Only the first element of ds is used. An empty or missing list leaves the
					// screen as it is.
					if(detailTemps == null || detailTemps.isEmpty()){
						return;
					}
					detail = detailTemps.get(0);
					// The encoding is utf-8, so Chinese text renders correctly, and the HTML is
					// taken as is, so a # or % in it does not cut or garble the page.
					wv_webview.loadDataWithBaseURL(null, getHtmlData(detail.getContent()), "text/html", "utf-8", null);
					tv_title.setText(detail.getTitle());
					// Each empty field hides its whole row, not just the value, so no label
					// appears without data. The texts below are still set on every row.
					if(StringUtil.isEmpty(detail.getNumber())){
						findViewById(R.id.ll_bianhao).setVisibility(View.GONE);
					}
					if(StringUtil.isEmpty(detail.getLingyu())){
						findViewById(R.id.ll_field).setVisibility(View.GONE);
					}
					if(StringUtil.isEmpty(detail.getProvince())){
						findViewById(R.id.ll_diqu).setVisibility(View.GONE);
					}
					if(StringUtil.isEmpty(detail.getZhouqi())){
						findViewById(R.id.ll_yanfazq).setVisibility(View.GONE);
					}
					if(StringUtil.isEmpty(detail.getFeiyong())){
						findViewById(R.id.ll_yanfajf).setVisibility(View.GONE);
					}
					if(StringUtil.isEmpty(detail.getHzfs())){
						findViewById(R.id.ll_hezuofs).setVisibility(View.GONE);
					}
					tv_bianhao.setText(detail.getNumber());
					tv_field.setText(detail.getLingyu());
					tv_diqu.setText(detail.getProvince());
					tv_yanfazq.setText(detail.getZhouqi());
					tv_yanfajf.setText(detail.getFeiyong());
					tv_hezuofs.setText(detail.getHzfs());
				}
			}
			
			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<TechnologyDemandDetail>>> response) {
				 
			}
		},true,true);
	}
	/**
	 * Removes the favourite. This request sends the article under the key "id", while the add and
	 * state requests use "article_id".
	 */
	protected void cancleShouchang(String id) {
		HashMap<String,Object> hashMap=new HashMap<>();
		hashMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		hashMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		hashMap.put("id", id);
		RequestJavaBean request = new RequestJavaBean(UrlConstants.FAVOUR_DEL, RequestMethod.POST,
				BaseResult.class);
		
		request.addEncryptMap(hashMap);
		
		HttpServer.getInstance()
		.addRequest(this, 0, request, new RequestListener<BaseResult>() {
			@Override
			
			public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<BaseResult> response) {
				BaseResult result = response.get();
				
				if(result.getStatus() == 1){
					showToast(result.getMsg());
					isFavo = false;
					tv_toupiao.setText("收藏");
					// Restores the un-collected look that shouChang and the state query replace
					// with gray.
					tv_toupiao.setBackgroundColor(Color.parseColor("#FFA821"));
					
				}
			}
			
			@Override
			public void onFailed(int what,
					com.yanzhenjie.nohttp.rest.Response<BaseResult> response) {
			}
		}, true, true);
	
	
	
	}
	protected void shouChang(String id2) {
		HashMap<String,Object> hashMap=new HashMap<>();
		hashMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		hashMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		hashMap.put("article_id", id2);
		RequestJavaBean request = new RequestJavaBean(UrlConstants.FAVOUR_ADD, RequestMethod.POST,
				BaseResult.class);
		
		request.addEncryptMap(hashMap);
		
		HttpServer.getInstance()
		.addRequest(this, 0, request, new RequestListener<BaseResult>() {
			@Override
			
			public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<BaseResult> response) {
			
				BaseResult result = response.get();
				
				if(result.getStatus() == 1){
					showToast(result.getMsg());
					isFavo = true;
					tv_toupiao.setText("已收藏");
					tv_toupiao.setBackgroundColor(Color.GRAY);
					
				}
			}
			
			@Override
			public void onFailed(int what,
					com.yanzhenjie.nohttp.rest.Response<BaseResult> response) {
			}
		}, true, true);
	
	}
	

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		// Sharing uses the loaded detail's own id, not the intent extra.
		case R.id.nav_right_button:
			if(detail == null){
				break;
			}
			HashMap<String,Object> map=new HashMap<>();
			map.put("article_id", detail.getId());
			ShareUtils.getInstance(this).shareDetailCommon(map);
			break;
		case R.id.tv_range:
			if(detail == null){
				break;
			}
			Intent intent=new Intent(this,InvestmentProjectActivity.class);
			intent.putExtra("from","需求详情");
			intent.putExtra("title", detail.getTitle());
			// Passes the id from the intent, together with the loaded title.
			intent.putExtra("id",id);
			startActivity(intent);
			break;
		case R.id.tv_toupiao:
			// The flag decides the action: a collected item is removed and any other is added.
			if(isFavo){
				cancleShouchang(id);
			}else{
				shouChang(id);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty; every request in this class passes its own anonymous listener.
	 */
	@Override
	public void onSucceed(int what, Response response) {
		
	}

	@Override
	public void onFailed(int what, Response response) {
		
	}

}
