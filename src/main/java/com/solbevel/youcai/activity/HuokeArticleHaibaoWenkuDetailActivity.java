/*
 * Lists the detail records behind one item, with pull-to-refresh, load-more and a per-row change
 * of follow-up status. initView reads the category from the intent to choose the title, and
 * initData sends that category together with the intent's keyId as the request filter. Paging uses
 * one page cursor and a shared parameter map; the callbacks replace rows on page 1 and append
 * later pages. Tapping a row's follow-status view opens a three-option sheet, whose choice
 * reviseKehuGenjinStatus posts before marking the matching row locally.
 */
package com.solbevel.youcai.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.QiyeVisitRecordDetailInfoAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.QiyeVisitRecordDetailInfoBean;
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

public class HuokeArticleHaibaoWenkuDetailActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private MultipleStatusView multipleStatusView;

    private HashMap<String, Object> mParams;
    private int mCurrentPageindex = 1;
    private QiyeVisitRecordDetailInfoAdapter huokeArticleAdapter;
    /**
     * Category taken from the intent extra "category" (0 when absent); it picks the title in
     * initView and is sent as category_id.
     */
    private int categoryId;
    /**
     * Follow-up status picked in the action sheet (0, 1 or 2); each sheet handler writes it just
     * before calling reviseKehuGenjinStatus, which reads it at once into the request map.
     */
    private int kehuGenjinStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoke_article_data);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);

        categoryId = getIntent().getIntExtra("category", 0);
        // 0, 1 and 2 give the article, poster and document-library titles; any other value sets no
        // title here.
        if (categoryId == 0) setTitleText("营销文章数据");
        else if (categoryId == 1) setTitleText("营销海报数据");
        else if (categoryId == 2) setTitleText("电子文库数据");

        multipleStatusView = findViewById(R.id.multipleStatusView);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a 1 dp gap below every row as a divider.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1.0F);
            }
        });
        huokeArticleAdapter = new QiyeVisitRecordDetailInfoAdapter(mContext);
        huokeArticleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<QiyeVisitRecordDetailInfoBean>() {
            @Override
            public void onChildViewClick(View view, QiyeVisitRecordDetailInfoBean bean) {
                // Only the follow-status view reacts; clicks on other child views reported by the
                // adapter are ignored.
                if (view.getId() == R.id.tvFollowStatus) {
                    // The three options send 0 (not followed up), 1 (in progress) and 2 (deal
                    // closed), in that order.
                    new ActionSheetDialog(mContext)
                            .builder()
                            .addSheetItem("未跟进", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    kehuGenjinStatus = 0;
                                    reviseKehuGenjinStatus(bean);
                                }
                            }).addSheetItem("跟进中", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            kehuGenjinStatus = 1;
                            reviseKehuGenjinStatus(bean);
                        }
                    }).addSheetItem("已成交", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            kehuGenjinStatus = 2;
                            reviseKehuGenjinStatus(bean);
                        }
                    }).create().show();
                }
            }
        });
        recyclerView.setAdapter(huokeArticleAdapter);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        // The page is incremented before loading and is rolled back on failure.
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent() {
        initData();
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("category_id", categoryId);
        // id comes from the "keyId" extra, 0 when absent; category_id reuses the value initView
        // read from the intent.
        mParams.put("id", getIntent().getIntExtra("keyId", 0));
        loadDatas();
    }

    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<QiyeVisitRecordDetailInfoBean>>> javaBean = new RequestJavaBean(UrlConstants.GET_MY_HUOKE_DETAIL_DATA_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QiyeVisitRecordDetailInfoBean>>>() {
        }.getType());
        javaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<QiyeVisitRecordDetailInfoBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<QiyeVisitRecordDetailInfoBean>>> response) {
                BaseResult<ArrayList<QiyeVisitRecordDetailInfoBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    if (mCurrentPageindex == 1) {
                        if (baseResult.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        huokeArticleAdapter.clear();
                    }
                    huokeArticleAdapter.addData(baseResult.getDs());
                    // Pages hold at most the 40 rows requested above, so a shorter page turns
                    // load-more off; for example, 40 rows keep it on and 12 rows end paging.
                    if (baseResult.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both spinners close on every outcome because refresh and load-more share this
                // loader.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<QiyeVisitRecordDetailInfoBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void reviseKehuGenjinStatus(QiyeVisitRecordDetailInfoBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        // The update identifies the row by its id and sends the row's source as customer_source
        // alongside the chosen status.
        map.put("id", bean.getId());
        map.put("status", kehuGenjinStatus);
        map.put("customer_source", bean.getSource());

        RequestJavaBean<BaseResult> reviseRequest = new RequestJavaBean(UrlConstants.REVISE_KEHU_GENJIN_STATUS_DATA_LIST, RequestMethod.POST, new TypeToken<BaseResult>() {
        }.getType());
        reviseRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, reviseRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int i, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // On success, a linear scan over the adapter's rows finds the first row with the
                // same id and sets has_mark to 1 on it, whichever of the three states was chosen;
                // the scan stops at that row.
                if (baseResult.getStatus() == 1) {
                    for (int j = 0; j < huokeArticleAdapter.getDatas().size(); j++) {
                        if (bean.getId() == huokeArticleAdapter.getDatas().get(j).getId()) {
                            huokeArticleAdapter.getDatas().get(j).setHas_mark(1);
                            // Rebinds all rows so the changed mark is shown.
                            huokeArticleAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }

            // A failed update leaves the list unchanged and shows nothing from here.
            @Override
            public void onFailed(int i, Response<BaseResult> response) {

            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
