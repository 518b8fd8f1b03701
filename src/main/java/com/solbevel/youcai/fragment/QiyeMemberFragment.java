/*
 * Shows a paged list of entries for the group passed in as a QiyeDetailBean, with a filter menu
 * and a page-picker dialog. initData builds the shared request map mParams and calls loadQiye,
 * which replaces the adapter contents on each successful response. getLingyuList fills the popup
 * menu; its item clicks and LingyuBean events on the RxBus both reset to page 1 and reload. The
 * first successful list response creates the page dialog. Its listener gates page jumps on
 * has_share and on mMaxpage, showing a share or purchase footer instead of loading. CommonEvent
 * posts and a successful purchase refresh both remove that footer.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonSearchTypeOne;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.QiyeAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CommonEvent;
import com.solbevel.youcai.bean.LingyuBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.QiyeBean;
import com.solbevel.youcai.bean.QiyeContainerBean;
import com.solbevel.youcai.bean.QiyeDetailBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.ActionSheetPageDialog;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeMemberFragment extends BaseFragment {

    /**
     * Set only from the first successful list response and not refreshed when filters change, so
     * it bounds paging for the whole life of the fragment.
     */
    private int mMaxpage;//最大页码
    /**
     * One-based. Reset to 1 on every filter change and copied into mParams under "pageindex"
     * before a page load.
     */
    private int mCurrentpageindex=1;//当前页码
    /**
     * Wraps mAdapter so the page-strip header and at most one visible footer (share or VIP) can
     * sit around the list. Footer removal always targets getFooterView.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    /**
     * Null until the first successful loadQiye, so taps on the header's more-pages row do nothing
     * before then.
     */
    private ActionSheetPageDialog mPageDialog;
    private RecyclerView mPageRecyclerView;
    private PopMenuView popLayout;
    private QiyeAdapter mAdapter;
    /**
     * Request parameters shared by every loadQiye call. Filter keys (tag_id, province) stay in the
     * map once set, so they persist across page changes until overwritten.
     */
    private HashMap<String, Object> mParams;
    private QiyeDetailBean detailBean;
    /**
     * Makes the max-page and dialog setup in loadQiye happen once, on the first successful
     * response only.
     */
    private boolean isInit;
    /**
     * A value of 1 lets page jumps load directly. It starts from detailBean and is forced to 1 by
     * any CommonEvent.
     */
    private int has_share;

    /**
     * The bean is stored under "keyBean", which initView reads back. initData and several
     * listeners dereference detailBean, so the fragment needs arguments set this way.
     */
    public static QiyeMemberFragment create(QiyeDetailBean data) {
        QiyeMemberFragment fragment = new QiyeMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyBean", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qiye_member,container, false);
    }

    @Override
    protected void initView(View rootView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            detailBean = (QiyeDetailBean) arguments.getSerializable("keyBean");
            ((TextView) rootView.findViewById(R.id.qiyeCountTv)).setText("共"+detailBean.getMember_count()+"家企业");
            // Copied into a field because the CommonEvent handler overwrites it independently of
            // detailBean.
            has_share = detailBean.getHas_share();
        }
        popLayout = rootView.findViewById(R.id.popLayout);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerQiye);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // One-pixel gray divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,1,R.drawable.divider_gray_10));
        mAdapter = new QiyeAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<QiyeBean>() {
            @Override
            public void onItemClick(View view, QiyeBean data) {
                // Opens the web view for the tapped entry, passing its id under "keyId".
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","企业名录企业详情").putExtra("keyId", data.getId()));
            }
        });
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        // The header is added before setAdapter, so the page strip is shown above the first entry
        // from the start.
        headerAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
    }

    private View initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_qiye_member,null);
        // Kept so initPageCounter can bind the dialog to this strip once page data arrives.
        mPageRecyclerView = headerView.findViewById(R.id.pageRecyclerView);
        View morePageLL = headerView.findViewById(R.id.morePageLL);
        morePageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog exists only after the first successful list load, hence the null
                // check.
                if (mPageDialog != null) {
                    mPageDialog.show();
                }
            }
        });
        return headerView;
    }

    @Override
    protected void bindEvent(View rootView) {
        // Any CommonEvent is treated as a completed share: paging is unlocked and the share footer
        // is dropped.
        Disposable disposable = RxBus.getDefault().register(CommonEvent.class, new Consumer<CommonEvent>() {
            @Override
            public void accept(CommonEvent commonEvent) throws Exception {
                has_share = 1; // 分享过再看就不需要分享了
                // Removes whichever footer is currently attached, share or VIP alike.
                headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
            }
        }, AndroidSchedulers.mainThread());
        // A LingyuBean posted elsewhere selects a field filter. The menu title is updated, paging
        // restarts at 1 and the list reloads with the new tag_id, while any province filter stays.
        Disposable disposable1 = RxBus.getDefault().register(LingyuBean.class, new Consumer<LingyuBean>() {
            @Override
            public void accept(LingyuBean lingyuBean) throws Exception {
                if (lingyuBean != null){
                    popLayout.setMenuItemDefaultTitle("领域",lingyuBean.getTitle());
                    mCurrentpageindex = 1;
                    mParams.put("pageindex",mCurrentpageindex);
                    mParams.put("tag_id",lingyuBean.getId());
                    loadQiye();
                }
            }
        }, AndroidSchedulers.mainThread());
        add(disposable);
        add(disposable1);
        rootView.findViewById(R.id.searchEt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with keyType 3 and this group's id.
                startActivity(new Intent(mContext, CommonSearchTypeOne.class).putExtra("keyType",3).putExtra("keyId",detailBean.getId()));
                // Replaces the default activity transition with a fade.
                getActivity().overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
            }
        });
    }

    @Override
    protected void initData() {
        // Base query: page 1, 40 rows per page, limited to this group. Filter keys are added later
        // by menu and event handlers.
        mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentpageindex);
        mParams.put("pagesize",40);
        mParams.put("group_id",detailBean.getId());
        // The list and the menu data are requested independently; either may arrive first.
        loadQiye();
        getLingyuList();
    }

    /**
     * 获取领域
     */
    private void getLingyuList(){
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_LINGYU_SECEND, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {}.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("id",detailBean.getId());
        // with_member_count is sent as 0 for this menu request.
        params.put("with_member_count",0);
        request.addEncryptMap(params);//加入地址参数集合
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> responseData = response.get();
                // Only status 1 configures the menu. Otherwise, or on failure, the menu stays
                // unset and has no click listener.
                if (responseData.getStatus() == 1) {
                    ArrayList<SortItem> data = responseData.getDs();
                    // A null list is replaced by an empty one, so the "不限" entry inserted below
                    // still appears.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    popLayout.setMenuItemTitle("领域", "地区");
                    popLayout.setMenuItemStyle("领域", PopMenuView.MenuItemStyle.LISTMULTIRY);
                    popLayout.setMenuItemStyle("地区", PopMenuView.MenuItemStyle.LIST);
                    // Fixed region list. Each label is also used as the value sent as province.
                    String[] regions = {"北京市","天津市","上海市","重庆市","河北省","山西省","辽宁省","吉林省","黑龙江省","江苏省","浙江省","安徽省","福建省","江西省","山东省","河南省","湖北省","湖南省","广东省","海南省","四川省","贵州省","云南省","陕西省","甘肃省","青海省","台湾省","内蒙古自治区","广西壮族自治区","西藏自治区","宁夏回族自治区","新疆维吾尔自治区","香港特别行政区","澳门特别行政区"};
                    ArrayList<SortItem> regionList = new ArrayList<>();
                    // The unrestricted region entry has an empty value, so picking it sends
                    // province "" rather than removing the key.
                    regionList.add(new SortItem("不限",""));
                    for (String region : regions) {
                        regionList.add(new SortItem(region,region));
                    }
                    // Top-level unrestricted entry with id "0", sent as tag_id when chosen.
                    data.add(0,new SortItem("不限").setId("0"));
                    // The loop runs after the insert, so every top-level entry, including the one
                    // just added, gets its own "不限" child with id "0" at index 0, parented to that
                    // entry.
                    for (SortItem datum : data) {
                        datum.getChildren().add(0,new SortItem("不限").setId("0").setParent(datum));
                    }
                    popLayout.setMenuItemData("领域", data);
                    popLayout.setMenuItemData("地区", regionList);
                    popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
                        @Override
                        public void onPopItemClick(String parentText, SortItem item) {
                            mCurrentpageindex = 1;
                            mParams.put("pageindex",1);
                            // parentText is matched against the two menu titles set above; any
                            // other text only resets the page and reloads.
                            if (parentText.equals("地区")){
                                mParams.put("province",item.getValue());
                            }else if (parentText.equals("领域")){
                                mParams.put("tag_id",item.getId());
                            }
                            loadQiye();
                        }
                    });
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }

    /**
     * 获取企业名录列表
     */
    private void loadQiye() {
        RequestJavaBean<BaseResult<QiyeContainerBean>> request = new RequestJavaBean<BaseResult<QiyeContainerBean>>(UrlConstants.GET_QIYE_LIST, RequestMethod.POST, new TypeToken<BaseResult<QiyeContainerBean>>() {}.getType());
        // Sends the whole current mParams, so page, group and any active filters travel together.
        request.addEncryptMap(mParams);//加入地址参数集合
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<QiyeContainerBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyeContainerBean>> response) {
                BaseResult<QiyeContainerBean> responseData = response.get();
                if (responseData.getStatus() == 1) {
                    QiyeContainerBean data = responseData.getDs();
                    // On the first success, max page, page size and total seed the dialog.
                    // Example: if the first response reports max_page 5, mMaxpage stays 5 even if
                    // a later filter returns fewer pages.
                    if (!isInit){
                        isInit = true;
                        mMaxpage = data.getMax_page();
                        initPageCounter();
                        mPageDialog.initPage(mCurrentpageindex, data.getPagesize(), responseData.getTotal());
                    }
                    // Keeps the dialog's highlighted page in step with the page just loaded.
                    mPageDialog.setCurrentPgae(mCurrentpageindex);
                    // Contents are replaced, not appended, so only one page is ever shown.
                    mAdapter.clear();
                    mAdapter.addData(data.getDs());
                }
            }

            // Failures leave the current list and page state untouched.
            @Override
            public void onFailed(int what, Response<BaseResult<QiyeContainerBean>> response) {

            }
        }, true, false);
    }

    /**
     * 初始化按钮页码
     */
    private void initPageCounter() {
        // The dialog is sized by mMaxpage from the first response and drives the header's page
        // strip.
        mPageDialog = new ActionSheetPageDialog(mContext).builder(mMaxpage).setOnPageChangeListener(new ActionSheetPageDialog.OnPageChangeLinster() {
            @Override
            public boolean jumpintrref(int position) {
                if (has_share != 1) {
                    // 没点击过分享，可以一直分享
                    return true;
                }
                if (position>mMaxpage) {
                    UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                    if (userInfo == null || userInfo.getGroup_id() != 2) {
                        return true;
                    }else {
                        return false;
                    }
                }
                return false;
            }

            @Override
            public void doJumpPage(int position) {
                // Recorded before any gating, so the chosen page becomes current even when it
                // isn't loaded.
                mCurrentpageindex = position;
                // Before sharing, no page is loaded: a share footer is added, a toast shown and
                // the share sheet opened with the same channel and category as the footer button.
                if (has_share != 1) {
                    headerAndFooterRecyclerViewAdapter.addFooterView(initShareFooterView());
                    showToast("分享之后可查看更多！");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "企业名录");
                    params.put("category", detailBean.getId());
                    ShareUtils.getInstance(mContext).shareListCommon(params,1);
                }else {
                    // Past the last known page, the footer is swapped for the VIP footer and the
                    // purchase dialog opened. A payResult of 0 refreshes the user info.
                    if (mCurrentpageindex > mMaxpage) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                        headerAndFooterRecyclerViewAdapter.addFooterView(initVipFooterView());
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int payResult, String message) {
                                if (payResult == 0) {
                                    loadUserInfo();
                                }
                            }
                        }).request(17).show();
                    }else {
                        //查询分页
                        mParams.put("pageindex",mCurrentpageindex);
                        // Clears right away so the old page disappears while loading; loadQiye
                        // clears again on success.
                        mAdapter.clear();
                        loadQiye();
                    }
                }
            }
        }).bindPageRecyclerView(mPageRecyclerView);
    }

    /**
     * Share footer. Its button repeats the share call made in doJumpPage, letting the user retry.
     */
    private View initShareFooterView() {
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_minglu_member_share,null);
        footerView.findViewById(R.id.shareTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "企业名录");
                params.put("category", detailBean.getId());
                ShareUtils.getInstance(mContext).shareListCommon(params,1);
            }
        });
        return footerView;
    }

    /**
     * VIP footer. Its button opens the same purchase dialog and success handling as doJumpPage.
     */
    private View initVipFooterView() {
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_minglu_member,null);
        footerView.findViewById(R.id.shareTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int payResult, String message) {
                        if (payResult == 0) {
                            loadUserInfo();
                        }
                    }
                }).request(17).show();
            }
        });
        return footerView;
    }

    /**
     * Re-fetches the logged-in user after a purchase. It reads the stored user and token, so a
     * user must be saved. The list itself is not reloaded.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action","get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {}.getType());
        request.addEncryptMap(params);//加入地址参数集合
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> responseData = response.get();
                if (responseData.getStatus() == 1) {
                    UserInfo data = responseData.getDs();
                    // The new user info is saved and a LoginStatusEvent(1) is broadcast before the
                    // footer is removed, so other listeners see the new state.
                    NewMaterialApplication.getInstance().saveUserInfo(data);
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {}
        }, true, true);
    }
}
