/*
 * Shows one recommendation list, either customers or companies depending on the "type" argument,
 * in a pull-to-load-more list. It also runs a bottom dialog where the user picks subscription
 * tags. initView reads the type and builds the matching adapter and the dialog; initData loads
 * page 1 and the tag tree. Load-more swipes and the load-more row both advance mCurrentPage before
 * requesting, and the loaders roll the page back on failure. Submitting tags reloads page 1, and
 * the subscribe and revise buttons swap visibility based on whether any tag in the tag adapter is
 * marked selected.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.solbevel.youcai.activity.EnterpriseDetailActivityForClg;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.adapter.ContactAddFriendAdapter;
import com.solbevel.youcai.adapter.EnterpriseAdapterForClg;
import com.solbevel.youcai.adapter.KehuRecommendSubscribeTagAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.KehuRecommendSubscribeTagBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KehuRecommend2Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * 1-based page sent as "pageindex". The loaders clear the adapter only when this is 1, so any
     * reset to 1 turns the next successful load into a full replace rather than an append.
     */
    private int mCurrentPage = 1;
    private ContactAddFriendAdapter mKehuAdapter;
    private EnterpriseAdapterForClg mQiyeAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView moreTv;
    private TextView tvSubscribe;
    private TextView tvReviseSubscribe;
    private Dialog dialogSubscribe;
    /**
     * Created in initSubscribeDialog and read by getRecommendTags, ifSubscribe and the confirm
     * click, so it must exist before any of those run.
     */
    private KehuRecommendSubscribeTagAdapter tagAdapter;
    private int type;//1是客户，2是企业

    /**
     * Factory that stores the list kind under "type". initView reads it back, and any value other
     * than 1 or 2 leaves both list adapters null and skips loading.
     */
    public static KehuRecommend2Fragment create(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        KehuRecommend2Fragment fragment = new KehuRecommend2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kehu_recommend2, container, false);
    }

    @Override
    protected void initData() {
        // Resetting to page 1 makes the following load replace the current rows. refreshView and
        // UpdatePageEvent reuse this method to reload from the top.
        mCurrentPage = 1;
        if(type == 1){
            loadRecommendKehu();
        }else if(type == 2){
            loadRecommendQiye();
        }
        // The tag tree is fetched on every initData, independent of the list type branch, so the
        // subscribe buttons can be updated once it arrives.
        getRecommendTags();
    }

    @Override
    protected void initView(View contentView) {
        // type has to be read here, before the adapter branch below, because initData and every
        // loader pick their request and adapter from it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }

        moreTv = contentView.findViewById(R.id.moreTv);
        tvSubscribe = contentView.findViewById(R.id.tvSubscribe);
        tvReviseSubscribe = contentView.findViewById(R.id.tvReviseSubscribe);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.color.frame_bg_color));
        // Only the adapter matching type is created. The other stays null, and the loaders touch
        // only the adapter for their own type.
        if(type == 1) {
            tvSubscribe.setText("订阅精准客户");
            mKehuAdapter = new ContactAddFriendAdapter(mContext);
            mKehuAdapter.setType(1);
            mKehuAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
                @Override
                public void onItemClick(View view, GroupMemberBean member) {
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", member.getId()));
                }
            });
            recyclerView.setAdapter(mKehuAdapter);
        }else if(type == 2){
            tvSubscribe.setText("订阅企业");
            mQiyeAdapter = new EnterpriseAdapterForClg(mContext);
            mQiyeAdapter.setIfRightArrowShow(false);
            mQiyeAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CompanySelfBean>() {
                @Override
                public void onItemClick(View view, CompanySelfBean companyBean) {
                    startActivity(new Intent(mContext, EnterpriseDetailActivityForClg.class)
                            .putExtra("keyId", companyBean.getCompany_id()));
                }
            });
            recyclerView.setAdapter(mQiyeAdapter);
        }

        // Builds the dialog and tagAdapter now, so they exist before initData's tag request can
        // return and call into tagAdapter.
        initSubscribeDialog();

        smartRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is bumped before the request. A failed request rolls it back, so the
                // next load-more asks for that page again.
                mCurrentPage++;
                if(type == 1){
                    loadRecommendKehu();
                }else if(type == 2){
                    loadRecommendQiye();
                }
            }
        });
    }


    @Override
    protected void bindEvent(View contentView) {
        contentView.findViewById(R.id.tvReviseSubscribe).setOnClickListener(this);
        contentView.findViewById(R.id.tvSubscribe).setOnClickListener(this);
        contentView.findViewById(R.id.rlLoadMore).setOnClickListener(this);
        // After a login status change, the tags are fetched again, and the subscribe buttons are
        // redrawn from the new selection flags. This callback is scheduled on the Android main
        // thread because it ends up changing views.
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent Event) throws Exception {
                getRecommendTags();
            }
        }, AndroidSchedulers.mainThread()));

        // Reloads the whole page from page 1 when an UpdatePageEvent is posted. Unlike the login
        // subscription, no scheduler is passed here.
        add(RxBus.getDefault().register(UpdatePageEvent.class, new Consumer<UpdatePageEvent>() {
            @Override
            public void accept(UpdatePageEvent Event) throws Exception {
                initData();
            }
        }));
    }

    /**
     * Public entry for a reload from page 1. It does the same as UpdatePageEvent.
     */
    public void refreshView() {
        initData();
    }



    /**
     * 加载客户推荐列表
     */
    private void loadRecommendKehu() {
        // Requests a fixed page size of 10. The success handler compares the returned count
        // against that same 10 to decide whether more pages exist.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageindex", mCurrentPage);
        params.put("pagesize", 10);
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>>(UrlConstants.GET_RECOMMEND_KEHU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<GroupMemberBean> list = body.getDs();
                    // A null "ds" is treated as an empty page. On page 1 this still clears the
                    // list and, with size 0 below 10, turns load-more off.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (mCurrentPage == 1) {
                        mKehuAdapter.clear();
                    }
                    mKehuAdapter.addData(list);
                    // A short page means the end of the data. For example, page 3 returning 4 rows
                    // disables load-more, while a full page of 10 leaves it on, so an exact
                    // multiple of 10 costs one extra empty request.
                    if(list.size()<10){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // Both finish calls run whichever gesture started the request, so neither the
                // refresh nor the load-more spinner is left running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, true);
    }

    /**
     * 加载企业推荐列表
     */
    private void loadRecommendQiye() {
        // Same paging flow as loadRecommendKehu, but against the company list endpoint with
        // list_type 5 added and the company adapter as target.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageindex", mCurrentPage);
        params.put("pagesize", 10);
        params.put("list_type", 5);
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>>(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
        }.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<CompanySelfBean> list = body.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (mCurrentPage == 1) {
                        mQiyeAdapter.clear();
                    }
                    mQiyeAdapter.addData(list);
                    // Same end-of-data rule: fewer than 10 rows turns load-more off, and a full
                    // page of 10 keeps it on.
                    if(list.size()<10){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, true);
    }


    /**
     * Returns true to BaseFragment's lazy-mode hook. What that changes about when initData runs is
     * decided in BaseFragment.
     */
    @Override
    public boolean setLazyMode() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the fragment's views (bound in bindEvent) and the dialog's
        // close, cancel and confirm views (bound in initSubscribeDialog).
        switch (view.getId()) {
            case R.id.imgClose:
            case R.id.tvCancel:
                dismissSubscribeDialog();
                break;
            case R.id.rlLoadMore:
                // Tapping the load-more row advances the page exactly like the swipe does, and
                // shares the loaders' rollback on failure.
                mCurrentPage++;
                if(type == 1){
                    loadRecommendKehu();
                }else if(type == 2){
                    loadRecommendQiye();
                }
                break;

            case R.id.tvConfirm: {
                HashMap<String, Object> params = new HashMap<>();

                // The request carries the list type plus one entry per top-level tag group, keyed
                // by the group's name.
                params.put("type", type);

                for(int i = 0; i< tagAdapter.getDatas().size(); i++){
                    String navName = tagAdapter.getDatas().get(i).getName();
                    // Each group's selected children are looked up through the per-group
                    // sub-adapter map, using the group name as key.
                    ArrayList<KehuRecommendSubscribeTagBean.SubscribeTagBean> selectedData = tagAdapter.subTagAdapterHashMap.get(navName).getSelectedData();
                    List<String> titles = new ArrayList<>();
                    for(int j = 0; j< selectedData.size(); j++){
                        titles.add(selectedData.get(j).getTitle());
                    }
                    // Joins the selected titles with commas. For example, picks "A" and "B" send
                    // "A,B", and a group with no picks sends an empty string, so every group is
                    // always present.
                    params.put(navName, TextUtils.join(",", titles));
                }

                submitTags(params);
                // Recomputes button visibility from the is_selected flags held in tagAdapter right
                // now. It runs without waiting for the submit response.
                updateSubscribeStatus();

                break;
            }

            case R.id.tvReviseSubscribe:
            case R.id.tvSubscribe:
                // Opening the dialog requires a login. checkLogin returning false ends the click
                // with no dialog.
                if (!LoginUtils.checkLogin(mContext))
                    return;

                // With no tag groups loaded yet, a fetch is started, but the dialog is still shown
                // at once. Its list fills in when the response reaches tagAdapter.changeData.
                if(tagAdapter.getDatas().size() == 0){
                    getRecommendTags();
                }

                showSubscribeDialog();
                break;
        }
    }

    private void dismissSubscribeDialog() {
        if (dialogSubscribe != null && dialogSubscribe.isShowing())
            dialogSubscribe.dismiss();
    }


    /**
     * 获取推荐订阅标签
     */
    private void getRecommendTags() {
        // The tag tree requested depends on type, so customer and company lists each get their own
        // tag groups.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);

        RequestJavaBean<BaseResult<ArrayList<KehuRecommendSubscribeTagBean>>> javaBean = new RequestJavaBean<>(UrlConstants.GET_KEHU_OR_COMPANY_RECOMMEND_SUBSCRIBE_TAG, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<KehuRecommendSubscribeTagBean>>>() {
        }.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<KehuRecommendSubscribeTagBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<KehuRecommendSubscribeTagBean>>> response) {
                BaseResult<ArrayList<KehuRecommendSubscribeTagBean>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<KehuRecommendSubscribeTagBean> data = body.getDs();
                    // Replaces the dialog's groups with the server's, including each child's
                    // is_selected flag. The button state is then derived from those flags.
                    tagAdapter.changeData(data);

                    updateSubscribeStatus();
                }
            }

            // A failed tag request changes nothing: the previous groups and button state stay as
            // they were.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<KehuRecommendSubscribeTagBean>>> response) {
            }
        }, true, false);
    }

    /**
     * Exactly one of the two buttons is visible. The revise button shows when at least one tag is
     * selected, and the subscribe button shows otherwise.
     */
    private void updateSubscribeStatus() {
        if(ifSubscribe()){
            tvSubscribe.setVisibility(View.GONE);
            tvReviseSubscribe.setVisibility(View.VISIBLE);
        }else {
            tvSubscribe.setVisibility(View.VISIBLE);
            tvReviseSubscribe.setVisibility(View.GONE);
        }
    }

    // 是否订阅过了
    private boolean ifSubscribe() {
        // Scans every child of every group and stops at the first is_selected == 1. With no
        // groups, or no selected child, the result is false.
        ArrayList<KehuRecommendSubscribeTagBean> beans = tagAdapter.getDatas();

        for(int i = 0; i< beans.size(); i++){
            ArrayList<KehuRecommendSubscribeTagBean.SubscribeTagBean> children = beans.get(i).getChildren();
            for(KehuRecommendSubscribeTagBean.SubscribeTagBean childBean: children){
                if(childBean.getIs_selected()==1){
                    Log.i("TAG","---------------订阅过了");
                    return true;
                }
            }
        }

        return false;
    }

    private void submitTags(HashMap<String, Object> params) {
        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<>(UrlConstants.SUBMIT_KEHU_OR_COMPANY_RECOMMEND_SUBSCRIBE_TAG, RequestMethod.POST, new TypeToken<BaseResult>() {
        }.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult body = response.get();
                // Only a status of 1 reloads from page 1 and closes the dialog. Any other status
                // leaves the dialog open with the user's picks.
                if (body.getStatus() == 1) {
                    Log.i("TAG", "提交客户推荐订阅标签成功了");
                    mCurrentPage = 1;
                    // Any type other than 1 falls to the company loader here, unlike the loaders'
                    // explicit 1 or 2 checks.
                    if(type == 1){
                        loadRecommendKehu();
                    }else {
                        loadRecommendQiye();
                    }

                    dismissSubscribeDialog();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                // A transport failure closes the dialog without reloading the list.
                dismissSubscribeDialog();
            }
        }, true, true);
    }

    private void initSubscribeDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_subscribe_jingzhun_kehu, null);
        // The dialog is built once per initView and reused. showSubscribeDialog and
        // dismissSubscribeDialog only toggle it.
        dialogSubscribe = new Dialog(mContext, R.style.CustomDialog);
        dialogSubscribe.setContentView(view);
        view.findViewById(R.id.imgClose).setOnClickListener(this);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvConfirm).setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // 标签adapter
        tagAdapter = new KehuRecommendSubscribeTagAdapter(mContext, null);
        recyclerView.setAdapter(tagAdapter);

        //得到当前界面的装饰对象
        Window dialogWindow = dialogSubscribe.getWindow();
        // Docks the dialog to the bottom edge at full screen width, with its height wrapping the
        // tag list.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void showSubscribeDialog() {
        // The showing check keeps repeated subscribe taps from calling show on an already visible
        // dialog.
        if (dialogSubscribe != null && !dialogSubscribe.isShowing())
            dialogSubscribe.show();
    }
}
