/*
 * Binds News items in a vlayout-based delegate adapter, using one row layout for every item and
 * filling it with an image, a title, a time and three counters from each News. Each bind resizes
 * the image to a height derived from the screen width before it loads the URL.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

public class CmfQushiAdapter extends BaseDelegateAdapter<News> {

    public CmfQushiAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public CmfQushiAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, layoutHelper);
        this.mViewType = viewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cmf_qushi;
    }

    /**
     * Every item reports type 0, which matches the single layout that getLayoutId returns.
     */
    @Override
    public int getItemViewType(News objects, int position) {
        return 0;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindHolder(BaseViewHolder holder, News news, int position) {
        ImageView imageIv = (ImageView) holder.getView(R.id.imageIv);
        ViewGroup.LayoutParams layoutParams = imageIv.getLayoutParams();
        // The height is the screen width minus 20dp, divided by 2.15625 and truncated; e.g. a
        // 1080px screen at density 3 gives (1080 - 60) / 2.15625 ≈ 473.04, so the height is 473px.
        layoutParams.height = (int) ((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 20)) / 2.15625f);
        imageIv.setLayoutParams(layoutParams);
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(news.getImg_url()))
                .setText(R.id.titleTv, news.getTitle())
                .setText(R.id.timeTv, news.getUpdate_time() + "")
                .setText(R.id.shouChangeCountTv, news.getShare_num() + "")
                .setText(R.id.guanzhuCountTv, news.getCollect_num() + "")
                .setText(R.id.clickCountTv, news.getClick() + "");
    }


}
