/*
 * Binds the reply comments shown inside one parent comment row, giving each reply its author's
 * name and formatted content. Tapping the name opens that author's profile. Tapping the row
 * requires login and then either lets the reply's author delete it through a POST request or opens
 * the reply editor for that reply. The parent adapter creates this adapter and sets the post id on
 * it before filling the list.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.WeiboCommentEditActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboComment;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class WeiboCommentChildAdapter extends RecycleBaseAdapter<WeiboComment> {

    /**
     * Post id copied from the parent adapter and passed to the reply editor.
     */
    private String mWeiboId;

    public void setmWeiboId(String mWeiboId) {
        this.mWeiboId = mWeiboId;
    }

    public WeiboCommentChildAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only one row layout exists; the view type passed in is stored on the holder without
        // being used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_child, viewGroup, false);
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(view, i);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The index is stored on the holder because click handlers read it at tap time, not at
        // bind time.
        mHolder.setmPosition(i);
        WeiboComment child = getDatas().get(i);
        mHolder.setText(R.id.tv_userName, child.getUser().getName());
        // The reply text is formatted by WeiBoContentTextUtil, which also receives the target
        // TextView.
        mHolder.setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContent(getDatas().get(i).getContent(), mContext, (TextView) mHolder.getView(R.id.tv_content)));

        mHolder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHolder.getmPosition()).getUser().getId())
                        .putExtra("KEY_FROM_TYPE", 6));
            }
        });

        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, the row tap does nothing beyond what LoginUtils.checkLogin
                // does.
                if(LoginUtils.checkLogin(mContext)) {
                    final WeiboComment weiboComment = getDatas().get(mHolder.getmPosition());
                    // If no user info is present even after the login check, the tap is ignored.
                    if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                        // The reply's own author gets a single delete item; any other logged-in
                        // user is sent to the editor to answer this reply.
                        if (weiboComment.getUser().getId().equals(NewMaterialApplication.getInstance().getUserInfo().getUser_id())) {
                            new ActionSheetDialog(mContext)
                                    .builder()
                                    .addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            deleteComment(weiboComment);
                                        }
                                    }).create().show();
                        } else {
                            // Passes the reply's id, the post id and the reply author's name,
                            // using the same request code 20 as the parent adapter.
                            Intent intent = new Intent(mContext, WeiboCommentEditActivity.class);
                            intent.putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId());
                            intent.putExtra("keyweiboId",mWeiboId);
                            intent.putExtra("keyContent",getDatas().get(mHolder.getmPosition()).getUser().getName());
                            ((Activity) mContext).startActivityForResult(intent, 20);
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes the reply on the server and, only when the response status is 1, removes it from
     * this adapter's list and redraws it; a failure changes nothing.
     */
    private void deleteComment(final WeiboComment comment) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", comment.getId());
        RequestJavaBean request = new RequestJavaBean(UrlConstants.WEIBO_COMMENT_DELETE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    // Removal is by object, so it still targets the right reply if the list
                    // changed during the request.
                    getDatas().remove(comment);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
