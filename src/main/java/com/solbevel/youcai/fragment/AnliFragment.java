/*
 * A fragment that shows a paged list of AnliBean records, fetched by POST in pages of 40, with
 * pull-to-refresh, load-more, a keyword search box and a single "行业" filter menu whose options
 * come from a second request. Every list request goes through getAnli with the shared mParams map,
 * which holds pageindex, pagesize, keyword and anli_hangye. Each reset path sets mCurrentPageindex
 * to 1 first, and getAnli's callback clears the list only on that page. Scrolling updates a
 * current-page label, and once the list is scrolled past position 2 a dialog is shown once, built
 * from the latest EData received over RxBus.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.AnliAdapter;
import com.solbevel.youcai.adapter.AnliAdsAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.AnliBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DialogShowEvent;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.ButtonBean;
import com.solbevel.youcai.http.EData;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class AnliFragment extends BaseFragment implements View.OnClickListener {
    private EditText searchEt;
    private PopMenuView popMenuView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page index, mirrored into mParams under "pageindex". getAnli's callbacks read it to
     * decide whether to clear the list, and lower it again when a later page fails.
     */
    private int mCurrentPageindex = 1;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private AnliAdsAdapter anliAdsAdapter;
    private AnliAdapter mAdapter;
    /**
     * Shared request parameters that every reload mutates, so the search keyword and the
     * anli_hangye filter persist across refreshes and page loads. Only the text watcher creates
     * the map if it is absent; the other listeners rely on initData having built it.
     */
    private HashMap<String, Object> mParams;
    private TextView tvCurPage, tvTotalPage;
    private RelativeLayout rlToTop;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private LinearLayout llPageAndToTop;
    /**
     * Latest payload from a DialogShowEvent. While it is null, scrolling shows no dialog.
     */
    private EData eData;
    private int firstVisibleItem;
    /**
     * Set to true after the first dialog display, and never reset here, so the scroll listener
     * shows the dialog at most once per fragment instance.
     */
    private boolean ifHasShowBuyDialog;
    /**
     * Built lazily by showDialog on first use and reused afterwards.
     */
    private Dialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anli, null);
        return view;
    }

    @Override
    protected void bindEvent(View view) {
    }

    @Override
    protected void initData() {
        // The page size 40 is the same constant used for the page-label arithmetic, the total-page
        // count and the load-more check in getAnli.
        mParams = new HashMap<>();
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPageindex);
        getAnli(mParams);

        // The menu gets a single "行业" title shown as a list. Its options are filled in
        // asynchronously by getAnliHangyeFields.
        ArrayList<String> paramList = new ArrayList<>();
        paramList.add("行业");
        popMenuView.setMenuItemTitle(paramList);
        popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        getAnliHangyeFields();
    }

    @Override
    protected void initView(View view) {
        // initView must run before initData, because initData calls methods on popMenuView, which
        // is assigned here.
        popMenuView = (PopMenuView) view.findViewById(R.id.popLayout);
        tvCurPage = (TextView) view.findViewById(R.id.tvCurPage);
        tvTotalPage = (TextView) view.findViewById(R.id.tvTotalPage);
        rlToTop = (RelativeLayout) view.findViewById(R.id.rlToTop);
        llPageAndToTop = (LinearLayout) view.findViewById(R.id.llPageAndToTop);
        rlToTop.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // A private pool whose maximum for view type 0 is zero, so views of that type are
        // discarded rather than kept for reuse.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 0);
        //设置Adapter
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        mAdapter = new AnliAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<AnliBean>() {
            @Override
            public void onItemClick(View view, AnliBean data) {
                // The record id is passed as a string extra "keyId", alongside a localized title.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.anli_detail)).putExtra("keyId", data.getId() + ""));
            }
        });
        // The list adapter comes first and the ads adapter after it. The ads adapter gets one
        // placeholder Object, so it renders a single item below the list until getAnli removes it.
        delegateAdapter.addAdapter(mAdapter);
        anliAdsAdapter = new AnliAdsAdapter(mContext, null, 0);
        anliAdsAdapter.addData(new Object());
        delegateAdapter.addAdapter(anliAdsAdapter);
        recyclerView.setAdapter(delegateAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                // The page label is derived from the first visible position. Position 39 gives
                // 0.975, which is not an integer, so the label shows 0+1=1. Position 40 gives
                // "1.0"; if StringUtil.isInteger accepts that, the label shows 1. Position 0 shows
                // 0, and -1 (empty list) truncates to 0 and shows 1.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (StringUtil.isInteger(String.valueOf(firstVisibleItem / 40.0))) {
                    tvCurPage.setText("" + (firstVisibleItem / 40));
                } else {
                    tvCurPage.setText("" + (firstVisibleItem / 40 + 1));
                }
                Log.i("TAG", "---------pos:" + firstVisibleItem);
                // Position 2 is the threshold; the dialog appears only once an EData event has
                // been received and it has not been shown before.
                if (firstVisibleItem > 2) {
                    if (eData != null && !ifHasShowBuyDialog) {
                        showDialog(eData);
                        ifHasShowBuyDialog = true;
                    }
                }
            }
        });
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the callback clear the adapter and recompute the
                // total-page label.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getAnli(mParams);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The index is incremented before the request, and it is rolled back if the
                // request fails.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                getAnli(mParams);
            }
        });
        searchEt = (EditText) view.findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field triggers a reload. The keyword is blanked and page 1 is
                // fetched, while any anli_hangye filter stays in the map.
                if (StringUtil.isEmpty(s.toString())) {
                    mCurrentPageindex = 1;
                    if (mParams == null) {
                        mParams = new HashMap<>();
                    }
                    mParams.put("pagesize", 40);
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", "");
                    getAnli(mParams);
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    // The keyword is trimmed before sending, and the current industry filter is
                    // kept in the same request.
                    mParams.put("keyword", searchEt.getText().toString().trim());
                    KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
                    getAnli(mParams);
                    return true;
                }
                return false;
            }
        });
        // setOnClickListener replaces the listener set on rlToTop earlier, so the view still has
        // exactly one handler, this fragment.
        view.findViewById(R.id.rlToTop).setOnClickListener(this);
        //事件
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String category, SortItem data) {
                // The "不限" option maps to an empty anli_hangye value. Clicks in any other category
                // leave the map unchanged but still reload page 1.
                if ("行业".equals(category)) {
                    if (data.getValue().equals("不限")) {
                        mParams.put("anli_hangye", "");
                    } else {
                        mParams.put("anli_hangye", data.getValue());
                    }
                }
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getAnli(mParams);
            }
        });

        popMenuView.setOnPopItemDataEmptyClickListener(new PopMenuView.OnPopItemDataEmptyClickListener() {
            @Override
            public void onPopItemDataEmptyClick(View view, String titleName) {
                // Tapping an empty "行业" menu refetches its options. This covers a failed first
                // fetch, because getAnliHangyeFields ignores failures.
                if ("行业".equals(titleName)) {
                    getAnliHangyeFields();
                }
            }
        });

        // Only the payload is stored here. Showing the dialog waits until the scroll listener sees
        // a position beyond 2.
        add(RxBus.getDefault().register(DialogShowEvent.class, new Consumer<DialogShowEvent>() {
            @Override
            public void accept(DialogShowEvent dialogShowEvent) throws Exception {
                eData = dialogShowEvent.geteData();
            }
        }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlToTop:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * Inflates the VIP footer. Its button opens the web view with only a title extra and no keyId.
     */
    public View initBottomView() {
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.include_kaitong_cmf_vip, null);
        bottomView.findViewById(R.id.cmfBtnIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.cmf_vip_introduce)));
            }
        });
        return bottomView;
    }

    /**
     * Builds the dialog once, centered and 40dp narrower than the screen, then refills its text
     * and buttons on each call while it is not already visible. A null eData results in nothing
     * being shown.
     */
    private synchronized void showDialog(final EData eData) {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.CustomAlertDialog);
            mDialog.setContentView(R.layout.dialog_global_error);
            mDialog.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();//获取对话框当前的参数值
            lp.gravity = Gravity.CENTER;
            lp.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);//设置生效更改的属性
        }
        if (!mDialog.isShowing()) {//是否显示
            if (eData != null) {
                TextView contentTv = (TextView) mDialog.findViewById(R.id.contentTv);
                contentTv.setText(eData.getContent() + "");
                // Button views are chosen by list size 1, 2 or 3, and the unused ones are hidden.
                // Any other size matches no case, so the three buttons keep their earlier text and
                // visibility while the dialog still shows.
                if (eData.getBtn_list() != null && eData.getBtn_list().size() > 0) {
                    TextView btnOneTv = (TextView) mDialog.findViewById(R.id.btnOneTv);
                    TextView btnTwoTv = (TextView) mDialog.findViewById(R.id.btnTwoTv);
                    TextView btnThreeTv = (TextView) mDialog.findViewById(R.id.btnThreeTv);
                    switch (eData.getBtn_list().size()) {
                        case 1:
                            btnTwoTv.setVisibility(View.GONE);
                            btnThreeTv.setVisibility(View.GONE);
                            initButton(mDialog, btnOneTv, eData.getBtn_list().get(0));
                            break;
                        case 2:
                            btnThreeTv.setVisibility(View.GONE);
                            initButton(mDialog, btnOneTv, eData.getBtn_list().get(0));
                            initButton(mDialog, btnTwoTv, eData.getBtn_list().get(1));
                            break;
                        case 3:
                            initButton(mDialog, btnOneTv, eData.getBtn_list().get(0));
                            initButton(mDialog, btnTwoTv, eData.getBtn_list().get(1));
                            initButton(mDialog, btnThreeTv, eData.getBtn_list().get(2));
                            break;
                    }
                } else {
                    // An empty or null button list hides the whole button row.
                    mDialog.findViewById(R.id.btnLl).setVisibility(View.GONE);
                }
                mDialog.show();
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a color string it cannot parse. A
     * button of type 0 only dismisses the dialog; any other type dismisses it and then passes
     * getJumpDic to AppUtils.doPageJump.
     */
    private void initButton(final Dialog mDialog, TextView mBtnTv, final ButtonBean btnBean) {
        mBtnTv.setText(btnBean.getBtn_text());
        mBtnTv.setTextColor(Color.parseColor(btnBean.getBtn_color()));
        mBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnBean.getBtn_type() == 0) {
                    mDialog.dismiss();
                } else {
                    mDialog.dismiss();
                    AppUtils.doPageJump(mContext, btnBean.getJumpDic());
                }
            }
        });
    }



    /**
     * 获取案例列表
     *
     * @param map
     */
    private void getAnli(HashMap<String, Object> map) {
        // The TypeToken subclass keeps the generic BaseResult<ArrayList<AnliBean>> type, which is
        // needed to parse the response body. The map is added through addEncryptMap.
        RequestJavaBean<BaseResult<ArrayList<AnliBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_ANLI_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<AnliBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<AnliBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<AnliBean>>> response) {
                BaseResult<ArrayList<AnliBean>> result = response.get();
                // Status 1 means success; a null list is treated as an empty page so addData
                // always receives a list.
                if (result.getStatus() == 1) {
                    ArrayList<AnliBean> list = result.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    int total = result.getTotal();
                    // The list is cleared and the total-page label set only on page 1, using the
                    // same rounding as the scroll label. A total of 80 gives 80/40.0 = "2.0" and
                    // shows 2; 81 gives 2.025 and shows 2+1=3.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                        if (StringUtil.isInteger(String.valueOf(total / 40.0))) {
                            tvTotalPage.setText("" + (total / 40));
                        } else {
                            tvTotalPage.setText("" + (total / 40 + 1));
                        }
                    }
                    mAdapter.addData(list);
                    // When the app-level switch is 1, only users with level above 0 get load-more,
                    // and the ads item is removed for them. Other users keep the ads item below
                    // the first page with load-more off. When the switch is not 1, the ads item is
                    // removed and load-more depends on whether the page was full.
                    if (NewMaterialApplication.getInstance().getCmf_vip_switch() == 1) {
                        if (NewMaterialApplication.getInstance().getUserInfo().getCmf_vip_level() > 0) {
                            smartRefreshLayout.setEnableLoadmore(true);
                            delegateAdapter.removeAdapter(anliAdsAdapter);
                        } else {
                            smartRefreshLayout.setEnableLoadmore(false);
                        }
                    } else {
                        delegateAdapter.removeAdapter(anliAdsAdapter);
                        // A page of 40 items enables load-more; 39 or fewer means there is no next
                        // page, so it is disabled.
                        if (list.size() < 40) {
                            smartRefreshLayout.setEnableLoadmore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentPageindex > 1) {
                    // A non-success status on a later page rolls the index back, just as onFailed
                    // does, so the next load-more asks for the same page again.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both indicators are finished on every outcome, so whichever one started this
                // request stops spinning.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<AnliBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Requests the option list named "anli_hangye" and puts a "不限" item with that same text and
     * value at the front. On failure the menu stays empty until the empty-menu click handler
     * retries.
     */
    private void getAnliHangyeFields() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", "anli_hangye");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> list = result.getItems();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(0, new SortItem("不限", "不限"));
                    popMenuView.setMenuItemData("行业", list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }
}
