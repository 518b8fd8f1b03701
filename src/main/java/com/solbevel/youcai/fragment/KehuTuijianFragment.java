/*
 * Shows a paged list of recommended customers and a bottom dialog for choosing the subscription
 * tags that shape that list. loadRecommendKehu fetches 40 rows per page into mKehuAdapter, driven
 * by mCurrentPageindex, which pull-to-refresh resets to 1 and load-more advances. getRecommendTags
 * fills tagAdapter, whose per-category sub-adapters hold each tag's is_selected flag; the
 * select-all toggle, the confirm button and ifSubscribe all read or write those flags. A confirmed
 * selection is posted, and a successful post reloads page 1. initView must run before initData and
 * onClick, because it creates the adapters and the dialog they use.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ContactAddFriendAdapter;
import com.solbevel.youcai.adapter.KehuRecommendSubscribeSubTagAdapter;
import com.solbevel.youcai.adapter.KehuRecommendSubscribeTagAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.KehuRecommendSubscribeTagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 说明:客户推荐
 */
public class KehuTuijianFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Pull-to-refresh container; its load-more switch is turned on or off after every successful
     * page load, depending on how many rows came back.
     */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * tvCancel lives in the subscribe dialog, not in the fragment layout, and is assigned in
     * initSubscribeDialog; its text doubles as the select-all toggle state.
     */
    private TextView tvDingyueTotalNumber,tvCancel;
    private LinearLayout llHasDingyue;
    private ContactAddFriendAdapter mKehuAdapter;
    /**
     * One-based page number sent as pageindex; reset to 1 on refresh and after a successful tag
     * submit, incremented by load-more, decremented when a later page fails.
     */
    private int mCurrentPageindex = 1;
    private TextView tvSubscribe, tvReviseSubscribe;
    /**
     * Holds the tag categories; created in initSubscribeDialog with no data and filled by
     * getRecommendTags.
     */
    private KehuRecommendSubscribeTagAdapter tagAdapter;
    /**
     * Built once in initSubscribeDialog and reused for every open and close.
     */
    private Dialog dialogSubscribe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kehu_tuijian, container, false);
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout =  view.findViewById(R.id.smartRefresh);
        tvSubscribe = view.findViewById(R.id.tvSubscribe);
        tvReviseSubscribe = view.findViewById(R.id.tvReviseSubscribe);
        tvDingyueTotalNumber = view.findViewById(R.id.tvDingyueTotalNumber);
        llHasDingyue = view.findViewById(R.id.llHasDingyue);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)); //初始化需要滚动的内容
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.color.frame_bg_color)); //添加分隔线
        mKehuAdapter = new ContactAddFriendAdapter(mContext);
        mKehuAdapter.setType(1);
        recyclerView.setAdapter(mKehuAdapter);
        // Runs before the refresh listeners are set and before initData, so tagAdapter and
        // tvCancel exist before the tag request returns or any dialog click reaches onClick.
        initSubscribeDialog();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler clear the adapter instead of appending.
                mCurrentPageindex = 1;
                loadRecommendKehu();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request; a failed load rolls it back, so the next
                // load-more asks for the failed page again.
                mCurrentPageindex++;
                loadRecommendKehu();
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        tvSubscribe.setOnClickListener(this);
        tvReviseSubscribe.setOnClickListener(this);
    }

    @Override
    protected void initData() {
       loadRecommendKehu();
        getRecommendTags();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                dismissSubscribeDialog();
                break;
            case R.id.rlLoadMore:
                // Same increment-then-load path as the load-more listener, so a failed request is
                // rolled back the same way.
                mCurrentPageindex++;
                loadRecommendKehu();
                break;
            case R.id.tvCancel:
                // The label's current text decides the action and is swapped afterwards, so each
                // tap alternates between selecting and clearing every tag.
                if (tvCancel.getText().toString().equals("全选")) {
                    selectAll();
                    tvCancel.setText("取消全选");
                } else if (tvCancel.getText().toString().equals("取消全选")) {
                    cancelSelectAll();
                    tvCancel.setText("全选");
                }
                break;
            case R.id.tvConfirm:
                // Builds the submit body: type 1, plus one entry per category keyed by its name,
                // whose value is the comma-joined titles of its selected tags; e.g. titles A and B
                // selected under category X give X mapped to "A,B".
                HashMap<String, Object> mapAll=new HashMap<>();
                mapAll.put("type", 1);
                for (int i = 0; i < tagAdapter.getDatas().size(); i++) {
                    String type = tagAdapter.getDatas().get(i).getName();
                    // The lookup result is used directly, so every category name must have a
                    // sub-adapter registered in subTagAdapterHashMap.
                    KehuRecommendSubscribeSubTagAdapter kehuRecommendSubscribeSubTagAdapter = tagAdapter.subTagAdapterHashMap.get(type);
                    ArrayList<KehuRecommendSubscribeTagBean.SubscribeTagBean> selectedData = kehuRecommendSubscribeSubTagAdapter.getSelectedData();
                    ArrayList<String> items=new ArrayList<>();
                    for (int j = 0; j <selectedData.size(); j++) {
                        items.add(selectedData.get(j).getTitle());
                    }
                    mapAll.put(type,TextUtils.join(",", items));
                }
                // The request is asynchronous; on success it resets to page 1, reloads the list
                // and closes the dialog, while on failure it only closes the dialog.
                submitTags(mapAll);
                // Runs before the server answers, so the header reflects the local selection flags
                // whether or not the submit succeeds.
                updateSubscribeStatus();
                break;
            case R.id.tvReviseSubscribe:
            case R.id.tvSubscribe:
                // Both buttons open the same dialog, and only for a logged-in user.
                if (LoginUtils.checkLogin(mContext)) {
                    // With no categories loaded, a new tag request is sent, but the dialog is
                    // shown at once and fills in when the response arrives.
                    if (tagAdapter.getDatas().size() == 0) {
                        getRecommendTags();
                    }
                    showSubscribeDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets is_selected to 1 on each tag held by each category's sub-adapter, then redraws that
     * sub-adapter so the new state is drawn.
     */
    private void selectAll() {
        for (int i = 0; i < tagAdapter.getDatas().size(); i++) {
            String type = tagAdapter.getDatas().get(i).getName();
            KehuRecommendSubscribeSubTagAdapter kehuRecommendSubscribeSubTagAdapter = tagAdapter.subTagAdapterHashMap.get(type);
            ArrayList<KehuRecommendSubscribeTagBean.SubscribeTagBean> datas = kehuRecommendSubscribeSubTagAdapter.getDatas();
            for (KehuRecommendSubscribeTagBean.SubscribeTagBean subscribeTagBean : datas) {
                subscribeTagBean.setIs_selected(1);
            }
            kehuRecommendSubscribeSubTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of selectAll, setting every flag to 0.
     */
    private void cancelSelectAll() {
        for (int i = 0; i < tagAdapter.getDatas().size(); i++) {
            String type = tagAdapter.getDatas().get(i).getName();
            KehuRecommendSubscribeSubTagAdapter kehuRecommendSubscribeSubTagAdapter = tagAdapter.subTagAdapterHashMap.get(type);
            ArrayList<KehuRecommendSubscribeTagBean.SubscribeTagBean> datas = kehuRecommendSubscribeSubTagAdapter.getDatas();
            for (KehuRecommendSubscribeTagBean.SubscribeTagBean subscribeTagBean : datas) {
                subscribeTagBean.setIs_selected(0);
            }
            kehuRecommendSubscribeSubTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载客户
     */
    private void loadRecommendKehu() {
        // The page size 40 here must match the 40 in the success handler, which treats a shorter
        // page as the last one.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageindex", mCurrentPageindex);
        map.put("pagesize", 40);
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_RECOMMEND_KEHU,
                RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                        BaseResult<ArrayList<GroupMemberBean>> baseBean = response.get();
                        // Status 1 counts as success; any other status is handled like a failure
                        // for paging.
                        if (baseBean.getStatus() == 1) {
                            ArrayList<GroupMemberBean> list = baseBean.getDs();
                            // A null list is treated as an empty page, so a page-1 refresh still
                            // clears old rows and load-more gets disabled.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Page 1 replaces the rows, later pages append.
                            if (mCurrentPageindex == 1) {
                                mKehuAdapter.clear();
                            }
                            mKehuAdapter.addData(list);
                            // A short page ends paging: e.g. 40 rows keeps load-more on, 25 rows
                            // turns it off until a refresh returns a full page again.
                            if (list.size() < 40) {
                                smartRefreshLayout.setEnableLoadmore(false);
                            } else {
                                smartRefreshLayout.setEnableLoadmore(true);
                            }
                        } else if (mCurrentPageindex > 1) {
                            mCurrentPageindex--;
                        }
                        // Both finish calls run on every path so whichever indicator is active
                        // stops spinning.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                        // E.g. load-more moved the index from 2 to 3 and the request failed: the
                        // index returns to 2.
                        if (mCurrentPageindex > 1) {
                            mCurrentPageindex--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }
                },
                true, false);
    }

    /**
     * 获取订阅标签
     */
    private void getRecommendTags() {
        HashMap<String, Object> map = new HashMap<>();
        // The same type value 1 is sent again in the submit body built by the confirm button.
        map.put("type", 1);
        RequestJavaBean<BaseResult<ArrayList<KehuRecommendSubscribeTagBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_KEHU_OR_COMPANY_RECOMMEND_SUBSCRIBE_TAG,
                RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<KehuRecommendSubscribeTagBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<KehuRecommendSubscribeTagBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<KehuRecommendSubscribeTagBean>>> response) {
                        BaseResult<ArrayList<KehuRecommendSubscribeTagBean>> baseBean = response.get();
                        if (baseBean.getStatus() == 1) {
                            ArrayList<KehuRecommendSubscribeTagBean> list = baseBean.getDs();
                            // Replaces the categories wholesale, then refreshes the header so
                            // selections already flagged in the response show at once.
                            tagAdapter.changeData(list);
                            updateSubscribeStatus();
                        }
                    }

                    // A failure leaves the tag list as it was; tapping subscribe while it is still
                    // empty sends the request again.
                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<KehuRecommendSubscribeTagBean>>> response) {

                    }
                },
                true, false);
    }

    /**
     * 更新推荐订阅状态
     */
    private void updateSubscribeStatus() {
        // ifSubscribe must run first because it recomputes selectCount, which the text below
        // shows; e.g. 3 selected tags puts 3 in the coloured span.
        if (ifSubscribe()) {//已订阅
            tvSubscribe.setVisibility(View.GONE);
            tvReviseSubscribe.setVisibility(View.VISIBLE);
            llHasDingyue.setVisibility(View.VISIBLE);
            tvDingyueTotalNumber.setVisibility(View.VISIBLE);
            tvDingyueTotalNumber.setText(Html.fromHtml("已订阅: <font color='#2577E3'>" + selectCount + "</font> 项"));
        } else {//未订阅
            tvSubscribe.setVisibility(View.VISIBLE);
            tvReviseSubscribe.setVisibility(View.GONE);
            llHasDingyue.setVisibility(View.GONE);
            tvDingyueTotalNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Count of selected tags, written only by ifSubscribe and read by updateSubscribeStatus right
     * after.
     */
    int selectCount;

    /**
     * Walks every category's children and counts tags whose is_selected is 1; e.g. categories with
     * 2 and 1 selected give 3 and true, none selected gives 0 and false. It reads tagAdapter's
     * data, not the sub-adapters' lists.
     */
    private boolean ifSubscribe() {
        selectCount = 0;
        ArrayList<KehuRecommendSubscribeTagBean> datas = tagAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            ArrayList<KehuRecommendSubscribeTagBean.SubscribeTagBean> subTeams = datas.get(i).getChildren();
            for (KehuRecommendSubscribeTagBean.SubscribeTagBean subTeam : subTeams) {
                if (subTeam.getIs_selected() == 1) {
                    Log.i("TAG", "---------------订阅过了");
                    selectCount++;
                }
            }
        }
        if (selectCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 提交订阅标签
     */
    private void submitTags(HashMap<String, Object> map) {
        // The map arrives ready-built from the confirm button and goes through addEncryptMap like
        // the other two requests.
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.SUBMIT_KEHU_OR_COMPANY_RECOMMEND_SUBSCRIBE_TAG,
                RequestMethod.POST,
                new TypeToken<BaseResult>() {
                }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult ds = response.get();
                        // Only status 1 reloads and closes; any other status leaves the dialog
                        // open with the choices intact.
                        if (ds.getStatus() == 1) {
                            Log.i("TAG", "提交客户推荐订阅标签成功了");
                            // Resetting to page 1 makes the reload clear the old list rather than
                            // append to it.
                            mCurrentPageindex=1;
                            loadRecommendKehu();
                            dismissSubscribeDialog();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                        // Closing the dialog fires its dismiss listener, which redraws the header
                        // from the local flags.
                        dismissSubscribeDialog();
                    }
                }, true, true);
    }
    /**
     * Builds the dialog once; its close, select-all and confirm controls route clicks to this
     * fragment's onClick, so their ids must not clash with the fragment's own clickable views.
     */
    private void initSubscribeDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_subscribe_jingzhun_kehu, null);
        dialogSubscribe = new Dialog(mContext, R.style.CustomDialog);
        dialogSubscribe.setContentView(contentView);
        contentView.findViewById(R.id.imgClose).setOnClickListener(this);
        contentView.findViewById(R.id.tvCancel).setOnClickListener(this);
        contentView.findViewById(R.id.tvConfirm).setOnClickListener(this);
        tvCancel= contentView.findViewById(R.id.tvCancel);
        RecyclerView recyclerView= contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; getRecommendTags supplies it through changeData.
        tagAdapter = new KehuRecommendSubscribeTagAdapter(mContext,null);
        recyclerView.setAdapter(tagAdapter);
        //  设置Dialog的出现位置，默认是中间
        Window dialogWindow = dialogSubscribe.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Full screen width, anchored at the bottom and wrapping its content height.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        // Every dismiss reruns updateSubscribeStatus, so the header follows the flags as the user
        // left them.
        dialogSubscribe.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateSubscribeStatus();
            }
        });
    }

    private void showSubscribeDialog() {
        // The guards avoid showing the dialog twice or dismissing one that is already hidden.
        if (dialogSubscribe != null && !dialogSubscribe.isShowing()) {
            dialogSubscribe.show();
        }
    }

    private void dismissSubscribeDialog() {
        if (dialogSubscribe != null && dialogSubscribe.isShowing()) {
            dialogSubscribe.dismiss();
        }
    }
}
