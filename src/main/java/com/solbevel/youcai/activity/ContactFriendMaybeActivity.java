/*
 * Shows a paged, searchable list of contacts fetched from the contact-list endpoint, under a
 * header that holds a search box, four counters and several tappable links. initData fills the
 * shared mParams map with page size 10, page 1, an empty keyword and list type 2, then requests
 * the first page and the header counters. Pull-to-refresh, load-more, the Enter key and every text
 * edit in the search box change pageindex or keyword in mParams and then call loadGroupFriend,
 * which sends the whole map. Each list request is numbered, so only the reply to the most recent
 * one updates the adapter and the page index. Header taps open other screens, most of them only
 * after LoginUtils.checkLogin passes.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.ContactAddFriendAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserData;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可能认识的人
 */

public class ContactFriendMaybeActivity extends BaseActivity {

    /**
     * Request parameters shared by every list request: pagesize, pageindex, keyword and list_type.
     * The map is created in initData, so the refresh, load-more and search handlers need initData
     * to have run before they fire.
     */
    private HashMap<String, Object> mParams;
    private RecyclerView recyclerView;
    private ContactAddFriendAdapter mAdapter;
    private View headerView;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    /**
     * One-based number of the last page asked for. Refresh and search reset it to 1, load-more
     * raises it, and a failed load-more of the newest request lowers it again.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Raised by each loadGroupFriend call. A reply is applied only if the number it captured still
     * equals this value.
     */
    private int mListRequestSeq;

    private SmartRefreshLayout smartRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_maybe);
        // Records a custom stats event when the screen is created, with no extra properties.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_KENENG_RENSI, null);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("可能认识的人");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 1, 1, R.drawable.divider_gray_10));
        mAdapter = new ContactAddFriendAdapter(mContext);
        // The adapter's list type is 2, the same value initData sends as list_type.
        mAdapter.setListType(2);
        // The wrapper puts the search and counter header above the list rows. initHeaderView also
        // stores headerView here, and bindEvent relies on it.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        headerAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh keeps the current keyword and restarts at page 1. loadGroupFriend
                // therefore clears the old items when the reply arrives.
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupFriend();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The index is raised before the request is sent, and it is rolled back if the
                // request fails.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupFriend();
            }
        });
    }

    private View initHeaderView() {
        // Inflating with recyclerView as parent but attachToRoot false gives the header layout
        // params that suit the list without adding it to the view yet.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_contact_friend_maybe, recyclerView, false);
        EditText et_search = headerView.findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press does not fire the search twice.
                // Returning true consumes the key so the EditText does not also handle it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A search always restarts at page 1 with the typed keyword, so the reply
                    // replaces the list rather than appending to it.
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    mParams.put("keyword", et_search.getText().toString());
                    loadGroupFriend();
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires after every edit, so typing "abc" sends three requests, and the
                // sequence check in loadGroupFriend drops the replies to all but the last.
                // Deleting all text also fires it, which reloads with an empty keyword.
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                mParams.put("keyword", s.toString());
                loadGroupFriend();
            }
        });
        return headerView;
    }

    /**
     * Fills the four header counters, each shown as the number followed by 人. Nothing happens if
     * the header was not built or the server sent no data object.
     */
    private void bindData(UserData userData) {
        if (headerView != null) {
            if (userData != null) {
                TextView jrzcTv = headerView.findViewById(R.id.jrzcTv);
                jrzcTv.setText(userData.getCount_today() + "人");
                TextView jrhyTv = headerView.findViewById(R.id.jrhyTv);
                jrhyTv.setText(userData.getCount_active() + "人");
                TextView mobileZcTv = headerView.findViewById(R.id.mobileZcTv);
                mobileZcTv.setText(userData.getCount_mobile_friends() + "人");
                TextView hyhyTv = headerView.findViewById(R.id.hyhyTv);
                hyhyTv.setText(userData.getCount_friends_vip() + "人");
            }
        }
    }

    @Override
    protected void bindEvent() {

        // headerView must already exist, so initView has to run before this method. The activity
        // itself is registered as the click listener, and the switch in onClickEvent covers these
        // ids.
        headerView.findViewById(R.id.moudel1).setOnClickListener(this);
        headerView.findViewById(R.id.moudel2).setOnClickListener(this);
        headerView.findViewById(R.id.moudel3).setOnClickListener(this);
        headerView.findViewById(R.id.moudel4).setOnClickListener(this);
        headerView.findViewById(R.id.detailRl).setOnClickListener(this);
        headerView.findViewById(R.id.kaitongTv).setOnClickListener(this);
        headerView.findViewById(R.id.yaoqingTv).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // moudel1 and moudel2 open the same screen and are told apart only by keyType 0 or 1.
            // moudel3 and detailRl open without a login check. The other cases open only when
            // LoginUtils.checkLogin returns true.
            case R.id.moudel1:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, RegisterTodayActivity.class).putExtra("keyType", 0));
                }
                break;
            case R.id.moudel2:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, RegisterTodayActivity.class).putExtra("keyType", 1));
                }
                break;
            case R.id.moudel3:
                startActivity(new Intent(this, ContactAddMobileActivity.class));
                break;
            case R.id.moudel4:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ContactFriendsActivity.class));
                }
                break;
            case R.id.detailRl:
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "示例平台VIP会员"));
                break;
            case R.id.kaitongTv:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                }
                break;
            case R.id.yaoqingTv:
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Page size 10 here is the threshold loadGroupFriend uses to decide whether another page
        // may exist. The list and the header counters are requested separately, and each reply
        // updates different views.
        mParams = new HashMap<>();
        mParams.put("pagesize", 10);
        mParams.put("pageindex", mCurrentPageIndex);
        mParams.put("keyword", "");
        mParams.put("list_type", 2);
        loadGroupFriend();
        loadUserData();
    }

    /**
     * Fetches the current user's profile using the stored user id and token. On status 1 it saves
     * the profile into the application, posts LoginStatusEvent(1) on RxBus and, if showDialog is
     * true, shows the success dialog. Any other status, or a failed request, changes nothing.
     */
    protected void loadUserInfo(final boolean showDialog) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "get_user_info");
        // Both values come from the application object, so the user info and token must already be
        // stored there.
        map.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean request = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseBean = response.get();
                if (baseBean.getStatus() == 1) {
                    UserInfo teacherBean = baseBean.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(teacherBean);
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    if (showDialog) {
                        createSuccessDialog().show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * Builds the dialog but does not show it. It fills the screen width, sits centred, and cannot
     * be dismissed by touching outside. The close icon only dismisses it; the image dismisses it
     * and then opens the invite web page for a logged-in user.
     */
    private Dialog createSuccessDialog() {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeImageView = mContentView.findViewById(R.id.closeIv);
        final Dialog dialog = new android.app.Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(mContentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mContentView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Requests the header counters. On status 1 the nested object from getObj is handed to
     * bindData; any other status, or a failure, leaves the header unchanged.
     */
    private void loadUserData() {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_USER_DATA, RequestMethod.POST, UserData.class);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<UserData>() {
            @Override
            public void onSucceed(int what, Response<UserData> response) {
                UserData baseBean = response.get();
                if (baseBean.getStatus() == 1) {
                    UserData userData = baseBean.getObj();
                    bindData(userData);
                }
            }

            @Override
            public void onFailed(int what, Response<UserData> response) {

            }
        }, true, true);
    }

    private void loadGroupFriend() {
        // For example, typing two letters sends requests 1 and 2. If reply 1 arrives after reply
        // 2, seq 1 no longer equals mListRequestSeq, so onSucceed returns before touching the
        // list.
        final int seq = ++mListRequestSeq;
        // Captured at send time because a later search or refresh can change mCurrentPageIndex
        // before this reply comes back.
        final int sentPageIndex = mCurrentPageIndex;
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_CONTACT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        // The whole shared map is sent, so the keyword from the last search stays in effect for
        // refresh and load-more.
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                if (seq != mListRequestSeq) {
                    return;
                }
                BaseResult<ArrayList<GroupMemberBean>> baseBean = response.get();
                if (baseBean.getStatus() == 1) {
                    ArrayList<GroupMemberBean> ds = baseBean.getDs();
                    // Only the newest request's reply reaches here, and it clears the list only
                    // when the page that was sent is page 1.
                    if (sentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    // An empty page becomes one placeholder item whose id is 没有数据, so the adapter
                    // gets one row instead of none. A null list is passed to addData as it is.
                    if (ds != null && ds.size() == 0) {
                        GroupMemberBean bean = new GroupMemberBean();
                        bean.setId("没有数据");
                        ds.add(bean);
                    }
                    mAdapter.addData(ds);
                    headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // With page size 10, a full page of 10 items keeps load-more on, while 7 items
                    // turn it off. The placeholder page holds one item, so it turns load-more off
                    // as well.
                    if (ds == null || ds.size() < 10) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                // Both are finished because the reply may belong to either gesture, or to a search
                // that started neither.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                // Failures leave the list as it is. A failed load-more of the newest request rolls
                // back mCurrentPageIndex, so the next load-more asks for that page again.
                if (seq == mListRequestSeq && mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, true);
    }

    /**
     * Left empty; every request in this activity passes its own RequestListener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

}
