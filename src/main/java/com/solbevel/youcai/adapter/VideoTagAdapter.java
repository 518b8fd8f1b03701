/*
 * Shows tag items as a single-choice list, with the checked tag's view disabled. Clicking an
 * unchecked tag unchecks all tags, checks the clicked one, reports it to the registered
 * TagClickListener and redraws every row.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;

import java.util.List;

public class VideoTagAdapter extends RecycleBaseAdapter2<SortItem> {

    public VideoTagAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final SortItem bean, int position) {
        holder.setText(R.id.tagTv, bean.getItem());
        if(bean.isChecked()) {
            holder.setEnable(R.id.tagTv, false);
        } else {
            holder.setEnable(R.id.tagTv, true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener or when the clicked tag is already checked,
                // so repeated clicks on the current tag do not call tagClick again.
                if(tagClickListener != null && !bean.isChecked()) {
                    // Clearing comes before checking, so the clicked tag ends as the only checked
                    // one, and the listener sees it already checked.
                    clearStatus();
                    bean.setChecked(true);
                    tagClickListener.tagClick(bean);
                    notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Resets the checked flag on every item in the adapter's data list.
     */
    private void clearStatus() {
        List<SortItem> datas = getDatas();
        for(SortItem entity : datas) {
            entity.setChecked(false);
        }
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_tag_video;
    }

    /**
     * Null until setTagClickListener is called; while it is null, clicks change nothing.
     */
    private TagClickListener tagClickListener;

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface TagClickListener {
        void tagClick(SortItem item);
    }
}
