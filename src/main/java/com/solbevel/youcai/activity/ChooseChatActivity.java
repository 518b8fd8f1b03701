/*
 * Shows the user's contacts in a list with sticky section headers, a letter side bar and a search
 * box. initData reads keyType, category and shareType from the intent and posts keyType to fetch
 * the list. On status 1 the reply is kept as mList, and a sorted copy, changeList, fills the
 * adapter. A search rebuilds changeList from mList by title and refills the adapter, while the
 * side bar scrolls to the first row of the touched letter. A tap sends the row back to the caller
 * only when shareType and category are both 0.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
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
import com.solbevel.youcai.adapter.ChatDataAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.MemberMultiBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ChooseChatActivity extends WeiboBaseActivity {

    /**
     * Sent as "type" when contacts are loaded; it is 0 when the intent has no keyType.
     */
    private int mType;
    /**
     * category and shareType together decide what a tap does in onItemClick; both are 0 when the
     * intent lacks them.
     */
    private int mCategory;
    private int mShareType;

    private RecyclerView recyclerView;
    private ChatDataAdapter mAdapter;
    /**
     * mList holds the server list as received, and changeList holds the sorted, filtered rows
     * shown on screen. Both stay null until the first successful load.
     */
    private ArrayList<MemberMultiBean> mList, changeList;
    private SideBar sideBar;
    private LinearLayoutManager mLayoutManager;
    private TextView anno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_chat);
    }

    @Override
    protected void initView() {
        setTitleText("选择");
        //搜索
        initSearch();
        //数据
        initRecyclerView();
        //索引列
        initSideBar();
    }

    @Override
    protected void initData() {
        // Missing extras all default to 0, which loads type 0 and makes a tap return the row.
        mType = getIntent().getIntExtra("keyType", 0);
        mCategory = getIntent().getIntExtra("category", 0);
        mShareType = getIntent().getIntExtra("shareType", 0);

        loadContactData();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        mAdapter = new ChatDataAdapter(this);
        mAdapter.setOnRecyclerViewListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With shareType 0 and category 0, the tapped bean goes back to the caller as
                // "keyBean" with RESULT_OK. The cast to Serializable means MemberMultiBean must
                // implement it, or the cast throws.
                if (mShareType == 0) {
                    if (mCategory == 0) {
                        setResult(RESULT_OK, new Intent().putExtra("keyBean", (Serializable) mAdapter.getDatas().get(position)));
                        finish();
                    } else if (mCategory == 1) {
                        HomeBanner tempBean = (HomeBanner) getIntent().getSerializableExtra("keyBean");
                        final MemberMultiBean bean = mAdapter.getDatas().get(position);
                    }
                } else if (mShareType == 1) {
                    if (mCategory == 1) {
                        HomeBanner tempBean = (HomeBanner) getIntent().getSerializableExtra("keyBean");
                        final MemberMultiBean bean = mAdapter.getDatas().get(position);
                    }
                } else if (mShareType == 2) {
                    if (mCategory == 1) {
                        HomeBanner tempBean = (HomeBanner) getIntent().getSerializableExtra("keyBean");
                        final MemberMultiBean bean = mAdapter.getDatas().get(position);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new StickyRecyclerHeaderViewDecoration(mAdapter));
        recyclerView.setAdapter(mAdapter);
    }

    private void initSearch() {
        final EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down hides the keyboard and filters with the current text.
                // Returning false lets the key event still reach the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    filterData(et_search.getText().toString());
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While typing, only an emptied box triggers a filter, and that restores the whole
                // list; any other text waits for Enter.
                if (StringUtil.isEmpty(s.toString())) {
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
    }

    /**
     * filterData needs mList and changeList, which are set only after loadContactData succeeds;
     * before that, searching does nothing.
     */
    private void filterData(String filterStr) {
        if (mList == null || changeList == null) {
            return;
        }
        changeList.clear();
        if (TextUtils.isEmpty(filterStr)) {
            changeList.addAll(mList);
        } else {
            // A row matches when its title contains the text, and the match is case-sensitive:
            // "an" keeps "Zhang" but not "AN". Rows with a null title never match.
            for (MemberMultiBean s : mList) {
                String item = s.getTitle();
                if (item != null && item.contains(filterStr)) {
                    changeList.add(s);
                }
            }
        }
        // The filtered results are sorted again, so they keep the sorted order from the first load.
        Collections.sort(changeList);
        // Clearing first keeps rows from piling up across searches.
        mAdapter.clear();
        mAdapter.addData(changeList);
    }

    private void initSideBar() {
        sideBar = (SideBar) findViewById(R.id.sideBar);
        anno = (TextView) findViewById(R.id.anno);
        anno.setVisibility(View.GONE);
        sideBar.setTextView(anno);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A position of -1 means
                // no section for that letter, so the list stays put; otherwise offset 0 puts that
                // row at the top.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    private void loadContactData() {
        // The TypeToken keeps the full generic type, so the reply parses into a BaseResult holding
        // a list of MemberMultiBean.
        RequestJavaBean<BaseResult<ArrayList<MemberMultiBean>>> beanRequest = new RequestJavaBean(UrlConstants.GET_MY_FRIEND_OR_GORUP, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MemberMultiBean>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap();
        params.put("type", mType);
        beanRequest.addEncryptMap(params);
        // Request code 0 with its own anonymous listener, so the activity-level onSucceed below is
        // not used for this reply.
        HttpServer.getInstance().addRequest(this, 0, beanRequest, new RequestListener<BaseResult<ArrayList<MemberMultiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MemberMultiBean>>> response) {
                BaseResult<ArrayList<MemberMultiBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // changeList is a separate copy, so sorting and filtering it never reorder
                    // mList. Collections.sort requires MemberMultiBean to be Comparable, and its
                    // compareTo sets the display order.
                    mList = result.getDs();
                    changeList = new ArrayList<>();
                    changeList.addAll(mList);
                    Collections.sort(changeList);
                    mAdapter.clear();
                    mAdapter.addData(changeList);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MemberMultiBean>>> response) {
            }
        }, true, false);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
