/*
 * Binds one entry of a record timeline: time, content, and a connector view whose height follows
 * the text. Rows have no fixed height, so the content is laid out with the content view's own
 * paint at a width computed once, and that measured height sets the connector. The first row hides
 * oneView, and the last row hides lineIndicator.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.XundanJiluBean;
import com.solbevel.youcai.utils.ScreenUtils;

public class XundanJiluAdapter extends BaseDelegateAdapter<XundanJiluBean> {

    private int viewWidth;
    public XundanJiluAdapter(Context context, int mViewType) {
        super(context, mViewType);
        // The text width is the screen width minus 41 dp, computed once in the constructor. For
        // example, if 41 dp is 123 px on a 1080 px screen, the width is 957 px.
        viewWidth = (int) (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(mContext, 41));

    }

    @Override
    public int getItemViewType(XundanJiluBean xundanJiluBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, XundanJiluBean bean, int position) {
        // 如果高度不固定使用下面方法来做
        holder.setText(R.id.addTimeTv, bean.getAdd_time())
        .setText(R.id.contentTv, bean.getContent());
        View viewTiao = holder.getView(R.id.lineIndicator);
        ViewGroup.LayoutParams layoutParams = viewTiao.getLayoutParams();
        TextPaint textPaint = ((TextView)holder.getView(R.id.contentTv)).getPaint();
        // Uses a 1.0 line spacing multiplier plus 4 dp of extra spacing. The measured height
        // follows the TextView only while its width and spacing match these values.
        StaticLayout staticLayout = new StaticLayout(bean.getContent(), textPaint,viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, ScreenUtils.dpToPx(mContext, 4),true);
        // The connector height is the text height plus 30 dp. For example, 150 px of text plus 90
        // px gives 240 px.
        layoutParams.height = staticLayout.getHeight() + ScreenUtils.dpToPxInt(mContext, 30);
        viewTiao.setLayoutParams(layoutParams);

        if(position==0){
            holder.setVisiable(R.id.oneView, false);
        }else {
            holder.setVisiable(R.id.oneView, true);
        }

        // size()-1 is the last position. With a single item, both oneView and lineIndicator are
        // hidden.
        if(position==getDatas().size()-1){
            holder.setVisiable(R.id.lineIndicator, false);
        }else {
            holder.setVisiable(R.id.lineIndicator, true);
        }
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_xundan_julu;
    }
}
