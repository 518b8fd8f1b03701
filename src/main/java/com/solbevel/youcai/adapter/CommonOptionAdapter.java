/*
 * Lists SortItem options, each with a name and a check view that is enabled only while the item is
 * unchecked. Tapping a row flips that item's checked flag and rebinds the whole list. Items are
 * toggled independently, so any number of them can be checked at once.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;

public class CommonOptionAdapter extends RecycleBaseAdapter<SortItem> {

    public CommonOptionAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_option_choose, parent, false);
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The position is saved in the holder on every bind, so the click handler reads where this
        // holder is currently bound at click time rather than a value captured once.
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_name, getDatas().get(position).getItem());
        if (getDatas().get(position).isChecked()) {
            mHolder.getView(R.id.tv_check).setEnabled(false);
        } else {
            mHolder.getView(R.id.tv_check).setEnabled(true);
        }
        // Toggle the checked state of the tapped item
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getDatas().get(mHolder.getmPosition()).isChecked()){
                    getDatas().get(mHolder.getmPosition()).setChecked(true);
                }else {
                    getDatas().get(mHolder.getmPosition()).setChecked(false);
                }
                // Refreshing every row rebinds each check view's enabled state from the updated
                // flags.
                notifyDataSetChanged();
            }
        });
    }
}
