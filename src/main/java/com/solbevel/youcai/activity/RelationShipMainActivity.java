/*
 * Hosts four tab fragments (home, shangji, card, mine card) above a bottom bar, switching tabs in
 * one FragmentTransaction that hides every visible tab and then shows or adds the chosen one.
 * Fragments are tagged by simple class name, so each is created once and reused. The starting tab
 * comes from the keyPosition extra, at creation and again in onNewIntent, by simulating a click on
 * the bar item. isHomePage and isFromOther together decide whether back returns to the first tab
 * or leaves, and a visitor badge (messageTv) follows the stored UserInfo and later the mine-card
 * fragment's updates.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.fragment.RelationShipCardFragment;
import com.solbevel.youcai.fragment.RelationShipHomeFragment;
import com.solbevel.youcai.fragment.RelationShipMineCardFragment;
import com.solbevel.youcai.fragment.RelationShipShangjiFragment;
import com.solbevel.youcai.listener.OnBackListener;
import com.solbevel.youcai.listener.OnUpdateListener;

public class RelationShipMainActivity extends BaseActivity {
    /**
     * Begun in changeFragmentState and shared with hideAllFragment and
     * showRelationshipTabFragment, which commits it; both helpers need it begun first.
     */
    private FragmentTransaction mFt;
    private View item_one;
    private View item_two;
    private View item_three;
    private View item_four;
    public boolean isHomePage = true;  //记录点击的是不是第一项
    /**
     * True when the activity was opened straight onto a non-home tab through keyPosition; back
     * then finishes instead of returning to the first tab.
     */
    public boolean isFromOther = false;
    private RelationShipHomeFragment relationShipHomeFragment;
    private RelationShipShangjiFragment relationShipShangjiFragment;
    private RelationShipCardFragment relationShipCardFragment;
    private RelationShipMineCardFragment relationShipMineCardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relationship);
    }

    @Override
    protected void initView() {
        setStatusBarNavBarColor(R.color.white);
        setNavigationBarVisible(false);
        initBottomBarItem();
    }
    @Override
    protected void initData() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // The badge shows only for a positive count, e.g. 3 shows "3" and 0 hides it.
        if(userInfo != null && userInfo.getVisitors_count() > 0){
            findViewById(R.id.messageTv).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.messageTv)).setText(userInfo.getVisitors_count()+"");
        }else{
            findViewById(R.id.messageTv).setVisibility(View.GONE);
        }
    }
    private void initBottomBarItem() {
        OnBottomItemClick onBottomItemClick = new OnBottomItemClick();
        item_one = findViewById(R.id.item_one);
        item_two = findViewById(R.id.item_two);
        item_three= findViewById(R.id.item_three);
        item_four = findViewById(R.id.item_four);
        item_one.setOnClickListener(onBottomItemClick);
        item_two.setOnClickListener(onBottomItemClick);
        item_three.setOnClickListener(onBottomItemClick);
        item_four.setOnClickListener(onBottomItemClick);
        // initPage has to run after the listeners are set, because it selects the tab through
        // performClick.
        initPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one so initPage reads its keyPosition; if that item is
        // already selected, OnBottomItemClick ignores the click.
        setIntent(intent);
       initPage();
    }

    private void initPage() {
        // Defaults to 0; values outside 0–3 select nothing. isFromOther is set after the click
        // because changeFragmentState resets it, e.g. keyPosition 2 clicks item_three (false),
        // then sets true.
        int keyPosition = getIntent().getIntExtra("keyPosition", 0);
        switch (keyPosition){
            case 0:
                item_one.performClick();
                isFromOther = false;
                break;
            case 1:
                item_two.performClick();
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

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
    }

    /**
     * Begins a transaction, hides visible tabs, then shows or adds the tab for v and keeps it in
     * its field. Every branch clears isFromOther, so callers wanting it true set it afterwards.
     */
    public void changeFragmentState(View v) {
        mFt = getSupportFragmentManager().beginTransaction();
        hideAllFragment();
        switch (v.getId()) {
            case R.id.item_one:
                isHomePage = true;
                isFromOther = false;
                relationShipHomeFragment = (RelationShipHomeFragment) showRelationshipTabFragment(RelationShipHomeFragment.class);
                break;
            case R.id.item_two:
                isHomePage = false;
                isFromOther = false;
                relationShipShangjiFragment = (RelationShipShangjiFragment) showRelationshipTabFragment(RelationShipShangjiFragment.class);
                break;
            case R.id.item_three:
                isHomePage = false;
                isFromOther = false;
                relationShipCardFragment = (RelationShipCardFragment) showRelationshipTabFragment(RelationShipCardFragment.class);

                break;
            case R.id.item_four:
                isHomePage = false;
                isFromOther = false;
                relationShipMineCardFragment = (RelationShipMineCardFragment) showRelationshipTabFragment(RelationShipMineCardFragment.class);
                // The listener is attached once per fragment instance; update receives the visitor
                // count as an Integer and shows or hides the badge by the same rule as initData.
                if (relationShipMineCardFragment.getOnUpdateListener() == null) {
                    relationShipMineCardFragment.setOnUpdateListener(new OnUpdateListener() {
                        @Override
                        public void update(Object value) {
                            int visitors = (int) value;
                            if (visitors > 0) {
                                ((TextView) findViewById(R.id.messageTv)).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.messageTv)).setText(visitors + "");
                            } else {
                                ((TextView) findViewById(R.id.messageTv)).setVisibility(View.GONE);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Looks up the fragment by simple class name: an existing one is shown; otherwise one is built
     * via its no-arg constructor, given a BackListen, and added to content_container under that
     * tag. Either path commits mFt, which also carries the hides.
     */
    private <T> BaseNewFragment showRelationshipTabFragment(Class<T> clazz) {
        BaseNewFragment targetFragment = (BaseNewFragment) getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
        if (targetFragment != null) {
            mFt.show(targetFragment).commit();
        } else {
            try {
                targetFragment = (BaseNewFragment) clazz.newInstance();
                targetFragment.setBackListener(new BackListen());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mFt.add(R.id.content_container, targetFragment, clazz.getSimpleName()).commit();
        }
        return targetFragment;
    }

    private void hideAllFragment() {
        // These tags must match the names showRelationshipTabFragment uses; a new tab type has to
        // be listed here too, or it would never be hidden.
        String[] params = new String[]{RelationShipHomeFragment.class.getSimpleName(), RelationShipShangjiFragment.class.getSimpleName(), RelationShipCardFragment.class.getSimpleName(), RelationShipMineCardFragment.class.getSimpleName()};
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        for (int i = 0; i < params.length; i++) {
            Fragment fragment = supportFragmentManager.findFragmentByTag(params[i]);
            if (fragment != null && !fragment.isHidden()) {
                mFt.hide(fragment);
            }
        }
    }

    /**
     * Tracks the selected bar item; tapping the already-selected item returns false, so no
     * transaction runs.
     */
    private class OnBottomItemClick implements View.OnClickListener {
        private View mSelectedBottomItem;

        @Override
        public void onClick(View v) {
            if (onSelectedChange(v)) {
                changeFragmentState(v);
            }
        }

        private boolean onSelectedChange(View item) {
            if (item == mSelectedBottomItem) {
                return false;
            }
            if (mSelectedBottomItem != null) {
                mSelectedBottomItem.setSelected(false);
            }
            item.setSelected(true);
            mSelectedBottomItem = item;
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on a non-home tab reached by tapping is consumed and goes to the first tab;
        // otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isHomePage && !isFromOther) {
            item_one.performClick();
            isHomePage = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Given to each tab fragment; it finishes when on home or opened from elsewhere, otherwise
     * switches to the first tab, by the same rule as onKeyDown.
     */
    public class BackListen implements OnBackListener {
        @Override
        public void back() {
            if (isHomePage || isFromOther) {
                finish();
            } else {
                item_one.performClick();
            }
        }
    }
}
