/*
 * Renders the same section title row as HomeTitleAdapter from a HomeTitleBean: a left title with
 * either a refresh control or a right title, forwarding taps with the bean to
 * onChildViewClickLisenter. Its layout helper differs: it is built anew on every call with a 10 dp
 * top margin, 10 dp side padding and no background colour. setThemeType chooses whether tipTv
 * shows at the next bind.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.utils.ScreenUtils;

public class HomeTitleAlphaAdapter extends BaseDelegateAdapter<HomeTitleBean> {

    public static final int TYPE_ZHUANJIA = 1;
    private int mType;
    public HomeTitleAlphaAdapter(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }

    @Override
    public int getItemViewType(HomeTitleBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeTitleBean bean, int position) {
        // Both colour getters must return strings that Color.parseColor accepts, such as
        // "#333333", or binding throws IllegalArgumentException.
        holder.setText(R.id.leftTv,bean.getLeftTitle())
                .setTextColor(R.id.leftTv,Color.parseColor(bean.getLeftColor()));
        // In the refresh branch rightTv is not written, so it keeps whatever its layout or an
        // earlier bind left in it.
        if(bean.isRefresh()){
            holder.setGone(R.id.refreshLl,false);
            holder.setOnClickListener(R.id.refreshLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onChildViewClickLisenter!=null){
                        onChildViewClickLisenter.onChildViewClick(v,bean);
                        // The spin animation runs only after a registered listener has been
                        // called.
                        v.findViewById(R.id.imageIv).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rerota_three));
                    }
                }
            });
        }else {
            holder.setGone(R.id.refreshLl,true);
            holder.setText(R.id.rightTv,bean.getRightTitle())
                    .setTextColor(R.id.rightTv,Color.parseColor(bean.getRightColor()))
                    .setOnClickListener(R.id.rightTv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onChildViewClickLisenter!=null){
                        onChildViewClickLisenter.onChildViewClick(v,bean);
                    }
                }
            });
        }

        // Reset to hidden before the check, so recycled rows drop a tip shown for an earlier
        // theme. mType defaults to 0, which keeps the tip hidden.
        holder.setGone(R.id.tipTv,true);
        if(mType==TYPE_ZHUANJIA){
            holder.setGone(R.id.tipTv,false);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int px10=ScreenUtils.dpToPxInt(mContext,10);
        LinearLayoutHelper layoutHelper=new LinearLayoutHelper();
        layoutHelper.setMargin(0,px10,0,0);
        layoutHelper.setPadding(px10,0,px10,0);
        return layoutHelper;
    }
   public void setThemeType(int type){
        this.mType=type;
   }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_adapter_title;
    }
}
