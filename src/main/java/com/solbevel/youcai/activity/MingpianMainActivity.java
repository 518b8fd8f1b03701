/*
 * Shows a paged, filterable list of cards with pull-to-refresh and load-more. Every filter choice,
 * refresh, login event and mode switch edits the shared map mParams and then calls loadDatas, so
 * the listeners set up in initView rely on initData having created mParams before any of them
 * fires. initData sends the first list request along with the filter-menu loads and the add-count
 * load. onResume fetches user info, which decides which of four bottom panels (vipNoRl,
 * addFriendRl, vipYesRl, enableAddRl) is visible. mType switches between normal mode (0) and
 * batch-add mode (1): in batch mode loadDatas pre-checks cards up to the count from
 * loadCanAddCount, and addFriendTv sends all checked ids in one request.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.solbevel.youcai.adapter.MingpianAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.AddStatusBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CanAddFriendBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.MingpianBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 名片墙主页
 */
public class MingpianMainActivity extends BaseActivity {
    /**
     * Three-tab filter menu. Its tab data arrives later, from loadHangye, loadCaizhi and
     * loadGaoji.
     */
    private PopMenuView popMenuView;
    private SmartRefreshLayout smartRefresh;
    /**
     * Page index of the list, starting at 1. Every filter change, refresh, login event and mode
     * switch sets it back to 1, which tells loadDatas to clear the list instead of appending to
     * it.
     */
    private int mCurrentPageindex = 1;
    private MingpianAdapter mAdapter;
    /**
     * Request body for every list call. It holds pageindex and pagesize, plus whichever of hangye,
     * caizhi, filter_id and can_switch have been set. Keys are only ever overwritten, never
     * removed, so a filter from one tab stays in effect while another tab changes.
     */
    private HashMap<String, Object> mParams;
    private int mType;//0-正常模式，1-可添加模式
    /**
     * Only read once, pre-incremented when the adapter is built, so the adapter receives 1.
     */
    private int viewType;
    /**
     * Number of cards checked in batch mode across all loaded pages. loadDatas resets it on page
     * 1.
     */
    private int selected;
    /**
     * Stays null until loadCanAddCount succeeds. While it is null, piliangaddTv only shows
     * addFriendRl and neither changes mode nor reloads.
     */
    private CanAddFriendBean mCanAddFriendBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies every view id that initView, bindEvent, onResume and the request
        // callbacks look up with findViewById.
        setContentView(R.layout.activity_mingpian);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("名片墙");
        popMenuView = (PopMenuView) findViewById(R.id.popLayout);
        // The titles also act as keys. setMenuItemStyle, setMenuItemData and both callbacks below
        // match on these exact strings, so renaming a tab means changing every use.
        popMenuView.setMenuItemTitle("行业", "材质", "高级筛选");
        popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("材质", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("高级筛选", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem item) {
                // Each tab writes only its own key. 行业 and 材质 send the item's value, while 高级筛选
                // sends the item's id.
                if ("行业".equals(title)) {
                    mParams.put("hangye", item.getValue());
                } else if ("材质".equals(title)) {
                    mParams.put("caizhi", item.getValue());
                } else if ("高级筛选".equals(title)) {
                    mParams.put("filter_id", item.getId());
                }
                // Going back to page 1 makes loadDatas clear the adapter, so the filtered results
                // replace the old list rather than being added after it.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        // The boolean is handed back to PopMenuView. For 高级筛选 it is false only for a logged-in
        // user whose cached mpq_vip_type is above 0. A logged-in non-VIP gets the membership
        // dialog and true; when checkLogin reports no login, the result is also true. Other tabs
        // always get false.
        popMenuView.setIntercepterListener(new PopMenuView.OnPopIntercepterListener() {
            @Override
            public boolean onIntercepterClick(String title, SortItem item) {
                if ("高级筛选".equals(title)) {
                    if (LoginUtils.checkLogin(mContext)) {
                        if (NewMaterialApplication.getInstance().getUserInfo().getMpq_vip_type() > 0) {
                            return false;
                        } else {
                            showMingpianqiangDialog();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // Pull-to-refresh reloads from page 1, keeping whatever filters are already in mParams.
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
                // The page number is raised before the request and is rolled back if the
                // request fails. A failed load-more therefore asks for that page again next time.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the pool at 20 recycled holders for view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        // The constructor argument is the divider height between items. The helper also puts a 10
        // dp margin above the whole block.
        LinearLayoutHelper TLayoutHelper = new LinearLayoutHelper(2);
        TLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        // The pre-increment turns viewType from 0 to 1 before it is passed to the adapter.
        mAdapter = new MingpianAdapter(mContext, ++viewType, TLayoutHelper);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<MingpianBean>() {
            @Override
            public void onChildViewClick(View childView, MingpianBean item) {
                // Only these two child ids are handled. Adding a friend goes ahead only when
                // checkLogin reports a logged-in user, while opening the verification status needs
                // no login.
                if (childView.getId() == R.id.addFriendTv) {
                    if (LoginUtils.checkLogin(mContext)) {
                        addFriend(item);
                    }
                } else if (childView.getId() == R.id.renzhenIv) {
                    startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class).putExtra("keyId", item.getId()));
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingpianBean>() {
            @Override
            public void onItemClick(View view, MingpianBean item) {
                // The item's id is passed as keyId with KEY_FROM_TYPE 9, the same source value
                // that addFriend sends as from_type.
                startActivity(new Intent(mContext, GroupMemberDetailForMingPianQActivity.class).putExtra("keyId", item.getId()).putExtra("KEY_FROM_TYPE", 9));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Shown when a logged-in non-VIP taps 高级筛选. kaitongTv here is looked up on the inflated dialog
     * view, so it is separate from the activity's own kaitongTv wired in bindEvent.
     */
    private void showMingpianqiangDialog() {
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_mingpian_vip, null);
        view.findViewById(R.id.kaitongTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "开通名片墙会员"));
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog spans the screen width minus 40 dp. For example, on a 1080 px screen where 40
        // dp converts to 120 px, it is 960 px wide.
        lp.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // Showing a dialog on a destroyed activity has no window to attach to, so the show is
        // skipped in that case.
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    protected void bindEvent() {
        // Any login status change reloads the list from page 1, delivered on the main thread. The
        // subscription is registered through add() from the base class.
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent loginStatusEvent) throws Exception {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        }, AndroidSchedulers.mainThread()));
        // Passing this as the listener sends these clicks to the activity. onClickEvent below
        // switches on the same ids; searchEt and the ids without a case there just fall through
        // the switch.
        findViewById(R.id.kaitongTv).setOnClickListener(this);
        findViewById(R.id.piliangaddTv).setOnClickListener(this);
        findViewById(R.id.cancleTv).setOnClickListener(this);
        findViewById(R.id.addFriendTv).setOnClickListener(this);
        findViewById(R.id.haodeTv).setOnClickListener(this);
        findViewById(R.id.renzhenTv).setOnClickListener(this);
        findViewById(R.id.rzRl).setOnClickListener(this);
        findViewById(R.id.vipRl).setOnClickListener(this);
        findViewById(R.id.myRl).setOnClickListener(this);
        findViewById(R.id.searchEt).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // mParams is created here, so none of the listeners that write to it should fire before
        // initData.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 must match the 40 in loadDatas' end-of-list check. If only one is
        // changed, load-more turns off too early or stays on too long.
        mParams.put("pagesize", 40);
        // These five requests are independent, and none waits for another. The add count only
        // matters once piliangaddTv is tapped.
        loadDatas();
        loadHangye();
        loadCaizhi();
        loadGaoji();
        loadCanAddCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is fetched again each time the activity resumes, and its callback sets the
        // panels. The branch below only covers the logged-out case.
        if (NewMaterialApplication.getInstance().isLogin()) {
            loadUserInfo();
        } else {
            // When logged out, only the non-VIP panel is shown.
            findViewById(R.id.vipNoRl).setVisibility(View.VISIBLE);
            findViewById(R.id.addFriendRl).setVisibility(View.GONE);
            findViewById(R.id.vipYesRl).setVisibility(View.GONE);
            findViewById(R.id.enableAddRl).setVisibility(View.GONE);
        }
    }

    /**
     * Sends a single add request with from_type 9. If the result is status 1 with success 0, the
     * add was refused: is_vip 1 opens showVipDialog and any other value opens showDialog. Any
     * other success value, or a null ds, marks the card's switch_status as 1 and redraws the list.
     */
    private void addFriend(final MingpianBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("from_type", 9);
        RequestJavaBean<BaseResult<AddStatusBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_ADD_FRIEND, RequestMethod.POST, new TypeToken<BaseResult<AddStatusBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<AddStatusBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<AddStatusBean>> response) {
                BaseResult<AddStatusBean> result = response.get();
                if (result.getStatus() == 1) {
                    AddStatusBean addStatusBean = result.getDs();
                    // A null ds skips the refusal branch and falls into the else, so the card is
                    // still marked as switched.
                    if (addStatusBean != null && addStatusBean.getSuccess() == 0) {
                        if (addStatusBean.getIs_vip() == 1) {
                            showVipDialog();
                        } else {
                            showDialog();
                        }
                    } else {
                        bean.setSwitch_status(1);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A status other than 1 shows the server message as a toast, and the card is
                    // left unchanged.
                    ToastUtil.showShort(mContext, result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<AddStatusBean>> response) {

            }
        }, true, true);
    }

    /**
     * Refusal dialog for non-VIP users. kaitongTv opens HuiyuanBuyActivity, yaoqingTv starts a
     * share, and imgClose only dismisses. Tapping outside also cancels it.
     */
    private void showDialog() {
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend, null);
        TextView yaoqingTv = view.findViewById(R.id.yaoqingTv);
        // The HTML u tag underlines the text so it looks like a link.
        yaoqingTv.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
        view.findViewById(R.id.kaitongTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
            }
        });
        view.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "invite");
                // Asks ShareUtils for a share URL for the WechatMoments platform, with channel set
                // to invite.
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        ImageView imgClose = view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Refusal dialog for VIP users. Unlike showDialog it wires no kaitongTv, only the share and
     * close actions.
     */
    private void showVipDialog() {
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend_vip, null);
        TextView yaoqingTv = view.findViewById(R.id.yaoqingTv);
        yaoqingTv.setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
        view.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "invite");
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        ImageView imgClose = view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Fetches the current user and saves it in NewMaterialApplication. Later checks of
     * getMpq_vip_type, in the 高级筛选 interceptor and the myRl click, read this saved copy. The
     * callback then sets the verification, visitor and VIP views.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    // card_renzheng_status 0 or 3 shows renzhenRl. The icon is card_wrz for 0 or
                    // 1, card_yrz for 2, and card_wtg for anything else. For example, status 3
                    // shows both renzhenRl and card_wtg, while status 1 hides renzhenRl and shows
                    // card_wrz.
                    if (result.getDs().getCard_renzheng_status() == 0 || result.getDs().getCard_renzheng_status() == 3) {
                        findViewById(R.id.renzhenRl).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.renzhenRl).setVisibility(View.GONE);
                    }
                    if (result.getDs().getCard_renzheng_status() == 0 || result.getDs().getCard_renzheng_status() == 1) {
                        ((ImageView) findViewById(R.id.statusIv)).setImageResource(R.drawable.card_wrz);
                    } else if (result.getDs().getCard_renzheng_status() == 2) {
                        ((ImageView) findViewById(R.id.statusIv)).setImageResource(R.drawable.card_yrz);
                    } else {
                        ((ImageView) findViewById(R.id.statusIv)).setImageResource(R.drawable.card_wtg);
                    }
                    // The visitor badge appears only for a count above 0, so 0 hides it and 7
                    // shows "7".
                    if (result.getDs().getVisitors_count() > 0) {
                        findViewById(R.id.messageTv).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.messageTv)).setText(result.getDs().getVisitors_count() + "");
                    } else {
                        findViewById(R.id.messageTv).setVisibility(View.GONE);
                    }
                    // This runs on every resume, so it overrides any panel left visible by batch
                    // mode. A VIP sees only vipYesRl, and anyone else sees only vipNoRl.
                    if (result.getDs().getMpq_vip_type() > 0) {
                        findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                        findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                        findViewById(R.id.enableAddRl).setVisibility(View.GONE);
                        findViewById(R.id.vipYesRl).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.vipNoRl).setVisibility(View.VISIBLE);
                        findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                        findViewById(R.id.vipYesRl).setVisibility(View.GONE);
                        findViewById(R.id.enableAddRl).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, false);
    }

    /**
     * Loads the 高级筛选 options with no extra parameters. A null list becomes empty, so the menu
     * still gets the "不限" entry.
     */
    private void loadGaoji() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN_GAOJI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> datas = result.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // The "不限" entry gets id "0" because this tab sends the item's id as
                    // filter_id. Picking it therefore sends filter_id "0".
                    SortItem no = new SortItem("不限");
                    no.setId("0");
                    datas.add(0, no);
                    popMenuView.setMenuItemData("高级筛选", datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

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
     * Same request as loadHangye but with a different id in the body, and the result fills the 材质
     * tab, which sends the item's value as caizhi.
     */
    private void loadCaizhi() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", 1894);
        params.put("add_type", 1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> datas = result.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // "不限" is inserted at index 0, ahead of the server items. A null list still
                    // yields a one-entry menu.
                    datas.add(0, new SortItem("不限", ""));
                    popMenuView.setMenuItemData("材质", datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Loads the 行业 options from the same endpoint as loadCaizhi, with its own id in the encrypted
     * body.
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
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> datas = result.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // Index 0 is the inserted "不限" entry, so server items start at index 1.
                    datas.add(0, new SortItem("不限", ""));
                    popMenuView.setMenuItemData("行业", datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Hides all four bottom panels without changing mode or reloading.
            case R.id.haodeTv:
                findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                findViewById(R.id.vipYesRl).setVisibility(View.GONE);
                findViewById(R.id.enableAddRl).setVisibility(View.GONE);
                break;
            // Leaves batch mode. It shows vipYesRl, sets mType to 0 and can_switch to 0, then
            // reloads page 1 so loadDatas passes the normal UI type to the adapter.
            case R.id.cancleTv:
                findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                findViewById(R.id.enableAddRl).setVisibility(View.GONE);
                findViewById(R.id.vipYesRl).setVisibility(View.VISIBLE);
                mType = 0;
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                mParams.put("can_switch", 0);
                loadDatas();
                break;
            // Both ids share one action: once checkLogin reports a login, they open the membership
            // web page.
            case R.id.vipRl:
            case R.id.kaitongTv:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "开通名片墙会员"));
                }
                break;
            case R.id.myRl:
                if (LoginUtils.checkLogin(mContext)) {
                    // Reads the cached user info that loadUserInfo saved. A user who becomes VIP
                    // elsewhere is routed correctly only after that info has been refreshed.
                    if (NewMaterialApplication.getInstance().getUserInfo().getMpq_vip_type() > 0) {
                        startActivity(new Intent(mContext, SeemeActivity.class));
                    } else {
                        startActivity(new Intent(mContext, SeemeJiaActivity.class));
                    }
                }
                break;
            // With a count above 0 it enters batch mode. For example, a count of 5 shows "5个",
            // sets mType 1 and can_switch 1, and reloads page 1, where the first five cards are
            // checked. With a count of 0 it shows enableAddRl with the total instead.
            case R.id.piliangaddTv:
                findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                findViewById(R.id.addFriendRl).setVisibility(View.VISIBLE);
                findViewById(R.id.enableAddRl).setVisibility(View.GONE);
                findViewById(R.id.vipYesRl).setVisibility(View.GONE);
                if (mCanAddFriendBean != null) {
                    if (mCanAddFriendBean.getCount() > 0) {
                        ((TextView) findViewById(R.id.countTv)).setText(mCanAddFriendBean.getCount() + "个");
                        mType = 1;
                        mCurrentPageindex = 1;
                        mParams.put("pageindex", mCurrentPageindex);
                        mParams.put("can_switch", 1);
                        loadDatas();
                    } else {
                        mType = 0;
                        findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                        findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                        findViewById(R.id.enableAddRl).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.totalCountTv)).setText("" + mCanAddFriendBean.getTotal());
                        findViewById(R.id.vipYesRl).setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.renzhenTv:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ZhichangRenzhengActivity.class));
                }
                break;
            case R.id.rzRl:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, GroupMemberDetailForMingPianQActivity.class).putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getUser_id()).putExtra("KEY_FROM_TYPE", 9));
                }
                break;
            case R.id.searchEt:
                startActivity(new Intent(mContext, CommonSearchTypeTwo.class).putExtra("keyType", 4).putExtra("KEY_HINT", "输入人名、公司名等"));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.addFriendTv:
                // Joins the ids of the checked cards with commas. For example, cards 12 and 15
                // give "12,15,", which is trimmed to "12,15". If nothing is checked, the string
                // stays empty and a toast is shown instead.
                String ids = "";
                for (MingpianBean item : mAdapter.getDatas()) {
                    if (item.isChecked()) {
                        ids += item.getId() + ",";
                    }
                }
                if (StringUtil.isEmpty(ids) || !ids.endsWith(",")) {
                    showToast("请选择名片添加好友");
                } else {
                    ids = ids.substring(0, ids.length() - 1);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("ids", ids);
                    RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.ADD_FRIEND_MULTI, RequestMethod.POST, BaseResult.class);
                    requestJavaBean.addEncryptMap(params);
                    HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
                        @Override
                        public void onSucceed(int what, Response<BaseResult> response) {
                            BaseResult status = response.get();
                            // On success it returns to normal mode, reloads page 1, and fetches
                            // the add count again, since it has presumably dropped.
                            if (status.getStatus() == 1) {
                                findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                                findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                                findViewById(R.id.vipYesRl).setVisibility(View.VISIBLE);
                                findViewById(R.id.enableAddRl).setVisibility(View.GONE);
                                mType = 0;
                                mCurrentPageindex = 1;
                                mParams.put("pageindex", mCurrentPageindex);
                                mParams.put("can_switch", 0);
                                loadDatas();
                                loadCanAddCount();
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<BaseResult> response) {

                        }
                    }, true, true);
                }
                break;
        }
    }

    /**
     * Fetches how many cards may be batch-added. The bean is stored only on status 1; any other
     * result keeps the previous value, which may still be null.
     */
    private void loadCanAddCount() {
        RequestJavaBean<BaseResult<CanAddFriendBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_ADD_FRIEND_COUNT, RequestMethod.POST, new TypeToken<BaseResult<CanAddFriendBean>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<CanAddFriendBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CanAddFriendBean>> response) {
                BaseResult<CanAddFriendBean> result = response.get();
                if (result.getStatus() == 1) {
                    mCanAddFriendBean = result.getDs();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CanAddFriendBean>> response) {

            }
        }, true, true);
    }

    /**
     * The UI type is set on the adapter before the request goes out, so the redraw after the data
     * arrives uses the current mode. The result replaces the list on page 1 and is appended on
     * later pages.
     */
    private void loadDatas() {
        mAdapter.setUIType(mType);
        RequestJavaBean<BaseResult<ArrayList<MingpianBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIANQIANG_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MingpianBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<MingpianBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingpianBean>>> response) {
                BaseResult<ArrayList<MingpianBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<MingpianBean> datas = result.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // Page 1 clears the old cards and resets the batch selection count.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                        selected = 0;
                    }
                    // mType reaches 1 only after mCanAddFriendBean was non-null in piliangaddTv,
                    // so the count can be read here. Cards are checked while selected is below the
                    // count. For example, with a count of 5 and 40 cards, the first five are
                    // checked, and later pages check none.
                    if (mType == 1) {
                        for (MingpianBean item : datas) {
                            if (mCanAddFriendBean.getCount() > selected) {
                                ++selected;
                                item.setChecked(true);
                            }
                        }
                        ((TextView) findViewById(R.id.selectedCountTv)).setText(selected + "个");
                    }
                    mAdapter.addData(datas);
                    // Fewer than 40 cards means the last page, so load-more is turned off. A page
                    // of exactly 40 keeps it on, and if the next page comes back empty, that
                    // response turns it off.
                    if (datas.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both finish calls run because the request may have come from either gesture.
                // Ending whichever one is not running has no visible effect.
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
}
