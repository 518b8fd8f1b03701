/*
 * Shows a paginated list loaded by POST, with a banner carousel above it and a three-option
 * category popup that filters the list. initData creates the shared params map and fires the list
 * and ad requests. Refresh, load-more and a category pick each change params and currentPageIndex
 * before calling loadDatas, so those fields are the state every load shares and the listeners rely
 * on initData having created params. Results replace the adapter on page 1 and are appended
 * otherwise, and a page shorter than 40 rows stops further loading. Tapping a row opens
 * GongXuDetailActivity with that row's id and category name.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.GongXuDetailActivity;
import com.solbevel.youcai.adapter.GongxuAdapter;
import com.solbevel.youcai.adapter.MyAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GongxuBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.view.AutoScrollViewPager;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class GongXuFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Request body reused by every list load and changed in place, so each request sends the
	 * latest pageindex and category_id.
	 */
	private HashMap<String,Object> params;
	/**
	 * 1-based page number. Failure paths step it back but never below 1.
	 */
	private int currentPageIndex = 1;
	private String category = "";
	private LinearLayout ll_category;
	private TextView tv_category;
	private PopupWindow popCategory;
	/**
	 * Labels for the category grid in display order; a grid position indexes into this array.
	 */
	private String[] mapCategory;
	/**
	 * Dim overlay shown while the category popup is open and hidden again by the popup's dismiss
	 * listener.
	 */
	private View dimen_background;
	private GongxuAdapter adapter;
	private PullToRefreshAutoLoadListView mListView;
	private AutoScrollViewPager viewpager_header;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout params on the root of fragment_gongxu are not
		// resolved against a container.
		View view = inflater.inflate(R.layout.fragment_gongxu, null);
		return view;
	}
	
	
	@Override
	protected void initView(View view) {
		viewpager_header=(AutoScrollViewPager) view.findViewById(R.id.viewpager_header);
		viewpager_header.setTitleVisiable(false);
		dimen_background=view.findViewById(R.id.dimen_background);
		mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.listView);
		adapter = new GongxuAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarting at page 1 makes the success handler clear the adapter before adding
				// rows.
				currentPageIndex = 1;
				params.put("pageindex", currentPageIndex);
				loadDatas();
			}
		});
		mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// Incremented before the request, so the success handler, which reads
				// currentPageIndex, appends the result instead of replacing the list.
				currentPageIndex++;
				params.put("pageindex", ""+currentPageIndex);
				loadDatas();
			}
		});
		mListView.setOnItemClickListener(this);
		
		
		ll_category = (LinearLayout) view.findViewById(R.id.ll_category);
		tv_category = (TextView) view.findViewById(R.id.tv_category);
		ll_category.setOnClickListener(this);
	}

	@Override
	protected void bindEvent(View view) {
		
	}


	@Override
	protected void initData() {
		// The first label means no filter; the grid click handler maps each label to a
		// category_id.
		mapCategory = new String[] {"不限","供应","需求"};
		params = new HashMap<String, Object>();
		params .put("category_id", "");
		params.put("keyword", "");
		// Must stay equal to the 40 that loadDatas uses to decide whether more pages exist.
		params.put("pageSize", 40);
		params.put("pageindex", currentPageIndex);

		// Arguments are optional; a missing isRecommend key reads as 0, and only the value 1 adds
		// the filter.
		if(getArguments() != null && getArguments().getInt("isRecommend") == 1) {
			params .put("isRecommend", "1");
		}
		// The two requests are independent, and the list does not wait for the banners.
		loadDatas();
		loadAd();
	}
	
	/**
	 * Fills the carousel only when the status is 1 and the banner list is non-empty. A failed
	 * request is ignored, so the pager stays as it was.
	 */
	private void loadAd() {
		HashMap<String, Object> adParamMap = new HashMap<String, Object>();
		adParamMap.put("place", "25");
		RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> adRequestBean = new RequestJavaBean<>(UrlConstants.GET_AD	,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {}.getType());
		adRequestBean.addEncryptMap(adParamMap);
		HttpServer.getInstance().addRequest(mContext, 0, adRequestBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
				BaseResult<ArrayList<HomeBanner>> br=response.get();
				if(br.getStatus()==1){
					ArrayList<HomeBanner> banners=br.getDs();
					if(banners!=null&&banners.size()>0){
						fetchData(viewpager_header,banners);
					}
				}
				
			}
			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
			}
		}, true, false);
	}
	
	/**
	 * 将广告数据装入轮播图并开始自动滚动
	 */
	public void fetchData(AutoScrollViewPager pager, ArrayList<HomeBanner> banners) {
		// Cyclic paging is switched on before the adapter is attached, then the pager starts at
		// item 0 and auto-scrolls every 4000 ms.
		MyAdapter adapter = new MyAdapter(getActivity(),pager, banners);
		pager.setCanCricle(true);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0, false);
		pager.StartScroll(4000);
		pager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
			@Override
			public void onPageClick(HomeBanner resultBean) {
				// Errors from a banner jump are caught and printed, so a bad banner does not end
				// the page.
				try {
					AppUtils.doPageJump(getActivity(), resultBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Made visible only once banners exist, so an empty or failed ad response leaves its
		// visibility unchanged.
		pager.setVisibility(View.VISIBLE);
	}

	
	/**
	 * Whether the response replaces or extends the list depends on currentPageIndex when the
	 * response arrives, not when the request was sent.
	 */
	private void loadDatas() {
		RequestJavaBean<BaseResult<ArrayList<GongxuBean>>> requestBean = new RequestJavaBean<>(UrlConstants.GET_GONGXU,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<GongxuBean>>>() {}.getType());
		requestBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<GongxuBean>>>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<GongxuBean>>> response) {
				BaseResult<ArrayList<GongxuBean>> br=response.get();
				if(br.getStatus()==1){
					ArrayList<GongxuBean> dbs=br.getDs();
					// A null list counts as empty, so it also turns load-more off below.
					if (dbs == null) {
						dbs = new ArrayList<>();
					}
					// Page 1 comes from the initial load, a refresh or a category change, so the
					// old rows are dropped first.
					if(currentPageIndex==1){
						adapter.clear();
					}
					adapter.addData(dbs);
					// A short page is taken as the last one. For example, 25 rows turns load-more
					// off, while exactly 40 keeps it on.
					if(dbs.size()<40)
						mListView.setHasMore(false);
					else
						mListView.setHasMore(true);
				} else if (currentPageIndex > 1) {
					currentPageIndex--;
				}
				// Both completion calls run for any status. On failure they run as well, and a
				// failed load-more steps the page index back.
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}
			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<GongxuBean>>> response) {
				if(currentPageIndex>1){
					currentPageIndex--;
				}
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}
		}, true, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_category:
				showCategoryPop(v);
				break;

			default:
		}
	}

	/**
	 * A second tap on the category bar closes the open popup. The popup and its grid are built
	 * once and reused, so the adapter's selection carries over between openings.
	 */
	private void showCategoryPop(View v) {
		if (popCategory != null && popCategory.isShowing()) {
			popCategory.dismiss();
			ll_category.setSelected(false);
			return;
		}
		if (popCategory == null) {
			GridView view = new GridView(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			view.setNumColumns(3);
			view.setSelector(R.drawable.list_item_selector);
			view.setBackgroundColor(Color.parseColor("#FFFFFF"));
			view.setHorizontalSpacing(10);
			view.setVerticalSpacing(10);

			CategoryAdapter adapter = new CategoryAdapter();
			view.setAdapter(adapter);
			// The popup is focusable, and dismissing it by any route runs the listener below,
			// which clears the bar's selected state and hides the overlay.
			popCategory = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
			BitmapDrawable drawable = new BitmapDrawable();
			popCategory.setBackgroundDrawable(drawable);
			popCategory.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					ll_category.setSelected(false);
					dimen_background.setVisibility(View.GONE);
				}
			});
		}
		dimen_background.setVisibility(View.VISIBLE);
		popCategory.showAsDropDown(v);
		ll_category.setSelected(true);
	}

	/**
	 * Grid adapter for the category labels. currentView holds the last tapped cell so that its
	 * highlight and check mark can be cleared when another cell is chosen.
	 */
	class CategoryAdapter extends BaseAdapter {
		private View currentView;


		@Override
		public int getCount() {
			return mapCategory.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				ViewHodler holder = new ViewHodler();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gridview, null);
				holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
				holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
				convertView.setTag(holder);
			}
			final ViewHodler holder = (ViewHodler) convertView.getTag();
			holder.iv_check.setVisibility(View.INVISIBLE);
			if (currentView != null) {
				currentView.setBackgroundColor(Color.parseColor("#E8E8E8"));
				((ViewHodler)currentView.getTag()).iv_check.setVisibility(View.VISIBLE);
			}
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			holder.tv_item.setText(mapCategory[position]);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (currentView != null) {
						currentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
						((ViewHodler)currentView.getTag()).iv_check.setVisibility(View.INVISIBLE);
					}
					currentView = v;
					ViewHodler viewHodler = (ViewHodler) v.getTag();
					viewHodler.iv_check.setVisibility(View.VISIBLE);
					v.setBackgroundColor(Color.parseColor("#E8E8E8"));
					// The label is read back from the tapped cell's text, so the strings compared
					// below must match the entries in mapCategory.
					category = viewHodler.tv_item.getText().toString();
					if (category.equals("不限")) {
						tv_category.setText("类别");
					} else {
						tv_category.setText(category);
					}
					// A new filter restarts paging at 1, so the response replaces the list.
					currentPageIndex = 1;
					params.put("pageindex", currentPageIndex);
					// Each label maps to a category_id value; the first label clears the filter by
					// sending an empty string.
					if("不限".equals(category)) {
						params.put("category_id", "");
					} else if("供应".equals(category)) {
						params.put("category_id", "12");
					} else if("需求".equals(category)) {
						params.put("category_id", "13");
					}
					loadDatas();

					popCategory.dismiss();
					ll_category.setSelected(false);
				}
			});
			return convertView;
		}
	}

	/**
	 * Stored as each cell's tag so that getView and the click handler reach the text and check
	 * mark without new lookups.
	 */
	class ViewHodler {
		TextView tv_item;
		ImageView iv_check;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the clicked list's own adapter, which matches the reported
		// position. A null item opens nothing.
		GongxuBean item = (GongxuBean) parent.getAdapter().getItem(position);
		if(item != null) {
			Intent intent = new Intent(getActivity(), GongXuDetailActivity.class);
			intent.putExtra("id", item.getId());
			intent.putExtra("title", item.getCategory_name());
			startActivity(intent);
		}
	}
	
}
