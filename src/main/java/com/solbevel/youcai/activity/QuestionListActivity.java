/*
 * Hosts three question-list tabs in a ViewPager with a tab indicator, plus a right-hand button
 * that opens the question editor. initViewPager builds one fragment per title and hands them to
 * the pager adapter, whose count and page titles come from the same titles array. A page listener
 * keeps type at 1 on the last tab and 0 elsewhere, and the ask button passes that type as
 * "keyType" when starting PublishQuestionActivity with request code 1000 after a login check.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.online.youcai.R;
import com.viewpagerindicator.TabPageIndicator;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.QuestionParkFragment;
import com.solbevel.youcai.fragment.QuestionRewardFragment;
import com.solbevel.youcai.utils.LoginUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class QuestionListActivity extends BaseActivity {
    private TabPageIndicator indicator;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
    }

    @Override
    protected void initView() {
        setTitleText("问答广场");
        setRightButtonText("提问");
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initViewPager();
    }

    private void initViewPager() {
        // The order here fixes the tab order, and getCount and getPageTitle read this array, so
        // the fragments list must match it in length and order.
        titles = new String[]{"问答广场", "悬赏问答", "问股"};
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        for (String s : titles) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // The first tab takes QuestionParkFragment with no arguments; the other two both use
            // QuestionRewardFragment, told apart by a "type" argument of 0 or 1.
            if ("问答广场".equals(s)) {
                fragment = new QuestionParkFragment();
            } else if ("悬赏问答".equals(s)) {
                fragment = new QuestionRewardFragment();
                bundle.putInt("type", 0);
                fragment.setArguments(bundle);

            } else if ("问股".equals(s)) {
                fragment = new QuestionRewardFragment();
                bundle.putInt("type", 1);
                fragment.setArguments(bundle);
            }
            fragments.add(fragment);
        }
        // chageDataSet appends, so it is filled once, before setAdapter, when getCount and getItem
        // are first read.
        pagerAdapter.chageDataSet(fragments);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three titles only position 2 gives type 1; the initial 0 matches the first
                // page shown.
                if (position == titles.length - 1) {
                    type = 1;
                } else {
                    type = 0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private String[] titles;
    ArrayList<Fragment> fragments;
    private QuestionPagerAdapter pagerAdapter;
    private int type = 0;

    private class QuestionPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The adapter keeps its own list, filled by chageDataSet, apart from the activity's
         * fragments field.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        public void chageDataSet(ArrayList<Fragment> fragments) {
            this.fragments.addAll(fragments);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                //提问
                if (LoginUtils.checkLogin(this)) {
                    // The chosen tab's type tells the editor what kind of question to publish; the
                    // result for request code 1000 is passed only to super.
                    startActivityForResult(new Intent(this, PublishQuestionActivity.class).putExtra("keyType", type), 1000);
                }
                break;
        }

    }
}
