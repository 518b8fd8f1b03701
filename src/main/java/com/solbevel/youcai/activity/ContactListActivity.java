/*
 * A searchable, filterable, paged list screen that shows either a contact list or a company list,
 * chosen by the "category" intent extra. initData builds one shared parameter map (mParams) and
 * the filter menus, then makes the first request. Search, menu picks, pull-to-refresh and
 * load-more each edit mParams and the page number before calling loadContact. Results come back
 * through onSucceed and onFailed, which tell the list request from the industry-menu request by
 * their request codes. The list is replaced on page 1 and appended to otherwise, and load-more
 * stays on only while a full page of 40 comes back.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录
 */
public class ContactListActivity extends BaseActivity {
    private SmartRefreshLayout smartRefresh;
    private PopMenuView popMenuView;
    private RecyclerView recycler_view;
    private EditText et_search;
    private ContactGroupAdapter groupAdapter;
    /**
     * Request body shared by every list request. It is changed in place and never rebuilt, so the
     * keyword, menu filters and rec_by_ ids stay set across later pages and refreshes. The
     * listeners use it, so they rely on initData having created it first.
     */
    private HashMap<String, Object> mParams;
    /**
     * One-based page index. Search, menu picks and refresh reset it to 1, and onSucceed clears the
     * adapter only when it is 1.
     */
    private int mCurrentPage = 1;
    /**
     * Defaults to 0 when the extra is absent. 0 selects the contact URL, the "类型" menu and the
     * two-argument adapter constructor; any other value selects the company list.
     */
    private int mCategory;

    /**
     * Request codes passed to addRequest and switched on in onSucceed and onFailed to route each
     * response.
     */
    private final int LOAD_CONTACT = 10;

    private final int INIT_HANGYE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        mCategory = getIntent().getIntExtra("category", 0);
        // The same list_type property is sent with a different event id for each category.
        if (mCategory == 0) {
            Properties properties = new Properties();
            properties.setProperty("list_type", "" + getIntent().getStringExtra("keyType"));
            StatService.trackCustomKVEvent(mContext, EventId.EVENT_GROUP_LIST, properties);
        } else {
            Properties properties = new Properties();
            properties.setProperty("list_type", "" + getIntent().getStringExtra("keyType"));
            StatService.trackCustomKVEvent(mContext, EventId.EVENT_MINGLU_LIST, properties);
        }
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        popMenuView = (PopMenuView) findViewById(R.id.popLayout);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索
                    mCurrentPage = 1;
                    // A new keyword starts again from page 1, so onSucceed replaces the list
                    // instead of appending to it.
                    mParams.put("pageindex", mCurrentPage);
                    mParams.put("keyword", et_search.getText().toString());
                    loadContact();
                }
                // Returning false lets the EditText go on handling the key itself.
                return false;
            }
        });
        if (mCategory == 0) {
            et_search.setHint("请输入您想要查找的通讯录");
        } else {
            et_search.setHint("请输入您想要查找的企业名录");
        }
        initRecyclerView();

        initRefreshLayout();
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String menuTitle, SortItem sortItem) {
                // Any filter change restarts paging at page 1. The other filters already in
                // mParams stay set.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
            /*装载参数*/
                if ("类型".equals(menuTitle)) {
                    mParams.put("type", sortItem.getValue());
                } else if ("行业".equals(menuTitle)) {
                    mParams.put("hangye", sortItem.getValue());
                } else if ("排序".equals(menuTitle)) {
                    mParams.put("sort_type", sortItem.getValue());
                }
                loadContact();
            }
        });
    }

    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        // Page size 40 must match the check in onSucceed that turns load-more off when fewer than
        // 40 items arrive.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPage);
        mParams.put("list_type", getIntent().getIntExtra("keyType", 0));
        String groupId = getIntent().getStringExtra("rec_by_group_id");
        String companyGroupId = getIntent().getStringExtra("rec_by_company_group_id");
        String articleId = getIntent().getStringExtra("rec_by_article_id");
        String forumGroupId = getIntent().getStringExtra("rec_by_forum_group_id");
        String obsId = getIntent().getStringExtra("rec_by_obs_id");
        String videoId = getIntent().getStringExtra("rec_by_video_id");
        // Only non-empty ids are added, so absent or empty extras are never sent to the server.
        if (!StringUtil.isEmpty(groupId)) {
            mParams.put("rec_by_group_id", groupId);
        }
        if (!StringUtil.isEmpty(companyGroupId)) {
            mParams.put("rec_by_company_group_id", companyGroupId);
        }
        if (!StringUtil.isEmpty(articleId)) {
            mParams.put("rec_by_article_id", articleId);
        }
        if (!StringUtil.isEmpty(forumGroupId)) {
            mParams.put("rec_by_forum_group_id", forumGroupId);
        }
        if (!StringUtil.isEmpty(obsId)) {
            mParams.put("rec_by_obs_id", obsId);
        }
        if (!StringUtil.isEmpty(videoId)) {
            mParams.put("rec_by_video_id", videoId);
        }
        ArrayList<String> menuTitles = new ArrayList<String>();
        // The "类型" menu exists only for category 0, so the company list shows two menus and the
        // contact list shows three.
        if (mCategory == 0) {
            menuTitles.add("类型");
        }
        menuTitles.add("行业");
        menuTitles.add("排序");

        // The titles are set before any menu data. The data calls below and in onSucceed address
        // each menu by these same title strings.
        popMenuView.setMenuItemTitle(menuTitles);

        /*行业*/
        initHangye();

        if (mCategory == 0) {/*类型*/
            initCategory();
        }

        /*排序*/
        initSort();

        /*先获取一次网络数据*///pageindex:1
        loadContact();
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    public void initRecyclerView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // The category picks the adapter constructor: the company list passes one more argument.
        if (mCategory == 0) {
            groupAdapter = new ContactGroupAdapter(this, 4);
        } else {
            groupAdapter = new ContactGroupAdapter(this, 4, 11);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(ContactListActivity.this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recycler_view.setAdapter(groupAdapter);
    }

    private void initRefreshLayout() {
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // Pull-to-refresh reloads page 1 with the current filters and keyword kept.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadContact();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is raised before the request and lowered again if the request
                // fails or is rejected, so the next load-more asks for the same page.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadContact();
            }
        });
    }

    /**
     * 装载通讯录
     */
    private void loadContact() {
        String url = UrlConstants.CONTACT_LIST;
        // Both categories share the same parameters and response type. Only the endpoint differs.
        if (mCategory != 0) {
            url = UrlConstants.CONPANYGROUP_LIST;
        }
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>>(url, RequestMethod.POST
                , new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {
        }.getType());
        // The map is attached as it is at call time, so changes made just before this call are
        // included.
        requestJavaBean.addEncryptMap(mParams);
        // This activity is the listener. LOAD_CONTACT routes the response to the first case in
        // onSucceed or to onFailed.
        HttpServer.getInstance().addRequest(this, LOAD_CONTACT, requestJavaBean, this, true, false);
    }

    private void initCategory() {
        ArrayList<SortItem> sortItems = new ArrayList<>();
        // Values "0", "1" and "2" are sent as the "type" parameter when picked.
        SortItem sortItem = new SortItem("不限", "0");
        sortItems.add(sortItem);
        sortItem = new SortItem("行业社群", "1");
        sortItems.add(sortItem);
        sortItem = new SortItem("同学通讯录", "2");
        sortItems.add(sortItem);

        popMenuView.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemData("类型", sortItems);
    }

    private void initSort() {
        ArrayList<SortItem> sortItems = new ArrayList<SortItem>();
        // Picked values go into the "sort_type" parameter.
        SortItem sortItem = new SortItem("不限", "0");
        sortItems.add(sortItem);
        sortItem = new SortItem("发布时间", "0");
        sortItems.add(sortItem);

        sortItem = new SortItem("成员数", "1");
        sortItems.add(sortItem);

        sortItem = new SortItem("浏览数", "2");
        sortItems.add(sortItem);
        popMenuView.setMenuItemStyle("排序", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemData("排序", sortItems);
    }

    private void initHangye() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Fixed tag-tree id for the industry menu.
        params.put("id", "1891");
        // Parsed only as a plain BaseResult. The tree itself is read as a JSON string and parsed
        // in onSucceed.
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.GET_TAG_TREE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, INIT_HANGYE, requestJavaBean, this, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_CONTACT:
                BaseResult<ArrayList<ContactGroupBean>> loadContactResult = (BaseResult<ArrayList<ContactGroupBean>>) response.get();
                // Only status 1 updates the list. Any other status is treated as a rejection.
                if (loadContactResult.getStatus() == 1) {
                    JSONObject ojbect = loadContactResult.getJsonObject();
                    // A missing or non-integer "total" is only logged. The list below is still
                    // updated.
                    try {
                        ((TextView) findViewById(R.id.tv_total)).setText("共" + ojbect.getInt("total") + "个群");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ArrayList<ContactGroupBean> list = loadContactResult.getDs();
                    // A null list counts as empty, so page 1 still clears old rows and load-more
                    // is switched off.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the rows and later pages append. For example, a refresh
                    // after three pages clears the 120 old rows first.
                    if (mCurrentPage == 1) {
                        groupAdapter.clear();
                    }
                    groupAdapter.addData(list);
                    // A short page marks the end. For example, 40 rows keep load-more on, while 25
                    // rows, or 0, turn it off.
                    if (list.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    // Undo the page increment made by load-more, so the next attempt asks for the
                    // same page again.
                    mCurrentPage--;
                }
                // Both are finished whatever started the request, so whichever spinner is showing
                // stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                break;
            case INIT_HANGYE:
                BaseResult<SortItem> tagTreeBaseResult = (BaseResult<SortItem>) response.get();
                if (tagTreeBaseResult.getStatus() == 1) {
                    try {
                        JSONObject jsonObject = tagTreeBaseResult.getJsonObject();
                        // The "tree" field holds the tree as a JSON string, so it is parsed a
                        // second time with Gson into a SortItem root.
                        String strTree = jsonObject.getString("tree");
                        Gson gson = new Gson();
                        SortItem tagTree = gson.fromJson(strTree, SortItem.class);
                        // The menu is built only when the root has at least one child. Otherwise
                        // the "行业" menu keeps no data.
                        if (tagTree != null && tagTree.getChildren() != null && tagTree.getChildren().size() > 0) {
                            // Prepends a "不限" entry with an empty value, then gives it one checked
                            // "不限" child. Picking it therefore sends an empty "hangye" value.
                            tagTree.getChildren().add(0, new SortItem("不限", ""));
                            ArrayList<SortItem> sortItems = new ArrayList<>();
                            SortItem sortItem = new SortItem("不限", "");
                            sortItem.setChecked(true);
                            sortItems.add(sortItem);
                            tagTree.getChildren().get(0).setChildren(sortItems);
                            popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.HANGEYE);
                            popMenuView.setMenuItemData("行业", tagTree.getChildren());
                        }
                    } catch (Exception e) {
                        // Any parse or structure error is logged only, and the menu is left unset.
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    @Override
    public void onFailed(int what, Response response) {
        // Only a failed list request rolls the page back. A failed industry request just falls
        // through to the spinner calls.
        if (what == LOAD_CONTACT && mCurrentPage > 1) {
            mCurrentPage--;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
    }
}
