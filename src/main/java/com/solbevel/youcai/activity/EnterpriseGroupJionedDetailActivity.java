/*
 * Shows one directory group the user has joined: a collapsing toolbar with the group's image,
 * title, remark and member count, and a paged list of member companies below a header with search
 * and tag chips. initData starts two separate requests. loadGroupDetail fills detailBean, the
 * toolbar and the tag chips. loadMemberList posts the shared mParams map and either replaces the
 * list or appends to it. Search, tag taps and load-more all change mParams and currentPageIndex
 * before calling loadMemberList. When load-more reaches the reported last page, a membership
 * banner footer and purchase dialog appear, and a successful payment reloads user info and turns
 * paging back on.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.flowlayout.FlowLayoutManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.CompanyMemberAdapter;
import com.solbevel.youcai.adapter.FlowAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.SpaceItemDecorationSmart;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanyMemberBean;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;

/**
 * 已加入的分组名录页面
 */
public class EnterpriseGroupJionedDetailActivity extends WeiboBaseActivity {
    /**
     * Last page number from the latest member-list response, even a non-success one. It stays 0
     * until a response arrives, and while it is 0 the load-more listener skips its last-page
     * check.
     */
    private int maxPage;
    /**
     * One-based page index, copied into mParams under "pageindex" before each request. Search and
     * tag taps reset it to 1, load-more raises it, and a failed later page lowers it again.
     */
    private int currentPageIndex = 1;
    /**
     * Read from the "keyType" extra. Values 0 to 3 each change one header control in initView, and
     * any other value leaves the layout as inflated.
     */
    private int mType;
    private RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private CompanyMemberAdapter companyMemberAdapter;
    /**
     * Request body shared by every member-list call. Keys stay once set, so a new keyword search
     * still carries the last chosen company_tags value, and the other way round. It is created in
     * initData, and the header and load-more listeners depend on it.
     */
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefresh;
    /**
     * Stays null until loadGroupDetail parses a successful response, and every share action checks
     * for that.
     */
    private ContactGroupDetailBean detailBean;
    /**
     * Lives in the list header, and initToolLayout writes the member count into it.
     */
    private TextView companyCountTv;
    /**
     * Tag chips in the header, filled from the comma-separated company_tags of the group detail.
     */
    private FlowAdapter flowAdapter;
    private RoundedImageView icon_avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_jioned_detail);
        // Falls back to 0 when the extra is missing, which selects the join-label branch in
        // initView.
        mType = getIntent().getIntExtra("keyType", 0);
        Properties properties = new Properties();
        // String concatenation turns a missing "keyId" extra into the text "null" instead of
        // throwing.
        properties.setProperty("id", "" + getIntent().getStringExtra("keyId"));
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_MINGLU_DETAIL, properties);
    }


    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        // Only one branch runs. Type 1 hides the join button, and types 2 and 3 show the status
        // label with different text.
        if (mType == 0) {
            ((TextView) findViewById(R.id.leftTv)).setText("加入企业名录");
        } else if (mType == 1) {
            findViewById(R.id.rl_create).setVisibility(View.GONE);
        } else if (mType == 2) {
            findViewById(R.id.statusTv).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.statusTv)).setText("审核中");
        } else if (mType == 3) {
            findViewById(R.id.statusTv).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.statusTv)).setText("不通过");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        companyMemberAdapter = new CompanyMemberAdapter(mContext);
        // Wraps the member adapter so the search header and the membership footer can sit around
        // the list items.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(companyMemberAdapter);
        headerAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);

        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // Runs for each load-more gesture. For example, with maxPage 3 and currentPageIndex 3 it
        // stops paging and offers membership. With maxPage 0, or with currentPageIndex 2, it moves
        // on to the next page.
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (maxPage > 0) {
                    if (currentPageIndex >= maxPage) {
                        smartRefresh.setEnableLoadmore(false);
                        smartRefresh.finishLoadmore();
                        // Swaps whatever footer is present for the membership banner, so repeated
                        // hits do not stack footers.
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView());
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int status, String msg) {
                                // Only status 0 counts as a paid result, and it refreshes user
                                // info with the success dialog turned on.
                                if (status == 0) {
                                    loadUserInfo(true);
                                }
                            }
                        }).request(4).show();
                        return;
                    }
                }
                // The index is raised before the request, and loadMemberList lowers it again if
                // that page fails, so the next attempt asks for the same page.
                currentPageIndex++;
                mParams.put("pageindex", currentPageIndex);
                loadMemberList();
            }
        });
    }


    /**
     * Builds the membership banner footer. Tapping it opens the purchase dialog only when
     * LoginUtils.checkLogin passes for the current context.
     */
    private View initFooterView() {
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_enterprise_detail, null);
        footerView.findViewById(R.id.img_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                        @Override
                        public void payResult(int status, String msg) {
                            if (status == 0) {
                                loadUserInfo(true);
                            }
                        }
                    }).request(4).show();
                }
            }
        });
        return footerView;
    }


    /**
     * Builds the list header: keyword search, tag chips, four links to content recommended for
     * this group, and the company count label.
     */
    private View initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_enterprise_detail, null);
        RecyclerView labelRv = headerView.findViewById(R.id.labelRv);

        EditText et_search = headerView.findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME send action or a hardware Enter key. The event can be null for
                // IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String s = v.getText().toString();
                    Logger.e(s);
                    // Resetting to page 1 makes loadMemberList clear the adapter, so search
                    // results replace the list instead of being appended.
                    currentPageIndex = 1;
                    mParams.put("pageindex", currentPageIndex);
                    // Sends the raw text without trimming, unlike the search icon below.
                    mParams.put("keyword", s);
                    loadMemberList();
                    return true;
                }
                return false;
            }
        });

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        labelRv.addItemDecoration(new SpaceItemDecorationSmart(ScreenUtils.dpToPxInt(mContext, 10), ScreenUtils.dpToPxInt(mContext, 6)));
        labelRv.setLayoutManager(flowLayoutManager);
        flowAdapter = new FlowAdapter(mContext);
        labelRv.setAdapter(flowAdapter);
        // A chip tap filters by that chip's value and keeps any keyword already in mParams.
        flowAdapter.setTagClickListener(new FlowAdapter.TagClickListener() {
            @Override
            public void tagClick(String keyValue) {
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                mParams.put("company_tags", keyValue);
                loadMemberList();
            }
        });

        headerView.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                // Trims the text, so "  abc " is sent as "abc".
                mParams.put("keyword", et_search.getText().toString().trim());
                loadMemberList();
            }
        });


        headerView.findViewById(R.id.recommendXiaozhuTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each recommendation link passes this group's "keyId" on as
                // "rec_by_company_group_id" to the target list screen.
                mContext.startActivity(new Intent(mContext, TopicGroupListActivity.class).putExtra("rec_by_company_group_id", getIntent().getStringExtra("keyId")));
            }
        });

        headerView.findViewById(R.id.recommendMingluTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ContactListActivity.class).putExtra("category", 0).putExtra("rec_by_company_group_id", getIntent().getStringExtra("keyId")));
            }
        });

        headerView.findViewById(R.id.recommendMeeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MeetingListActivity.class).putExtra("rec_by_company_group_id", getIntent().getStringExtra("keyId")));
            }
        });

        headerView.findViewById(R.id.recommendYanbao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, YanbaoListActivity.class).putExtra("rec_by_company_group_id", getIntent().getStringExtra("keyId")));
            }
        });

        // Kept so initToolLayout can write the count into it, so this header must exist before the
        // detail response arrives.
        companyCountTv = headerView.findViewById(R.id.companyCountTv);
        return headerView;
    }


    @Override
    protected void bindEvent() {
        // Both clicks go through the activity itself and are handled in onClickEvent.
        findViewById(R.id.rl_create).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The detail request is sent before mParams exists, because it builds its own parameters.
        // The two requests finish in any order.
        loadGroupDetail();
        mParams = new HashMap<>();
        mParams.put("pageindex", currentPageIndex);
        // Page size sent to the server. loadMemberList compares the returned list length with the
        // page size the server reports, not with this value.
        mParams.put("pagesize", 10);
        mParams.put("group_id", getIntent().getStringExtra("keyId"));
        loadMemberList();

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_create:
                // Opens the join screen for the same group. Type 1 hides this button in initView.
                startActivity(new Intent(mContext, JoinQiyeMingluActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")));
                break;
            case R.id.rl_share:
                // Sharing is ignored until the group detail has loaded.
                if (detailBean != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("channel", "企业名录");
                    hashMap.put("category", detailBean.getId());
                    ShareUtils.getInstance(this).shareListCommon(hashMap);
                }
                break;
        }
    }


    /**
     * Reloads the user profile after a payment, and needs a stored user and token. On status 1 it
     * saves the profile, posts a LoginStatusEvent(1) on RxBus and removes the membership footer.
     * It then re-enables load-more and shows the success dialog if asked. A failure is ignored, so
     * the footer stays and paging stays disabled.
     */
    protected void loadUserInfo(final boolean showDialog) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    UserInfo userInfo = result.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(userInfo);
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    smartRefresh.setEnableLoadmore(true);
                    if (showDialog) {
                        createSuccessDialog().show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
            }
        }, true, true);
    }


    /**
     * Builds a full-width, centred payment success dialog that an outside touch cannot dismiss.
     * The close icon only dismisses it, while the image dismisses it and opens the invite web page
     * for a logged-in user.
     */
    private Dialog createSuccessDialog() {

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = rootView.findViewById(R.id.closeIv);


        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rootView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    /**
     * Posts the current mParams. A successful page 1 replaces the list, and later pages append to
     * it.
     */
    private void loadMemberList() {
        RequestJavaBean<BaseResult<ArrayList<CompanyMemberBean>>> baseResultRequestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_COMPANY_MEMBER, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanyMemberBean>>>() {
        }.getType());
        baseResultRequestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, baseResultRequestJavaBean, new RequestListener<BaseResult<ArrayList<CompanyMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanyMemberBean>>> response) {
                // Load-more is finished before the status is checked, so the spinner stops on
                // every response.
                smartRefresh.finishLoadmore();
                BaseResult<ArrayList<CompanyMemberBean>> result = response.get();
                // maxPage is updated even when the status is not 1.
                maxPage = result.getMax_page();
                if (result.getStatus() == 1) {
                    ArrayList<CompanyMemberBean> ds = result.getDs();
                    if (currentPageIndex == 1) {
                        companyMemberAdapter.clear();
                    }
                    companyMemberAdapter.addData(ds);
                    if (ds != null && ds.size() > 0) {
                        // With a reported page size of 10, seven items turn load-more off and ten
                        // turn it on. An empty or null page also turns it off.
                        if (ds.size() < result.getPagesize()) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    } else {
                        smartRefresh.setEnableLoadmore(false);
                    }
                } else if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanyMemberBean>>> response) {
                smartRefresh.finishLoadmore();
                // A transport failure lowers the page in the same way, so the next load-more
                // retries that page.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
            }
        }, true, false);
    }


    /**
     * Fetches the group detail by "keyId". Gson maps the "obj" string of the raw JSON into
     * ContactGroupDetailBean. If "obj" is missing, a JSONException is only logged and the screen
     * stays unfilled.
     */
    private void loadGroupDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult> baseResultRequestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_COMPANY_DETAIL, RequestMethod.POST, BaseResult.class);
        baseResultRequestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, baseResultRequestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    try {
                        detailBean = new Gson().fromJson(result.getJsonObject().getString("obj"), ContactGroupDetailBean.class);
                        if (detailBean != null) {
                            initToolLayout();


                            if (!StringUtil.isBlank(detailBean.getCompany_tags())) {
                                ArrayList<SortItem> sortItemArrayList = new ArrayList<>();
                                // Splits on commas, so "a,b" becomes two chips. Each SortItem uses
                                // the same text as label and value, and that value is later sent
                                // as company_tags.
                                String[] tags = detailBean.getCompany_tags().split(",");
                                for (String s : tags) {
                                    sortItemArrayList.add(new SortItem(s, s));
                                }
                                flowAdapter.addData(sortItemArrayList);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }


    /**
     * Builds a share prompt sized to 80 percent of the screen width, so 1080 px gives 864 px.
     * Sharing needs detailBean. The dialog is shown only while the activity is not destroyed.
     */
    private void showShareDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_share_moments);
        dialog.findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (detailBean != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("channel", "企业名录");
                    hashMap.put("category", detailBean.getId());
                    ShareUtils.getInstance(mContext).shareListCommon(hashMap);
                }
            }
        });
        dialog.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wl);
        if (!isDestroyed()) {
            dialog.show();
        }
    }


    /**
     * Runs after each successful detail parse. It loads the avatar, wires the back arrow and the
     * share menu, and fills the title, remark and member count.
     */
    private void initToolLayout() {
        icon_avatar = findViewById(R.id.icon_avatar);
        // Uses the group default icon options while the image loads or when it fails.
        ImageLoader.getInstance().displayImage(detailBean.getImg_url(), icon_avatar, ImageLoadOption.getGroupDefaultIconOption());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.menu_right_group_icon);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The right menu icon shares the group list with the same channel and category as
                // the share button.
                if (menuItem.getItemId() == R.id.rightIcon) {
                    if (detailBean != null) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("channel", "企业名录");
                        hashMap.put("category", detailBean.getId());
                        ShareUtils.getInstance(mContext).shareListCommon(hashMap);
                    }
                }
                // Returns true for every menu item, so all toolbar menu clicks are treated as
                // handled here.
                return true;
            }
        });

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        if (detailBean != null) {
            collapsingToolbarLayout.setTitle(detailBean.getTitle());
            ((TextView) findViewById(R.id.tv_remark)).setText(detailBean.getRemark());
            // Prefixing with "" passes a String. TextView.setText with a bare int would treat the
            // count as a string resource id.
            companyCountTv.setText("" + detailBean.getMember_count());
        }
    }

    /**
     * Left empty, because each request here uses its own RequestListener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    /**
     * Left empty for the same reason, so failures are handled in each request's own listener.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}
