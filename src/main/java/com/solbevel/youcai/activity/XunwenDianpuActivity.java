/*
 * Lists DianpuXundanBean records from GET_DIANPU_XUNDAN, 40 per page, with pull-to-refresh and
 * load-more, and lets the user record a follow-up against a row. The gesture listeners update
 * mCurrentPageindex and the shared mParams map, then call loadData. Its callbacks clear or append
 * adapter rows, and they roll the counter back on failure only if no newer gesture has moved it
 * since. The follow-up dialog is built once and reused: opening it stores the tapped row in
 * currentBean, which the submit button reads later, and a successful submission dismisses the
 * dialog and reloads from page 1. Tapping a row itself opens DianpuXundanDetailActivity with the
 * row's id under the key keyId.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.DianpuXundanAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DianpuXundanBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class XunwenDianpuActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page counter. It is compared with each request's own page number so that a late
     * reply does not undo a newer change.
     */
    private int mCurrentPageindex = 1;
    private DianpuXundanAdapter mAdapter;
    /**
     * Request body shared by every list request; it is null until initData creates it, so the
     * gesture listeners depend on initData having run.
     */
    private HashMap<String, Object> mParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunwen_dianpu);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("店铺询单");
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so onSucceed clears the old rows instead of
                // appending to them.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request is sent; loadData's callbacks step it
                // back if this page fails.
                mCurrentPageindex ++;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager vlayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(vlayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(vlayoutManager, true);
        mAdapter = new DianpuXundanAdapter(mContext);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<DianpuXundanBean>() {
            @Override
            public void onChildViewClick(View childView, DianpuXundanBean data) {
                if (childView.getId() == R.id.callLl) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + data.getMobile()));
                    startActivity(intent);
                } else if (childView.getId() == R.id.genjinJiluLl) {
                    // The follow-up area opens the record dialog for this row instead of dialing.
                    showGenjinJiluDialog(data);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<DianpuXundanBean>() {
            @Override
            public void onItemClick(View itemView, DianpuXundanBean data) {
                startActivity(new Intent(mContext, DianpuXundanDetailActivity.class).putExtra("keyId", data.getId()));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Must match the 40 that loadData compares page sizes against to decide whether more pages
        // exist.
        mParams.put("pagesize", 40);
        loadData();
    }

    /**
     * Created lazily on first use and then reused, so its width and submit listener are set up
     * only once.
     */
    private Dialog genJinJiluDialog;
    /**
     * The row the dialog is currently editing. It is replaced each time the dialog opens, so the
     * single submit listener always posts for the most recently tapped row.
     */
    private DianpuXundanBean currentBean;
    private void showGenjinJiluDialog(DianpuXundanBean data) {
        currentBean = data;
        if (genJinJiluDialog == null) {
            genJinJiluDialog = new Dialog(mContext, R.style.CustomDialog);
            genJinJiluDialog.setContentView(R.layout.dialog_genjinjilu);
            WindowManager.LayoutParams lp = genJinJiluDialog.getWindow().getAttributes();
            // The dialog is 80% of the screen width, for example 864 px on a screen 1080 px wide.
            double width = ScreenUtils.getScreenWidth(mContext) * 0.8f;
            lp.width = (int) width;
            genJinJiluDialog.getWindow().setAttributes(lp);
            genJinJiluDialog.findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioGroup statusRG = genJinJiluDialog.findViewById(R.id.statusRG);
                    // showGenjinJiluDialog checks a button before showing the dialog, and a
                    // RadioGroup cannot be unchecked by tapping, so a checked id exists here.
                    int checkRB = statusRG.getCheckedRadioButtonId();
                    RadioButton infoRB = genJinJiluDialog.findViewById(checkRB);
                    // Each radio button carries its status code as a String tag, which is parsed
                    // to an int before it is sent.
                    String status = (String) infoRB.getTag();
                    EditText editText = genJinJiluDialog.findViewById(R.id.contentEt);
                    String content = editText.getText().toString();
                    sumbmitGenjinJilu(Integer.parseInt(status), content);
                }
            });
        }
        // This runs on every opening, not just the first, so the preselected button matches the
        // current row rather than the previous one.
        RadioGroup hasFellowUpRG = genJinJiluDialog.findViewById(R.id.statusRG);
        //0尚未跟进 1已经跟进
        int status = data.getStatus();
        int checkId = R.id.hasFankuiRb;
        // Status 0 preselects noFankuiRb; any other value, not only 1, preselects hasFankuiRb.
        if (status == 0) {
            checkId = R.id.noFankuiRb;
        }
        hasFellowUpRG.check(checkId);
        genJinJiluDialog.show();
    }

    private void sumbmitGenjinJilu(int status, String content) {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.ADD_JILU_XUNDAN, RequestMethod.POST, BaseResult.class);
        // The target row comes from currentBean, which was set when the dialog was last opened.
        requestJavaBean.addEncryptMap("inquiry_id", currentBean.getId());
        requestJavaBean.addEncryptMap("content", content);
        requestJavaBean.addEncryptMap("status", status);
        requestJavaBean.commitEncryptMap();
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // On success the list is fetched again from page 1 so the changed row shows its
                // new state. Otherwise the server message is shown and the dialog stays open for
                // another try.
                if (result.getStatus() == 1) {
                    genJinJiluDialog.dismiss();
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    loadData();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void loadData() {
        // The page this request was sent for, captured so the callbacks can tell whether the
        // counter has moved since.
        final int requestPage = mCurrentPageindex;
        RequestJavaBean<BaseResult<ArrayList<DianpuXundanBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_DIANPU_XUNDAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DianpuXundanBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<DianpuXundanBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DianpuXundanBean>>> response) {
                BaseResult<ArrayList<DianpuXundanBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // A status-1 response without a list is taken as an empty page.
                    ArrayList<DianpuXundanBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the rows and later pages append to them.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Example: 40 rows means another page may exist, so load-more stays on; 12
                    // rows marks the end, so load-more is turned off.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (requestPage > 1 && mCurrentPageindex == requestPage) {
                    mCurrentPageindex--;
                }
                // Both indicators are stopped because the reply may be answering either a refresh
                // or a load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DianpuXundanBean>>> response) {
                // Same rollback rule for transport failures; the next onLoadmore writes the
                // restored counter back into mParams.
                if (requestPage > 1 && mCurrentPageindex == requestPage) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }
}
