/*
 * A fragment that shows a paged list of supply entries fetched by POST, with pull-to-refresh,
 * load-more, keyword search and a category filter. Every list request is built from one shared
 * parameter map, mParams, and one page counter. Each trigger sets pageindex and then calls
 * loadList, which replaces the list on page 1 and appends on later pages. The listeners set up in
 * initView all dereference mParams, which exists only once initData has run from bindEvent.
 * Category options come from a separate request, which puts an "all" entry at the front before
 * handing them to the pop-up menu.
 */
package com.solbevel.youcai.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CaigouPublishActivity;
import com.solbevel.youcai.activity.CaigouSubmitActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.GongyingXinxiAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CaigouXinxiBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class GongyingXinxiFragment extends BaseFragment {

    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number of the latest list request, starting at 1; loadList treats 1 as a replace and
     * anything higher as an append.
     */
    private int mCurrentPageindex = 1;
    private GongyingXinxiAdapter mAdapter;
    /**
     * Request body reused by every list load; keyword and category stay in it between requests, so
     * a chosen category still applies after a new search and a search keyword still applies after
     * picking a category.
     */
    private HashMap<String, Object> mParams;
    private EditText searchEt;
    private PopMenuView popMenuView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gongyingxinxi, container, false);
    }

    @Override
    protected void initView(View view) {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads only page 1 and keeps the current keyword and category.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter moves forward before the request is sent and is rolled back in
                // onFailed, so a failed load-more asks for that page again on the next attempt.
                mCurrentPageindex ++;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each row gets a 10dp gap below it, converted to pixels on every call.
                int px = ScreenUtils.dpToPxInt(mContext, 10);
                outRect.bottom = px;
            }
        });
        // Starts with no data; loadList fills it through clear and addData.
        mAdapter = new GongyingXinxiAdapter(mContext, null);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<CaigouXinxiBean>() {
            @Override
            public void onChildViewClick(View childView, CaigouXinxiBean obj) {
                // Only a tap on the row's submitTv opens the submit screen, passing keyType 1 and
                // the row id; the fragment's own submitTv button uses keyType 2 for the publish
                // screen instead.
                if (childView.getId() == R.id.submitTv) {
                    startActivity(new Intent(mContext, CaigouSubmitActivity.class).putExtra("keyType", 1).putExtra("keyId", obj.getId()));
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CaigouXinxiBean>() {
            @Override
            public void onItemClick(View view, CaigouXinxiBean obj) {
                // The detail screen gets a fixed title string and the id of the tapped row.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.youcai_gongying_detail)).putExtra("keyId", obj.getId()));
            }
        });
        recyclerView.setAdapter(mAdapter);
        searchEt = (EditText) view.findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing does not search; only clearing the box reloads, which resets to page 1
                // with an empty keyword so the unfiltered list comes back.
                if (StringUtil.isEmpty(editable.toString())) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", "");
                    loadList();
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    ((InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Page goes back to 1 so the search results replace the list rather than
                    // append to it.
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    // The keyword is the box's full current text, sent as typed.
                    mParams.put("keyword", searchEt.getText().toString());
                    loadList();
                    // True consumes the search action; any other editor action returns false and
                    // gets default handling.
                    return true;
                }
                return false;
            }
        });

        popMenuView = view.findViewById(R.id.popLayout);
        // The key "类型" must match exactly in the title, the style, the check in the click listener
        // and setMenuItemData in getLeixing, or the menu gets no data or its clicks are ignored.
        popMenuView.setMenuItemTitle("类型");
        popMenuView.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String menu, SortItem selectItem) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                if ("类型".equals(menu)) {
                    // The selected item's id goes out as category; picking the prepended "全部"
                    // entry sends id "0".
                    mParams.put("category", selectItem.getId());
                }
                loadList();
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        // initData runs first because it creates mParams and starts the first list load and the
        // category request.
        initData();
        view.findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CaigouPublishActivity.class).putExtra("keyType", 2));
            }
        });
    }

    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        mParams.put("pageindex", mCurrentPageindex);
        // Page size 40 must match the threshold in loadList's onSucceed; if the two differ, the
        // end of the list is detected wrongly.
        mParams.put("pagesize", 40);
        // Type 2 goes with every list request, since later triggers only overwrite pageindex,
        // keyword and category.
        mParams.put("type", 2);
        loadList();

        getLeixing();
        getSort();
    }


    private void loadList() {
        // The anonymous TypeToken subclass keeps the full generic type so the response can be
        // parsed into a list of beans.
        RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>> request = new RequestJavaBean<>(UrlConstants.CAIGOU_XINXI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CaigouXinxiBean>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<CaigouXinxiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                BaseResult<ArrayList<CaigouXinxiBean>> body = response.get();
                // Only status 1 changes the list; a null ds counts as an empty page.
                if (body.getStatus() == 1) {
                    ArrayList<CaigouXinxiBean> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // For example, page 1 with 0 items shows the empty state and clears the
                    // adapter, while page 3 with 12 items just appends those 12.
                    if (mCurrentPageindex == 1) {
                        if (ds.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page marks the end: 40 items keep load-more on and 39 turn it off.
                    // If the last page holds exactly 40, one more load returns 0 items and only
                    // then disables it.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // A non-1 status on a later page rolls the counter back, the same as onFailed,
                    // so the next load-more asks for the same page again.
                    mCurrentPageindex--;
                }
                // Both spinners are stopped whatever the status, so a refresh or load-more never
                // stays stuck; a non-1 status leaves the list as it was.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                // Page 1 is never decremented, so the counter stays at 1 or above.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    private void getLeixing() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "2");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_CAIGOU_LEIXING, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<SortItem> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // "全部" with id "0" is inserted at the front, so the menu has at least that
                    // entry even when the response list is null.
                    ds.add(0, new SortItem("全部").setId("0"));
                    // The menu data is set only when this request succeeds.
                    popMenuView.setMenuItemData("类型", ds);
                }
            }

            // On failure the menu is left without data.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    private void getSort() {
    }
}
