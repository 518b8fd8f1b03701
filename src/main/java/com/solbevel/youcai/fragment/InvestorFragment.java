/*
 * Shows a paged, pull-to-refresh list of investors, optionally narrowed by two dropdown filters,
 * by a meeting id or by a recommend flag from the arguments. initView reads the meeting id and
 * wires the list, and initData builds the shared mParams map, fetches both filter option lists and
 * loads page 1. Tapping a filter header opens one shared PopupWindow whose GridView swaps between
 * two CategoryListAdapter instances. Choosing an option writes it into mParams, resets to page 1
 * and reloads; the refresh, load-more, filter and rollback paths update mCurrentPage and
 * "pageindex" together.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.InvestorVertificateActivity;
import com.solbevel.youcai.adapter.InvestorListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投资人列表
 */
public class InvestorFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String TAG = "InvestorNewFragment";

    private PullToRefreshAutoLoadListView mListView;
    private InvestorListAdapter mAdapter;
    private ArrayList<Investor> investorList;
    private HashMap<String, Object> mParams;
    private TextView tv_jieduan, tv_danbi;
    private LinearLayout ll_jieduan, ll_danbi;
    private CategoryListAdapter mJieDuanAdapter, mDanBiAdapter;
    private ArrayList<SortItem> mJieDuanList, mDanBiList;
    private String mCurrentType;
    private int mCurrentIndex;
    private PopupWindow mTopbarMenu;
    /**
     * Values passed as loadData's type: REFRESH clears the adapter before adding rows, and
     * LOADMORE appends.
     */
    private int REFRESH = 1;
    private int LOADMORE = 2;
    /**
     * When it is set from the "keyId" argument, the filter bar is hidden, the list adapter is
     * given the id, and every request carries it as "activity_id".
     */
    private String meetingId = null;    //筛选会议投资人
    private GridView gridView;
    /**
     * Index of the checked option in each filter's list, -1 until the user picks one; getView
     * marks the row at this index.
     */
    private int position_JieDuan = -1;
    private int position_DanBi = -1;
    private int mCurrentPage = 1;
    /**
     * Tags each CategoryListAdapter and mCurrentType with the filter it serves; they are compared
     * with equals, so only the string content matters.
     */
    private String TYPE_JIEDUAN_TYPE = "99";
    private String TYPE_DANBI_TYPE = "88";
    /**
     * Dimming overlay shown while the popup is open; tapping it closes the popup, and the popup's
     * dismiss listener hides the overlay again.
     */
    private View  dimen_background;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_investor, container, false);
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            meetingId = getArguments().getString("keyId", null);
        }
        // Meeting-scoped lists hide the condition bar, so the two filters cannot be changed there.
        if (meetingId != null) {
            view.findViewById(R.id.ll_tiaojian).setVisibility(View.GONE);
        }

        dimen_background = view.findViewById(R.id.dimen_background);
        //背景蒙层
        dimen_background.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                closePopWindow();
            }
        });

        tv_jieduan = (TextView) view.findViewById(R.id.tv_jieduan);
        tv_danbi = (TextView) view.findViewById(R.id.tv_danbi);
        ll_jieduan = (LinearLayout) view.findViewById(R.id.ll_jieduan);
        ll_danbi = (LinearLayout) view.findViewById(R.id.ll_danbi);

        initSortListAdapter();

        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.investor_listview);
        investorList = new ArrayList<>();
        mAdapter = new InvestorListAdapter(getActivity(), investorList);
        mAdapter.setMeetingId(meetingId);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh restarts at page 1, and loadData with REFRESH clears the adapter before
                // adding the new page.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage + "");
                loadData(true, REFRESH);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request; loadData's callbacks roll it back if the request
                // fails or the status is not 1.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage + "");
                loadData(true, LOADMORE);
            }
        });
        mListView.setOnItemClickListener(this);
    }

    //投资阶段、单笔可投的筛选适配器
    private void initSortListAdapter() {
        // These lists may still be null here; getCount treats null as empty, and the real lists
        // arrive later through changeDataSource.
        mJieDuanAdapter = new CategoryListAdapter(getActivity(), mJieDuanList, TYPE_JIEDUAN_TYPE);
        mDanBiAdapter = new CategoryListAdapter(getActivity(), mDanBiList, TYPE_DANBI_TYPE);
    }

    @Override
    protected void bindEvent(View view) {
        ll_jieduan.setOnClickListener(this);
        ll_danbi.setOnClickListener(this);
        view.findViewById(R.id.tvRenzhengInvestor).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mCurrentIndex = 1;
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentIndex + "");
        mParams.put("pageSize", "12");
        // getInt returns 0 when the key is absent, so only an explicit 1 adds the recommend flag.
        if (getArguments() != null && getArguments().getInt("isRecommend") == 1) { //推荐
            mParams.put("isRecommend", "1");
        }

        if (meetingId != null) {
            mParams.put("activity_id", meetingId);
        }
        initSortData();
        loadData(true, REFRESH);
    }

    //初始化sortlist数据
    private void initSortData() {
        // The second argument only routes the result in the callback: 7 fills mJieDuanList and its
        // adapter, 17 fills mDanBiList and its adapter.
        initSortData(UrlConstants.TOUZI_JIEDUAN, 7);
        initSortData(UrlConstants.DANBI_KETOU, 17);
    }

    private void initSortData(String url, final int type) {
        Type requestType = new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(url, RequestMethod.POST, requestType);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int requestCode, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                // On success a "不限" entry is inserted at index 0, so position 0 in either popup is
                // the no-restriction choice; a failure or another status leaves the adapter as it
                // was.
                if (result.getStatus() == 1) {
                    if (type == 7) {
                        mJieDuanList = result.getItems();
                        SortItem item = new SortItem();
                        item.setItem("不限");
                        item.setValue("不限");
                        mJieDuanList.add(0, item);
                        mJieDuanAdapter.changeDataSource(mJieDuanList);
                    } else if (type == 17) {
                        mDanBiList = result.getItems();
                        SortItem item = new SortItem();
                        item.setItem("不限");
                        item.setValue("不限");
                        mDanBiList.add(0, item);
                        mDanBiAdapter.changeDataSource(mDanBiList);
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Sends the whole mParams map, so the current page and any chosen filters go with every
     * request. type decides at response time whether the adapter is cleared first, and
     * mCurrentPage is read when the response arrives, not when the request is sent.
     */
    private void loadData(boolean isToast, final int type) { //1="刷新 2="加载更多"
        Type mtype = new TypeToken<BaseResult<ArrayList<Investor>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<Investor>>> request = new RequestJavaBean<>(UrlConstants.INVESTOR_LIST_URL, RequestMethod.POST, mtype);
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<Investor>>>() {
            @Override
            public void onSucceed(int requestCode, Response<BaseResult<ArrayList<Investor>>> response) {
                BaseResult<ArrayList<Investor>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<Investor> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (type == REFRESH) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Same end-of-list rule as the page size of 12: fewer than 12 rows stops
                    // auto-loading, and a full page keeps it on.
                    if (ds.size() < 12) mListView.setHasMore(false);
                    else mListView.setHasMore(true);
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage + "");
                }
                // Both loaders are completed regardless of which gesture triggered the load.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult<ArrayList<Investor>>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage + "");
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the list carries header views, the wrapping adapter returns null for them, which the
        // check skips. The detail page opens in the shared web view screen with the id passed as
        // "keyId".
        Investor investor = (Investor) parent.getAdapter().getItem(position);
        if (investor != null){
            startActivity(new Intent(mContext, CommonWebViewActivity.class)
                    .putExtra("istransbar", true)
                    .putExtra("title","投资人详情")
                    .putExtra("keyId", investor.getId()+""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_jieduan:   //所属阶段
                // mCurrentType tells showPopWindow which adapter to put in the grid.
                mCurrentType = TYPE_JIEDUAN_TYPE;
                showPopWindow(v);
                break;
            case R.id.ll_danbi:   //单笔可投
                mCurrentType = TYPE_DANBI_TYPE;
                showPopWindow(v);
                break;
            case R.id.tvRenzhengInvestor:   //认证投资人
                // checkLogin gates the verification screen; when it returns false, nothing is
                // started here.
                if (LoginUtils.checkLogin(mContext)){
                    startActivity(new Intent(mContext, InvestorVertificateActivity.class));
                }
                break;
        }
    }

    /**
     * 关闭提示框
     */
    private void closePopWindow(){
        // Does nothing when no popup is open; clearing both headers is enough, because
        // showPopWindow leaves at most one header selected.
        if (mTopbarMenu != null && mTopbarMenu.isShowing()) {
            mTopbarMenu.dismiss();
            ll_jieduan.setSelected(false);
            ll_danbi.setSelected(false);
        }
    }

    private void showPopWindow(View view) {
        // A tap while the popup is open closes it and returns, so tapping the other header while
        // one is open only closes the first, and a further tap is needed to open the other.
        if (mTopbarMenu != null && mTopbarMenu.isShowing()) {
            mTopbarMenu.dismiss();
            ll_jieduan.setSelected(false);
            ll_danbi.setSelected(false);
            return;
        }
        // The popup and its grid are built once and reused for both filters; only the adapter
        // changes each time it opens.
        if (mTopbarMenu == null) {
            gridView = new GridView(getActivity());
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setSelector(R.drawable.list_item_selector);
            gridView.setBackgroundColor(Color.parseColor("#E8E8E8"));
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            // The popup is not focusable and ignores outside touches, so closing it from outside
            // depends on the dimming overlay's click handler.
            mTopbarMenu = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mTopbarMenu.setOutsideTouchable(false);
            //提示框关闭时候取消背景蒙层
            mTopbarMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dimen_background.setVisibility(View.GONE);
                }
            });
        }
        // If mCurrentType matched neither tag, the grid would get a null adapter and show nothing;
        // both header cases in onClick set a matching tag before calling this.
        CategoryListAdapter adapter = null;
        if (TYPE_JIEDUAN_TYPE.equals(mCurrentType)) {
            gridView.setNumColumns(1);
            adapter = mJieDuanAdapter;
        } else if (TYPE_DANBI_TYPE.equals(mCurrentType)) {
            gridView.setNumColumns(1);
            adapter = mDanBiAdapter;
        }

        gridView.setAdapter(adapter);

        mTopbarMenu.showAsDropDown(view);
        view.setSelected(true);
        //显示背景蒙层
        dimen_background.setVisibility(View.VISIBLE);
    }

    //点击item 选中二层菜单
    class CategoryListAdapter extends BaseAdapter {
        private ArrayList<SortItem> itemList;
        private LayoutInflater mInflater;
        private Object mSelectedItem;
        private String type;
        private String value;

        public CategoryListAdapter(Context context, ArrayList<SortItem> itemList, String mType) {
            this.itemList = itemList;
            mInflater = LayoutInflater.from(context);
            type = mType;
        }

        //切换不同的二级菜单，更新数据源
        public void changeDataSource(ArrayList<SortItem> itemList) {
            // Keeps the passed list reference rather than copying it, so later changes to that
            // list show through.
            this.itemList = itemList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedItem(Object selectedItem) {
            if (this.mSelectedItem == selectedItem) {
                return;
            }
            this.mSelectedItem = selectedItem;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and reused; the ViewHodler kept in the tag avoids repeated
            // findViewById calls.
            if (convertView == null) {
                ViewHodler viewHodler = new ViewHodler();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gridview, null);
                viewHodler.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                viewHodler.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(viewHodler);
            }
            ViewHodler viewHodler = (ViewHodler) convertView.getTag();
            // The check mark is hidden first because a reused row may still show it from the
            // position it displayed before.
            viewHodler.iv_check.setVisibility(View.INVISIBLE);
            if (type.equals(TYPE_JIEDUAN_TYPE)) {
                if (position == position_JieDuan) {
                    convertView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    viewHodler.iv_check.setVisibility(View.VISIBLE);

                }
            } else if (type.equals(TYPE_DANBI_TYPE)) {
                if (position == position_DanBi) {
                    convertView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    viewHodler.iv_check.setVisibility(View.VISIBLE);
                }
            }
            // Shows getValue; the tap handler reads this same text back as the filter value, so
            // the text shown is the value sent.
            viewHodler.tv_item.setText(itemList.get(position).getValue());

            /**
             * 搜索条件
             */
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ViewHodler vh = (ViewHodler) v.getTag();
                    vh.iv_check.setVisibility(View.VISIBLE);
                    v.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    value = vh.tv_item.getText().toString();
                    // Choosing a filter always restarts at page 1, and the REFRESH load below
                    // clears the old rows.
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage + "");
                    if (type.equals(TYPE_JIEDUAN_TYPE)) {   //投资阶段
                        position_JieDuan = position;
                        // The "不限" entry maps to an empty string in mParams and restores the
                        // header's default label.
                        if ("不限".equals(value)) {
                            tv_jieduan.setText("投资阶段");
                            mParams.put("touzijieduan", "");
                        } else {
                            tv_jieduan.setText(value);
                            mParams.put("touzijieduan", value);
                        }
                        ll_jieduan.setSelected(false);
                    } else if (type.equals(TYPE_DANBI_TYPE)) {  //单笔可投
                        position_DanBi = position;
                        if ("不限".equals(value)) {
                            tv_danbi.setText("单笔可投");
                            mParams.put("danbiketou", "");
                        } else {
                            tv_danbi.setText(value);
                            mParams.put("danbiketou", value);
                        }
                        ll_danbi.setSelected(false);
                    }
                    // Dismissing runs the popup's dismiss listener, which hides the dimming
                    // overlay.
                    mTopbarMenu.dismiss();
                    loadData(true, REFRESH);
                }
            });

            return convertView;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1000 triggers the reload, and it is skipped while
        // mParams is still null.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {      //提交成功后刷新页面数据
            if (mParams != null) {
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                mParams.put("pagesize", 12);
                loadData(false, REFRESH);
            }
        }
    }

    /**
     * Holds the two views of a popup row and is stored as that row's tag.
     */
    class ViewHodler {
        TextView tv_item;
        ImageView iv_check;
    }
}
