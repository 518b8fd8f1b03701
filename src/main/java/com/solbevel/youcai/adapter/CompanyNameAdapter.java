/*
 * Shows the user's own company in a vlayout section and picks one of two layouts by whether the
 * bean reports a company. getItemViewType chooses the type, getLayoutId maps that type to a
 * layout, and onBindHolder wires the clickable view of that layout to the shared child-click
 * listener. The tapped bean goes to the listener, which decides what happens next.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CompanySelfBean;

public class CompanyNameAdapter extends BaseDelegateAdapter<CompanySelfBean> {

    //公司已认证
    private final int IS_COMPANY = 0;
    //公司未认证
    private final int NOT_COMPANY = 1;

    public CompanyNameAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(CompanySelfBean data, int position) {

        if (data.isCompany()) {
            return IS_COMPANY;
        } else {
            return NOT_COMPANY;
        }
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final CompanySelfBean data, int position) {
        // Type 0 fills in the company name and listens on it; any other type only wires the create
        // button, because that layout has no name to show.
        switch (holder.getItemViewType()) {
            case IS_COMPANY:
                // 已添加公司信息
                holder.setText(R.id.companyNameTv, data.getCompany_name() + "");
                holder.setOnClickListener(R.id.companyNameTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional, so with none set a tap does nothing.
                        if(onChildViewClickLisenter != null){
                            onChildViewClickLisenter.onChildViewClick(v, data);
                        }
                    }
                });
                break;
            default:
                // 未添加公司信息
                holder.setOnClickListener(R.id.createTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onChildViewClickLisenter != null){
                            onChildViewClickLisenter.onChildViewClick(v, data);
                        }
                    }
                });
                break;

        }

    }

    @Override
    public int getLayoutId(int type) {
        // Any type other than IS_COMPANY falls back to the layout for no company.
        switch (type) {
            case IS_COMPANY:
                //已认证
                return R.layout.company_is;
            default:
                //未认证
                return R.layout.company_no;
        }
    }

}
