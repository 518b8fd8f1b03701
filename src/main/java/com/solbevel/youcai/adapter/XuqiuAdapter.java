/*
 * A plain RecyclerView adapter for test demand rows. It inflates item_xuqiu for every view type
 * and fills in the title, test time, test place, status and price. Status 0 shows "in docking" on
 * a yellow card, and any other value shows "completed" on a green background. An empty price shows
 * "price negotiable". Tapping a row opens CommonWebViewActivity with a title and the id of that
 * row's bean.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.utils.StringUtil;

public class XuqiuAdapter extends RecycleBaseAdapter<ShebeiOrXuqiuBean> {

    public XuqiuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderRecycleBase mHolder=new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_xuqiu, parent, false),viewType);


        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int  position) {
        final ViewHolderRecycleBase mHolder=(ViewHolderRecycleBase) holder;
        // The position is stored on the holder and read back in the click listener. The click
        // therefore uses the holder's last bound position rather than a value captured in this
        // call.
        mHolder.setmPosition(position);

        ShebeiOrXuqiuBean bean=getDatas().get(position);
        mHolder
                .setText(R.id.titleTv,bean.getTitle())
                .setText(R.id.timeTv, "测试时间："+bean.getCe_time())
                .setText(R.id.addressTv, "测试地点："+bean.getCe_address());
        if(bean.getStatus()==0){
            mHolder.setText(R.id.statusTv,"对接中");
            mHolder.setBackGroundDrawable(R.id.statusTv,R.drawable.bg_round_card_yellow);
        }else {
            mHolder.setText(R.id.statusTv,"已完成");
            mHolder.setBackGroundDrawable(R.id.statusTv,R.drawable.bg_round_green_6);
        }
        // A non-empty price is prefixed with a yen sign, so 200 shows as ¥200. An empty price
        // falls through to the negotiable text.
        if(!StringUtil.isEmpty(bean.getPrice())){
            mHolder.setText(R.id.priceTv,"¥"+bean.getPrice());
        }else {
            mHolder.setText(R.id.priceTv, "价格面议");
        }
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, replacing the one from the row's previous
                // data.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","测试需求详情").putExtra("keyId",getDatas().get(mHolder.getmPosition()).getId()));
            }
        });


    }
}
