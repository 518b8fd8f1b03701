package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.WeiboChatFragment;
import com.solbevel.youcai.fragment.WeiboContactFragment;
import com.solbevel.youcai.fragment.WeiboDiscoverFragment;
import com.solbevel.youcai.fragment.WeiboHomeFragment;
import com.solbevel.youcai.fragment.WeiboProfileFragment;
import com.solbevel.youcai.utils.LoginUtils;

/**
 * 材料圈 with five bottom tabs: the feed (0), contacts (1), groups (2), chat (3) and my page (4).
 * "keyPosition" picks the starting tab, also on a new intent. The tab fragments are tagged with
 * their class names and shown or hidden, never replaced; each fragment's own back button closes
 * this screen through OnBackClickListen.
 */
public class WeiboMainActivity extends BaseActivity {

    private TextView[] items;
    private static final Class<?>[] TABS = {WeiboHomeFragment.class, WeiboContactFragment.class,
            WeiboDiscoverFragment.class, WeiboChatFragment.class, WeiboProfileFragment.class};
    private static final String[] TAB_TITLES = {"材料圈", "通讯录", "小组", "聊天", "我"};
    private int mCurrentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_main);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        setStatusBarNavBarColor(R.color.white);
        items = new TextView[]{(TextView) findViewById(R.id.item_one), (TextView) findViewById(R.id.item_two),
                (TextView) findViewById(R.id.item_three), (TextView) findViewById(R.id.item_four), (TextView) findViewById(R.id.item_five)};
        for (int i = 0; i < items.length; i++) {
            items[i].setText(TAB_TITLES[i]);
            items[i].setOnClickListener(this);
        }
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        selectTab(getIntent().getIntExtra("keyPosition", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent.getIntExtra("keyPosition", 0));
    }

    @Override
    protected void onClickEvent(View v) {
        for (int i = 0; i < items.length; i++) {
            if (v == items[i]) {
                selectTab(i);
                break;
            }
        }
    }

    /**
     * Shows tab index; chat and my page need a login, and an out-of-range index shows the feed.
     */
    private void selectTab(int index) {
        if (index < 0 || index >= TABS.length) {
            index = 0;
        }
        if ((index == 3 || index == 4) && !LoginUtils.checkLogin(this)) {
            return;
        }
        if (index == mCurrentIndex) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Class<?> tab : TABS) {
            Fragment fragment = fm.findFragmentByTag(tab.getSimpleName());
            if (fragment != null && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        Fragment fragment = fm.findFragmentByTag(TABS[index].getSimpleName());
        if (fragment != null) {
            ft.show(fragment);
        } else {
            fragment = createTab(index);
            ft.add(R.id.content_container, fragment, TABS[index].getSimpleName());
        }
        ft.commitNow();
        mCurrentIndex = index;
        changeTab();
    }

    private Fragment createTab(int index) {
        BackListen backListen = new BackListen();
        switch (index) {
            case 1:
                WeiboContactFragment contactFragment = new WeiboContactFragment();
                contactFragment.setBackClickListen(backListen);
                return contactFragment;
            case 2:
                WeiboDiscoverFragment discoverFragment = new WeiboDiscoverFragment();
                discoverFragment.setBackClickListen(backListen);
                return discoverFragment;
            case 3:
                WeiboChatFragment chatFragment = new WeiboChatFragment();
                chatFragment.setBackClickListen(backListen);
                return chatFragment;
            case 4:
                WeiboProfileFragment profileFragment = new WeiboProfileFragment();
                profileFragment.setBackClickListen(backListen);
                return profileFragment;
            default:
                WeiboHomeFragment homeFragment = new WeiboHomeFragment();
                homeFragment.setBackClickListen(backListen);
                return homeFragment;
        }
    }

    /**
     * Brings the bottom bar in line with the tab that is showing (the contacts tab calls this when
     * it resumes).
     */
    public void changeTab() {
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == mCurrentIndex);
        }
    }

    /**
     * Given to every tab fragment for its back button.
     */
    public interface OnBackClickListen {
        void back();
    }

    private class BackListen implements OnBackClickListen {
        @Override
        public void back() {
            // The discover page opened this screen for a result and refreshes its badges on return.
            setResult(RESULT_OK);
            finish();
        }
    }
}
