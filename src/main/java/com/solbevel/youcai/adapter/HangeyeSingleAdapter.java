/*
 * Shows one row per top-level SortItem, with its title and a four-column grid of its children
 * driven by a new HangyeSingleSecondAdapter. Each inner adapter receives its row's children and a
 * refresh callback. The callback clears the checked flag on every child of every row and redraws
 * the whole outer list. OnRefreshClickListener is the callback type that inner adapters call
 * before handling a tap.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;

public class HangeyeSingleAdapter extends RecycleBaseAdapter<SortItem> {

    public HangeyeSingleAdapter(Context context) {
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
        // A new layout manager and inner adapter are created on every bind, so a recycled row
        // never keeps the grid of an earlier position.
        rv.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        final HangyeSingleSecondAdapter adapter = new HangyeSingleSecondAdapter(mContext);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onClick(View view, BaseViewHolder holder, SortItem bean) {

            }
        });
        // Clearing walks the children of every row, not only this one, so a tap in one grid resets
        // checks in all grids. notifyDataSetChanged then rebinds every row and rebuilds their
        // inner adapters.
        adapter.setOnRefreshClickListener(new OnRefreshClickListener() {
            @Override
            public void onRefresh() {
                for (SortItem item : getDatas()) {
                    for (SortItem second : item.getChildren()) {
                        second.setChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        rv.setAdapter(adapter);
        // The children are added only after the adapter is attached to the grid.
        adapter.addData(getDatas().get(position).getChildren());
    }

    public interface OnRefreshClickListener {
        void onRefresh();
    }
}
