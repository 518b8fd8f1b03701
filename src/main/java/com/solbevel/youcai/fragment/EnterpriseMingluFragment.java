/*
 * Shows a paged, searchable and filterable list of enterprises, with join totals above it.
 * initData builds the shared mParams request map and sends three POST requests: one for the list,
 * one for the 行业 filter choices and one for the totals. The search box, pull-to-refresh, load-more
 * and both filter menus all write into mParams, set pageindex and call getMingluList. Its callback
 * replaces the list on page 1 and appends on later pages. Every listener writes into mParams, so
 * they rely on initData having created it before any user action.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.solbevel.youcai.activity.QiyeMingluDetailActivity;
import com.solbevel.youcai.activity.QiyeMingxingActivity;
import com.solbevel.youcai.adapter.MingluAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MingluBean;
import com.solbevel.youcai.bean.MingluData;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class EnterpriseMingluFragment extends BaseNewFragment {
    /**
     * The 1-based page being shown. Every action except load-more resets it to 1, and
     * getMingluList reads it to choose between replacing and appending rows.
     */
    private int mCurrentPageindex = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private MingluAdapter mAdapter;
    private PopMenuView popMenuView;
    /**
     * Request body for the list call. Keys stay set until overwritten, so a keyword or filter
     * chosen earlier is still sent with later refreshes and pages.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void initView() {
        // 搜索
        EditText searchEt = mView.findViewById(R.id.searchEt);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false for other
                // actions leaves them unconsumed, so the EditText handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.getInstance(mContext).hideKeyboard(v);
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    // After trimming, an empty box sends an empty keyword, which replaces any
                    // earlier one.
                    mParams.put("keyword", v.getText().toString().trim());
                    getMingluList();
                    return true;
                }
                return false;
            }
        });

        smartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps the current keyword and filters and reloads from the first
                // page.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMingluList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page counter goes up before the request is sent. A failed load rolls it
                // back, so the next load-more asks for the same page again.
                mCurrentPageindex += 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMingluList();
            }
        });

        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);
        mAdapter = new MingluAdapter(mContext, linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingluBean>() {
            @Override
            public void onItemClick(View view, MingluBean item) {
                // The detail screen receives only the item's id, under the "keyId" extra.
                startActivity(new Intent(mContext, QiyeMingluDetailActivity.class).putExtra("keyId", item.getId()));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

        popMenuView = mView.findViewById(R.id.popLayout);
        // These titles are also the keys used by setMenuItemStyle, setMenuItemData and the click
        // listener below, so all of them must match exactly.
        popMenuView.setMenuItemTitle("行业", "排序");
        popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("排序", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String menuTitle, SortItem sortItem) {
                if ("行业".equals(menuTitle)) {
                    // The industry filter sends the item's value, while the sort filter sends its
                    // id. The 不限 industry entry built in getHangye has only a title set.
                    mParams.put("hangye", sortItem.getValue());
                } else if ("排序".equals(menuTitle)) {
                    mParams.put("sort_type", sortItem.getId());
                }

                // Any filter change starts over from page 1, so the old rows are cleared when the
                // reply arrives.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMingluList();
            }
        });
    }

    @Override
    protected void bindEvent() {
        mView.findViewById(R.id.totalLl).setOnClickListener(this);
        mView.findViewById(R.id.todayLl).setOnClickListener(this);
        mView.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.totalLl:
                // Both summary rows open the same list screen. They differ only in the title and
                // in time_type, carried inside the serializable map extra KEY_PARAMS: "0" for all
                // joined, "1" for today.
                HashMap<String, Object> params = new HashMap<>();
                params.put("time_type", "0");
                startActivity(new Intent(mContext, QiyeMingxingActivity.class).putExtra("title", "已加入的企业").putExtra("KEY_PARAMS", params));
                break;
            case R.id.todayLl:
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("time_type", "1");
                startActivity(new Intent(mContext, QiyeMingxingActivity.class).putExtra("title", "今日新开通").putExtra("KEY_PARAMS", params2));
                break;
            case R.id.iv_back:
                // backListener comes from the base class and may be unset, which is why it is
                // null-checked.
                if (backListener != null) {
                    backListener.back();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_enterprise_minglu;
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // A pagesize of 40 must match the 40 in the last-page test in getMingluList.
        mParams.put("pagesize", 40);
        getMingluList();
        getHangye();
        getMingluData();

        // Sort options are built locally. 不限 and 发布时间 both carry id "0", so both send the same
        // sort_type.
        ArrayList<SortItem> sortItems=new ArrayList<>();
        sortItems.add(new SortItem().setId("0").setTitle("不限"));
        sortItems.add(new SortItem().setId("0").setTitle("发布时间"));
        sortItems.add(new SortItem().setId("1").setTitle("成员数"));
        sortItems.add(new SortItem().setId("2").setTitle("浏览数"));
        popMenuView.setMenuItemData("排序", sortItems);
    }

    private void getMingluData() {
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_MINGLU_DATA, RequestMethod.POST, new TypeToken<BaseResult<MingluData>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<MingluData>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<MingluData>> response) {
                BaseResult<MingluData> baseResult = response.get();
                // The totals are shown only when status is 1; any other reply or a failure leaves
                // the text views as laid out.
                if (baseResult.getStatus() == 1) {
                    MingluData ds = baseResult.getDs();
                    ((TextView) mView.findViewById(R.id.totalTv)).setText(ds.getTotal_join());
                    ((TextView) mView.findViewById(R.id.todayTv)).setText(ds.getToday_join());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<MingluData>> response) {

            }
        }, true, true);
    }

    private void getHangye() {
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "hangye");
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> items = baseResult.getItems();
                    // A null list becomes an empty one, so the menu still gets the 不限 entry
                    // inserted at position 0.
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.add(0,new SortItem().setTitle("不限"));
                    popMenuView.setMenuItemData("行业", items);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    private void getMingluList() {
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_MINGLU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MingluBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<MingluBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingluBean>>> response) {
                BaseResult<ArrayList<MingluBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<MingluBean> ds = baseResult.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the rows and later pages append. Refresh, search and filter
                    // changes all land here with page 1.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page marks the end. With pagesize 40, a reply of 40 rows keeps
                    // load-more on, while a reply of 17 rows turns it off until a later full page.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex -= 1;
                }
                // Both indicators are finished whichever one started the request, because the
                // callback does not know which.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingluBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex -= 1;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

}
