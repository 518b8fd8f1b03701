/*
 * Shows subscribed accounts in a pull-to-refresh list in two blocks: type 1 accounts first, then
 * type 2 accounts appended after them. loadSucript fetches type 1, moves a pinned id kept in
 * preferences to index 0, records the block's size in meitiPosition and chains loadEnterprise.
 * loadEnterprise fetches type 2, moves its own pinned id to the start of that block and gives the
 * combined list to the adapter. onResume reapplies or undoes both pins before reloading. Refresh,
 * load-more and search all rerun the same two-step load with the shared params map.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.QiyehaoMainActivity;
import com.solbevel.youcai.adapter.MineDingyueAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订阅界面
 *
 */

public class MineDingYueFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    // 刷新
    private PullToRefreshAutoLoadListView refreshView;
    private MineDingyueAdapter adapter;
    /**
     * Combined list: type 1 rows occupy 0 to meitiPosition-1 and type 2 rows follow. It is
     * replaced by each successful type 1 reply.
     */
    private ArrayList<DingYueHaoBean> list;
    /**
     * Shared request map. type, user_id and token are overwritten before each request, while
     * keyword keeps the value of the last search.
     */
    private HashMap<String, Object> params;
    private Gson mGson;
    /**
     * Sent as pageindex but never changed, so every load, including load-more, asks for the same
     * page.
     */
    private int currentPageIndex = 0;
    /**
     * Index each pinned item had before onResume moved it, used to put it back when its pin is
     * cleared. The value is -1 when nothing is moved.
     */
    private int beanMeiTiPosition = -1, beanQiYePosition = -1;
    /**
     * Number of type 1 rows, which is also the index where the type 2 block starts.
     */
    private int meitiPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_minedingyue, null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // 置顶处理
        if (adapter != null && list != null) {
            // The pinned ids live in preferences, so a pin set on another screen takes effect here
            // on resume.
            String meiTiToptId = PreferencesUtils.getString(getActivity(), "meiTitoTopId");
            String qiYetTopId = PreferencesUtils.getString(getActivity(), "qiYetoTopId");
            if (!StringUtil.isBlank(meiTiToptId)) {
                DingYueHaoBean bean = new DingYueHaoBean();
                bean.setId(meiTiToptId);
                // The probe bean carries only an id, so this finds a row only if DingYueHaoBean
                // equality compares ids.
                beanMeiTiPosition = list.indexOf(bean);
                if (beanMeiTiPosition != -1) {
                    DingYueHaoBean beanNew = list.get(beanMeiTiPosition);
                    list.remove(beanNew);
                    // 添加到首位
                    list.add(0, beanNew);
                }
            } else {
                // 恢复
                if (beanMeiTiPosition != -1) {
                    // Undo moves whatever sits at index 0 back to the saved index. An item pinned
                    // from 5 went to 0, and clearing the pin moves index 0 back to 5.
                    DingYueHaoBean beanNew = list.get(0);
                    list.remove(beanNew);
                    list.add(beanMeiTiPosition, beanNew);
                    beanMeiTiPosition = -1;
                }
            }

            if (!StringUtil.isBlank(qiYetTopId)) {
                DingYueHaoBean bean = new DingYueHaoBean();
                bean.setId(qiYetTopId);

                beanQiYePosition = list.indexOf(bean);
                if (beanQiYePosition != -1) {
                    DingYueHaoBean beanNew = list.get(beanQiYePosition);
                    list.remove(beanNew);
                    // 添加到企业号首位
                    list.add(meitiPosition, beanNew);
                }
            } else {
                // 恢复
                if (beanQiYePosition != -1) {
                    DingYueHaoBean beanNew = list.get(meitiPosition);
                    list.remove(beanNew);
                    list.add(beanQiYePosition, beanNew);
                    beanQiYePosition = -1;
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Reloads after reordering. The reply builds a new list, so this local reorder lasts only
        // until loadEnterprise hands the new data to the adapter.
        loadSucript();
    }

    /**
     * Refresh and load-more both call loadSucript with unchanged params, so both reload the same
     * data.
     */
    protected void initView(View mContentView) {
        // 初始化刷新view
        refreshView = (PullToRefreshAutoLoadListView) mContentView.findViewById(R.id.mListView);
        adapter = new MineDingyueAdapter(getActivity());
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                loadSucript();
            }
        });
        refreshView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

            @Override
            public void loadMore() {

                loadSucript();
            }
        });
        refreshView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        mGson = new Gson();
        params.put("pagesize", "0");
        params.put("pageindex", currentPageIndex);
        params.put("keyword", "");

        loadSucript();
    }


    /**
     * 先加载媒体号，然后在其他方法中加载企业号
     */
    private void loadSucript() {

        // loadEnterprise leaves type at "2", so it must be reset to "1" here on every load.
        params.put("type", "1");
        // A logged-in user sends their id and token; otherwise both are sent as empty strings.
        if (NewMaterialApplication.getInstance().isLogin()) {

            params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        } else {
            params.put("user_id", "");
            params.put("token", "");
        }
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.GET_MYDINGYUE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
        }.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                BaseResult<ArrayList<DingYueHaoBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // list now refers to the new reply, while the adapter still shows the previous
                    // data until loadEnterprise's reply arrives.
                    list = baseResult.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // 排序
                    if (list != null) {

                        DingYueHaoBean bean = new DingYueHaoBean();
                        String meiTiToptId = PreferencesUtils.getString(getActivity(), "meiTitoTopId");
                        // Unlike onResume, only null is skipped here; a blank id still goes
                        // through the lookup.
                        if (meiTiToptId != null) {
                            bean.setId(meiTiToptId);
                            int wei = list.indexOf(bean);
                            if (wei != -1) {
                                DingYueHaoBean beanNew = list.get(wei);

                                list.remove(beanNew);
                                // 添加到首位
                                list.add(0, beanNew);
                            }
                        }
                    }
                    // With 3 type 1 rows, meitiPosition is 3, and the adapter is told the type 2
                    // block starts at index 3.
                    meitiPosition = list.size();
                    adapter.setQiyuehaoHaoPosition(meitiPosition);
                    // 加载企业号
                    loadEnterprise();
                    // The spinners stop as soon as the type 1 reply is handled, before the type 2
                    // request returns.
                    refreshView.onRefreshComplete();
                    refreshView.onBottomComplete();
                } else {
                    // A non-1 status leaves both list and the adapter unchanged.
                    refreshView.onRefreshComplete();
                    refreshView.onBottomComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                refreshView.onRefreshComplete();
                refreshView.onBottomComplete();
            }
        }, true, false);
    }

    /**
     * 加载企业号
     */
    private void loadEnterprise() {

        // The media list this request belongs to; a reply for an older load is dropped, so two
        // overlapping loads do not both append their enterprise accounts to the newest list.
        final ArrayList<DingYueHaoBean> mediaList = list;
        params.put("type", "2");
        if (NewMaterialApplication.getInstance().isLogin()) {

            params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        } else {
            params.put("user_id", "");
            params.put("token", "");
        }
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.GET_MYDINGYUE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
        }.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                BaseResult<ArrayList<DingYueHaoBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1 && mediaList == list) {
                    ArrayList<DingYueHaoBean> listNew = baseResult.getDs();
                    if (listNew != null) {

                        // 排序
                        DingYueHaoBean bean = new DingYueHaoBean();
                        String qiYetopId = PreferencesUtils.getString(getActivity(), "qiYetoTopId");
                        if (qiYetopId != null) {
                            bean.setId(qiYetopId);
                            int wei = listNew.indexOf(bean);
                            if (wei != -1) {
                                DingYueHaoBean beanNew = listNew.get(wei);
                                listNew.remove(beanNew);
                                // 添加到首位
                                listNew.add(0, beanNew);

                            }
                        }
                    }
                    if (listNew != null) {
                        // Type 2 rows are appended after the type 1 rows, so a pinned type 2 item
                        // ends up at index meitiPosition.
                        list.addAll(listNew);
                    }
                    // The adapter receives the combined list only here. If the type 2 request
                    // fails, the adapter keeps its previous data even though list has been
                    // replaced.
                    adapter.changeDataSet(list);
                    refreshView.onRefreshComplete();
                    refreshView.onBottomComplete();
                }

            }

            // Nothing to do on failure: the spinners were already stopped after the type 1 reply.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {

            }
        }, true, false);
    }


    /**
     * 搜索订阅号
     *
     * @param keyword
     */
    public void searchMineDingyue(String keyword) {

        // The keyword stays in params, so later refreshes and onResume reloads keep filtering by
        // it until another search replaces it.
        params.put("keyword", keyword);

        loadSucript();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped item comes from the adapter; the matching entry in list gets setWeidu(0)
        // before QiyehaoMainActivity opens with its id.
        DingYueHaoBean bean = ((DingYueHaoBean) parent.getAdapter().getItem(position));
        if (bean != null) {
            list.get(list.indexOf(bean)).setWeidu(0);
            adapter.notifyDataSetChanged();
            startActivity(new Intent(mContext, QiyehaoMainActivity.class).putExtra("keyId", bean.getId()));
        }
    }

    protected void bindEvent(View mContentView) {

    }

}
