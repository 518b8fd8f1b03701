/*
 * Shows the images of a post, loading each thumbnail through ImageLoader and, once it is in the
 * disk cache, displaying it in one of three views: an animated view for paths ending in ".gif", a
 * scaled view for images that ImageUtil judges long, or a plain image view otherwise. Only the
 * chosen view stays visible, and a small label marks gif and long images. A tag on the row view
 * lets late load callbacks for a recycled row be discarded. Tapping any of the three views opens
 * the full image viewer on the whole list at that position.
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
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.NewFeature;
import com.solbevel.youcai.utils.ImageUtil;
import com.solbevel.youcai.view.imgpreview.ImageDetailsActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WeiboImageAdapter extends RecycleBaseAdapter<WeiboBean.WeiboAlbum> {

    /**
     * Thumbnails are decoded with power-of-two subsampling in RGB_565 and cached both in memory
     * and on disk; the disk copy is what the display methods read.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
            .cacheOnDisk(true).build();

    public WeiboImageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without a parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_img, null);
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(view, i);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderRecycleBase viewHolder = (ViewHolderRecycleBase) holder;

        final ImageView imageLabel = (ImageView) viewHolder.getView(R.id.imageType);
        final GifImageView gifImg = (GifImageView) viewHolder.getView(R.id.gifView);
        final SubsamplingScaleImageView longImg = (SubsamplingScaleImageView) viewHolder.getView(R.id.longImg);
        final ImageView norImg = (ImageView) viewHolder.getView(R.id.norImg);
        // The thumbnail path serves as both the load key and the row's tag.
        final String thumbPath = getDatas().get(position).getThumb_path();
        final View itemView = holder.itemView;
        // Tags the row with the path it now shows, so callbacks from an earlier load on this
        // recycled row can recognise they are stale.
        itemView.setTag(R.id.norImg, thumbPath);
        ImageLoader.getInstance().loadImage(thumbPath, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Ignores the callback if the row has since been bound to a different image.
                if (!thumbPath.equals(itemView.getTag(R.id.norImg))) {
                    return;
                }
                // Shows or hides the gif label as soon as loading starts, before the image
                // arrives.
                setLabelForGif(thumbPath, imageLabel);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                if (!thumbPath.equals(itemView.getTag(R.id.norImg))) {
                    return;
                }
                // Display works from the disk-cached file; if the file is not there, the row is
                // left as it was.
                File cachedFile = DiskCacheUtils.findInCache(thumbPath, ImageLoader.getInstance().getDiskCache());
                if (cachedFile == null) {
                    return;
                }
                // Gif detection relies only on the ".gif" suffix of the URI.
                if (imageUri.endsWith(".gif")) {
                    gifImg.setVisibility(View.VISIBLE);
                    longImg.setVisibility(View.INVISIBLE);
                    norImg.setVisibility(View.INVISIBLE);
                    displayGif(cachedFile, gifImg, imageLabel);
                } else if (ImageUtil.isLongImg(cachedFile, loadedImage)) {
                    longImg.setVisibility(View.VISIBLE);
                    gifImg.setVisibility(View.INVISIBLE);
                    norImg.setVisibility(View.INVISIBLE);
                    displayLongPic(cachedFile, loadedImage, longImg, imageLabel);
                } else {
                    norImg.setVisibility(View.VISIBLE);
                    longImg.setVisibility(View.INVISIBLE);
                    gifImg.setVisibility(View.INVISIBLE);
                    displayNorImg(cachedFile, loadedImage, norImg, imageLabel);
                }
            }

        });

        // Every click handler captures the position passed at bind time and passes the whole data
        // list to the viewer.
        longImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageDetailsActivity.class);
                // The list is cast to ArrayList so it can be put into the intent as a serializable
                // extra.
                intent.putExtra("keyImgList", (ArrayList) getDatas());
                intent.putExtra("keyPosition", position);
                mContext.startActivity(intent);
            }
        });
        gifImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageDetailsActivity.class);
                intent.putExtra("keyImgList", (ArrayList) getDatas());
                intent.putExtra("keyPosition", position);
                mContext.startActivity(intent);
            }
        });
        norImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageDetailsActivity.class);
                intent.putExtra("keyImgList", (ArrayList) getDatas());
                intent.putExtra("keyPosition", position);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Shows the gif label for paths ending in ".gif" and hides it for all others.
     */
    private static void setLabelForGif(String imageUri, ImageView imageLabel) {
        if (imageUri.endsWith(".gif")) {
            imageLabel.setVisibility(View.VISIBLE);
            imageLabel.setImageResource(R.drawable.timeline_image_gif);
        } else {
            imageLabel.setVisibility(View.GONE);
        }
    }


     /**
     * 加载长图
     * @param cachedFile
     * @param loadedImage
     * @param longImg
     */
    private static void displayLongPic(File cachedFile, Bitmap loadedImage, SubsamplingScaleImageView longImg, ImageView imageLabel) {

        // Long images get the long-image label.
        imageLabel.setVisibility(View.VISIBLE);
        imageLabel.setImageResource(R.drawable.timeline_image_longimage);
        // Zoom, pan and quick scale are disabled, so the long image acts as a still preview, and
        // taps reach the click listener that opens the viewer.
        longImg.setZoomEnabled(false);
        longImg.setPanEnabled(false);
        longImg.setQuickScaleEnabled(false);

        // When the timeline quality differs from the thumbnail quality, the image opens with an
        // initial state of scale 0 centred at (0, 0) with orientation 0, and center-crop is used
        // as the minimum scale; otherwise the view's own defaults apply.
        if (NewFeature.timeline_img_quality != NewFeature.thumbnail_quality) {
            longImg.setImage(ImageSource.uri(cachedFile.getAbsolutePath()), new ImageViewState(0, new PointF(0, 0), 0));
            longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        } else {
            longImg.setImage(ImageSource.uri(cachedFile.getAbsolutePath()));
        }
    }

     /**
     * 加载普通图
     * @param cachedFile
     * @param loadedImage
     * @param norImg
     */
    public static void displayNorImg(File cachedFile, Bitmap loadedImage, ImageView norImg, ImageView imageLabel) {
        // Normal images need no label; they are shown from the bitmap already loaded and cropped
        // to fill the view.
        imageLabel.setVisibility(View.GONE);
        norImg.setImageBitmap(loadedImage);
        norImg.setScaleType(ImageView.ScaleType.CENTER_CROP);


    }

    /**
     * 加载gif图片
     * @param cachedFile
     * @param gifImg
     */
    public static void displayGif(File cachedFile, GifImageView gifImg, ImageView imageLabel) {
        // The gif label is set before decoding, so it shows even if decoding fails.
        imageLabel.setVisibility(View.VISIBLE);
        imageLabel.setImageResource(R.drawable.timeline_image_gif);
        try {
            GifDrawable gifFromFile = new GifDrawable(cachedFile);
            gifImg.setImageDrawable(gifFromFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
