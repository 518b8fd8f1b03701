/*
 * Shows String tags in item_tag_setting rows, each with a close icon. Tapping the icon removes
 * that tag from the adapter's data and redraws the whole list.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;

public class TagAdapter extends RecycleBaseAdapter<String> {


    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderRecycleBase baseViewHolder = new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_tag_setting, parent, false), viewType);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // Stores the bound position on the holder so the click listener reads it when tapped, not
        // when bound.
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tagName, getDatas().get(position));
        View closeIv = mHolder.getView(R.id.closeIv);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) drops the first equal string. With duplicate tags, for
                // example ["a","b","a"], tapping the third row removes the first "a".
                getDatas().remove(getDatas().get(mHolder.getmPosition()));
                // A full refresh rebinds every row, which also updates each holder's stored
                // position after the removal.
                notifyDataSetChanged();
            }
        });
    }
}
