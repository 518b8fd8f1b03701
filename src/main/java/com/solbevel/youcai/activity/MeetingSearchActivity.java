/*
 * Provides a search screen for investment meetings. Submitting typed text, tapping a hot tag or
 * tapping a saved history entry each resets paging to page 1, writes the keyword into the shared
 * mParams map and calls loadList, which posts those parameters and fills the paged result list.
 * While no search is shown, ll_content holds the hot tags fetched from the server and the locally
 * stored history for the "catory_meeting" category; a search hides it, and clearing the text
 * brings it back. mParams and mCurrentIndex are shared by every listener and by the request
 * callbacks, and mParams is only created in initData, so that must run before any listener fires.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.HistorySearchAdapter;
import com.solbevel.youcai.adapter.MeetingAdapterNew;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.dao.impl.SearchHistory;
import com.solbevel.youcai.dao.impl.SearchHistoryDao;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.DBUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.MultiLabelView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 活动页搜索
 */
public class MeetingSearchActivity extends BaseActivity {

    private LinearLayout ll_content;
    private TextView tv_category;
    private TextView tv_clear;
    private ClearEditText et_search;
    private TextView tv_search;
    private HistorySearchAdapter historyAdapter;
    private MultiLabelView labelView_hot;
    private SmartRefreshLayout smartRefresh;
    private MeetingAdapterNew mAdapter;
    /**
     * Request body for every meeting search, holding pagesize, pageindex, category_id and keyword;
     * each search entry point overwrites pageindex and keyword before calling loadList.
     */
    private HashMap<String, Object> mParams;
    /**
     * One-based page number kept in step with the "pageindex" entry of mParams; loadList clears
     * the list only when it is 1 and appends otherwise.
     */
    private int mCurrentIndex = 1;
    private PopupWindow popCategory;
    /**
     * Categories passed in the starting Intent under "keyBean"; they are copied into the popup
     * only when it is first built.
     */
    private ArrayList<SortItem> categoryList;

    private ListView lv_history;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_meeting);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads from page 1 with the current keyword and category, so
                // loadList replaces the list instead of appending to it.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex + "");
                loadList();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page index is advanced before the request and is rolled back if the request
                // fails, so a failed load-more asks for the same page on the next attempt.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex + "");
                loadList();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // View type 0 may keep up to 20 recycled views in this pool.
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        LinearLayoutHelper linearLayoutHelper;
        // 活动
        linearLayoutHelper = new LinearLayoutHelper(2);
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new MeetingAdapterNew(mContext, linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
            @Override
            public void onItemClick(View item, InvestmentMeeting investmentMetting) {
                if (investmentMetting != null) {
                    Intent intent = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                    // The id is sent as a String extra, formed by concatenating it with an empty
                    // string.
                    intent.putExtra("id", investmentMetting.getId() + "");
                    startActivity(intent);
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box brings back the hot tags and history panel and drops the
                // current results; a non-empty edit starts no search, which waits for the search
                // button, a tag or a history item.
                if (StringUtil.isEmpty(s.toString())) {
                    ll_content.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        labelView_hot = (MultiLabelView) findViewById(R.id.labelView_hot);
        lv_history = (ListView) findViewById(R.id.lv_history);
        labelView_hot.setCanCancle(true);
        labelView_hot.setOnLabelChangeListener(new MultiLabelView.OnLabelChangeListener() {
            @Override
            public void onLabelChange(TextView tv) {
                // Hot tags and history items search with the current mParams, starting again from
                // page 1 so the old results are replaced.
                et_search.setText(tv.getText().toString());
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex + "");
                // Unlike the search button, a tag search does not write the keyword to history.
                mParams.put("keyword", tv.getText().toString());
                ll_content.setVisibility(View.GONE);
                loadList();
            }
        });
        // The same "catory_meeting" key is used when history rows are written in addToDB and read
        // in getAllHistory.
        historyAdapter = new HistorySearchAdapter(this, "catory_meeting");
        lv_history.setAdapter(historyAdapter);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of this list are the SearchHistory records loaded by getAllHistory; a null
                // item starts no search, and, as with tags, the keyword is not saved again.
                SearchHistory searchHistory = (SearchHistory) parent.getAdapter().getItem(position);
                if (searchHistory != null) {
                    et_search.setText(searchHistory.getKeywords());
                    mCurrentIndex = 1;
                    mParams.put("pageindex", mCurrentIndex + "");
                    mParams.put("keyword", searchHistory.getKeywords());
                    ll_content.setVisibility(View.GONE);
                    loadList();
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        tv_search.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // historyAdapter is used below, so initView must have run before this method.
        mParams = new HashMap<>();
        // The page size of 40 is also the threshold loadList uses to decide whether another page
        // may exist.
        mParams.put("pagesize", 40 + "");
        mParams.put("pageindex", mCurrentIndex + "");
        mParams.put("category_id", "");
        categoryList = (ArrayList<SortItem>) getIntent().getSerializableExtra("keyBean");
        historyAdapter.clear();
        historyAdapter.addData(getAllHistory());
        loadHotTags();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.backIvCurrent:
                finish();
                break;
            case R.id.ll_category:
                showPopWindow(v);
                break;
            case R.id.tv_clear:
                clearDB();
                break;
            case R.id.tv_search:
                // The search button searches whatever text is in the box, even empty, but addToDB
                // saves only a non-empty keyword; the history list is then reloaded from the
                // database so the new entry appears.
                String key = et_search.getText().toString();
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex + "");
                mParams.put("keyword", key);
                loadList();
                ll_content.setVisibility(View.GONE);
                addToDB(key);
                historyAdapter.clear();
                historyAdapter.addData(getAllHistory());
                break;
        }
    }

    /**
     * Deletes each stored history row of the "catory_meeting" category one by one by primary key,
     * leaving rows of other categories untouched, then reloads the list, which then shows no
     * entries.
     */
    private void clearDB() {
        SearchHistoryDao searchHistoryDao = DBUtils.getInstants().getSession(this).getSearchHistoryDao();
        List<SearchHistory> all = getAllHistory();
        for (SearchHistory searchHistory : all) {
            searchHistoryDao.deleteByKey(searchHistory.getPrimary_id());
        }
        historyAdapter.clear();
        historyAdapter.addData(getAllHistory());
    }

    /**
     * Empty keywords are ignored; every submission inserts a new row, since no existing row with
     * the same keyword is looked up first.
     */
    private void addToDB(String keyWord) {
        if (StringUtil.isEmpty(keyWord)) {
            return;
        }
        SearchHistoryDao searchHistoryDao = DBUtils.getInstants().getSession(this).getSearchHistoryDao();
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setCategory("catory_meeting");
        searchHistory.setKeywords(keyWord);
        searchHistoryDao.insert(searchHistory);
    }

    /**
     * Returns every history row whose category is "catory_meeting"; the query sets no explicit
     * ordering.
     */
    private List<SearchHistory> getAllHistory() {
        return DBUtils.getInstants().getSession(this)
                .getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.Category.eq("catory_meeting")).list();
    }

    private void showPopWindow(View v) {
        // A second tap on the category control while the popup is open closes it instead of
        // showing it again.
        if (popCategory != null && popCategory.isShowing()) {
            popCategory.dismiss();
            return;
        }
        // The popup and its list are built once, on first show, from categoryList, 70dp wide and
        // as tall as its content.
        if (popCategory == null) {
            ListView listView = new ListView(this);
            CategoryAdapter categoryAdapter = new CategoryAdapter(this);
            categoryAdapter.addData(categoryList);
            listView.setAdapter(categoryAdapter);
            popCategory = new PopupWindow(listView, ScreenUtils.dpToPxInt(this, 70), ViewGroup.LayoutParams.WRAP_CONTENT);
            // An empty background together with outside-touchable lets a tap outside the popup
            // close it.
            popCategory.setBackgroundDrawable(new BitmapDrawable());
            popCategory.setOutsideTouchable(true);
        }
        popCategory.showAsDropDown(v);
    }

    private void loadHotTags() {
        HashMap<String, Object> params = new HashMap<>();
        // Tags are requested as children of this fixed parent id.
        params.put("parent_id", 1314);
        Type type = new TypeToken<BaseResult<ArrayList<TagBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<TagBean>>> request = new RequestJavaBean(UrlConstants.GET_CHILD_TAGS, RequestMethod.POST, type);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<TagBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
                BaseResult<ArrayList<TagBean>> result = response.get();
                // Only status 1 fills the hot area: each tag's title becomes one label, and a null
                // list adds none; any other status or a failed request leaves the area unchanged.
                if (result.getStatus() == 1) {
                    ArrayList<TagBean> tagList = result.getDs();
                    if (tagList == null) {
                        tagList = new ArrayList<>();
                    }
                    ArrayList<String> tags = new ArrayList<>();
                    for (TagBean tagBean : tagList) {
                        tags.add(tagBean.getTitle());
                    }
                    labelView_hot.addLabels(tags);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {

            }
        }, true, false);
    }

    private void loadList() {
        // Posts the current mParams as they stand, so the keyword, page and category_id set by the
        // caller all apply to this request.
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestBean = new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> allMetting = result.getDs();
                    if (allMetting == null) {
                        allMetting = new ArrayList<>();
                    }
                    // For example a refresh or new search at page 1 clears the old rows first,
                    // while a load-more at page 2 appends the new rows below them.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(allMetting);
                    // A full page of 40 rows keeps load-more on, while a short page such as 25
                    // rows, or an empty one, means the last page was reached and load-more is
                    // switched off.
                    if (allMetting.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else {
                    rollbackPage();
                }
                // Both refresh and load-more indicators are finished whatever the status, so a
                // non-1 status still stops the spinners, keeps the old list and steps the page
                // index back.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                // A request that fails outright is handled like a non-1 status: the page is
                // stepped back and both indicators stop.
                rollbackPage();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Undoes the page increment of a failed load-more, so a failure at page 3 returns
     * mCurrentIndex and pageindex to 2; at page 1 nothing changes, so a failed first-page search
     * stays at 1.
     */
    private void rollbackPage() {
        if (mCurrentIndex > 1) {
            mCurrentIndex--;
            mParams.put("pageindex", mCurrentIndex + "");
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Lists the categories in the popup; tapping a row closes the popup, shows the title in
     * tv_category and stores the id as category_id in mParams. No request is sent, so the choice
     * only takes effect on the next search or refresh.
     */
    class CategoryAdapter extends BaseAdapter<SortItem> {

        public CategoryAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
            return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_pop_meeting);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final SortItem sortItem, int position) {
            holder.setText(R.id.tv_category, sortItem.getTitle());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popCategory.dismiss();
                    tv_category.setText(sortItem.getTitle());
                    mParams.put("category_id", sortItem.getId());
                }
            });
        }
    }
}
