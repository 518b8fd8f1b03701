/*
 * Shows a searchable, filterable, paged list of DingYueHaoBean items from the server, below a
 * header row and a sticky three-menu filter bar, all in one RecyclerView built from vlayout
 * sub-adapters. Every list query goes through loadDatas, which sends the shared mParams map.
 * Search text, filter picks, pull-to-refresh, load-more and login events each edit that map and
 * mCurrentPageindex, then call loadDatas. initData must run before any of those triggers fires,
 * since it is what creates mParams. At start the activity also fills two header counters and
 * fetches a suggestion list; when that list is non-empty, a dialog opens for subscribing to
 * several items at once.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.GanxingquQiyehaoAdapater;
import com.solbevel.youcai.adapter.PopMenuAdapter;
import com.solbevel.youcai.adapter.QiyehaoAdapter;
import com.solbevel.youcai.adapter.QiyehaoHeaderAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.QiyehaoDataBean;
import com.solbevel.youcai.bean.QiyehaoDetialBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyehaoActivity extends BaseActivity {
    /**
     * Page number sent as pageindex. Each new query resets it to 1, load-more raises it, and a
     * failed later page lowers it back.
     */
    private int mCurrentPageindex=1;
    /**
     * Query for every loadDatas call. initData puts in pageindex, pagesize 40 and type "2";
     * keyword, industry, material and sort_type are added once the user sets them. It stays null
     * until initData runs.
     */
    private HashMap<String, Object> mParams;
    private QiyehaoAdapter mAdapter;
    private SmartRefreshLayout smartRefresh;
    /**
     * Handed out with ++, so the header, sticky menu and list sub-adapters get view types 1, 2 and
     * 3 in that order.
     */
    private int viewType;
    /**
     * Assigned only when the sticky menu row is first bound; the three filter loaders write their
     * options into it.
     */
    private PopMenuView popMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyehao);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("企业号");
        setRightButtonText("已关注","#06be6a");

        EditText searchEt = (EditText) findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit restarts at page 1 with the new keyword. Each keystroke sends a
                // request, and loadDatas drops answers whose keyword no longer matches the current
                // one.
                mCurrentPageindex=1;
                mParams.put("pageindex", mCurrentPageindex);
                mParams.put("keyword", editable.toString());
                loadDatas();
            }
        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter acts, so one press sends one request. It hides the
                // keyboard and reloads with the current text, even if afterTextChanged already
                // sent the same keyword. Returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER&& event.getAction() == KeyEvent.ACTION_UP) {
                    KeyboardUtils.getInstance(mContext).hideKeyboard(findViewById(R.id.searchEt));
                    mCurrentPageindex=1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword",((EditText) findViewById(R.id.searchEt)).getText().toString());
                    loadDatas();
                    return true;
                }
                return false;
            }
        });
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh keeps the keyword and filters and only rewinds to the first
                // page.
                mCurrentPageindex=1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page; loadDatas appends its rows, or moves the counter back on
                // failure.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        // With consistent item types on, each sub-adapter's view type reaches the RecyclerView
        // unchanged. That is why each sub-adapter below takes a fresh ++viewType.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        LinearLayoutHelper headerLayoutHelper = new LinearLayoutHelper();
        QiyehaoHeaderAdapter headerAdapter = new QiyehaoHeaderAdapter(mContext, ++viewType,headerLayoutHelper);
        // One placeholder item makes the header adapter render exactly one row.
        headerAdapter.addData(new Object());
        headerAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object item) {
                switch (childView.getId()){
                    case R.id.kaitongQyhRl:
                        // The open tile first asks the server for the user's own record, and
                        // loadMyQiyehao then chooses which screen to start.
                        loadMyQiyehao();
                        break;
                    case R.id.ruzhuClgRl:
                        startActivity(new Intent(mContext, CommonWebViewActivity.class)
                                .putExtra("title","入驻材料馆"));
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(headerAdapter);

        // Keeps the filter menu row pinned at the top once the list scrolls past it.
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper(true);
        PopMenuAdapter topAdapter = new PopMenuAdapter(mContext, ++viewType, stickyLayoutHelper);
        // The menu view exists only once this row is bound. The three option loads therefore start
        // here, after popMenuView is assigned, because their callbacks write into it.
        topAdapter.setOnInitListener(new BaseDelegateAdapter.OnInitListener() {
            @Override
            public void init(View view, Object data) {
                popMenuView = (PopMenuView) view;
                popMenuView.setMenuItemTitle("行业", "材质", "排序");
                popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
                popMenuView.setMenuItemStyle("材质", PopMenuView.MenuItemStyle.LIST);
                popMenuView.setMenuItemStyle("排序", PopMenuView.MenuItemStyle.LIST);
                popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
                    @Override
                    public void onPopItemClick(String key, SortItem item) {
                        if ("行业".equals(key)) {
                            mParams.put("industry", item.getValue());
                        } else if ("材质".equals(key)) {
                            mParams.put("material", item.getValue());
                        } else if ("排序".equals(key)) {
                            mParams.put("sort_type", item.getValue());
                        }
                        // Picking an option stores its value under that menu's param key and
                        // restarts at page 1. The "不限" entry added by the loaders carries an empty
                        // value.
                        mCurrentPageindex = 1;
                        mParams.put("pageindex", mCurrentPageindex);
                        loadDatas();

                    }
                });
                loadHangye();
                loadCaizhi();
                loadSort();
            }
        });
        topAdapter.addData(new Object());
        delegateAdapter.addAdapter(topAdapter);



// ======下面列表=====
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper(2);
        // Small top margin and a 10dp bottom margin separate the list block from the sticky menu
        // above it and from the screen end.
        layoutHelper.setMarginTop(2);
        layoutHelper.setMarginBottom(ScreenUtils.dpToPxInt(mContext,10));
        mAdapter=new QiyehaoAdapter(mContext,++viewType,layoutHelper);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<DingYueHaoBean>() {
            @Override
            public void onChildViewClick(View childView, DingYueHaoBean item) {
                switch (childView.getId()){
                    case R.id.dingYueBtn:
                        // Subscribing needs a logged-in user; checkLogin decides whether dingyue
                        // is called.
                        if(LoginUtils.checkLogin(mContext)){
                            dingyue(item);
                        }
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<DingYueHaoBean>() {
            @Override
            public void onItemClick(View childView, DingYueHaoBean item) {
                // A row tap opens the detail screen, passing the item id under keyId.
                startActivity(new Intent(mContext, QiyehaoMainActivity.class)
                        .putExtra("keyId",item.getId()));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        // After a login status event the list is reloaded from page 1 with the current keyword and
        // filters.
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent loginStatusEvent) throws Exception {
                mCurrentPageindex=1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        }, AndroidSchedulers.mainThread()));

        // These two header rows reach onClickEvent through the activity's click handling.
        findViewById(R.id.rl_yikaitong).setOnClickListener(this);
        findViewById(R.id.rl_xinkaitong).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadGanxingqu();

        // mParams is built here, but the listeners attached in initView already write into it.
        // pagesize 40 is the same number loadDatas compares against to decide whether more pages
        // exist.
        mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentPageindex);
        mParams.put("pagesize",40);
        mParams.put("type","2");
        loadDatas();
        loadQiyehaoData();
    }

    private void loadQiyehaoData(){
        // Fetches the two header counters; history_data and today_data fill their TextViews.
        RequestJavaBean<BaseResult<QiyehaoDataBean>> requestHome=new RequestJavaBean(UrlConstants.GET_QIYEHAO_DATA, RequestMethod.POST,new TypeToken<BaseResult<QiyehaoDataBean>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestHome, new RequestListener<BaseResult<QiyehaoDataBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyehaoDataBean>> response) {
                BaseResult<QiyehaoDataBean> result=response.get();
                // Counts are shown only for status 1 with a non-null body; otherwise the two
                // TextViews keep their layout text.
                if(result.getStatus()==1){
                    QiyehaoDataBean dsBean= result.getDs();
                    if(dsBean!=null){
                        ((TextView)findViewById(R.id.yikaitongTv)).setText(dsBean.getHistory_data());
                        ((TextView)findViewById(R.id.todayKaitongTv)).setText(dsBean.getToday_data());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyehaoDataBean>> response) {

            }
        },true,true);
    }

    private void loadGanxingqu(){
        RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> requestHome=new RequestJavaBean(UrlConstants.GANXINGQU_QIYEHAO, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestHome, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                BaseResult<ArrayList<DingYueHaoBean>> result=response.get();
                if(result.getStatus()==1){
                    ArrayList<DingYueHaoBean> dsBean= result.getDs();
                    // The dialog appears only when the server returns at least one item; a failure
                    // or an empty list shows nothing.
                    if(dsBean!=null&&dsBean.size()>0){
                        showGanxingquDialog(dsBean);
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {

            }
        },false,true);
    }

    private void showGanxingquDialog(ArrayList<DingYueHaoBean> dsBean) {
        // 创建dialog
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        // Touches outside the dialog do not dismiss it; the close icon and a successful confirm
        // do.
        dialog.setCanceledOnTouchOutside(false);
        // 填充对话框的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ganxingqu_qiyehao, null);
        // 初始化控件
        View closeIv = view.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, true);
        // Three columns with 20dp gaps. With autoExpand off, a short last row does not stretch its
        // cells across the width.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setGap(ScreenUtils.dpToPxInt(mContext, 20));
        layoutHelper.setAutoExpand(false);
        // This mAdapter is local to the dialog and shadows the list field of the same name.
        GanxingquQiyehaoAdapater mAdapter=new GanxingquQiyehaoAdapater(mContext, layoutHelper);
        adapter.addAdapter(mAdapter);
        recyclerView.setAdapter(adapter);
        mAdapter.addData(dsBean);

        TextView comfirmTv=(TextView)view.findViewById(R.id.comfirmTv);
        comfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectId gives the chosen ids. When it is empty, nothing was picked, so a
                // toast is shown and no request is sent.
                if(StringUtil.isEmpty(mAdapter.getSelectId())){
                    showToast("请选择企业号");
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("scription_ids", mAdapter.getSelectId());
                RequestJavaBean request = new RequestJavaBean<>(UrlConstants.MUST_DINGYUE_QIYEHAO, RequestMethod.POST, BaseResult.class);
                request.addEncryptMap(params);
                HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult baseResult = response.get();
                        // The dialog stays open when the status is not 1 or the request fails, so
                        // the user can confirm again.
                        if (baseResult.getStatus() == 1) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                }, true, true);
            }
        });

        // 将布局设置给Dialog
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes four fifths of the screen width, for example 864 pixels on a
        // 1080-pixel-wide screen; its height follows the content.
        lp.width = ScreenUtils.getScreenWidth(mContext)*4/5;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // The request that leads here can finish after the activity is gone. Showing a dialog on a
        // destroyed activity throws, so it is skipped then.
        if(!isDestroyed()){
            dialog.show();
        }
    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            // The right title button, labelled in initView, needs login before the followed list
            // opens.
            case R.id.nav_right_text:
                if(LoginUtils.checkLogin(mContext)){
                    startActivity(new Intent(mContext, QiyehaoYidingyueActivity.class));
                }
                break;
            case R.id.rl_yikaitong:
                // time_type "0" or "1" goes to QiyehaoListActivity inside a HashMap extra under
                // KEY_PARAMS, together with a matching title.
                HashMap<String, Object> params1 = new HashMap<>();
                params1.put("time_type","0");
                startActivity(new Intent(mContext, QiyehaoListActivity.class)
                        .putExtra("title","已开通企业号的企业")
                        .putExtra("KEY_PARAMS",params1));
                break;
            case R.id.rl_xinkaitong:
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("time_type","1");
                startActivity(new Intent(mContext, QiyehaoListActivity.class)
                        .putExtra("title","今日新开通")
                        .putExtra("KEY_PARAMS",params2));
                break;
        }
    }

    /**获取排序*/
    private void loadSort(){
        // Fetches the "排序" menu options from the shared options endpoint with its own id. Only
        // status 1 fills the menu.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", 3702);
        RequestJavaBean request=new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result=response.get();
                if(result.getStatus()==1){
                    ArrayList<SortItem> ds=result.getDs();
                    if(ds == null) {
                        ds = new ArrayList<>();
                    }
                    // A null list becomes empty first, so an entry with an empty value still sits
                    // at index 0. That entry lets the user send an empty value for this filter.
                    ds.add(0,new SortItem("不限",""));
                    popMenuView.setMenuItemData("排序", ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        },true,false);
    }
    /**获取材质*/
    private void loadCaizhi(){
        HashMap<String, Object> params = new HashMap<>();
        // Same endpoint and handling as loadSort, with a different id plus add_type 1, feeding the
        // "材质" menu.
        params.put("id", 1894);
        params.put("add_type", 1);
        RequestJavaBean request=new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result=response.get();
                if(result.getStatus()==1){
                    ArrayList<SortItem> ds=result.getDs();
                    if(ds == null) {
                        ds = new ArrayList<>();
                    }
                    ds.add(0,new SortItem("不限",""));
                    popMenuView.setMenuItemData("材质", ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        },true,false);
    }
    /**获取行业*/
    private void loadHangye(){
        HashMap<String, Object> params = new HashMap<>();
        // Same endpoint and handling as loadSort, with a different id plus add_type 1, feeding the
        // "行业" menu.
        params.put("id", 1892);
        params.put("add_type", 1);
        RequestJavaBean request=new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result=response.get();
                if(result.getStatus()==1){
                    ArrayList<SortItem> ds=result.getDs();
                    if(ds == null) {
                        ds = new ArrayList<>();
                    }
                    ds.add(0,new SortItem("不限",""));
                    popMenuView.setMenuItemData("行业", ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        },true,false);
    }

    /**加载我的企业号*/
    private void loadMyQiyehao(){
        RequestJavaBean<BaseResult<QiyehaoDetialBean>> requestHome=new RequestJavaBean(UrlConstants.GET_QIYEHAO_SINGLE, RequestMethod.POST,new TypeToken<BaseResult<QiyehaoDetialBean>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestHome, new RequestListener<BaseResult<QiyehaoDetialBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyehaoDetialBean>> response) {
                BaseResult<QiyehaoDetialBean> result=response.get();
                if(result.getStatus()==1){
                    QiyehaoDetialBean dsBean= result.getDs();
                    // A body with a non-empty enterprise_id sends the whole bean to the feedback
                    // screen. A null body or an empty id opens QiyehaoKaitongActivity instead. A
                    // non-1 status opens nothing.
                    if(dsBean!=null&&!StringUtil.isEmpty(dsBean.getEnterprise_id())){
                        startActivity(new Intent(mContext, QiyehaoFeedBackActivity.class)
                        .putExtra("keyBean",dsBean));
                    }else {
                        startActivity(new Intent(mContext, QiyehaoKaitongActivity.class));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyehaoDetialBean>> response) {

            }
        },true,true);
    }

    private void loadDatas(){
        // The keyword at send time is kept so the callbacks can tell whether the search text
        // changed while the request was in flight. For example, typing "ab" sends "a" and then
        // "ab"; an answer for "a" that arrives after that is dropped.
        final String keyword = (String) mParams.get("keyword");
        RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> request=new RequestJavaBean(UrlConstants.DINGYUEHAO, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                // A stale answer returns before touching the list, the page counter or the
                // spinners.
                if(!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                BaseResult<ArrayList<DingYueHaoBean>> result=response.get();
                if(result.getStatus()==1){
                    ArrayList<DingYueHaoBean> dsBean= result.getDs();
                    if(dsBean == null) {
                        dsBean = new ArrayList<>();
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if(mCurrentPageindex==1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(dsBean);
                    // A page shorter than the page size of 40 is taken as the last one: 40 rows
                    // keep load-more on, and 15 rows turn it off.
                    if(dsBean.size()<40){
                        smartRefresh.setEnableLoadmore(false);
                    }else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both spinners are finished whichever gesture started the request, since only one
                // of them is running.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                // Stale failures are ignored as well, leaving the newer request to settle the
                // counter and spinners.
                if(!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                // Failure also ends both spinners, and a failed load-more is rolled back so the
                // next load-more asks for the same page again.
                if (mCurrentPageindex > 1) mCurrentPageindex--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        },true,false);
    }

    protected void dingyue(DingYueHaoBean item) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the item id is sent; the row to update is the item object captured by the callback.
        params.put("id", item.getId());
        RequestJavaBean request = new RequestJavaBean<>(UrlConstants.DO_DINGYUE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // Only the local copy is marked subscribed, and notifyDataSetChanged rebinds
                    // every row rather than just this one.
                    item.setHasding(1);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }
}
