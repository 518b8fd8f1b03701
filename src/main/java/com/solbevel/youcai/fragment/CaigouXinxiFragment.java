/*
 * Shows a paged list of purchase entries loaded by POST, with pull to refresh, load more, keyword
 * search and two popup filter menus. All query state lives in mParams and mCurrentPageindex. Every
 * trigger (refresh, load more, search key, clearing the search box, picking a filter) edits that
 * map and then calls loadList, which replaces the list on page 1 and appends on later pages.
 * initData builds the map, starts the first load and fills both menus: the type menu from a second
 * request with an "all" entry prepended, the sort menu from fixed entries. Tapping a row opens a
 * web view detail page, a row's submit view opens the submit screen, and the header button opens
 * the publish screen.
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
import androidx.annotation.Nullable;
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
import com.solbevel.youcai.adapter.CaigouXinxiAdapter;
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

/**
 * 采购信息
 */

public class CaigouXinxiFragment extends BaseFragment {
    /**
     * Page counter shared by every trigger; it starts at 1, each action that replaces the list
     * resets it to 1, and loadList compares it with 1 to choose between clearing and appending.
     */
    private int mCurrentPageindex = 1;
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefreshLayout;
    private EditText searchEt;
    private PopMenuView popMenuView;
    /**
     * Request body reused by every list call; it keeps the last chosen keyword, category and
     * sort_type, so a new search keeps the active filters. It is created in initData, so the
     * listeners below rely on that having run before any of them fires.
     */
    private HashMap<String, Object> mParams;
    private CaigouXinxiAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_caigouxinxi, container, false);
    }

    @Override
    protected void initView(View mView) {
        multipleStatusView = this.mView.findViewById(R.id.multipleStatusView);
        smartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                // Both the counter and the map entry are updated because loadList sends only the
                // map, while its callbacks read the counter.
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request is sent and is rolled back in onFailed, so
                // a failed load-more asks for that page again on the next attempt.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 10dp gap, converted to pixels, under every row.
                int bottom = ScreenUtils.dpToPxInt(mContext, 10);
                outRect.bottom = bottom;
            }
        });
        // The adapter starts with no data; loadList fills it.
        mAdapter = new CaigouXinxiAdapter(mContext, null);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<CaigouXinxiBean>() {
            @Override
            public void onChildViewClick(View childView, CaigouXinxiBean item) {
                int viewId = childView.getId();
                // Only the child view with id submitTv reacts; it opens the submit screen with
                // keyType 0, while the header button in bindEvent opens the publish screen with
                // keyType 1.
                if(viewId == R.id.submitTv){
                    startActivity(new Intent(mContext, CaigouSubmitActivity.class).putExtra("keyType", 0).putExtra("keyId", item.getId()));
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CaigouXinxiBean>() {
            @Override
            public void onItemClick(View mView, CaigouXinxiBean item) {
                // The detail page receives the tapped row's id under keyId.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.youcai_caigou_detail)).putExtra("keyId", item.getId()));
            }
        });
        recyclerView.setAdapter(mAdapter);

        searchEt = mView.findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit but reloads only when the box becomes empty, dropping the
                // keyword so the unfiltered list returns; typing text alone never searches until
                // the search key is pressed.
                if (StringUtil.isEmpty(s.toString())) {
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
                boolean flag = false;
                // Only the keyboard's search action is consumed and returns true; any other action
                // returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    InputMethodManager imn = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imn.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", searchEt.getText().toString());
                    loadList();
                }
                return flag;
            }
        });
        popMenuView = mView.findViewById(R.id.popLayout);
        // The two titles act as keys: the same strings pick the styles here, the data in getSort
        // and getLeixing, and the branch in the click handler below.
        popMenuView.setMenuItemTitle("类型", "筛选");
        popMenuView.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("筛选", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem item) {
                // Any pick goes back to page 1 and writes the item's id into category or sort_type
                // according to the menu title; the other filter keeps its earlier value.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                if("类型".equals(title)){
                    mParams.put("category", item.getId());
                }else if("筛选".equals(title)){
                    mParams.put("sort_type", item.getId());
                }
                loadList();
            }
        });
    }

    @Override
    protected void bindEvent(View mView) {
        mView.findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CaigouPublishActivity.class).putExtra("keyType", 1));
            }
        });
        // The first load starts here; initData also fills popMenuView, which initView assigns.
        initData();
    }

    @Override
    protected void initData() {
        //type category sort_type
        mParams = new HashMap<>();
        // The page size of 40 must match the 40 that loadList compares against to decide whether
        // another page exists.
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("type", 1);
        loadList();
        getLeixing();
        getSort();
    }

    private void getSort() {
        // Fixed sort choices; their ids "0", "1" and "2" are sent as sort_type when picked.
        ArrayList<SortItem> lists = new ArrayList<>();
        lists.add(new SortItem("默认").setId("0"));
        lists.add(new SortItem("报名最多").setId("1"));
        lists.add(new SortItem("浏览最多").setId("2"));
        popMenuView.setMenuItemData("筛选", lists);
    }

    private void loadList() {
        // The anonymous TypeToken keeps the full generic type, so the response is parsed as a
        // BaseResult holding a list of beans.
        RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>>(UrlConstants.CAIGOU_XINXI, RequestMethod.POST,  new TypeToken<BaseResult<ArrayList<CaigouXinxiBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CaigouXinxiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                BaseResult<ArrayList<CaigouXinxiBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<CaigouXinxiBean> beans = result.getDs();
                    if (beans == null) {
                        beans = new ArrayList<>();
                    }
                    // On page 1 the status view switches to empty or content and the adapter is
                    // cleared before the append; later pages only append.
                    if(mCurrentPageindex == 1){
                        if(beans.size() == 0){
                            multipleStatusView.showEmpty();
                        }else{
                            multipleStatusView.showContent();
                        }
                        mAdapter.clear();
                    }
                    mAdapter.addData(beans);
                    // A short page is taken as the last one. For example, 12 rows turns load more
                    // off, while exactly 40 leaves it on; if the next page then brings 0 rows,
                    // that turns it off.
                    if(beans.size() < 40){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else{
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // A non-1 status on a later page is rolled back just like a network failure,
                    // keeping the counter and mParams in step.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left spinning.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                // Page 1 is never decremented, so the counter stays at 1 or above.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    //获取分类
    private void getLeixing() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The type filter is sent here as the string "1", while the list request sends the integer
        // 1.
        paramsMap.put("type", "1");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_CAIGOU_LEIXING, RequestMethod.POST,  new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if(result.getStatus() == 1){
                    ArrayList<SortItem> lists = result.getDs();
                    if (lists == null) {
                        lists = new ArrayList<>();
                    }
                    // An "all" entry with id "0" is put at index 0, so picking it sends category
                    // "0"; when ds is null the menu holds only this entry.
                    SortItem allItem = new SortItem("全部").setId("0");
                    lists.add(0, allItem);
                    popMenuView.setMenuItemData("类型", lists);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        } ,true, false);
    }
}
