package com.solbevel.youcai.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.ContactAddFriendCategoryActivity;
import com.solbevel.youcai.activity.ContactChatActivity;
import com.solbevel.youcai.activity.ContactCreateActivity;
import com.solbevel.youcai.activity.ContactCreateTypeActivity;
import com.solbevel.youcai.activity.ContactFriendsActivity;
import com.solbevel.youcai.activity.ContactGroupJionedDetailActivity;
import com.solbevel.youcai.activity.ContactGroupOptionFillActivity;
import com.solbevel.youcai.activity.ContactListActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.QiyeMingluMainActivity;
import com.solbevel.youcai.activity.WeiboEditActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupJiluBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ScrollEnableView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 微二级页面联系
 */

public class WeiboContactBackUpFragment extends BaseFragment implements View.OnClickListener  {
    public static final String TAG = "WeiboContactBackUpFragment";
    private RefreshReciver refreshReciver;
    private WeiboMainActivity.OnBackClickListen backClickListen;
    private ImageView refreshIv;
    private SmartRefreshLayout smartRefresh;
    private Animation refreshAnimal;
    private HashMap<String, Object> mParams;
    private final int TYPE_CREATE = 1;
    private final int TYPE_JOIN = 2;
    private final int TYPE_RECOMMENT = 3;
    private RecyclerView recyclerView_create;
    private RecyclerView recyclerView_join;
    private RecyclerView recyclerView_recomment;
    private ContactGroupAdapter adapter_create;
    private ContactGroupAdapter adapter_join;
    private ContactGroupAdapter adapter_recomment;
    private int currentPageIndex = 1;
    private TextView tv_chatCount;
    private TextView tv_newFriendCount;
    private final int UPDATE_UNREAD_COUNT = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshReciver = new RefreshReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_data");
        intentFilter.addAction("weibocontactfragment");
        mContext.registerReceiver(refreshReciver, intentFilter);
        return inflater.inflate(R.layout.fragment_weibo_contact_backup, null);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(refreshReciver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the result code that triggers a full reload of the group lists. Created and
        // joined lists are loaded only when logged in; recommendations are always loaded.
        if (resultCode == 999){
            if (NewMaterialApplication.getInstance().isLogin()) {
                loadContact(1);
                loadContact(2);
            }
            loadContact(3);
        }
    }

    private TextSwitcher switcherUser,switcherGroup;
    private Disposable mDisposable;
    private RelativeLayout rl_tooBar;
    private RelativeLayout titleIcreateRl,titleJoinedRl,titleIRecommendRl;
    @Override
    protected void initView(View view) {
        switcherUser = ((TextSwitcher) view.findViewById(R.id.switcherUser));
        switcherGroup = ((TextSwitcher) view.findViewById(R.id.switcherGroup));
        rl_tooBar = ((RelativeLayout) view.findViewById(R.id.rl_toolBar));
        titleIcreateRl = ((RelativeLayout) view.findViewById(R.id.titleIcreateRl));
        titleJoinedRl = ((RelativeLayout) view.findViewById(R.id.titleJoinedRl));
        titleIRecommendRl = ((RelativeLayout) view.findViewById(R.id.titleIRecommendRl));
        StatusBarUtil.setPaddingSmart(mContext, rl_tooBar);

        refreshAnimal = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
        refreshIv = ((ImageView) view.findViewById(R.id.refreshIv));
        tv_chatCount = view.findViewById(R.id.tv_chatCount);
        tv_newFriendCount = view.findViewById(R.id.tv_newFriendCount);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);

        recyclerView_create = (RecyclerView) view.findViewById(R.id.recyclerView_create);
        recyclerView_join = (RecyclerView) view.findViewById(R.id.recyclerView_join);
        recyclerView_recomment = (RecyclerView) view.findViewById(R.id.recyclerView_recomment);

        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10);

        recyclerView_create.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false));
        recyclerView_join.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false));
        recyclerView_recomment.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false));

        recyclerView_create.addItemDecoration(divider);
        recyclerView_join.addItemDecoration(divider);
        recyclerView_recomment.addItemDecoration(divider);

        adapter_create = new ContactGroupAdapter(mContext, TYPE_CREATE);
        adapter_join = new ContactGroupAdapter(mContext, TYPE_JOIN);
        adapter_recomment = new ContactGroupAdapter(mContext, TYPE_RECOMMENT);

        recyclerView_create.setAdapter(adapter_create);
        recyclerView_join.setAdapter(adapter_join);
        recyclerView_recomment.setAdapter(adapter_recomment);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPageIndex = 1;
                if (NewMaterialApplication.getInstance().isLogin()) {
                    loadContact(1);
                    loadContact(2);
                }
                loadContact(3);
            }
        });
        ScrollEnableView nestScrollView = view.findViewById(R.id.nestScrollView);
        nestScrollView.setOnScrollListener(new ScrollEnableView.OnScrollListener() {
            @Override
            public void onScrollChange(int x, int y, int oldScrollX, int oldScrollY) {
                // The toolbar fades in over the first 175 px of scroll: y=87 gives alpha 87/174 =
                // 0.5, about 0x7f. Scroll positions of exactly 20 and 175 fall through every
                // branch and leave the last posted color unchanged.
                if (y<175 && y>20){
                    float alpha = y/174F;
                    // The color is routed through RxBus instead of being set directly. The
                    // subscriber registered below applies it on the main thread with DROP
                    // backpressure, so fast scrolling can skip intermediate colors.
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("343434",alpha)));
                }else if (y<20){
                    float alpha = 0F;
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("343434",alpha)));
                }else if (y>175){
                    float alpha = 1F;
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("343434",alpha)));
                }
            }
        });
        add(RxBus.getDefault().register(PositionEvent.class, new Consumer<PositionEvent>() {
            @Override
            public void accept(PositionEvent positionEvent) throws Exception {
                rl_tooBar.setBackgroundColor(positionEvent.getPosition());
            }
        }, AndroidSchedulers.mainThread(), BackpressureStrategy.DROP));
    }
    /**
     * Prefixes a two-digit hex alpha to a 6-digit RGB string to build an ARGB color. For alpha
     * 0.05, the value 0.05*255 = 12 gives "c", which is padded to "0c" to produce "#0c343434".
     * Alpha must lie in 0..1, or the hex part grows past two digits.
     */
    public static int mixtureColor(String color,float alpha){
        String sAlpha = Integer.toHexString((int)(alpha*0xff));
        if (sAlpha.length()<2)sAlpha="0"+sAlpha;
        return Color.parseColor("#"+sAlpha+color);
    }
    /**
     * Event object carrying a packed ARGB color, despite its field name, from the scroll listener
     * to the toolbar subscriber.
     */
    class PositionEvent{
        private int position;

        public PositionEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        view.findViewById(R.id.back_current).setOnClickListener(this);
        view.findViewById(R.id.right_add).setOnClickListener(this);
        view.findViewById(R.id.create_more_btn).setOnClickListener(this);
        view.findViewById(R.id.join_more_btn).setOnClickListener(this);
        view.findViewById(R.id.recommend_more_btn).setOnClickListener(this);
        view.findViewById(R.id.ll_create).setOnClickListener(this);
        view.findViewById(R.id.ll_add_friend).setOnClickListener(this);
        view.findViewById(R.id.ll_chat).setOnClickListener(this);
        view.findViewById(R.id.ll_friend).setOnClickListener(this);
        view.findViewById(R.id.ll_qiyeminlu).setOnClickListener(this);
        view.findViewById(R.id.topicItem).setOnClickListener(this);
        view.findViewById(R.id.refreshRl).setOnClickListener(this);
        // This subscription is not passed to add(), unlike the PositionEvent one, so it is not
        // tied to the fragment's managed disposables.
        RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
                // Only reloads when the event names the chat fragment's simple class name.
                if (upDataPageEvent.getmClassName().equals(WeiboChatFragment.class.getSimpleName())) {
                    if (NewMaterialApplication.getInstance().isLogin()) {
                        loadContact(1);
                        loadContact(2);
                    }
                    loadContact(3);

                }
            }
        });
    }

    @Override
    protected void initData() {
        // Must come after initView, which binds tv_chatCount and tv_newFriendCount. The mParams
        // map must also exist before any loadContact call.
        updateUnreadLabel();
        mParams = new HashMap<>();
        if (NewMaterialApplication.getInstance().isLogin()) {
            loadContact(1);
            loadContact(2);
        }
        loadContact(3);

        loadRuqunJilu();
        getTopBg();
    }

    /**
     * Every message, whatever its what value, only refreshes the unread badge. The broadcast
     * receiver sends 99 here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            updateUnreadLabel();
            return false;
        }
    });
    private void loadRuqunJilu() {
        RequestJavaBean<BaseResult<ArrayList<GroupJiluBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GROUP_LOG, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupJiluBean>>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<GroupJiluBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupJiluBean>>> response) {
                BaseResult<ArrayList<GroupJiluBean>> result = response.get();
                if (result.getStatus() == 1){
                    ArrayList<GroupJiluBean> ds = result.getDs();
                    // An empty or missing record list hides the whole ticker row. A status other
                    // than 1 leaves it as it was.
                    if (ds!=null && ds.size()>0){
                        initSwitcher(ds);
                    }else {
                        mView.findViewById(R.id.switcherLL).setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupJiluBean>>> response) {

            }
        },true,false);
    }

    /**
     * Sets up two text tickers fed by the same records: user names and group titles. Taps match
     * the shown text back to a record by equal name or title, so the first record with a duplicate
     * name wins.
     */
    private void initSwitcher(final ArrayList<GroupJiluBean> beans) {

        switcherUser.setFactory(new ViewSwitcher.ViewFactory(){
            @Override
            public View makeView() {
                final TextView textView = new TextView(mContext);
                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(12);
                // A fixed 40 dp width; longer names are cut to one line with an ellipsis.
                textView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext,40),FrameLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.RIGHT|Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#238CFF"));
                textView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (beans!=null && beans.size()>0){
                            String s = textView.getText().toString();
                            for (GroupJiluBean groupJiluBean: beans){
                                if (s!=null){
                                    if (s.equals(groupJiluBean.getName())){
                                        startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId",groupJiluBean.getUser_id()+"").putExtra("KEY_FROM_TYPE",1));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
                return textView;
            }
        });

        switcherGroup.setFactory(new ViewSwitcher.ViewFactory(){
            @Override
            public View makeView() {
                final TextView textView = new TextView(mContext);
                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(12);
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(Color.parseColor("#238CFF"));
                textView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (beans!=null && beans.size()>0){
                            String s = textView.getText().toString();
                            for (GroupJiluBean groupJiluBean: beans){
                                if (s!=null){
                                    if (s.equals(groupJiluBean.getTitle())){
                                        loadGroupDetail(groupJiluBean.getGroup_id()+"");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
                return textView;
            }
        });
        // Both switchers share one in and one out Animation instance, so they animate in step.
        Animation inAnim= AnimationUtils.loadAnimation(mContext,R.anim.tou_tiao_bottom_in);
        Animation outAnim=AnimationUtils.loadAnimation(mContext,R.anim.tou_tiao_top_out);
        switcherUser.setInAnimation(inAnim);
        switcherUser.setOutAnimation(outAnim);

        switcherGroup.setInAnimation(inAnim);
        switcherGroup.setOutAnimation(outAnim);

        // Any previous rotation timer is disposed first, so reloading the records does not start a
        // second ticker.
        if (mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        // With a single record there is no timer, and the switchers are never given text here.
        if (beans!=null && beans.size()>1) {
            Observable.interval(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    mDisposable = disposable;
                    add(mDisposable);
                }

                @Override
                public void onNext(Long aLong) {
                    if (switcherUser != null) {
                        // The tick count modulo the list size cycles the records. With 3 records,
                        // ticks 0,1,2,3 show records 0,1,2,0. Name and title always come from the
                        // same record.
                        switcherUser.setText(beans.get((int) (aLong % beans.size())).getName());
                        switcherGroup.setText(beans.get((int) (aLong % beans.size())).getTitle());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (mDisposable != null && !mDisposable.isDisposed()){
                        mDisposable.dispose();
                    }
                }

                @Override
                public void onComplete() {
                    if (mDisposable != null && !mDisposable.isDisposed()){
                        mDisposable.dispose();
                    }
                }
            });
        }
    }

    private void loadGroupDetail(String s) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", s);
        RequestJavaBean<BaseResult<ContactGroupDetailBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
                BaseResult<ContactGroupDetailBean> result = response.get();
                if (result.getStatus() == 1) {
                    ContactGroupDetailBean obj = result.getObj();
                    // need_join 0 opens the group detail directly, adding KEY_JOIN_TYPE 1 when
                    // join_status is not 1. Any other need_join value opens the join form.
                    if (obj.getNeed_join() == 0) {
                        if (obj.getJoin_status() == 1) {
                            mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class)
                                    .putExtra("keyId", obj.getId()));
                        } else {
                            mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class)
                                    .putExtra("KEY_JOIN_TYPE", 1)
                                    .putExtra("keyId", obj.getId()));
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, ContactGroupOptionFillActivity.class)
                                .putExtra("keyId", obj.getId()));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {

            }
        }, true, true);
    }

    private void getTopBg() {
        HashMap<String, Object> params = new HashMap<>();
        // The banner slot is requested by the fixed place value; only the first returned image is
        // shown.
        params.put("place", "75");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = result.getDs();
                    if (ds != null && ds.size() > 0) {
                        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(ds.get(0).getImg_url()), (ImageView) mView.findViewById(R.id.bgTxlIv));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_current:
                if (backClickListen != null) {
                    backClickListen.back();
                }
                break;
            case R.id.right_add:
                PopMenuUtils.getInstance().showCommonRightPop(mContext, v, popIconRes, popTitles, popItemClickListener);
                break;
            case R.id.create_more_btn:
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 1));
                break;
            case R.id.join_more_btn:
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 2));
                break;
            case R.id.recommend_more_btn:
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 3));
                break;
            case R.id.ll_friend:
                if (LoginUtils.checkLogin(mContext)) {
                    // Request code 10 is used for both the friends and chat screens.
                    // onActivityResult ignores request codes and reacts only to resultCode 999.
                    startActivityForResult(new Intent(mContext, ContactFriendsActivity.class),10);
                }
                break;
            case R.id.ll_chat:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivityForResult(new Intent(mContext, ContactChatActivity.class),10);
                }
                break;
            case R.id.ll_add_friend:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ContactAddFriendCategoryActivity.class));
                }
                break;
            case R.id.ll_create:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ContactCreateTypeActivity.class).putExtra("keyType", 0));
                }
                break;
            case R.id.ll_qiyeminlu:
                startActivity(new Intent(mContext, QiyeMingluMainActivity.class));
                break;
            case R.id.topicItem:
                startActivity(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 2));
                break;
            case R.id.refreshRl:
                // Advances the recommended page. This also resends the created and joined
                // previews, which always use page 1.
                currentPageIndex++;
                if (NewMaterialApplication.getInstance().isLogin()) {
                    loadContact(1);
                    loadContact(2);
                }
                loadContact(3);
                break;
            case R.id.tv_search:
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 0));
                break;
        }
    }

    private int[] popIconRes = new int[]{R.drawable.icon_contact_add_friend, R.drawable.icon_contact_create, R.drawable.icon_contact_topic};
    private String[] popTitles = new String[]{"添加好友", "创建通讯录", "小组"};
    private PopMenuUtils.PopItemClickListener popItemClickListener = new PopMenuUtils.PopItemClickListener() {
        @Override
        public void onItemClick(String text) {
            // Matches on the menu title text, so these strings must stay identical to the
            // popTitles entries.
            if ("添加好友".equals(text)) {
                startActivity(new Intent(mContext, ContactAddFriendCategoryActivity.class));
            }else if ("创建通讯录".equals(text)) {
                startActivity(new Intent(mContext, ContactCreateActivity.class).putExtra("keyType", 2));
            }else if ("小组".equals(text)) {
                startActivity(new Intent(mContext, WeiboEditActivity.class));
            }
        }

    };

    class RefreshReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_data".equals(intent.getAction())) {
                if (NewMaterialApplication.getInstance().isLogin()) {
                    loadContact(1);
                    loadContact(2);
                }
                loadContact(3);
            } else if ("weibocontactfragment".equals(intent.getAction())){
                mHandler.sendEmptyMessage(99);
            }
        }
    }
    private void updateUnreadLabel() {

        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        int count;
        if (userInfo != null) {
            // Only the pending friend-apply count drives the badge; the chat badge is always
            // hidden. Counts above 99 show as "99+".
            count = userInfo.getSwitch_apply_count();
        } else {
            count = 0;
        }
        tv_chatCount.setVisibility(View.GONE);
        if (count > 0) {
            tv_newFriendCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                tv_newFriendCount.setText("99+");
            }else{
                tv_newFriendCount.setText(count+"");
            }

        } else {
            tv_newFriendCount.setVisibility(View.GONE);
        }
    }
    private void loadContact(final int type_contact) {
        // Every load restarts the same Animation object on the refresh icon. Three parallel loads
        // share it, and the first reply to arrive cancels it for all three.
        refreshIv.startAnimation(refreshAnimal);
        // mParams is one shared map reused by every call. Each call overwrites list_type, pagesize
        // and pageindex before building its request, so the three back-to-back calls depend on
        // addEncryptMap reading the map at request-building time.
        mParams.put("list_type", type_contact);
        switch (type_contact) {
            case TYPE_CREATE:
                mParams.put("pagesize", 3);
                mParams.put("pageindex", 1);
                break;
            case TYPE_JOIN:
                mParams.put("pagesize", 3);
                mParams.put("pageindex", 1);
                break;
            // Only the recommended list pages through results, at 10 per page. Created and joined
            // lists always show the first 3 items as a preview, and the "more" buttons open the
            // full lists.
            case TYPE_RECOMMENT:
                mParams.put("pagesize", 10);
                mParams.put("pageindex", currentPageIndex);
                break;
        }
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                // Stops the header spinner and ends the pull-to-refresh gesture on any server
                // reply, whatever its status; onFailed does the same.
                refreshAnimal.cancel();
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<ContactGroupBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<ContactGroupBean> ds = result.getDs();
                    switch (type_contact) {
                        case TYPE_CREATE:
                            adapter_create.clear();
                            adapter_create.addData(ds);
                            // A null list skips both the empty check and the hide, leaving the
                            // section visible. For the recommended list a null ds fails at the
                            // size check above.
                            if (ds != null && ds.size() == 0){
                                titleIcreateRl.setVisibility(View.GONE);
                                recyclerView_create.setVisibility(View.GONE);
                            }else {
                                titleIcreateRl.setVisibility(View.VISIBLE);
                                recyclerView_create.setVisibility(View.VISIBLE);
                            }
                            break;
                        case TYPE_JOIN:
                            adapter_join.clear();
                            adapter_join.addData(ds);
                            if (ds != null && ds.size() == 0){
                                titleJoinedRl.setVisibility(View.GONE);
                                recyclerView_join.setVisibility(View.GONE);
                            }else {
                                titleJoinedRl.setVisibility(View.VISIBLE);
                                recyclerView_join.setVisibility(View.VISIBLE);
                            }
                            break;
                        case TYPE_RECOMMENT:
                            // A recommendation page with fewer than 5 entries counts as the last
                            // one. Setting the index to 0 means the next refresh-button press
                            // (which increments first) asks for page 1 again, so the list wraps
                            // around.
                            if (ds.size() < 5) {
                                currentPageIndex = 0;
                            }
                            adapter_recomment.clear();
                            adapter_recomment.addData(ds);
                            if (ds != null && ds.size() == 0){
                                titleIRecommendRl.setVisibility(View.GONE);
                                recyclerView_recomment.setVisibility(View.GONE);
                            }else {
                                titleIRecommendRl.setVisibility(View.VISIBLE);
                                recyclerView_recomment.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }else {
                    // A non-1 status empties the matching list but leaves its title row visibility
                    // unchanged.
                    switch (type_contact) {
                        case TYPE_CREATE:
                            adapter_create.clear();
                            adapter_create.notifyDataSetChanged();

                            break;
                        case TYPE_JOIN:
                            adapter_join.clear();
                            adapter_join.notifyDataSetChanged();

                            break;
                        case TYPE_RECOMMENT:
                            adapter_recomment.clear();
                            adapter_recomment.notifyDataSetChanged();

                            break;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                refreshAnimal.cancel();
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    public void setBackClickListen(WeiboMainActivity.OnBackClickListen backClickListen) {
        this.backClickListen = backClickListen;
    }
    /**
     * Refreshes the cached user info, then updates the badge and notifies the main screen. It does
     * nothing when logged out.
     */
    protected void loadUserInfo() {
        if (NewMaterialApplication.getInstance().isLogin()) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("action", "get_user_info");
            param.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            param.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
            RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
            }.getType());
            requestJavaBean.addEncryptMap(param);
            HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
                @Override
                public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                    smartRefresh.finishRefresh();
                    BaseResult<UserInfo> result = response.get();
                    if (result.getStatus() == 1) {
                        NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                        updateUnreadLabel();
                        mContext.sendBroadcast(new Intent("refresh_weibomain_profile_message"));
                    }
                }

                @Override
                public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

                }
            }, true, false);
        }
    }
}
