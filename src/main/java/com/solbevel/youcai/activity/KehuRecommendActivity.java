/*
 * Shows a paged list of recommended customers with a top banner, three dropdown filters and a
 * keyword search. Every filter choice, search, refresh and load-more writes into the shared
 * mParams map, resets or advances mCurrentPageIndex, and then calls loadRecommendKehu, which sends
 * the whole map, so earlier filter choices stay in force until they are replaced. The three filter
 * menus are filled by separate requests at start-up. The advanced filter is gated by a permission
 * flag fetched once. A successful purchase through the member dialog refetches the user and shows
 * a success dialog, and closing that dialog can trigger one more page load.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ContactAddFriendAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.MzDefaultHolderCreator;
import com.solbevel.youcai.bean.QuanxianBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

public class KehuRecommendActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ContactAddFriendAdapter mAdapter;
    private SmartRefreshLayout smartRefresh;
    private PopMenuView popMenuView;
    private EditText searchEt;

    /**
     * Request body shared by every list load: pageindex and pagesize from initData, plus hangye,
     * company_type, filter_id and keyword as the user sets them. It is created only in initData,
     * so the listeners installed in initView assume initData has already run before any of them
     * fires.
     */
    private HashMap<String, Object> mParams;
    /**
     * 1-based page number sent as pageindex. Refresh, filter and search reset it to 1, load-more
     * and the success-dialog dismissal raise it, and a failed load of any page beyond the first
     * lowers it again.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Permission flag for the advanced filter, taken from can_filter. It stays 0 until
     * getGaojiQuanxian succeeds, and while it is 0 the interceptor opens the purchase dialog
     * instead of the menu.
     */
    private int mGaojiQuanxian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehu_recommend);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("客户推荐");
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        mAdapter = new ContactAddFriendAdapter(mContext);
        mAdapter.setListType(2);
        mAdapter.setType(1);
        recyclerView.setAdapter(mAdapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 but keeps every filter and keyword already
                // in mParams; loadRecommendKehu clears the adapter because the page is 1.
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadRecommendKehu();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Page number is advanced before the request; a failed load lowers it again, so
                // the next load-more asks for the page that failed.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadRecommendKehu();
            }
        });
        popMenuView = findViewById(R.id.popLayout);
        popMenuView.setMenuItemTitle("行业", "企业类型", "高级筛选");
        popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("企业类型", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("高级筛选", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String parent, SortItem item) {
                // Each menu writes its own key, so choices from different menus combine in one
                // request, and a new choice in the same menu overwrites the earlier value. Any
                // choice restarts from page 1, so the list is replaced rather than appended.
                if ("行业".equals(parent)) {
                    mParams.put("hangye", item.getValue());
                } else if ("企业类型".equals(parent)) {
                    mParams.put("company_type", item.getValue());
                } else if ("高级筛选".equals(parent)) {
                    mParams.put("filter_id", item.getValue());
                }
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadRecommendKehu();
            }
        });
        popMenuView.setIntercepterListener(new PopMenuView.OnPopIntercepterListener() {
            @Override
            public boolean onIntercepterClick(String parent, SortItem item) {
                // Returning true swallows the click on the "高级筛选" menu while mGaojiQuanxian is 0
                // and opens the purchase dialog instead. For the other menus, or once permission
                // is granted, returning false lets PopMenuView handle the click normally.
                if ("高级筛选".equals(parent) && mGaojiQuanxian == 0) {//非VIP
                    new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                        @Override
                        public void payResult(int code, String msg) {
                            // Only result code 0 reloads the user; any other code leaves the
                            // screen as it is.
                            if (0 == code) {
                                loadUserInfo();
                            }
                        }
                    }).request(16).show();
                    return true;
                }
                return false;
            }
        });
        searchEt = (EditText) findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text reloads page 1 with an empty keyword, so the unfiltered list
                // comes back without pressing Enter; non-empty text does nothing until Enter is
                // pressed.
                if (StringUtil.isEmpty(s.toString())) {
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    mParams.put("keyword", "");
                    loadRecommendKehu();
                }
            }
        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter searches from page 1 with the trimmed text and hides the keyboard;
                // returning false still passes the key event on to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//点击回车键
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    mParams.put("keyword", searchEt.getText().toString().trim());
                    KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
                    loadRecommendKehu();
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
        getBanner("151");
        getGaojiQuanxian();
        // The map is built here, before the first loadRecommendKehu call, because that method and
        // all listeners from initView read it. The pagesize of 40 must match the 40 checked in
        // loadRecommendKehu, which uses it to decide whether more pages exist.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageIndex);
        mParams.put("pagesize", 40);
        loadHangye();
        loadLeixing();
        loadGaoji();
        loadRecommendKehu();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Opens the people search screen when a click on the search field is routed here.
            case R.id.searchEt:
                startActivity(new Intent(mContext, SearchPepolActivity.class));
                break;
        }
    }

    /**
     * Loads ad banners for the given place code and makes the banner view visible only when at
     * least one banner arrives. On failure, a non-success status or an empty list, the view keeps
     * the visibility set by the layout.
     */
    private void getBanner(String place) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", place);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    final ArrayList<HomeBanner> data = result.getDs();
                    if (data != null && data.size() > 0) {
                        MZBannerView convenientBanner = (MZBannerView) findViewById(R.id.bannerTop);
                        convenientBanner.setVisibility(View.VISIBLE);
                        convenientBanner.setIndicatorVisible(false);
                        convenientBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int i) {
                                // The listener captures data, so index i refers to the same list
                                // that is passed to setPages below.
                                AppUtils.doPageJump(mContext, data.get(i));
                            }
                        });
                        convenientBanner.setPages(data, new MzDefaultHolderCreator());
                        // With one banner the page stays static and the indicator stays hidden.
                        // With two or more banners the indicator is shown and autoplay starts.
                        if (data.size() > 1) {
                            convenientBanner.setIndicatorVisible(true);
                            convenientBanner.start();
                        }
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * Posts the shared mParams and appends the rows to the adapter, or replaces the adapter
     * contents when the page is 1. Success and failure both end the refresh and load-more
     * spinners, so neither is left running.
     */
    private void loadRecommendKehu() {
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> request = new RequestJavaBean<>(UrlConstants.GET_RECOMMEND_KEHU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<GroupMemberBean> datas = result.getDs();
                    // A success status with no list counts as an empty page: on page 1 it still
                    // clears the adapter, and it turns load-more off.
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(datas);
                    // A short page marks the end. With a pagesize of 40, a page of 40 rows keeps
                    // load-more on, while a page of 25 rows turns it off until a later refresh,
                    // filter or purchase turns it back on.
                    if (datas.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                // Both finish calls run because the callback cannot tell whether a refresh or a
                // load-more started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Fetches the advanced-filter permission without parameters. Only a success status updates
     * mGaojiQuanxian, so after a failure the filter stays gated.
     */
    private void getGaojiQuanxian() {
        RequestJavaBean<BaseResult<QuanxianBean>> request = new RequestJavaBean<>(UrlConstants.GET_GAOJI_SAIXUAN_QUANXIAN, RequestMethod.POST, new TypeToken<BaseResult<QuanxianBean>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<QuanxianBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QuanxianBean>> response) {
                BaseResult<QuanxianBean> result = response.get();
                if (result.getStatus() == 1) {
                    QuanxianBean qx = result.getDs();
                    mGaojiQuanxian = qx.getCan_filter();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QuanxianBean>> response) {
            }
        }, true, true);
    }


    /**
     * Fills the "高级筛选" menu from the server list, placing first a "不限" entry whose id is "0". On
     * failure the menu gets no data.
     */
    private void loadGaoji() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_USER_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> datas = result.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    SortItem item = new SortItem("不限");
                    item.setId("0");
                    datas.add(0, item);
                    popMenuView.setMenuItemData("高级筛选", datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Fills the "企业类型" menu. It uses the same endpoint as loadHangye and differs only in the id
     * parameter; both place first a "不限" entry built with an empty second argument.
     */
    private void loadLeixing() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", 3156);
        params.put("add_type", 1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> datas = result.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    datas.add(0, new SortItem("不限", ""));
                    popMenuView.setMenuItemData("企业类型", datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Fills the "行业" menu with the same request shape as loadLeixing but a different id.
     */
    private void loadHangye() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", 1892);
        params.put("add_type", 1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> datas = result.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    datas.add(0, new SortItem("不限", ""));
                    popMenuView.setMenuItemData("行业", datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Refreshes the stored user after a successful purchase. It saves the new UserInfo in the
     * application, posts a LoginStatusEvent so other subscribers update, turns load-more back on
     * and shows the success dialog. The current user id and token are read from the application
     * object, so a user must already be stored there.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    UserInfo user = result.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(user);
                    RxBus.getDefault().post(new LoginStatusEvent(1));//更新用户信息
                    smartRefresh.setEnableLoadmore(true);
                    createSuccessDialog().show();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, false);
    }

    /**
     * Builds a full-width, centred dialog that does not close when the user touches outside it.
     * The close icon and the image both dismiss it, and the image also opens the invite web page
     * when LoginUtils.checkLogin passes.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every way of dismissing the dialog reaches this listener. When the stored user's
                // group id is 2, it raises mCurrentPageIndex and reloads, so the next page is
                // appended to the list.
                if (NewMaterialApplication.getInstance().getUserInfo().getGroup_id() == 2) {
                    mCurrentPageIndex++;
                    mParams.put("pageindex", mCurrentPageIndex);
                    loadRecommendKehu();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is a local variable captured by these inner classes, which works
                // because it is never reassigned (effectively final).
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also fires the dismiss listener above, so a page load may start
                // at the same time as the web page opens.
                dialog.dismiss();
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity and hides the keyboard for searchEt; the call to
            // super.onKeyDown still runs the default back handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
