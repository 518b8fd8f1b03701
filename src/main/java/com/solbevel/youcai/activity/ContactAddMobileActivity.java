/*
 * Reads the phone's contacts, uploads them, then shows the server's matching members in an a-z
 * list with sticky headers, a letter side bar and a search box. Each onResume checks
 * READ_CONTACTS; when it is granted, getLocalContact fills contactList from the contacts provider
 * and calls upLoadContact. That posts the list as JSON and then calls loadContactData, which keeps
 * the result in mList and a sorted copy in changeList for the adapter. Typing rebuilds changeList
 * from mList, and touching a letter scrolls to its section; without permission an empty view with
 * a request button is shown instead.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.ContactAddMobileFriendAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.MobileContactBean;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.view.SideBar;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.StickyRecyclerHeaderViewDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ContactAddMobileActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mobile);
        // Analytics event recorded once per creation of this screen.
        StatService.trackCustomKVEvent(mContext,EventId.EVENT_SHOUJIHAOYOUZHUCE,null);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("添加手机联系人");
        // initRecyclerView sets mAdapter and mLayoutManager, which the side bar's listener uses
        // whenever a letter is touched.
        initRecyclerView();
        initSideBar();
    }

    private RecyclerView recyclerView;
    private ContactAddMobileFriendAdapter mAdapter;

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        mAdapter = new ContactAddMobileFriendAdapter(this);
        // The search box is wired before the list is set up; its listeners only run on user input,
        // by which time mAdapter exists.
        initHeaderView();

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL,1,R.drawable.divider_gray_10));
        // The sticky header decoration takes the adapter itself, so its headers follow the same
        // rows the adapter shows after filtering.
        recyclerView.addItemDecoration(new StickyRecyclerHeaderViewDecoration(mAdapter));
        recyclerView.setAdapter(mAdapter);
    }

    private void initHeaderView() {
        final EditText et_search = (EditText) findViewById(R.id.et_search);

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //进行搜索操作
                    filterData(et_search.getText().toString());
                }
                // Returning false leaves the Enter key to its default handling after the search
                // has run.
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filters on every text change, so the Enter handler only repeats the current
                // filter after hiding the keyboard.
                filterData(et_search.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private LinearLayoutManager mLayoutManager;
    /**
     * Sorted, possibly filtered copy that the adapter shows; null until the first non-empty server
     * result.
     */
    private ArrayList<GroupMemberBean> changeList;
    /**
     * Full server result kept unfiltered so each filter starts again from all members.
     */
    private ArrayList<GroupMemberBean> mList;

    /**
     * Matches a substring of name, local name or mobile, and null fields never match. The result
     * is sorted again, like the first display; an empty filter restores the full mList.
     */
    private void filterData(String filterStr) {
        // 联系人尚未加载时无可过滤
        if (changeList == null || mList == null) {
            return;
        }
        changeList.clear();
        if (TextUtils.isEmpty(filterStr)) {
            changeList.addAll(mList);
        } else {
            // Matching uses String.contains, so it is case-sensitive: the filter "13" keeps a
            // member whose mobile contains "13" even if neither name does.
            for (GroupMemberBean bean : mList) {
                if ((bean.getName() != null && bean.getName().contains(filterStr))
                        || (bean.getLocal_name() != null && bean.getLocal_name().contains(filterStr))
                        || (bean.getMobile() != null && bean.getMobile().contains(filterStr))) {
                    changeList.add(bean);
                }
            }
        }
        // Sorting again keeps the same a-z section order for the sticky headers and the side bar
        // after filtering.
        Collections.sort(changeList);
        mAdapter.clear();
        mAdapter.addData(changeList);
    }

    private SideBar sideBar;
    private TextView anno;
    /**
     * 初始化a-z栏
     */
    private void initSideBar() {
        sideBar = (SideBar) findViewById(R.id.sideBar);
        anno = (TextView) findViewById(R.id.anno);
        anno.setVisibility(View.GONE);
        sideBar.setTextView(anno);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter's first character is looked up as a section; a position of -1
                // leaves the list where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        // The button asks for READ_CONTACTS; on grant it loads the contacts and hides the empty
        // view, the same steps onResume takes.
        findViewById(R.id.requeustQXLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.with(mContext)
                        .rationale("需要权限才能正常使用该功能")
                        .permission(Manifest.permission.READ_CONTACTS)
                        .start(new OnPermissionResult() {
                            @Override
                            public void succeed() {
                                getLocalContact();
                                findViewById(R.id.emptyRl).setVisibility(View.GONE);
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View paramView) {
    }

    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the contacts are read and uploaded again each time this screen
        // comes back to the front.
        boolean hasPermission = AndPermission.hasPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS});
        if (hasPermission){
            getLocalContact();
            findViewById(R.id.emptyRl).setVisibility(View.GONE);
        }else{
            findViewById(R.id.emptyRl).setVisibility(View.VISIBLE);
        }


    }
    //联系人显示名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    //电话号码
    private static final int PHONES_NUMBER_INDEX = 1;

    // 联系人的电话号码的查询字段
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,ContactsContract.CommonDataKinds.Phone.NUMBER};

    /**
     * Reused across resumes, so getLocalContact clears it first; without that, every resume would
     * add each contact again.
     */
    private ArrayList<MobileContactBean> contactList = new ArrayList<>();
    private void getLocalContact(){
        contactList.clear();
        // No selection is given, so every phone row is read and a contact with two numbers yields
        // two entries; the columns are read by the index constants, which follow
        // PHONES_PROJECTION's order (name 0, number 1).
        Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,PHONES_PROJECTION,null,null,null);
        if(phoneCursor != null){
            while(phoneCursor.moveToNext()){
                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空的或者为空字段 跳过当前循环
                if(TextUtils.isEmpty(phoneNumber))
                    continue;
                //得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                //在联系人容器中加入此数据
                contactList.add(new MobileContactBean(contactName,phoneNumber));
            }
            // A null cursor skips the loop, leaving contactList empty, and that empty list is
            // still uploaded.
            phoneCursor.close();
        }

        upLoadContact();
    }

    private void upLoadContact(){
        RequestJavaBean request = new RequestJavaBean(UrlConstants.UPLOAD_CONTACT_DATA, RequestMethod.POST, BaseResult.class);
        HashMap<String,Object> mParams = new HashMap<>();

        // The whole contact list goes as one JSON string under "obj", each MobileContactBean
        // serialised by Gson.
        mParams.put("obj",new Gson().toJson(contactList));

        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int requestCode, Response<BaseResult> response) {
                BaseResult result = response.get();
                // A response with a status other than 1 loads nothing, while a failed request
                // still loads, so the list appears after a failed upload but not after a rejected
                // one.
                if (result.getStatus() == 1){
                    loadContactData();
                }
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult> response) {
                loadContactData();
            }
        }, true, true);
    }

    private void loadContactData(){
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_MOBILE_CONTACT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {}.getType());
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int requestCode, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> result = response.get();
                if (result.getStatus() == 1){
                    mList = result.getDs();
                    // A null or empty result leaves the adapter and changeList as they were, so an
                    // earlier list stays on screen.
                    if (mList != null&&mList.size()>0){
                        changeList = new ArrayList<GroupMemberBean>();
                        // A fresh changeList is built each time, so filterData always starts from
                        // the latest mList.
                        changeList.addAll(mList);
                        // 根据a-z进行排序
                        Collections.sort(changeList);
                        mAdapter.clear();
                        mAdapter.addData(changeList);
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {

            }
        }, true, true);
    }

}
