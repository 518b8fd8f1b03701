/*
 * Binds an AutoBannerAdapter-free AutoBannerBean into item_clg_more, which holds a nested
 * two-column grid RecyclerView fed by a ClgAdapter. When there are more than four banners, the
 * grid starts with the first four and a moreRl toggle switches between the full list and those
 * four. ifHasLoad makes the whole setup run once: later binds return at once until
 * setIfHasLoad(false) is called. isOpen records whether the full list is shown; it is shared
 * across binds and reset to collapsed on each rebuild.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;

import java.util.List;

public class ClgMoreAdapter extends BaseDelegateAdapter<AutoBannerBean> {

    /**
     * True while the grid shows every banner, false while it shows only the first four.
     */
    private boolean isOpen;
    /**
     * Field initializers run after the super constructor, so mContext is already set when 5dp is
     * converted to pixels here.
     */
    int space5 = ScreenUtils.dpToPxInt(mContext, 5);
    /**
     * Once true, onBindHolder skips all setup; setIfHasLoad(false) clears it to force a rebuild.
     */
    private boolean ifHasLoad;

    public ClgMoreAdapter(Context context, int mViewType, LayoutHelper helper) {
        super(context, mViewType,helper);
    }

    @Override
    public int getItemViewType(AutoBannerBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_clg_more;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final AutoBannerBean bean, int position) {
        if (!ifHasLoad) {

            // A rebuild starts collapsed, so the label and icon are put back to match the
            // four-item list set below.
            if (isOpen) {
                isOpen = false;
                holder.setText(R.id.moreTv, "查看更多");
                holder.setImageResource(R.id.moreIv, R.drawable.icon_dow5);
            }
            Log.i("TAG", "----------------lalalalalala");
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            // Existing decorations are removed before one is added, so repeated rebuilds don't
            // keep adding spacing.
            if (recyclerView.getItemDecorationCount() > 0) {
                for (int i=0;i<recyclerView.getItemDecorationCount();i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
            // The spacing argument is the 5dp pixel value; the two matches the grid's span count.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, space5, false));
            // The inner adapter has no layout helper and view type 0.
            final ClgAdapter clgAdapter = new ClgAdapter(mContext,null,0);
            clgAdapter.setOnItemClickListener(new OnItemClickListener<HomeBanner>() {
                @Override
                public void onItemClick(View view, HomeBanner bean) {
                    // A tapped grid item hands its HomeBanner to AppUtils.doPageJump.
                    AppUtils.doPageJump(mContext, bean);
                }
            });
            recyclerView.setAdapter(clgAdapter);
            // For example, 6 banners put 4 in the grid with setGone(moreRl, false), and the toggle
            // switches between 4 and 6. Four or fewer banners all go in with setGone(moreRl,
            // true).
            if (bean.getBanner().size() > 4) {
                holder.setGone(R.id.moreRl, false);
                // subList is a view of the bean's list covering indices 0 to 3, not a copy.
                List<HomeBanner> data = bean.getBanner().subList(0, 4);
                clgAdapter.changeData(data);
            } else {
                holder.setGone(R.id.moreRl, true);
                clgAdapter.changeData(bean.getBanner());
            }

            // The handler reads isOpen at click time and flips it only after swapping the data, so
            // each tap alternates between the full and the four-item list.
            holder.setOnClickListener(R.id.moreRl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isOpen) {
                        holder.setText(R.id.moreTv, "收起");
                        holder.setImageResource(R.id.moreIv, R.drawable.icon_dow5_a);
                        clgAdapter.changeData(bean.getBanner());
                    } else {
                        holder.setText(R.id.moreTv, "查看更多");
                        holder.setImageResource(R.id.moreIv, R.drawable.icon_dow5);
                        clgAdapter.changeData(bean.getBanner().subList(0, 4));
                    }
                    isOpen = !isOpen;
                }
            });
            // Set last, so the one-time setup is marked done only after everything above has run.
            ifHasLoad = true;
        }
    }

    /**
     * Passing false makes the next bind rebuild the grid and reset the toggle; passing true
     * suppresses rebinding.
     */
    public void setIfHasLoad(boolean ifHasLoad){
        this.ifHasLoad = ifHasLoad;
    }
}
