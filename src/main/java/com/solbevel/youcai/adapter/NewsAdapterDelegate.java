/*
 * Binds News entries inside a vlayout delegate adapter, where each delegate adds its own base
 * value mViewType to its local type codes so that delegates sharing one RecyclerView keep distinct
 * view types. getItemViewType picks a local type from the entry and adds the base, and getLayoutId
 * and onBindHolder subtract the base again. The placeholder type is bound on its own and returns
 * early. The three article types load their images first and then share one block for the title,
 * source, clicks, tags and top label.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.EnterpriseDetailActivity;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.Image;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

/**
 * 新闻列表适配器
 */

public class NewsAdapterDelegate extends BaseDelegateAdapter<News> {
    /**
     * These are local codes only; RecyclerView sees mViewType plus one of them.
     */
    private final int TYPE_NORMAL = 0;//普通文章
    private final int TYPE_IMAGE = 1;//带一张图片的文章
    private final int TYPE_IMAGE_LIST = 2;//图片列表的文章；一排多个图片的
    private final int TYPE_ZHANWEI_QIYEHAO = 100;//两个云彩占位的内容
    public NewsAdapterDelegate(Context context) {
        super(context);
    }

    public NewsAdapterDelegate(Context context, int viewType) {
        super(context, viewType);
    }

    public NewsAdapterDelegate(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    public NewsAdapterDelegate(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(News news, int position) {
        News bean = getDatas().get(position);
        int type = TYPE_NORMAL;
        // An entry whose zhaiyao equals the qiyehao_str resource becomes the placeholder row
        // whatever its images. This check reads the news argument, while the image checks below
        // read the entry at position.
        if (mContext.getString(R.string.qiyehao_str).equals(news.getZhaiyao())) {
            type = TYPE_ZHANWEI_QIYEHAO;
        } else {
            //带图片的
            if (bean.getList() != null && bean.getList().size() > 0) {
                //单张图片的新闻
                if (bean.getList().size() == 1) {
                    type = TYPE_IMAGE;
                } else {
                    //多张图片的新闻
                    type = TYPE_IMAGE_LIST;
                }
            } else {
                //不带图片的新闻
                type = TYPE_NORMAL;
            }
        }
        // For example, with mViewType 10, an entry with three images returns 10 + 2 = 12, and
        // getLayoutId turns 12 back into 2 and chooses item_news_imagelist.
        return mViewType + type;
    }


    @Override
    public int getLayoutId(int viewType) {
       int newType = viewType - mViewType;
        // A difference that matches none of the cases keeps the plain article layout.
        int layoutId = R.layout.item_news_normal;
        switch (newType) {
            //普通的新闻
            case TYPE_NORMAL:
                layoutId = R.layout.item_news_normal;
                break;
            //有图片的新闻
            case TYPE_IMAGE:
                layoutId = R.layout.item_news_image;
                break;
            //一排多图片的新闻
            case TYPE_IMAGE_LIST:
                layoutId = R.layout.item_news_imagelist;
                break;
            case TYPE_ZHANWEI_QIYEHAO:
                layoutId = R.layout.item_zhanwei_qiyehao;
                break;
        }
        return layoutId;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final News bean, int position) {
        int viewType = holder.getItemViewType();
        int newType = viewType - mViewType;
        switch (newType) {
            case TYPE_NORMAL:
                // Logs the prefixed thumbnail URL through NoHttp's logger on every bind of a plain
                // article.
                Logger.e(StringUtil.addPrestrIf(bean.getImg_url()));
                    // Visibility is set in both branches because the recycled row may come from an
                    // entry that had an image.
                    if (!StringUtil.isEmpty(bean.getImg_url())) {
                        holder.getView(R.id.right_image).setVisibility(View.VISIBLE);
                        holder.setImageUrl(mContext, R.id.right_image, StringUtil.addPrestrIf(bean.getImg_url()));
                    } else {
                        holder.getView(R.id.right_image).setVisibility(View.GONE);
                    }
                break;
            case TYPE_IMAGE:
                // Shows the thumbnail of the first list image, not img_url; getItemViewType
                // assigns this type only when the list holds exactly one image.
                holder.setImageUrl(mContext, R.id.news_image_iv, StringUtil.addPrestrIf(bean.getList().get(0).getThumb_path()));
                break;
            case TYPE_IMAGE_LIST:
                News news = getDatas().get(position);
                ArrayList<Image> imgs = news.getList();
                // The layout's fixed number of ImageViews caps how many images appear. With three
                // views and two images the third view is hidden; with five images only the first
                // three are shown.
                int imgViewCount = ((LinearLayout) holder.getView(R.id.news_image_linear)).getChildCount();
                for (int i = 0; i < imgViewCount; i++) {
                    ImageView imageView = (ImageView) ((LinearLayout) holder.getView(R.id.news_image_linear)).getChildAt(i);
                    if (i >= imgs.size()) {
                        //设置图片不可见
                        imageView.setVisibility(View.GONE);
                    } else {
                        Image img = imgs.get(i);
                        //设置图片可见
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(img.getThumb_path()), imageView);
                    }
                }
                break;
            case TYPE_ZHANWEI_QIYEHAO:
                // The highlight text is set before the title so the highlight applies when the
                // title is drawn; the article title below does the same.
                if (!TextUtils.isEmpty(highLightText)) {
                    ((HighlightTextView) holder.getView(R.id.titleTv)).setHighlightText(highLightText);
                }
                holder.setText(R.id.titleTv,bean.getTitle());
                holder.setOnClickListener(R.id.showDetailTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the enterprise detail screen, passing the entry's source as keyId.
                        mContext.startActivity(new Intent(mContext, EnterpriseDetailActivity.class).putExtra("keyId", bean.getSource()));
                    }
                });
                // Returns before the shared block, so none of the article fields below are bound
                // for the placeholder row.
                return;
        }
        // From here on, the binding is shared by all three article types.
        if (bean.getHasAttach() == 1) {
            holder.getView(R.id.iv_vip_logo).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_vip_logo).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(highLightText)) {
            ((HighlightTextView) holder.getView(R.id.item_title)).setHighlightText(highLightText);
        }
        holder.setText(R.id.item_title,bean.getTitle());
        holder.setText(R.id.item_source, bean.getSource());
        holder.setText(R.id.publish_time, bean.getUpdate_time());
        holder.setText(R.id.clickTv, bean.getClick());
        LinearLayout tagContainerLl = (LinearLayout) holder.getView(R.id.tagContentLl);
        // The tag container belongs to a recycled row, so it is emptied before the new tags are
        // added.
        tagContainerLl.removeAllViews();
        String tags = bean.getSecond_tags();
        if (!StringUtil.isBlank(tags)) {
            holder.setGone(R.id.tagContentLl,false);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // One tag view per comma-separated piece: "a,b" gives two; trailing empty pieces are
            // dropped by String.split.
            String[] array = tags.split(",");
            for (int i = 0; i < array.length; i++) {
                View tagView = inflater.inflate(R.layout.item_tag_member, null, false);
                TextView categoryTagTv = (TextView) tagView.findViewById(R.id.tv_tag);
                String tagContent = array[i];
                categoryTagTv.setText(tagContent);
                tagContainerLl.addView(tagView);
            }
        } else {
            holder.setGone(R.id.tagContentLl,true);
        }

        // The top label is collapsed through setGone unless is_top is 1.
        if (bean.getIs_top() == 1) {
            holder.setGone(R.id.tv_top,false);
        } else {
            holder.setGone(R.id.tv_top,true);
        }


        // Each bind replaces the row's listener with one bound to the current entry's id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                intent.putExtra("id", bean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Styles a tag view from the first comma-separated tag only: "技术,企业" takes the 技术 colour, and
     * an unmatched tag keeps the default. The same colour is used for the text and for the
     * background stroke.
     */
    private void setCategoryTagColor(TextView tv, String tags) {
        String oneTag = tags.split(",")[0];
        int color = 0xff70b2f7;
        if ("行业".equals(oneTag)) {
            color = 0xff70b2f7;
        } else if ("技术".equals(oneTag)) {
            color = 0xff8ccf60;
        } else if ("企业".equals(oneTag)) {
            color = 0xffFB3F55;
        } else if ("财经".equals(oneTag)) {
            color = 0xffe3b028;
        } else if ("数据".equals(oneTag)) {
            color = 0xffFA8638;
        } else if ("任务".equals(oneTag)) {
            color = 0xffce59bf;
        }
        tv.setTextColor(color);
        tv.setText(oneTag);
        // The stroke width is 0.8dp converted to whole pixels.
        int strokeWidth = ScreenUtils.dpToPxInt(mContext, 0.8f);
        // The cast requires the view's background to be a GradientDrawable; any other drawable
        // throws ClassCastException here.
        GradientDrawable bgDrawable = (GradientDrawable) tv.getBackground();
        bgDrawable.setStroke(strokeWidth, color);

    }
}
