/*
 * Shows each album thumbnail of a topic article in one of three overlapping views in the same
 * item: a GIF view, a subsampling view for long images, or a plain ImageView. onBindViewHolder
 * starts an ImageLoader load for the thumbnail. onLoadingComplete then looks up the cached file
 * and picks the branch: a URI ending in ".gif" comes first, then ImageUtil.isLongImg, and anything
 * else is shown as a normal image. The chosen view becomes VISIBLE, the other two become
 * INVISIBLE, and the label view marks GIF and long images. A tap on any of the three views opens
 * ImageDetailsTopicActivity with the whole list and the bound position.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.TopicGroupArticleDetailBean;
import com.solbevel.youcai.constants.NewFeature;
import com.solbevel.youcai.utils.ImageUtil;
import com.solbevel.youcai.view.imgpreview.ImageDetailsTopicActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TopicImageAdapter extends RecycleBaseAdapter<TopicGroupArticleDetailBean.Album> {
    /**
     * Shared load options. Power-of-2 downsampling and RGB_565 (2 bytes per pixel, against 4 for
     * ARGB_8888) keep thumbnails small in memory. Disk caching matters here, because
     * onLoadingComplete reads the cached file and changes nothing when none is found.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    public TopicImageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_* attributes in item_weibo_img are
        // not applied.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_img, null);
        ViewHolderRecycleBase viewHolder = new ViewHolderRecycleBase(convertView,viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderRecycleBase viewHolder = (ViewHolderRecycleBase)holder;
        final ImageView imageLabel = (ImageView) viewHolder.getView(R.id.imageType);
        final GifImageView gifImg = (GifImageView)viewHolder.getView(R.id.gifView);
        final SubsamplingScaleImageView longImg = (SubsamplingScaleImageView)viewHolder.getView(R.id.longImg);
        final ImageView norImg = (ImageView)viewHolder.getView(R.id.norImg);

        // loadImage does not bind to a view, so this holder's views are updated directly in the
        // callbacks. A late callback from an earlier bind of a recycled holder is ignored.
        final Object bindToken = new Object();
        // The tag is keyed by R.id.norImg, and each bind stores a new token. A completion from an
        // older bind of this holder therefore fails the identity check below.
        norImg.setTag(R.id.norImg, bindToken);
        ImageLoader.getInstance().loadImage(getDatas().get(position).getThumb_path(), options, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Sets or hides the GIF label from the file name before the bitmap arrives; this
                // callback has no token check.
                setLabelForGif(getDatas().get(position).getThumb_path(),imageLabel);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (norImg.getTag(R.id.norImg) != bindToken) {
                    return;
                }
                // The GIF and long-image paths need the file on disk, not only the decoded bitmap,
                // so the cache entry for the thumbnail URI is fetched.
                File cacheFile = DiskCacheUtils.findInCache(
                        getDatas().get(position).getThumb_path(),
                        ImageLoader.getInstance().getDiskCache()
                );

                // Without a cache file, visibility and content stay as an earlier bind left them.
                if(cacheFile == null){
                    return;
                }
                // The suffix test is case-sensitive: "a.gif" takes the GIF path, while "a.GIF"
                // falls through to the long or normal check.
                if(imageUri.endsWith(".gif")){
                    // gif
                    gifImg.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the hidden views in layout.
                    longImg.setVisibility(View.INVISIBLE);
                    norImg.setVisibility(View.INVISIBLE);
                    displayGif(cacheFile,gifImg,imageLabel);

                }else if(ImageUtil.isLongImg(cacheFile,loadedImage)){
                    //longImg
                    longImg.setVisibility(View.VISIBLE);
                    gifImg.setVisibility(View.INVISIBLE);
                    norImg.setVisibility(View.INVISIBLE);

                    displayLongPic(cacheFile,loadedImage,longImg,imageLabel);
                }else{
                    //普通
                    norImg.setVisibility(View.VISIBLE);
                    longImg.setVisibility(View.INVISIBLE);
                    gifImg.setVisibility(View.INVISIBLE);

                    displayNorImg(cacheFile,loadedImage,norImg,imageLabel);
                }

            }

        });


        //增加点击事件
        longImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three click handlers are the same. getDatas() is cast to ArrayList so it
                // goes in as a Serializable extra, and position is the value captured at bind
                // time.
                Intent intent = new Intent(mContext, ImageDetailsTopicActivity.class);
                intent.putExtra("keyImgList", (ArrayList) getDatas());
                intent.putExtra("keyPosition", position);
                mContext.startActivity(intent);
            }
        });
        gifImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageDetailsTopicActivity.class);
                intent.putExtra("keyImgList", (ArrayList) getDatas());
                intent.putExtra("keyPosition", position);
                mContext.startActivity(intent);
            }
        });
        norImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageDetailsTopicActivity.class);
                intent.putExtra("keyImgList", (ArrayList) getDatas());
                intent.putExtra("keyPosition", position);
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * A name ending in ".gif" shows the GIF badge; any other name removes the label from layout
     * with GONE.
     */
    private static void setLabelForGif(String filename,ImageView imageLabel){
        if (filename.endsWith(".gif")) {
            imageLabel.setVisibility(View.VISIBLE);
            imageLabel.setImageResource(R.drawable.timeline_image_gif);
        } else {
            imageLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 显示长图
     * @param cacheFile
     * @param loadedImage
     * @param longImg
     * @param imageLabel
     */
    private static void displayLongPic(File cacheFile,Bitmap loadedImage,SubsamplingScaleImageView longImg,ImageView imageLabel){
        imageLabel.setVisibility(View.VISIBLE);
        imageLabel.setImageResource(R.drawable.timeline_image_longimage);

        // Zoom, pan and quick-scale gestures are all turned off, so the long image stays a fixed
        // preview in the list.
        longImg.setZoomEnabled(false);
        longImg.setPanEnabled(false);
        longImg.setQuickScaleEnabled(false);
        // When the two quality settings differ, the image starts at scale 0, centre (0,0) and
        // orientation 0. The view raises that scale to its minimum, and CENTER_CROP makes the
        // minimum fill the view. Otherwise the view's default scaling applies.
        if (NewFeature.timeline_img_quality != NewFeature.thumbnail_quality) {
            longImg.setImage(ImageSource.uri(cacheFile.getAbsolutePath()), new ImageViewState(0, new PointF(0, 0), 0));
            //最小缩放图片,也就是查看长图时,初始的长图的分辨率无论多高,都用这个值代表最低的显示分辨率
            longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        } else {
            longImg.setImage(ImageSource.uri(cacheFile.getAbsolutePath()));
        }
    }

    public static void displayNorImg(File cacheFile,Bitmap loadedImage,ImageView norImg,ImageView imageLabel){
        imageLabel.setVisibility(View.GONE);
        norImg.setImageBitmap(loadedImage);
        norImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }
    public static void displayGif(File cacheFile,GifImageView gifImg,ImageView imageLabel){
        imageLabel.setVisibility(View.VISIBLE);
        imageLabel.setImageResource(R.drawable.timeline_image_gif);

        try {
            // If GifDrawable cannot read the file, the stack trace is printed and the view keeps
            // its earlier drawable, while the GIF badge has already been shown.
            gifImg.setImageDrawable(new GifDrawable(cacheFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
