/*
 * Binds procurement-info beans into rows of one fixed layout under the base delegate adapter.
 * Every item reports the view type held by the base class, so all rows share that layout, and the
 * bind step leaves each row as it was inflated.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CaigouGuanjiaInfoBean;

public class CaigouInfoAdapter extends BaseDelegateAdapter<CaigouGuanjiaInfoBean> {
    private String btnText;


    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public CaigouInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemViewType(CaigouGuanjiaInfoBean caigouInfoBean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_caigou_info;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, CaigouGuanjiaInfoBean caigouInfoBean, int i) {

    }
}
