/*
 * Lists meetings fetched with mytype 1, under the title for the user's published meetings, in a
 * paged list with pull-to-refresh and load-more, and lets each row be opened, edited or used to
 * start a live session. initView wires the refresh layout and the vlayout RecyclerView. initData
 * builds the shared request map mParams and fires the first page and the category request. Both
 * refresh listeners only rewrite pageindex in that map and call loadDatas. mCurrentPage is shared
 * between the listeners and the response callbacks, which clear the list on page 1 and append on
 * later pages. The category list, once loaded, is handed to FabuActivity on publish and on edit.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.solbevel.youcai.adapter.MeetingMyFabuAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFabuMeetingActivity extends BaseActivity {

    /**
     * 1-based page index sent as pageindex. The success callback also reads it to choose between
     * clearing and appending, so it must match the page of the request in flight.
     */
    private int mCurrentPage = 1;
    private MeetingMyFabuAdapter mAdapter;
    /**
     * Null until initData runs. Both refresh listeners write into it, and loadDatas sends whatever
     * it holds at call time.
     */
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Stays null until the category request succeeds with status 1. Until then, null is what goes
     * into the "bean" extra for FabuActivity.
     */
    private ArrayList<SortItem> categoryList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fabu_meeting);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我发布的会议");
        setRightButtonText("发布");
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler clear the adapter before adding,
                // so a refresh replaces the list instead of appending to it.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request is sent and is rolled back on
                // failure or on a non-1 status, so the next load-more asks for that page again.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadDatas();
            }
        });
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Recycled views of item type 0 are capped at 20 in this pool.
        viewPool.setMaxRecycledViews(0, 20);
        // The true flag keeps each sub-adapter's item view types as they are instead of remapping
        // them, so type 0 in the pool above is the adapter's own type 0.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        // The helper's argument sets a 10 dp gap between rows; the next line adds a 10 dp margin
        // above the first row.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new MeetingMyFabuAdapter(mContext, linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
            @Override
            public void onItemClick(View view, InvestmentMeeting bean) {
                Intent intent = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                // The id is sent as a String by concatenating it with an empty string.
                intent.putExtra("id", ""+bean.getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<InvestmentMeeting>() {
            @Override
            public void onChildViewClick(View view, InvestmentMeeting bean) {
                // Dispatches on the id of the tapped child view. The two delete ids only show a
                // toast, and the two edit ids share one branch.
                switch (view.getId()) {
                    case R.id.deleteTv:
                    case R.id.deleteTv1:
                        showToast("请联系客服人员删除");
                        break;
                    case R.id.editTv:
                    case R.id.reEditTv:
                        // FabuActivity opens only when checkLogin returns true; otherwise nothing
                        // happens here.
                        if (LoginUtils.checkLogin(mContext)) {
                            Intent intent = new Intent(mContext, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_LUNTAN);
                            intent.putExtra("bean", categoryList);
                            // Unlike the publish button in onClickEvent, this path also passes the
                            // tapped meeting, together with the category list.
                            intent.putExtra("meetingBean", bean);
                            startActivity(intent);
                        }

                        break;
                    case R.id.startVideoTv:
                        // The live-setting screen gets the meeting id as "keyId" and its image URL
                        // as "data".
                        if (bean != null) {
                            Intent intent = new Intent(mContext, LiveSettingActivity.class);
                            intent.putExtra("keyId", "" + bean.getId());
                            intent.putExtra("data", bean.getImg_url());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        // nav_right_text is the right title-bar text, labelled 发布 in initView. It opens
        // FabuActivity with the category list but no meetingBean extra.
        switch (v.getId()) {
            case R.id.nav_right_text:
                if (LoginUtils.checkLogin(this)) {
                    Intent intent = new Intent(this, FabuActivity.class);
                    intent.putExtra("item", ValueConstants.ITEM_LUNTAN);
                    intent.putExtra("bean", categoryList);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    protected void initData() {
        // pagesize 40 has to stay in step with the 40-row threshold in loadDatas that switches
        // load-more off.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPage);
        mParams.put("pagesize", 40);
        mParams.put("mytype", 1);
        // The two requests run independently, so the list can appear before or after categoryList
        // is filled.
        loadDatas();
        loadCategoryPop();
    }

    private void loadDatas() {
        // The TypeToken supplies the full generic type BaseResult<ArrayList<InvestmentMeeting>> so
        // the response can be parsed into it.
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> javaBeanRequest =
                new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>(){}.getType());
        // The map is read on each call, so the request carries whatever pageindex the caller last
        // stored.
        javaBeanRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0,  javaBeanRequest, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                // When status is not 1, the list and the load-more setting stay as they were and a
                // load-more page is rolled back, but both spinners are still stopped below.
                if (result.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> datas = result.getDs() != null ? result.getDs() : new ArrayList<InvestmentMeeting>();
                    // Page 1 comes from initData or a refresh, so the old rows are dropped first.
                    // Later pages append after the rows already shown.
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(datas);
                    // A page shorter than the 40 requested in pagesize is treated as the last
                    // page, and a null ds as an empty one. If a full page of 40 is the last one,
                    // one more empty request is made before load-more turns off.
                    if (datas.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                // A failed first page leaves the index at 1, so it never drops below 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 加载分类
     */
    private void loadCategoryPop() {
        // The progress dialog covers only the category request and is dismissed in both of its
        // callbacks.
        showProgressDialog();
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> javaBeanRequest =
                new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_TYPE_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        HttpServer.getInstance().addRequest(this, 0,  javaBeanRequest, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                dissmissProgressDialog();
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                // On any other status, categoryList keeps its previous value.
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> datas = baseResult.getDs();
                    if (datas != null) {
                        // A 全部 entry with an empty id is put at index 0. For example, a server
                        // list [A, B] becomes [全部, A, B].
                        SortItem allItem = new SortItem();
                        allItem.setId("");
                        allItem.setTitle("全部");
                        datas.add(0, allItem);
                    }
                    // Assigned even when ds is null, which leaves categoryList null.
                    categoryList = datas;
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                dissmissProgressDialog();
            }
        }, true, false);

    }
}
