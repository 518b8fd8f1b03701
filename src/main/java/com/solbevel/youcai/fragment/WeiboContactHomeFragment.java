/*
 * Shows the home page of a contacts and groups section: a short list of members, a paged list of
 * recommended groups, a rotating ticker of recent group joins and two banner images. initData
 * sends four independent POST requests through HttpServer, and each response callback fills or
 * hides its own part of the layout. The recommended list is reloaded from several places:
 * pull-to-refresh, the refresh button, an RxBus event, a broadcast and a returning activity
 * result. These all go through loadContact, which shares mParams and currentPageIndex. loadContact
 * reads mParams, which is created only in initData, so no reload may run before initData.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.ContactAddFriendCategoryActivity;
import com.solbevel.youcai.activity.ContactChatActivity;
import com.solbevel.youcai.activity.ContactCreateActivity;
import com.solbevel.youcai.activity.ContactFriendsActivity;
import com.solbevel.youcai.activity.ContactGroupJionedDetailActivity;
import com.solbevel.youcai.activity.ContactGroupOptionFillActivity;
import com.solbevel.youcai.activity.ContactListActivity;
import com.solbevel.youcai.activity.DakaAllActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.QiyeMingluMainActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.adapter.DakaAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupJiluBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 微博-工作圈-首页
 */
public class WeiboContactHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Sent to the server as list_type and passed to the adapter. It also selects the paging branch
     * in loadContact.
     */
    private final int TYPE_RECOMMENT = 3;
    /**
     * Request code for the chat and friends screens. onActivityResult does not check it; it reacts
     * to the result code only.
     */
    private final int UPDATE_UNREAD_COUNT = 10;
    /**
     * Request body for loadContact, reused on every call. Keys from earlier calls stay in the map
     * and are overwritten, not removed.
     */
    private HashMap<String, Object> mParams;
    private RecyclerView recyclerView_recomment;
    private RecyclerView recyclerView_daka;
    private ContactGroupAdapter adapter_recomment;
    private DakaAdapter adapter_daka;
    private SmartRefreshLayout smartRefresh;
    /**
     * One-based page of recommended groups. loadContact may set it to 0 after a short page, and
     * the next refresh-button tap increments it back to 1.
     */
    private int currentPageIndex = 1;
    private ImageView refreshIv;
    /**
     * The rotation played on refreshIv while a recommended-list request is in flight. It is
     * cancelled in both success and failure callbacks.
     */
    private Animation refreshAnimal;
    private WeiboMainActivity.OnBackClickListen backClickListen;
    private RelativeLayout titleIRecommendRl;
    private RelativeLayout titleIRecommendR0;
    private RefreshReciver refreshReciver;
    private TextSwitcher switcherUser;
    private TextSwitcher switcherGroup;
    /**
     * Handle to the ticker timer, kept so that a new call to initSwitcher can stop the old timer
     * first.
     */
    private Disposable mDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view creation needs a
        // matching destruction before the next registration.
        refreshReciver = new RefreshReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_data");
        intentFilter.addAction("weibocontactfragment");
        mContext.registerReceiver(refreshReciver, intentFilter);
        return inflater.inflate(R.layout.fragment_weibo_contact_homepage, null);
    }

    @Override
    protected void initView(View view) {
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        refreshIv = (ImageView) view.findViewById(R.id.refreshIv);
        refreshAnimal = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
        recyclerView_recomment = (RecyclerView) view.findViewById(R.id.recyclerView_recomment);
        recyclerView_daka = (RecyclerView) view.findViewById(R.id.recyclerView_daka);
        titleIRecommendRl = (RelativeLayout) view.findViewById(R.id.titleIRecommendRl);
        titleIRecommendR0 = view.findViewById(R.id.titleIRecommendR0);
        switcherUser = (TextSwitcher) view.findViewById(R.id.switcherUser);
        switcherGroup = (TextSwitcher) view.findViewById(R.id.switcherGroup);
        // One divider instance is shared as the item decoration of both lists.
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10);

        recyclerView_recomment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView_daka.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView_recomment.addItemDecoration(recycleViewDivider);
        recyclerView_daka.addItemDecoration(recycleViewDivider);
        adapter_recomment = new ContactGroupAdapter(mContext, TYPE_RECOMMENT);
        // The helper is given a 5 dp value and a 5 dp top margin, both converted to pixels for the
        // screen density.
        LinearLayoutHelper helper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 5));
        helper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 5));
        adapter_daka = new DakaAdapter(mContext, helper);
        recyclerView_recomment.setAdapter(adapter_recomment);
        recyclerView_daka.setAdapter(adapter_daka);
        // A pull gesture restarts paging at page 1 before reloading. The spinner is closed by
        // finishRefresh in loadContact's callbacks.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout rl) {
                currentPageIndex = 1;
                loadContact(TYPE_RECOMMENT);
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        view.findViewById(R.id.recommend_more_btn).setOnClickListener(this);
        view.findViewById(R.id.daka_more_btn).setOnClickListener(this);
        view.findViewById(R.id.ll_create).setOnClickListener(this);
        view.findViewById(R.id.ll_add_friend).setOnClickListener(this);
        view.findViewById(R.id.ll_chat).setOnClickListener(this);
        view.findViewById(R.id.ll_friend).setOnClickListener(this);
        view.findViewById(R.id.ll_qiyeminlu).setOnClickListener(this);
        view.findViewById(R.id.topicItem).setOnClickListener(this);
        view.findViewById(R.id.refreshRl).setOnClickListener(this);
        // Reloads the recommended list only when the event carries the simple class name of
        // WeiboChatFragment; events from other classes are ignored.
        RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
                if(upDataPageEvent.getmClassName().equals(WeiboChatFragment.class.getSimpleName())){
                    loadContact(TYPE_RECOMMENT);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Must exist before the first loadContact call below, because loadContact writes into it
        // without a null check.
        mParams = new HashMap<>();
        loadDakaList();
        loadContact(TYPE_RECOMMENT);
        loadRuqunJilu();
        getMiddleBanner();
    }

    //入群记录轮播
    private void loadRuqunJilu(){
        // Fetches the list of recent group joins. A non-empty list starts the two-line ticker; an
        // empty or missing list hides its container. A status other than 1, or a failed request,
        // leaves the section as it is.
        RequestJavaBean<BaseResult<ArrayList<GroupJiluBean>>> javaBean = new RequestJavaBean(UrlConstants.GROUP_LOG, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<GroupJiluBean>>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<GroupJiluBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupJiluBean>>> response) {
                BaseResult<ArrayList<GroupJiluBean>> ds = response.get();
                if(ds.getStatus() == 1){
                    ArrayList<GroupJiluBean> beans = ds.getDs();
                    if(beans != null && beans.size() > 0){
                        initSwitcher(beans);
                    }else{
                        mView.findViewById(R.id.switcherLL).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupJiluBean>>> response) {

            }
        }, true, false);
    }
    /**
     * Builds the user-name and group-title switchers from the same list. Index i on the top line
     * always belongs with index i on the bottom line, because both read one shared tick value.
     */
    private void initSwitcher(ArrayList<GroupJiluBean> beans){
        // Each TextView made here is fixed at 40 dp wide and limited to one line ending in an
        // ellipsis. A long name is therefore cut short.
        switcherUser.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                final TextView textView = new TextView(mContext);
                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(12);
                textView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext, 40), LinearLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                textView.setTextColor(Color.parseColor("#238CFF"));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped name is matched against the captured list by text. The first
                        // entry with an equal name wins, so two joins by people with the same
                        // display name both open the first one's profile.
                        if(beans != null && beans.size() > 0) {
                            String name = textView.getText().toString();
                            for(GroupJiluBean bean : beans){
                                if(name != null && name.equals(bean.getName())){
                                    // The user id is sent as a string under keyId, together with
                                    // source type 1.
                                    startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", bean.getUser_id() + "").putExtra("KEY_FROM_TYPE", 1));
                                    break;
                                }
                            }
                        }
                    }
                });
                return textView;
            }
        });
        switcherGroup.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                final TextView textView = new TextView(mContext);
                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(12);
                // Unlike the user line, this view wraps its content, so the group title is not
                // held to a fixed width.
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(Color.parseColor("#238CFF"));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(beans != null && beans.size() > 0) {
                            String title = textView.getText().toString();
                            for(GroupJiluBean bean : beans){
                                // The tapped title is matched by text, so duplicate titles resolve
                                // to the first matching entry. The detail request then decides
                                // which screen opens.
                                if(title != null && title.equals(bean.getTitle())){
                                    loadGroupDetail(bean.getGroup_id() + "");
                                    break;
                                }
                            }
                        }
                    }
                });
                return textView;
            }
        });
        // Both switchers share the same in and out Animation objects, so the two lines slide at
        // the same moment.
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.tou_tiao_bottom_in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.tou_tiao_top_out);
        switcherUser.setInAnimation(in);
        switcherUser.setOutAnimation(out);
        switcherGroup.setInAnimation(in);
        switcherGroup.setOutAnimation(out);
        // Stops any earlier ticker so that a repeated call does not leave two timers writing to
        // the same switchers.
        if(mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
        // The timer starts only when there is more than one entry. With a single entry no text is
        // ever set by this method.
        if(beans != null && beans.size() > 1) {
            // interval emits 0, 1, 2, … every 3 seconds, starting 3 seconds after subscription.
            // Callbacks are moved to the main thread because they touch views.
            Observable.interval(3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The handle is stored for the next initSwitcher call and also passed
                            // to the base class add method.
                            mDisposable = d;
                            add(mDisposable);
                        }

                        @Override
                        public void onNext(Long value) {
                            if(switcherUser != null) {
                                // The tick is wrapped into the list range. With 3 entries, ticks
                                // 0, 1, 2, 3, 4 show entries 0, 1, 2, 0, 1, and the same index
                                // feeds both lines.
                                switcherUser.setText(beans.get((int) (value % beans.size())).getName());
                                switcherGroup.setText(beans.get((int) (value % beans.size())).getTitle());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
                        }

                        @Override
                        public void onComplete() {
                            if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it the receiver would outlive the
        // view and keep calling loadContact.
        mContext.unregisterReceiver(refreshReciver);
    }

    /**
     * Requests recommended groups, 10 per page, for the current page index. It stops the refresh
     * animation and spinner in both callbacks. Paging keys are added only for TYPE_RECOMMENT.
     */
    private void loadContact(int type_contact){
        refreshIv.startAnimation(refreshAnimal);
        mParams.put("list_type", type_contact);
        if(type_contact == TYPE_RECOMMENT) {
            mParams.put("pagesize", 10);
            // Raises the index from 0 to 1. A pull refresh or RxBus reload after a short page
            // therefore still asks for page 1.
            if(currentPageIndex < 1) currentPageIndex = 1;
            mParams.put("pageindex", currentPageIndex);
        }
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> javaBean = new RequestJavaBean(UrlConstants.CONTACT_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>(){}.getType());
        // The shared map is attached in encrypted form, so the values put into it just above are
        // what the server receives.
        javaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                refreshAnimal.cancel();
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<ContactGroupBean>> ds = response.get();
                if(ds.getStatus() == 1){
                    ArrayList<ContactGroupBean> beans = ds.getDs();
                    if(type_contact == TYPE_RECOMMENT){
                        // 不足一页时回到第一页
                        if(beans == null || beans.size() < 10) {
                            // A missing page or one with fewer than 10 items sets the index to
                            // 0. The next refreshRl tap adds 1, so it asks for page 1 again and
                            // the list cycles through its pages. Example: pages 1 and 2 are full,
                            // page 3 returns 3 items, the index becomes 0, and the next tap loads
                            // page 1.
                            currentPageIndex = 0;
                        }
                        // Each page replaces the list rather than appending to it. Page 2 shows
                        // only page 2's items.
                        adapter_recomment.clear();
                        adapter_recomment.addData(beans);
                        // The title and list are hidden only when a list came back with zero
                        // items. A null list keeps them visible, after the adapter has been
                        // cleared and given the null value.
                        if(beans == null || beans.size() != 0) {
                            titleIRecommendRl.setVisibility(View.VISIBLE);
                            recyclerView_recomment.setVisibility(View.VISIBLE);
                        }else {
                            titleIRecommendRl.setVisibility(View.GONE);
                            recyclerView_recomment.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // A status other than 1 empties the recommended list. The title row keeps its
                    // visibility.
                    if(type_contact == TYPE_RECOMMENT){
                        adapter_recomment.clear();
                        adapter_recomment.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                // A failed request only stops the animation and the spinner; the old page stays on
                // screen.
                refreshAnimal.cancel();
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    /**
     * Fetches one group's details by id and opens a screen chosen from two flags. Status other
     * than 1, or a failure, opens nothing.
     */
    private void loadGroupDetail(String id){
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestJavaBean<BaseResult<ContactGroupDetailBean>> javaBean = new RequestJavaBean(UrlConstants.CONTACT_GROUP_DETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<ContactGroupDetailBean>>(){}.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
                BaseResult<ContactGroupDetailBean> ds = response.get();
                if(ds.getStatus() == 1){
                    ContactGroupDetailBean bean = ds.getObj();
                    // The branches lead to three destinations: the detail screen with keyId only,
                    // the same screen with KEY_JOIN_TYPE 1 added, or the form screen. Example:
                    // need_join 0 and join_status 0 takes the second branch.
                    if(bean.getNeed_join() == 0){//无需加入问题的群
                        if(bean.getJoin_status() == 1){//已加入
                            mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("keyId", bean.getId()));
                        }else{//未加入
                            mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("KEY_JOIN_TYPE", 1).putExtra("keyId", bean.getId()));
                        }
                    }else{//需要加入问题的群
                        mContext.startActivity(new Intent(mContext, ContactGroupOptionFillActivity.class).putExtra("keyId", bean.getId()));
                    }
                }
            }
            @Override
            public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {

            }
        }, true, true);
    }

    /**
     * Loads ad entries for place "88". The first entry fills bannerLeft and the second fills
     * bannerRight; any further entries are ignored.
     */
    private void getMiddleBanner(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", "88");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> javaBean = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> ds = response.get();
                if(ds.getStatus() == 1){
                    final ArrayList<HomeBanner> list = ds.getDs();
                    if(list != null && list.size() > 0){
                        // Casts mContext to Activity and skips the image load once that activity
                        // is destroyed. Glide refuses to start a load for a destroyed activity.
                        if(mContext != null && !((Activity) mContext).isDestroyed()){
                            Glide.with(mContext).load(StringUtil.addPrestrIf(list.get(0).getImg_url())).into((ImageView) mView.findViewById(R.id.bannerLeft));
                        }
                        // The click listener is set even when the image load was skipped, and it
                        // jumps to the page described by the first entry.
                        mView.findViewById(R.id.bannerLeft).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.doPageJump(mContext, list.get(0));
                            }
                        });
                        // With only one entry, bannerRight keeps its layout state and gets no
                        // click handler.
                        if(list.size() > 1){
                            if(mContext != null && !((Activity)mContext).isDestroyed()){
                                Glide.with(mContext).load(StringUtil.addPrestrIf(list.get(1).getImg_url())).into((ImageView) mView.findViewById(R.id.bannerRight));
                            }
                            mView.findViewById(R.id.bannerRight).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.doPageJump(mContext, list.get(1));
                                }
                            });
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
     * Asks for the first page of 3 members. A non-empty result replaces the adapter contents and
     * shows the list and its title; an empty or missing list hides both.
     */
    private void loadDakaList(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("pagesize", 3);
        params.put("pageindex", 1);
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> javaBean = new RequestJavaBean(UrlConstants.DAKA_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>(){}.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> ds = response.get();
                if(ds.getStatus() == 1){
                    ArrayList<GroupMemberBean> beans = ds.getDs();
                    if(beans != null && beans.size() > 0){
                        recyclerView_daka.setVisibility(View.VISIBLE);
                        titleIRecommendR0.setVisibility(View.VISIBLE);
                        adapter_daka.clear();
                        adapter_daka.addData(beans);
                    }else{
                        titleIRecommendR0.setVisibility(View.GONE);
                        recyclerView_daka.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {

            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 0));
                break;
            case R.id.ll_create:
                // Create, add friend, chat and friends are reached only when checkLogin returns
                // true. Search, directory and the more buttons open without that check.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ContactCreateActivity.class).putExtra("keyType", 2));
                }
                break;
            case R.id.ll_add_friend:
                if(LoginUtils.checkLogin(mContext)) startActivity(new Intent(mContext, ContactAddFriendCategoryActivity.class));
                break;
            case R.id.ll_chat:
                if (LoginUtils.checkLogin(mContext)) {
                    // Started for a result so that a return with result code 999 reloads the
                    // recommended list.
                    startActivityForResult(new Intent(mContext, ContactChatActivity.class), UPDATE_UNREAD_COUNT);
                }
                break;
            case R.id.ll_friend:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivityForResult(new Intent(mContext, ContactFriendsActivity.class), UPDATE_UNREAD_COUNT);
                }
                break;
            case R.id.ll_qiyeminlu:
                startActivity(new Intent(mContext, QiyeMingluMainActivity.class));
                break;
            // These two cases use ids that bindEvent never binds to this listener, so only views
            // wired elsewhere can reach them.
            case R.id.create_more_btn:
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 1));
                break;
            case R.id.join_more_btn:
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 2));
                break;
            case R.id.recommend_more_btn:
                // keyType picks the list mode in ContactListActivity: search uses 0 and the
                // recommend "more" button uses 3.
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 3));
                break;
            case R.id.daka_more_btn:
                startActivity(new Intent(mContext, DakaAllActivity.class));
                break;
            case R.id.topicItem:
                startActivity(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 2));
                break;
            case R.id.refreshRl:
                // Moves to the next page. After a short page loadContact has left the index at 0,
                // so this tap returns to page 1.
                currentPageIndex += 1;
                loadContact(TYPE_RECOMMENT);
                break;
        }
    }

    /**
     * Stores the listener only; nothing in this class reads it.
     */
    public void setBackClickListen(WeiboMainActivity.OnBackClickListen backClickListen) {
        this.backClickListen = backClickListen;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result that returns code 999 triggers a reload, whatever the
        // request code was.
        if(resultCode == 999) {
            loadContact(TYPE_RECOMMENT);
        }
    }

    /**
     * Listens for the two actions registered in onCreateView. Only refresh_data causes work,
     * reloading the recommended list with the current page index.
     */
    class RefreshReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("refresh_data".equals(intent.getAction())){
                loadContact(TYPE_RECOMMENT);
            }else if("weibocontactfragment".equals(intent.getAction())){
            }
        }
    }

}
