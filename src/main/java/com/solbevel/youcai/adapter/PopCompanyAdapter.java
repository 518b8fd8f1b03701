/*
 * Shows each CompanySelfBean as a pop_item_company row whose company name goes to
 * StringUtil.showKeywords, together with the inherited keyWord and two colour strings.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.utils.StringUtil;

public class PopCompanyAdapter extends BaseDelegateAdapter<CompanySelfBean> {
    public PopCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CompanySelfBean companySelfBean, int i) {
       StringUtil.showKeywords((TextView) holder.getView(R.id.companyNameTv),companySelfBean.getCompany_name(),keyWord,"#FF5757","#ffffff");
    }

    @Override
    public int getItemViewType(CompanySelfBean companySelfBean, int i) {
        // Every item returns view type 0, so all rows use the single layout from getLayoutId.
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.pop_item_company;
    }
}
