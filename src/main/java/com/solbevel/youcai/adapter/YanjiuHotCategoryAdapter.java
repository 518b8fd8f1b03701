/*
 * Binds a hot category block: a 4-column grid of child categories with a toggle that switches
 * between the first 8 and the full list. Clicking a child opens IndustryResearchActivity with the
 * child's title as the industry. The open state lives in the adapter's isOpen field rather than in
 * the bound row, and each toggle click flips it.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.IndustryResearchActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CapitalMainBean;
import com.solbevel.youcai.bean.HotCategoryBean;

public class YanjiuHotCategoryAdapter extends BaseDelegateAdapter<HotCategoryBean> {


    /**
     * Shared by every row this adapter binds. False means the next toggle click expands the list
     * to the full set.
     */
    private boolean isOpen;
    public YanjiuHotCategoryAdapter(Context context, int mViewType, LayoutHelper layoutHelper) {
        super(context, mViewType, layoutHelper);
    }

    @Override
    public int getItemViewType(HotCategoryBean hotCategoryBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final HotCategoryBean bean, int position) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        GridLayoutManager layoutManager=new GridLayoutManager(mContext,4);
        // Auto-measure lets the grid size itself to its rows inside the outer list.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        final YanjiuHotCategoryChildAdapter adapter = new YanjiuHotCategoryChildAdapter(mContext);
        adapter.setOnItemClickListener(new OnItemClickListener<CapitalMainBean>() {
            @Override
            public void onItemClick(View view, CapitalMainBean bean) {
                mContext.startActivity(new Intent(mContext, IndustryResearchActivity.class).putExtra("hangye",bean.getTitle()));
            }
        });
        recyclerView.setAdapter(adapter);
        // With 12 children, the first 8 (two rows of 4) are shown and setGone gets false for
        // moreRl. With 8 or fewer, all are shown and setGone gets true.
        if(bean.getList().size()>8){
            holder.setGone(R.id.moreRl, false);
            adapter.changeData(bean.getList().subList(0, 8));
        }else {
            holder.setGone(R.id.moreRl, true);
            adapter.changeData(bean.getList());
        }

        holder.setOnClickListener(R.id.moreRl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When closed, a click shows the full list and the collapse label. When open, a
                // click returns to subList(0, 8) and the expand label.
                if(!isOpen){
                    holder.setText(R.id.moreTv, "收起分类");
                    holder.setImageResource(R.id.moreIv, R.drawable.icon_dow5_a);
                    adapter.changeData(bean.getList());
                }else {
                    holder.setText(R.id.moreTv, "展开全部");
                    holder.setImageResource(R.id.moreIv, R.drawable.icon_dow5);
                    adapter.changeData(bean.getList().subList(0, 8));
                }
                // Flipped after the branch, so the next click takes the other path.
                isOpen=!isOpen;

            }
        });
    }


    @Override
    public int getLayoutId(int position) {
        return R.layout.item_category_yanjiu;
    }
}
