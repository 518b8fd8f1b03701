/*
 * Shows the detail of one technology solution, chosen by the "id" intent extra. initData sends a
 * POST with that id as encrypted parameters. The anonymous listener then fills the text views and
 * renders the HTML content in the WebView from the first record of a successful reply. The loaded
 * record is kept in detail so that the share button can send its id; until then, a share click
 * does nothing.
 */
package com.solbevel.youcai.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TechnologySolutionDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TechnologySolutionDetailActivity extends BaseActivity {

	private WebView wv_webview;

	private TextView titleTv;
	private TextView timeTv;
	private TextView sourceTv;
	private TextView numTv;
	private TextView nameTv;//项目名称
	private TextView fieldTv;//领域名称
	private TextView resultTv;//成果形式
	private TextView investmentTv;//投资金额
	private TextView contractTv;//联系人
	private TextView emailTv;//邮箱
	private TextView phoneTv;//电话号码
	private TextView anlishu; //案例数
	private TextView jieduan; //阶段
	private TextView fangshi; //合作方式
	/**
	 * Null until a successful reply with at least one record arrives; the share click checks it.
	 */
	private TechnologySolutionDetail detail;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_solution_detail);
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		setTitleText("方案详细");
		setRightButtonDrawable(R.drawable.icon_share_black, "分享");
		findViewById(R.id.nav_right_button).setOnClickListener(this);
		titleTv = findViewById(R.id.solution_title_tv);
		timeTv = findViewById(R.id.solution_time_tv);
		sourceTv = findViewById(R.id.solution_source_tv);
		numTv = findViewById(R.id.solution_num_tv);
		nameTv = findViewById(R.id.solution_name_tv);
		fieldTv = findViewById(R.id.solution_field_tv);
		resultTv = findViewById(R.id.solution_result_tv);
		investmentTv = findViewById(R.id.solution_investment_tv);
		contractTv = findViewById(R.id.solution_contract_name_tv);
		emailTv = findViewById(R.id.solution_email_tv);
		phoneTv = findViewById(R.id.solution_phone_tv);
		wv_webview= findViewById(R.id.wv_webview);
		anlishu= findViewById(R.id.solution_anlishu);
		jieduan = findViewById(R.id.solution_jieduan);
		fangshi = findViewById(R.id.solution_fangshi);
		// Sets the page encoding; loadDataWithBaseURL below also passes utf-8 so Chinese text decodes
		// correctly.
		wv_webview.getSettings().setDefaultTextEncodingName("utf-8");
		// Text autosizing is set only on KitKat and later; older versions use the normal layout
		// algorithm.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			wv_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {
			wv_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
	}
	/**
	 * Wraps the server's HTML fragment in a full page whose viewport meta fits the device width
	 * and whose style caps images at the view width. For example, "<p>x</p>" becomes the head
	 * markup followed by "<body><p>x</p></body></html>".
	 */
	private String getHtmlData(String bodyHTML) {
		String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
				"<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
				"</head>";
		return head + "<body>" + bodyHTML + "</body></html>";
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void initData() {
		loadDetailMsg();
	}

	/**
	 * 详情信息
	 */
	private void loadDetailMsg() {
		HashMap<String, Object> params = new HashMap<>();
		String articleId = getIntent().getStringExtra("id");
		params.put("id", articleId);
		RequestJavaBean request = new RequestJavaBean(UrlConstants.SOLUTION_DETAIL_URL,
				RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<TechnologySolutionDetail>>>() {
				}.getType());
		// A missing "id" extra puts a null value into the map.
		request.addEncryptMap(params);

		// The reply goes to this anonymous listener, not to the activity's own empty onSucceed and
		// onFailed.
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<TechnologySolutionDetail>>>(){
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<TechnologySolutionDetail>>> response) {
				BaseResult<ArrayList<TechnologySolutionDetail>> baseResult = response.get();
				// Only status 1 fills the page. Any other status, and any failed request, leave
				// the views empty and detail null.
				if (baseResult.getStatus() == 1) {
					ArrayList<TechnologySolutionDetail>  detailArrayList = baseResult.getDs();
					if (detailArrayList == null || detailArrayList.isEmpty()) {
						return;
					}
					// Takes the first element only.
					detail = detailArrayList.get(0);
					anlishu.setText(detail.getSyal());

					jieduan.setText(detail.getJishujieduan());
					fangshi.setText(detail.getHzfs());
					// A null base URL makes the WebView use about:blank. The "utf-8" argument
					// matches the default encoding set in initView.
					wv_webview.loadDataWithBaseURL(null, getHtmlData(detail.getContent()), "text/html", "utf-8", null);
					// The title fills both the heading and the project-name row below.
					titleTv.setText(detail.getTitle());
					timeTv.setText(detail.getAdd_time());
					sourceTv.setText(detail.getSource());
					numTv.setText(detail.getNumber());
					// 项目名称
					nameTv.setText(detail.getTitle());
					// 技术领域
					fieldTv.setText(detail.getLingyu());
					// 成果展现形式
					resultTv.setText(detail.getCgxs());
					// 投资金额
					investmentTv.setText(detail.getFeiyong());
					// 联系人姓名
					contractTv.setText(detail.getContact());
					// 邮箱
					emailTv.setText(detail.getEmail());
					// 手机号
					phoneTv.setText(detail.getTel());
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<TechnologySolutionDetail>>> response) {

			}
		}, true, true);
	}

	@Override
	protected void onClickEvent(View view) {
		// Only the nav-bar share button is handled here.
		switch (view.getId()) {
			case R.id.nav_right_button:
				// 详情未加载完成时无法分享
				if (detail == null) {
					break;
				}
				HashMap<String, Object> params = new HashMap<>();
				// The share payload carries the loaded record's own id, not the intent extra.
				params.put("article_id", detail.getId());
				ShareUtils.getInstance(this).shareDetailCommon(params);
				break;
		}
	}

	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}
}
