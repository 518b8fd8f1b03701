/*
 * Shows a paged list of contact groups fetched by POST and narrowed by a search box and a pop-up
 * menu with type, industry and sort tabs. Every list request sends the one mutable map mParams,
 * which initData builds. A search, filter pick, pull-to-refresh or load-more edits that map and
 * calls loadContact. onSucceed then replaces or appends adapter rows, depending on whether
 * mCurrentPage is 1. The industry tab's options come from a separate tag-tree request, which is
 * reshaped before it reaches the menu.
 */
package com.solbevel.youcai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboContactMineragment extends BaseFragment implements RequestListener {

    /**
     * Request codes passed with each HttpServer request so onSucceed and onFailed can tell the
     * contact list reply from the industry tree reply.
     */
    private final int LOAD_CONTACT = 10;
    private final int INIT_HANGYE = 11;
    private PopMenuView popMenuView;
    private EditText et_search;
    private RecyclerView recycler_view;
    private ContactGroupAdapter groupAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page of the list request; 1 means the next successful reply replaces the list
     * instead of extending it.
     */
    private int mCurrentPage = 1;
    /**
     * Created in initData, so the key and menu listeners set up earlier write into it only after
     * initData has run; search keyword and filter values stay in it across later pages and
     * refreshes.
     */
    private HashMap<String, Object> mParams;
    /**
     * When 0 the list uses CONTACT_LIST, the two-argument adapter and a "类型" tab; any other value
     * switches to CONPANYGROUP_LIST, the three-argument adapter and no type tab.
     */
    private int mCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_mine, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        popMenuView = (PopMenuView) view.findViewById(R.id.popLayout);
        et_search = (EditText) view.findViewById(R.id.et_search);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false below leaves the key event unconsumed, so the EditText still
                // handles it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 数据的查询操作
                    // 隐藏键盘
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search restarts at page 1 so its results replace the current rows; the
                    // keyword is kept for later load-more and refresh requests.
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage);
                    mParams.put("keyword", et_search.getText().toString());
                    loadContact();
                }
                return false;
            }
        });
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void bindEvent(View view) {
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String tab, SortItem item) {
                // Each tab writes its own key, so choosing a sort keeps the type and industry
                // chosen before; the item's value, not its title, is what gets sent.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                if ("类型".equals(tab)) {
                    mParams.put("type", item.getValue());
                } else if ("行业".equals(tab)) {
                    mParams.put("hangye", item.getValue());
                } else if ("排序".equals(tab)) {
                    mParams.put("sort_type", item.getValue());
                }
                loadContact();
            }
        });
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // Must agree with the 40 used in onSucceed to decide whether another page may exist.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPage);
        mParams.put("list_type", 6);
        // Only the extras that are present and non-empty are copied into the request, so absent
        // ones never reach the server as blank fields.
        String recGroupId = getActivity().getIntent().getStringExtra("rec_by_group_id");
        String recCompanyGroupId = getActivity().getIntent().getStringExtra("rec_by_company_group_id");
        String recArticleId = getActivity().getIntent().getStringExtra("rec_by_article_id");
        String recForumId = getActivity().getIntent().getStringExtra("rec_by_forum_group_id");
        String recObsId = getActivity().getIntent().getStringExtra("rec_by_obs_id");
        String recVideoId = getActivity().getIntent().getStringExtra("rec_by_video_id");
        if (!StringUtil.isEmpty(recGroupId)) {
            mParams.put("rec_by_group_id", recGroupId);
        }
        if (!StringUtil.isEmpty(recCompanyGroupId)) {
            mParams.put("rec_by_company_group_id", recCompanyGroupId);
        }
        if (!StringUtil.isEmpty(recArticleId)) {
            mParams.put("rec_by_article_id", recArticleId);
        }
        if (!StringUtil.isEmpty(recForumId)) {
            mParams.put("rec_by_forum_group_id", recForumId);
        }
        if (!StringUtil.isEmpty(recObsId)) {
            mParams.put("rec_by_obs_id", recObsId);
        }
        if (!StringUtil.isEmpty(recVideoId)) {
            mParams.put("rec_by_video_id", recVideoId);
        }
        // These titles are also the keys used by bindEvent and by setMenuItemData, so the strings
        // must match exactly.
        ArrayList<String> menuList = new ArrayList<>();
        if (mCategory == 0) {
            menuList.add("类型");
        }
        menuList.add("行业");
        menuList.add("排序");
        popMenuView.setMenuItemTitle(menuList);
        // Asynchronous; the industry tab gets its data only when the INIT_HANGYE reply arrives in
        // onSucceed.
        initHangye();
        if (mCategory == 0) {
            initCategory();
        }
        initSort();
        loadContact();
    }

    public void initRecyclerView() {
        // The adapter arguments follow the same mCategory split as the endpoint in loadContact.
        if (mCategory == 0) {
            groupAdapter = new ContactGroupAdapter(mContext, 5);
        } else {
            groupAdapter = new ContactGroupAdapter(mContext, 5, 11);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recycler_view.setAdapter(groupAdapter);
    }

    private void initRefreshLayout() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from page 1 with the current keyword and filters,
                // clearing the list on success.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadContact();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request and is rolled back in onFailed, so a
                // failed load-more asks for the same page again next time.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadContact();
            }
        });
    }

    private void loadContact() {
        // The endpoint follows mCategory; the request body is the whole mParams map with its
        // current page, keyword and filters.
        String urlPath = UrlConstants.CONTACT_LIST;
        if (mCategory == 0) {
            urlPath = UrlConstants.CONTACT_LIST;
        } else {
            urlPath = UrlConstants.CONPANYGROUP_LIST;
        }
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> javaBean = new RequestJavaBean<>(urlPath, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {
        }.getType());
        javaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, LOAD_CONTACT, javaBean, this, true, false);
    }


    private void initCategory() {
        ArrayList<SortItem> sortItems = new ArrayList<>();
        // The value, not the title, becomes the "type" parameter, so "不限" sends "0".
        sortItems.add(new SortItem("不限", "0"));
        sortItems.add(new SortItem("行业社群", "1"));
        sortItems.add(new SortItem("同学通讯录", "2"));
        popMenuView.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemData("类型", sortItems);
    }

    private void initSort() {
        ArrayList<SortItem> sortItems = new ArrayList<>();
        // "不限" and "发布时间" both carry "0", so picking either sends sort_type 0.
        sortItems.add(new SortItem("不限", "0"));
        sortItems.add(new SortItem("发布时间", "0"));
        sortItems.add(new SortItem("成员数", "1"));
        sortItems.add(new SortItem("浏览数", "2"));
        popMenuView.setMenuItemStyle("排序", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemData("排序", sortItems);
    }

    private void initHangye() {
        HashMap<String, Object> params = new HashMap<>();
        // The industry tree is always requested for this fixed id; its "tree" field is parsed in
        // onSucceed.
        params.put("id", "1891");
        RequestJavaBean<BaseResult> tagsTask = new RequestJavaBean<BaseResult>(UrlConstants.GET_TAG_TREE, RequestMethod.POST, BaseResult.class);
        tagsTask.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, INIT_HANGYE, tagsTask, this, true, true);
    }


    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_CONTACT:
                BaseResult<ArrayList<ContactGroupBean>> groupResult = (BaseResult<ArrayList<ContactGroupBean>>) response.get();
                if (groupResult.getStatus() == 1) {
                    ArrayList<ContactGroupBean> groupList = groupResult.getDs();
                    if (groupList == null) {
                        groupList = new ArrayList<>();
                    }
                    // Page 1 means a search, filter change or refresh, so old rows are dropped
                    // before the new ones are added.
                    if (mCurrentPage == 1) {
                        groupAdapter.clear();
                    }
                    groupAdapter.addData(groupList);
                    // A short page marks the end: with pagesize 40, a reply of 25 rows turns
                    // load-more off, while exactly 40 keeps it on even if the next page then
                    // returns 0 rows.
                    if (groupList.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    // A non-success status on a later page undoes the increment from onLoadmore,
                    // so the next load-more asks for the same page; page 1 is never lowered.
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage);
                }
                // Both are called because the reply may answer either a refresh or a load-more,
                // and whichever is running must stop its indicator.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                break;
            case INIT_HANGYE:
                BaseResult baseResult = (BaseResult) response.get();
                if (baseResult.getStatus() == 1) {
                    try {
                        Gson gson = new Gson();
                        // The tag tree arrives as a JSON string under "tree" and is parsed into
                        // one root SortItem whose children become the industry options.
                        SortItem rootSortItem = gson.fromJson(baseResult.getJsonObject().getString("tree"), SortItem.class);
                        if (rootSortItem != null && rootSortItem.getChildren() != null && rootSortItem.getChildren().size() > 0) {
                            // A "不限" entry is put first, with one checked "不限" child, so the
                            // two-level industry menu opens with "no limit" selected; its value ""
                            // is what gets sent as hangye.
                            rootSortItem.getChildren().add(0, new SortItem("不限", ""));
                            ArrayList<SortItem> temp = new ArrayList<>();
                            SortItem piancolumn10 = new SortItem("不限", "");
                            piancolumn10.setChecked(true);
                            temp.add(piancolumn10);
                            rootSortItem.getChildren().get(0).setChildren(temp);
                            popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.HANGEYE);
                            popMenuView.setMenuItemData("行业", rootSortItem.getChildren());
                        }
                    } catch (Exception e) {
                        // A bad or missing "tree" is only logged, leaving the industry tab without
                        // data while the rest of the screen works.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Only a failed list load on a later page is rolled back, as in onSucceed; the indicators
        // are stopped for any failure, including the industry request.
        if (what == LOAD_CONTACT && mCurrentPage > 1) {
            mCurrentPage--;
            mParams.put("pageindex", mCurrentPage);
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }
}
