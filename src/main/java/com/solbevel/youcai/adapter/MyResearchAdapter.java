/*
 * A RecyclerView adapter that lists DownloadInfo entries, one item_my_research row each, showing
 * the file name title.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.DownloadInfo;

public class MyResearchAdapter extends RecycleBaseAdapter<DownloadInfo> {


    public MyResearchAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // the RecyclerView still adds the view itself.
        View baseView = mInflater.inflate(R.layout.item_my_research,parent,false);
        return new ViewHolderRecycleBase(baseView,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase viewHolder = (ViewHolderRecycleBase) holder;
        // The holder is given its current position before its text is set.
        viewHolder.setmPosition(position);
        viewHolder.setText(R.id.research_tv,getDatas().get(position).getFileNameTitle());
    }
}
