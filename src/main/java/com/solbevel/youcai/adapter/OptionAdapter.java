/*
 * Lists OptionBean choices in a RecyclerView; each row is either fixed as required or toggled by
 * tapping. Binding reads canEdit and need from the bean. A tap flips need on editable rows and
 * then rebinds the whole list, so the beans themselves carry the selection.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.OptionBean;

public class OptionAdapter extends
        RecycleBaseAdapter<OptionBean> {

    public OptionAdapter(Context context) {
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
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_name, getDatas().get(position).getTitle());
        //0-必选，不可修改；1-可修改
        if (getDatas().get(position).getCanEdit() == 0) {
            mHolder.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
            mHolder.getView(R.id.tv_check).setVisibility(View.GONE);
            // Binding also writes back: a non-editable option is forced to need 1, so the data
            // marks it chosen even if it is never tapped.
            getDatas().get(position).setNeed(1);//选中
        } else {
            mHolder.getView(R.id.tv_tag).setVisibility(View.GONE);
            mHolder.getView(R.id.tv_check).setVisibility(View.VISIBLE);
        }

        if (getDatas().get(position).getNeed() == 1) {
            // The check view is disabled when need is 1 and enabled otherwise, so its enabled
            // state follows the selection rather than editability.
            mHolder.getView(R.id.tv_check).setEnabled(false);
        } else
            mHolder.getView(R.id.tv_check).setEnabled(true);
            //点击切换选中
            mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows with canEdit 1 toggle need between 1 and 0, but the list is
                    // refreshed on every tap.
                    if (getDatas().get(mHolder.getmPosition()).getCanEdit() == 1)
                        if (getDatas().get(mHolder.getmPosition()).getNeed() != 1) {
                            getDatas().get(mHolder.getmPosition()).setNeed(1);
                        } else {
                            getDatas().get(mHolder.getmPosition()).setNeed(0);
                        }
                    notifyDataSetChanged();
                }
            });
    }

}
