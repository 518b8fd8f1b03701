/*
 * Binds a single composite block that links to the full project list, lets a logged-in user start
 * publishing a project, and hosts a tabbed pager of project fragments. Each bind looks up the
 * TabLayout and ViewPager inside the row and builds a fresh CommonViewPagerFragmentAdapter on the
 * stored FragmentManager. It then adds one MyProjectFragment per entry in projects and links the
 * tabs to the pager. The projects array fixes both the tab count and the order of the titles.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.ProjectActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.fragment.MyProjectFragment;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.constants.ValueConstants;

public class ProjectAdapter extends BaseDelegateAdapter<Object> {
    /**
     * Supplied by the host; every pager adapter built during binding uses it to manage the tab
     * fragments.
     */
    private FragmentManager fragmentManager;
    /**
     * Overwritten on each bind with the view found in the row bound most recently.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] projects = new String[]{
            "明星项目",
            "早期项目",
            "成长期项目"
    };

    public ProjectAdapter(Context context, int layoutId, FragmentManager fragmentManager) {
        super(context, layoutId);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fabu_project;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        holder.setOnClickListener(R.id.tvAll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProjectActivity.class));
            }
        });
        holder.setOnClickListener(R.id.rlFabuRongziDemand, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LoginUtils.checkLogin gates the publish screen; when it returns false, nothing
                // is started here.
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, FabuActivity.class);
                    intent.putExtra("item", ValueConstants.ITEM_PROJECT);
                    mContext.startActivity(intent);
                }
            }
        });

        tabLayout = holder.itemView.findViewById(R.id.tabLayout);
        viewPager = holder.itemView.findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter viewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(fragmentManager);

        for(int i=0; i< projects.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(projects[i]));

            MyProjectFragment commonTabFragment2 = new MyProjectFragment();

            Bundle meetingBundle = new Bundle();
            // Each fragment receives its tab index as a string under "meetingId": "0" for the
            // first title, "1" for the second, "2" for the third.
            String meetingId = i+ "";
            meetingBundle.putString("meetingId", meetingId);
            commonTabFragment2.setArguments(meetingBundle);

            viewPagerFragmentAdapter.addFragment(commonTabFragment2, projects[i]);
        }

        viewPager.setAdapter(viewPagerFragmentAdapter);
        // A limit equal to the tab count (3) covers the other pages, which are at most two away,
        // so they stay alive instead of being recreated on swipe.
        viewPager.setOffscreenPageLimit(projects.length);
        // Linking makes a tab tap switch pages and a swipe move the selected tab.
        tabLayout.setupWithViewPager(viewPager);
    }
}
