/*
 * Manages a photo picker grid of AlbumFile entries. An entry with an empty path is the add slot;
 * the others are local files or remote images whose path starts with "http". The getters split the
 * list by path and skip the add slot. The notify methods rebuild the list after upload by swapping
 * local files for the remote ones passed in.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.widget.SquareImageView;

import java.util.ArrayList;

public class ImageSelectAdapter extends BaseAdapterForImgSelect<AlbumFile> {
    public ImageSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(AlbumFile bean, int position) {
        return 0;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final AlbumFile bean, int position) {
        // A non-empty path is a real picture with a remove button; an empty path is the add slot
        // and gets the default picture.
        if (!StringUtil.isEmpty(bean.getPath())) {
            holder.setGone(R.id.cancleIv, false);
            SquareImageView imgIv = ((SquareImageView) holder.itemView.findViewById(R.id.imgIv));
            Glide.with(mContext).load(bean.getPath()).into(imgIv);
            holder.setOnClickListener(R.id.cancleIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After removing the image, an empty add slot is appended at the end unless
                    // one is already there. If the list becomes empty, an add slot is appended too.
                    mDatas.remove(bean);
                    // 末尾不是添加项时补一个空路径的添加项
                    if (mDatas.isEmpty() || !StringUtil.isEmpty(mDatas.get(mDatas.size() - 1).getPath())) {
                        AlbumFile addTag = new AlbumFile();
                        addTag.setPath("");
                        mDatas.add(addTag);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.setGone(R.id.cancleIv, true);
            holder.setImageResource(R.id.imgIv, R.drawable.bg_defalut_select_img);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_img_select;
    }


    /**
     * 获取远程图片文件
     */
    public ArrayList<AlbumFile> getRemoteFile() {
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (AlbumFile file : mDatas) {
            // No empty check is needed: the add slot's empty path does not start with "http", so
            // it is left out anyway.
            if (file.getPath().startsWith("http")) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * 获取远程图片文件路径
     */
    public ArrayList<String> getRemoteFilePath() {
        ArrayList<String> strings = new ArrayList<>();
        for (AlbumFile file : mDatas) {
            if (file.getPath().startsWith("http")) {
                strings.add(file.getPath());
            }
        }
        return strings;
    }
    /**
     * 获取以逗号拼接的远程图片文件路径
     */
    public String getRemoteFilePathStr() {
        String str="";
        for (String string : getRemoteFilePath()) {
            // Each path is followed by a comma, and the last comma is cut below; remote paths a
            // and b give "a,b", and no remote paths give "".
            str+=string+",";
        }
        if (str.endsWith(",")){
            str= str.substring(0,str.length()-1);
        }
        return str;
    }
    // 获取添加在手机里面的照片文件
    public ArrayList<AlbumFile> getLocalFile() {
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (AlbumFile file : mDatas) {
            // Leaves out both remote entries and the empty-path add slot.
            if (!file.getPath().startsWith("http") && !StringUtil.isEmpty(file.getPath())) {
                files.add(file);
            }
        }
        return files;
    }


    /**
     * 获取本地图片文件路径
     */
    public ArrayList<String> getLocalFilePath() {
        ArrayList<String> strings = new ArrayList<>();
        for (AlbumFile file : mDatas) {
            if (!file.getPath().startsWith("http") && !StringUtil.isEmpty(file.getPath())) {
                strings.add(file.getPath());
            }
        }
        return strings;
    }

    /**
     * 获取全部图片文件
     */
    public ArrayList<AlbumFile> getAllFile() {
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (AlbumFile file : mDatas) {
            // Only the add slot is skipped, and list order is kept.
            if (!StringUtil.isEmpty(file.getPath())) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * 获取全部图片文件路径
     */
    public ArrayList<String> getAllFilePath() {
        ArrayList<String> strings = new ArrayList<>();
        for (AlbumFile file : mDatas) {
            if (!StringUtil.isEmpty(file.getPath())) {
                strings.add(file.getPath());
            }
        }
        return strings;
    }
    // 用远程图片替换本地图片后更新图片集合
    public void notifyRemoteFile(ArrayList<AlbumFile> albumFiles) {
        ArrayList<AlbumFile> allFiles = getAllFile();
        // removeAll matches entries by equals. The result keeps the remote entries in order,
        // appends albumFiles and has no add slot.
        allFiles.removeAll(getLocalFile());
        allFiles.addAll(albumFiles);
        changeData(allFiles);
    }

    public void notifyRemoteFileWithAdd(ArrayList<AlbumFile> albumFiles) {
        ArrayList<AlbumFile> allFiles = getAllFile();
        allFiles.removeAll(getLocalFile());
        allFiles.addAll(albumFiles);
        AlbumFile addTag=new AlbumFile();
        addTag.setPath("");
        // Same as notifyRemoteFile, except an empty-path add slot is put at the end so the grid
        // offers adding again.
        allFiles.add(addTag);
        changeData(allFiles);
    }
}
