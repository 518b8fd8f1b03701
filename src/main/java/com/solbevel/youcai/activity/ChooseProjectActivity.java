/*
 * Lists the projects that can be attached to a meeting and sends the checked ones to the server.
 * The meeting id arrives as the "keyId" extra and is used three times: in the list request, in the
 * bind request and when opening the publish screen from publishTv. loadProject runs once from
 * initData and again on each pull-to-refresh, and each run replaces the adapter's rows. Whether
 * the call succeeds or fails, each run also ends both the refresh indicator and the bottom-load
 * indicator. comfirmTv collects the checked ids from the adapter and posts them together with the
 * meeting id.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ProjectSelectAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseProjectActivity extends BaseActivity {

    private PullToRefreshAutoLoadListView mListView;
    private ProjectSelectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_project);
    }

    @Override
    protected void initView() {
        setTitleText("选择项目");

        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.project_listview);
        mAdapter = new ProjectSelectAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadProject();
            }
        });
        // The list is told there is nothing more to load; loadProject sends no page parameter and
        // fetches the whole list at once.
        mListView.setHasMore(false);
    }

    @Override
    protected void initData() {
        loadProject();
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.publishTv).setOnClickListener(this);
        findViewById(R.id.comfirmTv).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.comfirmTv:
                bindProjectToMeeting();
                break;
            case R.id.publishTv:
                // Opens the publish screen in the ITEM_PROJECT mode and passes the meeting "keyId"
                // on.
                startActivity(new Intent(ChooseProjectActivity.this, FabuActivity.class).putExtra("item", ValueConstants.ITEM_PROJECT).putExtra("keyId", getIntent().getStringExtra("keyId")));
                break;
        }
    }

    private void bindProjectToMeeting() {
        // The adapter returns the checked ids as one string. An empty string means nothing is
        // checked, and nothing is sent.
        String ids = mAdapter.getCheckedProjectIds();
        if (StringUtil.isEmpty(ids)) {
            showToast("请选择项目");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        params.put("activity_id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult> beanRequest = new RequestJavaBean<>(UrlConstants.BIND_PROJECT_TO_MEETING, RequestMethod.POST, BaseResult.class);
        beanRequest.addEncryptMap(params);
        // On status 1 the server message is shown and the screen stays open; other statuses and
        // failures show nothing.
        HttpServer.getInstance().addRequest(this, 0, beanRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void loadProject() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", getIntent().getStringExtra("keyId"));
        // getUserToken() must return a token here, because its getters are called on it directly.
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<ArrayList<Project>>> beanRequest = new RequestJavaBean<>(UrlConstants.PROJECT_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Project>>>() {
        }.getType());
        beanRequest.addEncryptMap(params);
        // Request code 0 with its own listener, so the activity-level onSucceed below plays no
        // part.
        HttpServer.getInstance().addRequest(this, 0, beanRequest, new RequestListener<BaseResult<ArrayList<Project>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                BaseResult<ArrayList<Project>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<Project> projects = baseResult.getDs();
                    // Each reply replaces the rows, so an empty or null list clears them.
                    mAdapter.clear();
                    mAdapter.addData(projects);
                }
                // Both indicators are ended after every reply, even one whose status is not 1, so
                // the spinner never stays up.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
