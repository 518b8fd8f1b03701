/*
 * Backs a ListView of comments in which each row shows an avatar, a name, a time, an optional
 * source title and the content. A delete link appears only on rows whose user id matches the
 * logged-in user's. Tapping it opens an action sheet whose item sends a delete request, and once
 * the server answers status 1 the comment is removed from the list and the list refreshes. The
 * list is filled by addData or replaced by changeDataSet, and stays null until one of them runs.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Comment;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论列表Adapter
 *
 */
public class CommentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Null until addData or changeDataSet supplies items; getCount treats null as an empty list.
     */
    private ArrayList<Comment> commentList;
    private Context context;
    DisplayImageOptions options;

    public CommentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The default avatar is shown while loading, on failure and for an empty URL, and
        // resetViewBeforeLoading clears a recycled row's old avatar before the new one arrives.
        // RGB_565 uses fewer bytes per pixel than ARGB_8888 and has no alpha channel.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnLoading(R.drawable.default_avatar)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row inflates the layout and caches its views in a ViewHolder
        // set as the tag, while a reused row reads that tag back, so every field below must be set
        // on each call or stale data would remain.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder.nameTv = (TextView) convertView
                    .findViewById(R.id.comment_name_tv);
            holder.timeTv = (TextView) convertView
                    .findViewById(R.id.comment_time_tv);
            holder.contentTv = (TextView) convertView
                    .findViewById(R.id.comment_content_tv);
            holder.iv_header = (RoundedImageView) convertView
                    .findViewById(R.id.iv_header);
            holder.tv_del = (TextView) convertView
                    .findViewById(R.id.tv_del);
            holder.tv_source = (TextView) convertView
                    .findViewById(R.id.tv_source);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(commentList.get(position).getAvatar(), holder.iv_header, options);
        holder.nameTv.setText(commentList.get(position).getUser_name());
        holder.timeTv.setText(commentList.get(position).getAdd_time());
        // An empty title clears the source line explicitly, because a recycled row may still show
        // the previous comment's source.
        if (StringUtil.isEmpty(commentList.get(position).getTitle())){
            holder.tv_source.setText("");
        }else {
            holder.tv_source.setText("评论于 " + commentList.get(position).getTitle());
        }
        holder.contentTv.setText(commentList.get(position).getContent());
        if (commentList.get(position).getUser_id().equals(NewMaterialApplication.getInstance().getUserToken().getUser_id())){
            holder.tv_del.setVisibility(View.VISIBLE);
        }else {
            holder.tv_del.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so it captures this call's position, and the
        // comment at that position is looked up only when the sheet item is tapped.
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheetDialog(context).builder()
                        .addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        delComment(commentList.get(position));
                                    }
                                }).create().show();
            }
        });
        return convertView;
    }

    /**
     * Posts the logged-in user's id and token together with the comment id to the delete endpoint.
     */
    private void delComment(final Comment comment) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("comment_id", comment.getId());
        RequestJavaBean<BaseResult> javaBeanRequest = new RequestJavaBean<>(UrlConstants.DEL_COMMENT, RequestMethod.POST, BaseResult.class);
        javaBeanRequest.addEncryptMap(params);
        HttpServer.getInstance().addRequest(context, 0, javaBeanRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Only status 1 removes the comment. It is removed by object rather than by index,
                // so the right row goes even if positions shifted after the tap; other statuses
                // and onFailed leave the list unchanged.
                if (response.get().getStatus() == 1) {
                    commentList.remove(comment);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Empties the list in place without notifying, so the caller must trigger a refresh for the
     * view to update.
     */
    public void clear(){
        if(commentList != null){
            commentList.clear();
        }
    }

    /**
     * Creates the list on first use, then appends the new items and refreshes.
     */
    public void addData(ArrayList<Comment> list) {
        if (commentList == null) {
            commentList = new ArrayList<Comment>();
        }

        commentList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so later clear, append and delete calls change that
     * same list object.
     */
    public void changeDataSet(ArrayList<Comment> list){
        commentList = list;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView nameTv, timeTv, contentTv, tv_source, tv_del;
        RoundedImageView iv_header;
    }

}
