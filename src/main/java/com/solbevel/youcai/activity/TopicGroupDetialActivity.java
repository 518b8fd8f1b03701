/*
 * Shows a topic group's detail page. It reads a group id from the launching intent and posts it to
 * the group-detail endpoint; on a status-1 reply it stores the returned bean in mGroupDetailBean,
 * rebuilds the pager's fragments and fills the collapsing header. The click handlers other than
 * back, and the collapsed-toolbar tint, read that shared bean and do nothing while it is still
 * null. Joining updates the bean in place and redraws only the join row, while leaving or deleting
 * the group posts a refresh event for the discover list and closes the page. An UpDataPageEvent
 * naming this class reloads the whole detail.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupDetailBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.QiyeMingluWithTxlFragment;
import com.solbevel.youcai.fragment.TopicGroupArticleListFragment;
import com.solbevel.youcai.fragment.TopicGroupTXLFragment;
import com.solbevel.youcai.fragment.WeiboDiscoverFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppBarStateChangeListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.MarqueeTextView;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class TopicGroupDetialActivity extends WeiboBaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CommonViewPagerFragmentAdapter pagerFragmentAdapter;
    /**
     * Null until the first status-1 detail reply, replaced on every reload, and changed in place
     * by joinGroup so the join row can be redrawn without another request.
     */
    private TopicGroupDetailBean mGroupDetailBean;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsing_toolbar;
    /**
     * Second toolbar that is visible only while the app bar is collapsed, where it takes a colour
     * chosen by the template id.
     */
    private Toolbar toobarfalse;
    private TextView tvTitle;
    private TextView joinTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_topic_detail);
        // The "keyId" extra must be present here, because Properties is a Hashtable and rejects a
        // null value with a NullPointerException.
        Properties prop = new Properties();
        prop.setProperty("id", getIntent().getStringExtra("keyId"));
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_TOPIC_DETAIL, prop);

    }

    @Override
    protected void initView() {
        // The status bar is made transparent, and both toolbars go through the same padding helper
        // because either one may be on screen, depending on the collapse state.
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toolbar));
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toobarfalse));
        tvTitle = findViewById(R.id.title);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);
        toobarfalse = findViewById(R.id.toobarfalse);
        joinTv = findViewById(R.id.joinTv);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // The adapter starts empty; fragments are added only after the detail arrives, in
        // loadTopicGroupDetail.
        pagerFragmentAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerFragmentAdapter);

        tabLayout.addTab(tabLayout.newTab().setText("简介"));
        tabLayout.addTab(tabLayout.newTab().setText("小组讨论"));
        tabLayout.setupWithViewPager(viewPager);

        // Posting the call defers the indicator-width change until the tab layout has been laid
        // out and its tab views have sizes.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.setTablayoutIndicatorWidth(tabLayout, 60, 60);
            }
        });

        // Expanded hides both the title and the collapsed toolbar, and collapsed shows them. Any
        // intermediate state hides only the toolbar and leaves the title's visibility as the last
        // full state set it.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    tvTitle.setVisibility(View.GONE);
                    toobarfalse.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    tvTitle.setVisibility(View.VISIBLE);
                    toobarfalse.setVisibility(View.VISIBLE);
                    // Before the detail has loaded, the toolbar is shown without a colour change.
                    // Template 0 and 1 get their own colours and any other value falls to the
                    // third, mirroring the three banner drawables chosen in bundViews.
                    if (mGroupDetailBean != null) {
                        if (mGroupDetailBean.getTemplate_id() == 0) {
                            toobarfalse.setBackgroundColor(Color.parseColor("#FF5162E2"));
                        } else if (mGroupDetailBean.getTemplate_id() == 1) {
                            toobarfalse.setBackgroundColor(Color.parseColor("#FF8482E9"));
                        } else {
                            toobarfalse.setBackgroundColor(Color.parseColor("#FF4CB6CF"));
                        }
                    }
                } else {
                    toobarfalse.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        // Each of these views gets this activity as its click listener, and the clicks are told
        // apart by view id in onClickEvent.
        findViewById(R.id.rlJianjie).setOnClickListener(this);
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.shareIv).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);
        // joinTv is registered here and again in bindJoinView, which clears its listener once the
        // user has joined.
        findViewById(R.id.joinTv).setOnClickListener(this);
        findViewById(R.id.messageTv).setOnClickListener(this);
        findViewById(R.id.memberListLL).setOnClickListener(this);
        findViewById(R.id.moreIv).setOnClickListener(this);
        findViewById(R.id.moudel1).setOnClickListener(this);
        findViewById(R.id.moudel2).setOnClickListener(this);
        findViewById(R.id.moudel3).setOnClickListener(this);
        findViewById(R.id.moudel4).setOnClickListener(this);

        // Only events whose class name equals this activity's simple name trigger a reload. The
        // discover-list refresh that this page posts carries a different name, so it does not come
        // back here.
        add(RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
                if (upDataPageEvent.getmClassName().equals(TopicGroupDetialActivity.class.getSimpleName())) {
                    loadTopicGroupDetail();
                }
            }
        }));
    }

    @Override
    protected void initData() {
        // First load of the detail; the bus handler above repeats the same call on a refresh
        // event.
        loadTopicGroupDetail();
    }

    private void loadTopicGroupDetail() {
        // No request is made when the id extra is "0" or empty to StringUtil. The bean then stays
        // null, so the pager stays empty and the guarded click branches stay inert.
        if ("0".equals(getIntent().getStringExtra("keyId")) || StringUtil.isEmpty(getIntent().getStringExtra("keyId"))) {
            return;
        }
        // The Gson TypeToken keeps the generic argument, so the reply can be parsed into
        // BaseResult<TopicGroupDetailBean>; a plain class literal could not carry that type
        // argument.
        RequestJavaBean<BaseResult<TopicGroupDetailBean>> request = new RequestJavaBean<>(UrlConstants.GET_TOPIC_GROUP_DETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<TopicGroupDetailBean>>() {
                }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("keyId"));
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<TopicGroupDetailBean>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<TopicGroupDetailBean>> response) {
                BaseResult<TopicGroupDetailBean> result = response.get();
                // Only status 1 is handled as success. Any other status, and onFailed, keep the
                // previous bean and pages unchanged.
                if (result.getStatus() == 1) {
                    mGroupDetailBean = result.getObj();
                    // Clearing first lets a refresh event rerun this method without duplicating
                    // pages. The order of the addFragment calls fixes the tab order as discussion,
                    // contacts, then company directory. The discussion page takes the group's id
                    // and join status, the contacts page takes the separate group_id, group_title
                    // and group_join_status fields, and the directory takes the id as a string.
                    pagerFragmentAdapter.clear();
                    pagerFragmentAdapter.addFragment(TopicGroupArticleListFragment.create(mGroupDetailBean.getId(), mGroupDetailBean.getJoin_status()), "小组讨论");

                    pagerFragmentAdapter.addFragment(TopicGroupTXLFragment.create(mGroupDetailBean.getGroup_id(), mGroupDetailBean.getGroup_title(), mGroupDetailBean.getGroup_join_status()), "通讯录");
                    pagerFragmentAdapter.addFragment(QiyeMingluWithTxlFragment.create(null, String.valueOf(mGroupDetailBean.getId())), "企业名录");
                    pagerFragmentAdapter.notifyDataSetChanged();
                    // With three pages, a limit of 3 keeps every page attached whichever tab is
                    // selected, so switching tabs does not recreate fragments. The pager is then
                    // reset to the first page after each reload.
                    TopicGroupDetialActivity.this.viewPager.setOffscreenPageLimit(3);
                    TopicGroupDetialActivity.this.viewPager.setCurrentItem(0);
                    bundViews();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<TopicGroupDetailBean>> response) {

            }
        }, true, true);
    }

    private void bundViews() {
        if (mGroupDetailBean != null) {
            // Template id 0 selects the first banner and 1 the second; any other value, such as 2
            // or -1, falls to the third.
            if (mGroupDetailBean.getTemplate_id() == 0) {
                findViewById(R.id.headerFl).setBackgroundResource(R.drawable.bg_banner_one);
            } else if (mGroupDetailBean.getTemplate_id() == 1) {
                findViewById(R.id.headerFl).setBackgroundResource(R.drawable.bg_banner_two);
            } else {
                findViewById(R.id.headerFl).setBackgroundResource(R.drawable.bg_banner_three);
            }
            // TextUtils.isEmpty treats null like an empty string, so a group with no content shows
            // the placeholder text instead of the prefixed introduction.
            if (!TextUtils.isEmpty(mGroupDetailBean.getContent()))
                ((TextView) findViewById(R.id.tvJianjie)).setText("小组简介：" + mGroupDetailBean.getContent());
            else
                ((TextView) findViewById(R.id.tvJianjie)).setText("暂无相关简介");

            ((TextView) findViewById(R.id.title)).setText(mGroupDetailBean.getTitle());
            ((MarqueeTextView) findViewById(R.id.titleSecond)).setText(mGroupDetailBean.getTitle());

            ImageLoader.getInstance().displayImage(mGroupDetailBean.getImg_url(), (ImageView) findViewById(R.id.headerIv));
            // The edit icon appears only when a logged-in user's id equals the group's owner id.
            // Its click listener is attached only in that case, so onClickEvent receives editIv
            // clicks only from the owner.
            UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
            if (userInfo != null && mGroupDetailBean.getUser_id().equals(userInfo.getUser_id())) {
                findViewById(R.id.editIv).setVisibility(View.VISIBLE);
                findViewById(R.id.editIv).setOnClickListener(this);
            } else {
                findViewById(R.id.editIv).setVisibility(View.GONE);
            }
            // A null member list leaves whatever avatars were drawn before. Otherwise the row is
            // emptied first, so a reload rebuilds the avatars instead of appending to them.
            ArrayList<TopicGroupDetailBean.MemberAvatar> memberAvatarList = mGroupDetailBean.getMember_list();
            if (memberAvatarList != null) {
                LinearLayout memberListLL = findViewById(R.id.memberListLL);
                memberListLL.removeAllViews();
                for (int i = 0; i < memberAvatarList.size(); i++) {
                    RoundedImageView imageView = new RoundedImageView(mContext);

                    // Each avatar is 20dp square, and each one after the first is pulled 4dp left
                    // onto its neighbour. For example, three avatars span 20 + 16 + 16 = 52dp.
                    int width = ScreenUtils.dpToPxInt(mContext, 20);
                    int margin = ScreenUtils.dpToPxInt(mContext, -4);

                    // FIT_XY stretches the loaded image to the square bounds, and the oval flag
                    // rounds it into a circle.
                    imageView.setOval(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    // avatars after the first overlap the previous one
                    if (i != 0)
                        params.setMargins(margin, 0, 0, 0);
                    imageView.setLayoutParams(params);
                    ImageLoader.getInstance().displayImage(memberAvatarList.get(i).getAvatar(), imageView);

                    memberListLL.addView(imageView);
                }
            }
            bindJoinView();
        }
    }

    /**
     * Rewrites the member count and join button from the bean. Join status 0 shows the join label
     * and any other value shows the joined label, but only exactly 1 disables the button and
     * removes its listener; with status 2 the button reads joined yet stays clickable.
     */
    private void bindJoinView() {
        if (mGroupDetailBean != null) {
            ((TextView) findViewById(R.id.messageTv)).setText(mGroupDetailBean.getMember_count() + "个成员");
            joinTv.setText(mGroupDetailBean.getJoin_status() == 0 ? "+ 加入" : "已加入");
            if (mGroupDetailBean.getJoin_status() == 1) {
                joinTv.setEnabled(false);
                joinTv.setOnClickListener(null);
            } else {
                joinTv.setEnabled(true);
                joinTv.setOnClickListener(this);
            }
        }
    }

    /**
     * Called only from the joinTv branch, which checks that the bean is loaded. On status 1 the
     * bean is updated locally instead of reloaded: join status becomes 1 and, for example, a count
     * of 12 members becomes 13. The avatar row is left as it was.
     */
    private void joinGroup() {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.JOIN_GROUP, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mGroupDetailBean.getId());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int i, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    mGroupDetailBean.setJoin_status(1);
                    mGroupDetailBean.setMember_count(mGroupDetailBean.getMember_count() + 1);
                    bindJoinView();
                    // The event names the discover fragment, so other screens listening for that
                    // name can refresh their group lists, while this activity's own handler
                    // ignores it.
                    RxBus.getDefault().post(new UpDataPageEvent(WeiboDiscoverFragment.class.getSimpleName()));
                    ToastUtil.showShort(mContext, response.get().getMsg());
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        // Each branch except back requires the loaded bean, because each reads the group's id or
        // other fields from it.
        switch (v.getId()) {
            case R.id.rlJianjie:
                if (mGroupDetailBean != null) {
                    Bundle bundle = new Bundle();
                    // The introduction page receives the owner's nick name under "title", together
                    // with the add time, content and id.
                    bundle.putString("title", mGroupDetailBean.getNick_name());
                    bundle.putString("KEY_TIME", mGroupDetailBean.getAdd_time());
                    bundle.putString("keyContent", mGroupDetailBean.getContent());
                    bundle.putString("keyId", mGroupDetailBean.getId());
                    startActivity(new Intent(mContext, TopicGroupDetailJianJieActivity.class).putExtras(bundle));
                }
                break;
            case R.id.backIv:
                finish();
                break;
            // Both share views run the same branch. They pass a fixed channel label with the group
            // id as the category to the common share helper.
            case R.id.llShare:
            case R.id.shareIv:
                if (mGroupDetailBean != null) {
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("channel", "小组");
                    map1.put("category", mGroupDetailBean.getId());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map1);
                }
                break;
            case R.id.joinTv:
                if (mGroupDetailBean != null) {
                    joinGroup();
                }
                break;
            // Tapping either the member count text or the avatar row opens the member list for
            // this group's id.
            case R.id.messageTv:
            case R.id.memberListLL:
                if (mGroupDetailBean != null) {
                    startActivity(new Intent(mContext, TopicGroupMemberListActivity.class).putExtra("keyId", mGroupDetailBean.getId()));
                }
                break;
            // moudel1 and moudel2 open the same contact list, with category 0 and 1. moudel3 and
            // moudel4 open two other list screens. All four pass the group id under
            // "rec_by_forum_group_id".
            case R.id.moudel1:
                if (mGroupDetailBean != null) {
                    mContext.startActivity(new Intent(mContext, ContactListActivity.class).putExtra("category", 0).putExtra("rec_by_forum_group_id", mGroupDetailBean.getId()));
                }
                break;
            case R.id.moudel2:
                if (mGroupDetailBean != null) {
                    mContext.startActivity(new Intent(mContext, ContactListActivity.class).putExtra("category", 1).putExtra("rec_by_forum_group_id", mGroupDetailBean.getId()));
                }
                break;
            case R.id.moudel3:
                if (mGroupDetailBean != null) {
                    mContext.startActivity(new Intent(mContext, MeetingListActivity.class).putExtra("rec_by_forum_group_id", mGroupDetailBean.getId()));
                }
                break;
            case R.id.moudel4:
                if (mGroupDetailBean != null) {
                    mContext.startActivity(new Intent(mContext, YanbaoListActivity.class).putExtra("rec_by_forum_group_id", mGroupDetailBean.getId()));
                }
                break;
            case R.id.moreIv:
                if (mGroupDetailBean != null) {
                    // The sheet holds a single item. A user who is not logged in (null userInfo)
                    // gets the leave option, as any non-owner does.
                    ActionSheetDialog builder = new ActionSheetDialog(mContext).builder();
                    UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                    // the owner may delete the group, everyone else may only leave it
                    if (userInfo != null && userInfo.getUser_id().equals(mGroupDetailBean.getUser_id())) {
                        builder.addSheetItem("删除小组", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                removeGroup();
                            }
                        });
                    } else {
                        builder.addSheetItem("退出小组", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                leaveGroup();
                            }
                        });
                    }
                    // The dialog is built and shown only after the single item has been added.
                    builder.create().show();
                }
                break;
            case R.id.editIv:
                if (mGroupDetailBean != null) {
                    // putExtra with the bean compiles only if TopicGroupDetailBean is Serializable
                    // or Parcelable, so the editor receives a copy of the bean rather than an id
                    // it would have to reload.
                    startActivity(new Intent(mContext, TopicGroupCreateActivity.class).putExtra("keyBean", mGroupDetailBean));
                }
                break;
        }
    }

    /**
     * Reached only from the action sheet, for a user who is not the owner. On status 1 it notifies
     * the discover list and closes the page without updating the bean, because the page is gone;
     * other statuses and failures leave the page as it is.
     */
    private void leaveGroup() {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.QUIT_GROUP, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mGroupDetailBean.getId());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int i, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    RxBus.getDefault().post(new UpDataPageEvent(WeiboDiscoverFragment.class.getSimpleName()));
                    finish();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Offered only to the owner through the action sheet. It follows the same flow as leaveGroup
     * against the delete endpoint: on status 1 it posts the discover refresh and finishes, and
     * otherwise the page stays open unchanged.
     */
    private void removeGroup() {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.DEL_GROUP, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mGroupDetailBean.getId());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int i, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    RxBus.getDefault().post(new UpDataPageEvent(WeiboDiscoverFragment.class.getSimpleName()));
                    finish();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

}
