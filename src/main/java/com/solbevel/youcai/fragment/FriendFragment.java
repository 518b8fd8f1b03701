/*
 * Shows a paged, pull-to-refresh list of users fetched from one of two endpoints, filtered through
 * three pop-menu columns whose options are loaded by separate requests. initData builds the shared
 * mParams map and starts the list, filter-option and permission requests. Every list reload goes
 * through loadGroupFriend, which posts the current mParams. Refresh, load-more, menu picks and
 * doSearch therefore each set mParams and mCurrentPageIndex first. A server-sent pop flag can show
 * a dialog offering a purchase or a share. A successful purchase reloads user info and can then
 * fetch the next page.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.ContactAddFriendAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DialogPop;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.QuanxianBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class FriendFragment extends BaseFragment{
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    private ContactAddFriendAdapter mAdapter;
    /**
     * Request body shared by every list load. It gathers pageindex, time_type, keyword and the
     * three menu values. A value stays until it is replaced, so a new search or refresh keeps the
     * earlier menu choices. It is created in initData, so the listeners set in initView depend on
     * that having run before the user acts.
     */
    private HashMap<String, Object> mParams;
    /**
     * Page number the list has reached, starting at 1. The success callback clears the adapter
     * only when this is 1, so any load meant to replace the list must reset it first.
     */
    private int mCurrentPageIndex = 1;
    /**
     * List endpoint, fixed once in initData from the keyType argument and reused by every
     * loadGroupFriend call.
     */
    private String mUrl;
    private int mType;
    /**
     * can_filter value from the permission request. It stays 0 until that request succeeds with
     * status 1, and while it is 0 the 高级筛选 menu is intercepted below.
     */
    private int mGaojiQuanxian;
    private PopMenuView popMenuView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend, container, false);
    }

    @Override
    protected void bindEvent(View rootView) {

    }

    @Override
    protected void initView(View rootView) {
        smartRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Vertical linear list with a 1-pixel drawable divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        mAdapter = new ContactAddFriendAdapter(mContext);
        mAdapter.setListType(2);
        recyclerView.setAdapter(mAdapter);

        // Pull-down restarts at page 1 with the current filters, so the success handler clears the
        // old rows before adding the new ones.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupFriend();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page index is raised before the request. On a failed load it is lowered
                // again, so the next load-more asks for the same page.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupFriend();
            }
        });
        popMenuView = (PopMenuView) rootView.findViewById(R.id.popLayout);
        // These three titles are also the keys passed to setMenuItemStyle, setMenuItemData and the
        // handlers below, so a title must be changed everywhere at once.
        popMenuView.setMenuItemTitle("行业", "企业类型", "高级筛选");
        popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("企业类型", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("高级筛选", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String menuTitle, SortItem sortItem) {
                // Each menu writes only its own key, leaving the other menus' choices in mParams.
                // Any pick then restarts the list at page 1.
                if("行业".equals(menuTitle)) {
                    mParams.put("hangye", sortItem.getValue());
                } else if("企业类型".equals(menuTitle)) {
                    mParams.put("company_type", sortItem.getValue());
                } else if("高级筛选".equals(menuTitle)) {
                    mParams.put("filter_id", sortItem.getValue());
                }
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupFriend();
            }
        });
        popMenuView.setIntercepterListener(new PopMenuView.OnPopIntercepterListener() {
            @Override
            public boolean onIntercepterClick(String menuTitle, SortItem sortItem) {
                // Returning true consumes the 高级筛选 click while mGaojiQuanxian is 0 and opens the
                // purchase dialog instead. A payment status of 0 triggers loadUserInfo. Every
                // other click returns false and goes on to onPopItemClick.
                if("高级筛选".equals(menuTitle) && mGaojiQuanxian == 0) {
                    new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                        @Override
                        public void payResult(int status, String msg) {
                            if (status == 0) {
                                loadUserInfo();
                            }
                        }
                    }).request(16).show();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The permission request answers asynchronously, so mGaojiQuanxian can still be 0 when the
        // menus first appear.
        getGaojiQuanxian();
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageIndex);
        Bundle bundle = getArguments();
        // Without arguments, time_type is never sent and mType stays 0.
        if (bundle != null) {
            int timeType = bundle.getInt("time_type", 0);
            mType = bundle.getInt("keyType", 0);
            mParams.put("time_type", timeType);
        }
        // keyType 0 selects GET_REGISTER_TODAY, and any other value, for example 1, selects
        // GET_HUOYUE_TODAY.
        if(mType == 0) {
            mUrl = UrlConstants.GET_REGISTER_TODAY;
        } else {
            mUrl = UrlConstants.GET_HUOYUE_TODAY;
        }
        // The list request and the three menu-option requests run independently, so their
        // callbacks may arrive in any order.
        loadGroupFriend();
        loadHangye();
        loadLeixing();
        loadGaoji();
    }

    /**
     * Stores can_filter from the permission endpoint in mGaojiQuanxian. A failure or a status
     * other than 1 leaves the previous value in place.
     */
    private void getGaojiQuanxian() {
        RequestJavaBean<BaseResult<QuanxianBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_GAOJI_SAIXUAN_QUANXIAN, RequestMethod.POST, new TypeToken<BaseResult<QuanxianBean>>() {

        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<QuanxianBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QuanxianBean>> response) {
                BaseResult<QuanxianBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    QuanxianBean quanxianBean = baseResult.getDs();
                    mGaojiQuanxian = quanxianBean.getCan_filter();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QuanxianBean>> response) {
            }
        }, true, true);
    }

    /**
     * Fills the 高级筛选 menu from the server list with a 不限 entry put first, whose id is "0". A null
     * or empty list still yields that single entry. On failure or a status other than 1, the menu
     * gets no data.
     */
    private void loadGaoji() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_USER_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {

        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> data = baseResult.getDs();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    SortItem bxSortItem = new SortItem("不限");
                    bxSortItem.setId("0");
                    data.add(0, bxSortItem);
                    popMenuView.setMenuItemData("高级筛选", data);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    /**
     * Same pattern as loadHangye, but it sends id 3156 and fills the 企业类型 menu.
     */
    private void loadLeixing() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", 3156);
        params.put("add_type", 1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {

        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> data = baseResult.getDs();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // A null list becomes empty, so the menu always gets at least this leading 不限
                    // entry.
                    data.add(0, new SortItem("不限", ""));
                    popMenuView.setMenuItemData("企业类型", data);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    /**
     * Posts id 1892 and add_type 1 to GET_MINGPIAN_SAIXUAN and puts the result, led by a 不限 entry,
     * into the 行业 menu.
     */
    private void loadHangye() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", 1892);
        params.put("add_type", 1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {

        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> data = baseResult.getDs();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(0, new SortItem("不限", ""));
                    popMenuView.setMenuItemData("行业", data);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    /**
     * Posts mParams to mUrl. The callback decides about clearing and rollback from the field
     * mCurrentPageIndex, not from the request, so the pageindex in mParams must already match the
     * field when this is called.
     */
    private void loadGroupFriend() {
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> requestJavaBean = new RequestJavaBean<>(mUrl, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {

        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<GroupMemberBean> data = baseResult.getDs();
                    // Page 1 replaces the rows and later pages append. The new rows are added even
                    // when the pop branch below follows.
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(data);
                    DialogPop pop = baseResult.getPop();
                    // When the server asks for the dialog, the field is stepped back, but mParams
                    // keeps the page just sent, and load-more keeps its previous enabled state.
                    // Example: a load-more sends page 3 and the pop arrives, so the field drops to
                    // 2. Dismissing the purchase-success dialog later raises it to 3 again.
                    if (pop.getShow_status() == 1) {
                        // 显示弹框
                        mCurrentPageIndex --;
                        showQuanxianDialog(pop);
                    } else {
                        if (data != null && data.size() > 0) {
                            // A short page ends paging. With a pagesize of 20, 12 rows disable
                            // load-more and 20 rows keep it on. Null or empty data also disables
                            // it.
                            if (data.size() < baseResult.getPagesize()) {
                                smartRefresh.setEnableLoadmore(false);
                            } else {
                                smartRefresh.setEnableLoadmore(true);
                            }
                        } else {
                            smartRefresh.setEnableLoadmore(false);
                        }
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                // Both finish calls run on every outcome, so the spinner stops whichever gesture
                // started the load.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Builds a dialog from the pop flags. vip_btn_type 0 hides the left purchase button, and
     * share_btn 1 shows the right share button. Each button dismisses the dialog before acting,
     * and touching outside does not close it.
     */
    private void showQuanxianDialog(DialogPop pop) {
        Dialog quanxianDialog = new Dialog(mContext, R.style.CustomDialog);
        View dialogQuanxianView = LayoutInflater.from(mContext).inflate(R.layout.dialog_register_quanxian, null);
        dialogQuanxianView.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quanxianDialog.dismiss();
            }
        });
        if(pop.getVip_btn_type() == 0) {
            dialogQuanxianView.findViewById(R.id.leftBtnTv).setVisibility(View.GONE);
        } else {
            dialogQuanxianView.findViewById(R.id.leftBtnTv).setVisibility(View.VISIBLE);
            dialogQuanxianView.findViewById(R.id.leftBtnTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quanxianDialog.dismiss();
                    // A purchase started here reloads user info only when the payment status is 0.
                    new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                        @Override
                        public void payResult(int status, String msg) {
                            if(status == 0) {
                                loadUserInfo();
                            }
                        }
                    }).request(12).show();
                }
            });
        }

        TextView rightTextView = (TextView) dialogQuanxianView.findViewById(R.id.rightBtnTv);
        // The underlined label is set before share_btn decides whether the button is visible at
        // all.
        rightTextView.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
        if (pop.getShare_btn() == 1) {
            dialogQuanxianView.findViewById(R.id.rightBtnTv).setVisibility(View.VISIBLE);
            dialogQuanxianView.findViewById(R.id.rightBtnTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quanxianDialog.dismiss();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "invite");
                    // Shares to WechatMoments through ShareUtils, with channel set to invite.
                    ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
                }
            });
        } else {
            dialogQuanxianView.findViewById(R.id.rightBtnTv).setVisibility(View.GONE);
        }
        quanxianDialog.setCanceledOnTouchOutside(false);
        quanxianDialog.setContentView(dialogQuanxianView);
        // The dialog is shown only while mContext is an Activity that is not destroyed. Otherwise
        // it is built and dropped, because showing it on a destroyed Activity's window would
        // throw.
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isDestroyed()) {
            quanxianDialog.show();
        }
    }

    /**
     * Inflates a footer whose moreTv opens the purchase dialog with request(12) and calls
     * loadUserInfo when the payment status is 0.
     */
    private View initFooterView() {
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_more_register, null);
        footerView.findViewById(R.id.moreTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int status, String msg) {
                        if(status == 0) {
                            loadUserInfo();
                        }
                    }
                }).request(12).show();
            }
        });
        return footerView;
    }

    /**
     * Refreshes the stored user after a purchase, using the user_id and token held by the
     * application. It reads both without null checks, so a logged-in user is required. On status 1
     * it saves the user, posts LoginStatusEvent(1) on RxBus and shows the success dialog.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> encryptParams = new HashMap<>();
        encryptParams.put("action", "get_user_info");
        encryptParams.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        encryptParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {

        }.getType());
        requestJavaBean.addEncryptMap(encryptParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    UserInfo userInfo = baseResult.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(userInfo);
                    LoginStatusEvent loginStatusEvent = new LoginStatusEvent(1);
                    RxBus.getDefault().post(loginStatusEvent);
                    // Load-more is turned back on because a short page or an empty page may have
                    // switched it off.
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
     * Builds a full-width, centered dialog. Its dismiss listener runs however the dialog is
     * closed, by the close icon or the image. It loads the next page only when the saved user's
     * group_id is 2.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example: the pop stepped the field back to 2, so dismissing here raises it to 3
                // and requests page 3, which is appended to the list.
                if(NewMaterialApplication.getInstance().getUserInfo().getGroup_id() == 2) {
                    mCurrentPageIndex ++;
                    mParams.put("pageindex", mCurrentPageIndex);
                    loadGroupFriend();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The web page opens only when LoginUtils.checkLogin passes. The dismiss just
                // before it runs the page load above either way.
                if(LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return dialog;
    }

    /**
     * Stores time_type and keyType in the arguments read by initData, which uses them to pick the
     * endpoint and the time filter.
     */
    public static Fragment create(int timeType, int keyType) {
        Bundle args = new Bundle();
        args.putInt("time_type", timeType);
        args.putInt("keyType", keyType);
        Fragment fragment = new FriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the keyword and restarts at page 1 while keeping the menu filters. mParams is created
     * in initData, so this must not be called before that.
     */
    public void doSearch(String keyword) {
        mCurrentPageIndex = 1;
        mParams.put("pageindex", mCurrentPageIndex);
        mParams.put("keyword", keyword);
        loadGroupFriend();
    }
}
