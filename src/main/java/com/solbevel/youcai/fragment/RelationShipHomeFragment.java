/*
 * Shows a paged, filterable list of MingpianBean entries and lets a member pick entries to send
 * friend requests in bulk. initView wires three filter menus, pull-to-refresh and load-more. Each
 * of them writes into the shared mParams map, resets or advances mCurrentPageindex and calls
 * loadDatas, which posts the map and fills MingpianAdapter. initData creates mParams and fetches
 * the list, the menu options and the add-friend quota, while onResume and loadUserInfo decide
 * which of four overlay panels (vipNoRl, addFriendRl, enableAddRl, vipYesRl) is visible. mType
 * switches the list between normal mode and selection mode, where loadDatas pre-checks entries up
 * to the quota held in mCanAddFriendBean.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solbevel.youcai.activity.CommonSearchTypeTwo;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.GroupMemberDetailForMingPianQActivity;
import com.solbevel.youcai.activity.MingpianRenzhengStatusActivity;
import com.solbevel.youcai.activity.ZhichangRenzhengActivity;
import com.solbevel.youcai.adapter.MingpianAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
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
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class RelationShipHomeFragment extends BaseNewFragment {
    /**
     * Starts at 0 and is pre-incremented once in initView, so MingpianAdapter receives view type
     * 1.
     */
    private int viewType;
    private MingpianAdapter mAdapter;
    /**
     * 0 is normal list mode and 1 is selection mode, which only addFriendList sets. loadDatas
     * passes it to the adapter and pre-checks entries only when it is 1.
     */
    private int mType;
    /**
     * Running count of entries pre-checked in selection mode. It is reset to 0 whenever page 1
     * arrives and carried across later pages, so the quota is spread over all loaded pages rather
     * than applied per page.
     */
    private int selected;
    /**
     * One-based page number. Every reload path copies it into mParams under "pageindex" before
     * calling loadDatas, because the request reads the map, not this field.
     */
    private int mCurrentPageindex = 1;
    /**
     * Query map shared by every list request. Filter keys stay in it once put, so choices from
     * different menus combine and are resent on refresh, load-more and login reloads.
     */
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefresh;
    private PopMenuView popMenuView;

    @Override
    protected int setContentResId() {
        return R.layout.fragment_relationship_home;
    }

    @Override
    protected void initView() {
        popMenuView = (PopMenuView) mView.findViewById(R.id.popLayout);
        // These three titles are also the keys for setMenuItemStyle, the click and intercept
        // listeners and setMenuItemData in the loaders, so a title must match in all of those
        // places.
        popMenuView.setMenuItemTitle("行业","材质","高级筛选");
        popMenuView.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("材质", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("高级筛选", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String menuText, SortItem item) {
                if("行业".equals(menuText)) {
                    mParams.put("hangye", item.getValue());
                } else if("材质".equals(menuText)) {
                    mParams.put("caizhi", item.getValue());
                } else if("高级筛选".equals(menuText)) {
                    mParams.put("filter_id", item.getId());
                }
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        popMenuView.setIntercepterListener(new PopMenuView.OnPopIntercepterListener() {
            @Override
            public boolean onIntercepterClick(String menuText, SortItem item) {
                if("高级筛选".equals(menuText)) {
                    if(LoginUtils.checkLogin(mContext)) {
                        if(NewMaterialApplication.getInstance().getUserInfo().getMpq_vip_type() > 0) {
                            return false;
                        }
                        showMingpianqiangDialog();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        smartRefresh = (SmartRefreshLayout) mView.findViewById(R.id.smartRefresh);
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
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the shared pool at 20 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        // The true flag is vlayout's hasConsistItemType: item view types are taken as the
        // sub-adapter reports them instead of being remapped per sub-adapter.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // Linear layout with 10dp spacing between rows, plus a 10dp top margin set on the next
        // line.
        LinearLayoutHelper topHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        topHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new MingpianAdapter(mContext, ++viewType, topHelper);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<MingpianBean>() {
            @Override
            public void onChildViewClick(View childView, MingpianBean item) {
                // Only a tap on the child with id renzhenIv is handled here; it opens the status
                // screen with the entry's id.
                if(childView.getId() == R.id.renzhenIv) {
                    startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class).putExtra("keyId", item.getId()));
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingpianBean>() {
            @Override
            public void onItemClick(View view, MingpianBean item) {
                // A tap on the row opens the member detail screen with the entry's id and
                // KEY_FROM_TYPE 9.
                startActivity(new Intent(mContext, GroupMemberDetailForMingPianQActivity.class).putExtra("keyId", item.getId())
                        .putExtra("KEY_FROM_TYPE", 9));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        // Any login status change reloads page 1 with the current filters. The subscription is
        // handed to add and delivered on the main thread, which lets the callback touch views and
        // the adapter.
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent event) throws Exception {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        }, AndroidSchedulers.mainThread()));
        // Each of these views routes clicks to onClickEvent, using this fragment as the listener.
        mView.findViewById(R.id.rightTv).setOnClickListener(this);
        mView.findViewById(R.id.kaitongTv).setOnClickListener(this);
        mView.findViewById(R.id.piliangaddTv).setOnClickListener(this);
        mView.findViewById(R.id.cancleTv).setOnClickListener(this);
        mView.findViewById(R.id.addFriendTv).setOnClickListener(this);
        mView.findViewById(R.id.haodeTv).setOnClickListener(this);
        mView.findViewById(R.id.searchEt).setOnClickListener(this);
        mView.findViewById(R.id.renzhengIv).setOnClickListener(this);
        mView.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.rightTv:
                // Users with mpq_vip_type 0 go to the membership web page, and everyone else
                // enters the add-friend flow. kaitongTv and piliangaddTv below enter that flow
                // without this check.
                if(NewMaterialApplication.getInstance().getUserInfo().getMpq_vip_type() == 0) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","开通名片墙会员"));
                } else {
                    addFriendList();
                }
                break;
            case R.id.kaitongTv:
                addFriendList();
                break;
            case R.id.piliangaddTv:
                addFriendList();
                break;
            case R.id.cancleTv: {
                // Cancel leaves selection mode. It shows only vipYesRl, resets mType to 0 and
                // reloads page 1 with can_switch 0 so the server returns the normal list.
                mView.findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                mView.findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                mView.findViewById(R.id.enableAddRl).setVisibility(View.GONE);
                mView.findViewById(R.id.vipYesRl).setVisibility(View.VISIBLE);
                mType = 0;
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                mParams.put("can_switch", 0);
                loadDatas();
                break;
            }
            case R.id.addFriendTv: {
                // Collects the ids of checked entries as a comma-joined string and strips the
                // trailing comma: checked ids 12 and 15 give "12,15," and then "12,15". With
                // nothing checked the builder stays empty and a toast asks the user to choose.
                StringBuilder builder = new StringBuilder();
                for (MingpianBean bean : mAdapter.getDatas()) {
                    if(bean.isChecked()) {
                        builder.append(bean.getId()).append(",");
                    }
                }

                if(StringUtil.isEmpty(builder.toString()) || !builder.toString().endsWith(",")) {
                    showToast("请选择名片添加好友");
                } else {
                    String ids = builder.toString().substring(0, builder.toString().length()-1);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("ids", ids);
                    RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.ADD_FRIEND_MULTI, RequestMethod.POST, BaseResult.class);
                    requestJavaBean.addEncryptMap(map);
                    // Only a status of 1 returns the screen to normal mode, reloads page 1 with
                    // can_switch 0 and refetches the quota, so the next selection uses the new
                    // count. Any other outcome leaves the selection and panels as they were.
                    HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
                        @Override
                        public void onSucceed(int what, Response<BaseResult> response) {
                            BaseResult result = response.get();
                            if(result.getStatus() == 1) {
                                mView.findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                                mView.findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                                mView.findViewById(R.id.vipYesRl).setVisibility(View.VISIBLE);
                                mView.findViewById(R.id.enableAddRl).setVisibility(View.GONE);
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
            case R.id.haodeTv:
                // Hides all four panels without changing the list mode.
                mView.findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                mView.findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                mView.findViewById(R.id.vipYesRl).setVisibility(View.GONE);
                mView.findViewById(R.id.enableAddRl).setVisibility(View.GONE);
                break;
            case R.id.searchEt:
                // Opens search with keyType 4 and a hint string, then swaps the activity
                // transition for the alpha fade pair.
                startActivity(new Intent(mContext, CommonSearchTypeTwo.class).putExtra("keyType", 4).putExtra("KEY_HINT", "输入人名、公司名等"));
                getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.renzhengIv:
                if(LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ZhichangRenzhengActivity.class));
                }
                break;
            case R.id.iv_back:{
                // The back listener is null-checked, so the tap does nothing when no listener has
                // been set.
                if (backListener != null) {
                    backListener.back();
                }
                break;
            }
        }
    }

    @Override
    protected void initData() {
        // The map must exist before any listener writes into it. The page size of 40 matches the
        // 40-item threshold in loadDatas that turns load-more off.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        loadDatas();

        // The three menu loaders and the quota fetch run as separate requests, and each response
        // fills only its own menu or field, so arrival order does not matter.
        loadHangye();
        loadCaizhi();
        loadGaoji();

        loadCanAddCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user gets the panels chosen by loadUserInfo when its response arrives.
        // Otherwise three panels are hidden and vipNoRl keeps whatever visibility it had.
        if(NewMaterialApplication.getInstance().isLogin()) {
            loadUserInfo();
        } else {
            mView.findViewById(R.id.addFriendRl).setVisibility(View.GONE);
            mView.findViewById(R.id.vipYesRl).setVisibility(View.GONE);
            mView.findViewById(R.id.enableAddRl).setVisibility(View.GONE);
        }
    }

    /**
     * Latest quota from loadCanAddCount. It stays null until the first successful response, and
     * until then addFriendList only swaps panels without touching the list.
     */
    private CanAddFriendBean mCanAddFriendBean;
    private void addFriendList() {
        // Shows addFriendRl first, then adjusts the panels and the list based on the quota.
        mView.findViewById(R.id.vipNoRl).setVisibility(View.GONE);
        mView.findViewById(R.id.addFriendRl).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.enableAddRl).setVisibility(View.GONE);
        mView.findViewById(R.id.vipYesRl).setVisibility(View.GONE);
        if(mCanAddFriendBean != null) {
            // A positive count shows it, switches to selection mode and reloads page 1 with
            // can_switch 1, so loadDatas pre-checks up to that many entries. A count of 0 or less
            // keeps normal mode and shows enableAddRl with the total instead.
            if(mCanAddFriendBean.getCount() > 0) {
                ((TextView) mView.findViewById(R.id.countTv)).setText(mCanAddFriendBean.getCount()+"个");
                mType = 1;
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                mParams.put("can_switch", 1);
                loadDatas();
            } else {
                mType = 0;
                mView.findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                mView.findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                mView.findViewById(R.id.enableAddRl).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.totalCountTv)).setText(""+mCanAddFriendBean.getTotal());
                mView.findViewById(R.id.vipYesRl).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载名片好友可添加数量
     */
    private void loadCanAddCount() {
        // The request carries no parameters. A status of 1 replaces the stored quota, and any
        // other result keeps the previous value.
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_ADD_FRIEND_COUNT, RequestMethod.POST, new TypeToken<BaseResult<CanAddFriendBean>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<CanAddFriendBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CanAddFriendBean>> response) {
                BaseResult<CanAddFriendBean> result = response.get();
                if(result.getStatus() == 1) {
                    mCanAddFriendBean = result.getDs();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CanAddFriendBean>> response) {

            }
        }, true, false);
    }

    private void loadDatas() {
        // The adapter's mode is set before the request, so rows switch mode at once even though
        // the new data arrives later.
        mAdapter.setUIType(mType);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIANQIANG_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MingpianBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<MingpianBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingpianBean>>> response) {
                BaseResult<ArrayList<MingpianBean>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<MingpianBean> data = result.getDs();
                    if(data == null) {
                        data = new ArrayList<>();
                    }
                    // Page 1 replaces the list and restarts the selection count, and later pages
                    // append to it.
                    if(mCurrentPageindex == 1) {
                        mAdapter.clear();
                        selected = 0;
                    }
                    // Pre-checks entries in arrival order until selected reaches the quota. With a
                    // count of 5 and a first page of 40, the first 5 are checked and the label
                    // reads 5, and page 2 checks none. With a count of 50, page 1 checks all 40
                    // and page 2 checks its first 10.
                    if(mType == 1) {
                        for (MingpianBean bean : data) {
                            if(mCanAddFriendBean.getCount() > selected) {
                                selected ++;
                                bean.setChecked(true);
                            }
                        }
                        ((TextView) mView.findViewById(R.id.selectedCountTv)).setText(selected+"个");
                    }
                    mAdapter.addData(data);
                    // Fewer than 40 items marks the last page and turns load-more off. Exactly 40
                    // keeps it on, even if the following page turns out empty.
                    if(data.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if(mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }

                // Both finish calls run on every outcome, so whichever indicator, refresh or
                // load-more, is active stops spinning.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingpianBean>>> response) {
                if(mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void showMingpianqiangDialog() {
        // The dialog is centred, 40dp narrower than the screen, wraps its height and closes on an
        // outside touch. Its button dismisses the dialog before opening the membership page.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_mingpian_vip, null);
        view.findViewById(R.id.kaitongTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","开通名片墙会员"));
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.gravity= Gravity.CENTER;
        attr.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40);
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attr);
        dialog.show();
    }

    /**
     * 请求当前用户基本信息
     *
     */
    protected void loadUserInfo() {
        // This local map shadows the mParams field, so this request leaves the list query
        // untouched. The user id and token come from the token stored in the application.
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("action", "get_user_info");
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    // Saving the user info in the application lets the mpq_vip_type checks in
                    // onClickEvent and the menu interceptor see this fresh value.
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    // Only card_renzheng_status values 0 and 3 show renzhengIv, and any other
                    // value hides it.
                    if(result.getDs().getCard_renzheng_status() == 0 || result.getDs().getCard_renzheng_status() == 3) {
                        mView.findViewById(R.id.renzhengIv).setVisibility(View.VISIBLE);
                    } else {
                        mView.findViewById(R.id.renzhengIv).setVisibility(View.GONE);
                    }
                    // Users with mpq_vip_type above 0 see only vipYesRl. For others three panels
                    // are hidden and vipNoRl keeps its current visibility.
                    if(result.getDs().getMpq_vip_type() > 0) {
                        mView.findViewById(R.id.vipNoRl).setVisibility(View.GONE);
                        mView.findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                        mView.findViewById(R.id.enableAddRl).setVisibility(View.GONE);
                        mView.findViewById(R.id.vipYesRl).setVisibility(View.VISIBLE);
                    } else {
                        mView.findViewById(R.id.addFriendRl).setVisibility(View.GONE);
                        mView.findViewById(R.id.vipYesRl).setVisibility(View.GONE);
                        mView.findViewById(R.id.enableAddRl).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
            }
        }, true, false);
    }

    private void loadGaoji() {
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN_GAOJI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<SortItem> data = result.getDs();
                    if(data == null) {
                        data = new ArrayList<>();
                    }
                    // The third menu's default entry has id "0" and is inserted at index 0, so
                    // choosing it sends filter_id "0".
                    SortItem sortItem = new SortItem("不限");
                    sortItem.setId("0");
                    data.add(0, sortItem);
                    popMenuView.setMenuItemData("高级筛选", data);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Follows the same pattern as loadCaizhi with a different id, and fills the menu titled
     * "企业类型".
     */
    private void loadLeixing() {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("id", 3156);
        mParams.put("add_type", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<SortItem> data = result.getDs();
                    if(data == null) {
                        data = new ArrayList<>();
                    }
                    // Prepends a default entry built with an empty second argument, so it appears
                    // first in the menu.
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
     * Fetches the options for the second menu by id 1894, using add_type 1.
     */
    private void loadCaizhi() {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("id", 1894);
        mParams.put("add_type", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> data = result.getDs();
                    if(data == null) {
                        data = new ArrayList<>();
                    }
                    // Prepends the same default entry with an empty second argument before handing
                    // the list to the second menu.
                    data.add(0, new SortItem("不限", ""));
                    popMenuView.setMenuItemData("材质", data);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Fetches the options for the first menu by id 1892, using add_type 1.
     */
    private void loadHangye() {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("id", 1892);
        mParams.put("add_type", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> data = result.getDs();
                    if(data == null) {
                        data = new ArrayList<>();
                    }
                    // Prepends the default entry at index 0, so it is the first choice in the
                    // first menu.
                    data.add(0, new SortItem("不限", ""));
                    popMenuView.setMenuItemData("行业", data);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }
}
