/*
 * Shows the signed-in user's own published records of one kind in a paged pull-to-refresh list,
 * and lets them open, edit, delete or add records. The kind comes from the "type" intent extra,
 * which is also the screen title. initData turns it into a list URL, a detail URL, a publish form
 * item and sometimes an extra filter parameter, then loads page 1. The list, delete and detail
 * requests all go through HttpServer with this activity as the callback, and onSucceed dispatches
 * on the request code. mParams and mCurrentPage are shared by every list load.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CommonPublishBean;
import com.solbevel.youcai.bean.FactoryBean;
import com.solbevel.youcai.bean.GongxuBeanDetail;
import com.solbevel.youcai.bean.IndustryParkDetail;
import com.solbevel.youcai.bean.NameCardDetail;
import com.solbevel.youcai.bean.NewsDetail;
import com.solbevel.youcai.bean.ProductDetail;
import com.solbevel.youcai.bean.ProjectDetail;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.bean.SuperManDetail;
import com.solbevel.youcai.bean.TalentInfoDetail;
import com.solbevel.youcai.bean.TechnologyDemandDetail;
import com.solbevel.youcai.bean.TechnologySolutionDetail;
import com.solbevel.youcai.bean.ZhiliXuqiuBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.GlideUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles taps and long presses on list rows. Its onSucceed and onFailed receive the results of
 * every request it passes itself to, told apart by the request code.
 */
public class CommonMinePublishActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Pull-to-refresh list with automatic load-more; onSucceed sets its has-more flag from the
     * size of each page.
     */
    private PullToRefreshAutoLoadListView mListView;
    /**
     * Page number starting at 1. Load-more increments it; refresh, a successful delete and a
     * return from FabuActivity reset it to 1; a later page whose status is not 1 steps it back.
     */
    private int mCurrentPage = 1;
    /**
     * Both the title text and the key for every per-kind branch; a value that matches none of the
     * literals leaves url, detail_url and ITEM_FABU unset.
     */
    private String type;
    /**
     * Parameters reused for every list request; only pageindex changes between loads, while the
     * user id, token, page size and any filter set in initData stay.
     */
    private HashMap<String, Object> mParams;
    private MyProJectAdapter mAdapter;
    /**
     * Request codes handed to HttpServer and given back as `what` in onSucceed and onFailed.
     */
    private final int LOAD_DATA = 10, DELETE_ARTICLE = 11, LOAD_DETAIL = 12;

    private int mPosition;

    /**
     * Endpoints chosen in initData: url for list pages, detail_url for the edit lookup in
     * loadDetailData.
     */
    private String url;
    private String detail_url;
    /**
     * Form item passed to FabuActivity when the right-hand button starts a new publication of this
     * kind.
     */
    private int ITEM_FABU;
    /**
     * Used only for "我发布的设备"; every other kind uses mAdapter, so just one of the two adapters is
     * ever created and the other stays null.
     */
    private MyPublishShebeiAdapter myPublishShebeiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide R.id.mListView, which initListView looks up.
        setContentView(R.layout.activity_my_project);
    }

    @Override
    protected void initView() {
        // Must run before initData, which compares this string against its literals to pick the
        // endpoints.
        type = getIntent().getStringExtra("type");
        setStatusBarColor(R.color.white);
        setTitleText(type);
        // The right-hand text button opens the publish form; onClickEvent handles its click.
        setRightButtonText("发布");
        initListView();
    }

    @Override
    protected void initData() {
        // Page size "40" must match the 40-row check in onSucceed, which decides whether more
        // pages are loaded.
        mParams = new HashMap<>();
        mParams.put("pageindex", "" + mCurrentPage);
        mParams.put("pagesize", "40");
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        // Each known type sets the same three fields. Four kinds also add a filter, and for test
        // demand, test service, idle factory, processing demand and intelligence demand the list
        // and detail URLs are the same endpoint.
        if ("我的项目".equals(type)) {
            url = UrlConstants.PROJECT_LIST_URL;
            detail_url = UrlConstants.PROJECT_DETAIL_URL;
            ITEM_FABU = ValueConstants.ITEM_PROJECT;
        } else if ("我的技术方案".equals(type)) {
            url = UrlConstants.SOLUTION_LIST_URL;
            detail_url = UrlConstants.SOLUTION_DETAIL_URL;
            ITEM_FABU = ValueConstants.ITEM_FANGAN;
        } else if ("我的技术需求".equals(type)) {
            url = UrlConstants.DEMAND_LIST_URL;
            detail_url = UrlConstants.TECHNOLOGY_DEMAND_DETAIL_URL;
            ITEM_FABU = ValueConstants.ITEM_XUQIU;
        } else if ("我的新闻".equals(type)) {
            url = UrlConstants.NEWS_LIST_URL;
            detail_url = UrlConstants.NEWS_DETAIL_URL;
            ITEM_FABU = ValueConstants.ITEM_NEWS;
        } else if ("我的新品".equals(type)) {
            url = UrlConstants.ALL_NEW_PRODUCT_URL;
            detail_url = UrlConstants.NEW_PRODUCT_DETAILL_URL;
            ITEM_FABU = ValueConstants.ITEM_PRODUCT;
        } else if ("我的招聘".equals(type)) {
            url = UrlConstants.TALENT_LIST_URL;
            detail_url = UrlConstants.TALENT_INFO_DETAIL_URL;
            ITEM_FABU = ValueConstants.ITEM_RENCAI;
        } else if ("我的求职".equals(type)) {
            url = UrlConstants.GET_NEED_JOB_MAN;
            detail_url = UrlConstants.GET_NEED_JOB_MAN_DETAIL;
            ITEM_FABU = ValueConstants.ITEM_QIUZHI;
        } else if ("我的名片".equals(type)) {
            url = UrlConstants.NAMECARD_LIST_URL;
            detail_url = UrlConstants.NAMECARD_DETAIL_URL;
            ITEM_FABU = ValueConstants.ITEM_MINGPIAN;
        } else if ("我的产业园".equals(type)) {
            url = UrlConstants.INDUSTRIAL_PARK_URL;
            detail_url = UrlConstants.INDUSTRY_PARK_DETAIL_URL;
            ITEM_FABU = ValueConstants.ITEM_INDUSTY;
        } else if ("我的供需".equals(type)) {
            url = UrlConstants.GET_GONGXU;
            detail_url = UrlConstants.GET_GONGXU_DETAIL;
            ITEM_FABU = ValueConstants.ITEM_GX_GONGYING;
        } else if ("我的测试需求".equals(type)) {
            url = UrlConstants.GET_XIANGMU_OR_XUQIU_LIST;
            detail_url = UrlConstants.GET_XIANGMU_OR_XUQIU_LIST;
            ITEM_FABU = ValueConstants.ITEM_TEST_XUQIU;
            // Test demand and test service share one endpoint and differ only in this flag, 1
            // versus 0; loadDetailData sends the same values.
            mParams.put("type", 1);
        } else if ("我的测试服务".equals(type)) {
            url = UrlConstants.GET_XIANGMU_OR_XUQIU_LIST;
            detail_url = UrlConstants.GET_XIANGMU_OR_XUQIU_LIST;
            ITEM_FABU = ValueConstants.ITEM_TEST_FUWU;
            mParams.put("type", 0);
        } else if ("我发布的设备".equals(type)) {
            url = UrlConstants.GET_TEST_SHEBEI_LIST;
            detail_url = UrlConstants.GET_TEST_SHEBEI_DETAIL;
            ITEM_FABU = ValueConstants.ITEM_TEST_SHEBEI;
            // The device list adds list_type 1; the detail request for devices does not send it.
            mParams.put("list_type", 1);
        } else if ("我的闲置工厂".equals(type)) {
            url = UrlConstants.GET_FACTORY_LIST;
            detail_url = UrlConstants.GET_FACTORY_LIST;
            ITEM_FABU = ValueConstants.ITEM_FACTORY;
        } else if ("我的加工需求".equals(type)) {
            url = UrlConstants.GET_JIAGONG_XUQIU;
            detail_url = UrlConstants.GET_JIAGONG_XUQIU;
            ITEM_FABU = ValueConstants.ITEM_FACTORY_XUQIU;
        } else if ("我的智力需求".equals(type)) {
            url = UrlConstants.GET_ZHILI_XUQIU;
            detail_url = UrlConstants.GET_ZHILI_XUQIU;
            ITEM_FABU = ValueConstants.ITEM_MASTER_XUQIU;
        }
        // The first page is requested only after url has been chosen above.
        loadData();
    }

    private void loadData() {
        // Every kind is parsed into the same row bean, CommonPublishBean, so both adapters read
        // the same fields whatever the endpoint.
        RequestJavaBean mJavaBean = new RequestJavaBean(url, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<CommonPublishBean>>>() {
                }.getType());
        // The shared mParams are sent through addEncryptMap, so the current pageindex is whatever
        // the last refresh, load-more or reset put there.
        mJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, LOAD_DATA, mJavaBean, this, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        // Only the right-hand title button is handled; other views reaching this method are
        // ignored.
        if (v.getId() == R.id.nav_right_text) {
            if (LoginUtils.checkLogin(this)) {
                Intent mIntent = new Intent(this, FabuActivity.class);
                mIntent.putExtra("item", ITEM_FABU);
                // Started for a result so that onActivityResult reloads the list when the form
                // closes.
                startActivityForResult(mIntent, 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "-------------------onActivityResult------------");
        mCurrentPage = 1;
        mParams.put("pageindex", "" + mCurrentPage);
        loadData();
    }


    private void initListView() {
        mListView = findViewById(R.id.mListView);
        // Adapter choice uses the same literal that onSucceed checks before calling clear and
        // addAll; the two must stay in step or those calls reach a null adapter.
        if ("我发布的设备".equals(type)) {
            myPublishShebeiAdapter = new MyPublishShebeiAdapter(this);
            mListView.setAdapter(myPublishShebeiAdapter);
        } else {
            mAdapter = new MyProJectAdapter(this);
            mListView.setAdapter(mAdapter);
        }
        mListView.setOnItemClickListener(this);
        // Long clicks are set on the inner ListView from getRefreshableView, while item clicks are
        // set on the pull-to-refresh wrapper.
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down refresh restarts at page 1; onSucceed then clears the adapter before
                // adding the new rows.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Page advances before the request. If the reply's status is not 1, onSucceed
                // steps it back; for example, a failed page 3 returns it to 2, so the next
                // load-more asks for page 3 again.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });
    }

    /**
     * Deletes one record. Test demand, test service and device records use their own endpoints
     * with an "id" field; every other kind uses the shared DELETE_ARTICLE endpoint with
     * "article_id".
     */
    private void deleteArticle(int article_id) {
        HashMap<String, Object> mMyprojectParams = new HashMap<>();
        mMyprojectParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mMyprojectParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        String del_url;
        if ("我的测试需求".equals(type) ||
                "我的测试服务".equals(type)
                ) {
            del_url = UrlConstants.DEL_DEMAND;
            mMyprojectParams.put("id", article_id);
        } else if ("我发布的设备".equals(type)) {
            del_url = UrlConstants.DEL_MY_TEST_DEVICE;
            mMyprojectParams.put("id", article_id);
        } else {
            del_url = UrlConstants.DELETE_ARTICLE;
            mMyprojectParams.put("article_id", article_id);
        }
        RequestJavaBean mJavaBean = new RequestJavaBean(del_url, RequestMethod.POST,
                BaseResult.class);
        mJavaBean.addEncryptMap(mMyprojectParams);
        HttpServer.getInstance().addRequest(this, DELETE_ARTICLE, mJavaBean, this, true, false);
    }

    /**
     * Fetches one record so it can be edited. onSucceed's LOAD_DETAIL branch parses the reply by
     * type and opens FabuActivity already filled in.
     */
    private void loadDetailData(int article_id) {
        RequestJavaBean mJavaBean = new RequestJavaBean(detail_url, RequestMethod.POST,
                BaseResult.class);
        HashMap<String, Object> mHashMapDetail = new HashMap<>();
        mHashMapDetail.put("id", article_id);
        mHashMapDetail.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mHashMapDetail.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        // Repeats the type flag that initData put in the list parameters, because the two test
        // kinds share one detail endpoint.
        if ("我的测试需求".equals(type)) {
            mHashMapDetail.put("type", 1);
        } else if ("我的测试服务".equals(type)) {
            mHashMapDetail.put("type", 0);
        }
        mJavaBean.addEncryptMap(mHashMapDetail);
        HttpServer.getInstance().addRequest(this, LOAD_DETAIL, mJavaBean, this, true, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the parent's adapter, so this works with whichever of the two
        // adapters is attached; a null item ends the click.
        CommonPublishBean bean = (CommonPublishBean) parent.getAdapter().getItem(position);
        if (bean == null) {
            return;
        }

        // Each kind opens its own detail screen. Most branches pass the id as a String, but the
        // news and new-product branches pass it as an int to NewsDetail2Activity. The web-view
        // branches pass "keyId" and a title instead.
        if ("我的项目".equals(type)) {
            startActivity(new Intent(mContext, CommonWebViewActivity.class)
                    .putExtra("istransbar", true)
                    .putExtra("title", "项目详情")
                    .putExtra("keyId", bean.getId() + "")
            );
        } else if ("我的技术方案".equals(type)) {
            //技术方案详情
            Intent mDetailIntent = new Intent(this, TechnologySolutionDetailActivity.class);
            mDetailIntent.putExtra("id", bean.getId() + "");
            startActivity(mDetailIntent);
        } else if ("我的技术需求".equals(type)) {
            //技术需求详情
            Intent mDetailIntent = new Intent(this, TechnologyDemandDetailActivity.class);
            mDetailIntent.putExtra("id", bean.getId() + "");
            startActivity(mDetailIntent);
        } else if ("我的新闻".equals(type)) {
            //行业新闻详情
            Intent mDetailIntent = new Intent(this, NewsDetail2Activity.class);
            mDetailIntent.putExtra("id", bean.getId());
            startActivity(mDetailIntent);
        } else if ("我的新品".equals(type)) {
            //新品详情
            Intent mDetailIntent = new Intent(this, NewsDetail2Activity.class);
            mDetailIntent.putExtra("id", bean.getId());
            startActivity(mDetailIntent);
        } else if ("我的招聘".equals(type)) {
            //人才招聘
            Intent mDetailIntent = new Intent(this, TalentInfoDetailActivity.class);
            mDetailIntent.putExtra("id", bean.getId() + "");
            startActivity(mDetailIntent);
        } else if ("我的求职".equals(type)) {
            //求职详情
            Intent mDetailIntent = new Intent(this, JobNeedDetailActivtiy.class);
            mDetailIntent.putExtra("id", bean.getId() + "");
            startActivity(mDetailIntent);
        } else if ("我的名片".equals(type)) {
            //名片详情
            Intent mDetailIntent = new Intent(this, NameCardDetailActivity.class);
            mDetailIntent.putExtra("id", bean.getId() + "");
            startActivity(mDetailIntent);
        } else if ("我的产业园".equals(type)) {
            //产业园详情
            Intent mDetailIntent = new Intent(this, IndustryParkDetailActivity.class);
            mDetailIntent.putExtra("id", bean.getId() + "");
            startActivity(mDetailIntent);
        } else if ("我的供需".equals(type)) {
            //供需详情
            Intent intent = new Intent(this, GongXuDetailActivity.class);
            intent.putExtra("id", bean.getId() + "");
            intent.putExtra("title", bean.getTitle());
            startActivity(intent);
        } else if ("我的测试需求".equals(type)) {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("keyId", bean.getId() + "");
            intent.putExtra("title", "测试需求详情");
            startActivity(intent);
        } else if ("我的测试服务".equals(type)) {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("keyId", bean.getId() + "");
            intent.putExtra("title", "测试服务详情");
            startActivity(intent);
        } else if ("我发布的设备".equals(type)) {
            // 只有审核通过的设备才能查看详情
            if (bean.getStatus() == 0) {
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("keyId", bean.getId() + "");
                intent.putExtra("title", "测试设备详情");
                startActivity(intent);
            }

        } else if ("我的闲置工厂".equals(type)) {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("keyId", bean.getId() + "");
            intent.putExtra("title", "闲置工厂详情");
            startActivity(intent);
        } else if ("我的加工需求".equals(type)) {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("keyId", bean.getId() + "");
            intent.putExtra("title", "加工需求详情");
            startActivity(intent);
        } else if ("我的智力需求".equals(type)) {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("keyId", bean.getId() + "");
            intent.putExtra("title", "智力需求详情");
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Edit and delete are offered only after a login check. Returning true even when no dialog
        // appears consumes the long press, so no item click follows it.
        final CommonPublishBean bean = (CommonPublishBean) parent.getAdapter().getItem(position);
        if (bean != null && LoginUtils.checkLogin(this)) {
            new ActionSheetDialog(this).builder()
                    .addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Edit does not open the form directly; it first fetches the
                                    // full record, and the LOAD_DETAIL reply opens FabuActivity.
                                    loadDetailData(bean.getId());
                                }
                            }).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // 删除
                            mPosition = position;
                            // The row is deleted on the server with no local removal; a successful
                            // reply triggers a reload from page 1.
                            deleteArticle(bean.getId());
                        }
                    }).create().show();
        }
        return true;
    }

    @Override
    public void onSucceed(int what, Response response) {
        // `what` is the request code given to addRequest, so each case handles the reply of one
        // request method.
        switch (what) {
            case LOAD_DATA: {
                // The cast matches the TypeToken given in loadData, so it holds only for LOAD_DATA
                // replies.
                BaseResult<ArrayList<CommonPublishBean>> mResult = (BaseResult<ArrayList<CommonPublishBean>>) response.get();
                // Only status 1 counts as success; any other status keeps the current rows.
                if (mResult.getStatus() == 1) {
                    ArrayList<CommonPublishBean> mList = mResult.getDs();
                    // A missing ds is treated as an empty page, so a refresh that returns nothing
                    // still clears the old rows.
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // Rows are cleared only for page 1, so later pages add to what is already
                    // shown. clear does not notify the list itself; the addAll call after it does.
                    if (mCurrentPage == 1) {
                        if ("我发布的设备".equals(type)) {
                            myPublishShebeiAdapter.clear();
                        } else {
                            mAdapter.clear();
                        }
                    }
                    // With a page size of 40, a full page of 40 rows means more pages may exist,
                    // so auto-load continues after it.
                    if (mList.size() >= 40) {
                        mListView.setHasMore(true);
                    } else {
                        mListView.setHasMore(false);
                    }
                    if ("我发布的设备".equals(type)) {
                        // addAll appends this page to the rows already in the adapter.
                        myPublishShebeiAdapter.addAll(mList);
                    } else {
                        mAdapter.addAll(mList);
                    }

                } else if (mCurrentPage > 1) {
                    // Undoes the increment from loadMore so the failed page can be asked for
                    // again.
                    mCurrentPage--;
                }
                // Both indicators are ended whatever the outcome, since the same reply may answer
                // either a pull-down refresh or a bottom load-more.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                break;
            }
            case DELETE_ARTICLE:
                // A successful delete refetches the list from page 1 with the shared parameters
                // rather than removing the row locally.
                BaseResult mDeleteResult = (BaseResult) response.get();
                if (mDeleteResult.getStatus() == 1) {
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage);
                    loadData();
                }
                break;
            case LOAD_DETAIL:
                // The detail reply is read as a raw BaseResult. Its "ds" string is parsed with
                // Gson into the bean for this kind and the first element is used. An empty array
                // makes get(0) throw, which the catch below prints, and no form opens.
                BaseResult mDetailResult = (BaseResult) response.get();
                if (mDetailResult.getStatus() == 1) {
                    try {
                        if ("我的项目".equals(type)) {
                            ArrayList<ProjectDetail> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<ProjectDetail>>() {
                            }.getType());
                            ProjectDetail mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_PROJECT);
                            intent.putExtra("projectDetail", mResult);
                            // Each branch puts the record under its own extra key: projectDetail,
                            // detail, news, product, talent, superMan, nameCard, industry, gongxu
                            // or keyBean.
                            startActivity(intent);
                        } else if ("我的技术方案".equals(type)) {
                            ArrayList<TechnologySolutionDetail> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<TechnologySolutionDetail>>() {
                            }.getType());
                            TechnologySolutionDetail mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_FANGAN);
                            intent.putExtra("detail", mResult);
                            // The technology solution, technology demand, test service and device
                            // branches start the form for a result, so the list reloads on return.
                            // The other branches use startActivity and do not reload on return.
                            startActivityForResult(intent, 0);
                        } else if ("我的技术需求".equals(type)) {
                            ArrayList<TechnologyDemandDetail> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<TechnologyDemandDetail>>() {
                            }.getType());
                            TechnologyDemandDetail mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_XUQIU);
                            intent.putExtra("detail", mResult);
                            startActivityForResult(intent, 0);
                        } else if ("我的新闻".equals(type)) {
                            ArrayList<NewsDetail> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<NewsDetail>>() {
                            }.getType());
                            NewsDetail mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_NEWS);
                            intent.putExtra("news", mResult);
                            startActivity(intent);

                        } else if ("我的新品".equals(type)) {
                            ArrayList<ProductDetail> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<ProductDetail>>() {
                            }.getType());
                            ProductDetail mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_PRODUCT);
                            intent.putExtra("product", mResult);
                            startActivity(intent);
                        } else if ("我的招聘".equals(type)) {
                            ArrayList<TalentInfoDetail> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<TalentInfoDetail>>() {
                            }.getType());
                            TalentInfoDetail mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_RENCAI);
                            intent.putExtra("talent", mResult);
                            startActivity(intent);
                        } else if ("我的求职".equals(type)) {
                            ArrayList<SuperManDetail> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<SuperManDetail>>() {
                            }.getType());
                            SuperManDetail mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_QIUZHI);
                            intent.putExtra("superMan", mResult);
                            startActivity(intent);
                        } else if ("我的名片".equals(type)) {
                            ArrayList<NameCardDetail> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<NameCardDetail>>() {
                            }.getType());
                            NameCardDetail mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_MINGPIAN);
                            intent.putExtra("nameCard", mResult);
                            startActivity(intent);
                        } else if ("我的产业园".equals(type)) {
                            ArrayList<IndustryParkDetail> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<IndustryParkDetail>>() {
                            }.getType());
                            IndustryParkDetail mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("item", ValueConstants.ITEM_INDUSTY);
                            intent.putExtra("industry", mResult);
                            startActivity(intent);
                        } else if ("我的供需".equals(type)) {
                            ArrayList<GongxuBeanDetail> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<GongxuBeanDetail>>() {
                            }.getType());
                            GongxuBeanDetail mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            // Category 12 opens the publish form under ITEM_GX_GONGYING; any other
                            // category uses ITEM_GX_XUQIU. This is the only branch where the form item
                            // depends on the record itself.
                            if (mResult.getCategory_id() == 12) {
                                intent.putExtra("item", ValueConstants.ITEM_GX_GONGYING);
                            } else {
                                intent.putExtra("item", ValueConstants.ITEM_GX_XUQIU);
                            }
                            intent.putExtra("gongxu", mResult);
                            startActivity(intent);
                        } else if ("我的测试需求".equals(type)) {
                            ArrayList<ShebeiOrXuqiuBean> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<ShebeiOrXuqiuBean>>() {
                            }.getType());
                            ShebeiOrXuqiuBean mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("keyBean", mResult);
                            intent.putExtra("item", ValueConstants.ITEM_TEST_XUQIU);
                            startActivity(intent);
                        } else if ("我的测试服务".equals(type)) {
                            ArrayList<ShebeiOrXuqiuBean> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<ShebeiOrXuqiuBean>>() {
                            }.getType());
                            ShebeiOrXuqiuBean mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("keyBean", mResult);
                            intent.putExtra("item", ValueConstants.ITEM_TEST_FUWU);
                            startActivityForResult(intent, 0);
                        } else if ("我发布的设备".equals(type)) {
                            // Unlike every other kind, device detail "ds" is parsed as a single
                            // object, not as a list.
                            ShebeiOrXuqiuBean mResult = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ShebeiOrXuqiuBean>() {
                            }.getType());

                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("keyBean", mResult);
                            intent.putExtra("item", ValueConstants.ITEM_TEST_SHEBEI);
                            startActivityForResult(intent, 0);
                        } else if ("我的闲置工厂".equals(type)) {
                            ArrayList<FactoryBean> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<FactoryBean>>() {
                            }.getType());
                            FactoryBean mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("keyBean", mResult);
                            intent.putExtra("item", ValueConstants.ITEM_FACTORY);
                            startActivity(intent);
                        } else if ("我的加工需求".equals(type)) {
                            ArrayList<FactoryBean> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<FactoryBean>>() {
                            }.getType());
                            FactoryBean mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("keyBean", mResult);
                            intent.putExtra("item", ValueConstants.ITEM_FACTORY_XUQIU);
                            startActivity(intent);
                        } else if ("我的智力需求".equals(type)) {
                            ArrayList<ZhiliXuqiuBean> temp = new Gson().fromJson(mDetailResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<ZhiliXuqiuBean>>() {
                            }.getType());
                            ZhiliXuqiuBean mResult = temp.get(0);
                            Intent intent = new Intent(this, FabuActivity.class);
                            intent.putExtra("keyBean", mResult);
                            intent.putExtra("item", ValueConstants.ITEM_MASTER_XUQIU);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Parse failures and an empty detail list end here; the error is only
                        // printed and the screen stays as it was.
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Failed transport for a list page stops auto-loading and ends both indicators. Unlike a
        // reply whose status is not 1, mCurrentPage is not stepped back here.
        switch (what) {
            case LOAD_DATA:
                mListView.setHasMore(false);
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                break;
            // Delete failures change nothing, and a failed detail request has no case, so the edit
            // simply does not open.
            case DELETE_ARTICLE:
                break;
        }
    }

    /**
     * Row adapter for every kind except devices: it shows the title, a review status label and the
     * update time.
     */
    public class MyProJectAdapter extends BaseAdapter {
        private ArrayList<CommonPublishBean> list;
        private Context context;

        public MyProJectAdapter(Context context) {
            super();
            this.context = context;
        }

        /**
         * This appends the caller's rows to the adapter's own list.
         */
        public void addAll(ArrayList<CommonPublishBean> list) {
            // The list is created on the first addAll, so getCount reports 0 until a page arrives.
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Does not call notifyDataSetChanged; onSucceed follows it with addAll, which does.
         */
        public void clear() {
            if (list != null) {
                list.clear();
            }
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Reads the list directly and relies on the list view asking only for positions below
            // getCount.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so an id is not the record's server id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            VeiwHolder holder;
            // A recycled row reuses the holder stored in its tag instead of looking up its views
            // again.
            if (convertView == null) {
                holder = new VeiwHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_project, null);
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_status = convertView.findViewById(R.id.tv_status);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (VeiwHolder) convertView.getTag();
            }
            holder.tv_title.setText(list.get(position).getTitle());

            // Status is turned into a label by getStatusText; see its mapping.
            String status = getStatusText(list.get(position).getStatus());
            holder.tv_status.setText(status);
            holder.tv_time.setText(list.get(position).getUpdate_time());
            return convertView;
        }

        class VeiwHolder {
            TextView tv_title;
            TextView tv_status;
            TextView tv_time;
            TextView tv_edit;
            TextView tv_delete;

        }

        /**
         * Maps 0, 1 and 2 to review labels; any other value returns an empty string, so the status
         * field shows blank.
         */
        public String getStatusText(int status) {
            if (status == 0) {//已通过
                return "已通过";
            } else if (status == 1) {//未审核
                return "未审核";
            } else if (status == 2) {
                return "未通过";
            } else {
                return "";
            }
        }
    }


    /**
     * Row adapter for the device kind. It also shows the click count, thumb-up count and an image,
     * and has an edit button on each row.
     */
    public class MyPublishShebeiAdapter extends BaseAdapter {
        private ArrayList<CommonPublishBean> list;
        private Context context;

        public MyPublishShebeiAdapter(Context context) {
            super();
            this.context = context;
        }

        public void addAll(ArrayList<CommonPublishBean> list) {
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {
            if (list != null) {
                list.clear();
            }
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            VeiwHolder holder;
            if (convertView == null) {
                holder = new VeiwHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_published_device, null);
                holder.tvTitle = convertView.findViewById(R.id.tvTitle);
                holder.tv_click = convertView.findViewById(R.id.tv_click);
                holder.tv_like = convertView.findViewById(R.id.tv_like);
                holder.tv_edit = convertView.findViewById(R.id.tv_edit);
                holder.tv_status = convertView.findViewById(R.id.tv_status);
                holder.iv_img = convertView.findViewById(R.id.iv_img);
                convertView.setTag(holder);
            } else {
                holder = (VeiwHolder) convertView.getTag();
            }
            holder.tvTitle.setText(list.get(position).getTitle());
            // Counts are turned into strings by concatenation, because setText with an int would
            // be read as a resource id.
            holder.tv_click.setText(list.get(position).getClick() + "");
            holder.tv_like.setText(list.get(position).getThumbup_count() + "");
            int status = list.get(position).getStatus();
            if (status == 0) {
                holder.tv_status.setText("审核通过");
            } else if (status == 1) {
                holder.tv_status.setText("审核中");
            } else if (status == 2) {
                holder.tv_status.setText("不通过");
            }

            // The image path goes through StringUtil.addPrestrIf before Glide loads it, using the
            // activity's mContext.
            GlideUtil.load(mContext, StringUtil.addPrestrIf(list.get(position).getImg_url())).into(holder.iv_img);
            // The listener is set again on every bind, so a recycled row's edit button follows its
            // current position. It starts the same detail lookup as the long-press edit.
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDetailData(list.get(position).getId());
                }
            });

            return convertView;
        }

        class VeiwHolder {
            TextView tvTitle;
            ImageView iv_img;
            TextView tv_edit;
            TextView tv_status;
            TextView tv_click;
            TextView tv_like;

        }

    }

}
