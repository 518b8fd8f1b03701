/*
 * Shows one enterprise directory entry, whose id arrives in the "keyId" extra, and lets the user
 * share it or apply to join. The detail is fetched again into detailBean on every onResume. The
 * first successful reply also builds the four tabs and their fragments, and every successful reply
 * refreshes the header through bindView. A tap on join runs fixed checks on detailBean in order: a
 * pending review blocks it, required sharing comes first, then a membership purchase if one is
 * needed, and only then does the join screen open. Tapping a sub-field in the first tab jumps to
 * the second tab and posts that item on RxBus.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LingyuBean;
import com.solbevel.youcai.bean.QiyeDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.QiyeLingyuFragment;
import com.solbevel.youcai.fragment.QiyeMemberFragment;
import com.solbevel.youcai.fragment.TopicWithTxlFragment;
import com.solbevel.youcai.fragment.TxlWithQiyeMingluFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnLingyuItemClickLentener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class QiyeMingluDetailActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * Latest detail from the server. It stays null until a successful reply, which is why the join
     * click checks it.
     */
    private QiyeDetailBean detailBean;
    /**
     * Set on the first successful reply, so tabs and fragments are built only once per activity
     * instance. Later replies only rebind the header, and the fragments keep the detail they were
     * created with.
     */
    private boolean init;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_minglu_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toolbarRl));
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
        findViewById(R.id.shareLl).setOnClickListener(this);
        findViewById(R.id.shareRl).setOnClickListener(this);
        findViewById(R.id.joinTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the detail, and with it the join state,
        // each time the screen comes back to the front, for example after the join screen closes.
        getQiyeDetail();
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.backIvCurrent:
                finish();
                break;
            case R.id.shareLl:
            case R.id.shareRl:
                // Both share views share with the same channel and use the entry id as the
                // category.
                HashMap<String, Object> shareParams = new HashMap<>();
                shareParams.put("channel", "企业名录");
                shareParams.put("category", getIntent().getStringExtra("keyId"));
                ShareUtils.getInstance(mContext).shareListCommon(shareParams);
                break;
            case R.id.joinTv:
                // Nothing happens before the detail has loaded, or while a join request is under
                // review (status 2).
                if (detailBean != null && ((detailBean.getJoin_status() != 2))) {
                    // Sharing is required first: the user is told so and sent to share, and must
                    // tap join again afterwards. The VIP check is not reached on this click.
                    if (detailBean.getNeed_share_to_join() == 1) {
                        showToast("分享后才能加入！");
                        HashMap<String, Object> shareParams1 = new HashMap<>();
                        shareParams1.put("channel", "企业名录");
                        shareParams1.put("category", getIntent().getStringExtra("keyId"));
                        ShareUtils.getInstance(mContext).shareListCommon(shareParams1);
                        return;
                    }
                    if (detailBean.getNeedVip() == 1) {
                        HuiyuanBuyDialog huiyuanBuyDialog = new HuiyuanBuyDialog(mContext);
                        huiyuanBuyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int status, String msg) {
                                // Only status 0 from the purchase dialog opens the join screen;
                                // any other result leaves the user on this screen.
                                if (status == 0) {
                                    startActivity(new Intent(mContext, JoinQiyeMingluActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")));
                                }
                            }
                        }).request(4).show();
                    } else {
                        startActivity(new Intent(mContext, JoinQiyeMingluActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")));
                    }
                }
                break;
        }
    }

    private void getQiyeDetail() {
        RequestJavaBean<BaseResult<QiyeDetailBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_QIYEML_DETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<QiyeDetailBean>>() {
                }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("keyId"));
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<QiyeDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyeDetailBean>> response) {
                BaseResult<QiyeDetailBean> result = response.get();
                if (result.getStatus() == 1) {
                    // Assigned before the null check, so a status-1 reply without detail sets
                    // detailBean to null and the join click does nothing until a later reply fills
                    // it.
                    detailBean = result.getDs();
                    if (detailBean != null) {
                        if (!init) {
                            init = true;
                            initTabLayout();
                        }
                        bindView();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyeDetailBean>> response) {

            }
        }, true, true);
    }

    private void bindView() {
        ((TextView) findViewById(R.id.titleTv)).setText(detailBean.getTitle());
        ((TextView) findViewById(R.id.contentTv)).setText(detailBean.getRemark());
        ((TextView) findViewById(R.id.lingyuCountTv)).setText("细分领域 " + detailBean.getLingyu_count());
        ((TextView) findViewById(R.id.qiyeCountTv)).setText("企业 " + detailBean.getMember_count());
        ((TextView) findViewById(R.id.newsCountTv)).setText("动态 " + detailBean.getNews_count());
        Glide.with(mContext).load(StringUtil.addPrestrIf(detailBean.getImg_url())).into((ImageView) findViewById(R.id.logoIv));
        Glide.with(mContext).load(StringUtil.addPrestrIf(detailBean.getIcon_url())).into((ImageView) findViewById(R.id.iconIv));
        // 状态：1审核通过，2审核中
        if (detailBean.getJoin_status() == 1) {
            findViewById(R.id.joinTv).setVisibility(View.GONE);
        } else if (detailBean.getJoin_status() == 2) {
            // Under review, the button stays visible in orange, but onClickEvent ignores taps on
            // it.
            findViewById(R.id.joinTv).setVisibility(View.VISIBLE);
            findViewById(R.id.joinTv).setBackgroundColor(Color.parseColor("#FFA821"));
            ((TextView) findViewById(R.id.joinTv)).setText("审核中");
        } else {
            // Any status other than 1 or 2 shows the green join prompt.
            findViewById(R.id.joinTv).setVisibility(View.VISIBLE);
            findViewById(R.id.joinTv).setBackgroundColor(Color.parseColor("#06be6a"));
            ((TextView) findViewById(R.id.joinTv)).setText("加入企业名录");
        }
    }

    private void initTabLayout() {
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Clears any tabs already present so that only the four below remain. Their order must
        // match the fragment order in the adapter, because tab and page positions map one to one.
        if (tabLayout.getTabCount() != 0) {
            tabLayout.removeAllTabs();
        }

        TabLayout.Tab customTabLayout = tabLayout.newTab();
        View customTab = View.inflate(this, R.layout.customtablayout, null);
        ((TextView) customTab.findViewById(R.id.titleTv)).setText("细分领域");
        customTabLayout.setCustomView(customTab);
        tabLayout.addTab(customTabLayout);

        customTabLayout = tabLayout.newTab();
        customTab = View.inflate(this, R.layout.customtablayout, null);
        ((TextView) customTab.findViewById(R.id.titleTv)).setText("全部企业");
        customTabLayout.setCustomView(customTab);
        tabLayout.addTab(customTabLayout);

        customTabLayout = tabLayout.newTab();
        customTab = View.inflate(this, R.layout.customtablayout, null);
        ((TextView) customTab.findViewById(R.id.titleTv)).setText("通讯录");
        customTabLayout.setCustomView(customTab);
        tabLayout.addTab(customTabLayout);

        customTabLayout = tabLayout.newTab();
        customTab = View.inflate(this, R.layout.customtablayout, null);
        ((TextView) customTab.findViewById(R.id.titleTv)).setText("兴趣小组");
        customTabLayout.setCustomView(customTab);
        tabLayout.addTab(customTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // An existing adapter means the pager is already built, so only a data refresh is
        // signalled.
        if (viewPager.getAdapter() == null) {
            // The limit of 5 is above the four pages, so all fragments stay alive while the user
            // swipes between tabs.
            viewPager.setOffscreenPageLimit(5);

            CommonViewPagerFragmentAdapter commonViewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
            // The fragments are created from the current detailBean, and only the first tab gets
            // the field click listener.
            commonViewPagerFragmentAdapter.addFragment(QiyeLingyuFragment.create(detailBean).setLingyuClickListener(onLingyuItemClickLentener), "细分领域");
            commonViewPagerFragmentAdapter.addFragment(QiyeMemberFragment.create(detailBean), "全部企业");
            commonViewPagerFragmentAdapter.addFragment(TxlWithQiyeMingluFragment.create(detailBean.getId(), detailBean.getGroup_id(), detailBean.getGroup_title()), "通讯录");
            commonViewPagerFragmentAdapter.addFragment(TopicWithTxlFragment.create(null, detailBean.getId(), detailBean.getForum_group_id()), "兴趣小组");

            viewPager.setAdapter(commonViewPagerFragmentAdapter);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab selection drives the pager, and the page listener below selects the
                    // matching tab. Selecting a tab or page that is already current does not fire
                    // a new selection, so the two listeners do not loop.
                    viewPager.setCurrentItem(tab.getPosition(), true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    TabLayout.Tab selectedTab = tabLayout.getTabAt(i);
                    // getTabAt returns null for a position that has no tab, which this check
                    // skips.
                    if (selectedTab != null) {
                        selectedTab.select();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A field click from the first tab moves the pager to the "全部企业" page (index 1) and hands the
     * chosen LingyuBean to whatever listens on RxBus. viewPager is assigned in initTabLayout
     * before the fragment that gets this listener is created.
     */
    private OnLingyuItemClickLentener onLingyuItemClickLentener = new OnLingyuItemClickLentener() {
        @Override
        public void onLingyueClick(LingyuBean lingyuBean) {
            viewPager.setCurrentItem(1);
            RxBus.getDefault().post(lingyuBean);
        }
    };
}
