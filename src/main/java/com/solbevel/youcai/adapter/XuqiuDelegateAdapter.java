/*
 * The delegate-adapter version of the test demand row. It uses the same text, status and price
 * rules and adds search highlighting of the title. When highLightText is not empty, it is handed
 * to the HighlightTextView before the title text is set. A row tap opens CommonWebViewActivity
 * with the id of the bean at the position passed to this bind.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

public class XuqiuDelegateAdapter extends BaseDelegateAdapter<ShebeiOrXuqiuBean> {

    public XuqiuDelegateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(ShebeiOrXuqiuBean shebeiOrXuqiuBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final ShebeiOrXuqiuBean bean, final int position) {
        // Highlighting is applied only when there is search text; otherwise the title view is left
        // as it is.
        if(!TextUtils.isEmpty(highLightText)){
            HighlightTextView titleTv =  holder.getView(R.id.titleTv);
            titleTv.setHighlightText(highLightText);
        }
        holder
                .setText(R.id.titleTv,bean.getTitle())
                .setText(R.id.timeTv, "测试时间："+bean.getCe_time())
                .setText(R.id.addressTv, "测试地点："+bean.getCe_address());
        if(bean.getStatus()==0){
            holder.setText(R.id.statusTv,"对接中");
            holder.setBackgroundRes(R.id.statusTv,R.drawable.bg_round_card_yellow);
        }else {
            holder.setText(R.id.statusTv,"已完成");
            holder.setBackgroundRes(R.id.statusTv,R.drawable.bg_round_green_6);
        }
        // A non-empty price is shown with a yen sign, so 350 becomes ¥350. An empty one shows the
        // negotiable text.
        if(!StringUtil.isEmpty(bean.getPrice())){
            holder.setText(R.id.priceTv,"¥"+bean.getPrice());
        }else {
            holder.setText(R.id.priceTv, "价格面议");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the final position captured at bind time, unlike XuqiuAdapter, which reads
                // the position back from the holder.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","测试需求详情").putExtra("keyId",getDatas().get(position).getId()));
            }
        });

    }



    @Override
    public int getLayoutId(int position) {
        return R.layout.item_xuqiu;
    }
}
