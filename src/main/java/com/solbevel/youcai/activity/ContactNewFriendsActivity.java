/*
 * Lists new-friend entries from GET_NEW_FRIENDS in a paged list with keyword search. The shared
 * mParams map holds pagesize, pageindex and keyword. initData creates it, and both the search key
 * handler and the "updatefriend" broadcast receiver change it and call loadNewFriend.
 * loadNewFriend replaces the list when pageindex is 1. The receiver is registered in onCreate and
 * removed in onDestroy, which first broadcasts "updatenewfriendcount". The title-bar button and a
 * row open other activities for adding friends.
 */
package com.solbevel.youcai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.NewFriendAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactNewFriendsActivity extends WeiboBaseActivity {
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private NewFriendAdapter newFriendAdapter;

    private RecyclerView recyclerView;

    /**
     * Created in initData. The search handler and the receiver write into it, so they rely on
     * initData having run first.
     */
    private HashMap<String, Object> mParams;
    /**
     * Reset to 1 before each reload; loadNewFriend clears the adapter only when the value is 1.
     */
    private int mCurrentPageIndex = 1;
    private UpdeReciver updeReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);

        updeReciver = new UpdeReciver();
        IntentFilter filter = new IntentFilter("updatefriend");
        // Registered here and unregistered in onDestroy, so refresh broadcasts are heard only
        // while this activity exists.
        registerReceiver(updeReciver, filter);
    }

    @Override
    protected void onDestroy() {
        // Broadcast on every destroy, before the receiver is removed, whatever happened on the
        // screen.
        sendBroadcast(new Intent("updatenewfriendcount"));
        unregisterReceiver(updeReciver);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTitleText("新朋友");
        setRightButtonText("添加朋友");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        newFriendAdapter = new NewFriendAdapter(this);
        // The wrapper is the adapter set on the RecyclerView, so changes to newFriendAdapter are
        // announced through it.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(newFriendAdapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);

        final EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires on both press and release; checking ACTION_DOWN runs one search per
                // Enter press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ContactNewFriendsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search restarts at page 1, so the old rows are cleared when the reply
                    // arrives.
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    mParams.put("keyword", et_search.getText().toString());
                    loadNewFriend();
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.ll_contact_mobile).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // 40 matches the page-size check in loadNewFriend that decides the footer state.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPageIndex);
        mParams.put("keyword", "");
        loadNewFriend();//获取新朋友信息
    }

    private void loadNewFriend() {
        // The TypeToken keeps the generic type, so the reply parses into a BaseResult holding a
        // list of GroupMemberBean.
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_NEW_FRIENDS, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
                }.getType());
        // The shared map is passed as is, so the current keyword and page go with every call.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<GroupMemberBean> ds = baseResult.getDs();
                    // A null list is treated as an empty page, which still clears page 1 and shows
                    // the end footer.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentPageIndex == 1) {
                        newFriendAdapter.clear();
                    }
                    newFriendAdapter.addData(ds);
                    headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // A page shorter than pagesize means there is no more data: 12 rows give
                    // TheEnd, while a full 40 rows leave the footer Loading.
                    if (ds.size() < 40) {
                        RecyclerViewStateUtils.setFooterViewState(ContactNewFriendsActivity.this, recyclerView, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(ContactNewFriendsActivity.this, recyclerView, LoadingFooter.State.Loading, null);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {

            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                startActivity(new Intent(ContactNewFriendsActivity.this, ContactAddFriendCategoryActivity.class));
                break;
            case R.id.ll_contact_mobile:
                startActivity(new Intent(ContactNewFriendsActivity.this, ContactAddMobileActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The request in this class uses its own listener, so nothing from loadNewFriend arrives in
     * these two callbacks.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    class UpdeReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("updatefriend".equals(intent.getAction())) {
                // A refresh restarts at page 1 but keeps the last keyword, so an active search
                // stays applied.
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadNewFriend();
            }
        }
    }
}
