package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.fragment.BigDataFragment;
import com.solbevel.youcai.fragment.Discover2Fragment;
import com.solbevel.youcai.fragment.HomeFragment;
import com.solbevel.youcai.fragment.NewsFragment2;
import com.solbevel.youcai.fragment.ProfileFragment2;
import com.solbevel.youcai.utils.AppUtils;

/**
 * The app's main screen: five bottom tabs (首页, 新闻, 发现, 大数据, 我的) whose fragments are
 * tagged with their class simple names and shown or hidden, never replaced, so each keeps its
 * state (the tab fragments reload in onHiddenChanged).
 *
 * Extras: "keyBean" (HomeBanner, the tapped welcome ad) is opened through AppUtils.doPageJump;
 * "keyId" 1 opens the news tab on the channel named by "title", 40 opens the big data tab; any
 * other start shows the home tab. The running instance registers itself with the application, so
 * AppUtils can switch it to a news channel.
 */
public class MainActivity extends BaseActivity {

    private TextView item_one, item_two, item_three, item_four, item_five;
    private FragmentTransaction mFt;
    private View mSelectedBottomItem;
    private static final String[] TAB_TAGS = {HomeFragment.class.getSimpleName(), NewsFragment2.class.getSimpleName(),
            Discover2Fragment.class.getSimpleName(), BigDataFragment.class.getSimpleName(), ProfileFragment2.class.getSimpleName()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NewMaterialApplication.getInstance().setMainActivity(this);
    }

    @Override
    protected void initView() {
        // Every tab fragment draws its own title bar.
        setNavigationBarVisible(false);
        item_one = (TextView) findViewById(R.id.item_one);
        item_two = (TextView) findViewById(R.id.item_two);
        item_three = (TextView) findViewById(R.id.item_three);
        item_four = (TextView) findViewById(R.id.item_four);
        item_five = (TextView) findViewById(R.id.item_five);
        item_one.setText("首页");
        item_two.setText("新闻");
        item_three.setText("发现");
        item_four.setText("大数据");
        item_five.setText("我的");
        item_one.setOnClickListener(this);
        item_two.setOnClickListener(this);
        item_three.setOnClickListener(this);
        item_four.setOnClickListener(this);
        item_five.setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        initPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initPage();
    }

    /**
     * Picks the tab from the start intent, then opens the welcome ad if one was passed.
     */
    private void initPage() {
        Intent intent = getIntent();
        int keyId = intent.getIntExtra("keyId", 0);
        if (keyId == 1) {
            changeToNews(intent.getStringExtra("title"));
        } else if (keyId == 40) {
            selectTab(item_four);
        } else if (mSelectedBottomItem == null) {
            selectTab(item_one);
        }
        HomeBanner banner = (HomeBanner) intent.getSerializableExtra("keyBean");
        if (banner != null) {
            // Consumed once, so a later onNewIntent or recreation does not open it again.
            intent.removeExtra("keyBean");
            AppUtils.doPageJump(this, banner);
        }
    }

    /**
     * Switches to the news tab ("更多" of the home page's news sections).
     */
    public void showNews() {
        selectTab(item_two);
    }

    /**
     * Switches to the news tab and, if its channels have already been loaded, to the channel whose
     * title equals the given one (e.g. "专栏"). An empty title, channels not loaded yet or an
     * unknown channel leave the channel as it is.
     */
    public void changeToNews(String title) {
        selectTab(item_two);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Fragment newsFragment = getSupportFragmentManager().findFragmentByTag(NewsFragment2.class.getSimpleName());
        if (newsFragment == null || newsFragment.getView() == null) {
            return;
        }
        TabLayout tabLayout = (TabLayout) newsFragment.getView().findViewById(R.id.tabLayout);
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getText() != null && title.equals(tab.getText().toString())) {
                tab.select();
                break;
            }
        }
    }

    private void selectTab(View v) {
        // Tapping the tab already shown builds no transaction.
        if (v == mSelectedBottomItem) {
            return;
        }
        if (mSelectedBottomItem != null) {
            mSelectedBottomItem.setSelected(false);
        }
        v.setSelected(true);
        mSelectedBottomItem = v;
        changeFragmentState(v);
    }

    /**
     * One transaction per switch: hide every visible tab, then show or add the chosen one.
     * commitNow, so the chosen fragment's view exists when changeToNews looks into it.
     */
    private void changeFragmentState(View v) {
        mFt = getSupportFragmentManager().beginTransaction();
        hideAllFragment();
        switch (v.getId()) {
            case R.id.item_one:
                showTabFragment(HomeFragment.class);
                break;
            case R.id.item_two:
                showTabFragment(NewsFragment2.class);
                break;
            case R.id.item_three:
                showTabFragment(Discover2Fragment.class);
                break;
            case R.id.item_four:
                showTabFragment(BigDataFragment.class);
                break;
            case R.id.item_five:
                showTabFragment(ProfileFragment2.class);
                break;
        }
    }

    private <T> Fragment showTabFragment(Class<T> clz) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(clz.getSimpleName());
        if (fragment != null) {
            mFt.show(fragment).commitNow();
        } else {
            try {
                fragment = (Fragment) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mFt.add(R.id.content_container, fragment, clz.getSimpleName()).commitNow();
        }
        return fragment;
    }

    private void hideAllFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (String name : TAB_TAGS) {
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null && !fragment.isHidden()) {
                mFt.hide(fragment);
            }
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.item_one:
            case R.id.item_two:
            case R.id.item_three:
            case R.id.item_four:
            case R.id.item_five:
                selectTab(v);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the registration if it still points at this instance.
        if (NewMaterialApplication.getInstance().getMainActivity() == this) {
            NewMaterialApplication.getInstance().setMainActivity(null);
        }
    }
}
