package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.ContactAddFriendActivity;
import com.solbevel.youcai.activity.ContactAddFriendCategoryActivity;
import com.solbevel.youcai.activity.ContactCreateActivity;
import com.solbevel.youcai.activity.ContactFriendsActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.adapter.ChatMessageAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.ChatMessageBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 单聊
 */
public class WeiboChatFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Tag string equal to the simple class name, the same value the UpDataPageEvent subscriber
     * compares event class names against.
     */
    public static String TAG = WeiboChatFragment.class.getSimpleName();
    private WeiboMainActivity.OnBackClickListen backClickListen;
    /**--------------------------头部视图控件----------------------*/
    private TextView tv_newFriendCount;
    private int[] popIconRes = {R.drawable.icon_contact_create,R.drawable.icon_contact_add_friend};
    private String[] popTitles ={"创建通讯录","添加好友"};
    /**
     * Dispatches on the visible title text, so renaming an entry in popTitles without updating
     * these comparisons silently disables that item.
     */
    private PopMenuUtils.PopItemClickListener popItemClickListener = new PopMenuUtils.PopItemClickListener() {
        @Override
        public void onItemClick(String content) {
            if("添加好友".equals(content)){
                startActivity(new Intent(mContext, ContactAddFriendCategoryActivity.class));
            }else
                if("创建通讯录".equals(content)){
                startActivity(new Intent(mContext, ContactCreateActivity.class).putExtra("keyType",2));
            }
        }
    };

    /**
     * Comma-joined conversation ids, rebuilt from scratch on every refresh; empty when the list
     * holds no conversations of that type.
     */
    String userIds = "";
    String goupIds = "";
    /**
     * Every row gets a single right-side delete action whose width comes from a dimension resource
     * and whose height matches the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.meun_height);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColorResource(R.color.right_dele_red)
                    .setImage(R.drawable.ic_action_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };
    /**
     * 菜单点击
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        // Removes the row from the adapter's list only; the adapter position is used as the list
        // index, and an out-of-range index is caught and printed instead of crashing.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            try {
                chatMessageAdapter.getDatas().remove(menuBridge.getAdapterPosition());
                chatMessageAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    private SwipeMenuRecyclerView recyclerView;
    private ChatMessageAdapter chatMessageAdapter;
    private ArrayList<ChatMessageBean> mMessageSearch;
    private SmartRefreshLayout smartRefresh;
    /**
     * Row taps are deliberately a no-op; the listener is still set so the swipe list has one.
     */
    private SwipeItemClickListener itemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_chat, container,false);
    }

    /**
     * Order matters: the header view is added before the adapter is set, and mMessageSearch must
     * exist before any text change can call filterData.
     */
    @Override
    protected void initView(View view) {
        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initEMCConvasationData();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL,1,R.drawable.divider_gray_10));
        //头部
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_chat_single_fragment, recyclerView,false);
        tv_newFriendCount = header.findViewById(R.id.tv_newFriendCount);
        header.findViewById(R.id.ll_wdhy).setOnClickListener(this);
        header.findViewById(R.id.ll_tjhy).setOnClickListener(this);
        header.findViewById(R.id.ll_knrs).setOnClickListener(this);
        header.findViewById(R.id.ll_gxqdr).setOnClickListener(this);

        EditText et_search = (EditText) header.findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is handled on ACTION_DOWN only so one key press filters once; returning
                // false lets the EditText still process the key. getCurrentFocus can be null if
                // nothing holds focus.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){//点击了键盘上的“搜索”按钮，收起键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    filterData(et_search.getText().toString());
                }
                return false;
            }
        });
        // Filtering runs on every edit, so clearing the box reloads the full list through
        // filterData's empty branch.
        et_search.addTextChangedListener(new TextWatcher() {//文本更改，进行过滤
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterData(s.toString());
            }
        });

        recyclerView.addHeaderView(header);
        recyclerView.setSwipeItemClickListener(itemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mMessageSearch = new ArrayList<>();
        chatMessageAdapter = new ChatMessageAdapter(mContext);
        recyclerView.setAdapter(chatMessageAdapter);
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.addIv).setOnClickListener(this);
        view.findViewById(R.id.currentBackIv).setOnClickListener(this);
        //注册一个订阅事件，更新页面UI
        Disposable mEvent = RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept(UpDataPageEvent newMessage) throws Exception {
                // Reacts only to events addressed to this fragment by simple class name; a null
                // class name in the event would throw here.
                if(newMessage.getmClassName().equals(WeiboChatFragment.class.getSimpleName())){
                    initData();
                }
            }
        }, AndroidSchedulers.mainThread());

        // Clears the unread count of the row at the event's position; the position must be a valid
        // index into the adapter's current list or get() throws.
        Disposable messageDataEvent = RxBus.getDefault().register(MessageDataEvent.class, new Consumer<MessageDataEvent>() {
            @Override
            public void accept(MessageDataEvent messageDataEvent) throws Exception {
                if(messageDataEvent != null){
                    chatMessageAdapter.getDatas().get(messageDataEvent.getPosition()).setUnreadMsgCount(0);
                    chatMessageAdapter.notifyDataSetChanged();
                }
            }
        }, AndroidSchedulers.mainThread());

        add(mEvent);
        add(messageDataEvent);
    }

    /**
     * Badge first, then the conversation list, which also ends any running pull-to-refresh.
     */
    @Override
    public void initData() {
        updateUnreadLabel();
        initEMCConvasationData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 过滤数据
     */
    private void filterData(String text){

        if(StringUtil.isEmpty(text)){//搜索文字为空，显示原列表数据
            initEMCConvasationData();
        } else {
            // Reused buffer: cleared before each search, so results never accumulate across
            // searches.
            mMessageSearch.clear();
            for(ChatMessageBean chatMessageBean:chatMessageAdapter.getDatas()){
                if(chatMessageBean.getWeiboName().contains(text)) {
                    mMessageSearch.add(chatMessageBean);
                }
            }
            Collections.sort(mMessageSearch);
            chatMessageAdapter.changeData(mMessageSearch);
        }
    }

    /**
     * Scrolls to the first conversation with unread messages; does nothing before initView has run
     * or when none are unread.
     */
    public void jumpToUnReadMsg(){
        if(recyclerView == null){
            return;
        }
        if(chatMessageAdapter == null){
            return;
        }
        for(int i = 0; i < chatMessageAdapter.getDatas().size(); i++){
            ChatMessageBean chatMessageBean = chatMessageAdapter.getDatas().get(i);
            if(chatMessageBean.getUnreadMsgCount()>0){
                // The loop index is a data index, while the list also carries a header view, so
                // the scroll target is taken from the data position as is.
                recyclerView.smoothScrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addIv:
                PopMenuUtils.getInstance().showCommonRightPop(mContext,v,popIconRes,popTitles,popItemClickListener);
                break;
            case R.id.currentBackIv:
                // Without a back listener the hosting activity is closed instead; mContext is
                // assumed to be an Activity.
                if(backClickListen!=null){
                    backClickListen.back();
                }else {
                    ((Activity)mContext).finish();
                }
                break;
            case R.id.ll_wdhy://我的好友
                // Only the friends list requires login; the other header entries open without a
                // check.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ContactFriendsActivity.class));
                }
                break;
            case R.id.ll_tjhy://推荐好友
                startActivity(new Intent(mContext, ContactAddFriendCategoryActivity.class));
                break;
            case R.id.ll_knrs://可能认识
                startActivity(new Intent(mContext, ContactAddFriendActivity.class).putExtra("keyType",2));
                break;
            case R.id.ll_gxqdr:
                startActivity(new Intent(mContext, ContactAddFriendActivity.class).putExtra("keyType",1));
                break;
        }
    }
    /**
     * 获取单聊的群聊的消息
     */
    private synchronized void initEMCConvasationData() {
        try {
            chatMessageAdapter.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //清空Id
        userIds = "";
        goupIds = "";
        /*****获取用户Id,群组Id******/
        for(ChatMessageBean chatMessageBean:chatMessageAdapter.getDatas()){
            if(chatMessageBean.getChatType() == 0){
                userIds += (chatMessageBean.getConversationId()+",");
            }else {
                goupIds += (chatMessageBean.getConversationId()+",");
            }
        }
        // Strips the single trailing comma, e.g. "a,b," becomes "a,b"; an empty string stays
        // empty.
        if(userIds.endsWith(",")){
            userIds = userIds.substring(0,userIds.length()-1);
        }
        if(goupIds.endsWith(",")){
            goupIds = goupIds.substring(0,goupIds.length()-1);
        }
        // Always ends the refresh animation, even when the list is empty.
        smartRefresh.finishRefresh();
    }

    /**
     *  更新未读消息数
     */
    private void updateUnreadLabel() {
        int count = 0;
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if(userInfo != null){
            count = userInfo.getSwitch_apply_count();
        }
        if (count > 0) {
            tv_newFriendCount.setVisibility(View.VISIBLE);
            if(count > 99){
                tv_newFriendCount.setText("99+");
            }else {
                tv_newFriendCount.setText(""+count);
            }
        } else {
            tv_newFriendCount.setVisibility(View.GONE);
        }
    }

    public void setBackClickListen(WeiboMainActivity.OnBackClickListen backClickListen){
        this.backClickListen = backClickListen;
    }

    /**
     * Inner (non-static) event class; instances carry the adapter index of the row whose unread
     * count should be reset.
     */
    class MessageDataEvent{
        private int position;

        public MessageDataEvent(int position){
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

}
