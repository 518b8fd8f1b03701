/*
 * Shows the detail screen for one entry whose id comes from the launching intent. initData sends
 * three requests (detail, influence labels, fan list), and onSucceed sorts each reply by its
 * request code. The detail reply fills the text views and builds an image carousel with indicator
 * dots, which a shared Handler moves forward every second. It then loads the HTML content into the
 * WebView. Tapping a label posts an influence increase and bumps that label's count on success.
 * Tapping the heart posts a vote and updates the icon and vote count. onDestroy clears the Handler
 * so the carousel stops.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CaifensiAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CaiFenBean;
import com.solbevel.youcai.bean.HCDetail;
import com.solbevel.youcai.bean.LabelTagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.LabelViewPlus;
import com.solbevel.youcai.view.ScrollListView;
import com.solbevel.youcai.view.WebViewSynCookie;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 材粉丝=材女郎详情
 */
public class CainvlangDetailActivity extends BaseActivity {
	
	private TextView tv_range,tv_name,tv_voteNum,tv_source, tv_xuanyan;
	private WebViewSynCookie webView;
	private LabelViewPlus labelView;
	private ScrollListView listView;
	
	private CaifensiAdapter caifensiAdapter;
	/**
	 * Id of the label tapped most recently. addYingxiang sends it as "tid", and the ADD_YING_XIANG
	 * success branch uses it to find which label count to increase.
	 */
	private String yingxiangId;
	/**
	 * Entry id from the "id" intent extra. It goes into every request here and into the share
	 * parameters, so it must be read in initData before any load call.
	 */
	private String id;
	/**
	 * Label list from the LOAD_YING_XIANG reply. It is kept so upDataLabel can change one count in
	 * place and render the whole list again.
	 */
	private ArrayList<LabelTagBean> yingxiangBeans;
	private ImageView iv_xin;
	
	private LinearLayout LL_indicator; //轮播条目
	private ViewPager viewpager;
	private AutoViewAdapter adapterViewPager;
	/**
	 * One ImageView per image URL. It is cleared and refilled in bundDetail and shared by
	 * reference with AutoViewAdapter.
	 */
	private ArrayList<ImageView> viewList=new ArrayList<ImageView>();
	private ImageView[] dots;
	/**
	 * Runs the carousel's self-repeating Runnable on the main thread. onDestroy removes its
	 * callbacks.
	 */
	private Handler handler=new Handler();
	/**
	 * Next page index the auto-scroll Runnable will show. It starts at 1 because the pager is
	 * first set to page 0.
	 */
	private int current=1;
	private String[] imgUrls;

	/**
	 * Index of the dot now enabled, so setCurrentDot can disable it before enabling the new one.
	 */
	private int currentIndex;
	
	/**
	 * Request codes passed to HttpServer and returned in onSucceed's "what" to pick the branch
	 * that handles each reply. They must stay distinct.
	 */
	private final int LOAD_FENSI_LIST = 10;
	
	private final int ADD_YING_XIANG = 11;
	
	private final int LOAD_YING_XIANG = 12;
	
	private final int LOAD_DETAIL = 13;

	private final int TOU_PIAO = 14;
	
	
	private HCDetail detail;
	/**
	 * Screen variant from the "type" intent extra. Value 7 picks the thumbs-up icons, any other
	 * value picks the heart icons, and it is also handed to CaifensiAdapter.
	 */
	private int mType;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cainvlang_info);
		mType = this.getIntent().getIntExtra("type", 0);
		// Result code 100 is always set, whatever the user does here.
		this.setResult(100);
	}
	
	
	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		
		setTitleText(getIntent().getStringExtra("title"));
		setRightButtonDrawable(R.drawable.icon_share_black, "分享");
		
		tv_range = (TextView) findViewById(R.id.tv_range);
		iv_xin = (ImageView) findViewById(R.id.iv_xin);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_source = (TextView) findViewById(R.id.tv_source);
		tv_voteNum = (TextView) findViewById(R.id.tv_voteNum);
		tv_xuanyan = (TextView) findViewById(R.id.tv_xuanyan);
		labelView = (LabelViewPlus) findViewById(R.id.labelView);
		LL_indicator = (LinearLayout) findViewById(R.id.LL_indicator);
		
		
		// Each label tap records the label id first, because addYingxiang reads the field rather
		// than taking a parameter.
		labelView.setOnLabelClickListener(new LabelViewPlus.OnLabelClickListener() {
			
			@Override
			public void onLabelClick(LabelTagBean bean) {
				yingxiangId = bean.getId();
				addYingxiang();
			}
		});;
		
		listView = (ScrollListView) findViewById(R.id.listView);
		caifensiAdapter = new CaifensiAdapter(this, mType);
		listView.setAdapter(caifensiAdapter);
		
		initWebView();
	}


	private void initWebView() {
		webView = (WebViewSynCookie) findViewById(R.id.webView);
		// TEXT_AUTOSIZING only exists from KitKat on. Older releases fall back to NORMAL.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NORMAL);
		}
		
		webView.setWebChromeClient(new WebChromeClient());
		// On any SSL certificate error the load is cancelled rather than continued, so pages with
		// bad certificates stay blank.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {   
				handler.cancel();  
            }

    });
	}


	@Override
	protected void bindEvent() {
		findViewById(R.id.iv_toWeibo).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// Removes the pending auto-scroll Runnable. Without this it would keep reposting itself
		// and touching the pager after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initData() {
		id = getIntent().getStringExtra("id");
		// The three requests do not depend on each other. Their replies can arrive in any order,
		// and each one only touches its own views.
		loadDetail();
	
		loadYingxiang();
		loadFensiList();
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.nav_right_button://分享
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("article_id", id);
			ShareUtils.getInstance(this).shareDetailCommon(params);
			break;
			
		case R.id.iv_toWeibo://到官方微博
			// detail is null until the LOAD_DETAIL reply arrives, so taps before that do nothing.
			if(detail != null)
				toWeiboUserInfo();
				break;
		default:
			break;
		}
	}

	private void toWeiboUserInfo() {
		Intent intent = new Intent(this, WeiboUserInfoActivity.class);
		intent.putExtra("title", detail.getWeibo_name());
		startActivity(intent);
	}
	
	
	/**
	 * 获取材粉列表
	 */
	private void loadFensiList(){
		RequestJavaBean<BaseResult<ArrayList<CaiFenBean>>> request = new RequestJavaBean<>(UrlConstants.GET_FENSI, 
				RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CaiFenBean>>>() {}.getType());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, LOAD_FENSI_LIST, request, this, true, false);
	}
	
	
	
	/**
	 * 增加影响力
	 */
	protected void addYingxiang(){
		RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.ADD_YINGXIANG, 
				RequestMethod.POST, BaseResult.class);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		// yingxiangId is set by the label click listener just before this call.
		params.put("tid", yingxiangId);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, ADD_YING_XIANG, request, this, true, true);
		
	}
	
	
	/** 更新标签个数 */
	protected void upDataLabel(String id) {
		// Increments only the label whose id matches, then redraws all labels so the new count
		// shows. For example, a tag with num 4 becomes 5 without reloading from the server.
		for (LabelTagBean bean : yingxiangBeans) {
			if(id.equals(bean.getId()))
				bean.setNum(bean.getNum()+1);
		}
		
		labelView.addMutiTypeLabels(yingxiangBeans);
	}
	
	
	/**
	 * 加载影响力标签列表
	 */
	private void loadYingxiang(){
		RequestJavaBean<BaseResult<ArrayList<LabelTagBean>>> request = new RequestJavaBean<>(UrlConstants.GET_YINGXIANG, 
				RequestMethod.POST, new TypeToken<BaseResult<ArrayList<LabelTagBean>>>() {}.getType());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		// The "category" intent extra chooses which label set the server returns.
		params.put("type", getIntent().getStringExtra("category"));
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, LOAD_YING_XIANG, request, this, true, false);
	}
	
	/**
	 * 加载详情
	 */
	private void loadDetail(){
		RequestJavaBean<BaseResult<ArrayList<HCDetail>>> request = new RequestJavaBean<>(UrlConstants.HCXQ, 
				RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HCDetail>>>() {}.getType());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		// The detail request carries the user id and token, which fits the server's hasVote flag
		// being per user.
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, LOAD_DETAIL, request, this, true, true);
	}

	
	
	private void bundDetail() {
		if(detail == null)
			return;
		// hasVote 1 shows the selected icon and disables the tap. Otherwise the unselected icon is
		// shown and a tap sends a vote via touPiao.
		if(detail.getHasVote() == 1) {
			int resId = mType == 7 ? R.drawable.zan_selected : R.drawable.img_love;
			iv_xin.setImageResource(resId);
			iv_xin.setClickable(false);
		} else {
			int resId = mType == 7 ? R.drawable.zan_nor : R.drawable.img_unlove;
			iv_xin.setImageResource(resId);
			iv_xin.setClickable(true);
			iv_xin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					touPiao();
				}
			});
		}
		// The microblog button is hidden when the entry has no microblog name, since
		// toWeiboUserInfo needs that name as the title.
		if (StringUtil.isEmpty(detail.getWeibo_name())) {
			findViewById(R.id.iv_toWeibo).setVisibility(View.GONE);
		} else {
			findViewById(R.id.iv_toWeibo).setVisibility(View.VISIBLE);
		}

		tv_name.setText(detail.getTitle());
		tv_range.setText("( 当前排名 "+detail.getPaiwei()+" )");
		tv_source.setText(detail.getSource());
		tv_voteNum.setText("人气值："+detail.getVoteNum());
		tv_xuanyan.setText(detail.getXuanyan());
		// img_url holds comma-separated paths. For example, "a.jpg,b.jpg" gives two carousel pages
		// and two dots.
		imgUrls = detail.getImg_url().split(",");
		
		
		viewList.clear();
		
		ScreenUtils.dpToPxInt(this, 6.0F);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		//底部点
		dots = new ImageView[imgUrls.length];
		LL_indicator.removeAllViews();
		for (int i = 0; i < imgUrls.length; i++) {
			
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String imgUrl = imgUrls[i];
			// Relative paths get the application's server prefix. Values already starting with
			// "http" are used as they are.
			if(!imgUrl.startsWith("http")){
				imgUrl = NewMaterialApplication.getInstance().getServerPre()+imgUrl;
			}
			ImageLoader.getInstance().displayImage(imgUrl, imageView);
			// Each dot starts disabled. setCurrentDot enables the one for the visible page.
			dots[i] = (ImageView) LayoutInflater.from(this).inflate(R.layout.dot, null);
			dots[i].setEnabled(false);
			LinearLayout.LayoutParams dotsparams = new LinearLayout.LayoutParams(-2,-2);
			LL_indicator.addView(dots[i], dotsparams);
			viewList.add(imageView);
		}
		
		
		//加载轮播
		viewpager = (ViewPager) this.findViewById(R.id.viewpager);
		adapterViewPager = new AutoViewAdapter(this, viewList);
		viewpager.setAdapter(adapterViewPager);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCurrentDot(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// Auto-scroll runs only with two or more images. A single image keeps the pager still and
		// hides the dots below.
		if (imgUrls.length > 1) {
			viewpager.setCurrentItem(0);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Each tick shows page current, then advances it, resetting to 0 once it
					// exceeds the image count. The Runnable reposts itself every 1000 ms until
					// onDestroy removes it.
					viewpager.setCurrentItem(current);
					current++;

					if (current > imgUrls.length) {
						current = 0;
					}
					handler.postDelayed(this, 1000);
				}
			}, 1000);
		}
		if (imgUrls.length == 1) {
			LL_indicator.setVisibility(View.INVISIBLE);
		}
		
		StringBuilder builder = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"name=\"viewport\"/><meta content=\"telephone=no\"name=\"format-detection\"/><meta content=\"email=no\"name=\"format-detection\"/><style type=\"text/css\">a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}img{max-width:100%}*{word-wrap:break-word}td{border-style:solid}</style></head><body></body></html>");
		// The entry's HTML fragment is inserted just before the closing body tag, so it inherits
		// the template's viewport and image-width styles.
		int bodyStartIndex = builder.indexOf("</body>");
		builder.insert(bodyStartIndex, detail.getContent());
		webView.loadDataWithBaseURL("",builder.toString(),"text/html","UTF-8", "");
	}
	
	
	private void setCurrentDot(int position) {
		// Ignores positions outside the image range and does nothing before bundDetail has built
		// the dots.
		if (position < 0 || position > imgUrls.length) {
			return;
		}
		if(dots == null || dots.length < 1)
			return;
		
		// Disables the previous dot and enables the new one, so one dot stays lit at a time.
		dots[currentIndex].setEnabled(false);
		dots[position].setEnabled(true);

		currentIndex = position;
		LL_indicator.invalidate();
	}

	
	protected void touPiao(){
		RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.TOUPIAO, 
				RequestMethod.POST, BaseResult.class);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("id", id);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, TOU_PIAO, request, this, true, true);
	}
	
	
	@Override
	public void onSucceed(int what, Response response) {
		switch (what) {
		case ADD_YING_XIANG://增加影响力
			BaseResult result = (BaseResult) response.get();
			// On success the tapped label's local count goes up by one, so the change shows
			// without refetching the label list.
			if(result.getStatus() == 1){
				upDataLabel(yingxiangId);
				showToast(result.getMsg());
			}
			break;
			
		case LOAD_YING_XIANG://加载影响力标签列表
			result = (BaseResult) response.get();
			if(result.getStatus() == 1){
				// The list is kept in yingxiangBeans as well as shown, because upDataLabel changes
				// it later.
				yingxiangBeans = (ArrayList<LabelTagBean>) result.getDs();
				labelView.addMutiTypeLabels(yingxiangBeans);
			}
			break;
			
		case LOAD_FENSI_LIST:
			BaseResult<ArrayList<CaiFenBean>> baseList = (BaseResult<ArrayList<CaiFenBean>>) response.get();
			if(baseList.getStatus() == 1){
				ArrayList<CaiFenBean> beans = baseList.getDs();
				caifensiAdapter.changeDataSet(beans);
			}
			break;
			
		case LOAD_DETAIL:
			BaseResult<ArrayList<HCDetail>> baseList1 = (BaseResult<ArrayList<HCDetail>>) response.get();
			if(baseList1.getStatus() == 1){
				// Only the first element of the returned list is used as this screen's detail.
				detail = baseList1.getDs().get(0);
				bundDetail();
			}
			break;
		case TOU_PIAO:
			result = (BaseResult) response.get();
			if(result.getStatus() == 1){

				int resId = mType == 7 ? R.drawable.zan_selected : R.drawable.img_love;
				iv_xin.setImageResource(resId);
				iv_xin.setClickable(false);
				// The shown count is the value loaded with the detail plus one. For example, 41
				// shows as 42. detail itself is not changed, so calling bundDetail again would
				// show the old number.
				tv_voteNum.setText("人气值："+(detail.getVoteNum() +1) );
				showToast(result.getMsg());
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onFailed(int what, Response response) {
		
	}

	
	/**
	 * Pager adapter that serves the carousel ImageViews built in bundDetail, one page per image
	 * URL.
	 */
	class AutoViewAdapter extends PagerAdapter {
		private ArrayList<ImageView> mList;
		private Context context;

		public AutoViewAdapter(Context context, ArrayList<ImageView> mList) {
			super();
			this.context = context;
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are reused views, so removing one from the container is enough. The view stays
			// in the list for when it is instantiated again.
			container.removeView(mList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Adds the prebuilt view for this page. A tap opens the full-screen preview at the
			// same index with the full URL array.
			container.addView(mList.get(position));
			
			mList.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					Intent intent = new Intent(CainvlangDetailActivity.this, ImageViewPreViewActivity.class);
					intent.putExtra("images", imgUrls);
					intent.putExtra("position", position);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_center, 0);
				}
			});
			
			
			// mList and viewList are the same list, passed in at construction, so this returns the
			// view just added. isViewFromObject matches it by identity.
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
