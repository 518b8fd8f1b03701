/*
 * Shows the signed-in user's profile header: avatar, name, post, follow and fan counts, member and
 * certification state, and a total of unread messages. It also holds links to related screens.
 * Everything is drawn from the UserInfo cached in NewMaterialApplication: bindUserData renders
 * that cache, and loadUserInfo fetches fresh data, saves it back into the application and then
 * re-binds. A fetch is triggered by initData, by pull-to-refresh, when the fragment is shown again
 * after being hidden, and on return from any activity started with UPDATE_USER_INFO. onClick sends
 * each clickable area to its screen, and some actions are gated by this class's checkLogin and
 * others by LoginUtils.checkLogin.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.CommonWeiboActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.LoginActivity;
import com.solbevel.youcai.activity.TopicGroupListMineActivity;
import com.solbevel.youcai.activity.WeiboBigVRenzhengoneActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.activity.WeiboUserListActivity;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is its own click listener; bindEvent registers it on every clickable area, and
 * onClick branches on the view id.
 */
public class WeiboProfileFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "WeiboProfileFragment";
    private RoundedImageView iv_header;
    private TextView tv_name;
    private TextView tv_zhiwei;
    private ImageView iv_sex;
    private ImageView iv_weibo_vip;
    private TextView tv_weibo_vip;
    private TextView tv_renzheng;
    private TextView tv_message;
    private ImageView iv_renzhen;
    private LinearLayout ll_weibo_vip;
    private TextView tv_weibo_count;
    private TextView tv_focus_count;
    private TextView tv_fensi_count;
    private ImageView iv_m_logo;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Supplied by the host through setBackClickListen; while null, the back icon does nothing.
     */
    private WeiboMainActivity.OnBackClickListen backClickListen;
    /**
     * One request code is shared by the login and message-center launches; onActivityResult
     * reloads the profile for any result with this code.
     */
    private final int UPDATE_USER_INFO = 110;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_profile, null);
    }

    @Override
    protected void initView(View view) {
        // These two fields are declared near the end of the class but must be looked up here,
        // because bindUserData, called at the end of this method, hides the remark row first.
        rl_renzhengRemak = view.findViewById(R.id.rl_renzhengRemak);
        tv_renzhengRemak = view.findViewById(R.id.tv_renzhengRemak);
        iv_header = view.findViewById(R.id.iv_header);
        iv_weibo_vip = view.findViewById(R.id.iv_weibo_vip);
        ll_weibo_vip = view.findViewById(R.id.ll_weibo_vip);
        tv_name = view.findViewById(R.id.tv_name);
        tv_zhiwei = view.findViewById(R.id.tv_zhiwei);
        tv_renzheng = view.findViewById(R.id.tv_renzheng);
        tv_message = view.findViewById(R.id.tv_message);
        tv_weibo_vip = view.findViewById(R.id.tv_weibo_vip);
        tv_weibo_count = view.findViewById(R.id.tv_weibo_count);
        tv_focus_count = view.findViewById(R.id.tv_focus_count);
        tv_fensi_count = view.findViewById(R.id.tv_fensi_count);
        iv_sex = view.findViewById(R.id.iv_sex);
        iv_renzhen = view.findViewById(R.id.iv_renzhen);
        iv_m_logo = view.findViewById(R.id.iv_m_logo);
        // The layout id says swipeRefreshLayout, but the view is a SmartRefreshLayout, and every
        // path through loadUserInfo finishes its refresh.
        smartRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUserInfo();
            }
        });
        // Renders the cached user right away, so the header is filled before the network reply
        // arrives; with no cache it shows the signed-out state.
        bindUserData();
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.rl_profile).setOnClickListener(this);
        view.findViewById(R.id.rl_userInfo).setOnClickListener(this);
        view.findViewById(R.id.rl_weibovrenzheng).setOnClickListener(this);
        view.findViewById(R.id.ll_weibo).setOnClickListener(this);
        view.findViewById(R.id.ll_focus).setOnClickListener(this);
        view.findViewById(R.id.ll_fensi).setOnClickListener(this);
        view.findViewById(R.id.rl_shouchang).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_share).setOnClickListener(this);
        view.findViewById(R.id.ll_weibo_vip).setOnClickListener(this);
        view.findViewById(R.id.rl_message).setOnClickListener(this);
        view.findViewById(R.id.rl_xiaozu).setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again via show/hide: fetches fresh counts, because initData does not run again in
        // that case.
        if (!hidden) {
            loadUserInfo();
        }
    }

    @Override
    protected void initData() {
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both areas open the member-detail screen for the signed-in user id with
            // KEY_FROM_TYPE 6. This class's checkLogin opens login for a result, so a successful
            // login reloads the profile.
            case R.id.rl_profile:
            case R.id.rl_userInfo:
                if (checkLogin()) {
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                            .putExtra("keyId", NewMaterialApplication.getInstance().getUserToken().getUser_id())
                            .putExtra("KEY_FROM_TYPE", 6));
                }
                break;
            case R.id.ll_weibo:
                // Opens the shared post-list screen with list_type "2", wrapped in a
                // SerializableMap under keyBean; the favourites branch uses the same screen with
                // "6". LoginUtils.checkLogin is used here, so this path requests no
                // UPDATE_USER_INFO result.
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWeiboActivity.class);
                    SerializableMap bean = new SerializableMap();
                    Map<String, String> params  = new HashMap<String, String>();
                    params.put("list_type", "2");
                    bean.setMap(params);
                    intent.putExtra("keyBean", bean);
                    intent.putExtra("title", "我的微博");
                    startActivity(intent);
                }
                break;
            case R.id.ll_focus:
                // The focus and fans areas open the same user-list screen and differ only in
                // keyType (3 or 4); the title is the cached weibo name.
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, WeiboUserListActivity.class);
                    intent.putExtra("keyType", 3);
                    intent.putExtra("title", NewMaterialApplication.getInstance().getUserInfo().getWeibo_name());
                    startActivity(intent);
                }
                break;
            case R.id.ll_fensi:
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, WeiboUserListActivity.class);
                    intent.putExtra("keyType", 4);
                    intent.putExtra("title", NewMaterialApplication.getInstance().getUserInfo().getWeibo_name());
                    startActivity(intent);
                }
                break;
            case R.id.rl_shouchang:
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWeiboActivity.class);
                    SerializableMap bean = new SerializableMap();
                    Map<String, String> params  = new HashMap<String, String>();
                    params.put("list_type", "6");
                    bean.setMap(params);
                    intent.putExtra("keyBean", bean);
                    intent.putExtra("title", "我收藏的微博");
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                if (backClickListen != null) {
                    backClickListen.back();
                }
                break;
            // The certification screen and the member intro page open without any login check.
            case R.id.rl_weibovrenzheng:
                startActivity(new Intent(mContext, WeiboBigVRenzhengoneActivity.class));
                break;
            case R.id.iv_share:
                // Shares the list link with the channel label and the cached user id as the
                // category, and only when checkLogin passes.
                if (checkLogin()) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "微博主页");
                    params.put("category", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
                    ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                }
                break;
            case R.id.ll_weibo_vip:
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "微博会员介绍");
                startActivity(intent);
                break;
            case R.id.rl_message:
                // Started for a result so that, on return while signed in, the unread counts are
                // fetched again.
                startActivityForResult(new Intent(mContext, MessageCenterActivity.class)
                        , UPDATE_USER_INFO);
                break;
            case R.id.rl_xiaozu:
                if (LoginUtils.checkLogin(mContext)) {
                    mContext.startActivity(new Intent(mContext, TopicGroupListMineActivity.class)
                            .putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getUser_id()));
                }
                break;
        }
    }

    /**
     * Fetches the current user's info and re-binds the header; with no cached UserInfo it only
     * stops the refresh animation and sends nothing.
     */
    protected void loadUserInfo() {
        if(NewMaterialApplication.getInstance().getUserInfo() == null){
            smartRefreshLayout.finishRefresh();
            return;
        }
        // The body carries the action name plus the user id and token taken from the stored user
        // token, not from the cached UserInfo.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<BaseResult<UserInfo>>(
                UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                // Both callbacks finish the refresh, so the pull-down indicator never stays open
                // after a reply or error.
                smartRefreshLayout.finishRefresh();
                BaseResult<UserInfo> result = response.get();
                // Only status 1 replaces the cache and redraws; other statuses leave the current
                // display as it is.
                if (result.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    bindUserData();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
                smartRefreshLayout.finishRefresh();
            }
        }, true, false);
    }

    public void setBackClickListen(WeiboMainActivity.OnBackClickListen mOnBackClickListen) {
        this.backClickListen = mOnBackClickListen;
    }

    /**
     * Returns the current login state; when signed out it also opens the login screen for
     * UPDATE_USER_INFO, so callers go on only when it returns true, and a login that completes
     * triggers a reload.
     */
    public boolean checkLogin() {
        boolean isLogin = NewMaterialApplication.getInstance().isLogin();
        if (!isLogin) {
            startActivityForResult(new Intent(mContext, LoginActivity.class), UPDATE_USER_INFO);
        }
        return isLogin;
    }

    private void bindUserData() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // Hidden on every bind, so the remark row shows only when the status switch below reaches
        // the rejected case.
        rl_renzhengRemak.setVisibility(View.GONE);
        if (userInfo != null) {
            ll_weibo_vip.setVisibility(View.VISIBLE);
            iv_sex.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv_header);
            tv_name.setText(userInfo.getWeibo_name());
            tv_zhiwei.setText(userInfo.getZhiwei());
            tv_weibo_count.setText(userInfo.getWeibo_count() + "");
            tv_focus_count.setText(userInfo.getFollow_count() + "");
            tv_fensi_count.setText(userInfo.getFans_count() + "");
            // A sex value of 0 selects one icon, and any other value selects the other.
            iv_sex.setImageResource((userInfo.getSex() == 0) ? R.drawable.icon_weibo_man : R.drawable.icon_weibo_woman);
            // The certification badge shows only when a logo URL is present; otherwise it is
            // hidden, so a badge from an earlier bind does not remain.
            if (!StringUtil.isEmpty(userInfo.getWeiboV_logo())) {
                iv_renzhen.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(userInfo.getWeiboV_logo(), iv_renzhen);
            } else {
                iv_renzhen.setVisibility(View.GONE);
            }
            // A positive WeiboM value gives the member styling (logo, highlight colour, "yes"
            // icon). Both branches set the same four views, so a re-bind after membership changes
            // fully replaces the earlier look.
            if (userInfo.getWeiboM() > 0) {
                iv_m_logo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(userInfo.getWeiboM_logo(), iv_m_logo);
                tv_name.setTextColor(Color.parseColor("#fe932a"));
                iv_weibo_vip.setImageResource(R.drawable.icon_weibo_vip_yes);
                tv_weibo_vip.setTextColor(Color.parseColor("#fe932a"));
            } else {
                iv_m_logo.setVisibility(View.GONE);
                tv_name.setTextColor(Color.parseColor("#1e1e1e"));
                iv_weibo_vip.setImageResource(R.drawable.icon_weibo_vip_no);
                tv_weibo_vip.setTextColor(Color.parseColor("#1e1e1e"));
            }
            // Status 0 to 3 each set their own label and colour, and only 3 also shows the remark
            // row; any other value leaves the label from the previous bind.
            switch (userInfo.getWeiboV_status()) {
                case 0:
                    tv_renzheng.setText("已认证");
                    tv_renzheng.setTextColor(Color.parseColor("#06be6a"));
                    break;
                case 1:
                    tv_renzheng.setText("未认证");
                    tv_renzheng.setTextColor(Color.parseColor("#FF6666"));
                    break;
                case 2:
                    tv_renzheng.setText("待审核");
                    tv_renzheng.setTextColor(Color.parseColor("#FF6666"));
                    break;
                case 3:
                    tv_renzheng.setText("认证不通过");
                    tv_renzheng.setTextColor(Color.parseColor("#FF6666"));
                    rl_renzhengRemak.setVisibility(View.VISIBLE);
                    tv_renzhengRemak.setText(userInfo.getWeiboV_remark());
                    break;
            }
            // Adds six counters into one badge. For example, 2 group applications plus 3 comments
            // show "5", and a total of 0 hides the badge with INVISIBLE, which keeps its layout
            // space.
            int total = userInfo.getGroup_apply_count() + userInfo.getGroup_notice_count() + userInfo.getAt_message_count() + userInfo.getThumbup_message_count() + userInfo.getForward_message_count() + userInfo.getComment_message_count();
            try {
                if (total > 0) {
                    tv_message.setVisibility(View.VISIBLE);
                    tv_message.setText(total + "");
                } else {
                    tv_message.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent after every bind that has user data, so any receiver registered for this action
            // learns that the profile counts were redrawn.
            mContext.sendBroadcast(new Intent("refresh_weibomain_profile_message"));
        } else {
            // Signed-out state: a prompt as the name, a blank title, the default avatar, and the
            // sex icon and member row hidden.
            tv_name.setText("请登入");
            tv_zhiwei.setText("");
            iv_sex.setVisibility(View.GONE);
            iv_header.setImageResource(R.drawable.default_avatar);
            ll_weibo_vip.setVisibility(View.GONE);
        }
    }

    private RelativeLayout rl_renzhengRemak;
    private TextView tv_renzhengRemak;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPDATE_USER_INFO) {
            // Reloads only if the user is signed in by the time the launched screen returns, so a
            // cancelled login leaves the header unchanged.
            if (NewMaterialApplication.getInstance().isLogin()) {
                loadUserInfo();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
