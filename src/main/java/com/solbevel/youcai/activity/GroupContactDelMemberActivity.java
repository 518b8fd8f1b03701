/*
 * Lets the user tick members of a group and remove them from it. The group id from the intent
 * extra "keygroupid" goes into a shared parameter map, mParams. The first load, the search box and
 * the endless-scroll listener all change that map and then call loadMemberList, so its page index
 * and keyword decide what each request fetches. Results fill a ContactSelectAdapter, and tapping a
 * row flips that member's checked flag. The right-hand "完成" button collects the checked members,
 * joins their ids and posts them to the removal endpoint, then closes with RESULT_OK when the
 * server answers with status 1.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ContactSelectAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.GroupMemberContainer;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.OnRecyclerViewItemClickListener;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 删除群成员
 */
public class GroupContactDelMemberActivity extends WeiboBaseActivity {
    private RecyclerView recyclerView;
    private ContactSelectAdapter contactMemberAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * 1-based page number. While it is 1, the next successful response replaces the list instead
     * of appending to it.
     */
    private int currentPageIndex = 1;
    /**
     * Request parameters kept between calls, so group id, page size and keyword carry over while
     * paging. It is created in initData.
     */
    private HashMap<String, Object> mParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_contact_delmember);
    }

    @Override
    protected void initView() {
        setTitleText("删除成员");
        setRightButtonText("完成");

        EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME send action or an Enter key event starts a search. The event is
                // null for plain IME actions, hence the null check.
                if (actionId ==  EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = v.getText().toString();
                    // Going back to page 1 makes onSucceed clear the adapter, so search results
                    // replace the list. The keyword stays in mParams for later pages.
                    currentPageIndex = 1;
                    mParams.put("pageindex", currentPageIndex);
                    mParams.put("keyword", keyword);
                    loadMemberList();
                    return true;
                }
                return false;
            }
        });
        initRecyclerView();
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex",currentPageIndex);
        // Page size 40 has to match the 40 threshold in onSucceed that decides whether another
        // page exists.
        mParams.put("pagesize",40);
        mParams.put("group_id",getIntent().getStringExtra("keygroupid"));
        mParams.put("is_admin",0);

        loadMemberList();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        contactMemberAdapter = new ContactSelectAdapter(this);
        contactMemberAdapter.setOnRecyclerViewListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggles the checked flag of the item at this position in the adapter's data
                // list, then redraws the list so its checkbox shows the new state.
                if (contactMemberAdapter.getDatas().get(position).isChecked()) {
                    contactMemberAdapter.getDatas().get(position).setChecked(false);
                } else {
                    contactMemberAdapter.getDatas().get(position).setChecked(true);
                }
                contactMemberAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        // The wrapper is the adapter actually set on the RecyclerView, which is why onSucceed
        // notifies it after adding data.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(contactMemberAdapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(this) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The page counter is advanced before the request and rolled back on failure, so a
                // page that fails to load is requested again on the next scroll.
                currentPageIndex++;
                mParams.put("pageindex",currentPageIndex);
                loadMemberList();
            }
        }));
    }
    private void loadMemberList() {
        // The response is parsed as BaseResult<GroupMemberContainer>, and the member list sits one
        // level deeper at result.getDs().getDs().
        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_MEMBER, RequestMethod.POST, new TypeToken<BaseResult<GroupMemberContainer>>() {
        }.getType());
        // Whatever mParams holds at call time, including the current page index and keyword, goes
        // into this request.
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<GroupMemberContainer>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                BaseResult<GroupMemberContainer> result = response.get();
                if (result.getStatus() == 1) {
                    GroupMemberContainer container = result.getDs();
                    // A missing container or list counts as an empty page. Page 1 then still
                    // clears the list, and the footer shows the end state.
                    ArrayList<GroupMemberBean> list = container != null ? container.getDs() : null;
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (currentPageIndex == 1) {
                        contactMemberAdapter.clear();
                    }
                    contactMemberAdapter.addData(list);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // Fewer than 40 rows marks the last page and the footer becomes TheEnd.
                    // Exactly 40 leaves it at Loading, so another scroll asks for the next page.
                    // For example, with 40 members, page 1 returns 40 (Loading) and page 2 returns
                    // 0 (TheEnd).
                    if (list.size() < 40) {
                        RecyclerViewStateUtils.setFooterViewState(GroupContactDelMemberActivity.this, recyclerView, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(GroupContactDelMemberActivity.this, recyclerView, LoadingFooter.State.Loading, null);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                // Only pages after the first are stepped back, so the counter never goes below 1.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
            }
        }, true, false);
    }
    @Override
    protected void onClickEvent(View view) {
        int id = view.getId();
        // nav_right_text is the "完成" title-bar button set up in initView.
        if (id == R.id.nav_right_text) {
            //提交选择的联系人
            ArrayList<GroupMemberBean> alreadySelectGroupMembers = new ArrayList<>();
            // Only members already loaded into the adapter can be checked, so only those are
            // collected.
            for (GroupMemberBean contactGroupBean : contactMemberAdapter.getDatas()) {
                if (contactGroupBean.isChecked()) {
                    alreadySelectGroupMembers.add(contactGroupBean);
                }
            }
            // With nothing checked, a toast is shown and no request is sent.
            if (alreadySelectGroupMembers.size() == 0) {
                showToast("请选择群成员");
                return;
            }
            Logger.i(new Gson().toJson(alreadySelectGroupMembers));
            //存在联系人
            removeGroupMember(alreadySelectGroupMembers);
        }
    }

    /**
     * 踢群成员
     */
    private void removeGroupMember(ArrayList<GroupMemberBean> alreadySelectGroupMembers) {
        // Builds a comma-separated id list. For ids 5, 9 and 12 the loop yields "5,9,12," and the
        // trim below gives "5,9,12".
        String toStr = "";
        for (GroupMemberBean contactGroupBean : alreadySelectGroupMembers) {
            //群成员的id
            toStr+=contactGroupBean.getId()+",";
        }
        if(toStr.length()>0&&toStr.endsWith(",")){
            toStr = toStr.substring(0,toStr.length()-1);
        }
        //踢人接口
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(UrlConstants.REMOVE_FRIENDS_FROMGROUP, RequestMethod.POST, BaseResult.class);
        // This request carries only the joined member ids; mParams, including group_id, is not
        // sent.
        HashMap<String, Object> sMap = new HashMap<>();
        sMap.put("ids", toStr);
        bean.addEncryptMap(sMap);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if(result.getStatus()==1){
                    // RESULT_OK tells the launching screen that members were removed. Any status
                    // other than 1 leaves this screen open.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);
    }
    @Override
    protected void bindEvent() {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
