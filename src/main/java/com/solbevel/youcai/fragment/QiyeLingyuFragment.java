/*
 * Shows one company's field page: three join counts taken from the passed-in detail bean, a pair
 * of image ads, an auto-scrolling banner, and a list of sub-fields with a total count. create
 * stores the bean in the arguments, and initView reads it back into detailBean and builds the
 * views. initData then fires three independent requests keyed by detailBean's id, each with its
 * own callback that fills only its own part of the screen. Clicks on list items are forwarded to a
 * listener set through setLingyuClickListener.
 */
package com.solbevel.youcai.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.QiyeLingyuAdaper;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LingyuBean;
import com.solbevel.youcai.bean.QiyeDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnLingyuItemClickLentener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeLingyuFragment extends BaseFragment {

	/**
	 * Set only in initView from the arguments; it stays null when the fragment was not created
	 * through create or the bean entry is missing.
	 */
	private QiyeDetailBean detailBean;
	private TextView lingyuCountTv;
	private QiyeLingyuAdaper mAdapter;

	public static QiyeLingyuFragment create(QiyeDetailBean detailBean) {
		QiyeLingyuFragment fragment = new QiyeLingyuFragment();
		Bundle bundle = new Bundle();
		// Stored as a Serializable under keyBean, the key initView reads back.
		bundle.putSerializable("keyBean", detailBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_qiye_lingyu,
				container, false);
		return inflate;
	}

	@Override
	protected void initView(View view) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			detailBean = (QiyeDetailBean) arguments.getSerializable("keyBean");
			// Each label is a fixed prefix followed by a count from the bean; without a bean, the
			// labels keep their layout text.
			if (detailBean != null) {
				((TextView) view.findViewById(R.id.oneTv)).setText("今日新加入 "
						+ detailBean.getToday_join_count());
				((TextView) view.findViewById(R.id.twoTv)).setText("本周新加入 "
						+ detailBean.getWeek_join_count());
				((TextView) view.findViewById(R.id.threeTv)).setText("本月新加入 "
						+ detailBean.getMonth_join_count());
			}
		}

		RecyclerView recyclerView = (RecyclerView) view
				.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
				LinearLayoutManager.VERTICAL, false));
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state) {
				// Leaves a 20dp gap below every item, converted to pixels for the screen density.
				outRect.bottom = ScreenUtils.dpToPxInt(mContext, 20);
			}
		});
		mAdapter = new QiyeLingyuAdaper(mContext);
		mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<LingyuBean>() {
			@Override
			public void onItemClick(View view, LingyuBean data) {
				// The listener field is read at click time, so it may be set after the views are
				// built; when none is set, clicks do nothing.
				if (onLingyuItemClickLentener != null) {
					onLingyuItemClickLentener.onLingyueClick(data);
				}
			}
		});
		recyclerView.setAdapter(mAdapter);
		
		lingyuCountTv = (TextView) view.findViewById(R.id.lingyuCountTv);
	}

	@Override
	protected void bindEvent(View view) {
	}

	@Override
	protected void initData() {
		// The guard is needed because getBanner, initBanner and getLingyuList all read
		// detailBean.getId() without checks; none of the three uses another's result, so they can
		// be issued in any order.
		if (detailBean != null) {
			getBanner(108);
			initBanner();
			getLingyuList();
		}
	}
	
	private OnLingyuItemClickLentener onLingyuItemClickLentener;
	
	/**
	 * Returns this so the call can be chained onto create, e.g.
	 * create(bean).setLingyuClickListener(listener).
	 */
	public QiyeLingyuFragment setLingyuClickListener(
			OnLingyuItemClickLentener onLingyuItemClickLentener) {
		this.onLingyuItemClickLentener = onLingyuItemClickLentener;
		return this;
	}

	private void getLingyuList() {
		RequestJavaBean<BaseResult<ArrayList<LingyuBean>>> requestJavaBean = new RequestJavaBean<>(
				UrlConstants.GET_LINGYU_SECEND, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<LingyuBean>>>() {
				}.getType());
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", detailBean.getId());
		// with_member_count is always sent as 1 alongside the company id.
		map.put("with_member_count", 1);
		requestJavaBean.addEncryptMap(map);
		HttpServer.getInstance().addRequest(mContext,
				0, requestJavaBean,
				new RequestListener<BaseResult<ArrayList<LingyuBean>>>() {
					@Override
					public void onSucceed(
							int what,
							Response<BaseResult<ArrayList<LingyuBean>>> response) {
						BaseResult<ArrayList<LingyuBean>> result = response
								.get();
						if (result.getStatus() == 1) {
							ArrayList<LingyuBean> ds = result.getDs();
							// Clearing before adding replaces any earlier list, so a repeated call
							// does not duplicate items.
							mAdapter.clear();
							mAdapter.addData(ds);
							// The count label shows the server's total, which can differ from the
							// number of items in ds.
							lingyuCountTv.setText("共 " + result.getTotal() + " 领域");
						}
					}

					@Override
					public void onFailed(
							int what,
							Response<BaseResult<ArrayList<LingyuBean>>> response) {

					}
				}, true, true);
	}

	private void initBanner() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Uses the same ad endpoint as getBanner but a different place value, with the company id
		// as group_id.
		map.put("place", 117);
		map.put("group_id", detailBean.getId());
		RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(
				UrlConstants.GET_AD, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
				}.getType());
		requestJavaBean.addEncryptMap(map);
		HttpServer.getInstance().addRequest(mContext,
				0, requestJavaBean,
				new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
					@Override
					public void onSucceed(
							int what,
							Response<BaseResult<ArrayList<HomeBanner>>> response) {
						BaseResult<ArrayList<HomeBanner>> ds = response.get();
						if (ds.getStatus() == 1) {
							ArrayList<HomeBanner> result = ds.getDs();
							// The banner view is looked up from mView when the response arrives
							// rather than stored in initView.
							AutoViewPager banner = (AutoViewPager) mView
									.findViewById(R.id.banner);
							// A null or empty result hides the banner completely; a non-1 status
							// leaves it as laid out.
							if (result != null && result.size() > 0) {
								// The rate values and the 5000 passed to init are fixed here; the
								// adapter receives the whole result list.
								banner.setRate(360, 65);
								banner.init(
										new AutoBannerAdapter(mContext, result),
										5000);
							} else {
								banner.setVisibility(View.GONE);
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

	private void getBanner(int place) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("place", place);
		map.put("group_id", detailBean.getId());
		RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(
				UrlConstants.GET_AD, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
				}.getType());
		requestJavaBean.addEncryptMap(map);
		HttpServer.getInstance().addRequest(mContext,
				0, requestJavaBean,
				new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
					@Override
					public void onSucceed(
							int what,
							Response<BaseResult<ArrayList<HomeBanner>>> response) {
						BaseResult<ArrayList<HomeBanner>> ds = response.get();
						if (ds.getStatus() == 1) {
							// Declared final so the click listeners below can capture the list.
							final ArrayList<HomeBanner> result = ds.getDs();
							// Only the first two items are used: one item shows just leftIv, two
							// or more show both images, and any further items are ignored.
							if (result != null && result.size() > 0) {
								mView.findViewById(R.id.leftIv).setVisibility(View.VISIBLE);
								Glide.with(mContext)
										.load(StringUtil.addPrestrIf(result
												.get(0).getImg_url()))
										.into((ImageView) mView
												.findViewById(R.id.leftIv));
								mView.findViewById(R.id.leftIv).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										AppUtils.doPageJump(mContext, result.get(0));
									}
								});
								// With exactly one item, rightIv keeps its layout visibility and
								// gets no click listener.
								if (result.size() > 1) {
									mView.findViewById(R.id.rightIv)
											.setVisibility(View.VISIBLE);
									Glide.with(mContext)
											.load(StringUtil
													.addPrestrIf(result.get(1)
															.getImg_url()))
											.into((ImageView) mView
													.findViewById(R.id.rightIv));
									mView.findViewById(R.id.rightIv)
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											AppUtils.doPageJump(mContext, result.get(1));
										}
									});
								}
							} else {
								// A null or empty result hides the whole bannerLl container that
								// holds both images.
								mView.findViewById(R.id.bannerLl).setVisibility(
										View.GONE);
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

}
