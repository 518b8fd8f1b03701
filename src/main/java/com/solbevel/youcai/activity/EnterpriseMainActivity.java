/*
 * Hosts a four-tab bottom bar where each tab shows one fragment in the shared content container.
 * Fragments are found by their simple class name as the tag and reused rather than recreated. A
 * tab click goes through OnBottomItemClick, which ignores taps on the tab already selected.
 * changeFragmentState then opens one transaction that hides every tab fragment and shows or adds
 * the chosen one. The starting tab comes from the "keyPosition" extra, which is read at setup and
 * again on every new intent. The flags isHomePage and isFromOther decide whether back, from the
 * key or from a fragment, returns to the first tab or closes the activity.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.fragment.EnterpriseHomeFragment;
import com.solbevel.youcai.fragment.EnterpriseMineFragment;
import com.solbevel.youcai.fragment.EnterpriseMingluFragment;
import com.solbevel.youcai.fragment.RelationShipShangjiFragment;
import com.solbevel.youcai.listener.OnBackListener;
import com.solbevel.youcai.listener.OnUpdateListener;

public class EnterpriseMainActivity extends BaseActivity {

    /**
     * The four tab views; initBottomBarItem must run before initPage, onKeyDown or BackListen
     * touch them.
     */
    private View item_one, item_two, item_three, item_four;

    /**
     * Reassigned on every switch to that tab; the fragment manager's tags, not these fields,
     * decide whether a fragment already exists.
     */
    private EnterpriseHomeFragment enterpriseHomeFragment;//首页
    private RelationShipShangjiFragment relationShipShangjiFragment;//人脉
    private EnterpriseMingluFragment enterpriseMingluFragment;//名录
    private EnterpriseMineFragment enterpriseMineFragment;//我的
    /**
     * Shared by changeFragmentState, hideAllFragment and showTabFragment: each switch opens a
     * fresh transaction here, the hides are queued on it, and showTabFragment commits it.
     */
    private FragmentTransaction mFt;
    /**
     * isHomePage is true while the first tab shows; isFromOther is true when the activity was
     * opened straight onto another tab, and together they make back close the activity instead of
     * jumping to the first tab.
     */
    public boolean isHomePage = true;
    public boolean isFromOther = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_enterprise);
    }

    @Override
    protected void initView() {
        setStatusBarNavBarColor(R.color.white);
        setNavigationBarVisible(false);
        initBottomBarItem();
    }

    @Override
    protected void bindEvent() {

    }

    private void initBottomBarItem() {
        // One listener instance serves all four tabs, so its mSelectedBottomItem tracks the
        // selection across them.
        OnBottomItemClick itemClick = new OnBottomItemClick();
        item_one = findViewById(R.id.item_one);
        item_two = findViewById(R.id.item_two);
        item_three = findViewById(R.id.item_three);
        item_four = findViewById(R.id.item_four);

        item_one.setOnClickListener(itemClick);
        item_two.setOnClickListener(itemClick);
        item_three.setOnClickListener(itemClick);
        item_four.setOnClickListener(itemClick);

        // Runs after the listeners are attached, because initPage selects the tab through
        // performClick.
        initPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so initPage reads "keyPosition" from the new intent rather
        // than from the launching one.
        setIntent(intent);
        initPage();
    }

    private void initPage() {
        // A missing extra gives 0, the first tab; values outside 0 to 3 match no case and leave
        // the current tab as it is.
        int position = getIntent().getIntExtra("keyPosition", 0);
        switch (position) {
            case 0:
                item_one.performClick();
                isFromOther = false;
                break;
            case 1:
                item_two.performClick();
                // performClick runs changeFragmentState synchronously, and that clears
                // isFromOther, so the flag is set after the click. Example: keyPosition 2 shows
                // the third tab with isHomePage false and isFromOther true, so back then closes
                // the activity.
                isFromOther = true;
                break;
            case 2:
                item_three.performClick();
                isFromOther = true;
                break;
            case 3:
                item_four.performClick();
                isFromOther = true;
                break;
        }
    }
    public void changeFragmentState(View v) {
        mFt = getSupportFragmentManager().beginTransaction();
        // Hiding and showing go into the same transaction, so only the chosen tab is visible after
        // the single commit.
        hideAllFragment();
        switch (v.getId()) {
            case R.id.item_one:
                isHomePage = true;
                isFromOther = false;
                enterpriseHomeFragment = (EnterpriseHomeFragment) showTabFragment(EnterpriseHomeFragment.class);
                break;
            case R.id.item_two:
                isHomePage = false;
                isFromOther = false;
                relationShipShangjiFragment = (RelationShipShangjiFragment) showTabFragment(RelationShipShangjiFragment.class);
                break;
            case R.id.item_three:
                isHomePage = false;
                isFromOther = false;
                enterpriseMingluFragment = (EnterpriseMingluFragment) showTabFragment(EnterpriseMingluFragment.class);
                break;
            case R.id.item_four:
                isHomePage = false;
                isFromOther = false;
                enterpriseMineFragment = (EnterpriseMineFragment) showTabFragment(EnterpriseMineFragment.class);
                // Installs a no-op update listener only when none is set yet, so showing the tab
                // again keeps any listener it already has.
                if(enterpriseMineFragment.getOnUpdateListener()==null){
                    enterpriseMineFragment.setOnUpdateListener(new OnUpdateListener() {
                        @Override
                        public void update(Object m) {
                        }
                    });
                }
                break;
        }
    }

    /**
     * If a fragment with the class's simple name as tag exists, it is shown; otherwise it is built
     * with the no-argument constructor, given a BackListen and added to content_container under
     * that tag. Both branches commit mFt.
     */
    private <T> BaseNewFragment showTabFragment(Class<T> clz) {
        BaseNewFragment fragment = (BaseNewFragment) getSupportFragmentManager().findFragmentByTag(clz.getSimpleName());
        if (fragment != null) {
            mFt.show(fragment).commit();
        } else {
            try {
                fragment = (BaseNewFragment) clz.newInstance();
                fragment.setBackListener(new BackListen());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mFt.add(R.id.content_container, fragment, clz.getSimpleName()).commit();
        }
        return fragment;
    }
    /**
     * Hides whichever of the four tab fragments are added and visible, queuing the hides on mFt;
     * tabs never added are skipped.
     */
    private void hideAllFragment() {
        String names[] = {EnterpriseHomeFragment.class.getSimpleName(), RelationShipShangjiFragment.class.getSimpleName(),
                EnterpriseMingluFragment.class.getSimpleName(), EnterpriseMineFragment.class.getSimpleName()};
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment;
        for (String name : names) {
            fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                if (!fragment.isHidden())
                    mFt.hide(fragment);
            }
        }
    }

    private class OnBottomItemClick implements View.OnClickListener {

        /**
         * The currently selected tab view, null until the first click.
         */
        private View mSelectedBottomItem;

        @Override
        public void onClick(View v) {
            if (onSelectedChange(v)) {

                changeFragmentState(v);
            }
        }

        /**
         * Returns false for the view already selected, so repeat taps rebuild nothing; otherwise
         * it moves the selected state to v and returns true.
         */
        private boolean onSelectedChange(View v) {
            if (v == mSelectedBottomItem) {
                return false;
            }
            if (mSelectedBottomItem != null) {
                mSelectedBottomItem.setSelected(false);
            }
            v.setSelected(true);
            mSelectedBottomItem = v;
            return true;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from a non-home tab reached by tapping switches to the first tab and consumes the
        // key. On the home tab, on a tab opened directly, or for any other key, the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isHomePage && !isFromOther) {
            item_one.performClick();
            isHomePage = true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Given to each tab fragment when it is created, so a back request from a fragment follows the
     * same rule as the back key: go to the first tab, or finish.
     */
    public class BackListen implements OnBackListener {
        @Override
        public void back() {
            if (!isHomePage && !isFromOther) {
                item_one.performClick();
            } else {
                finish();
            }
        }
    }
}
