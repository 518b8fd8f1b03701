/*
 * List adapter that shows institution records in the same item_enteprise card as the company
 * lists, with a logo, name and summary. Tapping a row opens CommonWebViewActivity with the record
 * id as keyId and a fixed title, with no login check. The right arrow stays hidden unless
 * setIfRightArrowShow(true) is called.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.JigouBean;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 功能：企业
 */
public class EnterpriseAdapterForTest extends BaseAdapter<JigouBean> {
    private boolean ifRightArrowShow = false;
    public void setIfRightArrowShow(boolean ifRightArrowShow) {
        this.ifRightArrowShow = ifRightArrowShow;
    }

    public EnterpriseAdapterForTest(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int type) {
        return ViewHolder.get(mContext, convertView, parent, type, R.layout.item_enteprise);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final JigouBean jigouBean, int type) {
        holder.setVisiable(R.id.imgRightArrow, ifRightArrowShow);
        holder.setImage(R.id.logoIv, StringUtil.addPrestrIf(jigouBean.getImg_url()))
                .setText(R.id.titleTv, jigouBean.getName())
                .setText(R.id.hangyeTv, jigouBean.getZhaiyao());
        // The listener is rebound on every bind, so the click targets the record now in this row.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, CommonWebViewActivity.class);
                // Unlike the company adapter, the id is put as getId returns it, so the extra's
                // type follows that getter.
                intent.putExtra("keyId",jigouBean.getId());
                intent.putExtra("title","机构详情");
                mContext.startActivity(intent);
            }
        });
    }
}
