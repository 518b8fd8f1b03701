/*
 * Shows the detail screen for one voting entry. It reads the entry id from the launching intent,
 * requests the entry detail and its comment list, and renders the detail into header views, an
 * HTML body in a WebView and a vote bar. Every network call is queued through HttpServer with this
 * activity as listener and its own request code, and onSucceed switches on that code to update the
 * views. Comment submit, favourite add/remove and voting go out only after LoginUtils.checkLogin
 * passes, and the favourite state is queried at start only for a user already logged in. A
 * successful vote is remembered so that finish can hand result code 1 back to the caller.
 */
package com.solbevel.youcai.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Comment;
import com.solbevel.youcai.bean.HCDetail;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.ScrollListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class CommonToupiaoDetailActivity extends BaseActivity {
	
	private ScrollListView listView;
	private CommentAdapter adapter;
	private String id;
	private HashMap<String, Object> mParams;
	/**
	 * Set true only when a vote request returns status 1, and cleared at the start of each touPiao
	 * call; finish reads it to decide the activity result.
	 */
	private boolean isSuccess=false;
	/**
	 * Request codes passed as the what argument of each HttpServer request; onSucceed dispatches
	 * on them, so each must stay distinct.
	 */
	private final int LOAD_COMMENT = 10;
	private final int LOAD_DETAIL = 11;
	private final int SUBMIT_COMMENT = 12;
	private final int TOU_PIAO = 13;
	private final int ADD_FOUCES = 14;
	private final int REMOVE_FOCUSE = 15;
	private final int HAS_FOCUSE = 16;
	/**
	 * Text of the last comment submitted, captured when the comment button is pressed.
	 */
	private String commentStr;
	/**
	 * Its selected state stands for whether the entry is already a favourite; clicks read it to
	 * choose between remove and add.
	 */
	private ImageView mFocuseBtn;
	private LinearLayout ll_false;
	private EditText et_false;
	private RelativeLayout rl_toupiao;
	private TextView tv_toupaio;
	private TextView tv_piao_num;
	private TextView tv_current;
	private TextView tv_type;
	private TextView tv_company;
	private ImageView iv_pic;
	private WebView webView;
	/**
	 * First element of the detail list; stays null until the detail request succeeds, and touPiao
	 * reads its id.
	 */
	private HCDetail hcDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_cai_detail);
	}

	@Override
	protected void initView() {
		String title = getIntent().getStringExtra("title");
		setStatusBarColor(R.color.white);
		// The title extra only picks which fixed title text to show; any other value, including a
		// missing extra, takes the else branch because equals is called on the literal.
		if("投票模板一详情".equals(title)){
			setTitleText("详情");
		}else{
			setTitleText("2016中国好材料");
		}
		// Entry id used by the requests below; initFocuseState and initData both depend on it
		// being read here first.
		id = getIntent().getStringExtra("id");
		setRightButtonDrawable(R.drawable.icon_share_black, "分享");
		
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_current = (TextView) findViewById(R.id.tv_current);
		webView = (WebView) findViewById(R.id.webView);
		rl_toupiao = (RelativeLayout) findViewById(R.id.rl_toupiao);
		tv_toupaio = (TextView) findViewById(R.id.tv_toupaio);
		tv_piao_num = (TextView) findViewById(R.id.tv_piao_num);
		ll_false = (LinearLayout) findViewById(R.id.ll_false);
		et_false = (EditText) findViewById(R.id.news_comment_et);
		findViewById(R.id.news_comment_btn).setOnClickListener(this);
		mFocuseBtn = (ImageView) findViewById(R.id.news_focuse_btn);
		mFocuseBtn.setOnClickListener(this);
		listView = (ScrollListView) findViewById(R.id.listView);
		
		// The vote bar starts visible while the inline comment area and the comment list start
		// hidden; the adapter receives comments once they load.
		rl_toupiao.setVisibility(View.VISIBLE);
		ll_false.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		
		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);
		initWebView();
		// The favourite query sends the user's id, so it runs only when logged in; a user who logs
		// in later keeps an unselected button until a toggle succeeds.
		if(NewMaterialApplication.getInstance().isLogin()){
			initFocuseState();
		}
	}
	
	
	private void initWebView() {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setScrollbarFadingEnabled(false);
		webView.setFocusable(false);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// TEXT_AUTOSIZING exists only from KitKat on, so older devices fall back to the NORMAL
		// layout algorithm.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}else{
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}

	}
	
	

	/**
	 * 判断当前收藏状态
	 */
	private void initFocuseState() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		map.put("article_id", id);
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.GET_FOCUSE_STATE_URL, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(map);
		
		HttpServer.getInstance().addRequest(this, HAS_FOCUSE, request, this, true, false);
	}
	

	@Override
	protected void initData() {
		// mParams holds only the id and is reused by every loadComment call, including the reload
		// after a submitted comment.
		mParams = new HashMap<String, Object>();
		mParams.put("id", id);
		loadComment();
		loadDetail();
	}

	private void loadComment() {
		// The TypeToken keeps the full generic type so the response parses into a list of Comment
		// inside BaseResult.
		RequestJavaBean<BaseResult<ArrayList<Comment>>> request = new RequestJavaBean<BaseResult<ArrayList<Comment>>>(UrlConstants.COMMENT_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Comment>>>(){}.getType());
		request.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(this, LOAD_COMMENT, request, this, true, false);
	}
	
	/**
	 * 加载详情
	 */
	private void loadDetail() {
		// This local map shadows the mParams field, so the comment request keeps its id-only
		// parameters.
		HashMap<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("id", id);
		// The user_id and token keys are always sent; when nobody is logged in they are blank
		// strings.
		if (NewMaterialApplication.getInstance().isLogin()) {
			UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
			mParams.put("user_id", userToken.getUser_id());
			mParams.put("token", userToken.getToken());
		} else {
			mParams.put("user_id", "");
			mParams.put("token", "");
		}
		RequestJavaBean<BaseResult<ArrayList<HCDetail>>> request = new RequestJavaBean<BaseResult<ArrayList<HCDetail>>>(UrlConstants.HCXQ, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HCDetail>>>(){}.getType());
		request.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(this, LOAD_DETAIL, request, this, true, true);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.nav_right_button:
			HashMap<String, Object> shareMap = new HashMap<String, Object>();
			// Takes the id straight from the intent extra, the same value stored in id.
			shareMap.put("article_id", getIntent().getStringExtra("id"));
			ShareUtils.getInstance(this).shareDetailCommon(shareMap);
			break;
		case R.id.news_comment_btn:
			if (LoginUtils.checkLogin(this)) {
				submitComment();
			}
			break;
		case R.id.news_focuse_btn:
			if (LoginUtils.checkLogin(this)) {
				// Selected means the entry is already a favourite, so the click removes it;
				// otherwise it adds it.
				if (mFocuseBtn.isSelected()) {
					removeFocuse();
				} else {
					addFocuse();
				}
			}
			break;

		default:
			break;
		}
	}

	private void submitComment() {
		commentStr = et_false.getText().toString();
		// Blank input stops here with a toast, and no request is sent.
		if (StringUtil.isBlank(commentStr)) {
			showToast("评论不能为空");
			return;
		}
		UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
		HashMap<String, Object> pararms = new HashMap<String, Object>();
		pararms.put("article_id", "" + id);
		pararms.put("txtContent", commentStr);
		pararms.put("user_id", userToken.getUser_id());
		pararms.put("token", userToken.getToken());
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.SUBMIT_COMMENT_URL, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(pararms);
		HttpServer.getInstance().addRequest(this, SUBMIT_COMMENT, request, this, true, false);
		
	}
	
	
	public void touPiao() {
		// Reset before the login check, so a vote abandoned at the login prompt leaves finish
		// setting no result.
		isSuccess =false;
		if(LoginUtils.checkLogin(this)){
			HashMap<String, Object> pararms = new HashMap<String, Object>();
			pararms.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
			pararms.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
			// Uses the id from the loaded detail rather than the intent id; the vote bar listener
			// that calls this is attached in onSucceed only after the detail has loaded.
			pararms.put("id", "" + hcDetail.getId());
			RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.TOUPIAO, RequestMethod.POST, BaseResult.class);
			request.addEncryptMap(pararms);
			HttpServer.getInstance().addRequest(this, TOU_PIAO, request, this, true, true);
		}
	}
	
	@Override
	public void finish() {
		// Result code 1 is set only after a successful vote on this screen; otherwise finish
		// leaves the result untouched.
		if(isSuccess){
			setResult(1);
		}
		super.finish();
	}
	
	private void removeFocuse() {
		HashMap<String, Object> pararms = new HashMap<String, Object>();
		pararms.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		pararms.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		// Removal sends the entry under the key id, while addFocuse sends it as article_id.
		pararms.put("id", id);
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(pararms);
		HttpServer.getInstance().addRequest(this, REMOVE_FOCUSE, request, this, true, true);
	}

	private void addFocuse() {
		HashMap<String, Object> pararms = new HashMap<String, Object>();
		pararms.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		pararms.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		pararms.put("article_id", id);
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_ADD, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(pararms);
		HttpServer.getInstance().addRequest(this, ADD_FOUCES, request, this, true, true);
	}

	
	

	@Override
	public void onSucceed(int what, Response response) {
		// Each case acts only on status 1; any other status is ignored with no message, so the
		// screen stays as it was.
		switch (what) {
		case LOAD_COMMENT:
			BaseResult<ArrayList<Comment>> commentLsit = (BaseResult<ArrayList<Comment>>) response.get();
			if (commentLsit.getStatus() == 1) {
				ArrayList<Comment> commentLsitms = commentLsit.getDs();
				adapter.changeDataSet(commentLsitms);
			}
			break;
		case LOAD_DETAIL:
			BaseResult<ArrayList<HCDetail>> result = (BaseResult<ArrayList<HCDetail>>) response.get();
			if (result.getStatus() == 1) {
				// Only the first element of ds is shown.
				hcDetail = result.getDs().get(0);
				ImageLoader.getInstance().displayImage(hcDetail.getImg_url(), iv_pic);
				tv_company.setText(hcDetail.getTitle());
				tv_type.setText("类别："+hcDetail.getCategory());
				tv_current.setText("当前排位：第 "+hcDetail.getPaiwei()+" 位");
				// Fixed HTML shell whose viewport and style cap images at the screen width; the
				// server's content is spliced into its empty body.
				StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"name=\"viewport\"/><meta content=\"telephone=no\"name=\"format-detection\"/><meta content=\"email=no\"name=\"format-detection\"/><style type=\"text/css\">a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}img{max-width:100%}*{word-wrap:break-word}td{border-style:solid}</style></head><body></body></html>");
				// indexOf finds where </body> starts and insert places the content there, so
				// <body></body> becomes <body>CONTENT</body>.
				sb.insert(sb.indexOf("</body>"), hcDetail.getContent());
				// Loaded as a UTF-8 string, matching the charset meta and the default encoding set
				// in initWebView.
				webView.loadDataWithBaseURL("",sb.toString(), "text/html","UTF-8","");
				tv_piao_num.setText("(票数："+hcDetail.getVoteNum()+" )");
				// hasVote 1 greys out the bar and makes it unclickable; any other value makes it
				// orange and clickable, with a listener that calls touPiao.
				if(hcDetail.getHasVote()==1){
					rl_toupiao.setBackgroundColor(Color.parseColor("#F1F0EE"));
					tv_toupaio.setText("已投票");
					tv_toupaio.setTextColor(Color.parseColor("#6E6C67"));
					tv_piao_num.setTextColor(Color.parseColor("#6E6C67"));
					rl_toupiao.setClickable(false);
				}else{
					rl_toupiao.setClickable(true);
					rl_toupiao.setBackgroundColor(Color.parseColor("#FFA821"));
					tv_toupaio.setText("我要投票");
					tv_toupaio.setTextColor(Color.parseColor("#FFFFFF"));
					tv_piao_num.setTextColor(Color.parseColor("#FFFFFF"));
					rl_toupiao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touPiao();
						}
					});
				}
			}
			break;
		case SUBMIT_COMMENT:// 提交评论
			BaseResult submitResult = (BaseResult) response.get();
			if (submitResult.getStatus() == 1) {
				et_false.setText("");
				// After a successful submit the input is cleared, the keyboard closed and the
				// whole list fetched again, so the new comment appears from the server's list and
				// is not added locally.
				ViewUtil.closeKeyBoard(this);
				loadComment();
			}
			break;
		case ADD_FOUCES:
			BaseResult res = (BaseResult) response.get();
			if (res.getStatus() == 1) {
				mFocuseBtn.setSelected(true);
				showToast(res.getMsg());
			}
			break;
		case TOU_PIAO:
			BaseResult res1 = (BaseResult) response.get();
			if (res1.getStatus() == 1) {
				showToast(res1.getMsg());
				// The count is raised locally from the loaded detail instead of reloading, so a
				// voteNum of 41 shows as 42; hcDetail itself keeps 41.
				tv_piao_num.setText("(票数："+(hcDetail.getVoteNum()+1)+" )");
				rl_toupiao.setBackgroundColor(Color.parseColor("#F1F0EE"));
				tv_toupaio.setText("已投");
				tv_toupaio.setTextColor(Color.parseColor("#6E6C67"));
				tv_piao_num.setTextColor(Color.parseColor("#6E6C67"));
				rl_toupiao.setClickable(false);
				isSuccess =true;
			}
			break;
		case REMOVE_FOCUSE:
			BaseResult res2 = (BaseResult) response.get();
			if (res2.getStatus() == 1) {
				showToast(res2.getMsg());
				mFocuseBtn.setSelected(false);
			}
			break;
		case HAS_FOCUSE: {
			BaseResult result1 = (BaseResult) response.get();
			if (result1.getStatus() == 1) {
				try {
					// A favourite value of 1 selects the button; other values leave it as it is,
					// and a missing or non-integer field only logs the JSONException.
					if (result1.getJsonObject().getInt("favourite") == 1) {
						mFocuseBtn.setSelected(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		}
	}
	
	@Override
	protected void bindEvent() {
		
	}

	@Override
	public void onFailed(int what, Response response) {
		
	}

}
