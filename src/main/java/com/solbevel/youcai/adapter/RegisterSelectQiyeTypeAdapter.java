/*
 * Lists SortItem options for a registration choice, showing each value with a selected or
 * unselected tag icon. selectPosition starts at -1 and is only stored and returned; binding never
 * reads it. Callers must keep it consistent with the items' checked flags themselves.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;

public class RegisterSelectQiyeTypeAdapter extends BaseRecyclerAdapter<SortItem> {
    private int selectPosition = -1;
    public RegisterSelectQiyeTypeAdapter(Context context) {
        super(context);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void onBindLayoutItem(BaseViewHolder holder, SortItem bean, int position) {
        // The icon follows the item's own checked flag, not selectPosition, so changing either one
        // alone does not move the other.
        if (bean.isChecked()){
            holder.setImageResource(R.id.tagIv, R.drawable.icon_select_qiye_type_sele_b);
        }else{
            holder.setImageResource(R.id.tagIv, R.drawable.icon_select_qiye_type_sele_a);
        }
        holder.setText(R.id.titleTv,bean.getValue());
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_register_select_qiye_type;
    }
}
