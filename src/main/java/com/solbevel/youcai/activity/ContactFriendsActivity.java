/*
 * Shows the signed-in user's friend list, fetched from the server each time the screen resumes,
 * sorted and shown in a RecyclerView with sticky headers and a letter side bar for jumping to a
 * section. The full server list is kept apart from a filtered copy that feeds the adapter, so
 * searching by name never alters the loaded data. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, reloads the list on "updatefriend" or refetches user info on
 * "updatenewfriendcount", which then refreshes the new-friend badge. Header rows open related
 * screens through onClickEvent.
 */
package com.solbevel.youcai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.ContactFriendAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.OnRecyclerViewItemClickListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.SideBar;
import com.solbevel.youcai.view.endlessrecyclerview.StickyRecyclerHeaderViewDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 通讯录  好友列表
 */
public class ContactFriendsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ContactFriendAdapter mAdapter;
    /**
     * Full friend list as returned by the server; null until the first successful load.
     */
    private ArrayList<GroupMemberBean> mList;
    /**
     * Sorted, possibly filtered copy of mList that the adapter displays; a new list is created on
     * each load.
     */
    private ArrayList<GroupMemberBean> changeList;
    private SideBar sideBar;
    private TextView anno;
    private LinearLayoutManager mLayoutManager;
    private UpdeReciver updeReciver;
    /**
     * Badge for pending friend requests; assigned in initRecyclerView, so upDateNewCount only
     * works once that has run.
     */
    private TextView tv_newFriendCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_friend);
        // Registration here pairs with unregisterReceiver in onDestroy, so broadcasts are handled
        // only while the activity exists.
        updeReciver = new UpdeReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("updatefriend");
        filter.addAction("updatenewfriendcount");
        // The filter carries the "updatefriend" and "updatenewfriendcount" actions.
        registerReceiver(updeReciver, filter);

        // Reports a custom analytics event with no extra properties each time the activity is
        // created.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_HAOYOUKAITONGHUIYUAN, null);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updeReciver);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的好友");
        initRecyclerView();
        initSideBar();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run on every resume, so changes made on screens opened from here show up
        // when the user returns.
        upDateNewCount();
        loadContactData();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        mAdapter = new ContactFriendAdapter(this);
        tv_newFriendCount = (TextView) findViewById(R.id.tv_newFriendCount);
        initHeaderView();
        mAdapter.setOnRecyclerViewListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current rows, which come from changeList, so
                // the id matches the tapped row even while a search filter is active.
                String id = mAdapter.getDatas().get(position).getId();
                startActivity(new Intent(ContactFriendsActivity.this, GroupMemberDetailActivity.class)
                        .putExtra("keyId", id)
                        .putExtra("KEY_FROM_TYPE", 1));

            }

            @Override
            public boolean onItemLongClick(int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        // The constructor already sets vertical orientation; the next line sets it again.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The decoration takes the adapter so it can draw the sticky section headers for the
        // adapter's rows.
        final StickyRecyclerHeaderViewDecoration decoration = new StickyRecyclerHeaderViewDecoration(mAdapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mAdapter);
    }

    private void initHeaderView(){
       final EditText et_search = (EditText)findViewById(R.id.et_search);
       et_search.setOnKeyListener(new View.OnKeyListener() {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
             // Only the key-down half of Enter is handled, so one press filters once instead of
             // twice (down and up).
             if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Non-empty searches run only on Enter, not on each keystroke.
                filterData(et_search.getText().toString());
             }
                // Returning false lets the EditText still process the key itself.
                return false;
          }
       });
      et_search.addTextChangedListener(new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            String editStr = s.toString();
             // Clearing the box restores the full list at once, without waiting for Enter.
             if(StringUtil.isEmpty(editStr)) {
               filterData("");
            }
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void afterTextChanged(Editable s) {

          }
       });

      // The activity itself is the click listener; clicks reach onClickEvent, which dispatches on
      // the view id.
      findViewById(R.id.ll_new_friend).setOnClickListener(this);
      findViewById(R.id.ll_add_friend).setOnClickListener(this);
      findViewById(R.id.ll_create_group).setOnClickListener(this);
      findViewById(R.id.ll_gongzhonghao).setOnClickListener(this);
      findViewById(R.id.ll_group_chat).setOnClickListener(this);
    }

    private void filterData(String filterStr) {
        // friend list not loaded yet
        if (changeList == null || mList == null) {
            return;
        }
        // changeList is reused, so it is emptied first to stop results piling up across searches.
        changeList.clear();
        if (TextUtils.isEmpty(filterStr)) {
            changeList.addAll(mList);
        } else {
            for (GroupMemberBean bean : mList) {
                // Case-sensitive substring match on the name; members with a null name never match
                // a non-empty search. Example: "an" matches "Zhang" but not "ANNA".
                if (bean.getName() != null && bean.getName().contains(filterStr)) {
                    changeList.add(bean);
                }
            }
        }
        // Sorting uses GroupMemberBean's natural order, keeping rows grouped for the sticky
        // headers and side-bar positions.
        Collections.sort(changeList);
        mAdapter.clear();
        mAdapter.addData(changeList);
    }

    private void initSideBar() {
        sideBar = (SideBar) findViewById(R.id.sideBar);
        anno = (TextView) findViewById(R.id.anno);
        // The letter overlay stays hidden until the side bar shows it during a touch.
        anno.setVisibility(View.GONE);
        sideBar.setTextView(anno);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up the first adapter row for the touched letter; -1 means no row is in
                // that section, and the list is left where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Offset 0 places that section's first row at the top of the list.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    private void loadContactData() {
        // POST to the friend-list URL; the TypeToken tells the parser to produce a BaseResult
        // wrapping a list of members.
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_MY_FRIEND, RequestMethod.POST, new TypeToken <BaseResult <ArrayList <GroupMemberBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener <BaseResult <ArrayList <GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response <BaseResult <ArrayList <GroupMemberBean>>> response) {
                BaseResult <ArrayList <GroupMemberBean>> result = response.get();
                // Only status 1 updates the list; other statuses and failed requests leave the
                // rows already shown.
                if (result.getStatus() == 1) {
                    ContactFriendsActivity.this.mList = result.getDs();
                    // A fresh copy is sorted so mList keeps the server order; a reload shows the
                    // full list even if the search box still holds text.
                    ContactFriendsActivity.this.changeList = new ArrayList <>();
                    changeList.addAll(ContactFriendsActivity.this.mList);
                    Collections.sort(changeList);
                    mAdapter.clear();
                    mAdapter.addData(ContactFriendsActivity.this.changeList);
                }
            }

            @Override
            public void onFailed(int what, Response <BaseResult <ArrayList <GroupMemberBean>>> response) {
            }
        }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Ids without a case are ignored.
     */
    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Each case opens a screen; some pass a "keyType" extra that the target screen reads.
            case R.id.ll_new_friend://新的朋友
                startActivity(new Intent(ContactFriendsActivity.this, ContactNewFriendsActivity.class));
                break;
            case R.id.ll_add_friend://添加好友
                startActivity(new Intent(ContactFriendsActivity.this, ContactAddFriendCategoryActivity.class));
                break;
            case R.id.ll_create_group:
                startActivity(new Intent(ContactFriendsActivity.this, ContactCreateActivity.class).putExtra("keyType", 2));
                break;
            case R.id.ll_gongzhonghao:
                startActivity(new Intent(ContactFriendsActivity.this, GongzhonghaoActivity.class));
                break;
            case R.id.ll_group_chat:
                startActivity(new Intent(ContactFriendsActivity.this, ContactListActivity.class).putExtra("keyType", 5));
                break;
        }
    }

    /**
     * Refetches the user's profile only when cached user info exists, using the cached user id and
     * token; a status-1 reply replaces the cached info and refreshes the badge. Triggered by the
     * "updatenewfriendcount" broadcast.
     */
    protected void loadUserInfo() {
        if (null != NewMaterialApplication.getInstance().getUserInfo()) {
            HashMap <String, Object> param = new HashMap <>();
            param.put("action", "get_user_info");
            param.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            param.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

            RequestJavaBean request = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken <BaseResult <UserInfo>>() {
            }.getType());
            // The parameters are attached through addEncryptMap rather than as plain form fields.
            request.addEncryptMap(param);
            HttpServer.getInstance().addRequest(this, 0, request, new RequestListener <BaseResult <UserInfo>>() {
                @Override
                public void onSucceed(int what, Response <BaseResult <UserInfo>> response) {
                    BaseResult <UserInfo> result = response.get();
                    if (result.getStatus() == 1) {
                        NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                        // Runs after saveUserInfo so the badge reads the newly saved count.
                        upDateNewCount();
                    }
                }

                @Override
                public void onFailed(int what, Response <BaseResult <UserInfo>> response) {

                }
            }, true, false);
        }
    }


    /**
     * Reads the cached user info and does nothing when it is null, leaving the badge as it was.
     * Example: a count of 3 shows the badge with "3"; 0 or below hides it.
     */
    private void upDateNewCount() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (null != userInfo) {
            if (userInfo.getSwitch_apply_count() > 0) {
                tv_newFriendCount.setVisibility(View.VISIBLE);
                // Concatenation with "" turns the int into the text the TextView needs.
                tv_newFriendCount.setText("" + userInfo.getSwitch_apply_count());
            } else {
                tv_newFriendCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The activity-level callbacks stay empty because each request here passes its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Inner (non-static) so onReceive can call the activity's loadContactData and loadUserInfo
     * directly.
     */
    class UpdeReciver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Comparing from the string constant also handles a null action; any other action is
            // ignored.
            if ("updatefriend".equals(intent.getAction())) {
                loadContactData();
            } else if ("updatenewfriendcount".equals(intent.getAction())) {
                loadUserInfo();
            }
        }
    }


}
