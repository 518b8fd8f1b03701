/*
 * Shows a paged, filterable list fetched from the GET_XIANGMU_OR_XUQIU_LIST endpoint, with a
 * search box, pull-to-refresh and endless scrolling. Two pieces of state hold the query: the
 * shared map mParams and the page counter currentPageIndex. Every trigger (filter menu, search
 * box, refresh, scroll to the end) edits them and then calls loadData, which posts the map and
 * either replaces or appends the adapter's rows. A failed page request rolls the counter back, so
 * the same page is asked for again. The category menu is filled from the server, the authorization
 * menu from fixed items, and the publish buttons open FabuActivity after a login check.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.DeviceAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TestDeviceActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private DeviceAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * Query sent by every loadData call. It is created in initData, so the listeners set up in
     * initView rely on initData having run before any of them fires.
     */
    private HashMap<String, Object> mParams;
    /**
     * Page last requested, starting at 1. It is copied into the pageindex entry before each
     * request, and the value 1 makes the next successful reply replace the list instead of
     * appending to it.
     */
    private int currentPageIndex = 1;

    private PopMenuView popMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_device);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("测试服务");
        TextView publishTv = (TextView) findViewById(R.id.publishTv);
        publishTv.setText("发布\n需求");

        popMenuView = (PopMenuView) findViewById(R.id.popLayout);
        popMenuView.setMenuItemTitle("项目分类", "是否需要认证");
        popMenuView.setMenuItemStyle("项目分类", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("是否需要认证", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {

            @Override
            public void onPopItemClick(String menuItemTitle, SortItem sortItem) {
                if ("项目分类".equals(menuItemTitle)) {
                    // The "全部" entry clears the category with an empty string; any other entry
                    // sends its own title as the category.
                    if ("全部".equals(sortItem.getTitle())) {
                        mParams.put("category", "");
                    } else {
                        mParams.put("category", sortItem.getTitle());
                    }
                } else if ("是否需要认证".equals(menuItemTitle)) {
                    // The authorization menu sends the item value, "0" for 不限 or "1" for 需要, as
                    // built in initRenzheng.
                    mParams.put("is_renzheng", sortItem.getValue());
                }
                // Changing a filter resets currentPageIndex and pageindex, so the new filter is
                // fetched from page 1 and the adapter is cleared before the results are added.
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                loadData();
            }
        });

        initRecyclerView();
        initRefreshLayout();

        final EditText searchEt = (EditText) findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

            }

            public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
            }

            public void afterTextChanged(Editable paramEditable) {
                String keywords = paramEditable.toString();
                // Only clearing the box triggers a reload here, with an empty keyword from page 1.
                // Typed text is sent only when Enter is pressed.
                if (StringUtil.isEmpty(keywords)) {
                    currentPageIndex = 1;
                    mParams.put("pageindex", currentPageIndex);
                    mParams.put("keyword", "");
                    loadData();
                }
            }
        });

        searchEt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断是否是“enter”键
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    currentPageIndex = 1;
                    mParams.put("pageindex", currentPageIndex);
                    // The keyword is trimmed before it is stored, so surrounding spaces are not
                    // sent.
                    mParams.put("keyword", searchEt.getText().toString().trim());

                    KeyboardUtils.getInstance(TestDeviceActivity.this.mContext).hideKeyboard(searchEt);
                    loadData();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it as usual.
                return false;
            }
        });
    }

    public void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new DeviceAdapter(mContext);
        // The DeviceAdapter holds the rows, but the wrapper around it is what the RecyclerView
        // shows, so loadData announces data changes on the wrapper.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(TestDeviceActivity.this, mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TestDeviceActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // The endless-scroll listener is wrapped together with the shared ImageLoader instance,
        // and that wrapper is the listener added to the RecyclerView.
        NewPauseOnScrollListener listener = new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(this) {

            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // 加载下一页
                currentPageIndex = currentPageIndex + 1;
                mParams.put("pageindex", currentPageIndex);
                loadData();
            }
        });
        recyclerView.addOnScrollListener(listener);
    }

    private void initRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        // 设置下拉进度圆圈的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // 设置下拉刷新的监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull resets to page 1, so the reply replaces the current list. The other
                // filters and the keyword already in mParams stay as they are.
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                loadData();
            }
        });
    }

    @Override
    protected void bindEvent() {
        // Both views lead to the same publish branch in onClickEvent.
        findViewById(R.id.rl_fabu).setOnClickListener(this);
        findViewById(R.id.publishTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        // The pagesize of 40 must match the 40 that loadData checks to decide whether more pages
        // remain.
        mParams.put("type", 0);
        mParams.put("pageindex", currentPageIndex);
        mParams.put("pagesize", 40);
        // A title extra preselects the category filter, and initFenlei shows the same title on the
        // menu once its items arrive.
        String title = getIntent().getStringExtra("title");
        if (!StringUtil.isEmpty(title)) {
            mParams.put("category", title);
        }

        // initRenzheng fills the authorization menu at once, while the category menu appears only
        // when initFenlei's request succeeds.
        initFenlei();
        initRenzheng();
        loadData();
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.rl_fabu:
            case R.id.publishTv:
                // Publishing needs a logged-in user; the result of checkLogin alone decides
                // whether FabuActivity starts.
                if (LoginUtils.checkLogin(TestDeviceActivity.this)) {
                    startActivity(new Intent(TestDeviceActivity.this, FabuActivity.class).putExtra("item", ValueConstants.ITEM_TEST_XUQIU));
                }
                break;
            case R.id.nav_right_button:
                // Sharing builds its own map holding the channel name and leaves mParams
                // untouched.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("channel", "闲置设备");
                ShareUtils.getInstance(TestDeviceActivity.this).shareListCommon(params);
                break;
        }
    }

    private void initFenlei() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>
                (UrlConstants.GET_CHILD_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        HashMap<String, Object> map = new HashMap<>();
        // Child tags are requested for a fixed parent_id, and the map goes through addEncryptMap
        // just like the list query.
        map.put("parent_id","2016");
        requestJavaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> arrayList = result.getDs();
                    // A null list from the server still yields a menu that holds only the "全部"
                    // item.
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    // The "全部" item goes first with an empty value and is marked selected.
                    arrayList.add(0, new SortItem("全部", "", true));
                    popMenuView.setMenuItemData("项目分类", arrayList);

                    String title = getIntent().getStringExtra("title");
                    if (!StringUtil.isEmpty(title)) {
                        popMenuView.setMenuItemDefaultTitle("项目分类", title);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    private void initRenzheng() {
        ArrayList<SortItem> arrayList = new ArrayList<SortItem>();
        // 不限 is created selected with value "0", and 需要 uses the two-argument constructor with
        // value "1", so the first item starts as the default.
        SortItem sortItem_1 = new SortItem("不限", "0", true);
        SortItem sortItem_2 = new SortItem("需要", "1");
        arrayList.add(sortItem_1);
        arrayList.add(sortItem_2);
        popMenuView.setMenuItemData("是否需要认证", arrayList);
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>
                (UrlConstants.GET_XIANGMU_OR_XUQIU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {
                }.getType());
        // The map is read when the request is built, so the page and filters set just before the
        // call are what the server receives.
        requestJavaBean.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(TestDeviceActivity.this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
                BaseResult<ArrayList<ShebeiOrXuqiuBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<ShebeiOrXuqiuBean> dList = result.getDs();
                    if (dList != null) {
                        // Later pages append to the existing rows. For example, a refresh after
                        // three loaded pages clears the old rows and shows only the fresh page.
                        if (currentPageIndex == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addData(result.getDs());
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        // Fewer than 40 rows marks the last page: 25 rows set the footer to
                        // TheEnd, while exactly 40 keep it at Loading for another scroll.
                        if (dList.size() < 40) {
                            RecyclerViewStateUtils.setFooterViewState(mContext, recyclerView, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mContext, recyclerView, LoadingFooter.State.Loading, null);
                        }
                    }
                } else if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                // The refresh spinner is stopped on every reply, whatever its status or data.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
                // On a failed request the spinner stops, and the page step is undone in the same
                // way as for a non-1 status.
                swipeRefreshLayout.setRefreshing(false);
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
            }
        }, true, true);
    }
}
