package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.QuestionMineAnswerFragment;
import com.solbevel.youcai.fragment.QuestionMineListFragment;

/**
 * 我的问答: my questions (QuestionMineListFragment, type 0 "我发布的", whose new-answer badges it
 * clears) and my answers. The mine page reloads the user info, and with it the badge counts, when
 * this screen closes.
 */
public class QuestionMineListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_mine_list);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的问答");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        QuestionMineListFragment questionFragment = new QuestionMineListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        questionFragment.setArguments(bundle);
        adapter.addFragment(questionFragment, "我的提问");
        adapter.addFragment(new QuestionMineAnswerFragment(), "我的回答");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
