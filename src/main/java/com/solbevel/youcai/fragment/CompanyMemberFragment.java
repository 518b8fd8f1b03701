/*
 * Shows a paged list of company members for one group, fetched 10 rows at a time, with keyword
 * search, tag filters and a membership purchase banner. Every request sends the one mParams map
 * built in initData. The search, tag and load-more handlers update that map and then call
 * loadMemberList, so a filter set earlier stays in later requests. loadMemberList clears the list
 * on page 1 and appends on later pages. It then decides from the row count, the login state and
 * the user's group_id whether load more stays on. Paying through the banner's dialog reloads the
 * user info, saves it, broadcasts a login event and shows a success dialog.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.library.flowlayout.FlowLayoutManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactListActivity;
import com.solbevel.youcai.activity.TopicGroupListActivity;
import com.solbevel.youcai.adapter.CompanyMemberAdapter;
import com.solbevel.youcai.adapter.FlowAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.SpaceItemDecorationSmart;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanyMemberBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyMemberFragment extends BaseFragment{
    private RecyclerView recyclerView;
    private RecyclerView labelRv;
    private CompanyMemberAdapter companyMemberAdapter;

    private FlowAdapter flowAdapter;
    private SmartRefreshLayout smartRefresh;
    private ImageView img_banner;
    //分页页码
    private int currentPageIndex = 1;
    private EditText et_search;
    /**
     * Group id taken from the keyId argument. It is sent as group_id, and the two recommendation
     * screens open only when it is non-empty.
     */
    private String mGroupId;
    /**
     * Request parameters reused by every member list call. The map is null until initData creates
     * it, so the handlers that write into it rely on initData having already run.
     */
    private HashMap<String, Object> mParams;
    /**
     * Comma-separated tag text from the keyContent argument, turned into clickable chips by
     * initRecyclerView.
     */
    private String tags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_company_member, null);
        return inflate;
    }

    @Override
    protected void initView(View view) {
        // Arguments are optional. Without them mGroupId and tags stay null, so group_id is put
        // into mParams as null and no tag chips are built.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mGroupId = arguments.getString("keyId");
            tags = arguments.getString("keyContent");
        }
        img_banner = view.findViewById(R.id.img_banner);
        recyclerView = view.findViewById(R.id.recyclerView);
        labelRv = view.findViewById(R.id.labelRv);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        et_search = view.findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's send action or an Enter key event starts a search. event
                // is checked for null because editor actions can arrive without a KeyEvent, and
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    final String text = v.getText().toString();
                    Logger.e(text);
                    // Searching restarts at page 1 so loadMemberList replaces the list instead of
                    // appending to it. The keyword here is not trimmed, unlike in the search icon
                    // handler.
                    currentPageIndex = 1;
                    mParams.put("pageindex", currentPageIndex);
                    mParams.put("keyword", text);
                    loadMemberList();
                    return true;
                }
                return false;
            }
        });

        // The purchase banner shows for guests and for any user whose group_id is not 2, and is
        // hidden only when group_id equals 2. This is set once here and is not evaluated again
        // after loadUserInfo saves new user info.
        if (NewMaterialApplication.getInstance().getUserInfo() == null) {
            img_banner.setVisibility(View.VISIBLE);
        } else {
            if (NewMaterialApplication.getInstance().getUserInfo().getGroup_id() != 2) {
                img_banner.setVisibility(View.VISIBLE);
            } else {
                img_banner.setVisibility(View.GONE);
            }
        }

        // initRecyclerView must run after tags is read above, because it builds the tag chips from
        // that value.
        initSwipeLayout();
        initRecyclerView();
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon does the same page reset as the keyboard action but uses trimmed
                // text. Any company_tags set by a tag click stays in mParams, so the keyword and
                // the tag filter apply together.
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                mParams.put("keyword", et_search.getText().toString().trim());
                loadMemberList();
            }
        });
        view.findViewById(R.id.recommendXiaozhuTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(mGroupId)) {
                    mContext.startActivity(new Intent(mContext, TopicGroupListActivity.class)
                            .putExtra("rec_by_company_group_id", mGroupId));
                }
            }
        });
        view.findViewById(R.id.recommendMingluTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(mGroupId)) {
                    mContext.startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 0)
                            .putExtra("category", 0)
                            .putExtra("rec_by_company_group_id", mGroupId));
                }
            }
        });
        img_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying requires login; when checkLogin returns false the purchase dialog is not
                // opened.
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                // The dialog reports back through payResult. Only state 0 leads to
                // loadUserInfo(true), which saves the fresh user info and then shows the success
                // dialog.
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int state, String msg) {
                        if (state == 0) {
                            //支付成功 刷新用户信息
                            loadUserInfo(true);
                        }
                    }
                }).request(4).show();
            }
        });
    }
    /**
     * Builds the success dialog without showing it; loadUserInfo shows it. It is centered, fills
     * the screen width and is not closed by touches outside it. The close icon dismisses it.
     * Tapping the image also dismisses it and, for a logged-in user, opens the web view titled for
     * inviting friends.
     */
    private Dialog createSuccessDialog() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) rootView.findViewById(R.id.closeIv);

        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The size is applied through the window attributes so the dialog spans the full width and
        // is as tall as its content.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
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
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "邀请好友送会员");
                mContext.startActivity(intent);
            }
        });
        return dialog;
    }
    /**
     * Requests the current user's profile using the saved user id and token, so a logged-in user
     * is required because both getters are used directly. On status 1 it stores the result, posts
     * LoginStatusEvent(1) on RxBus and, when is_show_dialog is true, shows the success dialog. Any
     * other status and any failure leave everything unchanged.
     */
    protected void loadUserInfo(final boolean is_show_dialog) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(
                UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request,
                new RequestListener<BaseResult<UserInfo>>() {
                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult<UserInfo>> response) {
                        BaseResult<UserInfo> baseResult = response
                                .get();
                        if (baseResult.getStatus() == 1) {
                            UserInfo result = baseResult.getDs();
                            NewMaterialApplication.getInstance().saveUserInfo(result);
                            //发送登录成功事件
                            RxBus.getDefault().post(new LoginStatusEvent(1));

                            if (is_show_dialog) {
                                createSuccessDialog().show();
                            }


                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult<UserInfo>> response) {
                    }
                }, true, true);

    }
    @Override
    protected void initData() {
        // The page size sent is 10, and the load handler treats fewer than 10 rows as the last
        // page.
        mParams = new HashMap<>();
        mParams.put("pageindex", currentPageIndex);
        mParams.put("pagesize", 10);
        // mGroupId is set once here and stays in every page request, including later searches and
        // tag filters.
        mParams.put("group_id", mGroupId);
        loadMemberList();
    }
    /**
     * 初始化加载更多操作
     */
    private void initSwipeLayout() {
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the request; a failed request rolls it back, so the
                // next load more asks for that page again.
                currentPageIndex++;
                mParams.put("pageindex", currentPageIndex);
                loadMemberList();
            }
        });

    }

    private void initRecyclerView() {
        // The member list uses a vertical layout with a gray divider. NewPauseOnScrollListener is
        // given the shared ImageLoader so image loading follows the scroll state.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        companyMemberAdapter = new CompanyMemberAdapter(mContext);
        recyclerView.setAdapter(companyMemberAdapter);
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));

        // Tag chips wrap across lines with FlowLayoutManager. Their spacing of 10dp and 6dp is
        // converted to pixels for the current screen.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        labelRv.addItemDecoration(new SpaceItemDecorationSmart(ScreenUtils.dpToPxInt(mContext, 10.0F), ScreenUtils.dpToPxInt(mContext, 6.0F)));
        labelRv.setLayoutManager(flowLayoutManager);
        flowAdapter = new FlowAdapter(mContext);
        labelRv.setAdapter(flowAdapter);
        flowAdapter.setTagClickListener(new FlowAdapter.TagClickListener() {
            @Override
            public void tagClick(String text) {
                // A tag click restarts at page 1 and sets company_tags, while any keyword already
                // in mParams is kept.
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                mParams.put("company_tags", text);
                loadMemberList();
            }
        });
        // isBlank skips an empty or whitespace-only tags value. Each comma-separated piece becomes
        // a SortItem that uses the same text for both values, so "a,b" gives two chips, a and b.
        if (!StringUtil.isBlank(tags)) {
            ArrayList<SortItem> list = new ArrayList<>();
            String[] split = tags.split(",");
            for (String str : split) {
                list.add(new SortItem(str, str));
            }
            flowAdapter.addData(list);
        }
    }

    /**
     * 加载会员数据
     */
    private void loadMemberList() {
        // Posts the current mParams to the member endpoint. Page 1 results replace the list and
        // later pages are appended. A status other than 1, or a network failure, stops the
        // load-more animation and steps currentPageIndex back by one without going below 1,
        // leaving the list unchanged.
        RequestJavaBean<BaseResult<ArrayList<CompanyMemberBean>>> mRequest = new RequestJavaBean(UrlConstants.CONTACT_COMPANY_MEMBER,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanyMemberBean>>>() {
        }.getType());
        mRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<CompanyMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanyMemberBean>>> response) {
                //停止刷新动画
                smartRefresh.finishLoadmore();
                BaseResult<ArrayList<CompanyMemberBean>> baseResult = response.get();
                if (baseResult.getStatus() != 1) {
                    if (currentPageIndex > 1) {
                        currentPageIndex--;
                    }
                    return;
                }
                ArrayList<CompanyMemberBean> ds = baseResult.getDs();
                // A null row list counts as empty. On page 1 the adapter is still cleared and load
                // more is turned off.
                if (ds == null) {
                    ds = new ArrayList<>();
                }
                if (currentPageIndex == 1) {
                    companyMemberAdapter.clear();
                }
                companyMemberAdapter.addData(ds);
                // A short page, fewer than 10 rows, is treated as the end of the data.
                if (ds.size() < 10) {
                    //无更多数据
                    smartRefresh.setEnableLoadmore(false);
                } else {
                    //还有更多
                    if (!NewMaterialApplication.getInstance().isLogin()) {
                        // Guests never get load more, even after a full page of 10 rows.
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        // This is reached only for a full page from a logged-in user, and load
                        // more stays on only when group_id is 2. For example, 10 rows for a user
                        // in group 1 show just that page.
                        if (NewMaterialApplication.getInstance().getUserInfo().getGroup_id() != 2) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanyMemberBean>>> response) {
                //停止刷新动画
                smartRefresh.finishLoadmore();
                // Rolls back the page that onLoadmore advanced; page 1 has nothing to roll back.
                // mParams still holds the failed pageindex, but onLoadmore writes a new value
                // before the next request.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
            }
        }, true, false);
    }
}
