/*
 * Binds membership price options, each with an image, an HTML description rendered in a WebView, a
 * recommend badge and an option button. The checked state is read from the VipTypeBean itself.
 * Changing which option is checked, and rebinding, is left to whoever gets the click through the
 * child-click listener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.VipTypeBean;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 会员价目表
 */

public class HuiyuanPriceAdapter extends BaseDelegateAdapter<VipTypeBean> {

    public HuiyuanPriceAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemViewType(VipTypeBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final VipTypeBean bean, int position) {
        // Reads the item from getDatas() at the same position as bean; the server prefix is added
        // to the image URL when it is needed.
        holder.setImageUrl(mContext, R.id.iv_pic, StringUtil.addPrestrIf(getDatas().get(position).getImg_url()));
        WebView webView = (WebView) holder.getView(R.id.webView);
        // getHtmlData wraps the content into a full page; with a null base URL, relative links in
        // the content have no base to resolve against.
        webView.loadDataWithBaseURL(null, getHtmlData(getDatas().get(position).getContent()), "text/html", "utf-8", null);

        if (bean.isChecked()) {//记录用户点击是哪一选项
            holder.getView(R.id.tv_statu).setEnabled(false);
        } else {
            holder.getView(R.id.tv_statu).setEnabled(true);
        }

        // Only is_red equal to 1 shows the badge; any other value hides it.
        if (getDatas().get(position).getIs_red() == 1) {//是否显示为红色的推荐
            holder.getView(R.id.recommendTv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.recommendTv).setVisibility(View.GONE);
        }
        holder.setOnClickListener(R.id.clickView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the content to the device width, and the zero body margin and
        // padding remove the default inset around the HTML.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>body{margin:0;padding:0;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_vip;
    }
}
