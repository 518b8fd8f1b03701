/*
 * An adapter for saved technology solutions that uses the item_technology_solution layout for
 * every row. It shows an image, title, summary, field, region, maturity and click count for each
 * item. Tapping a row opens GoodCaiLiaoActivity with the solution's id and title, but only when
 * LoginUtils.checkLogin passes.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GoodCaiLiaoActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.utils.LoginUtils;

public class MyShoucangJishuFanganAdapter extends BaseDelegateAdapter<TechnologySolution> {

    public MyShoucangJishuFanganAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public int getItemViewType(TechnologySolution bean,int position) {
        // Returns the same mViewType for every item, whatever the bean or position, so all rows
        // share one type.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final TechnologySolution bean, int position) {
        holder.setImageUrl(mContext, R.id.solution_image_iv, bean.getImg_url());
        holder.setText(R.id.solution_name_tv, bean.getTitle() + "");
        holder.setText(R.id.solution_info, bean.getZhaiyao());
        // Each value gets a fixed label: field, region and maturity.
        holder.setText(R.id.tv_linglu,"领域："+bean.getFenlei());
        holder.setText(R.id.tv_diqu,"地区："+bean.getProvince());
        holder.setText(R.id.tv_chenshudu,"成熟度："+bean.getJishujieduan());
        // Concatenating with "" hands setText a String.
        holder.setText(R.id.tv_guanzhu, bean.getClick()+"");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkLogin returns false, nothing is started here.
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, GoodCaiLiaoActivity.class);
                    // The "from" extra is the text "solution details", and the id is sent as a
                    // string.
                    intent.putExtra("from", "方案详细");
                    intent.putExtra("id", "" + bean.getId());
                    intent.putExtra("title",bean.getTitle());
                    mContext.startActivity(intent);
                }


            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_technology_solution;
    }
}
