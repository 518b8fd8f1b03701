package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.MingpianAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MingpianBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ToastUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paged list of business-card entries; keyType chooses which list the server returns and how items
 * are drawn.
 */
public class MingpianFragment extends BaseFragment {
    private SmartRefreshLayout smartRefresh;
    private MingpianAdapter mingpianAdapter;
    /**
     * 1-based page number; it must match the "pageindex" in mParams before each loadDatas call.
     */
    private int mCurrentPageindex = 1;
    private HashMap<String, Object> mParams;
    /**
     * Set from arguments: 0 uses switch_status 2, 1 uses list_type 2 with UI type 100, 2 uses
     * switch_status 1.
     */
    int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mingpian, container, false);
        return view;
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        int dp15 = ScreenUtils.dpToPxInt(mContext, 15);
        linearLayoutHelper.setMargin(dp15, dp15, dp15, dp15);
        linearLayoutHelper.setDividerHeight(dp15);
        mingpianAdapter = new MingpianAdapter(mContext, linearLayoutHelper);
        mingpianAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<MingpianBean>() {
            @Override
            public void onChildViewClick(View childView, final MingpianBean mingpianBean) {
                // Button meaning comes from the item: left type 1 opens the refuse dialog, 3 opens
                // the detail page; right type 2 accepts the request, 4 dials the stored mobile
                // number. Other types do nothing.
                if (R.id.oneBtnLl == childView.getId()) {
                    int leftBtnType = mingpianBean.getLeftBtnType();
                    if (leftBtnType == 1) {
                        showRefuseDialog(mingpianBean);
                    }else if(leftBtnType == 3){
                        startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","名片详情页")
                                .putExtra("keyId",mingpianBean.getId()));
                    }
                } else if (R.id.twoBtnLl == childView.getId()) {
                    int rightBtnType = mingpianBean.getRightBtnType();
                    if (rightBtnType == 2) {
                        agreeAddFriend(mingpianBean);
                    } else if (rightBtnType == 4) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                        intent.setData(Uri.parse("tel:" +  mingpianBean.getMobile()));
                        startActivity(intent);
                    }
                }
            }
        });
        mingpianAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingpianBean>() {
            @Override
            public void onItemClick(View itemView, MingpianBean mingpianBean) {
                startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","名片详情页").putExtra("keyId",mingpianBean.getId()));
            }
        });
        delegateAdapter.addAdapter(mingpianAdapter);
        recyclerView.setAdapter(delegateAdapter);

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes loadDatas clear the adapter
                // before adding results.
                mCurrentPageindex = 1;
                // mParams is created in initData, so refresh and load-more rely on initData having
                // run first.
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request and rolled back on failure, so
                // a failed load-more asks for that page again on the next attempt.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });

    }

    private void showRefuseDialog(final MingpianBean mingpianBean) {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View broadView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_refuse, null);
        final EditText et_content = (EditText) broadView.findViewById(R.id.et_content);
        TextView tv_confirm = broadView.findViewById(R.id.tv_confirm);
        // The dialog closes before the request; an empty remark is still sent.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String content = et_content.getText().toString();
                refuseAddFriend(mingpianBean, content);
            }
        });

        dialog.setContentView(broadView);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // Dialog is screen width minus 40dp, e.g. 1080px at 3x density gives 1080 - 120 = 960px.
        params.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    private void refuseAddFriend(final MingpianBean mingpianBean, String content) {
        // Refuse and agree share one endpoint; status 0 refuses with a remark, status 1 agrees.
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.SHENGHE_TONGGUO, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mingpianBean.getId());
        map.put("status", 0);
        map.put("remark", content);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // The entry is removed locally only when the server reports status 1;
                    // otherwise the list is left as is.
                    mingpianAdapter.getDatas().remove(mingpianBean);
                    mingpianAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void agreeAddFriend(final MingpianBean mingpianBean) {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.SHENGHE_TONGGUO, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mingpianBean.getId());
        map.put("status", 1);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // The server message is shown whatever the status, so failures are reported too;
                // refusal shows no message.
                ToastUtil.showShort(mContext, result.getMsg());
                if (result.getStatus() == 1) {
                    mingpianAdapter.getDatas().remove(mingpianBean);
                    mingpianAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Page size 40 must match the threshold in loadDatas that decides whether another page
        // exists.
        mParams.put("pagesize", 40);

        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("keyType");
            if (type == 0) {
                mParams.put("switch_status", 2);
            } else if (type == 1) {
                // Needs mingpianAdapter, so initView must run before initData.
                mingpianAdapter.setUIType(100);
                mParams.put("list_type", 2);
            } else if (type == 2) {
                mParams.put("switch_status", 1);
            }
        }

        loadDatas();
    }

    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<MingpianBean>>> request = new RequestJavaBean<>(UrlConstants.GET_MINGPIANQIANG_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MingpianBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<MingpianBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingpianBean>>> response) {
                BaseResult<ArrayList<MingpianBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // Page 1 replaces the list; later pages append.
                    if (mCurrentPageindex == 1) {
                        mingpianAdapter.clear();
                    }
                    mingpianAdapter.addData(result.getDs());
                    // A page shorter than 40 means the end was reached, so load-more is turned
                    // off; a full page turns it back on. A final page of exactly 40 lets one extra
                    // empty request happen.
                    if (result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }

                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingpianBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * keyType selects the list variant read in initData; use this factory so the argument is
     * always present.
     */
    public static Fragment create(int keyType) {
        MingpianFragment mingpianFragment = new MingpianFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", keyType);
        mingpianFragment.setArguments(bundle);
        return mingpianFragment;
    }
}
