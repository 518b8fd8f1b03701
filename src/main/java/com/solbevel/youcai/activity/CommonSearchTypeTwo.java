/*
 * Search entry screen without hot tags. The hint comes from the Intent's "KEY_HINT", and the
 * stored history is limited to the integer "keyType". Enter, the search button and history rows
 * all go through doSearch. It saves typed keywords, refreshes the list, and opens
 * SearchResultActivity, forwarding the type and keyword along with the caller's "keygroupid" and
 * "category" extras. A separate button opens ContactAddMobileActivity, but only once
 * LoginUtils.checkLogin passes.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.online.youcai.R;
import com.solbevel.youcai.adapter.HistorySearchAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.dao.impl.SearchHistory;
import com.solbevel.youcai.dao.impl.SearchHistoryDao;
import com.solbevel.youcai.utils.DBUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ClearEditText;

import java.util.List;

public class CommonSearchTypeTwo extends BaseActivity {

	private HistorySearchAdapter historySearchAdapter;
	private ListView lv_history;
	private int searchType;
	private ClearEditText et_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search_type_two);
		NewMaterialApplication.getInstance().addTempPages(this);
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		setNavigationBarVisible(false);
		// Read here, before getAllHistory further down, because the history query filters on it.
		// It defaults to 0 when absent.
		searchType = getIntent().getIntExtra("keyType",0);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter searches, so one press does not fire twice. Returning
				// false leaves the event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					doSearch(et_search.getText().toString(),true);
				}
				return false;
			}
		});
		// The hint is null when the caller sent no "KEY_HINT", so the field shows no hint.
		et_search.setHint(getIntent().getStringExtra("KEY_HINT"));
		lv_history = (ListView) findViewById(R.id.lv_history);
		historySearchAdapter = new HistorySearchAdapter(mContext);
		lv_history.setAdapter(historySearchAdapter);
		historySearchAdapter.addData(getAllHistory());

		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Running a past entry again does not save it again.
				SearchHistory item=(SearchHistory) parent.getAdapter().getItem(position);
				if(item != null)
					doSearch(item.getKeywords(),false);
			}
		});
	}

	@Override
	protected void bindEvent() {
		findViewById(R.id.backIvCurrent).setOnClickListener(this);
		findViewById(R.id.tv_clear).setOnClickListener(this);
		findViewById(R.id.tv_search).setOnClickListener(this);
		findViewById(R.id.showFriendTv).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	private void doSearch(String keyword, boolean addDB) {
		// Saving and reloading happen before the results screen starts, so the new keyword is
		// already listed when the user comes back.
		if (addDB) {
			addToDB(keyword);
			historySearchAdapter.clear();
			historySearchAdapter.addData(getAllHistory());
		}
		// keygroupid and category are passed through unchanged from this screen's own Intent, with
		// category defaulting to 0.
		startActivity(new Intent(mContext, SearchResultActivity.class)
				.putExtra("keyType",searchType)
				.putExtra("keyContent",keyword)
				.putExtra("keygroupid",getIntent().getStringExtra("keygroupid"))
				.putExtra("category",getIntent().getIntExtra("category",0)));
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	@Override
	protected void onClickEvent(View view) {

		switch (view.getId()) {
			case R.id.backIvCurrent:
				finish();
				break;
			case R.id.showFriendTv:
				// The contact screen opens only when checkLogin returns true.
				if (LoginUtils.checkLogin(mContext))
					startActivity(new Intent(mContext, ContactAddMobileActivity.class));
				break;
			case R.id.tv_clear:
				clearDB();
				break;
			case R.id.tv_search:
				doSearch(et_search.getText().toString(),true);
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	/**
	 * 清空当前类型的搜索记录
	 */
	private void clearDB() {
		SearchHistoryDao sessionDao = DBUtils.getInstants().getSession(this).getSearchHistoryDao();

		List<SearchHistory> all = getAllHistory();
		for (SearchHistory history : all) {
			// Category holds searchType as text, so type 2 matches "2".
			if(history.getCategory().equals(searchType+""))
				sessionDao.deleteByKey(history.getPrimary_id());
		}
		historySearchAdapter.clear();
		historySearchAdapter.addData(getAllHistory());
	}

	/**
	 * 添加查询记录
	 */
	private void addToDB(String keyword) {
		// Empty input is not saved, but it still reaches the results screen.
		if(StringUtil.isEmpty(keyword))return;

		SearchHistoryDao sessionDao = DBUtils.getInstants().getSession(this).getSearchHistoryDao();

		SearchHistory searchHistory = new SearchHistory();

		searchHistory.setCategory(searchType+"");
		searchHistory.setKeywords(keyword);
		if(!sessionDao.hasKey(searchHistory))
			sessionDao.insert(searchHistory);
	}

	private List<SearchHistory> getAllHistory() {
		SearchHistoryDao sessionDao = DBUtils.getInstants().getSession(this).getSearchHistoryDao();
		// Only the current type's entries, sorted by descending Primary_id.
		List<SearchHistory> all = sessionDao.queryBuilder().where(SearchHistoryDao.Properties.Category.eq(searchType+"")).orderDesc(SearchHistoryDao.Properties.Primary_id).list();
		return all;
	}
}
