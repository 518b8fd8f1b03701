/*
 * Binds the comment list of a post: each comment row shows its author, time, content, like count
 * and a nested list of replies, and a comment with an empty id is shown instead as a placeholder
 * row. Row taps open the author profile, like or unlike the comment through a POST request, open
 * the reply editor, or let the author delete their own comment. Likes and deletes update the
 * adapter's data list only after the server returns status 1. Every click handler reads the row's
 * current index from the holder at tap time, so the index stored during binding must stay current.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class WeiboCommentAdapter extends RecycleBaseAdapter<WeiboComment> {

    /**
     * View type for a real comment row; getItemViewType returns it when the item's id is
     * non-empty.
     */
    private final int LAYOUT_NORMAL = 1;
    /**
     * View type for the placeholder row, chosen whenever the item's id is empty.
     */
    private final int LAYOUT_NODATA = 2;
    /**
     * Post id shared with the reply editor and copied into each child adapter inside
     * initRecycleView, so it must be set before rows are bound.
     */
    private String mWeiboId;

    public void setmWeiboId(String mWeiboId) {
        this.mWeiboId = mWeiboId;
    }

    public WeiboCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose id is empty marks the placeholder; for example, a list holding a single
        // item with an empty id renders only the no-data layout.
        if (StringUtil.isEmpty(getDatas().get(position).getId())) {
            return LAYOUT_NODATA;
        }
        return LAYOUT_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == LAYOUT_NORMAL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_comment, viewGroup, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_comment_nodata, viewGroup, false);
        }
        // The holder keeps the view type, and onBindViewHolder branches on it.
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // Holders are recycled across positions, so the index is refreshed on every bind; every
        // listener below reads it back through getmPosition() when clicked.
        mHolder.setmPosition(position);
        int layoutType = holder.getItemViewType();
        if (layoutType == LAYOUT_NORMAL) {
            final WeiboComment weiboComment = getDatas().get(position);
            mHolder.setImage(R.id.iv_header, weiboComment.getUser().getAvatar());
            mHolder.setText(R.id.tv_userName, weiboComment.getUser().getName());
            mHolder.setText(R.id.tv_time, weiboComment.getAdd_time_show());
            // The content is formatted by WeiBoContentTextUtil, which also receives the target
            // TextView.
            mHolder.setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContent(weiboComment.getContent(), mContext, (TextView) mHolder.getView(R.id.tv_content)));
            mHolder.setText(R.id.tv_zanCount, weiboComment.getThumbup_count() + "");

            // The verified logo is shown only when the author has one; otherwise it is hidden
            // explicitly, so a recycled row never keeps a previous author's logo.
            if (!StringUtil.isEmpty(weiboComment.getUser().getWeiboV_logo())) {
                mHolder.getView(R.id.iv_vlogo).setVisibility(View.VISIBLE);
                mHolder.setImage(R.id.iv_vlogo, weiboComment.getUser().getWeiboV_logo());
            } else {
                mHolder.getView(R.id.iv_vlogo).setVisibility(View.GONE);
            }

            // Sets the like icon from the comment's current thumbup status.
            changeThumStatus(mHolder);

            // A new child adapter is built on each bind, and its list is cleared and refilled with
            // this comment's replies, so stale replies from a recycled row never remain.
            WeiboCommentChildAdapter childAdapter = initRecycleView(mHolder);
            childAdapter.clear();
            childAdapter.addData(getDatas().get(position).getReply_comment());

            mHolder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile of the comment's author, looked up by the holder's current
                    // index.
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHolder.getmPosition()).getUser().getId())
                            .putExtra("KEY_FROM_TYPE", 6));
                }
            });
            mHolder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", getDatas().get(mHolder.getmPosition()).getUser().getId())
                            .putExtra("KEY_FROM_TYPE", 6));
                }
            });
            mHolder.getView(R.id.iv_dianzan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liking requires a logged-in user; otherwise LoginUtils.checkLogin returns
                    // false and no request is sent.
                    if(LoginUtils.checkLogin(mContext)) {
                        dianzan(mHolder);
                    }
                }
            });
            mHolder.getView(R.id.iv_pinglun).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(LoginUtils.checkLogin(mContext)) {
                        // Opens the reply editor with the comment id, the post id and the author's
                        // name, using request code 20 so the hosting activity receives the result.
                        Intent intent = new Intent(mContext, WeiboCommentEditActivity.class);
                        intent.putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId());
                        intent.putExtra("keyweiboId", mWeiboId);
                        intent.putExtra("keyContent", getDatas().get(mHolder.getmPosition()).getUser().getName());
                        ((Activity) mContext).startActivityForResult(intent, 20);
                    }
                }
            });
            mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final WeiboComment weiboComment = getDatas().get(mHolder.getmPosition());
                    // The delete sheet appears only when a user is logged in and is the comment's
                    // author; for anyone else a tap on the row does nothing.
                    if (NewMaterialApplication.getInstance().getUserInfo() != null && weiboComment.getUser().getId().equals(NewMaterialApplication.getInstance().getUserInfo().getUser_id())) {
                        new ActionSheetDialog(mContext)
                                .builder()
                                .addSheetItem("删除评价", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        deleteComment(weiboComment);
                                    }
                                }).create().show();


                    }
                }
            });

        } else {
            // The placeholder row's button opens the editor for a new comment on the post, passing
            // the post id as keyId, without a login check.
            mHolder.setOnClickListenter(R.id.toCommentTv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WeiboCommentEditActivity.class);
                    intent.putExtra("keyId", mWeiboId);
                    ((Activity)mContext).startActivityForResult(intent,20);
                }
            });
        }


    }

    /**
     * Sends the comment id in an encrypted POST; the comment leaves the list only when the
     * response status is 1, and any other status or a failed request leaves the list unchanged.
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
                    // Removes the comment by object rather than by index, so the correct item goes
                    // even if positions changed while the request was in flight.
                    getDatas().remove(comment);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }


    /**
     * Attaches a vertical layout and a fresh child adapter that carries the post id to the row's
     * nested RecyclerView, and returns that adapter so the caller can fill it.
     */
    private WeiboCommentChildAdapter initRecycleView(ViewHolderRecycleBase holder) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        WeiboCommentChildAdapter adapter = new WeiboCommentChildAdapter(mContext);
        adapter.setmWeiboId(mWeiboId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // recycled holders already carry the divider
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 0, R.drawable.divider_gray_10));
        }
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Asks the server for the opposite of the current like state: a status of 0 sends 1 (like),
     * and 1 sends 0 (unlike).
     */
    private void dianzan(final ViewHolderRecycleBase mHolder) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", getDatas().get(mHolder.getmPosition()).getId());
        map.put("status", getDatas().get(mHolder.getmPosition()).getThumbup_status() == 0 ? 1 : 0);
        RequestJavaBean request = new RequestJavaBean(UrlConstants.WEIBO_COMMENT_THUMUP, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    // After the server confirms, the local status is flipped first, because
                    // changeThumStatus and changeThumCount both read the new value when they
                    // update the icon and the count.
                    getDatas().get(mHolder.getmPosition()).setThumbup_status(getDatas().get(mHolder.getmPosition()).getThumbup_status() == 0 ? 1 : 0);
                    changeThumStatus(mHolder);
                    changeThumCount(mHolder);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);

    }

    /**
     * Adjusts the count in the direction of the status the comment now has: a newly liked comment
     * at 5 becomes 6, and an unliked one at 5 becomes 4.
     */
    private void changeThumCount(ViewHolderRecycleBase holder) {
        WeiboComment weiboComment = getDatas().get(holder.getmPosition());
        if (weiboComment.getThumbup_status() == 0) {
            weiboComment.setThumbup_count(weiboComment.getThumbup_count() - 1);
        } else {
            weiboComment.setThumbup_count(weiboComment.getThumbup_count() + 1);
        }
        holder.setText(R.id.tv_zanCount, weiboComment.getThumbup_count() + "");
    }

    /**
     * Status 0 shows the plain like icon, and any other value shows the liked icon.
     */
    private void changeThumStatus(ViewHolderRecycleBase holder) {
        if (getDatas().get(holder.getmPosition()).getThumbup_status() == 0) {
            ((ImageView) holder.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan);
        } else {
            ((ImageView) holder.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan_ren);
        }


    }
}
