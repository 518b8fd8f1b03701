/*
 * Shows video categories as selectable tags where exactly one tag is marked selected at a time. A
 * marked tag is drawn disabled. Tapping an unselected tag clears every flag, marks that tag,
 * reports it to the registered listener, and redraws all rows.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.VideoCategoryBean;

public class CategoryTagAdapter extends RecycleBaseAdapter2<VideoCategoryBean> {

    private TagClickListener tagClickListener;

    public CategoryTagAdapter(Context context){
        super(context);
    }

    @Override
    public int onCreateLayoutItem(int i) {
        return R.layout.item_tag_video;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase some, final VideoCategoryBean bean, int i) {
        some.setText(R.id.tagTv, bean.getTitle());
        // A selected tag is disabled so it is drawn differently from the others.
        if (bean.isSelected()){
            some.setEnable(R.id.tagTv, false);
        }else{
            some.setEnable(R.id.tagTv, true);
        }
        some.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set, and nothing happens when the tag is
                // already selected, so the callback fires only on a real change.
                if (tagClickListener != null && !bean.isSelected()){
                    // Clearing before marking keeps one selected tag. For example, with tag 1
                    // selected, tapping tag 3 leaves only tag 3 selected.
                    clearStatus();
                    bean.setSelected(true);
                    tagClickListener.tagClick(bean);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface TagClickListener{
        void tagClick(VideoCategoryBean bean);
    }

    private void clearStatus(){
        for (VideoCategoryBean bean : getDatas()){
            bean.setSelected(false);
        }
    }
}
