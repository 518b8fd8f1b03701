/*
 * Shows the detail screen for one item, chosen by the intent's id, from and title extras. The
 * screen has a header with an image and ranking text, HTML content in a WebView, a comment list, a
 * follow toggle and a vote button. initView binds the views and, for a logged-in user, asks the
 * server for the follow state. initData then sends the comment and detail requests, plus the
 * voter-list request for one from value, each through HttpServer with an encrypted parameter map.
 * Follow replies come back through this activity's own onSucceed, routed by request codes 10, 15
 * and 16, while the other requests use inline listeners. A successful vote updates the button in
 * place and makes finish() return result code 500, then shows a reward popup, a points dialog or a
 * toast depending on from.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.solbevel.youcai.bean.ScoreDetail;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.bean.VoteUer;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.FlakeView;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.ScrollListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class HighSchoolDetailActivity extends BaseActivity{
	/**
	 * Filled from the intent extras in initView. id keys every request below, from picks the
	 * default title and what happens after a vote, and a non-empty mTitle replaces the title
	 * chosen by from.
	 */
	private String id,from,mTitle;
	private ImageView iv_pic;
	private TextView tv_company,tv_type,tv_current,tv_piao_num,tv_toupaio;
	private WebView webView;
	private RelativeLayout rl_toupiao;
	private ScrollListView listView;
	private LinearLayout ll_content;
	private LinearLayout ll_false; // 评论布局
	/**
	 * Cleared at the start of each vote attempt and set true only by a successful vote response;
	 * finish() reads it to choose the result code.
	 */
	private boolean isSuccess = false;
	
	/**
	 * Holds only the id. It is built in initData and reused by every loadComment call, including
	 * the reload after a comment is posted, so it must exist before a comment can be sent.
	 */
	private HashMap<String, Object> mParams;
	private CommentAdapter adapter;
	private ImageView mFocuseBtn;
	
	/**
	 * Request codes passed as what to HttpServer for the three follow requests; onSucceed switches
	 * on them to tell the replies apart.
	 */
	private final int ADD_FOUCES = 10;
	private final int HAS_FOCUSE = 16;
	private final int REMOVE_FOCUSE = 15;
	private EditText et_false ;
	private String commentStr;
	/**
	 * Reward popup returned by showPopWindows. PopOnClickLisener dismisses it on close, which
	 * works because the field is assigned as soon as showPopWindows returns, before any click in
	 * the popup can be handled.
	 */
	private PopupWindow pop;
	private ScoreDetail detail;
	/**
	 * The popup's holder for the falling-flake view, cleared after 3 seconds or when the popup is
	 * closed.
	 */
	private LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_high_school_detail);
	}
	@Override
	protected void initView() {
		id = getIntent().getStringExtra("id");
		from = getIntent().getStringExtra("from");
		mTitle = getIntent().getStringExtra("title");
		setStatusBarColor(R.color.white);
		
		// The from value picks a default title. The first branch also hides the voter section,
		// whose users are loaded in initData only for the second branch's value.
		if ("好材料".equals(from)) {
			setTitleText("2016中国好材料");
			findViewById(R.id.ll_toupiaouser).setVisibility(View.GONE);
		} else if ("材料高校".equals(from)) {
			setTitleText("2016材料高校投票");
		} else if("投票".equals(from)){
			setTitleText("投票详情");
		}
		
		// A non-empty title extra wins over whichever title the from branches set.
		if (!StringUtil.isEmpty(mTitle)) {
			setTitleText(mTitle);
		}
		setRightButtonDrawable(R.drawable.icon_share_black,"分享");
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_current = (TextView) findViewById(R.id.tv_current);
		webView = (WebView) findViewById(R.id.webView);
		rl_toupiao = (RelativeLayout) findViewById(R.id.rl_toupiao);
		tv_toupaio = (TextView) findViewById(R.id.tv_toupaio);
		tv_piao_num = (TextView) findViewById(R.id.tv_piao_num);
		ll_false =  (LinearLayout) findViewById(R.id.ll_false);
		et_false =(EditText) findViewById(R.id.news_comment_et);
		findViewById(R.id.news_comment_btn).setOnClickListener(this);
		
		mFocuseBtn = (ImageView) findViewById(R.id.news_focuse_btn);
		mFocuseBtn.setOnClickListener(this);
		listView = (ScrollListView) findViewById(R.id.listView);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);

		initWebView();
		// Follow state is asked for only when logged in; for guests the button stays in its layout
		// state until a follow succeeds.
		if (NewMaterialApplication.getInstance().isLogin()) {
			initFocuseState();
		}

	}

	
	private void initWebView() {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// A wide viewport with overview mode makes the page fit the WebView's width instead of
		// opening zoomed in.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setScrollbarFadingEnabled(false);
		webView.setFocusable(false);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// TEXT_AUTOSIZING is available only from KITKAT on, so older devices fall back to the
		// NORMAL layout algorithm.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NORMAL);
		}

	}
	
	
	private void initFocuseState() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Sends user_id and article_id but no token, unlike the add and remove follow requests.
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("article_id", id);
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.GET_FOCUSE_STATE_URL,
				RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(params);
		// Code 16 sends the reply to the HAS_FOCUSE case of onSucceed.
		HttpServer.getInstance().addRequest(this, HAS_FOCUSE, request, this,
				true, false);
	}
	
	@Override
	protected void initData() {
		// Only loadComment reads this map; loadDetail and loadUsers build their own.
		mParams = new HashMap<String, Object>();
		mParams.put("id", id);
		loadComment();
		loadDetail();
		// Voter avatars are fetched only for this from value; for the first from value in initView
		// the voter section is hidden instead.
		if("材料高校".equals(from)){
			loadUsers();
		}
	}
	
	
	private void loadUsers() {
		HashMap<String,Object> parma=new HashMap<String, Object>();
		
		parma.put("id", id);
		// The anonymous TypeToken subclass keeps the full generic type, so the reply parses into a
		// list of VoteUer rather than raw maps.
		RequestJavaBean<BaseResult<ArrayList<VoteUer>>> requestBean=new RequestJavaBean<BaseResult<ArrayList<VoteUer>>>(UrlConstants.GET_VOTE_LIST, 
				RequestMethod.POST,new TypeToken<BaseResult<ArrayList<VoteUer>>>(){}.getType());
		requestBean.addEncryptMap(parma);
		HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<VoteUer>>>() {

			@Override
			public void onSucceed(int what,
					Response<BaseResult<ArrayList<VoteUer>>> response) {
				BaseResult<ArrayList<VoteUer>> result=response.get();
				// Status 1 means success in every handler here; other statuses and failed requests
				// leave the screen as it was.
				if (result.getStatus()==1) {
					ArrayList<VoteUer> ds=result.getDs();
					initUserView(ds);
				}
				
			}

			@Override
			public void onFailed(int what,
					Response<BaseResult<ArrayList<VoteUer>>> response) {
				
				
			}
			
			
		}, true, true);
		
		
	}

	protected void initUserView(ArrayList<VoteUer> list) {
	    // Clearing first lets the reload after a vote replace the avatar rows instead of adding a
	    // second copy of each.
	    ll_content.removeAllViews();
		LayoutInflater inflater=LayoutInflater.from(this);
		for (int i = 0; i < list.size(); i++) {
			View inflate = inflater.inflate(R.layout.item_vote_user, null);
			RoundedImageView iv_header=(RoundedImageView) inflate.findViewById(R.id.iv_header);
			TextView tv_userName=(TextView) inflate.findViewById(R.id.tv_userName);
			ImageLoader.getInstance().displayImage(list.get(i).getAvatar(), iv_header);
			tv_userName.setText(list.get(i).getUser_name());
			ll_content.addView(inflate);
		}
		
		
	}
	
	private void loadComment() {
		RequestJavaBean<BaseResult<ArrayList<Comment>>> request = new RequestJavaBean<BaseResult<ArrayList<Comment>>>(
				UrlConstants.COMMENT_URL, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<Comment>>>() {
				}.getType());
		// Reuses the shared id map, so this call fails if initData has not run yet.
		request.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(this, 0, request,
				new RequestListener<BaseResult<ArrayList<Comment>>>() {

					@Override
					public void onSucceed(int what,
							Response<BaseResult<ArrayList<Comment>>> response) {
						BaseResult<ArrayList<Comment>> result = response.get();
						if (result.getStatus() == 1) {
							ArrayList<Comment> ds = result.getDs();
							adapter.changeDataSet(ds);
						}
					}

					@Override
					public void onFailed(int what,
							Response<BaseResult<ArrayList<Comment>>> response) {

					}
				}, true, true);
	}


	private void loadDetail() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("id", id);
		
		// Guests still send the user_id and token keys, with empty strings as values.
		if (NewMaterialApplication.getInstance().isLogin()) {
			param.put("user_id",  NewMaterialApplication.getInstance().getUserToken().getUser_id());
			param.put("token",  NewMaterialApplication.getInstance().getUserToken().getToken());
		}else{
			param.put("user_id","");
			param.put("token","");
		}
		RequestJavaBean<BaseResult<ArrayList<HCDetail>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<HCDetail>>>(
				UrlConstants.HCXQ, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<HCDetail>>>() {
				}.getType());
		requestBean.addEncryptMap(param);
		HttpServer.getInstance().addRequest(this, 0, requestBean,
				new RequestListener<BaseResult<ArrayList<HCDetail>>>() {
					@Override
					public void onSucceed(int what,
							Response<BaseResult<ArrayList<HCDetail>>> response) {
						BaseResult<ArrayList<HCDetail>> result = response.get();
						if (result.getStatus() == 1) {
							// Only the first element of the returned list is used. It is final so
							// the vote click listener below can capture it.
							final HCDetail hcDetail = result.getDs().get(0);
							ImageLoader.getInstance().displayImage(hcDetail.getImg_url(), iv_pic);
							tv_company.setText(hcDetail.getTitle());
							tv_type.setText("类别：" + hcDetail.getCategory());
							tv_current.setText("当前排位：第 " + hcDetail.getPaiwei() + " 位");
							// Builds an HTML shell with a device-width viewport, images capped at
							// 100% width, forced word wrapping and bordered table cells, then puts
							// the server's content inside it.
							StringBuilder sb = new StringBuilder();
							sb.append("<!DOCTYPE html><html>");
							sb.append("<head>");
							sb.append("<meta charset=\"utf-8\">");
							sb.append("<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"name=\"viewport\"/>");
							sb.append("<meta content=\"telephone=no\"name=\"format-detection\"/>");
							sb.append("<meta content=\"email=no\"name=\"format-detection\"/>");
							sb.append("<style type=\"text/css\">a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}img{max-width:100%}*{word-wrap:break-word}td{border-style:solid}</style>");
							sb.append("</head>");
							sb.append("<body>");
							sb.append("</body>");
							sb.append("</html>");
							StringBuilder sb2 = new StringBuilder(sb);
							// indexOf gives the start of </body>, so inserting there puts the
							// content between the body tags. For example, content <p>x</p> yields
							// ...<body><p>x</p></body></html>.
							int bodyIndex = sb2.indexOf("</body>");
							sb2.insert(bodyIndex, hcDetail.getContent());
							// The UTF-8 encoding here matches the default text encoding set in
							// initWebView.
							webView.loadDataWithBaseURL("", sb2.toString(), "text/html", "UTF-8", "");
							tv_piao_num.setText("(票数：" + hcDetail.getVoteNum() + " )");
							// A getHasVote of 1 shows the grey, unclickable state. Any other value
							// shows the orange button, which calls touPiao with this detail.
							if (hcDetail.getHasVote() == 1) {
								rl_toupiao.setBackgroundColor(Color.parseColor("#F1F0EE"));
								tv_toupaio.setText("已投票");
								tv_toupaio.setTextColor(Color.parseColor("#6E6C67"));
								tv_piao_num.setTextColor(Color.parseColor("#6E6C67"));
								rl_toupiao.setClickable(false);
							} else {
								rl_toupiao.setClickable(true);
								rl_toupiao.setBackgroundColor(Color.parseColor("#FFA821"));
								tv_toupaio.setText("我要投票");
								tv_toupaio.setTextColor(Color.parseColor("#FFFFFF"));
								tv_piao_num.setTextColor(Color.parseColor("#FFFFFF"));
								rl_toupiao.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										touPiao(hcDetail);
									}
								});
							}
						}

					}

					@Override
					public void onFailed(int what, Response<BaseResult<ArrayList<HCDetail>>> response) {

					}
				}, true, true);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.nav_right_button:
			HashMap<String,Object> sharemp=new HashMap<String,Object>();
			sharemp.put("article_id", id);
			// Share type 1 is added only for this from value; other sources share by article_id
			// alone.
			if ("材料高校".equals(from)) {
				sharemp.put("type", 1);
			}
			ShareUtils.getInstance(this).shareDetailCommon(sharemp);
			break;
		case R.id.news_focuse_btn:
			// checkLogin gates both buttons. The selected state of mFocuseBtn, set only from
			// server replies, decides whether a click removes or adds the follow.
			if (LoginUtils.checkLogin(this)) {
				if (mFocuseBtn.isSelected()) {
					// 取消关注
					removeFocuse();
				} else {
					// 主动关注
					addFocuse();
				}
			}
			break;
		case R.id.news_comment_btn:
			if (LoginUtils.checkLogin(this)) {
				submitComment();
			}
			break;
		}
	}
	/**
	 * 发送评论
	 */
	private void submitComment() {
		commentStr = et_false.getText().toString();
		// Blank input shows a toast and sends nothing.
		if (StringUtil.isBlank(commentStr)) {
			showToast("评论不能为空");
			return;
		}
		UserToken userToken = NewMaterialApplication.getInstance()
				.getUserToken();
		
		
		HashMap<String, Object> cParams = new HashMap<String, Object>();
		cParams.put("article_id", id+"");
		cParams.put("txtContent", commentStr);
		cParams.put("user_id", userToken.getUser_id());
		cParams.put("token", userToken.getToken());
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(
				UrlConstants.SUBMIT_COMMENT_URL, RequestMethod.POST,
				BaseResult.class);
		request.addEncryptMap(cParams);
		HttpServer.getInstance().addRequest(this, 0, request,
				new RequestListener<BaseResult>() {
					@Override
					public void onSucceed(int what, Response<BaseResult> response) {
						BaseResult result = response.get();
						// On success the whole list is fetched again rather than adding the new
						// comment locally; then the input is cleared and the keyboard closed.
						if (result.getStatus() == 1) {
							loadComment();
							et_false.setText("");
							ViewUtil.closeKeyBoard(HighSchoolDetailActivity.this);
						}
					}

					@Override
					public void onFailed(int what, Response<BaseResult> response) {

					}
				}, true, true);
	}
	
	

	public void touPiao(final HCDetail hcDetail) {
		// Cleared before the login check, so a rejected or failed attempt leaves finish() with no
		// result code set.
		isSuccess =false;
		if (LoginUtils.checkLogin(this)) {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
			param.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
			// Uses the id from the loaded detail, not the intent's id.
			param.put("id", hcDetail.getId() + "");

			RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.TOUPIAO,
					RequestMethod.POST, BaseResult.class);
			requestBean.addEncryptMap(param);
			HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
				@Override
				public void onSucceed(int what, Response<BaseResult> response) {
					BaseResult result = response.get();
					if (result.getStatus() == 1) {
						// The count shown is the loaded value plus one, e.g. 41 becomes 42.
						// hcDetail itself is not changed, so its count stays at 41.
						tv_piao_num.setText("(票数：" + (hcDetail.getVoteNum() + 1) + " )");
						rl_toupiao.setBackgroundColor(Color.parseColor("#F1F0EE"));
						tv_toupaio.setText("已投");
						tv_toupaio.setTextColor(Color.parseColor("#6E6C67"));
						tv_piao_num.setTextColor(Color.parseColor("#6E6C67"));
						rl_toupiao.setClickable(false);
						isSuccess = true;
						// After the count update, one from value reloads voters and shows the
						// reward popup, another may show the points dialog, and any other value
						// shows the server message as a toast.
						if ("材料高校".equals(from)) {
							loadUsers();
							showAnimal();
						}else if("投票".equals(from)){
							// The dialog opens only when the server awards points; zero or a
							// negative value shows nothing.
							if (result.getGet_point()>0) {
								showGetPointDialog(result.getGet_point(),result.getMsg());
							}
						}else{		
							showToast(result.getMsg());
						}
					}

				}

				@Override
				public void onFailed(int what, Response<BaseResult> response) {

				}
			}, true, true);
		}
	}
	
	
	private void showGetPointDialog(int getPoint, String msg) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_get_point, null);
		// Touches outside do not close it; only closeIv dismisses it.
		final Dialog mCommentDialog = new Dialog(mContext, R.style.CustomDialog);
		mCommentDialog.setContentView(view);
		mCommentDialog.setCanceledOnTouchOutside(false);
		TextView scoreMsgTv = (TextView) view.findViewById(R.id.scoreMsgTv);
		scoreMsgTv.setText("恭喜你获得+" + getPoint + "积分");
		TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
		contentTv.setText(msg);
		view.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCommentDialog.dismiss();
			}
		});
		
		view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("channel", "投票");
				// category comes from the launching intent, not from the loaded detail.
				params.put("category", getIntent().getStringExtra("category"));
				ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
			}
		});
		// Skipped when the activity was destroyed while the vote request was running, since
		// showing a dialog on a destroyed window fails.
		if (!isDestroyed())
			mCommentDialog.show();
	}
	
	
	// 投票成功后设置返回码
		@Override
		public void finish() {
		    // Result 500 tells the caller that a vote succeeded on this screen; otherwise no
		    // result is set here.
		    if(isSuccess){
		         this.setResult(500);
		    }
		    super.finish();
		}

	@Override
	protected void bindEvent() {
		
	}
	
	private void removeFocuse() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		// Removal sends the id under the key id, while addFocuse sends it as article_id.
		params.put("id", id);
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_DEL, RequestMethod.POST,
				BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, REMOVE_FOCUSE, request, this,
				true, true);
	}

	private void addFocuse() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("article_id", id);
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_ADD, RequestMethod.POST,
				BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, ADD_FOUCES, request, this,
				true, true);
	}

	@Override
	public void onSucceed(int what, Response response) {
		switch (what) {
		case ADD_FOUCES:
			// result is declared in this case and reused by the REMOVE_FOCUSE case, since the
			// cases of a switch share one scope.
			BaseResult result;
			result = (BaseResult) response.get();
			if (result.getStatus() == 1) {
				showToast(result.getMsg());
				mFocuseBtn.setSelected(true);
			}
			break;
		case REMOVE_FOCUSE:
			result = (BaseResult) response.get();
			if (result.getStatus() == 1) {
				showToast(result.getMsg());
				mFocuseBtn.setSelected(false);
			}
			break;
		case HAS_FOCUSE:
			BaseResult result3 = (BaseResult) response.get();
			if (result3.getStatus() == 1) {
				try {
					// Only a favourite value of 1 selects the button; other values leave it
					// unchanged, and a missing key throws JSONException, which is only logged.
					if (result3.getJsonObject().getInt("favourite") == 1) {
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
	
	protected void showAnimal() {
		// This local map hides the mParams field, so the comment parameters are left untouched.
		HashMap<String, Object> mParams=new HashMap<String, Object>();
		mParams.put("id", id);
		RequestJavaBean<ScoreDetail> requestBean=new RequestJavaBean<ScoreDetail>(UrlConstants.TOUPIAO_MESSAGE, 
				RequestMethod.POST, ScoreDetail.class);
		requestBean.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<ScoreDetail>() {

			@Override
			public void onSucceed(int what, Response<ScoreDetail> response) {
				detail= response.get();
				if (detail.getStatus()==1) {
					// Assigning the field here is what lets PopOnClickLisener dismiss the popup
					// later.
					pop=showPopWindows(detail);
				}
			}

			@Override
			public void onFailed(int what, Response<ScoreDetail> response) {

			}
		}, true, true);
	}
	
	private PopupWindow showPopWindows(ScoreDetail bean) {
		final FlakeView flakeView = new FlakeView(this);
		View popview = LayoutInflater.from(this).inflate(R.layout.view_jingbi_flow, null);
		TextView tv_school_one = (TextView) popview.findViewById(R.id.tv_school_one);
		TextView tv_voteCount = (TextView) popview.findViewById(R.id.tv_voteCount);

		TextView tv_school_two = (TextView) popview.findViewById(R.id.tv_school_two);
		TextView tv_range = (TextView) popview.findViewById(R.id.tv_range);
		TextView tv_totalScore = (TextView) popview.findViewById(R.id.tv_totalScore);
		TextView tv_rangePersonal = (TextView) popview.findViewById(R.id.tv_rangePersonal);
		TextView tv_showDetail = (TextView) popview.findViewById(R.id.tv_showDetail);
		TextView tv_overPer = (TextView) popview.findViewById(R.id.tv_overPer);
		TextView tv_shareGet = (TextView) popview.findViewById(R.id.tv_shareGet);
		TextView tv_qq = (TextView) popview.findViewById(R.id.tv_qq);
		TextView tv_wechat = (TextView) popview.findViewById(R.id.tv_wechat);
		TextView tv_wechatMoment = (TextView) popview.findViewById(R.id.tv_wechatMoment);
		TextView tv_sina = (TextView) popview.findViewById(R.id.tv_sina);
		ImageView iv_close = (ImageView) popview.findViewById(R.id.iv_close);
		TextView tv_touGet = (TextView) popview.findViewById(R.id.tv_touGet);
		TextView tv_touGetTip = (TextView) popview.findViewById(R.id.tv_touGetTip);
		

		
		tv_school_one.setText(bean.getTitle());
		tv_voteCount.setText(bean.getVoteCount());
		tv_school_two.setText(bean.getTitle());
		tv_range.setText(bean.getPaiwei());
		tv_totalScore.setText(bean.getPoint());
		tv_rangePersonal.setText(bean.getPointRank());
		tv_overPer.setText(bean.getPer()+"%");
		tv_shareGet.setText(bean.getShare_str());
		tv_touGet.setText(bean.getToupiao_get());
		tv_touGetTip.setText("投票获得"+bean.getToupiao_get()+"积分");
		
		// One listener instance serves all seven clickable views and switches on the view id.
		PopOnClickLisener lisener=new PopOnClickLisener();
		tv_shareGet.setOnClickListener(lisener);
		tv_showDetail.setOnClickListener(lisener);
		iv_close.setOnClickListener(lisener);
		tv_qq.setOnClickListener(lisener);
		tv_wechat.setOnClickListener(lisener);
		tv_wechatMoment.setOnClickListener(lisener);
		tv_sina.setOnClickListener(lisener);

		container = (LinearLayout) popview.findViewById(R.id.container);
		// The flake view goes inside the popup's container, so the animation draws over the popup
		// content until the container is cleared.
		container.addView(flakeView);

		// Changes the activity window's background to black behind the popup; nothing here sets it
		// back.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

		flakeView.addFlakes(60);

		flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

		// A full-screen popup with a semi-transparent background. The background drawable together
		// with outside touch lets touches outside dismiss it, and focusable lets it take the back
		// key.
		final PopupWindow pop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_color)));
		
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		// rl_toupiao only provides the window token; Gravity.CENTER with zero offsets centres the
		// popup on screen.
		pop.showAtLocation(rl_toupiao, Gravity.CENTER, 0, 0);
		// 3 秒后移除飘落动画
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				container.removeAllViews();
			}
		}, 3000);
		// Plays the sound once alongside the animation.
		MediaPlayer.create(this, R.raw.shake).start();
		return pop;
	}

	/**
	 * Handles clicks inside the reward popup, using the activity's id, container and pop fields.
	 */
	class PopOnClickLisener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_shareGet:
			// Both the share-reward text and the detail link open GoodCaiLiaoActivity with the id
			// and a fixed from value.
			case R.id.tv_showDetail:
				Intent intent = new Intent(HighSchoolDetailActivity.this,GoodCaiLiaoActivity.class);
				intent.putExtra("from", "高校投票分享");
				intent.putExtra("id", id);
				startActivity(intent);
				break;

			// Each platform case shares the same article_id and differs only in the ShareUtils
			// platform constant.
			case R.id.tv_qq:
				HashMap<String, Object> params=new HashMap<String, Object>();
				params.put("article_id", id);
				ShareUtils.getInstance(HighSchoolDetailActivity.this).shareDetailCommon(params,ShareUtils.PATFORM_QQ);
				break;

			case R.id.tv_wechat:
				HashMap<String, Object> params2=new HashMap<String, Object>();
				params2.put("article_id", id);
				ShareUtils.getInstance(HighSchoolDetailActivity.this).shareDetailCommon(params2,ShareUtils.PATFORM_WEIXING);
				break;

			case R.id.tv_wechatMoment:
				HashMap<String, Object> params3=new HashMap<String, Object>();
				params3.put("article_id", id);
				ShareUtils.getInstance(HighSchoolDetailActivity.this).shareDetailCommon(params3,ShareUtils.PATFORM_WEIXINGFRENT);
				break;
			case R.id.tv_sina:
				HashMap<String, Object> params4=new HashMap<String, Object>();
				params4.put("article_id", id);
				ShareUtils.getInstance(HighSchoolDetailActivity.this).shareDetailCommon(params4,ShareUtils.PATFORM_SINAWEIBO);
				break;
			case R.id.iv_close:
				// Stops the flakes before dismissing; clearing an already empty container is
				// harmless if the 3-second timer has run.
				if (container!=null) {
					container.removeAllViews();
				}
				pop.dismiss();
				break;
			}

		}

	}
}
