/*
 * Shows a paged list of name cards under an auto-scrolling ad banner, and opens a card's detail
 * screen on tap. initView sets up the list, its refresh and load-more listeners and the banner
 * header; initData then builds mParams, loads the first page and requests the ads.
 * loadNameCardData posts the shared mParams map to UrlConstants.NAMECARD_LIST_URL, and its
 * callbacks clear or append rows, switch load-more on or off, and roll back a page advance that
 * did not succeed. loadAd fills the header through fetchData, which attaches the banner adapter
 * and starts its timer.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NameCardDetailActivity;
import com.solbevel.youcai.adapter.MyAdapter;
import com.solbevel.youcai.adapter.NameCardAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.NameCard;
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

public class NamecardFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Rows per request; a response shorter than this marks the last page.
	 */
	private static final int PAGE_SIZE = 12;
	/**
	 * Banner auto-scroll interval in milliseconds, passed to StartScroll.
	 */
	private static final int AD_PLAY_INTERVAL = 4000;

	private PullToRefreshAutoLoadListView mListView;
	private NameCardAdapter mAdapter;

	/**
	 * 1-based page index; it stays 0 until initParams sets it to 1.
	 */
	private int mCurrentIndex;
	/**
	 * Shared request body; every value in it is stored as a string, and pageindex is rewritten in
	 * place before each list request.
	 */
	private HashMap<String, Object> mParams;
	private AutoScrollViewPager viewpager_header;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout_ attributes on the layout's root are not
		// applied.
		return inflater.inflate(R.layout.activity_namecard, null);
	}

	@Override
	protected void bindEvent(View view) {

	}

	@Override
	protected void initView(View view) {
		mListView = (PullToRefreshAutoLoadListView) view
				.findViewById(R.id.namecard_listview);
		mAdapter = new NameCardAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Refresh restarts at page 1, which makes onSucceed clear the adapter before
				// adding rows.
				mCurrentIndex = 1;
				mParams.put("pageindex", "" + mCurrentIndex);
				loadNameCardData(false);
			}
		});
		mListView
				.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

					@Override
					public void loadMore() {
						// The index is raised before the request and is rolled back if the
						// request fails.
						mCurrentIndex++;
						mParams.put("pageindex", "" + mCurrentIndex);
						loadNameCardData(false);
					}
				});

		mListView.setOnItemClickListener(this);

		// The banner header is added before any data arrives; fetchData fills it later.
		initHeader();
	}

	private void initHeader() {
		View viewEvent = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_ad, null);
		viewpager_header = (AutoScrollViewPager) viewEvent
				.findViewById(R.id.viewpager_header);
		viewpager_header.setTitleVisiable(false);
		// Added as a header of the inner ListView, so it scrolls with the cards and takes a
		// position that onItemClick also receives.
		mListView.getRefreshableView().addHeaderView(viewEvent);
	}

	@Override
	protected void initData() {
		initParams();
		loadNameCardData(true);
		loadAd();
	}

	private void loadAd() {
		// A separate local map, so the ad parameters never mix with mParams.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("place", "26");

		RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> httpBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(
				UrlConstants.GET_AD, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
				}.getType());
		httpBean.addEncryptMap(params);

		HttpServer.getInstance().addRequest(mContext, 0, httpBean,
				new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {

					@Override
					public void onSucceed(
							int what,
							Response<BaseResult<ArrayList<HomeBanner>>> response) {
						BaseResult<ArrayList<HomeBanner>> result = response
								.get();
						if (result.getStatus() == 1) {
							ArrayList<HomeBanner> data = result.getDs();
							// Only a non-empty banner list reaches fetchData; otherwise the header
							// pager is left without an adapter.
							if (data != null && data.size() > 0) {
								fetchData(viewpager_header, data);
							}
						}

					}

					@Override
					public void onFailed(
							int what,
							Response<BaseResult<ArrayList<HomeBanner>>> response) {

					}
				}, true, false);
	}

	public void fetchData(AutoScrollViewPager autoScrollViewPager,
			ArrayList<HomeBanner> ads) {
		MyAdapter myAdapter = new MyAdapter(getActivity(), autoScrollViewPager,
				ads);
		// Circular paging plus setCurrentItem(0, false) starts at the first banner without an
		// animated jump, and then the pager scrolls every 4000 ms.
		autoScrollViewPager.setCanCricle(true);
		autoScrollViewPager.setAdapter(myAdapter);
		autoScrollViewPager.setCurrentItem(0, false);
		autoScrollViewPager.StartScroll(AD_PLAY_INTERVAL);
		autoScrollViewPager
				.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {

					@Override
					public void onPageClick(HomeBanner ad) {
						// Anything thrown while handling a banner tap is caught and printed, so
						// the exception does not leave the click handler.
						try {
							AppUtils.doPageJump(getActivity(),
									ad);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		autoScrollViewPager.setVisibility(View.VISIBLE);
	}

	private void initParams() {
		mCurrentIndex = 1;
		mParams = new HashMap<String, Object>();
		// Page size and index are sent as strings, for example "12" and "1".
		mParams.put("pagesize", PAGE_SIZE + "");
		mParams.put("pageindex", "" + mCurrentIndex);

		// The isRecommend filter is only sent when the argument equals 1; getInt returns 0 for a
		// missing key, so the filter is left out when the key is absent.
		if (getArguments() != null && getArguments().getInt("isRecommend") == 1) {
			mParams.put("isRecommend", "1");
		}
	}

	private void loadNameCardData(boolean isShowLoading) {
		RequestJavaBean<BaseResult<ArrayList<NameCard>>> httpBean = new RequestJavaBean<BaseResult<ArrayList<NameCard>>>(
				UrlConstants.NAMECARD_LIST_URL, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<NameCard>>>() {
				}.getType());
		httpBean.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, httpBean,
				new RequestListener<BaseResult<ArrayList<NameCard>>>() {

					@Override
					public void onSucceed(int what,
							Response<BaseResult<ArrayList<NameCard>>> response) {
						BaseResult<ArrayList<NameCard>> result = response.get();
						if (result.getStatus() == 1) {
							ArrayList<NameCard> data = result.getDs();
							if (data == null) {
								data = new ArrayList<>();
							}
							// Page 1 replaces the list; later pages append to it.
							if (mCurrentIndex == 1) {
								mAdapter.clear();
							}
							mAdapter.addData(data);

							// With PAGE_SIZE at 12, a full 12-row page keeps load-more on, while 7
							// rows turn it off.
							if (data.size() < PAGE_SIZE) {
								mListView.setHasMore(false);
							} else {
								mListView.setHasMore(true);
							}
						} else if (mCurrentIndex > 1) {
							mCurrentIndex--;
							mParams.put("pageindex", "" + mCurrentIndex);
						}
						// Runs for any status returned in onSucceed; onFailed also stops the
						// indicators.
						mListView.onRefreshComplete();
						mListView.onBottomComplete();
					}

					@Override
					public void onFailed(int what,
                                         Response<BaseResult<ArrayList<NameCard>>> response) {
						// Same rollback as for a rejected status, followed by a toast; a
						// successful response with a rejected status shows no toast.
						if (mCurrentIndex > 1) {
							mCurrentIndex--;
							mParams.put("pageindex", "" + mCurrentIndex);
						}
						mListView.onRefreshComplete();
						mListView.onBottomComplete();
						showToast("加载失败");
					}
				}, true, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NameCard card = (NameCard) parent.getAdapter().getItem(position);
		if (card != null) {
			Intent intent = new Intent(getActivity(),
					NameCardDetailActivity.class);
			// The id is sent as a String extra, built by concatenation.
			intent.putExtra("id", "" + card.getId());
			startActivity(intent);
		}
	}

}
