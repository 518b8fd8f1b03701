/*
 * Shows a paged list of GroupMemberBean visitors fetched from the server, with three drop-down
 * filters whose options are also loaded from the server. One shared parameter map, mParams, is
 * built in initData from the creation argument plus a page index and a page size of 40. Each
 * filter pick, pull-to-refresh or load-more edits that map and calls loadData, which posts it
 * encrypted. A page-1 response replaces the adapter's items, later pages are appended, and a page
 * shorter than 40 turns load-more off. Tapping a member opens its detail screen after a login
 * check.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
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
import com.solbevel.youcai.activity.GroupMemberDetailForMingPianQActivity;
import com.solbevel.youcai.adapter.CardVisitorMemberAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class SeemeFragment extends BaseFragment {

    private PopMenuView popMenuView;
    private SmartRefreshLayout smartRefresh;
    private CardVisitorMemberAdapter mAdapter;

    /**
     * Request body for loadData. It is created in initData and then changed in place by every
     * filter, refresh and load-more handler, so chosen filters stay in effect across pages.
     */
    private HashMap<String, Object> mParams;
    /**
     * Page the list currently shows, starting at 1. It decides whether a response clears or
     * appends, and handlers copy it into the pageindex entry of mParams before each request.
     */
    private int mCurrentPageindex = 1;

    /**
     * Factory that stores the time type under keyType, which initData copies into the time_type
     * parameter. A fragment built without arguments never sends time_type.
     */
    public static SeemeFragment create(int timetype){
        SeemeFragment fragment = new SeemeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", timetype);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_seeme, container, false);
    }

    @Override
    protected void initView(View v) {
        popMenuView = v.findViewById(R.id.popLayout);
        // The three titles act as keys: setMenuItemStyle, setMenuItemData and the click listener
        // all match on these exact strings, so renaming one means changing every use.
        popMenuView.setMenuItemTitle("行业", "材质", "高级筛选");
        popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("材质", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("高级筛选", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem item) {
                // Each menu writes its own key, so choices from different menus combine. Picking
                // the entry added at the top of each option list still writes a value; it does not
                // remove the key.
                if("行业".equals(title)){
                    mParams.put("hangye",item.getValue());
                }else if("材质".equals(title)){
                    mParams.put("caizhi",item.getValue());
                }else if("高级筛选".equals(title)){
                    mParams.put("filter_id", item.getId());
                }
                // A new filter restarts at page 1 so that loadData's response replaces the list
                // instead of appending to it.
                mCurrentPageindex = 1;
                mParams.put("pageindex",mCurrentPageindex);
                loadData();
            }
        });
        smartRefresh = v.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps the current filters and only rewinds to page 1.
                mCurrentPageindex = 1;
                mParams.put("pageindex",mCurrentPageindex);
                loadData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back on failure or a
                // non-1 status, so the next load-more asks for the page that failed again.
                mCurrentPageindex ++;
                mParams.put("pageindex",mCurrentPageindex);
                loadData();
            }
        });
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager=new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The DelegateAdapter hosts a single sub-adapter, laid out by a LinearLayoutHelper with
        // 10dp between items and a 10dp top margin.
        final DelegateAdapter delegateAdapter=new DelegateAdapter(layoutManager,true);
        LinearLayoutHelper helper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        helper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new CardVisitorMemberAdapter(mContext, helper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
            @Override
            public void onItemClick(View view, GroupMemberBean data) {
                // The detail screen opens only when LoginUtils.checkLogin returns true, and it
                // gets the member id as keyId.
                if(LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, GroupMemberDetailForMingPianQActivity.class).putExtra("keyId", data.getId()).putExtra("KEY_FROM_TYPE", 9));
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        // mParams is created here, and every listener set in initView writes into it, so none of
        // them may fire before this runs.
        mParams = new HashMap<>();
        Bundle bundle = getArguments();
        if(bundle != null){
            int timeType = bundle.getInt("keyType");
            mParams.put("time_type", timeType);
        }
        mParams.put("pageindex", mCurrentPageindex);
        // This 40 must match the 40 that loadData compares against, because a short page is how
        // the end of the list is detected.
        mParams.put("pagesize", 40);
        // Only loadData uses mParams; the three option loaders below each build their own request.
        loadData();
        loadHangye();
        loadCaizhi();
        loadGaoji();
    }

    /**
     * 获取高级筛选
     */
    private void loadGaoji(){
        // Sends no parameters. A status of 1 fills the 高级筛选 menu; any other status or a failure
        // leaves it empty, because onFailed does nothing.
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN_GAOJI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<SortItem> list = baseResult.getDs();
                    if(list == null){
                        list = new ArrayList<>();
                    }
                    // A leading 不限 entry with id 0 is inserted, so choosing it sends filter_id 0
                    // through the click listener.
                    SortItem sortItem = new SortItem("不限");
                    sortItem.setId("0");
                    list.add(0, sortItem);
                    popMenuView.setMenuItemData("高级筛选", list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * 获取材质
     */
    private void loadCaizhi(){
        HashMap<String, Object> params = new HashMap<>();
        // This request goes to the same endpoint as loadHangye; the id value is the only parameter
        // that differs between the two.
        params.put("id", 1894);
        params.put("add_type", 1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<SortItem> list = baseResult.getDs();
                    if(list == null){
                        list = new ArrayList<>();
                    }
                    // The 不限 entry is put first, and the listener sends whatever its getValue
                    // returns as caizhi.
                    list.add(0, new SortItem("不限", ""));
                    popMenuView.setMenuItemData("材质", list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * 获取行业
     */
    private void loadHangye(){
        HashMap<String, Object> params = new HashMap<>();
        // Same request shape as loadCaizhi with a different id. The result fills the 行业 menu,
        // again with 不限 first.
        params.put("id", 1892);
        params.put("add_type", 1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<SortItem> list = baseResult.getDs();
                    if(list == null){
                        list = new ArrayList<>();
                    }
                    list.add(0, new SortItem("不限", ""));
                    popMenuView.setMenuItemData("行业", list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    private void loadData(){
        // Posts the whole shared mParams, so the page index, page size, time type and any chosen
        // filters all travel together.
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> request = new RequestJavaBean<>(UrlConstants.GET_MY_VISITOR, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<GroupMemberBean> list = baseResult.getDs();
                    if(list == null){
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the list and later pages append. Example: after pages 1 and
                    // 2 show 80 items, a refresh resets to page 1, and its response clears those
                    // 80 before adding its own.
                    if(mCurrentPageindex == 1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);
                    // A full page means more may follow. For example, 40 items keeps load-more on,
                    // while 39 or 0 turns it off. A last page of exactly 40 leaves it on; the next
                    // load-more then returns a short page that turns it off.
                    if(list.size() < 40){
                        smartRefresh.setEnableLoadmore(false);
                    }else{
                        smartRefresh.setEnableLoadmore(true);
                    }
                }else if(mCurrentPageindex > 1){
                    mCurrentPageindex--;
                }
                // Both finish calls run on every path, so whichever indicator started the request
                // stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                // Failure rolls back the page only when above 1, mirroring the non-1 status
                // branch.
                if(mCurrentPageindex > 1){
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Nothing is bound here; all listeners are set in initView.
     */
    @Override
    protected void bindEvent(View v) {

    }
}
