/*
 * Shows one enterprise account page, chosen by the "keyId" intent extra, as a vlayout list of
 * stacked sections: a header with action tiles, an introduction, up to three products and a paged
 * news list. initData queues requests for the account detail and the products. The detail response
 * stores mDingYueHaoBean, fills the header and introduction, and then loads the news.
 * mDingYueHaoBean stays null until that response arrives, so most click paths check it first. Its
 * membership flags decide whether a tap opens the management page, a red-packet flow or a join
 * dialog.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.JieshaoAdapter;
import com.solbevel.youcai.adapter.NewsAdapterDelegate;
import com.solbevel.youcai.adapter.QiyeHaoProductAdapter;
import com.solbevel.youcai.adapter.QiyeHeaderAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.QiyeHeaderBean;
import com.solbevel.youcai.bean.QiyehaoProductBean;
import com.solbevel.youcai.bean.QiyehaoProductContainerBean;
import com.solbevel.youcai.bean.RenzhengBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ToolbarUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyehaoMainActivity extends BaseActivity {
    /**
     * Parent adapter that stacks every section adapter in one RecyclerView, in the order they are
     * added; the news title and list are removed and re-added on each first-page news load.
     */
    private DelegateAdapter delegateAdapter;
    private QiyeHeaderAdapter headerAdapter;
    private JieshaoAdapter jieshaoAdapter;
    private HomeTitleAdapter productTitle;
    private QiyeHaoProductAdapter productAdapter;
    private HomeTitleAdapter dongtaiTitle;
    private NewsAdapterDelegate newsAdapterDelegate;
    private SmartRefreshLayout smartRefresh;
    private HashMap<String, Object> mParams;
    /**
     * One-based news page number; loadNewList's callbacks step it back after a failed later page,
     * so it again names the last page that loaded.
     */
    private int mCurrentPageindex = 1;
    /**
     * Account detail from the last successful detail response; null until then, and replaced on
     * each refetch after subscribing or after returning from the red-packet result page.
     */
    private DingYueHaoBean mDingYueHaoBean;//首页的信息
    /**
     * Counter that gives each section adapter its own view type: header 1, intro title 2, intro 3,
     * product title 4, products 5, news title 6, news list 7.
     */
    int viewType = 1;
    /**
     * Request code for HongbaoResultActivity, matched in onActivityResult.
     */
    private final int GET_LINGQU_RESULT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyehao_main);
    }

    /**
     * Builds the section adapters in display order and hooks up refresh and load-more; the
     * sections get their content later from the network callbacks.
     */
    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ToolbarUtil toolbarUtil = new ToolbarUtil(mContext);
        toolbarUtil.setToolbar((ViewGroup) findViewById(R.id.toolbarRl), "#ffffff")
                .setMaxDistance(500)
                .setLeftImage(R.id.backIvCurrent)
                .setTitle(R.id.titleTvCurrent, "")
                .setRightImage(R.id.rightIvCurrent, R.drawable.more_white, R.drawable.more_black)
                .setRightText(R.id.rightTvCurrent, "#ffffff", "#555555")
                .bindRecyclerView(recyclerView);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the shared pool at 20 recycled views for view type 0; the section adapters here
        // take their types from 1 upward.
        viewPool.setMaxRecycledViews(0, 20);
        // With the second argument true, vlayout uses the view types the sub-adapters report, so
        // each sub-adapter needs a distinct number, which viewType++ supplies.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        //Header
        headerAdapter = new QiyeHeaderAdapter(mContext, viewType++);
        headerAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object object) {
                // oneRl, twoRl and threeRl pass the loaded account id on, so they do nothing while
                // mDingYueHaoBean is still null; guanzuTv subscribes without that check and uses
                // the incoming keyId.
                switch (view.getId()) {
                    case R.id.guanzuTv:
                        dingyue();
                        break;
                    case R.id.oneRl:
                        //进入名录
                        if (mDingYueHaoBean == null) break;
                        startActivity(new Intent(mContext, EnterpriseDetailActivity.class)
                                .putExtra("keyId", mDingYueHaoBean.getId()));
                        break;
                    case R.id.twoRl:
                        //进入企业号产品，给出企业号信息
                        if (mDingYueHaoBean == null) break;
                        startActivity(new Intent(mContext, CommonWebViewActivity.class)
                                .putExtra("title", "企业号产品")
                                .putExtra("keyId", mDingYueHaoBean.getId()));
                        break;
                    case R.id.threeRl:
                        //进入订阅号新闻列表
                        if (mDingYueHaoBean == null) break;
                        startActivity(new Intent(mContext, EnterpriseNewsListActivity.class)
                                .putExtra("keyId", mDingYueHaoBean.getId()));
                        break;
                    case R.id.fourRl:
                        //先走登录判断
                        if (LoginUtils.checkLogin(mContext) && mDingYueHaoBean != null) {
                            if (mDingYueHaoBean.getBelong_enterprise() == 0 && mDingYueHaoBean.getCreate_enterprise() == 0) {
                                //既没有归属企业也没有创建企业
                                showJoinDialog();
                                return;
                            }
                            //判断红包如果未领取，展示红包，如果已领取，进入红包领取结果页
                            if (mDingYueHaoBean.getIs_belong() == 1) {
                                //判断是否领取
                                if (mDingYueHaoBean.getHave_received() == 1) {
                                    //已经领取，进入红包结果页
                                    getHongbao();
                                } else {//没领取
                                    showHongbaoDialog();
                                }
                            } else {
                                showJoinDialog();
                            }
                        }
                        break;
                }
            }
        });
        // The header holds just this one bean, and getQiyeDetail reads it back with get(0) to
        // attach the detail, so it must be added before any detail response arrives.
        headerAdapter.addData(new QiyeHeaderBean());
        delegateAdapter.addAdapter(headerAdapter);
        //企业介绍
        LinearLayoutHelper titleLinearLayoutHelper = new LinearLayoutHelper();
        titleLinearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        int margin10 = ScreenUtils.dpToPxInt(mContext, 10);
        // The 10dp top margin separates the intro title from the header, and the 10dp side padding
        // insets its text; the product title below has padding but no top margin.
        titleLinearLayoutHelper.setMargin(0, margin10, 0, 0);
        titleLinearLayoutHelper.setPadding(margin10, 0, margin10, 0);
        HomeTitleAdapter homeTitleAdapter = new HomeTitleAdapter(mContext, viewType++, titleLinearLayoutHelper);
        homeTitleAdapter.addData(new HomeTitleBean("企业介绍", "#333333", "", "#999999"));
        delegateAdapter.addAdapter(homeTitleAdapter);
        // Stays empty until getQiyeDetail clears it and adds the account description.
        jieshaoAdapter = new JieshaoAdapter(mContext, viewType++, new LinearLayoutHelper());
        delegateAdapter.addAdapter(jieshaoAdapter);
        //产品展示
        LinearLayoutHelper titleLinearLayoutHelper1 = new LinearLayoutHelper();
        titleLinearLayoutHelper1.setBgColor(Color.parseColor("#ffffff"));
        titleLinearLayoutHelper1.setPadding(margin10, 0, margin10, 0);
        productTitle = new HomeTitleAdapter(mContext, viewType++, titleLinearLayoutHelper1);
        // Added with no data; getProduct adds its title bean only when products come back, so the
        // heading stays hidden when there are none.
        delegateAdapter.addAdapter(productTitle);
        productAdapter = new QiyeHaoProductAdapter(mContext, viewType++, new LinearLayoutHelper());
        productAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<QiyehaoProductContainerBean>() {
            @Override
            public void onChildViewClick(View view, QiyehaoProductContainerBean bean) {
                // ll1 to ll3 open the product at list index 0, 1 and 2, matching the page size of
                // 3 that getProduct requests; jumpTv opens the directory page once the detail has
                // loaded.
                switch (view.getId()) {
                    case R.id.ll1:
                        //进入h5产品详情
                        startActivity(new Intent(mContext, CommonWebViewActivity.class)
                                .putExtra("title", "企业号产品详情")
                                .putExtra("keyId", bean.getList().get(0).getId()));
                        break;
                    case R.id.ll2:
                        startActivity(new Intent(mContext, CommonWebViewActivity.class)
                                .putExtra("title", "企业号产品详情")
                                .putExtra("keyId", bean.getList().get(1).getId()));
                        break;
                    case R.id.ll3:
                        startActivity(new Intent(mContext, CommonWebViewActivity.class)
                                .putExtra("title", "企业号产品详情")
                                .putExtra("keyId", bean.getList().get(2).getId()));
                        break;
                    case R.id.jumpTv:
                        //企业名录
                        if (mDingYueHaoBean != null) {
                            startActivity(new Intent(mContext, EnterpriseDetailActivity.class)
                                    .putExtra("keyId", mDingYueHaoBean.getId()));
                        }
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(productAdapter);
        //资讯动态
        LinearLayoutHelper titleLinearLayoutHelper2 = new LinearLayoutHelper();
        titleLinearLayoutHelper2.setBgColor(Color.parseColor("#ffffff"));
        titleLinearLayoutHelper2.setMargin(0, ScreenUtils.dpToPxInt(mContext, 10), 0, 0);
        titleLinearLayoutHelper2.setPadding(ScreenUtils.dpToPxInt(mContext, 10), 0, ScreenUtils.dpToPxInt(mContext, 10), 0);
        // The news title and list are built here but not added to delegateAdapter; loadNewList
        // adds them when a first-page load returns items.
        dongtaiTitle = new HomeTitleAdapter(mContext, viewType++, titleLinearLayoutHelper2);
        dongtaiTitle.addData(new HomeTitleBean("资讯动态", "#333333", "", "#999999"));
        newsAdapterDelegate = new NewsAdapterDelegate(mContext, viewType++);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and writes it into mParams, because loadNewList sends mParams
                // as it stands and never reads mCurrentPageindex itself.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadNewList();
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advances the page before the request; if the load fails, loadNewList's callbacks
                // step it back, so a failed page 3 leaves the index at 2.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadNewList();
            }
        });

    }


    @Override
    protected void bindEvent() {
        // Back, the right-hand area and appTv all route to onClickEvent, with this activity as the
        // listener.
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
        findViewById(R.id.rightLl).setOnClickListener(this);
        findViewById(R.id.appTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both requests are only queued here; their responses arrive later and fill the header,
        // introduction and product sections.
        getQiyeDetail(0);
        getProduct();
        //新闻列表请求参数
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("dingyueID", getIntent().getStringExtra("keyId"));
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.backIvCurrent:
                finish();
                break;
            case R.id.rightLl:
                // Uses the incoming keyId, not the loaded detail, so this works before the detail
                // arrives.
                mContext.startActivity(new Intent(mContext, DingyuehaoDetailActivity.class)
                        .putExtra("keyId", getIntent().getStringExtra("keyId")));
                break;
            case R.id.appTv:
                // Needs login and loaded detail. With no belonging and no created enterprise,
                // is_pay 1 gives the join dialog and any other value gives the activation dialog.
                // Otherwise a member (is_belong 1) opens the management page with is_admin passed
                // as keyType. When is_belong is not 1, the dialog pointing to the user's own
                // enterprise is shown.
                if (LoginUtils.checkLogin(mContext) && mDingYueHaoBean != null) {
                    if (mDingYueHaoBean.getBelong_enterprise() == 0 && mDingYueHaoBean.getCreate_enterprise() == 0) {
                        //既没有归属企业也没有创建企业
                        if (mDingYueHaoBean.getIs_pay() == 1) {
                            showJoinDialog();
                        } else {//走开通
                            showFufeiQiyeDialog();
                        }
                        return;
                    }
                    //是否属于这个企业
                    if (mDingYueHaoBean.getIs_belong() == 1) {
                        startActivity(new Intent(mContext, QiyehaoManagerActivity.class)
                                .putExtra("keyId", mDingYueHaoBean.getId())
                                .putExtra("title", mDingYueHaoBean.getTitle())
                                .putExtra("keyType", mDingYueHaoBean.getIs_admin()));
                    } else {
                        showNoJoinToSelfDialog();
                    }
                }
                break;
        }
    }

    /**
     * 获取產品展示集合
     */
    private void getProduct() {
        RequestJavaBean<BaseResult<ArrayList<QiyehaoProductBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_QIYEHAO_PRODUCT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QiyehaoProductBean>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        // Asks for the first page of at most 3 products for this enterprise id.
        map.put("enterprise_id", getIntent().getStringExtra("keyId"));
        map.put("pageindex", 1);
        map.put("pagesize", 3);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<QiyehaoProductBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<QiyehaoProductBean>>> response) {
                BaseResult<ArrayList<QiyehaoProductBean>> result = response.get();
                // The title is added only for status 1 with at least one product. The container is
                // added after this check whatever the status, wrapping getDs() even when it is
                // null or empty.
                if (result.getStatus() == 1) {
                    ArrayList<QiyehaoProductBean> ds = result.getDs();
                    if (ds != null && ds.size() > 0) {
                        productTitle.addData(new HomeTitleBean("产品展示", "#333333", "", "#999999"));
                    }
                }
                productAdapter.addData(new QiyehaoProductContainerBean(result.getDs()));
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<QiyehaoProductBean>>> response) {

            }
        }, true, true);
    }

    /**
     * 获取资讯列表分页信息
     */
    private void loadNewList() {
        RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        // Sends the shared mParams, so the page number used is whatever the caller last wrote into
        // it.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<News> ds = result.getDs();
                    if (ds != null) {
                        // On page 1 the list is cleared and both news adapters are removed. They
                        // are re-added only when items came back, so an empty first page hides the
                        // whole news section and repeated refreshes do not add the adapters twice.
                        if (mCurrentPageindex == 1) {
                            newsAdapterDelegate.clear();
                            delegateAdapter.removeAdapter(dongtaiTitle);
                            delegateAdapter.removeAdapter(newsAdapterDelegate);
                            if (ds.size() > 0) {
                                delegateAdapter.addAdapter(dongtaiTitle);
                                delegateAdapter.addAdapter(newsAdapterDelegate);
                            }
                        }
                        newsAdapterDelegate.addData(ds);
                        // A full page of 40 keeps load-more on; a shorter page, for example 17
                        // items, marks the last page and turns it off.
                        if (ds.size() < 40) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentPageindex > 1) {
                    // A non-success status on a later page steps the index back so the next
                    // load-more asks for the same page again; page 1 stays at 1.
                    mCurrentPageindex--;
                }
                // Both finish calls run at the end of onSucceed whichever gesture started the
                // load, so neither indicator is left spinning.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // Same rollback as a non-success status, so a failed load-more can be repeated for
                // the same page.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, true);
    }

    /**
     * 订阅该订阅号
     */
    private void dingyue() {
        HashMap<String, Object> params = new HashMap<>();
        // Takes user_id and token from the application's stored user token and adds this account's
        // keyId.
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.DO_DINGYUE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // On success the detail is fetched again with type 0, so the header redraws from
                // the new subscription state and the news list reloads as a side effect.
                if (baseResult.getStatus() == 1) {
                    //重新更新订阅状态
                    getQiyeDetail(0);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 获取企业号详情
     *
     * @param type 是否是领取
     */
    private void getQiyeDetail(final int type) {
        RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.DINGYUEHAO, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "2");
        // Type "2" and the incoming keyId select this account; the method's own type parameter is
        // used only in the callback.
        map.put("id", getIntent().getStringExtra("keyId"));
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                BaseResult<ArrayList<DingYueHaoBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<DingYueHaoBean> ds = result.getDs();
                    if (ds != null && ds.size() > 0) {
                        mDingYueHaoBean = ds.get(0);
                        // get(0) relies on the single header bean added in initView;
                        // notifyDataSetChanged redraws the header with the new detail.
                        headerAdapter.getDatas().get(0).setDingYueHaoBean(mDingYueHaoBean);
                        headerAdapter.notifyDataSetChanged();
                        // Clearing first keeps a repeated refetch from stacking a second
                        // description.
                        jieshaoAdapter.clear();
                        jieshaoAdapter.addData(mDingYueHaoBean.getDescription());
                        // Each successful detail load also reloads the news with the page index
                        // currently in mParams, which is 1 on the first load.
                        loadNewList();
                        // Only onActivityResult passes 1, and the notice appears only if the
                        // refetched detail already reports have_received 1.
                        if (type == 1 && mDingYueHaoBean.getHave_received() == 1) {
                            showLingquDialog();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches only when HongbaoResultActivity, started by getHongbao with this request code,
        // finished with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == GET_LINGQU_RESULT) {
            getQiyeDetail(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 领取弹窗
     */
    private void showLingquDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        //导入布局
        dialog.setContentView(R.layout.dialog_custom);
        TextView contentTv = dialog.findViewById(R.id.contentTv);
        contentTv.setText("您已经领取了员工福利红包");
        // A plain notice whose single confirm button only dismisses it.
        dialog.findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Taps outside the dialog do not close it; only its own buttons do.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is four fifths of the screen, for example 864 px on a 1080 px screen; the height
        // wraps the layout.
        lp.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Showing a dialog on a destroyed activity fails for lack of a window, and this notice is
        // reached from a network callback that can return after the page has closed.
        if (!isDestroyed())
            dialog.show();
    }

    /**
     * 未加入弹窗
     */
    private void showNoJoinToSelfDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        //导入布局
        dialog.setContentView(R.layout.dialog_no_join_toself);
        dialog.findViewById(R.id.toSelfTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's created enterprise if there is one, otherwise the one they
                // belong to. The int id is turned into the String keyId this activity reads, and
                // this page finishes so the new one replaces it.
                if (mDingYueHaoBean.getCreate_enterprise() != 0) {
                    //进入某个企业的主页
                    startActivity(new Intent(mContext, QiyehaoMainActivity.class)
                            .putExtra("keyId", "" + mDingYueHaoBean.getCreate_enterprise()));
                } else {
                    startActivity(new Intent(mContext, QiyehaoMainActivity.class)
                            .putExtra("keyId", "" + mDingYueHaoBean.getBelong_enterprise()));
                }
                dialog.dismiss();
                finish();
            }
        });
        // Cancel and the close icon both only dismiss.
        dialog.findViewById(R.id.cancleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        if (!isDestroyed())
            dialog.show();
    }

    /**
     * 没有加入
     */
    private void showJoinDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        //导入布局
        dialog.setContentView(R.layout.dialog_qiyehao_join);
        // Opens the benefits web page with only a title; the dialog stays open behind it.
        dialog.findViewById(R.id.quanyiLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入链接而已，不用传参
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "企业号权益"));
            }
        });
        dialog.findViewById(R.id.joinTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入提交归属企业的页面
                startActivity(new Intent(mContext, UserInfoRenzhengActivity.class)
                        .putExtra("keyId", mDingYueHaoBean.getId())
                        .putExtra("title", mDingYueHaoBean.getTitle()));
            }
        });
        dialog.findViewById(R.id.kaitongTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the activation page; the dialog is not dismissed.
                startActivity(new Intent(mContext, QiyehaoKaitongActivity.class));
            }
        });
        dialog.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        if (!isDestroyed())
            dialog.show();
    }

    /**
     * 未开通
     */
    private void showFufeiQiyeDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        //导入布局
        dialog.setContentView(R.layout.dialog_qiyehao_fufei);
        // Shown from appTv when is_pay is not 1. quanyiLl opens the benefits page, and confirm and
        // close both only dismiss.
        dialog.findViewById(R.id.quanyiLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "企业号权益"));
            }
        });
        dialog.findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        if (!isDestroyed())
            dialog.show();
    }

    /**
     * 展示红包弹窗
     */
    private void showHongbaoDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        //导入布局
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_hongbao_qiyehao, null);
        TextView companyNameTv = layout.findViewById(R.id.companyNameTv);
        companyNameTv.setText(mDingYueHaoBean.getTitle());
        layout.findViewById(R.id.contentRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before requesting, so the packet is gone before the request starts.
                dialog.dismiss();
                getHongbao();
            }
        });
        dialog.setContentView(layout);
        if (!isDestroyed())
            dialog.show();
    }

    /**
     * 点击领取
     */
    private void getHongbao() {
        RequestJavaBean<BaseResult<RenzhengBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_HONGBAO, RequestMethod.POST, new TypeToken<BaseResult<RenzhengBean>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        // Uses the loaded detail's id; the only paths here run after mDingYueHaoBean has been
        // checked as not null.
        map.put("enterprise_id", mDingYueHaoBean.getId());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<RenzhengBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<RenzhengBean>> response) {
                BaseResult<RenzhengBean> result = response.get();
                if (result.getStatus() == 1) {
                    RenzhengBean ds = result.getDs();
                    if (ds != null) {
                        // Opens the result page with the returned bean and the incoming keyId,
                        // under GET_LINGQU_RESULT; onActivityResult turns an OK result into a
                        // detail refetch.
                        startActivityForResult(new Intent(mContext, HongbaoResultActivity.class)
                                .putExtra("keyBean", ds)
                                .putExtra("keyId", getIntent().getStringExtra("keyId")), GET_LINGQU_RESULT);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<RenzhengBean>> response) {

            }
        }, true, true);
    }
}
