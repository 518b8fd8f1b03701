/*
 * Shows a paged, searchable list of industrial parks that the user can narrow with four dropdown
 * filters. Every list request posts the shared mParams map to the park endpoint; that map holds
 * page size, page index, keyword and the four filter values. Pull-to-refresh, load-more, search
 * and filter taps all edit mParams and then call loadInstitutionData. Each filter's option list
 * comes from its own field request and stays null until that request succeeds, so its popup will
 * not open before then. initData must run initParams before any load, because mParams is created
 * there.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.IndustrialParkAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.IndustrialPark;
import com.solbevel.youcai.bean.ItemBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself as the click listener for the four filter bars and as the item-click listener
 * for the park list.
 */
public class IndustrialParkActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Pull-to-refresh list that also reports reaching the bottom; the load callbacks drive its
     * hasMore flag and its two completion calls.
     */
    private PullToRefreshAutoLoadListView mListView;
    /**
     * Rows shown by mAdapter, which receives this list when it is built. REFRESH loads and filter
     * taps clear it, and load-more appends to it; each change is followed by notifyDataSetChanged.
     */
    private ArrayList<IndustrialPark> mInstitutionList;
    private IndustrialParkAdapter mAdapter;
    /**
     * 1-based page number sent as pageindex. Load-more increases it, and resetLoadState steps it
     * back when that page fails.
     */
    private int mCurrentIndex;
    /**
     * Request body for every list load. It is created in initParams, so every listener that writes
     * to it relies on initData having already run.
     */
    private HashMap<String, Object> mParams;
    /**
     * Load type codes for loadInstitutionData: REFRESH replaces the rows, LOADMORE appends and can
     * roll back the page index.
     */
    private int REFRESH = 1;
    private int LOADMORE = 2;
    private EditText searchEt;
    /**
     * Option lists for the four filter popups, each filled by its own field request with a 不限
     * entry at index 0; null means not loaded yet.
     */
    private ArrayList<ItemBean> shengfen;
    private ArrayList<ItemBean> jibie;
    private ArrayList<ItemBean> fangxiang;
    private ArrayList<ItemBean> zhudao;
    /**
     * Filter bars and their labels. A bar is marked selected while its popup is open, and its
     * label shows the picked option or a default title.
     */
    private LinearLayout ll_provice;
    private TextView tv_provice;
    private LinearLayout ll_leve;
    private TextView tv_leve;
    private LinearLayout ll_zhudao;
    private TextView tv_zhudao;
    private LinearLayout ll_fangxiang;
    private TextView tv_fangxiang;
    /**
     * Dimming overlay shown while a filter popup is open and hidden again by that popup's dismiss
     * listener.
     */
    private View dimen_background;
    /**
     * Each popup is built on its first opening and reused afterwards, so its adapter keeps the
     * last selected cell.
     */
    PopupWindow popProvice;
    /**
     * Text of the last option picked in each filter, read from the tapped grid cell.
     */
    private String txt_provice = "";
    PopupWindow popLeve;
    private String txt_leve = "";
    PopupWindow popZhudao;
    PopupWindow popFangxiang;
    private String txt_fangxiang = "";
    private String txt_zhudao = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; view lookup happens in initView and data loading in
        // initData.
        setContentView(R.layout.activity_industrial_park);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("产业园");
        dimen_background = findViewById(R.id.dimen_background);
        //上方菜单布局
        ll_provice = (LinearLayout) findViewById(R.id.ll_provice);
        tv_provice = (TextView) findViewById(R.id.tv_provice);
        ll_leve = (LinearLayout) findViewById(R.id.ll_leve);
        tv_leve = (TextView) findViewById(R.id.tv_leve);
        ll_zhudao = (LinearLayout) findViewById(R.id.ll_zhudao);
        tv_zhudao = (TextView) findViewById(R.id.tv_zhudao);
        ll_fangxiang = (LinearLayout) findViewById(R.id.ll_fangxiang);
        tv_fangxiang = (TextView) findViewById(R.id.tv_fangxiang);

        //设置点击事件
        ll_zhudao.setOnClickListener(this);
        ll_fangxiang.setOnClickListener(this);
        ll_leve.setOnClickListener(this);
        ll_provice.setOnClickListener(this);

        // The list shows park rows from mAdapter, pages through results with pull-down and
        // bottom-reached callbacks, and sends row taps to onItemClick.
        mListView = (PullToRefreshAutoLoadListView) this.findViewById(R.id.industrialpark_listview);
        mInstitutionList = new ArrayList<>();
        mAdapter = new IndustrialParkAdapter(this, mInstitutionList);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and shows progress; REFRESH makes the reply replace
                // the current rows. The index is stored as a string, as in initParams.
                mCurrentIndex = 1;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadInstitutionData(true, REFRESH);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // Advance the page before loading. If the page fails, resetLoadState steps back,
                // so the next load-more asks for the same page again: index 2 becomes 3, a failure
                // returns it to 2, and the next scroll requests 3 once more.
                mCurrentIndex++;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadInstitutionData(false, LOADMORE);
            }
        });
        mListView.setOnItemClickListener(this);

        //搜索
        searchEt = (EditText) findViewById(R.id.searchEt);
        // Only afterTextChanged does work; the other two callbacks are required by the interface.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new first-page search without a progress display, so fast
                // typing sends one request per keystroke. The keyword check in loadInstitutionData
                // drops replies for older text.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                mParams.put("keyword", s.toString());
                loadInstitutionData(false, REFRESH);
            }
        };
        searchEt.addTextChangedListener(watcher);
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {//等同于点击输入时软键盘右下角所提供的按键
                    // Only the key-down of Enter is consumed; the key-up and all other keys still
                    // reach the field. Unlike the watcher path, this search shows progress.
                    mCurrentIndex = 1;
                    mParams.put("pageindex", mCurrentIndex);
                    mParams.put("keyword", searchEt.getText().toString());
                    loadInstitutionData(true, REFRESH);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // initParams must come first because loadInstitutionData reads and posts mParams. Nothing
        // here waits for the four option requests, so a filter bar can be tapped before its list
        // arrives; the show methods guard against that.
        initParams();
        loadInstitutionData(true, REFRESH);
        loadZhudao();
        loadFangxiang();
        loadProviceData();
        loadLeveData();
    }

    /**
     * Fetches one filter's options by posting its field name to GET_FIELD. On status 1 the items
     * replace fangxiang, and a 不限 entry is put first, which the popup's click handler turns into
     * an empty filter. Any other status, or a failure, leaves fangxiang as it was; while it is
     * still null, the popup keeps showing the loading toast.
     */
    private void loadFangxiang() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "cyy_zsfx");
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the reply
        // can be parsed into a BaseResult holding an ItemBean list.
        RequestJavaBean<BaseResult<ArrayList<ItemBean>>> requestJavaBean =
                new RequestJavaBean<BaseResult<ArrayList<ItemBean>>>(
                        UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ItemBean>>>() {}.getType());
        requestJavaBean.addEncryptMap(params);
        // This request passes true as its final flag, the slot loadInstitutionData fills from its
        // showProgress argument; the other three option loads pass false there.
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ItemBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ItemBean>>> responseObjResponse) {
                BaseResult<ArrayList<ItemBean>> baseResult = responseObjResponse.get();
                if (baseResult.getStatus() == 1) {
                    fangxiang = baseResult.getItems();
                    // Inserted at index 0 so the clearing option always heads the grid, whatever
                    // order the server returns.
                    fangxiang.add(0, new ItemBean("不限", "不限"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ItemBean>>> response) {
            }
        }, true, true);
    }

    /**
     * Same flow as loadFangxiang for the zhudao list. The field name cyy_zdcy is also the key
     * under which the zhudao popup writes its pick into mParams.
     */
    private void loadZhudao() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "cyy_zdcy");
        RequestJavaBean<BaseResult<ArrayList<ItemBean>>> requestJavaBean =
                new RequestJavaBean<BaseResult<ArrayList<ItemBean>>>(
                        UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ItemBean>>>() {}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ItemBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ItemBean>>> responseObjResponse) {
                BaseResult<ArrayList<ItemBean>> baseResult = responseObjResponse.get();
                if (baseResult.getStatus() == 1) {
                    zhudao = baseResult.getItems();
                    zhudao.add(0, new ItemBean("不限", "不限"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ItemBean>>> response) {
            }
        }, true, false);
    }

    /**
     * Same flow for the province list, stored in shengfen. The popup sends the pick under the key
     * province.
     */
    private void loadProviceData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "province");
        RequestJavaBean<BaseResult<ArrayList<ItemBean>>> requestJavaBean =
                new RequestJavaBean<BaseResult<ArrayList<ItemBean>>>(
                        UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ItemBean>>>() {}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ItemBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ItemBean>>> responseObjResponse) {
                BaseResult<ArrayList<ItemBean>> baseResult = responseObjResponse.get();
                if (baseResult.getStatus() == 1) {
                    shengfen = baseResult.getItems();
                    shengfen.add(0, new ItemBean("不限", "不限"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ItemBean>>> response) {
            }
        }, true, false);
    }

    /**
     * Same flow for the jibie list; the popup sends the pick under the key jibie.
     */
    private void loadLeveData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "jibie");
        RequestJavaBean<BaseResult<ArrayList<ItemBean>>> requestJavaBean =
                new RequestJavaBean<BaseResult<ArrayList<ItemBean>>>(
                        UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ItemBean>>>() {}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ItemBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ItemBean>>> responseObjResponse) {
                BaseResult<ArrayList<ItemBean>> baseResult = responseObjResponse.get();
                if (baseResult.getStatus() == 1) {
                    jibie = baseResult.getItems();
                    jibie.add(0, new ItemBean("不限", "不限"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ItemBean>>> response) {
            }
        }, true, false);
    }

    /**
     * Resets paging to page 1 with a page size of 12, both stored as strings. The 12 must match
     * the short-page test in loadInstitutionData, which treats fewer than 12 rows as the last
     * page.
     */
    private void initParams() {
        mCurrentIndex = 1;
        mParams = new HashMap<String, Object>();
        mParams.put("pagesize", "12");
        mParams.put("pageindex", "" + mCurrentIndex);
    }

    /**
     * Posts the current mParams to the park endpoint and merges the reply into the list according
     * to type. showProgress is passed through as the request's last flag. The keyword is captured
     * now, so a reply can be matched to the search it answers.
     */
    private void loadInstitutionData(boolean showProgress, final int type) {
        // May be null before any search. TextUtils.equals treats two nulls as equal, so the first
        // loads are not dropped.
        final String keyword = (String) mParams.get("keyword");
        RequestJavaBean<BaseResult<ArrayList<IndustrialPark>>> requestJavaBean =
                new RequestJavaBean<BaseResult<ArrayList<IndustrialPark>>>(
                        UrlConstants.INDUSTRIAL_PARK_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustrialPark>>>() {}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<IndustrialPark>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustrialPark>>> responseObjResponse) {
                // Ignore a reply whose keyword no longer matches the current one. With requests
                // for "ab" and then "abc" in flight, a late reply for "ab" changes neither the
                // rows nor the page index.
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                BaseResult<ArrayList<IndustrialPark>> baseResult = responseObjResponse.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<IndustrialPark> newData = baseResult.getDs();
                    // A missing ds list counts as an empty page: on REFRESH it leaves the list
                    // empty, and the size test below then ends paging.
                    if (newData == null) {
                        newData = new ArrayList<>();
                    }
                    // REFRESH replaces the rows; LOADMORE appends after them.
                    if (type == REFRESH) {
                        mInstitutionList.clear();
                    }
                    mInstitutionList.addAll(newData);
                    mAdapter.notifyDataSetChanged();

                    // A short page ends paging. With a page size of 12, a reply of 7 rows sets
                    // hasMore to false, while a full 12 sets it to true and allows another
                    // load-more. A total that is an exact multiple of 12 therefore takes one more
                    // request, returning 0 rows, to stop.
                    if (newData.size() < 12) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }

                    // Both completion calls run whichever gesture started the load, so the pull
                    // header and the bottom loader each stop.
                    mListView.onRefreshComplete();
                    mListView.onBottomComplete();
                } else {
                    // Any status other than 1 is handled like a failed request.
                    resetLoadState(type);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustrialPark>>> response) {
                // The same stale-keyword check as on success, so an outdated failure neither rolls
                // back the page nor stops the indicators.
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                resetLoadState(type);
            }
        }, true, showProgress);
    }

    /**
     * Undoes a failed load. Only load-more rolls back the page index, because a refresh is already
     * at page 1; a failed page 4, for example, returns the index to 3. Both indicators are then
     * stopped so the user can try again.
     */
    private void resetLoadState(int type) {
        if (type == LOADMORE) {
            mCurrentIndex--;
            mParams.put("pageindex", "" + mCurrentIndex);
        }
        mListView.onRefreshComplete();
        mListView.onBottomComplete();
    }

    @Override
    public void onSucceed(int what, Response responseObjResponse) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View v) {
        // Dispatches by view id. Back finishes; the four filter bars toggle their popups; the
        // right nav buttons share or publish; tv_search opens the separate search screen with a
        // slide-up entry animation.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_provice:
                showProvicePop(v);
                break;
            case R.id.ll_leve:
                showLevePop(v);
                break;
            case R.id.ll_zhudao:
                showZhudaoPop(v);
                break;
            case R.id.ll_fangxiang:
                showFangxiangPop(v);
                break;
            case R.id.nav_right_button_text:
            case R.id.nav_right_button:
                // Shares the list link with a channel parameter that names this list.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("channel", "产业园区");
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                break;
            case R.id.nav_right_button_left:
            case R.id.nav_right_button_left_text:
                // Publishing needs a logged-in user: checkLogin decides, and when it returns false
                // nothing happens here.
                if (LoginUtils.checkLogin(this)) {
                    Intent intent = new Intent(this, FabuActivity.class);
                    intent.putExtra("item", ValueConstants.ITEM_INDUSTY);
                    startActivity(intent);
                }
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, IndustrialSearchActivity.class));
                overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the list view's own adapter rather than mAdapter, so the position
        // is resolved by whatever adapter the list actually uses; a null item is ignored.
        IndustrialPark item = (IndustrialPark) parent.getAdapter().getItem(position);
        if (item != null) {
            // The park id is sent as a string, together with a fixed detail title, to the web view
            // screen.
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("id", item.getId() + "");
            intent.putExtra("title", "产业园详情");
            this.startActivity(intent);
        }
    }

    /**
     * Toggles the province popup. It refuses to open until shengfen has loaded and closes if
     * already showing. Otherwise it builds the popup once, as a five-column grid, and shows it
     * below the tapped bar over the dim overlay. The bar's selected state follows whether the
     * popup is open.
     */
    private void showProvicePop(View parent) {
        if (shengfen == null) {
            showToast("正在加载数据，请稍后");
            return;
        }
        if (popProvice != null && popProvice.isShowing()) {
            popProvice.dismiss();
            ll_provice.setSelected(false);
            return;
        } else {
            if (popProvice == null) {
                GridView gv = new GridView(this);
                gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                gv.setNumColumns(5);
                gv.setSelector(R.drawable.list_item_selector);
                gv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                gv.setHorizontalSpacing(10);
                gv.setVerticalSpacing(10);
                gv.setAdapter(new MyProviceAdapter());
                // The final true makes the popup focusable, so it takes touch and key input while
                // open.
                popProvice = new PopupWindow(gv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                BitmapDrawable dw = new BitmapDrawable();
                //必须setBackgroundDrawable,点击其他地方消失
                popProvice.setBackgroundDrawable(dw);
                // Every dismissal, including an outside tap, comes through here and undoes the
                // open state set below.
                popProvice.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ll_provice.setSelected(false);
                        dimen_background.setVisibility(View.GONE);
                    }
                });
            }
            // The overlay is shown before the popup appears and is hidden only by the dismiss
            // listener.
            dimen_background.setVisibility(View.VISIBLE);
            popProvice.showAsDropDown(parent);
            ll_provice.setSelected(true);
        }
    }

    /**
     * Same toggle as showProvicePop for the jibie list, built as a three-column grid.
     */
    private void showLevePop(View parent) {
        if (jibie == null) {
            showToast("正在加载数据，请稍后");
            return;
        }
        if (popLeve != null && popLeve.isShowing()) {
            popLeve.dismiss();
            ll_leve.setSelected(false);
            return;
        } else {
            if (popLeve == null) {
                GridView gv = new GridView(this);
                gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                gv.setNumColumns(3);
                gv.setSelector(R.drawable.list_item_selector);
                gv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                gv.setHorizontalSpacing(10);
                gv.setVerticalSpacing(10);
                gv.setAdapter(new MyLeveAdapter());
                popLeve = new PopupWindow(gv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                BitmapDrawable dw = new BitmapDrawable();
                //必须setBackgroundDrawable,点击其他地方消失
                popLeve.setBackgroundDrawable(dw);
                popLeve.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ll_leve.setSelected(false);
                        dimen_background.setVisibility(View.GONE);
                    }
                });
            }
            dimen_background.setVisibility(View.VISIBLE);
            popLeve.showAsDropDown(parent);
            ll_leve.setSelected(true);
        }
    }

    /**
     * Same toggle as showProvicePop for the zhudao list, built as a three-column grid.
     */
    private void showZhudaoPop(View parent) {
        if (zhudao == null) {
            showToast("正在加载数据，请稍后");
            return;
        }
        if (popZhudao != null && popZhudao.isShowing()) {
            popZhudao.dismiss();
            ll_zhudao.setSelected(false);
            return;
        } else {
            if (popZhudao == null) {
                GridView gv = new GridView(this);
                gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                gv.setNumColumns(3);
                gv.setSelector(R.drawable.list_item_selector);
                gv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                gv.setHorizontalSpacing(10);
                gv.setVerticalSpacing(10);
                gv.setAdapter(new MyZhudaoAdapter());
                popZhudao = new PopupWindow(gv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                BitmapDrawable dw = new BitmapDrawable();
                //必须setBackgroundDrawable,点击其他地方消失
                popZhudao.setBackgroundDrawable(dw);
                popZhudao.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ll_zhudao.setSelected(false);
                        dimen_background.setVisibility(View.GONE);
                    }
                });
            }
            dimen_background.setVisibility(View.VISIBLE);
            popZhudao.showAsDropDown(parent);
            ll_zhudao.setSelected(true);
        }
    }

    /**
     * Same toggle as showProvicePop for the fangxiang list, built as a three-column grid.
     */
    private void showFangxiangPop(View parent) {
        if (fangxiang == null) {
            showToast("正在加载数据，请稍后");
            return;
        }
        if (popFangxiang != null && popFangxiang.isShowing()) {
            popFangxiang.dismiss();
            ll_fangxiang.setSelected(false);
            return;
        } else {
            if (popFangxiang == null) {
                GridView gv = new GridView(this);
                gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                gv.setNumColumns(3);
                gv.setSelector(R.drawable.list_item_selector);
                gv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                gv.setHorizontalSpacing(10);
                gv.setVerticalSpacing(10);
                gv.setAdapter(new MyFangxiangAdapter());
                popFangxiang = new PopupWindow(gv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                BitmapDrawable dw = new BitmapDrawable();
                //必须setBackgroundDrawable,点击其他地方消失
                popFangxiang.setBackgroundDrawable(dw);
                popFangxiang.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ll_fangxiang.setSelected(false);
                        dimen_background.setVisibility(View.GONE);
                    }
                });
            }
            dimen_background.setVisibility(View.VISIBLE);
            popFangxiang.showAsDropDown(parent);
            ll_fangxiang.setSelected(true);
        }
    }

    /**
     * Grid adapter for the province options. It remembers the last tapped cell in currentView, and
     * a tap updates mParams, resets paging and reloads the list. getItem returns null and
     * getItemId returns 0, so a pick is read from the cell's text, not through the adapter.
     */
    class MyProviceAdapter extends BaseAdapter {
        private View currentView;

        @Override
        public int getCount() {
            // Needs shengfen to be non-null. showProvicePop returns early while it is null, so
            // this adapter is created only after the list arrives.
            return shengfen.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A cell is inflated once and then reused. The holder stored in its tag saves the two
            // view lookups on each later bind.
            if (convertView == null) {
                ViewHodler hodler = new ViewHodler();
                convertView = LayoutInflater.from(IndustrialParkActivity.this).inflate(R.layout.item_gridview, null);
                hodler.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                hodler.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(hodler);
            }
            final ViewHodler hark = (ViewHodler) convertView.getTag();
            // Each bind hides this cell's check mark, repaints the remembered cell grey with its
            // check shown, and then paints this cell white.
            hark.iv_check.setVisibility(View.INVISIBLE);
            if (currentView != null) {
                currentView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                ViewHodler tag = (ViewHodler) currentView.getTag();
                tag.iv_check.setVisibility(View.VISIBLE);
            }
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            hark.tv_item.setText(shengfen.get(position).getItem());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unmark the previous pick before marking the new one, so at most one cell
                    // shows the check.
                    if (currentView != null) {
                        currentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        ViewHodler tag = (ViewHodler) currentView.getTag();
                        tag.iv_check.setVisibility(View.INVISIBLE);
                    }
                    currentView = v;
                    ViewHodler tag = (ViewHodler) currentView.getTag();
                    tag.iv_check.setVisibility(View.VISIBLE);
                    v.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    txt_provice = tag.tv_item.getText().toString();
                    // The 不限 entry clears the filter by sending an empty string and restores the
                    // bar's default title. Any other pick is sent as-is and shown on the bar.
                    if (txt_provice.equals("不限")) {
                        tv_provice.setText("所属省份");
                        mParams.put("province", "");
                    } else {
                        tv_provice.setText(txt_provice);
                        mParams.put("province", txt_provice);
                    }
                    // Clear the rows at once so old results are not shown while the filtered first
                    // page loads.
                    mCurrentIndex = 1;
                    mParams.put("pageindex", "" + mCurrentIndex);
                    mInstitutionList.clear();
                    mAdapter.notifyDataSetChanged();
                    loadInstitutionData(true, REFRESH);
                    // Dismissing also runs the popup's dismiss listener, which hides the overlay.
                    popProvice.dismiss();
                    ll_provice.setSelected(false);
                }
            });
            return convertView;
        }
    }

    /**
     * Same selection flow as MyProviceAdapter for the jibie list, sending the pick under the key
     * jibie and resetting to page 1.
     */
    class MyLeveAdapter extends BaseAdapter {
        private View currentView;

        @Override
        public int getCount() {
            return jibie.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHodler hodler = new ViewHodler();
                convertView = LayoutInflater.from(IndustrialParkActivity.this).inflate(R.layout.item_gridview, null);
                hodler.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                hodler.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(hodler);
            }
            final ViewHodler hark = (ViewHodler) convertView.getTag();
            hark.iv_check.setVisibility(View.INVISIBLE);
            if (currentView != null) {
                currentView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                ViewHodler tag = (ViewHodler) currentView.getTag();
                tag.iv_check.setVisibility(View.VISIBLE);
            }
            hark.tv_item.setText(jibie.get(position).getItem());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentView != null) {
                        currentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        ViewHodler tag = (ViewHodler) currentView.getTag();
                        tag.iv_check.setVisibility(View.INVISIBLE);
                    }
                    currentView = v;
                    ViewHodler tag = (ViewHodler) currentView.getTag();
                    tag.iv_check.setVisibility(View.VISIBLE);
                    v.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    txt_leve = tag.tv_item.getText().toString();
                    // The constant is compared first, so a null text would also just fall through
                    // to the else branch.
                    if ("不限".equals(txt_leve)) {
                        tv_leve.setText("园区级别");
                        mParams.put("jibie", "");
                    } else {
                        tv_leve.setText(txt_leve);
                        mParams.put("jibie", txt_leve);
                    }
                    mCurrentIndex = 1;
                    mParams.put("pageindex", "" + mCurrentIndex);
                    mInstitutionList.clear();
                    mAdapter.notifyDataSetChanged();
                    loadInstitutionData(true, REFRESH);
                    popLeve.dismiss();
                    ll_leve.setSelected(false);
                }
            });
            return convertView;
        }
    }

    /**
     * Same selection flow as MyProviceAdapter for the zhudao list, sending the pick under the key
     * cyy_zdcy.
     */
    class MyZhudaoAdapter extends BaseAdapter {
        private View currentView;

        @Override
        public int getCount() {
            return zhudao.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHodler hodler = new ViewHodler();
                convertView = LayoutInflater.from(IndustrialParkActivity.this).inflate(R.layout.item_gridview, null);
                hodler.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                hodler.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(hodler);
            }
            final ViewHodler hark = (ViewHodler) convertView.getTag();
            hark.iv_check.setVisibility(View.INVISIBLE);
            if (currentView != null) {
                currentView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                ViewHodler tag = (ViewHodler) currentView.getTag();
                tag.iv_check.setVisibility(View.VISIBLE);
            }
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            hark.tv_item.setText(zhudao.get(position).getItem());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentView != null) {
                        currentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        ViewHodler tag = (ViewHodler) currentView.getTag();
                        tag.iv_check.setVisibility(View.INVISIBLE);
                    }
                    currentView = v;
                    ViewHodler tag = (ViewHodler) currentView.getTag();
                    tag.iv_check.setVisibility(View.VISIBLE);
                    v.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    txt_zhudao = tag.tv_item.getText().toString();
                    // The 不限 entry sends an empty cyy_zdcy and restores the default bar title.
                    if (txt_zhudao.equals("不限")) {
                        tv_zhudao.setText("主导产业");
                        mParams.put("cyy_zdcy", "");
                    } else {
                        tv_zhudao.setText(txt_zhudao);
                        mParams.put("cyy_zdcy", txt_zhudao);
                    }
                    mCurrentIndex = 1;
                    mParams.put("pageindex", "" + mCurrentIndex);
                    mInstitutionList.clear();
                    mAdapter.notifyDataSetChanged();
                    loadInstitutionData(true, REFRESH);
                    popZhudao.dismiss();
                    ll_zhudao.setSelected(false);
                }
            });
            return convertView;
        }
    }

    /**
     * Same selection flow as MyProviceAdapter for the fangxiang list, sending the pick under the
     * key cyy_zsfx.
     */
    class MyFangxiangAdapter extends BaseAdapter {
        private View currentView;

        @Override
        public int getCount() {
            return fangxiang.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHodler hodler = new ViewHodler();
                convertView = LayoutInflater.from(IndustrialParkActivity.this).inflate(R.layout.item_gridview, null);
                hodler.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                hodler.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(hodler);
            }
            final ViewHodler hark = (ViewHodler) convertView.getTag();
            hark.iv_check.setVisibility(View.INVISIBLE);
            if (currentView != null) {
                currentView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                ViewHodler tag = (ViewHodler) currentView.getTag();
                tag.iv_check.setVisibility(View.VISIBLE);
            }
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            hark.tv_item.setText(fangxiang.get(position).getItem());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentView != null) {
                        currentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        ViewHodler tag = (ViewHodler) currentView.getTag();
                        tag.iv_check.setVisibility(View.INVISIBLE);
                    }
                    currentView = v;
                    ViewHodler tag = (ViewHodler) currentView.getTag();
                    tag.iv_check.setVisibility(View.VISIBLE);
                    v.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    txt_fangxiang = tag.tv_item.getText().toString();
                    // The 不限 entry sends an empty cyy_zsfx and restores the default bar title.
                    if (txt_fangxiang.equals("不限")) {
                        tv_fangxiang.setText("招商方向");
                        mParams.put("cyy_zsfx", "");
                    } else {
                        tv_fangxiang.setText(txt_fangxiang);
                        mParams.put("cyy_zsfx", txt_fangxiang);
                    }
                    mCurrentIndex = 1;
                    mParams.put("pageindex", "" + mCurrentIndex);
                    mInstitutionList.clear();
                    mAdapter.notifyDataSetChanged();
                    loadInstitutionData(true, REFRESH);
                    popFangxiang.dismiss();
                    ll_fangxiang.setSelected(false);
                }
            });
            return convertView;
        }
    }

    /**
     * Cached views of one grid cell, kept in the cell's tag by each of the four filter adapters.
     */
    class ViewHodler {
        TextView tv_item;
        ImageView iv_check;
    }

    /**
     * Menu callbacks for PopMenuUtils that repeat the search, share and publish actions handled in
     * onClickEvent.
     */
    class MyMeunuListen implements PopMenuUtils.MenuSelectListen {

        @Override
        public void search() {
            startActivity(new Intent(IndustrialParkActivity.this, IndustrialSearchActivity.class));
            overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
        }

        @Override
        public void share() {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("channel", "产业园区");
            ShareUtils.getInstance(IndustrialParkActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
        }

        @Override
        public void publish() {
            // As in onClickEvent, publishing goes ahead only when checkLogin returns true.
            if (LoginUtils.checkLogin(IndustrialParkActivity.this)) {
                Intent intent = new Intent(IndustrialParkActivity.this, FabuActivity.class);
                intent.putExtra("item", ValueConstants.ITEM_INDUSTY);
                startActivity(intent);
            }
        }
    }
}
