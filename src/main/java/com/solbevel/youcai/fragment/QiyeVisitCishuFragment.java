/*
 * Shows a paged list of visit or interaction records, with a follow-up status control on each row.
 * The "keyPosition" argument picks one of eight list endpoints through getUrl, and "keyType" is
 * sent as time_type. Refresh and load-more share mParams and mCurrentPageindex, as in the news
 * list: page 1 replaces rows and toggles the empty view, later pages append and roll back on
 * failure. Tapping a row's tvFollowStatus opens an action sheet. The chosen status is stored in
 * kehuGenjinStatus and posted by reviseKehuGenjinStatus, which then marks the matching rows.
 */
package com.solbevel.youcai.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.QiyeVisitRecordInfoAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.QiyeVisitRecordInfoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeVisitCishuFragment extends BaseFragment {
    private SmartRefreshLayout smartRefresh;
    private QiyeVisitRecordInfoAdapter huokeArticleAdapter;
    /**
     * Time filter taken from the "keyType" argument and sent unchanged as the time_type parameter.
     */
    private int time_type;
    private int position;//决定请求哪个记录列表接口
    private int mCurrentPageindex = 1;
    /**
     * Shared request body for loadDatas. It is built in initData, and pageindex is rewritten
     * before each request.
     */
    private HashMap<String, Object> mParams;
   private MultipleStatusView multipleStatusView;
   /**
    * Carries the status chosen in the action sheet into reviseKehuGenjinStatus; each sheet item
    * sets it just before making that call.
    */
   private int kehuGenjinStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qiye_visit, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        multipleStatusView=(MultipleStatusView)  mView.findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1dp gap, converted to pixels, under every row.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1);
            }
        });
        huokeArticleAdapter = new QiyeVisitRecordInfoAdapter(mContext);
        recyclerView.setAdapter(huokeArticleAdapter);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        huokeArticleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<QiyeVisitRecordInfoBean>() {
            @Override
            public void onChildViewClick(View childView, final QiyeVisitRecordInfoBean bean) {
                // Only the tvFollowStatus child opens the sheet; clicks on other child views are
                // ignored.
                if (childView.getId() == R.id.tvFollowStatus) {
                        // The three sheet items map to statuses 0, 1 and 2 in display order. The
                        // which index is not used.
                        new ActionSheetDialog(mContext)
                                .builder()
                                .addSheetItem("未跟进", ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                kehuGenjinStatus = 0;
                                                reviseKehuGenjinStatus(bean);
                                            }
                                        })
                                .addSheetItem("跟进中", ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                kehuGenjinStatus = 1;
                                                reviseKehuGenjinStatus(bean);
                                            }
                                        })
                                .addSheetItem("已成交", ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                kehuGenjinStatus = 2;
                                                reviseKehuGenjinStatus(bean);
                                            }
                                        }).create().show();
                }
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        // Loading starts from bindEvent through initData: read the arguments, build mParams, then
        // request page 1.
        initData();
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so absent arguments mean position 0 and
            // time_type 0.
            position = arguments.getInt("keyPosition");
            time_type = arguments.getInt("keyType");
        }
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        // pagesize 40 here must match the 40 in onSucceed that turns load-more off.
        mParams.put("time_type",time_type);
        loadDatas();
    }

    /**
     * Maps position 0 to 7 onto a record-list endpoint. Any other value falls back to the position
     * 0 endpoint; for example, position 9 loads the visit-count list.
     */
    private String getUrl(){
        switch (position){
            case 0:
                return UrlConstants.GET_QIYE_VISIT_CISHU_DATA_LIST;
            case 1:
                return UrlConstants.GET_QIYE_ZHUANFA_RECORD_DATA_LIST;
            case 2:
                return UrlConstants.GET_QIYE_DIANZAN_RECORD_DATA_LIST;
            case 3:
                return UrlConstants.GET_QIYE_SHOUCANG_RECORD_DATA_LIST;
            case 4:
                return UrlConstants.GET_QIYE_CHAKAN_PRODUCT_RECORD_DATA_LIST;
            case 5:
                return UrlConstants.GET_MINGPIAN_VISIT_CISHU_DATA_LIST;
            case 6:
                return UrlConstants.GET_MINGPIAN_ZHUANFA_CISHU_DATA_LIST;
            case 7:
                return UrlConstants.GET_MINGPIAN_CALL_PHONE_CISHU_DATA_LIST;
        }
        return UrlConstants.GET_QIYE_VISIT_CISHU_DATA_LIST;
    }
    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<QiyeVisitRecordInfoBean>>> readResultRequestJavaBean = new RequestJavaBean<BaseResult<ArrayList<QiyeVisitRecordInfoBean>>>(getUrl(), RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QiyeVisitRecordInfoBean>>>() {
        }.getType());
        readResultRequestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, readResultRequestJavaBean, new RequestListener<BaseResult<ArrayList<QiyeVisitRecordInfoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<QiyeVisitRecordInfoBean>>> response) {
                BaseResult<ArrayList<QiyeVisitRecordInfoBean>> responseResult = response.get();
                if (responseResult.getStatus() == 1) {
                    // The empty or content state is decided only on page 1, so an empty later page
                    // never hides rows already loaded.
                    if (mCurrentPageindex == 1) {
                        if (responseResult.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        huokeArticleAdapter.clear();
                    }
                    huokeArticleAdapter.addData(responseResult.getDs());
                    // A page shorter than 40 is taken as the last one. For example, 40 rows keep
                    // load-more on and 12 turn it off.
                    if (responseResult.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<QiyeVisitRecordInfoBean>>> response) {
                // Same rollback as a bad status: page 3 failing returns the index to 2, so the
                // next load-more requests page 3 again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 修改跟进状态
     */
    private void reviseKehuGenjinStatus(final QiyeVisitRecordInfoBean bean) {
        // The row's user id is sent as "id", together with the chosen status and the row's source.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", bean.getUser_id());
        hashMap.put("status", kehuGenjinStatus);
        hashMap.put("customer_source",bean.getSource());
        // Only the status field of the reply is read, so the response is parsed as a BaseResult
        // with no payload type.
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.REVISE_KEHU_GENJIN_STATUS_DATA_LIST, RequestMethod.POST, new TypeToken<BaseResult>() {
        }.getType());
        requestJavaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // Every row with the same user id gets has_mark 1, whichever of the three
                    // statuses was chosen.
                    for (int i = 0; i < huokeArticleAdapter.getDatas().size(); i++) {
                        if (bean.getUser_id() == huokeArticleAdapter.getDatas().get(i).getUser_id()) {
                            huokeArticleAdapter.getDatas().get(i).setHas_mark(1);
                        }
                    }
                    // Redraws the whole list, since several rows may have changed.
                    huokeArticleAdapter.notifyDataSetChanged();
                }
            }

            // On failure the rows keep their previous mark.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * Stores position and time_type under the keys initData reads back.
     */
    public static Fragment create(int time_type,int position) {
        QiyeVisitCishuFragment fragment = new QiyeVisitCishuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyPosition",position);
        bundle.putInt("keyType",time_type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
