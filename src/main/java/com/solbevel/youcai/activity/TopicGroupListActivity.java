/*
 * Shows a paged list of topic groups that the user can search and sort. initData builds one shared
 * parameter map and sends the first request. After that, pull-to-refresh, load-more, each search
 * keystroke and each sort choice edit that map's pageindex, keyword or sort_type and call
 * loadTopicGroupDatas again. A reply for page 1 clears the adapter, a reply for a later page
 * appends, and load-more switches off once a page comes back short. currentIndex is the one page
 * counter shared by all these paths, and it steps back when a later page fails.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.TopicGroupAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupBean;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicGroupListActivity extends WeiboBaseActivity {

	private SmartRefreshLayout smartRefresh;
	private RecyclerView recycler_view;
	/**
	 * 1-based number of the last requested page. Every path that starts a fresh list sets it to 1
	 * before requesting, and a failure past page 1 steps it back by one.
	 */
	private int currentIndex = 1;
	/**
	 * Request parameters kept between calls, so each request resends the current keyword,
	 * sort_type and rec_by filters along with the page. The map is created in initData.
	 */
	private HashMap<String, Object> mParams;
	private TopicGroupAdapter topicGroupAdapter;
	private TextView saixuanTv;
	/**
	 * Label of the active sort option. It is shown in saixuanTv and passed to the pop menu, and it
	 * must match one of popTitles for the sort mapping to apply.
	 */
	private String currentSelect = "默认";
	private String[] popTitles = new String[]{"默认","按人数","按讨论"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_topic_list);
		StatService.trackCustomKVEvent(mContext, EventId.EVENT_TOPIC_LIST, null);
	}
	
	@Override
	protected void initView() {
		setSearchBarVisible(true);
		setSearchHintText("请输入您要查找的小组");
		setRightButtonVisibility(true);
		
		saixuanTv = findViewById(R.id.saixuanTv);
		smartRefresh = findViewById(R.id.smartRefresh);
		recycler_view = findViewById(R.id.recycler_view);
		topicGroupAdapter = new TopicGroupAdapter(this);
		recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		recycler_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
		recycler_view.setAdapter(topicGroupAdapter);
		recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(),true,true));

		smartRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Refresh restarts at page 1 so the reply handler clears the adapter instead of
				// appending to it.
				currentIndex=1;
				mParams.put("pageindex", currentIndex);
				loadTopicGroupDatas();
			}
		});
		smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// The counter advances before it is written into the map. If this page fails, the
				// handlers step currentIndex back, so the next load-more asks for the same page
				// again: page 3 fails, the index returns to 2, and the next load-more requests 3
				// again.
				currentIndex++;
				mParams.put("pageindex", currentIndex);
				loadTopicGroupDatas();
			}
		});
	}

	@Override
	protected void bindEvent() {
		mSearchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every keystroke resets to page 1 and sends a request. A reply for text other than
				// the current one is dropped, so a late reply can't land after a newer one.
				currentIndex = 1;
				mParams.put("pageindex", currentIndex);
				mParams.put("keyword", s.toString());
				loadTopicGroupDatas();
			}
		});
		findViewById(R.id.saixuanLL).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mParams = new HashMap<>();
		// The page size of 40 matches the size < 40 test in the reply handler that decides whether
		// more pages exist.
		mParams.put("pagesize", 40);
		mParams.put("pageindex", currentIndex);
		
		String recByGroupId = getIntent().getStringExtra("rec_by_group_id");
		String recByCompanyGroupId = getIntent().getStringExtra("rec_by_company_group_id");
		String recByArticleId = getIntent().getStringExtra("rec_by_article_id");
		String recByForumGroupId = getIntent().getStringExtra("rec_by_forum_group_id");
		
		// Each rec_by filter is sent only when its intent extra is non-empty, so the request
		// carries just the filters this screen was opened with.
		if(!StringUtil.isEmpty(recByGroupId)){
			mParams.put("rec_by_group_id", recByGroupId);
		}
		if(!StringUtil.isEmpty(recByCompanyGroupId)){
			mParams.put("rec_by_company_group_id", recByCompanyGroupId);
		}
		
		if(!StringUtil.isEmpty(recByArticleId)){
			mParams.put("rec_by_article_id", recByArticleId);
		}
		
		if(!StringUtil.isEmpty(recByForumGroupId)){
			mParams.put("rec_by_forum_group_id", recByForumGroupId);
		}
		
		loadTopicGroupDatas();
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.nav_right_button:
				HashMap<String, Object> shareMap = new HashMap<>();
				// The channel value tags the shared list with this screen's name.
				shareMap.put("channel", "小组列表");
				ShareUtils.getInstance(mContext).shareListCommon(shareMap);
				break;
			case R.id.saixuanLL:
				PopMenuUtils.getInstance().showCommonRightWhitePop(mContext, v, null, popTitles, popItemClickListener, currentSelect);
				break;
		}
	}

	@Override
	public void onSucceed(int what, Response response) {
	}

	@Override
	public void onFailed(int what, Response response) {
	}


	private PopMenuUtils.PopItemClickListener popItemClickListener = new PopMenuUtils.PopItemClickListener() {
		@Override
		public void onItemClick(String titles) {
			// Titles map to sort_type 0, 1 and 2 in popTitles order. A title that matches none of
			// them keeps the previous sort_type but still relabels the view and reloads.
			if ("默认".equals(titles)) {
				mParams.put("sort_type", 0);
			} else if ("按人数".equals(titles)) {
				mParams.put("sort_type", 1);
			}  else if ("按讨论".equals(titles)) {
				mParams.put("sort_type", 2);
			}
			currentSelect = titles;
			saixuanTv.setText(currentSelect);
			// A new sort makes the loaded pages stale, so paging restarts at 1.
			currentIndex = 1;
			mParams.put("pageindex", currentIndex);
			loadTopicGroupDatas();
		}
	};

	/**
	 * 加载小组
	 */
	private void loadTopicGroupDatas() {
		// Captures the keyword this request is sent with, for the handlers to compare with the
		// map's current keyword. Before any typing both values are null, which TextUtils.equals
		// treats as equal.
		final String keyword = (String) mParams.get("keyword");
		RequestJavaBean<BaseResult<ArrayList<TopicGroupBean>>> request = new RequestJavaBean<>(UrlConstants.GET_XIAOZU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupBean>>>() {
		}.getType());
		request.addEncryptMap(mParams);

		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TopicGroupBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
				if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
					return;
				}
				BaseResult<ArrayList<TopicGroupBean>> baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					// Page 1 replaces the list and updates the total count; later pages only
					// append.
					if (currentIndex == 1) {
						topicGroupAdapter.clear();

						TextView totalTv = findViewById(R.id.totalTv);
						totalTv.setText("共"+baseResult.getTotal()+"个");
					}
					topicGroupAdapter.addData(baseResult.getDs());
					// A short or missing page marks the end. With 40 per page, 25 items turns
					// load-more off. Exactly 40 keeps it on, and the next page, possibly empty,
					// then turns it off.
					if (baseResult.getDs() == null || baseResult.getDs().size() < 40) {
						smartRefresh.setEnableLoadmore(false);
					} else {
						smartRefresh.setEnableLoadmore(true);
					}
				} else if (currentIndex > 1) {
					// A non-1 status on a later page undoes the increment so that page can be
					// requested again. On page 1 the counter stays at 1.
					currentIndex--;
				}
				// Both finishers are called because this handler serves requests started by
				// refresh and by load-more alike.
				smartRefresh.finishRefresh();
				smartRefresh.finishLoadmore();

			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
				if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
					return;
				}
				// A failed later page rolls the counter back, just as a bad status does in
				// onSucceed.
				if (currentIndex > 1) {
					currentIndex--;
				}
				smartRefresh.finishRefresh();
				smartRefresh.finishLoadmore();
			}

		},true,false);
	}

}
