package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.TopicGroupBean;

import java.util.ArrayList;

/**
 * Shows groups as a multi-select list. Each tap flips the bean's own checked flag and rebinds
 * every row, and getResult collects the checked beans in list order. Selection lives on the bean
 * objects rather than in the adapter, so it survives rebinds and is seen by anything else that
 * holds the same beans.
 */
public class XiaozhuTuijianAdapter extends RecycleBaseAdapter2<TopicGroupBean> {

    public XiaozhuTuijianAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holderRecycleBase, final TopicGroupBean bean, int position) {
        holderRecycleBase.setImage(R.id.iconIv,bean.getImg_url())
                .setText(R.id.titleTv,bean.getTitle());
        // The tag image is set on every bind from the bean's flag, so recycled rows show the right
        // state.
        if(bean.isChecked()){
            holderRecycleBase.setImage(R.id.tagIv,R.drawable.icon_xiaozhu_select);
        }else{
            holderRecycleBase.setImage(R.id.tagIv,R.drawable.icon_xiaozhu_normal);
        }
        holderRecycleBase.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.isChecked()){
                    bean.setChecked(false);
                }else{
                    bean.setChecked(true);
                }
                // Rebinding every row is what redraws the tapped row's tag image after the flag
                // changes.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns a new list holding the same bean instances. If nothing is checked, the list is
     * empty, never null.
     */
    public ArrayList<TopicGroupBean> getResult(){
        ArrayList<TopicGroupBean> result = new ArrayList<>();
        for (TopicGroupBean bean : getDatas()) {
            if(bean.isChecked()){
                result.add(bean);
            }
        }
        return result;
    }

    @Override
    public int onCreateLayoutItem(int viewType){
        return R.layout.item_dialog_xiaozhu;
    }
}
