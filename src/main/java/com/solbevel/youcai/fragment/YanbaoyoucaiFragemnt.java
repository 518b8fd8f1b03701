/*
 * Shows a paged, searchable list of report items fetched by POST, with an industry filter menu
 * shown only when the fragment's keyType argument is 0. All request settings live in one shared
 * map, mParams: page index, page size, keyword, list type and industry. Each trigger edits that
 * map and then calls loadList, so every request carries all the filters set so far. The triggers
 * are pull-to-refresh, load-more, the search action, clearing the search box and picking a menu
 * item. Page 1 results replace the list, later pages append to it, and load-more stays on only
 * while full pages of 40 keep arriving.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.YanbaoyoucaiAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.YanbaoyoucaiBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class YanbaoyoucaiFragemnt extends BaseFragment {

    private EditText searchEt;
    private PopMenuView popMenuView;
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page number of the last request; every handler writes it into mParams under
     * "pageindex" before calling loadList so the two stay equal.
     */
    private int mCurrentPageindex = 1;
    private YanbaoyoucaiAdapter mAdapter;
    /**
     * Created in initData, so every listener below assumes initData has already run before the
     * user can refresh, search or filter.
     */
    private HashMap<String, Object> mParams;


    /**
     * keyType is stored as an argument and later read twice: as "list_type" in the request and to
     * decide whether the industry menu is shown (only for 0).
     */
    public static Fragment create(int keyType){
        YanbaoyoucaiFragemnt fragemnt = new YanbaoyoucaiFragemnt();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType",keyType);
        fragemnt.setArguments(bundle);
        return fragemnt;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yanbao_youcai,container,false);
    }

    @Override
    protected void initView(View view) {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSucceed clear the adapter and re-pick the empty or
                // content state instead of appending.
                mCurrentPageindex = 1;
                mParams.put("pageindex",mCurrentPageindex);
                loadList();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The counter goes up before the request is sent and is rolled back on
                // failure, so a failed load-more asks for that page again on the next try.
                mCurrentPageindex++;
                mParams.put("pageindex",mCurrentPageindex);
                loadList();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Adds a 2-pixel gap under every row, which shows the background as a thin divider
                // between items.
                outRect.set(0,0,0,2);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mAdapter = new YanbaoyoucaiAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<YanbaoyoucaiBean>() {
            @Override
            public void onItemClick(View view, YanbaoyoucaiBean bean) {
                // Only the item's id and a fixed title are passed; the web view screen is left to
                // load the detail itself.
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title",getString(R.string.youcai_yanbao_detail))
                        .putExtra("keyId",bean.getId()));
            }
        });
        recyclerView.setAdapter(mAdapter);

        searchEt = view.findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isEmpty(s.toString())) {//输入框清空后重新加载不带关键词的列表
                    // This runs on every edit, but only an emptied box acts; typing alone never
                    // searches. The keyword is set to "" rather than removed, so the request still
                    // sends the key.
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword","");
                    loadList();
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It hides the keyboard through the
                // focused view's window token and returns true to consume the event; any other
                // action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager)searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    mCurrentPageindex = 1;
                    mParams.put("pageindex",mCurrentPageindex);
                    // The keyword is read at the moment of the search action, and page 1 is
                    // requested so the new results replace the old list.
                    mParams.put("keyword",searchEt.getText().toString());
                    loadList();
                    return true;
                }
                return false;
            }
        });
        popMenuView = view.findViewById(R.id.popLayout);
        if(getArguments()!=null){
            int keyType = getArguments().getInt("keyType");
            // keyType 0 shows the menu with a single "行业" list; any other value hides it. With no
            // arguments neither branch runs and the menu keeps its layout state.
            if(keyType==0){
                popMenuView.setMenuItemTitle("行业");
                popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
                popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
                    @Override
                    public void onPopItemClick(String title, SortItem bean) {
                        mCurrentPageindex = 1;
                        mParams.put("pageindex",mCurrentPageindex);
                        // Only the "行业" title updates the "hangye" filter, but any pick still
                        // reloads page 1. Picking the "全部" entry added in getHangye sends an empty
                        // value.
                        if ("行业".equals(title)) {
                            mParams.put("hangye",bean.getValue());
                        }

                        loadList();
                    }
                });
            }else{
                popMenuView .setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void bindEvent(View view) {
        initData();
    }

    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        mParams.put("pageindex",mCurrentPageindex);
        // The page size 40 must match the literal 40 in onSucceed's full-page check; changing one
        // without the other breaks load-more.
        mParams.put("pagesize",40);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Falls back to 0 when keyType is missing, the same value that turns the industry menu
            // on.
            mParams.put("list_type",bundle.getInt("keyType",0));
        }
        loadList();
        // The menu options are fetched in parallel with the first list page; neither request waits
        // for the other.
        getHangye();
    }

    private void loadList(){

        Type type = new TypeToken<BaseResult<ArrayList<YanbaoyoucaiBean>>>() {
        }.getType();

        RequestJavaBean<BaseResult<ArrayList<YanbaoyoucaiBean>>> request = new RequestJavaBean<BaseResult<ArrayList<YanbaoyoucaiBean>>>(UrlConstants.YOUCAI_YANBAO_LIST, RequestMethod.POST, type);
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request,new RequestListener<BaseResult<ArrayList<YanbaoyoucaiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<YanbaoyoucaiBean>>> response) {
                BaseResult<ArrayList<YanbaoyoucaiBean>> result = response.get();
                if(result.getStatus()==1){
                    ArrayList<YanbaoyoucaiBean> ds= result.getDs();
                    // A successful status with no list is treated as an empty page, so page 1
                    // shows the empty state and load-more is switched off.
                    if(ds == null) {
                        ds = new ArrayList<>();
                    }
                    // The empty-or-content state is decided from page 1 only; later empty pages
                    // leave the current state as it is.
                    if(mCurrentPageindex==1){
                        if(ds.size()==0){
                            multipleStatusView.showEmpty();
                        }else{
                            multipleStatusView.showContent();
                        }
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Example: a page of 40 rows keeps load-more on; a page of 25 rows, or 0 rows,
                    // turns it off, because fewer than 40 means the list has ended.
                    if(ds.size()< 40){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else{
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                }else if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                // Both are finished because the same callback serves refresh and load-more and
                // does not know which gesture started it.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<YanbaoyoucaiBean>>> response) {
                if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        },true,false);
    }

    /**
     * Loads the options for the "行业" menu from the field list named "fuwu_type". On failure
     * nothing happens and the menu keeps whatever data it had.
     */
    private void getHangye() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name","fuwu_type");

        Type type = new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType();

        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_FIELD, RequestMethod.POST, type);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request,new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if(result.getStatus()==1){
                    ArrayList<SortItem> ds = result.getItems();
                    // Puts "全部" with an empty value first, so picking it clears the industry
                    // filter.
                    ds.add(0, new SortItem("全部",""));
                    popMenuView.setMenuItemData("行业",ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        },true,false);
    }
}
