/*
 * Turns a list of News entries into RecyclerView rows with three layouts, chosen by how many
 * images each entry carries: none, one or several. getItemViewType counts the images,
 * onCreateViewHolder inflates the matching layout and stores the type in the holder, and
 * onBindViewHolder reads that stored type to fill the images before binding the fields all layouts
 * share. The holder also keeps the position it was last bound to, which the row's click handler
 * reads at tap time to pick the entry to open.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.Image;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class NewsAdapterRc extends RecycleBaseAdapter<News> {
    private final int TYPE_NORMAL = 0;//普通文章
    private final int TYPE_IMAGE = 1;//带一张图片的文章
    private final int TYPE_IMAGE_LIST = 2;//图片列表的文章；一排多个图片的
    public NewsAdapterRc(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        News bean = getDatas().get(position);
        int type = TYPE_NORMAL;
        //带图片的
        if (bean.getList()!=null && bean.getList().size()>0){
            //单张图片的新闻
            if (bean.getList().size()==1){
                type = TYPE_IMAGE;
            }else{
                //多张图片的新闻
                type = TYPE_IMAGE_LIST;
            }
        }else{
            //不带图片的新闻
            type = TYPE_NORMAL;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type outside the three cases falls back to the plain article layout.
        int layoutId = R.layout.item_news_normal;
        switch (viewType){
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
        }
        // Inflates against the parent so the layout params apply, but leaves attaching the view to
        // the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // The type stored here is what onBindViewHolder switches on.
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(itemView, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // Records the bound position so the click listener below reads the row's latest position.
        mHolder.setmPosition(position);
        switch (mHolder.getViewType()){
            case TYPE_NORMAL:
                // Visibility is set in both branches because the recycled row may come from an
                // entry that had an image.
                if (!StringUtil.isBlank(getDatas().get(position).getImg_url())){
                    mHolder.getView(R.id.right_image).setVisibility(View.VISIBLE);
                    mHolder.setImage(R.id.right_image,StringUtil.addPrestrIf(getDatas().get(position).getImg_url()));
                }else{
                    mHolder.getView(R.id.right_image).setVisibility(View.GONE);
                }
                break;
            case TYPE_IMAGE:
                // The single-image row loads the entry's img_url, while the multi-image row uses
                // each list image's thumb path.
                mHolder.setImage(R.id.news_image_iv, StringUtil.addPrestrIf(getDatas().get(position).getImg_url()));
                break;
            case TYPE_IMAGE_LIST:
                News news = getDatas().get(position);
                ArrayList<Image> imgs = news.getList();
                // The layout's fixed number of ImageViews caps the images shown. With three views
                // and two images the third view is hidden; extra images beyond the views are not
                // shown.
                int imgViewCount = ((LinearLayout) mHolder.getView(R.id.news_image_linear)).getChildCount();
                for (int i = 0; i < imgViewCount; i++) {
                    ImageView imageView = (ImageView) ((LinearLayout) mHolder.getView(R.id.news_image_linear)).getChildAt(i);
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
        }
        // From here on, all three layouts share the same bindings.
        if (getDatas().get(position).getHasAttach() == 1) {
            mHolder.getView(R.id.iv_vip_logo).setVisibility(View.VISIBLE);
        } else {
            mHolder.getView(R.id.iv_vip_logo).setVisibility(View.GONE);
        }
        mHolder.setText(R.id.clickTv, getDatas().get(position).getClick());
        // Draws the title with matches of the inherited keyWord highlighted in the given colours.
        StringUtil.showKeywords((TextView) mHolder.getView(R.id.item_title),getDatas().get(position).getTitle(),keyWord,"#06BE6A","#00000000");
        mHolder.setText(R.id.item_source, getDatas().get(position).getSource());
        mHolder.setText(R.id.publish_time, getDatas().get(position).getUpdate_time());
        LinearLayout tagContainerLl = (LinearLayout) mHolder.getView(R.id.tagContentLl);
        // Emptied first because the container belongs to a recycled row and still holds its old
        // tags.
        tagContainerLl.removeAllViews();
        String tags = getDatas().get(position).getSecond_tags();
        if (!StringUtil.isBlank(tags)) {
            mHolder.setGone(R.id.tagContentLl,false);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // One tag view per comma-separated piece, so "a,b" gives two tags.
            String[] array = tags.split(",");
            for (int i=0;i<array.length;i++) {
                View tagView = inflater.inflate(R.layout.item_tag_member, null, false);
                TextView categoryTagTv = (TextView) tagView.findViewById(R.id.tv_tag);
                String tagContent = array[i];
                categoryTagTv.setText(tagContent);
                tagContainerLl.addView(tagView);
            }
        } else {
            mHolder.setGone(R.id.tagContentLl,true);
        }

        if (getDatas().get(position).getIs_top() == 1) {
            mHolder.getView(R.id.tv_top).setVisibility(View.VISIBLE);
        } else {
            mHolder.getView(R.id.tv_top).setVisibility(View.GONE);
        }

        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                // Looks up the entry through the position stored in the holder at tap time rather
                // than at bind time.
                intent.putExtra("id", getDatas().get(mHolder.getmPosition()).getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Colours a tag view from its first comma-separated tag only, keeping the default colour for
     * unmatched tags. It gives the same colour to the text and to a 0.8dp background stroke, and
     * it requires the background to be a GradientDrawable.
     */
    private void setCategoryTagColor(TextView tv,String tags){
        String oneTag = tags.split(",")[0];
        int color = 0xff70b2f7;
        if ("行业".equals(oneTag)){
            color = 0xff70b2f7;
        }else if ("技术".equals(oneTag)){
            color = 0xff8ccf60;
        }else if ("企业".equals(oneTag)){
            color = 0xffFB3F55;
        }else if ("财经".equals(oneTag)){
            color = 0xffe3b028;
        }else if ("数据".equals(oneTag)){
            color = 0xffFA8638;
        }else if ("任务".equals(oneTag)){
            color = 0xffce59bf;
        }
        tv.setTextColor(color);
        tv.setText(oneTag);
        int strokeWidth = ScreenUtils.dpToPxInt(mContext,0.8f);
        GradientDrawable bgDrawable = (GradientDrawable) tv.getBackground();
        bgDrawable.setStroke(strokeWidth, color);
    }
}
