/*
 * A ListView adapter over News items that picks one of three row layouts by how many images an
 * item has. getItemViewType decides the type. createItemView inflates the matching layout once and
 * keeps its views in a ViewHolder stored as the view's tag. getView reuses that holder to fill the
 * image, title, source, time, click count and a row of tag chips parsed from a comma-separated
 * string. addData, clear and changeDataSource manage the backing list.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.Image;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class KetangListAdapter extends BaseAdapter {

    /**
     * The three type values must stay within 0 to getViewTypeCount() - 1, because ListView uses
     * them as indexes for its recycle pools.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_IMAGE = 1;
    private final int TYPE_IMAGE_LIST = 2;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<News> mNewsList;

    public KetangListAdapter(Context context){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public KetangListAdapter(Context context, ArrayList<News> newsList){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mNewsList = newsList;
    }

    /**
     * Returns 3 to match the three type constants. ListView keeps one recycle pool per type, so a
     * reused convertView always has the layout for its own type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before any data arrives.
        return mNewsList==null?0:mNewsList.size();
    }

    @Override
    public News getItem(int position) {
        return mNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * No image list or an empty one gives TYPE_NORMAL, exactly one image gives TYPE_IMAGE, and two
     * or more give TYPE_IMAGE_LIST; for example, 3 images give TYPE_IMAGE_LIST.
     */
    @Override
    public int getItemViewType(int position) {
        News news = getItem(position);
        ArrayList<Image> images = news.getList();
        if(images!=null){
            int size = images.size();
            if (size>0){
                return size==1?TYPE_IMAGE:TYPE_IMAGE_LIST;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        News news = mNewsList.get(position);
        int itemType = getItemViewType(position);
        ViewHolder vh;
        // A reused convertView comes from the pool for the same type, so the holder in its tag has
        // the image fields that itemType needs.
        if(convertView==null){
            convertView = createItemView(itemType);
        }
        vh = (ViewHolder) convertView.getTag();
        if(itemType==TYPE_NORMAL){
            // The right-hand image is shown only when img_url is not blank. Hiding it otherwise
            // stops a reused row from showing the previous item's picture.
            if(!StringUtil.isBlank(news.getImg_url())){
                vh.newsIv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(news.getImg_url(), vh.newsIv);
            }else{
                vh.newsIv.setVisibility(View.GONE);
            }
        }else if(itemType==TYPE_IMAGE){
            Image image = news.getList().get(0);
            ImageLoader.getInstance().displayImage(image.getThumb_path(), vh.imageIv);
        }else if(itemType==TYPE_IMAGE_LIST){
            ArrayList<Image> images = news.getList();
            // The layout's number of child ImageViews caps how many thumbnails appear. With three
            // children and 2 images, the third child is hidden; with 5 images, only the first
            // three are shown.
            int count = vh.imageListLinear.getChildCount();
            for (int i =0;i<count;i++){
                ImageView iv = (ImageView) vh.imageListLinear.getChildAt(i);
                if(i>=images.size()){
                    iv.setVisibility(View.GONE);
                    continue;
                }
                Image image = images.get(i);
                iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(image.getThumb_path(), iv);
            }
        }
        vh.titleTv.setText(news.getTitle());
        vh.sourceTv.setText(news.getSource());
        vh.timeTv.setText(news.getUpdate_time());
        vh.clickTv.setText(news.getClick());
        String clkt_tag = news.getClkt_tag();
        // Cleared on every bind so chips from a reused row don't pile up.
        vh.tagContentLl.removeAllViews();
        if (!StringUtil.isEmpty(clkt_tag)) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // For example, "a,b" makes two chips, and "a,,b" makes three with an empty one in the
            // middle. Trailing empty pieces are dropped by String.split.
            String[] clzhuangtaiArr = clkt_tag.split(",");
            for (String s : clzhuangtaiArr) {
                View itemView = inflater.inflate(R.layout.item_tag_member, null, false);
                TextView tv_tag = itemView.findViewById(R.id.tv_tag);
                tv_tag.setText(s);
                vh.tagContentLl.addView(itemView);
            }
        }
        return convertView;
    }

    private void setCategoryTagColor(TextView tv_tag, String text){
    }

    /**
     * Inflates the layout for the type and looks up only the image view that layout has, then the
     * text and tag views all three layouts share. Image fields for the other types stay null.
     */
    private View createItemView(int itemType) {
        View convertView=null;
        ViewHolder vh = new ViewHolder();
        switch (itemType){
            case TYPE_NORMAL:
                convertView = mInflater.inflate(R.layout.item_news_normal, null);
                vh.newsIv = (ImageView) convertView.findViewById(R.id.right_image);
                break;
            case TYPE_IMAGE:
                convertView = mInflater.inflate(R.layout.item_news_image, null);
                vh.imageIv = (ImageView) convertView.findViewById(R.id.news_image_iv);
                break;
            case TYPE_IMAGE_LIST:
                convertView = mInflater.inflate(R.layout.item_news_imagelist, null);
                vh.imageListLinear = (LinearLayout) convertView.findViewById(R.id.news_image_linear);
                break;
            default:
                break;
        }
        vh.titleTv = (TextView) convertView.findViewById(R.id.item_title);
        vh.sourceTv = (TextView) convertView.findViewById(R.id.item_source);
        vh.tagContentLl = (LinearLayout) convertView.findViewById(R.id.tagContentLl);
        vh.timeTv = (TextView) convertView.findViewById(R.id.publish_time);
        vh.clickTv = (TextView) convertView.findViewById(R.id.clickTv);
        convertView.setTag(vh);
        return convertView;
    }


    private static class ViewHolder{
        TextView titleTv;
        ImageView newsIv;
        ImageView imageIv;
        LinearLayout imageListLinear;
        TextView sourceTv;
        LinearLayout tagContentLl;
        TextView timeTv;
        TextView clickTv;
    }

    /**
     * Non-empty input is appended and the list refreshes. A null or empty input instead empties
     * the whole list, so passing an empty page clears every loaded item.
     */
    public void addData(ArrayList<News> newsList){
        if (mNewsList==null){
            mNewsList = new ArrayList<News>();
        }
        if (newsList!=null&&!newsList.isEmpty()) {
            mNewsList.addAll(newsList);
            notifyDataSetChanged();
        }else{
            mNewsList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * No notifyDataSetChanged here, so the list redraws only on a later notify.
     */
    public void clear(){
        if(mNewsList!=null){
            mNewsList.clear();
        }
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear after the next
     * notify.
     */
    public void changeDataSource(ArrayList<News> newsList){
        this.mNewsList = newsList;
        notifyDataSetChanged();
    }
}
