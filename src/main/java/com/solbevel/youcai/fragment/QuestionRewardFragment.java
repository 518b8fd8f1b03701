/*
 * Shows a question board whose mode comes from the "type" argument: 0 is the reward mode, and any
 * other value switches labels, ad slot and reward_status to the plain-question variant. initView
 * builds the pull-to-refresh list and a header holding an ad pager and a nested list; initData
 * then fills the shared params map and fires three requests. loadList fills the main list with
 * accept_status 1 items, loadRewardingList fills the header list with accept_status 2 items, and
 * loadAd fills the pager. Publish and detail screens are opened for a result, so returning from
 * them reloads both lists.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.PublishQuestionActivity;
import com.solbevel.youcai.activity.QuestionDetailActivity;
import com.solbevel.youcai.activity.QuestionMoreActivity;
import com.solbevel.youcai.adapter.MyAdapter;
import com.solbevel.youcai.adapter.QuestionParkAdapter;
import com.solbevel.youcai.adapter.RewardingAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.QuestionDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.AutoScrollViewPager;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.ScrollListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionRewardFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private PullToRefreshAutoLoadListView mListView;
	/**
	 * 0 selects reward mode, and it stays 0 when the fragment has no arguments.
	 */
	private int type;
	private QuestionParkAdapter adapter;
	private RewardingAdapter rewardingAdapter;
	private AutoScrollViewPager viewpager_middler;
	/**
	 * Request code for the publish and detail screens; onActivityResult reloads both lists when it
	 * comes back.
	 */
	private final int REFRESH_LIST = 99;
	/**
	 * Created in initData, so loadList and loadRewardingList must not run before it; both
	 * overwrite its accept_status key before adding it to a request.
	 */
	private HashMap<String, Object> params;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_queston_reward, null);
	}

	@Override
	protected void initView(View rootView) {
		// Has to happen before initHeader, which reads type to pick labels and header visibility.
		if (getArguments() != null) {
			type = getArguments().getInt("type");
		}
		mListView = (PullToRefreshAutoLoadListView) rootView.findViewById(R.id.mListView);
		// A pull reloads both lists but not the ad pager.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadList();
				loadRewardingList();
			}
		});
		adapter = new QuestionParkAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setHasMore(false);

		initHeader();
	}

	private void initHeader() {
		// The header goes on the inner ListView, so it scrolls with the items and occupies the
		// first adapter positions, which onItemClick has to skip.
		ListView listView = mListView.getRefreshableView();
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_quest_reward, null);
		RelativeLayout rl_header = (RelativeLayout) header.findViewById(R.id.rl_header);
		// Reward mode shows rl_header and uses reward wording; every other type hides it and uses
		// the stock-question wording.
		if (type == 0) {
			rl_header.setVisibility(View.VISIBLE);
			((TextView) header.findViewById(R.id.tv_publish)).setText("发布悬赏");
			((TextView) header.findViewById(R.id.tv_category)).setText("进行中的问答");
			((TextView) header.findViewById(R.id.tv_category_reward)).setText("获奖回答");
		} else {
			rl_header.setVisibility(View.GONE);
			((TextView) header.findViewById(R.id.tv_publish)).setText("发布问股");
			((TextView) header.findViewById(R.id.tv_category)).setText("进行中的问股");
			((TextView) header.findViewById(R.id.tv_category_reward)).setText("已采纳回答");
		}
		// All three header clicks go to this fragment's onClick, which switches on the view id.
		header.findViewById(R.id.tv_publish).setOnClickListener(this);

		header.findViewById(R.id.tv_more_ing).setOnClickListener(this);
		header.findViewById(R.id.tv_more_reward).setOnClickListener(this);

		ScrollListView scrollListView = (ScrollListView) header.findViewById(R.id.listView);

		viewpager_middler = (AutoScrollViewPager) header.findViewById(R.id.viewpager_middler);
		viewpager_middler.setTitleVisiable(false);

		rewardingAdapter = new RewardingAdapter(getActivity());
		// This nested list shows whatever loadRewardingList puts into rewardingAdapter.
		scrollListView.setAdapter(rewardingAdapter);
		listView.addHeaderView(header);
	}

	@Override
	protected void initData() {
		// type and reward_status stay fixed for the fragment's life; for example, type 0 gives
		// {type:0, is_hot:1, reward_status:1} and type 2 gives reward_status 0.
		params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("is_hot", 1); // 显示热门
		params.put("reward_status", type == 0 ? 1 : 0); // 是否有悬赏 1 有 0 无
		// The three requests are independent, so they may finish in any order, and each callback
		// touches only its own view.
		loadList();
		loadRewardingList();
		loadAd();
	}
	/**
	 * 请求广告
	 */
	private void loadAd(){
		HashMap<String, Object> jsonMap = new HashMap<>();
		// The ad slot is picked by mode and sent as a string.
		if(type == 0){
			jsonMap.put("place", "18");
		}else{
			jsonMap.put("place", "19");
		}
		RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
		requestJavaBean.addEncryptMap(jsonMap);

		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
				BaseResult<ArrayList<HomeBanner>> result = response.get();
				if(result.getStatus() == 1){
					ArrayList<HomeBanner> ds = result.getDs();
					// A null list or a status other than 1 skips fetchData, leaving the pager as
					// it was.
					if(ds != null){
						fetchData(viewpager_middler,ds);
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

			}
		}, true, false);
	}
	public void fetchData(AutoScrollViewPager viewPager,ArrayList<HomeBanner> list) {
		// A new adapter is built for every successful ad load instead of updating the old one.
		MyAdapter adapter = new MyAdapter(getActivity(), viewPager, list);
		// Circular paging is enabled before the adapter is set, then page 0 is selected without
		// animation before auto-scrolling starts with the argument 4000.
		viewPager.setCanCricle(true);
		viewPager.setAdapter(adapter);// 设置适配器
		viewPager.setCurrentItem(0, false);// 初始为第0页 0参数不显示滑动效果
		viewPager.StartScroll(4000);
		viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
			@Override
			public void onPageClick(HomeBanner banner) {
				// Exceptions from the jump are printed and swallowed, so a bad banner does not
				// crash the screen.
				try {
					AppUtils.doPageJump(getActivity(), banner);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The pager is made visible only once it has an adapter.
		viewPager.setVisibility(View.VISIBLE);
	}
	private void loadRewardingList() {
		// This overwrites the value loadList left in the shared map; accept_status 2 is also what
		// the in-progress "more" screen receives.
		params.put("accept_status", 2);
		RequestJavaBean<BaseResult<ArrayList<QuestionDetailBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.QUESTION_PARK_LIST,
				RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QuestionDetailBean>>>(){}.getType());
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<QuestionDetailBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<QuestionDetailBean>>> response) {
				BaseResult<ArrayList<QuestionDetailBean>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<QuestionDetailBean> ds = result.getDs();
					// Clear then add replaces the rows instead of appending; if the status is not
					// 1, the old rows stay.
					rewardingAdapter.clear();
					rewardingAdapter.addData(ds);
				}
				// The pull-to-refresh spinner is stopped only by the rewarding list's callbacks:
				// here even when status is not 1, and in onFailed. loadList's callback never stops it.
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<QuestionDetailBean>>> response) {
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
				showToast("加载失败");
			}
		},true, false);
	}

	/**
	 * 问答列表
	 */
	private void loadList() {
		params.put("accept_status", 1); // 已采纳
		RequestJavaBean<BaseResult<ArrayList<QuestionDetailBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.QUESTION_PARK_LIST,
				RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QuestionDetailBean>>>(){}.getType());
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<QuestionDetailBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<QuestionDetailBean>>> response) {
				BaseResult<ArrayList<QuestionDetailBean>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<QuestionDetailBean> mList = result.getDs();
					adapter.clear();
					// Rows are replaced the same way, while a failed request keeps the old rows
					// and shows no toast; only the rewarding list shows a toast.
					adapter.addData(mList);
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<QuestionDetailBean>>> response) {

			}
		},true, false);
	}

	@Override
	protected void bindEvent(View rootView) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_publish:
				// Nothing is launched when checkLogin returns false.
				if (LoginUtils.checkLogin(getActivity())) {
					Intent intent = new Intent(getActivity(), PublishQuestionActivity.class);
					// keyType tells the publish screen which mode it was opened from.
					intent.putExtra("keyType", type);
					startActivityForResult(intent, REFRESH_LIST);
				}
				break;
			case R.id.tv_more_ing:
				// The more screens receive reward_status and accept_status as strings, not as the
				// integers used in params.
				Intent more = new Intent(getActivity(), QuestionMoreActivity.class);
				if (type == 0) {
					more.putExtra("title", "进行中的悬赏问答");
					more.putExtra("reward_status", "1");
					more.putExtra("accept_status", "2");
				} else {
					more.putExtra("title", "进行中的问股");
					more.putExtra("reward_status", "0");
					more.putExtra("accept_status", "2");
				}
				more.putExtra("keyType", type);
				startActivity(more);
				break;
			case R.id.tv_more_reward:
				Intent more1 = new Intent(getActivity(), QuestionMoreActivity.class);
				// accept_status 1 matches loadList, so this screen extends the main list's items.
				if (type == 0) {
					more1.putExtra("title", "获奖回答");
					more1.putExtra("reward_status", "1"); // 悬赏
					more1.putExtra("accept_status", "1");
				} else {
					more1.putExtra("title", "已采纳回答");
					more1.putExtra("reward_status", "0"); // 普通
					more1.putExtra("accept_status", "1");
				}
				more1.putExtra("keyType", type);
				startActivity(more1);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so even a cancelled screen triggers a refresh; 1000 is
		// accepted as well, though this class never launches with that code.
		if (requestCode == REFRESH_LIST || requestCode == 1000) {
			// This shows the spinner, which only loadRewardingList's callbacks hide again.
			mListView.setRefreshing();
			loadList();
			loadRewardingList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With headers present, getAdapter returns the wrapping adapter, whose header rows have
		// null data, so the null check skips them; any other row is assumed to be a
		// QuestionDetailBean.
		Object object = parent.getAdapter().getItem(position);
		if (object != null) {
			QuestionDetailBean bean = (QuestionDetailBean) object;
			Intent in = new Intent(mContext, QuestionDetailActivity.class);
			in.putExtra("keyId", bean.getId());
			// Opening the detail screen for a result means that returning from it reloads both
			// lists.
			startActivityForResult(in, REFRESH_LIST);
		}
	}
}
