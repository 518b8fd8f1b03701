/*
 * Search entry screen whose behaviour depends on the integer "keyType" from the launching Intent.
 * That type picks the hint text, decides whether hot tags are loaded from the server, and limits
 * the locally stored search history to that type. Searches start from a hot-tag label, the Enter
 * key, the search button or a history row. All of them go through doSearch, which opens
 * SearchResultActivity with the type and keyword; for typed or tag input it first saves the
 * keyword and refreshes the list. initView must run before initData, because initData reads
 * searchType and et_search, which are both set there.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HistorySearchAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.dao.impl.SearchHistory;
import com.solbevel.youcai.dao.impl.SearchHistoryDao;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.DBUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.MultiLabelView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonSearchTypeOne extends BaseActivity {

	/**
	 * Filled by loadHotTags; a label change starts a search with that label's text.
	 */
	private MultiLabelView labelView_hot;
	private HistorySearchAdapter historySearchAdapter;
	private ListView lv_history;
	private int searchType;
	private ClearEditText et_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search_type_one);
		NewMaterialApplication.getInstance().addTempPages(this);
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		setNavigationBarVisible(false);
		// Defaults to 0 when absent, which picks the first hint and that type's hot tags in
		// initData.
		searchType = getIntent().getIntExtra("keyType",0);
		labelView_hot = (MultiLabelView) findViewById(R.id.labelView_hot);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		labelView_hot.setCanCancle(true);
		labelView_hot.setOnLabelChangeListener(new MultiLabelView.OnLabelChangeListener() {
			@Override
			public void onLabelChange(TextView textview) {
				doSearch(textview.getText().toString(),true);
			}
		});
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter searches, so one press does not fire twice. Returning
				// false leaves the event unconsumed for other handlers.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					doSearch(et_search.getText().toString(),true);
				}
				return false;
			}
		});
		lv_history = (ListView) findViewById(R.id.lv_history);
		historySearchAdapter = new HistorySearchAdapter(mContext);
		lv_history.setAdapter(historySearchAdapter);
		historySearchAdapter.addData(getAllHistory());

		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A picked history keyword is searched again without being saved again.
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
	}

	@Override
	protected void initData() {
		// Types with no case, such as 4, keep the layout's hint and load no tags. Types 9 to 12
		// set a hint only.
		switch (searchType) {
			case 0:
				et_search.setHint("输入会议名称/关键词搜索");
				// The number is sent as parent_id to fetch this type's hot tags.
				loadHotTags(1314);
				break;
			case 1:
				et_search.setHint("输入研报名称/关键词搜索");
				loadHotTags(6236);
				break;
			case 2:
				et_search.setHint("输入项目名称/关键词搜索");
				loadHotTags(6238);
				break;
			case 3:
				et_search.setHint("输入公司名称/关键词搜索");
				loadHotTags(6244);
				break;
			case 8:
				et_search.setHint("输入材料名称/关键词搜索");
				loadHotTags(6237);
				break;
			case 9:
				et_search.setHint("请输入姓名/公司名/主营产品/职位等");
				break;
			case 10:
				et_search.setHint("请输入关键字");
				break;
			case 11:
				et_search.setHint("请输入关键词");
				break;
			case 12:
				et_search.setHint("请输入关键词");
				break;
		}
	}

	private void doSearch(String keyword, boolean addDB) {
		// The history is queried again after the insert, so the newly saved keyword is listed
		// before the result screen opens.
		if (addDB) {
			addToDB(keyword);
			historySearchAdapter.clear();
			historySearchAdapter.addData(getAllHistory());
		}
		startActivity(new Intent(mContext, SearchResultActivity.class).putExtra("keyType",searchType).putExtra("keyContent",keyword));
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	@Override
	protected void onClickEvent(View view) {

		switch (view.getId()) {
		case R.id.backIvCurrent:
			finish();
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
		// Uses the same fade pair as doSearch, so leaving this screen fades as well.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
	
	/**
	 * 清空当前类型的搜索记录
	 */
	private void clearDB() {
		SearchHistoryDao sessionDao = DBUtils.getInstants().getSession(this).getSearchHistoryDao();

		List<SearchHistory> all = getAllHistory();
		for (SearchHistory history : all) {
			// Category is stored as the decimal text of searchType, so type 3 matches "3" by
			// string comparison.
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
		// An empty keyword is not stored, but doSearch still opens the results screen with it.
		if(StringUtil.isEmpty(keyword))return;

		SearchHistoryDao sessionDao = DBUtils.getInstants().getSession(this).getSearchHistoryDao();

		SearchHistory searchHistory = new SearchHistory();

		searchHistory.setCategory(searchType+"");
		searchHistory.setKeywords(keyword);
		// The entry is inserted only when the DAO's hasKey check on the new entity returns false.
		if(!sessionDao.hasKey(searchHistory))
			sessionDao.insert(searchHistory);
	}
	
	private List<SearchHistory> getAllHistory() {
		SearchHistoryDao sessionDao = DBUtils.getInstants().getSession(this).getSearchHistoryDao();
		// Returns only the current type's entries, sorted by descending Primary_id.
		List<SearchHistory> all = sessionDao.queryBuilder().where(SearchHistoryDao.Properties.Category.eq(searchType+"")).orderDesc(SearchHistoryDao.Properties.Primary_id).list();
		return all;
	}
	
	private void loadHotTags(int type_id) {
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("parent_id", type_id);
		
		
		RequestJavaBean<BaseResult<ArrayList<TagBean>>> requestJavaBean=new RequestJavaBean<BaseResult<ArrayList<TagBean>>>(UrlConstants.GET_CHILD_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TagBean>>>(){}.getType());
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TagBean>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
				BaseResult<ArrayList<TagBean>> result=response.get();
				// Labels are added only when status is 1. A null list becomes empty, so no labels
				// are added in that case. Failures are ignored, which leaves the label strip
				// empty.
				if(result.getStatus()==1) {
					ArrayList<TagBean> datas = result.getDs();
					if (datas == null) {
						datas = new ArrayList<>();
					}
					ArrayList<String> tags = new ArrayList<String>();
					for(TagBean tag:datas) {
						tags.add(tag.getTitle());
					}
					labelView_hot.addLabels(tags);
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
			}
		}, true, false);
	}
}
