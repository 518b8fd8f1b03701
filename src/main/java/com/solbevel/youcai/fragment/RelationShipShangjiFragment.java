/*
 * Hosts a two-page screen: a tab strip bound to a view pager holding a demand-list child fragment
 * and a supply-list child fragment, with one shared search box. The pager's page-change listener
 * keeps currentIndex in step with the visible page. The search box's IME search action uses that
 * index to send the trimmed query to the matching child. The title text depends on whether the
 * host activity is a RelationShipMainActivity, and the back icon hands off to backListener when
 * one is set.
 */
package com.solbevel.youcai.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.activity.RelationShipMainActivity;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.utils.KeyboardUtils;

public class RelationShipShangjiFragment extends BaseNewFragment {

    private ShangjiGongyingFragment shangjiGongyingFragment;
    private ShangjiXuqiuFragment shangjiXuqiuFragment;

    /**
     * Index of the selected pager page. It starts at 0, the first page added to the adapter (the
     * demand fragment), and only onPageSelected changes it.
     */
    private int currentIndex;

    @Override
    protected int setContentResId() {
        return R.layout.fragment_relationship_shangji;
    }

    @Override
    protected void initView() {
        if (getActivity() instanceof RelationShipMainActivity) {
            ((TextView) mView.findViewById(R.id.titleTv)).setText("找人脉");
        } else {
            ((TextView) mView.findViewById(R.id.titleTv)).setText("找企业");
        }

        EditText searchEt = mView.findViewById(R.id.searchEt);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled and consumed; returning false for
                // other actions leaves them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    KeyboardUtils.getInstance(mContext).hideKeyboard(textView);

                    // Index 0 maps to shangjiXuqiuFragment because it is added to the adapter
                    // first, so reordering the addFragment calls would require swapping these
                    // branches too.
                    if (currentIndex == 0) {
                        if (shangjiXuqiuFragment != null) {
                            shangjiXuqiuFragment.doSearch(textView.getText().toString().trim());
                        }
                    } else {
                        if (shangjiGongyingFragment != null) {
                            shangjiGongyingFragment.doSearch(textView.getText().toString().trim());
                        }
                    }

                    return true;
                }
                return false;
            }
        });

        TabLayout tabLayout = mView.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("需求"));
        tabLayout.addTab(tabLayout.newTab().setText("供应"));
        ViewPager viewPager = mView.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The children are created in initView, so once the view is set up the null checks in the
        // search handler pass and queries reach a fragment.
        shangjiXuqiuFragment = new ShangjiXuqiuFragment();
        shangjiGongyingFragment = new ShangjiGongyingFragment();

        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(shangjiXuqiuFragment, "需求");
        adapter.addFragment(shangjiGongyingFragment, "供应");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {
        mView.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (backListener != null) {
                backListener.back();
            }
        }
    }
}
