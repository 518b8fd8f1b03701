/*
 * Renders the title row of a TXL list. It shows bean.toString() as the name and sets the btnJoin
 * button from joinStatus, which is set through setJoinStatus. The values 0, 2 and 3 show the
 * button with three different labels, and 1 hides it. Taps on the button are forwarded, together
 * with the bound object, to onChildViewClickLisenter when one is set.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class TopicGroupTXLTitleAdapter extends BaseDelegateAdapter<Object>{

    /**
     * Defaults to 0, so the join label shows until setJoinStatus is called. A change takes effect
     * on the next bind.
     */
    private int joinStatus;


    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public TopicGroupTXLTitleAdapter(Context context, int viewType) {
        super(context, viewType);

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_topic_group_txl_title;
    }

    @Override
    public int getItemViewType(Object o, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final Object bean, int position) {
        holder.setText(R.id.txlName,bean.toString());
        // A joinStatus outside 0 to 3 matches no branch, so the button keeps whatever visibility
        // and text it already had.
        if(joinStatus == 0){
            holder.setVisiable(R.id.btnJoin , true);
            holder.setText(R.id.btnJoin,"加入通讯录");
        }else if(joinStatus == 1){
            holder.setGone(R.id.btnJoin ,true);

        }else if(joinStatus == 2){
            holder.setVisiable(R.id.btnJoin , true);
            holder.setText(R.id.btnJoin,"审核中");
        }else if(joinStatus == 3){
            holder.setVisiable(R.id.btnJoin , true);
            holder.setText(R.id.btnJoin,"未通过审核");
        }

        // The listener is attached for every status, so the handler receives taps in states 0, 2
        // and 3 alike. It gets the same object that supplied the name.
        holder.setOnClickListener(R.id.btnJoin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }
}
