/*
 * Shows the members of one contact group in a five-column grid, 100 per page, with a keyword
 * search and more pages loaded as the user scrolls. initView reads the group bean and wires the
 * search box and the endless-scroll listener. initData builds the shared request map mParams.
 * Search, scrolling and a returning child page all go through loadMemberList, with mCurrentIndex
 * as the page number. Page 1 replaces the adapter contents and later pages append to it, and each
 * successful load puts placeholder member entries back at the tail.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.GroupMemberManagerNewAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.GroupMemberContainer;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupMemberMoreActivity extends WeiboBaseActivity {
    private GroupMemberManagerNewAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private RecyclerView recyclerView;
    private HashMap<String,Object> mParams;
    /**
     * Page number sent as pageindex. Every change is copied into mParams, and a failed load of a
     * later page steps it back by one.
     */
    private int mCurrentIndex = 1;
    /**
     * Group bean from the keyBean extra. Its id selects the group, and its admin and owner flags
     * decide whether the delete placeholder is added.
     */
    private ContactGroupDetailBean detailBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_more);
        // Set once here, so a caller that started this screen for a result receives RESULT_OK
        // however the screen is closed.
        setResult(RESULT_OK);
    }

    @Override
    protected void initView() {
        detailBean = (ContactGroupDetailBean) getIntent().getSerializableExtra("keyBean");
        setTitleText("通讯录成员");
        final EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down of Enter starts a search. The key-up and all other keys return
                // false, so the EditText handles them as usual.
                if (i==KeyEvent.KEYCODE_ENTER&&keyEvent.getAction()==KeyEvent.ACTION_DOWN){
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // A search resets to page 1 so the success handler clears the old list. The
                    // keyword stays in mParams and is sent with every later page too. This relies
                    // on initData having already created mParams.
                    mCurrentIndex = 1;
                    mParams.put("pageindex",mCurrentIndex);
                    mParams.put("keyword", et_search.getText().toString());
                    loadMemberList();
                    return true;
                }else{
                    return false;
                }
            }
        });
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5,GridLayoutManager.VERTICAL,false));
        mAdapter = new GroupMemberManagerNewAdapter(this);
        mAdapter.setGroupId(detailBean.getId());
        // mAdapter is wrapped so the loading footer can be attached. For that reason, changes are
        // notified on the wrapper rather than on mAdapter.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this,mAdapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(),true,true,new EndlessRecyclerOnScrollListener(this){
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The page is advanced before the request and onFailed undoes it. If page 3 fails,
                // mCurrentIndex goes back to 2 and the next scroll asks for page 3 again.
                mCurrentIndex++;
                mParams.put("pageindex",mCurrentIndex);
                loadMemberList();
            }
        }));
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // This page size of 100 is the same number onSucceed compares against to decide whether
        // more pages exist.
        mParams.put("pagesize",100);
        mParams.put("pageindex",mCurrentIndex);
        mParams.put("group_id",detailBean.getId());
        mParams.put("is_admin",0);
        loadMemberList();
    }

    @Override
    protected void onClickEvent(View v) {

    }



    /**
     * Builds a new request from the current mParams on every call, so callers must set pageindex
     * and any keyword before calling.
     */
    private void loadMemberList(){
        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_MEMBER, RequestMethod.POST, new TypeToken<BaseResult<GroupMemberContainer>>() {
        }.getType());
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<GroupMemberContainer>>() {

            @Override
            public void onFailed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                // Page 1 is never rolled back. Only later pages return to the last page that
                // loaded.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex",mCurrentIndex);
                }
                showToast("加载失败");
            }

            @Override
            public void onSucceed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                BaseResult<GroupMemberContainer> body = response.get();
                // A status other than 1 changes nothing, neither the list nor mCurrentIndex.
                if (body.getStatus() == 1) {

                    ArrayList<GroupMemberBean> datas = body.getDs().getDs();
                    if (mCurrentIndex==1){
                        mAdapter.clear();
                    }
                    // Drop the add/delete placeholder items left from the previous page
                    for (int i=0;mAdapter.getDatas()!=null&&i<mAdapter.getDatas().size();i++){
                        // The i-- after each removal keeps the index on the element that moved
                        // into the removed slot, so two neighbouring placeholders are both
                        // dropped.
                        if ("添加成员".equals(mAdapter.getDatas().get(i).getMember_id())||
                                "删除成员".equals(mAdapter.getDatas().get(i).getMember_id())){
                            mAdapter.getDatas().remove(i);
                            i--;
                        }
                    }
                    // The placeholders are appended to the new server list, so after addData they
                    // sit after every member. The delete entry is added only for a group admin or
                    // owner.
                    GroupMemberBean addMember = new GroupMemberBean();
                    addMember.setMember_id("添加成员");
                    datas.add(addMember);
                    if (detailBean.getIs_admin()==1||detailBean.getIs_owner()==1){
                        GroupMemberBean deleteMember = new GroupMemberBean();
                        deleteMember.setMember_id("删除成员");
                        datas.add(deleteMember);
                    }
                    mAdapter.addData(datas);
                    headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // The count includes the placeholders. For a non-admin, 99 members plus the
                    // add entry make 100, so the footer shows Loading and another page is tried.
                    // 98 members make 99, so the footer shows TheEnd.
                    if (datas.size()<100){
                        RecyclerViewStateUtils.setFooterViewState(GroupMemberMoreActivity.this,recyclerView, LoadingFooter.State.TheEnd,null);
                    }else {
                        RecyclerViewStateUtils.setFooterViewState(GroupMemberMoreActivity.this,recyclerView, LoadingFooter.State.Loading,null);
                    }
                }
            }
        }, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==RESULT_OK){
            // A result with request code 66 and RESULT_OK reloads from page 1 and keeps the
            // current keyword.
            if (requestCode==66){
                mCurrentIndex = 1;
                mParams.put("pageindex",mCurrentIndex);
                loadMemberList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
