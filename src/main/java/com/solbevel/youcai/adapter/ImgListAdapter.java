/*
 * Shows the picked album images as tiles followed by one trailing add tile, and hands taps back to
 * the gallery or to a listener. The row count is the image count plus one, but only when at least
 * one image exists; with no images nothing is shown, not even the add tile. getItemViewType marks
 * the index one past the last image as the add tile, and onCreateViewHolder and onBindViewHolder
 * branch on that type. Each image tile's ProgressBar is recorded in a map keyed by its bound
 * position and exposed through a getter, and the image list and context come from the inherited
 * base adapter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 发布想法图片适配器
 */
public class ImgListAdapter extends RecycleBaseAdapter<AlbumFile> {

    /**
     * Stays null until addOnchoosePicClickListener is called; while it is null, taps on the add
     * tile do nothing.
     */
    private OnchoosePicClickListener onchoosePicClickListener;
    /**
     * Holds only the most recently created holder; each call to onCreateViewHolder overwrites it.
     */
    private ViewHolderRecycleBase viewHodler;

    // 存放加载该图片的ProgressBar进度条
    private Map<Integer,ProgressBar> mProgressBarList = new HashMap<>();

    // Adapter的两个itemView类型
    private static final int ITEM_TYPE_IMAGE = 1;
    /**
     * getItemViewType returns this only for the index equal to the image count, so there is at
     * most one add tile and it is always last.
     */
    private static final int ITEM_TYPE_ADD = 2;

    public ImgListAdapter(Context mContext) {
        super(mContext);
    }


    /**
     * Inflates either the image tile or the add-tile footer. getItemViewType only returns
     * ITEM_TYPE_IMAGE or ITEM_TYPE_ADD, so the final branch is not reached through this adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view ;
        if(viewType == ITEM_TYPE_IMAGE){
            view = LayoutInflater.from(mContext).inflate(R.layout.compose_idea_img_item,parent,false);
            viewHodler = new ViewHolderRecycleBase(view,viewType);
            return viewHodler;
        }else if(viewType == ITEM_TYPE_ADD){
            view = LayoutInflater.from(mContext).inflate(R.layout.compose_idea_img_footerview,parent,false);
            viewHodler = new ViewHolderRecycleBase(view,viewType);
            return viewHodler;
        }else {
            return null;
        }

    }

    /**
     * Image rows register their progress bar, load the picture and wire the delete and gallery
     * taps. The add row only forwards its tap. Both handlers use the position captured when the
     * row was bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderRecycleBase viewHolder = (ViewHolderRecycleBase) holder;
        final int type = viewHolder.getItemViewType();
        switch (type){
            case ITEM_TYPE_IMAGE:
                // When a position is bound again, put replaces the earlier bar for that key, so
                // the map follows whichever view currently shows that index.
                mProgressBarList.put(position, (ProgressBar) viewHolder.getView(R.id.progress));

                ImageView iamgeView = (ImageView) viewHolder.getView(R.id.imageitem);
                String path=mDatas.get(position).getPath();
                // The stored path of the AlbumFile is handed straight to Glide, so the tile shows
                // the local file the user picked.
                Glide.with(mContext).load(path).into(iamgeView);
                viewHolder.getView(R.id.deleteitem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The removal is announced before the entry leaves mDatas. If no image is
                        // left, the add tile is removed too; otherwise everything from position
                        // through the add tile is rebound, so the remaining rows pick up their new
                        // positions. Here position is the value captured when this row was bound.
                        notifyItemRemoved(position);
                        mDatas.remove(position);
                        if(mDatas.isEmpty()){
                            notifyItemRemoved(0);
                        }else{
                            notifyItemRangeChanged(position,mDatas.size()+1);
                        }
                    }
                });
                viewHolder.getView(R.id.imageitem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Image rows come before the add tile, so the adapter position equals the
                        // index in mDatas that the gallery expects.
                        startGallary(position);
                    }
                });
                break;
            case ITEM_TYPE_ADD:
                viewHolder.getView(R.id.addpic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The null check lets the adapter work before any listener has been
                        // attached.
                        if(onchoosePicClickListener!=null){
                            onchoosePicClickListener.choosePic();
                        }
                    }
                });
                break;
        }

    }

    /**
     * The gallery opens at the tapped index with checking disabled.
     */
    private void startGallary(int position) {
        // Passing all of mDatas as the checked list lets the gallery page through every picked
        // image, starting at the tapped one.
        Album.galleryAlbum(mContext)
                .currentPosition(position)  // 当前页。
                .checkable(false)
                // 已选中的图片列表。
                .checkedList(mDatas)
                .start();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so no add tile is shown. For example, 3 images give 4
        // rows, and the add tile sits at index 3.
        int count = 0;
        if(mDatas!=null && mDatas.size()>0){
            count = mDatas.size()+1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 images, position 3 is the add tile and positions 0 to 2 are images.
        // mDatas is only read here after getItemCount has reported at least one row, which needs a
        // non-null, non-empty list.
        if(mDatas.size()>0 && position==mDatas.size()){
            //最后一个
            return ITEM_TYPE_ADD;
        }
        return ITEM_TYPE_IMAGE;
    }

    /**
     * Returns the live map rather than a copy, so callers see entries as rows are bound and can
     * change them.
     */
    public Map<Integer, ProgressBar> getmProgressBarList() {
        return mProgressBarList;
    }

    /**
     * Keeps a single listener; a second call replaces the first.
     */
    public void addOnchoosePicClickListener(OnchoosePicClickListener onchoosePicClickListener){
        this.onchoosePicClickListener = onchoosePicClickListener;
    }

    /**
     * Callback fired when the add tile is tapped, so the host screen can start picking more
     * images.
     */
    public interface OnchoosePicClickListener{
        void choosePic();
    }
}
