/*
 * Shows one paged search list chosen by the integer "keyType" extra: initView builds the adapter
 * and row clicks for that type, and loadData calls the matching request method. Every list request
 * posts the shared mParams map, which initData creates with keyword, pageindex and a pagesize of
 * 40, so refresh, load-more and search all depend on initData having run first. Each response
 * handler clears the adapter on page 1 and appends otherwise, then uses the EData code and item
 * count to set load-more and the footer. Failed or non-1 replies undo a load-more's page increment
 * through restorePageindex.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CailiaoBaikeNewsAdapter;
import com.solbevel.youcai.adapter.ContactAddFriendAdapter;
import com.solbevel.youcai.adapter.ContactMemberAdapter;
import com.solbevel.youcai.adapter.DianziWenkuAdapter;
import com.solbevel.youcai.adapter.HuokeArticleAdapter;
import com.solbevel.youcai.adapter.IndustryResearchAdapter;
import com.solbevel.youcai.adapter.MeetingAdapterNew;
import com.solbevel.youcai.adapter.MingpianAdapter;
import com.solbevel.youcai.adapter.ProJectAdapterRc;
import com.solbevel.youcai.adapter.QiyeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.AddStatusBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DianziWenkuBean;
import com.solbevel.youcai.bean.EncyBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.HuokeArticleBean;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.MemberContainerBean;
import com.solbevel.youcai.bean.MingpianBean;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.QiyeBean;
import com.solbevel.youcai.bean.QiyeContainerBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.EData;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The two switch statements on "keyType", in initView and loadData, list the same cases 0 through
 * 12, and each case pairs one adapter with one request method whose handler fills that adapter. A
 * new list type needs a case in both, with the same number.
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Its text, not the "keyword" entry in mParams, is what loadData checks for emptiness.
     * initData fills it from the "keyContent" extra before the first load, and the Enter key and
     * the search button copy it into mParams.
     */
    private ClearEditText et_search;
    /**
     * Every list request handler, on success and on failure, calls both finishRefresh and
     * finishLoadmore, because the handlers do not track whether a pull-to-refresh or a load-more
     * started the request.
     */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Chosen in initView from "keyType" and never replaced afterwards; every list handler clears
     * it on page 1 and appends to it through addData.
     */
    private BaseDelegateAdapter mAdapter;
    /**
     * Wraps mAdapter and is the adapter set on the RecyclerView, so handlers can attach a footer:
     * either the item_empty view or the view built by initFooterView.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;

    /**
     * 1-based page number sent as "pageindex". Pull-to-refresh, a new search and any payResult
     * from the footer dialog set it to 1; load-more raises it before the request; restorePageindex
     * lowers it again. Handlers read it when the reply arrives: 1 means replace the list, anything
     * higher means append.
     */
    private int mCurrentPageindex = 1;

    /**
     * Set only in initData from the "keyContent" extra; most list handlers pass it to the
     * adapter's setHighLightText after filling it.
     */
    private String mKeyword;//搜索关键词
    /**
     * Read from the "keygroupid" extra only when keyType is 7. The member row click forwards it to
     * the detail screens, and requestTongxunluList sends it as "group_id".
     */
    private String mGroupId;
    /**
     * Request body shared by every list request and rewritten in place. initData and the search
     * paths write "keyword", "pageindex" and "pagesize"; some request methods add their own keys
     * ("group_id", "list_type", "type") that stay in the map for later pages. Since keyType is
     * read from the same intent each time, one instance only ever adds the keys of its own type.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only inflates the layout here; view lookups, listeners and the first request are done in
        // initView, bindEvent and initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 so the handler replaces the list instead of
                // appending; the keyword already stored in mParams is reused, not re-read from the
                // edit text.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before the request is sent. The handlers lower it
                // again when a request fails or returns a non-1 status.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                // Example: after a first page of 40 rows, load-more raises the page to 2 and
                // requests it; if page 2 comes back with 12 rows the handler appends them, giving
                // 52, and turns load-more off because 12 is under 40.
                loadData();
            }
        });
        et_search = (ClearEditText) findViewById(R.id.et_search);
        // Enter in the search box follows the same path as the tv_search click in onClickEvent:
        // reset to page 1, copy the typed text into mParams "keyword", then call loadData.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //回车键事件
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        // Acting only on ACTION_UP means one press of Enter sends one request
                        // rather than one for the key-down and another for the key-up.
                        if (!StringUtil.isEmpty(et_search.getText().toString())) {
                            //隐藏键盘
                            ((InputMethodManager) SearchResultActivity.this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(SearchResultActivity.this
                                                    .getCurrentFocus()
                                                    .getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                            // Setting page 1 before loadData makes the handler clear the previous
                            // results instead of appending the new ones after them.
                            mCurrentPageindex = 1;
                            mParams.put("pageindex", mCurrentPageindex);
                            mParams.put("keyword", et_search.getText().toString());
                            loadData();
                        } else {
                            showToast("请输入关键词");
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the edit text and any other
                // listener still receive the Enter key.
                return false;
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets a 1 dp gap above it, converted to pixels for the screen density,
                // which serves as the divider between rows.
                outRect.top = ScreenUtils.dpToPxInt(mContext, 1);
            }
        });
        // The "keyType" extra, default 0, picks the adapter and its click handlers; loadData
        // switches on the same extra to pick the request. Cases 5, 6 and 9 share
        // ContactAddFriendAdapter and cases 11 and 12 share DianziWenkuAdapter.
        switch (getIntent().getIntExtra("keyType", 0)) {
            case 0:
                mAdapter = new MeetingAdapterNew(mContext);
                mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
                    @Override
                    public void onItemClick(View clickView, InvestmentMeeting data) {
                        // Rows with null data are ignored; the meeting id is concatenated onto an
                        // empty string so the "id" extra is sent as a String.
                        if (data != null) {
                            Intent intent = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                            intent.putExtra("id", "" + data.getId());
                            startActivity(intent);
                        }
                    }
                });
                break;
            case 1:
                mAdapter = new IndustryResearchAdapter(mContext);
                mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<IndustryResearch>() {
                    @Override
                    public void onItemClick(View clickView, IndustryResearch data) {
                        // Opens the research item in CommonWebViewActivity, keyed by its id as a
                        // String, under a fixed title.
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        intent.putExtra("keyId", "" + data.getId());
                        intent.putExtra("title", "研报详情");
                        startActivity(intent);
                    }
                });
                break;
            case 2:
                // This switch sets no click listener for cases 2, 5, 6, 8, 9, 10, 11 and 12; only
                // the adapter is created for them.
                mAdapter = new ProJectAdapterRc(mContext);
                break;
            case 3:
                mAdapter = new QiyeAdapter(mContext);
                mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<QiyeBean>() {
                    @Override
                    public void onItemClick(View clickView, QiyeBean data) {
                        // Company rows open CommonWebViewActivity with the row id as "keyId" and a
                        // fixed title.
                        startActivity(new Intent(mContext, CommonWebViewActivity.class)
                                .putExtra("title", "企业名录企业详情")
                                .putExtra("keyId", data.getId()));
                    }
                });
                break;
            case 4:
                mAdapter = new MingpianAdapter(mContext);
                mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<MingpianBean>() {
                    @Override
                    public void onChildViewClick(View childView, MingpianBean data) {
                        // Child views inside a card row: the add-friend view sends addFriend only
                        // after LoginUtils.checkLogin passes, and renzhenIv opens
                        // MingpianRenzhengStatusActivity for the card; clicks on any other child
                        // view do nothing here.
                        if (childView.getId() == R.id.addFriendTv) {
                            if (LoginUtils.checkLogin(mContext)) {
                                addFriend(data);
                            }
                        } else if (childView.getId() == R.id.renzhenIv) {
                            startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class)
                                    .putExtra("keyId", data.getId()));
                        }
                    }
                });
                mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingpianBean>() {
                    @Override
                    public void onItemClick(View clickView, MingpianBean data) {
                        // Tapping the row itself opens GroupMemberDetailForMingPianQActivity with
                        // the card id and a "KEY_FROM_TYPE" of 9, the same number addFriend sends
                        // as "from_type".
                        startActivity(new Intent(mContext, GroupMemberDetailForMingPianQActivity.class)
                                .putExtra("keyId", data.getId())
                                .putExtra("KEY_FROM_TYPE", 9));
                    }
                });
                break;
            case 5:
                mAdapter = new ContactAddFriendAdapter(mContext);
                break;
            case 6:
                mAdapter = new ContactAddFriendAdapter(mContext);
                break;
            case 7:
                mAdapter = new ContactMemberAdapter(mContext);
                // mGroupId is filled only for this case, the one whose request method sends it as
                // "group_id".
                mGroupId = getIntent().getStringExtra("keygroupid");
                mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
                    @Override
                    public void onItemClick(View clickView, GroupMemberBean data) {
                        // A member whose user_id is non-empty and not "0" opens
                        // GroupMemberDetailActivity with both its user id and row id; otherwise
                        // pop_vip decides between HuiyuanBuyDialog and ContactMemberCardActivity.
                        if (!StringUtil.isEmpty(data.getUser_id()) && !"0".equals(data.getUser_id())) {
                            mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                                    .putExtra("keyId", data.getUser_id())
                                    .putExtra("KEY_MEMBER_ID", data.getId())
                                    .putExtra("KEY_FROM_TYPE", 0)
                                    .putExtra("keygroupid", mGroupId));
                        } else {
                            if (data.getPop_vip() == 1) {
                                HuiyuanBuyDialog dialog = new HuiyuanBuyDialog(mContext);
                                dialog.build(new HuiyuanBuyDialog.PayCallBack() {
                                    @Override
                                    public void payResult(int code, String payType) {
                                        // payResult ignores its code and payType: the list is not
                                        // reloaded here; a toast tells the user to refresh the
                                        // list and the dialog from createSuccessDialog is shown.
                                        ToastUtil.showLong(mContext, "刷新列表即可交换名片");
                                        createSuccessDialog().show();
                                    }
                                }).request(10).show();
                            } else {
                                // Only the member row id is passed as "keyId", since this branch
                                // is reached when user_id is empty or "0".
                                mContext.startActivity(new Intent(mContext, ContactMemberCardActivity.class)
                                        .putExtra("keyId", data.getId())
                                        .putExtra("KEY_FROM_TYPE", 0)
                                        .putExtra("keygroupid", mGroupId));
                            }
                        }
                    }
                });
                break;
            case 8:
                // Created with null and 0 as its extra arguments; its rows arrive later through
                // addData in requestEncyclopediaList.
                mAdapter = new CailiaoBaikeNewsAdapter(mContext, null, 0);
                break;
            case 9:
                mAdapter = new ContactAddFriendAdapter(mContext);
                ((ContactAddFriendAdapter) mAdapter).setType(1);
                break;
            case 10:
                mAdapter = new HuokeArticleAdapter(mContext);
                break;
            case 11:
                // Cases 11 and 12 share DianziWenkuAdapter and the same URL; their request methods
                // differ only in the "list_type" they put into mParams.
                mAdapter = new DianziWenkuAdapter(mContext);
                break;
            case 12:
                mAdapter = new DianziWenkuAdapter(mContext);
                break;
        }
        // The wrapper, not mAdapter, is set on the RecyclerView so the handlers can add and remove
        // footer views around the adapter's rows.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
    }

    @Override
    protected void bindEvent() {
        // Both views route to onClickEvent, which this activity overrides.
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The "keyContent" extra seeds the edit text, mKeyword and mParams. The edit text is
        // filled before loadData can run, because loadData returns early when it is empty.
        String keyword = getIntent().getStringExtra("keyContent");
        mKeyword = keyword;
        et_search.setText(keyword);
        mParams = new HashMap<String, Object>();
        mParams.put("keyword", keyword);
        mParams.put("pageindex", mCurrentPageindex);
        // 40 is also the threshold the handlers compare against: a page with fewer than 40 rows is
        // taken as the last one and load-more is turned off.
        mParams.put("pagesize", 40);
        // With no initial keyword no request is sent and the list stays empty until the user
        // searches.
        if (!StringUtil.isEmpty(keyword)) {
            loadData();
        }
    }

    /**
     * Dispatches to the request method for "keyType". Each request runs asynchronously; its
     * handler later updates mAdapter, the footer and load-more, and stops both spinners.
     */
    private void loadData() {
        // An empty search box clears the list and stops any running spinner without sending a
        // request, which also ends a pull-to-refresh or load-more started after the box was
        // emptied.
        if (StringUtil.isEmpty(et_search.getText().toString())) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
            return;
        }
        // Case numbers match those in initView so each request fills the adapter built for the
        // same type.
        switch (getIntent().getIntExtra("keyType", 0)) {
            case 0:
                requestMeetingList();
                break;
            case 1:
                requestYanbaoList();
                break;
            case 2:
                requestXiangmuList();
                break;
            case 3:
                requestMingluList();
                break;
            case 4:
                requestMingpianqiang();
                break;
            case 5:
                requestZhuceorHuoyue();
                break;
            case 6:
                requestMaybeOrIntristing();
                break;
            case 7:
                requestTongxunluList();
                break;
            case 8:
                requestEncyclopediaList();
                break;
            case 9:
                requestKehuTuijianList();
                break;
            case 10:
                requestHuokeArticleList();
                break;
            case 11:
                requestAllDianziWenkuList();
                break;
            case 12:
                requestMyDianziWenkuList();
                break;
        }
    }

    /**
     * Lowers the page raised by a load-more whose request failed or returned a non-1 status, so
     * the next load-more asks for that page again. Page 1 is a refresh and stays.
     */
    private void restorePageindex() {
        // Example: load-more from page 2 sets 3; if page 3 fails, this goes back to 2 and writes 2
        // into mParams, so the next load-more raises it to 3 and asks for that page again.
        if (mCurrentPageindex > 1) {
            mCurrentPageindex--;
            mParams.put("pageindex", mCurrentPageindex);
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.backIvCurrent:
                finish();
                break;
            // The search button repeats the Enter-key path: an empty box only shows a toast,
            // otherwise page 1 is requested with the typed keyword.
            case R.id.tv_search:
                if (!StringUtil.isEmpty(et_search.getText().toString())) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", et_search.getText().toString());
                    loadData();
                } else {
                    showToast("请输入关键词");
                }
                break;
        }
    }

    @Override
    public void finish() {
        // clearTempPages runs before super.finish(), and overridePendingTransition is called right
        // after finish() so the fade pair replaces the default exit animation.
        NewMaterialApplication.getInstance().clearTempPages();
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * 请求通讯录
     */
    private void requestTongxunluList() {
        // "group_id" comes from mGroupId, read from the "keygroupid" extra in initView for this
        // type.
        mParams.put("group_id", mGroupId);
        // Posts mParams to CONTACT_GROUP_MEMBER; the reply wraps the member list inside a
        // MemberContainerBean instead of returning a plain list.
        RequestJavaBean<BaseResult<MemberContainerBean>> requestBean = new RequestJavaBean<BaseResult<MemberContainerBean>>(UrlConstants.CONTACT_GROUP_MEMBER, RequestMethod.POST, new TypeToken<BaseResult<MemberContainerBean>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<MemberContainerBean>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<MemberContainerBean>> response) {
                // This handler, unlike the others, also stops both spinners before touching the
                // list, as well as at the end.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                BaseResult<MemberContainerBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    MemberContainerBean containerBean = baseResult.getDs();
                    // A null container and a null inner list both become an empty list, so the
                    // size checks below still run and page 1 can show the empty view.
                    ArrayList<GroupMemberBean> bs = containerBean != null ? containerBean.getDs() : null;
                    if (bs == null) {
                        bs = new ArrayList<>();
                    }
                    // Page 1 means a refresh or new search, so old rows are dropped; any later
                    // page is appended below them.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(bs);
                    mAdapter.setHighLightText(mKeyword);
                    // Removes the footer left by an earlier response before deciding whether this
                    // response adds one.
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    // EData codes 3 and 4 take priority over the item count: load-more turns off
                    // and the footer from initFooterView is shown even on a full page of 40 rows.
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (bs.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        if (mCurrentPageindex == 1 && bs.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status keeps the current rows and load-more setting; only the page
                    // increment is undone.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<MemberContainerBean>> response) {
                // A transport failure leaves the list untouched; the page increment is undone and
                // the spinners stop.
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 请求可能感兴趣、感兴趣
     */
    private void requestMaybeOrIntristing() {
        // "list_type" comes from the "category" extra, defaulting to 1, and stays in mParams for
        // later pages.
        mParams.put("list_type", getIntent().getIntExtra("category", 1));
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>>(UrlConstants.GET_CONTACT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> baseResult = response.get();
                // The reply carries the member list directly in getDs, with no container bean.
                if (baseResult.getStatus() == 1) {
                    ArrayList<GroupMemberBean> bs = baseResult.getDs();
                    if (bs == null) {
                        bs = new ArrayList<>();
                    }
                    // Page 1 replaces the rows; later pages append.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(bs);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    // When EData is null or carries another code, the number of returned rows
                    // alone decides whether load-more stays on.
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (bs.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        // The empty view is added only on page 1, so a later empty page just ends
                        // paging with no footer.
                        if (mCurrentPageindex == 1 && bs.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // On page 1 a non-1 status leaves the index at 1, since restorePageindex only
                    // lowers pages above 1.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 请求今日注册和今日活跃
     */
    private void requestZhuceorHuoyue() {
        // A "category" of 0, or a missing extra, selects GET_REGISTER_TODAY; any other value
        // selects GET_HUOYUE_TODAY. Both replies are read as a plain list of GroupMemberBean.
        String url = getIntent().getIntExtra("category", 0) == 0 ? UrlConstants.GET_REGISTER_TODAY : UrlConstants.GET_HUOYUE_TODAY;
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<GroupMemberBean> bs = baseResult.getDs();
                    if (bs == null) {
                        bs = new ArrayList<>();
                    }
                    // Page 1 replaces the rows; later pages append.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(bs);
                    mAdapter.setHighLightText(mKeyword);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    // Example: status 1 with EData code 4 and 40 rows: the rows are appended,
                    // load-more is disabled and the initFooterView footer replaces any previous
                    // footer.
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (bs.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        if (mCurrentPageindex == 1 && bs.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status leaves the rows as they are.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 请求名片墙
     */
    private void requestMingpianqiang() {
        // Posts mParams to GET_MINGPIANQIANG_LIST with no keys of its own; rows go to
        // MingpianAdapter, whose child clicks can call addFriend.
        RequestJavaBean<BaseResult<ArrayList<MingpianBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<MingpianBean>>>(UrlConstants.GET_MINGPIANQIANG_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MingpianBean>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<MingpianBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingpianBean>>> response) {
                BaseResult<ArrayList<MingpianBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<MingpianBean> bs = baseResult.getDs();
                    if (bs == null) {
                        bs = new ArrayList<>();
                    }
                    // Clearing happens before addData, so page 1 shows only the new cards.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.setHighLightText(mKeyword);
                    mAdapter.addData(bs);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (bs.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        if (mCurrentPageindex == 1 && bs.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status keeps the existing cards.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingpianBean>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 请求企业名录列表
     */
    private void requestMingluList() {
        // The company list arrives inside a QiyeContainerBean.
        RequestJavaBean<BaseResult<QiyeContainerBean>> requestBean = new RequestJavaBean<BaseResult<QiyeContainerBean>>(UrlConstants.GET_QIYE_LIST, RequestMethod.POST, new TypeToken<BaseResult<QiyeContainerBean>>() {
        }.getType());
        // "group_id" here is taken from the "keyId" extra, not from mGroupId, which stays null for
        // this type.
        mParams.put("group_id", getIntent().getStringExtra("keyId"));
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<QiyeContainerBean>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<QiyeContainerBean>> response) {
                BaseResult<QiyeContainerBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    QiyeContainerBean containerBean = baseResult.getDs();
                    // A null container skips the list update and only stops the spinners.
                    if (containerBean != null) {
                        ArrayList<QiyeBean> bs = containerBean.getDs();
                        if (bs == null) {
                            bs = new ArrayList<>();
                        }
                        // Page 1 replaces the companies; later pages append.
                        if (mCurrentPageindex == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addData(bs);
                        mAdapter.setHighLightText(mKeyword);
                        if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                            headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                        }
                        // Codes 3 and 4 turn load-more off and add the initFooterView footer
                        // regardless of how many companies came back.
                        if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                            smartRefreshLayout.setEnableLoadmore(false);
                            headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                        } else if (bs.size() < 40) {
                            smartRefreshLayout.setEnableLoadmore(false);
                            if (mCurrentPageindex == 1 && bs.size() == 0) {
                                headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                            }
                        } else {
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                } else {
                    // A non-1 status undoes a load-more increment; the list is unchanged.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyeContainerBean>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 请求项目列表
     */
    private void requestXiangmuList() {
        // Posts to PROJECT_LIST_URL with only the shared keys.
        RequestJavaBean<BaseResult<ArrayList<Project>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<Project>>>(UrlConstants.PROJECT_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Project>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<Project>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                BaseResult<ArrayList<Project>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<Project> bs = baseResult.getDs();
                    if (bs == null) {
                        bs = new ArrayList<>();
                    }
                    // Example: on page 2 with 40 new rows the list grows from 40 to 80 and
                    // load-more stays enabled for page 3.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(bs);
                    mAdapter.setHighLightText(mKeyword);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (bs.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        if (mCurrentPageindex == 1 && bs.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status undoes a load-more increment; the list is unchanged.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 请求研报列表
     */
    private void requestYanbaoList() {
        // Posts to INDUSTRY_RESEARCH_URL with only the shared keys; rows open in
        // CommonWebViewActivity through the click handler set in initView.
        RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>>(UrlConstants.INDUSTRY_RESEARCH_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryResearch>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                BaseResult<ArrayList<IndustryResearch>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<IndustryResearch> bs = baseResult.getDs();
                    if (bs == null) {
                        bs = new ArrayList<>();
                    }
                    // Page 1 replaces the rows; later pages append.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(bs);
                    mAdapter.setHighLightText(mKeyword);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (bs.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        if (mCurrentPageindex == 1 && bs.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status undoes a load-more increment; the list is unchanged.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 请求大会招商列表
     */
    private void requestMeetingList() {
        // Posts to INVESTMENT_MEETING_URL with only the shared keys; this is the request for the
        // default keyType 0.
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>>(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> bs = baseResult.getDs();
                    if (bs == null) {
                        bs = new ArrayList<>();
                    }
                    // Page 1 replaces the meetings; later pages append.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(bs);
                    mAdapter.setHighLightText(mKeyword);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (bs.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        // The empty view appears only when page 1 itself returns no rows.
                        if (mCurrentPageindex == 1 && bs.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status undoes a load-more increment; the list is unchanged.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 获取百科列表
     */
    private void requestEncyclopediaList() {
        // Adds a fixed "type" of "11", as a String, before posting to NEWS_LIST_URL; the key stays
        // in mParams for later pages.
        mParams.put("type", "11");
        RequestJavaBean<BaseResult<ArrayList<EncyBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<EncyBean>>>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncyBean>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<EncyBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<EncyBean>>> response) {
                BaseResult<ArrayList<EncyBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<EncyBean> bs = baseResult.getDs();
                    if (bs == null) {
                        bs = new ArrayList<>();
                    }
                    // Page 1 replaces the rows; later pages append.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(bs);
                    mAdapter.setHighLightText(mKeyword);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (bs.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        if (mCurrentPageindex == 1 && bs.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status undoes a load-more increment; the list is unchanged.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EncyBean>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 请求推荐客户列表
     */
    private void requestKehuTuijianList() {
        // Posts to GET_RECOMMEND_KEHU with only the shared keys; rows go to the
        // ContactAddFriendAdapter on which initView called setType(1).
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>>(UrlConstants.GET_RECOMMEND_KEHU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<GroupMemberBean> bs = baseResult.getDs();
                    if (bs == null) {
                        bs = new ArrayList<>();
                    }
                    // Page 1 replaces the rows; later pages append.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(bs);
                    mAdapter.setHighLightText(mKeyword);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (bs.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        if (mCurrentPageindex == 1 && bs.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status undoes a load-more increment; the list is unchanged.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 请求获客文章列表
     */
    private void requestHuokeArticleList() {
        // Posts to GET_HUOKE_ARTICLE_LIST with only the shared keys.
        RequestJavaBean<BaseResult<ArrayList<HuokeArticleBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<HuokeArticleBean>>>(UrlConstants.GET_HUOKE_ARTICLE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HuokeArticleBean>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<HuokeArticleBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HuokeArticleBean>>> response) {
                BaseResult<ArrayList<HuokeArticleBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HuokeArticleBean> bs = baseResult.getDs();
                    if (bs == null) {
                        bs = new ArrayList<>();
                    }
                    // Page 1 replaces the articles; later pages append.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(bs);
                    mAdapter.setHighLightText(mKeyword);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (bs.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        if (mCurrentPageindex == 1 && bs.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status undoes a load-more increment; the list is unchanged.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HuokeArticleBean>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 全部手册搜索列表
     */
    private void requestAllDianziWenkuList() {
        // Shares GET_DIANZI_WENKU_LIST with requestMyDianziWenkuList and differs only by putting
        // "list_type" 0 instead of 1.
        RequestJavaBean<BaseResult<ArrayList<DianziWenkuBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<DianziWenkuBean>>>(UrlConstants.GET_DIANZI_WENKU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DianziWenkuBean>>>() {
        }.getType());
        mParams.put("list_type", 0);
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<DianziWenkuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DianziWenkuBean>>> response) {
                BaseResult<ArrayList<DianziWenkuBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<DianziWenkuBean> datas = baseResult.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // Page 1 replaces the rows; later pages append.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(datas);
                    mAdapter.setHighLightText(mKeyword);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (datas.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        if (mCurrentPageindex == 1 && datas.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status undoes a load-more increment; the list is unchanged.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DianziWenkuBean>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 我的手册搜索列表
     */
    private void requestMyDianziWenkuList() {
        RequestJavaBean<BaseResult<ArrayList<DianziWenkuBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<DianziWenkuBean>>>(UrlConstants.GET_DIANZI_WENKU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DianziWenkuBean>>>() {
        }.getType());
        // "list_type" 1 is written over whatever value the map held, so each call sends 1.
        mParams.put("list_type", 1);
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<DianziWenkuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DianziWenkuBean>>> response) {
                BaseResult<ArrayList<DianziWenkuBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<DianziWenkuBean> datas = baseResult.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // Page 1 replaces the rows; later pages append.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(datas);
                    mAdapter.setHighLightText(mKeyword);
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {//没钱
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (datas.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        if (mCurrentPageindex == 1 && datas.size() == 0) {
                            headerAndFooterRecyclerViewAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
                        }
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // A non-1 status undoes a load-more increment; the list is unchanged.
                    restorePageindex();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DianziWenkuBean>>> response) {
                restorePageindex();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Builds the footer shown when EData has code 3 or 4. Both text views show eData's content,
     * the first with "即可查看" appended; tapping the second opens HuiyuanBuyDialog with eData's place
     * value.
     */
    private View initFooterView(final EData eData) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.footer_buy_vip, null);
        TextView contentTv = inflate.findViewById(R.id.contentTv);
        contentTv.setText(eData.getContent() + "即可查看");
        TextView buyVipTv = inflate.findViewById(R.id.buyVipTv);
        buyVipTv.setText(eData.getContent());
        buyVipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuiyuanBuyDialog dialog = new HuiyuanBuyDialog(mContext);
                dialog.build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int code, String payType) {
                        mCurrentPageindex = 1;
                        mParams.put("pageindex", mCurrentPageindex);
                        loadData();
                    }
                }).request(eData.getPlace()).show();
            }
        });
        return inflate;
    }

    /**
     * Sends the card id with a "from_type" of 9 in its own map, leaving mParams untouched. A
     * status-1 reply whose success is 0 opens one of two dialogs chosen by is_vip; any other
     * status-1 reply marks the card's switch_status as 1 and redraws the list. A non-1 status
     * shows the server's message as a toast.
     */
    private void addFriend(final MingpianBean data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", data.getId());
        params.put("from_type", 9);
        RequestJavaBean<BaseResult<AddStatusBean>> requestBean = new RequestJavaBean<BaseResult<AddStatusBean>>(UrlConstants.GET_ADD_FRIEND, RequestMethod.POST, new TypeToken<BaseResult<AddStatusBean>>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<AddStatusBean>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<AddStatusBean>> response) {
                BaseResult<AddStatusBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    AddStatusBean statusBean = baseResult.getDs();
                    // A null status bean falls through to the else branch, so the card is marked
                    // with switch_status 1 as well.
                    if (statusBean != null && statusBean.getSuccess() == 0) {
                        if (statusBean.getIs_vip() == 1) {
                            showVipDialog();
                        } else {
                            showDialog();
                        }
                    } else {
                        data.setSwitch_status(1);
                        // The whole list is redrawn because the position of data within the
                        // adapter is not tracked here.
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showShort(mContext, baseResult.getMsg());
                }
            }

            // Failures are ignored: the card is not changed and no message is shown.
            @Override
            public void onFailed(int what, Response<BaseResult<AddStatusBean>> response) {

            }
        }, true, true);
    }

    /**
     * Dialog for a refused add-friend when is_vip is not 1: kaitongTv opens HuiyuanBuyActivity,
     * the underlined text starts a share through ShareUtils with channel "invite", and the close
     * icon or an outside touch dismisses it.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend, null);
        TextView yaoqingTv = view.findViewById(R.id.yaoqingTv);
        // Html.fromHtml renders the <u> tag, so the share text appears underlined.
        yaoqingTv.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
        view.findViewById(R.id.kaitongTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
            }
        });
        yaoqingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then ShareUtils is asked for a share URL for
                // SHARE_LIST_LINK with the "invite" channel parameter.
                dialog.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "invite");
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        ImageView imgClose = view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // The reply that opens this dialog arrives asynchronously, so the activity may already be
        // destroyed; showing a dialog on a destroyed activity's window fails with a bad token
        // error.
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Variant for is_vip 1 with its own layout: the same share and close handling, but no view
     * here opens HuiyuanBuyActivity.
     */
    private void showVipDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend_vip, null);
        TextView yaoqingTv = view.findViewById(R.id.yaoqingTv);
        yaoqingTv.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
        yaoqingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "invite");
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        ImageView imgClose = view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Same destroyed-activity check as showDialog, for the same asynchronous reason.
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Builds, but does not show, the dialog used after a payment from a member row; the caller
     * calls show().
     */
    private Dialog createSuccessDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null, false);
        ImageView closeIv = dialogView.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        // Outside touches do not dismiss it; only the close icon or the image does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams dialogLayoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Once the content view is set, the window is centred, fills the screen width and wraps
        // its content height.
        dialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(dialogLayoutParams);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image dismisses first, then opens CommonWebViewActivity with only a title,
                // and only if LoginUtils.checkLogin passes.
                dialog.dismiss();
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return dialog;
    }
}
