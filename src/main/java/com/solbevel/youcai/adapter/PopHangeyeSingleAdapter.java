/*
 * Two-level industry picker. Each outer row shows a SortItem title and hosts a four-column grid,
 * whose PopHangyeSecondAdapter lists that item's children. Clicks in every inner grid go to this
 * adapter's mOnItemClick. Each inner adapter also gets a refresh callback that unchecks every
 * child of every outer item and redraws, so picking in one grid clears the choice in the others.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;

public class PopHangeyeSingleAdapter extends RecycleBaseAdapter<SortItem> {
    public PopHangeyeSingleAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_hangye,parent,false),viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder=(ViewHolderRecycleBase)holder;
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_title,getDatas().get(position).getTitle());
        RecyclerView recyclerView= (RecyclerView) mHolder.getView(R.id.recyclerView);
        // A new layout manager and inner adapter are built on every bind, so a recycled row never
        // shows the previous row's children.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,4,RecyclerView.VERTICAL,false));
        PopHangyeSecondAdapter hangyeSecondAdapter=new PopHangyeSecondAdapter(mContext);
        // Hands over the listener as it is at bind time; a listener set later reaches only grids
        // bound after that.
        hangyeSecondAdapter.setOnItemClickListener(mOnItemClick);
        hangyeSecondAdapter.setOnRefreshClickListener(new OnRefreshClickListener() {
            @Override
            public void onRefresh() {
                for(SortItem single:getDatas()){
                    for(SortItem sortItem:single.getChildren()){
                        sortItem.setChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(hangyeSecondAdapter);
        // Each outer item needs a non-null children list, both here and in the refresh loop above.
        hangyeSecondAdapter.addData(getDatas().get(position).getChildren());
    }


    /**
     * Callback an inner grid uses to have the outer adapter clear the selection across all groups
     * before it marks its own choice.
     */
    public interface OnRefreshClickListener{
        void onRefresh();
    }
}
