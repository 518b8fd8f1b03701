/*
 * Builds a tab strip over a pager of news fragments inside one list row. On bind it looks up the
 * row's tab layout and pager and creates a fragment pager adapter on the fragment manager passed
 * to the constructor. It then adds ten tabs and ten matching fragments, created with ids 0 to 9
 * and the same label, and links the tabs to the pager.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.fragment.CailiaoBaikeNewsFragment;
import com.solbevel.youcai.view.WrapHeightViewPager;

public class CailiaoBaikeGuanzhuAdapter extends BaseDelegateAdapter<Object> {
    private FragmentManager fragmentManager;
    /**
     * The tab strip and pager are kept in fields and replaced on each bind by the views of the row
     * being bound.
     */
    private TabLayout tabLayout;
    private WrapHeightViewPager viewPager;

    public CailiaoBaikeGuanzhuAdapter(Context mContext, int mViewType, FragmentManager fragmentManager) {
        super(mContext, mViewType);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemViewType(Object topicBannerBean, int i) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_cailiao_baike_guanzhu;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, Object topicBannerBean, int i) {
        tabLayout = baseViewHolder.itemView.findViewById(R.id.tabLayout);
        viewPager = baseViewHolder.itemView.findViewById(R.id.viewPager);

        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(fragmentManager);
        for (int j = 0; j < 10; j++) {
            tabLayout.addTab(tabLayout.newTab().setText("手机"));
            adapter.addFragment(CailiaoBaikeNewsFragment.create(""+j,"手机"),"手机");
        }
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
    }
}
