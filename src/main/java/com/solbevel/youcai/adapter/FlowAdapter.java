/*
 * Shows SortItem values as tags, of which clicks through this adapter leave at most one selected.
 * Binding colors each tag by its checked flag. A click toggles the flag, tells the registered
 * listener the chosen text or an empty string, and refreshes every row.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;

public class FlowAdapter extends RecycleBaseAdapter<SortItem> {
    private TagClickListener tagClickListener;


    public FlowAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_tag_qiye,viewGroup,false);
        ViewHolderRecycleBase viewHolderRecycleBase=new ViewHolderRecycleBase(view,i);
        return viewHolderRecycleBase;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position stored on the holder is read again at click time, so a click acts on the
        // item the holder was last bound to.
        final ViewHolderRecycleBase mHolder=(ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tagTv, getDatas().get(position).getItem());
        if(getDatas().get(position).isChecked()){
            ((TextView)mHolder.getView(R.id.tagTv)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)mHolder.getView(R.id.tagTv)).setBackgroundResource(R.drawable.bg_round_green_6);
        }else {
            ((TextView)mHolder.getView(R.id.tagTv)).setTextColor(Color.parseColor("#06be6a"));
            ((TextView)mHolder.getView(R.id.tagTv)).setBackgroundResource(R.drawable.bg_round_white_6);
        }
        // Clicks change nothing while no TagClickListener is set.
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tagClickListener!=null){
                    // Clicking the selected tag clears it and reports an empty string. Clicking
                    // another tag first unchecks all items, so only the new one stays checked, and
                    // then reports its text.
                    if(getDatas().get(mHolder.getmPosition()).isChecked()){
                        getDatas().get(mHolder.getmPosition()).setChecked(false);
                        tagClickListener.tagClick("");
                    }else {
                        clearStatus();
                        getDatas().get(mHolder.getmPosition()).setChecked(true);
                        tagClickListener.tagClick(getDatas().get(mHolder.getmPosition()).getItem());
                    }
                    // A full refresh recolors every tag, including any one unchecked by
                    // clearStatus.
                    notifyDataSetChanged();
                }
            }
        });
    }

    public interface TagClickListener{
        void tagClick(String tag);
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }
    private void clearStatus(){
        for (SortItem item:getDatas()) {
            item.setChecked(false);
        }
    }
}
