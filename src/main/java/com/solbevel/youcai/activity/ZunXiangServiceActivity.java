/*
 * Shows a pull-to-refresh list of ad entries for placement "98". Both initData and every pull-down
 * call initGuangGao, which posts an encrypted request to the ad endpoint and, on success, replaces
 * the adapter's contents with the returned HomeBanner list. Tapping a row passes that banner to
 * AppUtils.doPageJump. The request callbacks dereference smartRefresh and zunXiangServiceAdapter,
 * so initView must have set both before any request is sent.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ZunXiangServiceAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 尊享服务
 */
public class ZunXiangServiceActivity extends BaseActivity {

    /**
     * Wraps the single ZunXiangServiceAdapter; it is built here with the consistent-item-type flag
     * set to false, while ZunxiangListActivity passes true.
     */
    private DelegateAdapter delegateAdapter;
    private SmartRefreshLayout smartRefresh;
    private ZunXiangServiceAdapter zunXiangServiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_university);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("尊享服务");
        smartRefresh = findViewById(R.id.smartRefresh);
        // A pull-down re-runs the same request that initData sends, so a refresh reloads the whole
        // list rather than fetching a next page.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initGuangGao();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        // The result of converting 10dp to pixels is used twice: as the gap between rows and as
        // the margin on all four sides of the list block.
        int margin = ScreenUtils.dpToPxInt(mContext, 10);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(margin);
        linearLayoutHelper.setMargin(margin, margin, margin, margin);
        zunXiangServiceAdapter = new ZunXiangServiceAdapter(mContext, 1, linearLayoutHelper);
        zunXiangServiceAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<HomeBanner>() {
            @Override
            public void onItemClick(View view, HomeBanner data) {
                AppUtils.doPageJump(mContext, data);
            }
        });
        delegateAdapter.addAdapter(zunXiangServiceAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        initGuangGao();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    private void initGuangGao() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response parses
        // into a BaseResult holding a HomeBanner list; a plain class literal would lose the
        // element type.
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        // The placement goes as the string "98" here, while ZunxiangListActivity sends the same
        // placement as an Integer.
        map.put("place", "98");
        requestJavaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                // Stopping the spinner comes first so the pull ends even when the status is not 1
                // or the list is empty.
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> homeBanners = baseResult.getDs();
                    // A null or empty list leaves the previously shown items in place instead of
                    // clearing them.
                    if (homeBanners != null && homeBanners.size() > 0) {
                        zunXiangServiceAdapter.changeData(homeBanners);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                // A failure only stops the spinner, so the list keeps whatever it showed before
                // the pull.
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }
}
