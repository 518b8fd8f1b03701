/*
 * Shows a user's profile page for the name passed in the intent's "title" extra. It posts that
 * name to the contact endpoint and keeps the first returned WeiboContantBean as the page's shared
 * state. From that bean it fills the header, the badges, the follow and fan counts, the bottom
 * follow bar and two fragment tabs. Click handlers read the same bean and do nothing until it has
 * loaded, apart from back and the login checks. Follow and unfollow go through one POST, and a
 * local flip of follow_status on success drives the button swap. An app bar listener switches the
 * toolbar between a transparent expanded style and a solid collapsed style with a title.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.WeiboInfoTopicGroupFragment;
import com.solbevel.youcai.fragment.WeiboInfoWeiboFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppBarStateChangeListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeiboUserInfoActivity extends WeiboBaseActivity {


    private TabLayout mTabLayout;
    private TextView tv_title_name, tv_fenshi, tv_name, tv_guanzhu;
    private RoundedImageView iv_header;
    private ImageView iv_vlogo, iv_m_logo, iv_sex;
    private CommonViewPagerFragmentAdapter viewPagerAdapter;
    private RelativeLayout rl_toolBar;
    /**
     * Declared with value 10; no code here reads it.
     */
    private final int REQUEST_VIDEO_PERMISSION = 10;
    /**
     * Two alternative buttons, one for not yet following and one for already following;
     * changeFocusStatus keeps exactly one of them visible.
     */
    private RelativeLayout rl_focus, rl_focused;

    /**
     * Stays null until loadContactData gets a non-empty list with status 1, which is why the click
     * cases check it before use.
     */
    private WeiboContantBean weiboContantBean;
    private LinearLayout ll_bottom;
    int online;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, before the views are looked up in initView.
        setContentView(R.layout.activity_weibo_info);
    }

    @Override
    protected void initView() {
        rl_toolBar = findViewById(R.id.rl_toolBar);
        // The status bar is set to the transparent color resource, and StatusBarUtil then adjusts
        // the toolbar's padding for it.
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, rl_toolBar);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The adapter starts empty and is filled only after the profile arrives, so the pager has
        // no pages until then.
        viewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        mTabLayout = findViewById(R.id.tabLayout);
        iv_header = findViewById(R.id.iv_header);
        iv_vlogo = findViewById(R.id.iv_vlogo);
        iv_m_logo = findViewById(R.id.iv_m_logo);
        iv_sex = findViewById(R.id.iv_sex);
        tv_name = findViewById(R.id.tv_name);
        tv_guanzhu = findViewById(R.id.tv_guanzhu);
        tv_fenshi = findViewById(R.id.tv_fenshi);
        tv_title_name = findViewById(R.id.tv_title_name);
        rl_focus = findViewById(R.id.rl_focus);
        rl_focused = findViewById(R.id.rl_focused);
        ll_bottom = findViewById(R.id.ll_bottom);

        mTabLayout.addTab(mTabLayout.newTab().setText("材料圈"));
        mTabLayout.addTab(mTabLayout.newTab().setText("兴趣小组"));
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles, so the titles
        // later passed to addFragment are the ones that end up displayed.
        mTabLayout.setupWithViewPager(viewPager);

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
//切换标题栏的展开/折叠样式
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    //展开状态
                    tv_title_name.setVisibility(View.GONE);
                    // Eight hex digits are ARGB with zero alpha, so the toolbar is fully
                    // transparent over the expanded header.
                    rl_toolBar.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    tv_title_name.setVisibility(View.VISIBLE);

                    // When collapsed, the bar gets an opaque background and shows the title,
                    // because the header with the name has scrolled out of view.
                    rl_toolBar.setBackgroundColor(Color.parseColor("#343434"));


                }
            }
        });

    }

    @Override
    protected void bindEvent() {
        // The activity itself is the listener for every view registered here, and these ids match
        // the cases in onClickEvent.
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        tv_fenshi.setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.ll_chat).setOnClickListener(this);
        findViewById(R.id.rl_chat_video).setOnClickListener(this);
        rl_focus.setOnClickListener(this);
        rl_focused.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        loadContactData();

    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // Before the profile has loaded, a tap on search is ignored.
                if (weiboContantBean != null) {
                    Intent searchIntent = new Intent(this, CommonWeiboActivity.class);
                    SerializableMap serializableMap = new SerializableMap();
                    Map<String, String> map = new HashMap<>();
                    // The search screen receives the profile name wrapped in a SerializableMap
                    // under "keyBean".
                    map.put("weibo_name", weiboContantBean.getName());
                    serializableMap.setMap(map);
                    searchIntent.putExtra("keyBean", serializableMap);
                    UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                    // Picks the search title. If the logged-in user's id equals the profile id, it
                    // uses the "my" wording. Otherwise sex 0 gives the "his" wording and any other
                    // value the "her" wording; for example, sex 1 on someone else's profile yields
                    // the "her" title.
                    if (userInfo != null && userInfo.getUser_id().equals(weiboContantBean.getId())) {
                        searchIntent.putExtra("title", "搜索我的微博");
                    } else if (weiboContantBean.getSex() == 0) {
                        searchIntent.putExtra("title", "搜索他的微博");
                    } else {
                        searchIntent.putExtra("title", "搜索她的微博");
                    }
                    startActivity(searchIntent);
                }
                break;
            case R.id.ll_chat:
                // Both chat entries only run the login check here and start nothing further.
                LoginUtils.checkLogin(this);
                break;
            case R.id.rl_chat_video:
                LoginUtils.checkLogin(this);
                break;
            case R.id.iv_share:
                if (weiboContantBean != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "微博主页");
                    // The profile id is sent as the share category, with the channel labeled as
                    // this profile page.
                    params.put("category", weiboContantBean.getId());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                }
                break;
            case R.id.tv_guanzhu:
                if (weiboContantBean != null) {
                    Intent intent = new Intent(this, WeiboUserListActivity.class);
                    // The same list screen opens for follows (keyType 3) and fans (keyType 4),
                    // titled with the profile name.
                    intent.putExtra("keyType", 3);
                    intent.putExtra("title", weiboContantBean.getName());
                    startActivity(intent);
                }
                break;
            case R.id.tv_fenshi:
                if (weiboContantBean != null) {
                    Intent intent = new Intent(this, WeiboUserListActivity.class);
                    intent.putExtra("keyType", 4);
                    intent.putExtra("title", weiboContantBean.getName());
                    startActivity(intent);
                }
                break;
            case R.id.rl_focus:
            case R.id.rl_focused:
                // Both buttons call operate, which decides the direction from the current
                // follow_status, so each tap flips the relationship. Nothing happens unless the
                // login check returns true.
                if (LoginUtils.checkLogin(this)) {
                    operate();
                }

                break;
            default:
                break;
        }

    }

    private void showVipDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_vip_message, null);
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_toVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(WeiboUserInfoActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title", "微博会员介绍");
                startActivity(intent);
            }
        });
        dialog.setContentView(contentView);
        if (!isDestroyed()) {
            dialog.show();
        }


    }

    private void operate() {
        HashMap<String, Object> params = new HashMap<>();
        // This reads weiboContantBean without a null check. It is reached only from the follow
        // buttons, which changeFocusStatus shows only after the bean has loaded.
        params.put("id", weiboContantBean.getId());
        // The requested status is the opposite of the current one: follow_status 0 sends 1, and
        // any other value, such as 1, sends 0.
        params.put("status", weiboContantBean.getFollow_status() == 0 ? 1 : 0);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_FOUCES_ON, RequestMethod.POST, BaseResult.class);
        // The parameters are added with addEncryptMap, the same call loadContactData uses for its
        // request.
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                int status = baseResult.getStatus();
                // Local state changes only when the server reports status 1. It is flipped with
                // the same expression used for the request, so 0 becomes 1 and anything else
                // becomes 0, and then the buttons are redrawn.
                if (status == 1) {
                    weiboContantBean.setFollow_status(weiboContantBean.getFollow_status() == 0 ? 1 : 0);
                    changeFocusStatus();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);

    }

    private void loadContactData() {
        HashMap<String, Object> params = new HashMap<>();
        // The lookup is by the name from the intent's "title" extra, not by an id. The same extra
        // decides in initBottomLayout whether this is the user's own page.
        params.put("weibo_name", getIntent().getStringExtra("title"));
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_CONTACT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboContantBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<WeiboContantBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {
                BaseResult<ArrayList<WeiboContantBean>> baseResult = response.get();
                int status = baseResult.getStatus();
                if (status == 1) {
                    ArrayList<WeiboContantBean> datas = baseResult.getDs();
                    // With a null or empty list the page stays unfilled and the bean stays null,
                    // so the id-checked click actions remain inert.
                    if (datas != null && datas.size() > 0) {
                        weiboContantBean = datas.get(0);
                        // The V badge is shown only when its logo URL is non-empty; otherwise it
                        // is hidden so no stale image remains.
                        if (!StringUtil.isEmpty(weiboContantBean.getWeiboV_logo())) {
                            iv_vlogo.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(weiboContantBean.getWeiboV_logo(), iv_vlogo);
                        } else {
                            iv_vlogo.setVisibility(View.GONE);
                        }
                        // Any positive weiboM value shows the M badge and colors the name orange;
                        // zero or below hides the badge and resets the name to white.
                        if (weiboContantBean.getWeiboM() > 0) {
                            iv_m_logo.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(weiboContantBean.getWeiboM_logo(), iv_m_logo);
                            tv_name.setTextColor(Color.parseColor("#fe932a"));

                        } else {
                            tv_name.setTextColor(Color.parseColor("#ffffff"));
                            iv_m_logo.setVisibility(View.GONE);
                        }
                        ImageLoader.getInstance().displayImage(weiboContantBean.getAvatar(), iv_header);
                        tv_title_name.setText(weiboContantBean.getName());
                        tv_name.setText(weiboContantBean.getName());
                        // The counts are shown as a label followed by a space and the number, for
                        // example "关注 12".
                        tv_guanzhu.setText("关注 " + weiboContantBean.getFollow_count());
                        tv_fenshi.setText("粉丝 " + weiboContantBean.getFans_count());
                        // Sex 0 shows the man icon, and every other value shows the woman icon.
                        iv_sex.setImageResource(weiboContantBean.getSex() == 0 ? R.drawable.icon_weibo_man : R.drawable.icon_weibo_woman);
                        initBottomLayout();

                        // A single bundle carrying the whole Serializable bean is given as the
                        // arguments of both fragments.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("keyBean", weiboContantBean);
                        WeiboInfoTopicGroupFragment fragment1 = new WeiboInfoTopicGroupFragment();
                        WeiboInfoWeiboFragment fragment2 = new WeiboInfoWeiboFragment();
                        fragment1.setArguments(bundle);
                        fragment2.setArguments(bundle);
                        // The adapter is cleared first so that a reload from onActivityResult
                        // replaces the two pages instead of appending two more. The weibo fragment
                        // is added first, then the group fragment.
                        viewPagerAdapter.clear();
                        viewPagerAdapter.addFragment(fragment2, "材料圈");
                        viewPagerAdapter.addFragment(fragment1, "兴趣小组");
                        viewPagerAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {

            }
        }, true, true);
    }

    private void initBottomLayout() {
        if (weiboContantBean != null) {
            UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
            // The bottom bar appears for visitors who are not logged in and for any user whose
            // weibo_name differs from the requested name. It is hidden when the logged-in user
            // opens the page for their own name.
            if (userInfo == null || !userInfo.getWeibo_name().equals(getIntent().getStringExtra("title"))) {
                changeFocusStatus();
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        }

    }

    private void changeFocusStatus() {
        // Only follow_status exactly 1 counts as following; 0 or any other value shows the follow
        // button.
        if (weiboContantBean.getFollow_status() == 1) {
            rl_focused.setVisibility(View.VISIBLE);
            rl_focus.setVisibility(View.GONE);
        } else {
            rl_focused.setVisibility(View.GONE);
            rl_focus.setVisibility(View.VISIBLE);
        }
        // The bottom bar is made visible on every call, so this path also shows it after a
        // successful toggle.
        ll_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result comes back for request code 1000, the profile is fetched again and the
        // header, bottom bar and pages are rebuilt.
        if (requestCode == 1000) {
            loadContactData();
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }


}
