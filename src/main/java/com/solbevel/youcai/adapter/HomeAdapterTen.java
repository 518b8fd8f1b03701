/*
 * Shows a topic-articles section as one cell that contains a vertical list fed by
 * TopicGroupArticleAdapter. Each bind builds a new layout manager and adapter over the
 * TopicContainer's list, so nothing from an earlier bind remains. Unlike the contacts and report
 * sections, no item decoration is added.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.TopicContainer;
import com.solbevel.youcai.utils.ScreenUtils;

public class HomeAdapterTen extends BaseDelegateAdapter<TopicContainer> {
    public HomeAdapterTen(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(TopicContainer bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, TopicContainer bean, int position) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        TopicGroupArticleAdapter adapter = new TopicGroupArticleAdapter(mContext, false);
        recyclerView.setAdapter(adapter);
        // The adapter is filled after it is attached, and because it is fresh, the list holds only
        // this container's items.
        adapter.addData(bean.getList());

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        // Only the bottom gets padding (10dp), so the inner list runs edge to edge and white space
        // separates it from the next section.
        linearLayoutHelper.setPadding(0, 0, 0, ScreenUtils.dpToPxInt(mContext, 10));
        return linearLayoutHelper;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_home_adapter_ten;
    }
}
