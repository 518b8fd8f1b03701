/*
 * Shows a swipeable stack of cards from one category in a header above a paged comment list, with
 * a box for posting new comments. onCreate reads type, category and title from the launching
 * intent, builds the views, then starts two requests. Their replies come back to one shared
 * listener keyed by request code. The card data is kept twice: dataSource holds the full server
 * list, while dataList is the stack the card view consumes, refilled from dataSource in a loop.
 * Each card that leaves the stack sets the activity background to the image of the card after it.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CainvCommentAdapter;
import com.solbevel.youcai.adapter.CardAdapter;
import com.solbevel.youcai.adapter.GoodTouPaio;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Comment;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.cardview.SwipeFlingAdapterView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CainvlangpinxuanActivity extends FragmentActivity implements
		View.OnClickListener{
	
	/**
	 * Comment page number, starting at 1; refresh and posting reset it to 1 and load-more advances
	 * it.
	 */
	private int mCurrentIndex = 1;
	private int mType = 0;
	private PullToRefreshAutoLoadListView listView;
	private EditText et_comment;
	private TextView tv_commit;
	/**
	 * Request parameters for the comment list, created in initData and reused for every page, so
	 * only pageindex changes between requests.
	 */
	private HashMap<String,Object> mParams;
	private CainvCommentAdapter adapter;
	
	private SwipeFlingAdapterView cardView;
	private CardAdapter cardAdapter;
	/**
	 * Cards still in the swipe stack; assigned only when a card-list response succeeds, then
	 * shrunk as cards leave and grown by the refill callback.
	 */
	private ArrayList<GoodTouPaio> dataList;
	/**
	 * Full card list from the last successful response, used to refill the stack and to find the
	 * card that follows one that left.
	 */
	private ArrayList<GoodTouPaio> dataSource = new ArrayList<>();
	/**
	 * Next position in dataSource to append when the stack runs low; wraps to 0 past the end.
	 */
	private int dataIndex;
	private ImageView iv_main_bg;
	private String mCategoryId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cainvlang_pingxuan);
		
		Window window = getWindow();
		// Lets the layout draw under translucent status and navigation bars, so the background
		// image fills the screen.
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		
		mType = getIntent().getIntExtra("type", 0);
		mCategoryId = getIntent().getStringExtra("category");
		
		// initView must run first: initData sends requests whose responses touch the views and
		// adapters created there, while the listeners set there only use mParams after initData
		// has created it.
		initView();
		initData();
	}

	protected void initView() {
		KeyboardUtils.initInputLayout(this, findViewById(R.id.root));
		
		iv_main_bg = (ImageView) findViewById(R.id.iv_main_bg);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.nav_right_button).setOnClickListener(this);
		TextView header_nav_title_center = (TextView) findViewById(R.id.nav_title);
		header_nav_title_center.setText(getIntent().getStringExtra("title"));
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_commit.setOnClickListener(this);
		et_comment = (EditText) findViewById(R.id.et_comment);
		et_comment.setHintTextColor(Color.parseColor("#cccccc"));
		
		listView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
		
		adapter = new CainvCommentAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh restarts comments at page 1, which makes the response handler
				// clear the adapter, and also reloads the cards.
				mCurrentIndex = 1;
				mParams.put("pageindex", mCurrentIndex + "");
				loadComment();
				loadCainvlangMsg();
			}
		});
		listView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// The page is advanced before the request; a response with a non-success status
				// moves it back, so the same page is asked for again.
				mCurrentIndex++;
				mParams.put("pageindex", mCurrentIndex + "");
				loadComment();
			}
		});
		
		initCardView();
	}
	
	private void initCardView(){
		// The card view sits in a header added to the list, so it scrolls together with the
		// comments.
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_cainvlang, null);
		cardView = (SwipeFlingAdapterView) headerView.findViewById(R.id.cardView);
		
		cardAdapter = new CardAdapter(this, mType);
        cardView.setAdapter(cardAdapter);

		cardView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
			@Override
			public void removeFirstObjectInAdapter() {
				// Drops the top card from the stack; the card stays in dataSource, so it can come
				// back through the refill below.
				dataList.remove(0);
				cardAdapter.notifyDataSetChanged();
			}

			@Override
			public void onLeftCardExit(Object dataObject) {
				// Finds the exited card in the full list and shows the next card's image as
				// background, wrapping at the end: with three cards, leaving the one at index 2
				// shows index 0. A card not found (-1) changes nothing.
				int index = dataSource.indexOf(dataObject);
				if(index==-1){
					return;
				}
				if(index!=dataSource.size()-1){
					setActivityBgDrawable(dataSource.get(index+1).getImg_url());
				}else{
					setActivityBgDrawable(dataSource.get(0).getImg_url());
				}
			}

			@Override
			public void onRightCardExit(Object dataObject) {
				// Same background rule as a left exit.
				int index = dataSource.indexOf(dataObject);
				if(index==-1){
					return;
				}
				if(index!=dataSource.size()-1){
					setActivityBgDrawable(dataSource.get(index+1).getImg_url());
				}else{
					setActivityBgDrawable(dataSource.get(0).getImg_url());
				}
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
				// refill the cards from the full list, wrapping around at the end
				if(dataSource.size()>0){
					// Appends one card per call: with three cards and dataIndex 3, the index
					// resets to 0, card 0 is added and dataIndex becomes 1. With no cards loaded,
					// nothing is added.
					if(dataIndex>=dataSource.size()){
						dataIndex = 0;
					}
					dataList.add(dataSource.get(dataIndex));
					cardAdapter.notifyDataSetChanged();
					dataIndex++;
				}
			}

			@Override
			public void onScroll(float scrollProgressPercent) {

			}
		});
		
        cardView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
            	// Opens the detail screen with the same type, category and title this screen was
            	// started with, plus the tapped card's id.
            	Intent intent = new Intent(CainvlangpinxuanActivity.this,
              		CainvlangDetailActivity.class);
              	intent.putExtra("type", mType);
              	intent.putExtra("id", ((GoodTouPaio)dataObject).getId());
              	intent.putExtra("category", mCategoryId);
              	intent.putExtra("title", getIntent().getStringExtra("title"));
              	startActivity(intent);
            }
        });
		
        listView.getRefreshableView().addHeaderView(headerView);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: // 返回
			finish();
			break;
		case R.id.nav_right_button:
			break;
		case R.id.tv_commit: //发表评论
			// The comment is sent only when LoginUtils.checkLogin returns true.
			if(LoginUtils.checkLogin(this)){
				commitComment();
			}
			break;
		default:
			break;
		}
	}
	
	protected void initData() {
		mParams = new HashMap<>();
		// Page size 40 is the same number the response handler uses to decide whether more pages
		// exist.
		mParams.put("pageSize", 40);
		mParams.put("pageindex", mCurrentIndex);
		// The comment list is selected by sending the category id under the key type.
		mParams.put("type", mCategoryId);
		
		loadComment();
		loadCainvlangMsg();
	}
	
	private void loadCainvlangMsg() {
		// Card-list type sent to the server: 3 when the screen was opened with type 7, otherwise
		// 1.
		int type = 1;
		if(mType == 7){
			type = 3;
		}
		RequestJavaBean<BaseResult<ArrayList<GoodTouPaio>>> bean = new RequestJavaBean<BaseResult<ArrayList<GoodTouPaio>>>(
				UrlConstants.GET_LIST_CAILIAO, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<GoodTouPaio>>>() {
				}.getType());
	    HashMap<String, Object> params = new HashMap<>();//添加参数
	    params.put("category_id", mCategoryId);
	    params.put("pageSize", 0);
	    params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
	    params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
	    params.put("type", type);
	    bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, LOAD_CAINV_MSG, bean, requestCallBack,
				true, false);
	}
	
	/**
	 * True until the first non-empty card list arrives; only that response sets the background,
	 * and later reloads leave it to the swipe callbacks.
	 */
	private boolean isFirst = true;
	
	private void loadComment(){
		RequestJavaBean<BaseResult<ArrayList<Comment>>> bean = new RequestJavaBean<BaseResult<ArrayList<Comment>>>(
				UrlConstants.HIGH_SCHOOL_COMMENT, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<Comment>>>() {
				}.getType());
		// Sends the shared mParams, so the current pageindex decides which page comes back.
		bean.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(this, LOAD_COMMENT, bean, requestCallBack,
				true, false);
	}
	
	private void commitComment() {
		// Text is trimmed first, so input of only spaces counts as blank, shows a toast and sends
		// nothing.
		String content = et_comment.getText().toString().trim();
		if (StringUtil.isBlank(content)) {
			ToastUtil.showShort(this, "评论不能为空");
			return;
		}
		RequestJavaBean<BaseResult> bean = new RequestJavaBean<BaseResult>(
				UrlConstants.HIGH_SCHOOL_COMMENT_COMMIT, RequestMethod.POST,
				BaseResult.class);
		HashMap<String,Object> params = new HashMap<>();
		params.put("txtContent", content);
		params.put("type", mCategoryId);
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, COMMINT_COMMENT,
				bean, requestCallBack, true, true);
	}
	
	/**
	 * Request codes passed to addRequest and echoed back as what, letting the single listener tell
	 * the three responses apart.
	 */
	private final int LOAD_CAINV_MSG = 10;
	private final int LOAD_COMMENT = 11;
	private final int COMMINT_COMMENT = 12;
	
	private com.solbevel.youcai.http.RequestListener requestCallBack = new RequestListener() {
		@SuppressWarnings("unchecked")
		public void onSucceed(int what, Response response) {
			switch (what) {
			case LOAD_CAINV_MSG:
				BaseResult<ArrayList<GoodTouPaio>> baseResult = (BaseResult<ArrayList<GoodTouPaio>>) response.get();
				if (baseResult.getStatus()==1) {
					// dataList takes the server list itself while dataSource gets its own copy, so
					// cards removed from the stack stay available for refilling.
					dataList = baseResult.getDs();
					dataSource.clear();
					dataSource.addAll(dataList);
					cardAdapter.changeDataSet(dataList);
					// isFirst is cleared only for a non-empty list, so an empty first reply leaves
					// it set for the next load.
					if(isFirst && !dataList.isEmpty()){
						isFirst=false;
						setActivityBgDrawable(dataList.get(0).getImg_url());
					}
				}
				break;
			case LOAD_COMMENT:
				BaseResult<ArrayList<Comment>> model = (BaseResult<ArrayList<Comment>>) response.get();
				if (model.getStatus()==1) {
					ArrayList<Comment> datas = model.getDs();
					if (datas == null) {
						datas = new ArrayList<>();
					}
					// Page 1 replaces the list; later pages append.
					if (mCurrentIndex==1) {
						adapter.clear();
					}
					adapter.addData(datas);
					// A page shorter than the page size of 40 ends paging: 39 comments turn
					// load-more off, 40 leave it on.
					if (datas.size()<40) {
						listView.setHasMore(false);
					}else{
						listView.setHasMore(true);
					}
				} else if (mCurrentIndex > 1) {
					// Undoes the advance made by load-more, so the failed page is asked for again
					// next time.
					mCurrentIndex--;
				}
				// Both the pull and bottom indicators are stopped on success and on a non-success
				// status.
				listView.onRefreshComplete();
				listView.onBottomComplete();
				break;
			case COMMINT_COMMENT:
				BaseResult base = (BaseResult) response.get();
				if (base.getStatus()==1) {
					et_comment.setText("");
					// Reloads from page 1 so the new comment appears in a fresh first page.
					mCurrentIndex = 1;
					mParams.put("pageindex", mCurrentIndex + "");
					loadComment();
					ToastUtil.showShort(CainvlangpinxuanActivity.this, base.getMsg());
				}
				break;
			default:
				break;
			}
		}

		public void onFailed(int what, Response response) {
			switch (what) {
			case LOAD_COMMENT:
				// A failed comment request turns paging off and stops both loading indicators;
				// failures of other requests are ignored.
				listView.setHasMore(false);
				listView.onRefreshComplete();
				listView.onBottomComplete();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows url as the full-screen background; url must be non-null because of the startsWith
	 * check, and a url not starting with http gets the server prefix from the application object.
	 */
	public void setActivityBgDrawable(String url){
		iv_main_bg.setVisibility(View.VISIBLE);
		((View)iv_main_bg.getParent()).setBackgroundResource(R.drawable.trans_bg);
		if(!url.startsWith("http")){
			url = NewMaterialApplication.getInstance().getServerPre()+url;
		}
		// Images are cached in memory only, downsampled and decoded as RGB_565, and bg_main is
		// shown while loading, on failure and for an empty url.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(false)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(true)
				.showImageOnFail(R.drawable.bg_main)
				.showImageForEmptyUri(R.drawable.bg_main)
				.showImageOnLoading(R.drawable.bg_main)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(url, iv_main_bg, options);
	}

}
