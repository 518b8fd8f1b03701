/*
 * Shows one row per top-level SortItem, with its title and a four-column grid of its children
 * bound through a new HangyeSecondAdapter per row. Each inner adapter is given this outer adapter,
 * so its single-choice mode can clear checks across all rows. It also gets the row's category id,
 * which it passes on when opening TagAddActivity.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;

public class HangyeAdapter extends RecycleBaseAdapter<SortItem> {

    public HangyeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_hangye, parent, false);
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase h = (ViewHolderRecycleBase) holder;
        h.setmPosition(position);
        h.setText(R.id.tv_title, getDatas().get(position).getTitle());
        RecyclerView rv = (RecyclerView) h.getView(R.id.recyclerView);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        HangyeSecondAdapter adapter = new HangyeSecondAdapter(mContext);
        adapter.setParentAdapter(this);
        adapter.setCategory(getDatas().get(position).getId());
        rv.setAdapter(adapter);
        // The add-tag entry is added first, and the children are then added at index 0, so they
        // come before it in the grid.
        adapter.addData(new SortItem("+添加标签",""));
        adapter.addData(0,getDatas().get(position).getChildren());
    }

}
