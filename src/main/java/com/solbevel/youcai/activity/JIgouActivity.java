/*
 * Shows a paged, filterable list of companies fetched with product_type 2, with three drop-down
 * filters, a search box and an entry to a publishing screen. initData builds the shared params
 * map, fires the first list load and fills the filter menus. Each filter pick, pull-to-refresh,
 * search edit or search tap updates params and reloads page 1, while load-more raises
 * currentPageIndex and asks for the next page. The load callbacks clear the adapter only for page
 * 1, append results, decide from a page size of 40 whether more pages exist, and roll the page
 * index back when a later page fails. The listeners set in initView write to params, which exists
 * only after initData.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.EnterpriseAdapterForDeviceAndTest;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.Citys;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 测试机构列表
 */
public class JIgouActivity extends BaseActivity {

    private PullToRefreshAutoLoadListView mListView;
    private EditText et_search;
    private EnterpriseAdapterForDeviceAndTest enterpriseAdapterForDeviceAndTest;
    /**
     * 1-based page counter shared by every listener and by the load callbacks.
     */
    private int currentPageIndex = 1;//当前列表页
    /**
     * One request map reused for every list load, so filter and keyword values stay until
     * overwritten.
     */
    private HashMap<String, Object> params;
    private PopMenuView popLayout;
    private final int REQUEST_JIGOU = 10;
    private final int REQUEST_LABEL_CATEGORY = 11;
    private final int REQUEST_LABEL_RENZHENG = 12;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigou);

    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        et_search = (EditText) findViewById(R.id.et_search);
        popLayout = (PopMenuView) findViewById(R.id.popLayout);

        // These titles also name the menus in setMenuItemStyle, setMenuItemData and the click
        // callback, so all of them must match.
        popLayout.setMenuItemTitle("测试分类", "城市", "筛选");
        popLayout.setMenuItemStyle("测试分类", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("城市", PopMenuView.MenuItemStyle.LISTMULTIRY);
        popLayout.setMenuItemStyle("筛选", PopMenuView.MenuItemStyle.LIST);
        // Each pick resets to page 1 and changes a single key; the other filter keys keep their
        // earlier values, so the filters combine.
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String columnItem, SortItem item) {
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                if ("测试分类".equals(columnItem)) {
                    // Category and city send the item's title, while the sort menu sends its value
                    // ("0" to "3" from loadShaixuan).
                    params.put("category", item.getTitle());
                    loadTestDeviceAndServiceDatas();
                } else if ("城市".equals(columnItem)) {
                    params.put("diqu", item.getTitle());
                    loadTestDeviceAndServiceDatas();
                } else if("筛选".equals(columnItem)) {
                    params.put("sort", item.getValue());
                    loadTestDeviceAndServiceDatas();
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                loadTestDeviceAndServiceDatas();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request; the callbacks lower it again if the page fails.
                currentPageIndex++;
                params.put("pageindex", currentPageIndex + "");
                loadTestDeviceAndServiceDatas();
            }
        });
        enterpriseAdapterForDeviceAndTest = new EnterpriseAdapterForDeviceAndTest(this);
        mListView.setAdapter(enterpriseAdapterForDeviceAndTest);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                params.put("keyword", editable.toString());
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex + "");
                loadTestDeviceAndServiceDatas();
            }
        });

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.iv_arrow).setOnClickListener(this);
        findViewById(R.id.tv_join).setOnClickListener(this);
        findViewById(R.id.publish_organize_tv).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        params = new HashMap<String, Object>();
        // 40 must match the threshold in the load callback that decides whether more pages exist.
        params.put("pagesize", 40);
        params.put("pageindex", currentPageIndex);
        params.put("keyword", "");
        params.put("product_type", 2);
        loadTestDeviceAndServiceDatas();
        // The category menu loads from the server, while the city and sort menus are built
        // locally.
        loadCategory();
        loadCity();
        loadShaixuan();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.iv_search:
                // The search icon resets the page index to 1, like the text watcher.
                params.put("keyword", et_search.getText().toString().trim());
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                loadTestDeviceAndServiceDatas();
                break;
            case R.id.tv_join:
            case R.id.publish_organize_tv:
                // FabuActivity opens only when LoginUtils.checkLogin returns true.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, FabuActivity.class).putExtra("item", ValueConstants.ITEM_JIGOU));
                }
                break;
        }
    }


    private void loadTestDeviceAndServiceDatas() {
        // Captured when the request is sent, so the response can be matched to the current search
        // text.
        final String keyword = (String) params.get("keyword");
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>>(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                // Drops the response if the keyword changed meanwhile: typing "ab" sends "a" then
                // "ab", and a late "a" reply is ignored. A dropped reply also skips the indicator
                // reset below.
                if (!TextUtils.equals(keyword, (String) params.get("keyword"))) {
                    return;
                }
                BaseResult<ArrayList<CompanySelfBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<CompanySelfBean> ds = baseResult.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the list, and later pages append to it.
                    if (currentPageIndex == 1)
                        enterpriseAdapterForDeviceAndTest.clear();
                    enterpriseAdapterForDeviceAndTest.addData(ds);
                    // A short page marks the end. A full page of exactly 40 still allows
                    // load-more, even if the next page turns out empty.
                    if (ds.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (currentPageIndex > 1) {
                    currentPageIndex--;
                    params.put("pageindex", currentPageIndex + "");
                }
                // Refresh and load-more indicators are reset whatever the status returned.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                if (!TextUtils.equals(keyword, (String) params.get("keyword"))) {
                    return;
                }
                // Same rollback as for a bad status, so a network failure during load-more does
                // not skip a page.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                    params.put("pageindex", currentPageIndex + "");
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);

    }

    private void loadCategory() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_CHILD_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        // The category menu is filled with the child tags under this parent_id.
        map.put("parent_id", "8643");
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> ds = baseResult.getDs();
                    // ds is passed as returned, null included.
                    popLayout.setMenuItemData("测试分类", ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    private void loadShaixuan() {
        // Fixed sort options; the value of the chosen item is sent as "sort".
        ArrayList<SortItem> mList = new ArrayList<>();
        SortItem item1 = new SortItem("全部", "0");
        SortItem item2 = new SortItem("订单量", "1");
        SortItem item3 = new SortItem("资质", "2");
        SortItem item4 = new SortItem("热门度", "3");
        mList.add(item1);
        mList.add(item2);
        mList.add(item3);
        mList.add(item4);
        popLayout.setMenuItemData("筛选", mList);
    }

    /**
     * Builds a two-level list of provinces, each holding its cities as children, for the
     * LISTMULTIRY menu; only titles are set, so the city filter sends the title.
     */
    private void loadCity() {
        Citys citys = new Citys();
        String[] provice = citys.getProvice();

        ArrayList<SortItem> listProvince = new ArrayList<SortItem>();
        for (String p : provice) {
            SortItem province = new SortItem();
            province.setTitle(p);
            JSONArray array = citys.getCitys(p);
            ArrayList<SortItem> listCity = new ArrayList<SortItem>();
            for (int i = 0; i < array.length(); i++) {
                SortItem childSort = new SortItem();
                // optString reads each entry as text without throwing a JSONException.
                childSort.setTitle(array.optString(i));
                listCity.add(childSort);
            }
            province.setChildren(listCity);
            listProvince.add(province);
        }

        popLayout.setMenuItemData("城市", listProvince);
    }


}
