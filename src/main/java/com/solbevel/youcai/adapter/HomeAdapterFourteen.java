/*
 * Shows the research-report section of the home page as one cell that holds a vertical inner list.
 * Binding a YanbaoContainer builds a fresh IndustryResearchAdapter over its list, and tapping a
 * report opens CommonWebViewActivity with that report's id and a fixed title. The outer vlayout
 * section is a single white column with side and bottom padding.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.YanbaoContainer;
import com.solbevel.youcai.utils.ScreenUtils;

//研报
public class HomeAdapterFourteen extends BaseDelegateAdapter<YanbaoContainer> {

    public HomeAdapterFourteen(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(YanbaoContainer bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final YanbaoContainer bean, int position) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new layout manager and inner adapter are attached on every bind, so rows from a
        // container bound earlier are not carried into a recycled view.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Each report row gets 2px of bottom offset. A decoration is added only when the list has
        // none yet.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom=2;
            }
        });
        IndustryResearchAdapter adapter =new IndustryResearchAdapter(mContext);
        // The listener is set before the adapter is attached and filled, so every report row is
        // clickable from the first layout pass.
        adapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<IndustryResearch>() {
            @Override
            public void onItemClick(View view, IndustryResearch yanbao) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // Concatenating with the empty string stores keyId as a String extra, whatever
                // type getId returns.
                intent.putExtra("keyId", ""+yanbao.getId());
                intent.putExtra("title", "研报详情");
                mContext.startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.addData(bean.getList());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int space = ScreenUtils.dpToPxInt(mContext, 5);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Sides get 5dp and the bottom 15dp, and the top is left flush with the section above.
        linearLayoutHelper.setPadding(space,0,space,ScreenUtils.dpToPxInt(mContext,15));
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return  linearLayoutHelper;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_home_adapter_yanbao;
    }

}
