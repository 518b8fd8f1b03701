/*
 * Lists MaterialTecher entries page by page in a pull-to-refresh list that loads more at the end,
 * and opens the detail screen for a tapped entry. The mParams map is shared by the refresh
 * listener, the load-more listener and loadData. Each listener sets pageindex from mCurrentIndex,
 * then calls loadData, which posts the map encrypted. On success, page 1 clears the adapter,
 * results are appended, and the list's has-more flag is set. A failure rolls the page counter
 * back. The toolbar buttons share the list or open the search screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MaterialTecherAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MaterialTecher;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 材料名师专题
 *
 */
public class MaterialTecherActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Sent as the type extra when this screen opens CommonSearchActivity.
     */
    public static final int MATERIALS_TECHER = 160722001;

    private MaterialTecherAdapter mAdapter;
    private PullToRefreshAutoLoadListView mListView;
    private HashMap<String, Object> mParams;

    /**
     * A 1-based page number. It is raised before a load-more request and lowered again if that
     * request fails, so it stays on the last page that did not fail.
     */
    private int mCurrentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_techer);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("材料名师专题");
        setRightButtonleftVisibility(true);
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        mAdapter = new MaterialTecherAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull to refresh restarts at page 1, so the success handler clears the adapter
                // before adding rows.
                mCurrentIndex = 1;
                // mParams is created in initData and must exist before any refresh or load-more
                // runs.
                mParams.put("pageindex", "" + mCurrentIndex);
                loadData();
            }
        });

        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Example: after page 2 has loaded, this asks for page 3. If that fails, the
                // callbacks set mCurrentIndex back to 2, so the next load-more asks for page 3
                // again.
                mCurrentIndex++;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadData();
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The first request asks for page 1 with pageSize 40. Later loads change only pageindex.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentIndex);
        mParams.put("pageSize", 40);
        loadData();
    }

    @Override
    protected void bindEvent() {

    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<MaterialTecher>>> request = new RequestJavaBean<BaseResult<ArrayList<MaterialTecher>>>(UrlConstants.MATERIAL_TECHER, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MaterialTecher>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<MaterialTecher>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MaterialTecher>>> response) {
                // The refresh indicator is stopped before the status check, so it stops whether or
                // not the server reports success.
                mListView.onRefreshComplete();
                BaseResult<ArrayList<MaterialTecher>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<MaterialTecher> datas = baseResult.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // Page 1 replaces the list, and later pages are appended to it.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(datas);
                    // A page with fewer than 12 items is taken as the last and turns load-more
                    // off. For example, 5 items stop paging, while 12 or more keep it on.
                    if (datas.size() < 12) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MaterialTecher>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
            }
        }, true, false);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> mParams = new HashMap<String, Object>();
                mParams.put("channel", "材料名师");
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, mParams);
                break;
            case R.id.nav_right_button_left:
                Intent intent = new Intent(this, CommonSearchActivity.class);
                intent.putExtra("type", MATERIALS_TECHER);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the parent's adapter, not from mAdapter, so positions stay aligned
        // if the list wraps the adapter with header rows. A null item, such as a header position
        // gives, is ignored.
        MaterialTecher mt = (MaterialTecher) parent.getAdapter().getItem(position);
        if (mt == null) return;
        Intent intent = new Intent(this, MaterialTecherDetailActivity.class);
        // MaterialTecherDetailActivity reads this value with getStringExtra under the same key.
        intent.putExtra("id", mt.getId());
        startActivity(intent);
    }
}
