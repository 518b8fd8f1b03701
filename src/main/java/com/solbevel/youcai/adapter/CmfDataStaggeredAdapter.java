/*
 * Binds MaterialBean cards for a staggered two-column list. Each card has a title, with keyWord
 * highlighted when set, collect and click counts, a tag icon chosen by m_type, and an image sized
 * from its own width and height. Column width is computed once in the constructor. Each image's
 * height is derived from that width, and Glide then decodes the image at exactly that size.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.MaterialBean;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

/** 资料瀑布流列表适配器
 *
 */
public class CmfDataStaggeredAdapter extends BaseDelegateAdapter<MaterialBean> {

    /**
     * Two columns share the screen width minus 15dp on each side. For example, a 1080px screen at
     * density 3 gives (1080 - 90) / 2 = 495px.
     */
    private int mWidth;

    public CmfDataStaggeredAdapter(Context context) {
        super(context);
        mWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 15 * 2)) / 2;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, MaterialBean bean, int position) {
        // keyWord comes from the base adapter; when it is empty, no highlight is set on this bind.
        if (!TextUtils.isEmpty(keyWord)) {
            ((HighlightTextView)holder.getView(R.id.titleTv)).setHighlightText(keyWord);
        }
        holder.setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.reweetCount, "" + bean.getCollect_num())
                .setText(R.id.focusCount, "" + bean.getClick());
        // m_type values 1, 2 and 3 pick a tag icon; any other value leaves tagIv as it was last
        // set.
        if (bean.getM_type() == 1) {
            holder.setImageResource(R.id.tagIv, R.drawable.icon_c);
        } else if (bean.getM_type() == 2) {
            holder.setImageResource(R.id.tagIv, R.drawable.icon_m);
        } else if (bean.getM_type() == 3) {
            holder.setImageResource(R.id.tagIv, R.drawable.icon_f);
        }

        // keep the image's aspect ratio at a fixed column width
        ViewGroup.LayoutParams lp = holder.getView(R.id.imageIv).getLayoutParams();
        lp.width = mWidth;
        // The float casts keep the ratio from being cut off by integer division. For example, a
        // 495px width and an 800x600 image give 495 / 1.333 = 371px.
        lp.height = (int) (lp.width / ((float)bean.getImg_width() / (float) bean.getImg_height()));
        holder.getView(R.id.imageIv).setLayoutParams(lp);

        // overrideOf makes Glide decode at the same size just set on the view.
        Glide.with(mContext).load(StringUtil.addPrestrIf(bean.getImg_url()))
                .apply(RequestOptions.overrideOf(lp.width, lp.height)).into((ImageView) holder.getView(R.id.imageIv));
    }

    @Override
    public int getItemViewType(MaterialBean bean, int position) {
        // Every card uses the same layout, so the type is always 0.
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_cmf_staggered;
    }

}
