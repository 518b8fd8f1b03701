/*
 * Shows comments in rows built from item_cainv_comment, lets the signed-in user delete their own
 * comments and like other people's. addData appends rows to the shared mList and refreshes, and
 * getView binds each row from that list and wires its click handlers. delComment and doZan post an
 * encrypted request through HttpServer with the current user's id and token. On a status of 1 they
 * change mList or the Comment in place and call notifyDataSetChanged so the rows redraw. clear
 * empties mList but does not refresh the view itself.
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
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Comment;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CainvCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Null until the first addData; getCount reports 0 while it is null.
	 */
	private ArrayList<Comment> mList;
	private Context context;

	public CainvCommentAdapter(Context con) {
		this.context = con;
		inflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so an id moves to another comment once an earlier one is removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// kept in its tag.
		if (view == null) {
			ViewHolder viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_cainv_comment, null);
			viewHolder.ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
			viewHolder.ll_bottom = (LinearLayout) view
					.findViewById(R.id.ll_bottom);
			viewHolder.ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);

			viewHolder.iv_head = (RoundedImageView) view
					.findViewById(R.id.iv_head);
			viewHolder.iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.tv_del = (TextView) view.findViewById(R.id.tv_del);
			viewHolder.tv_zan = (TextView) view.findViewById(R.id.tv_zan);
			viewHolder.tv_comment = (TextView) view
					.findViewById(R.id.tv_comment);
			view.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		// The top block shows only on the first row and the bottom block only on the last. Both
		// are set on every bind because a recycled row may still carry the other state. With 3
		// comments, row 0 shows ll_top, row 2 shows ll_bottom and row 1 shows neither.
		if (position == 0) {
			viewHolder.ll_top.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ll_top.setVisibility(View.GONE);
		}
		if (mList != null
				&& mList.size() > 0
				&& position == mList.size() - 1) {
			viewHolder.ll_bottom.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ll_bottom.setVisibility(View.GONE);
		}
		// A comment whose user_id equals the signed-in user's id gets the delete text and no like
		// area; every other comment gets the like area instead.
		if (mList.get(position).getUser_id()
				.equals(NewMaterialApplication.getInstance().getUserToken().getUser_id())) {
			viewHolder.tv_del.setVisibility(View.VISIBLE);
			viewHolder.ll_zan.setVisibility(View.GONE);
		} else {
			viewHolder.tv_del.setVisibility(View.GONE);
			viewHolder.ll_zan.setVisibility(View.VISIBLE);

			// Concatenating with an empty string hands setText a String, so a numeric count is
			// never taken as a resource id.
			viewHolder.tv_zan.setText("" + mList.get(position).getZan_num());
			// has_zan of 1 shows the zan icon and turns clicking off; any other value shows
			// zan_un, turns clicking on and attaches a listener that likes this position.
			if (mList.get(position).getHas_zan() == 1) {
				viewHolder.iv_zan.setImageResource(R.drawable.zan);
				viewHolder.ll_zan.setClickable(false);
			} else {
				viewHolder.iv_zan.setImageResource(R.drawable.zan_un);
				viewHolder.ll_zan.setClickable(true);
				viewHolder.ll_zan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The position is captured when the row is bound; doZan resolves it to
						// the comment before the request is sent.
						doZan(position);
					}
				});
			}
		}
		// The listener is attached on every bind, but tv_del is visible only on the user's own
		// comments, so only those rows can open the action sheet.
		viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ActionSheetDialog(context)
						.builder()
						.addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.Red,
								new ActionSheetDialog.OnSheetItemClickListener() {

									@Override
									public void onClick(int which) {
										// The comment is looked up by the bound position when the
										// sheet item is chosen, and the object itself goes to
										// delComment.
										delComment(mList.get(position));
									}
								}).create().show();
			}
		});
		ImageLoader.getInstance().displayImage(
				mList.get(position).getAvatar(),
				viewHolder.iv_head);
		viewHolder.tv_name.setText(mList.get(position).getUser_name());
		viewHolder.tv_time.setText(mList.get(position).getAdd_time());
		// Content stores line breaks as <br /> tags; turning them into newlines lets the TextView
		// show them as separate lines.
		viewHolder.tv_comment.setText(mList.get(position).getContent()
				.replace("<br />", "\n"));
		return view;
	}

	/**
	 * Appends rather than replaces, so successive pages pile up until clear is called; the list
	 * passed in must not be null, because addAll throws on null.
	 */
	public void addData(ArrayList<Comment> list) {
		if(mList==null){
			mList = new ArrayList<Comment>();
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * The success callback removes the Comment object with remove(Object) instead of by index, so
	 * the right entry goes even if positions moved while the request was in flight.
	 */
	private void delComment(final Comment comment) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("comment_id", comment.getId());
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(
				UrlConstants.DEL_COMMENT, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0,
				request, new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
							Response<BaseResult> response) {
						BaseResult entity = response.get();
						// Only status 1 counts as success; any other status, and onFailed, leave
						// the list untouched.
						if (entity.getStatus() == 1) {
							mList.remove(comment);
							notifyDataSetChanged();
						}
					}

					@Override
					public void onFailed(int what,
							Response<BaseResult> response) {
					}
				}, true, true);
	}

	/**
	 * The Comment is captured before the request, so the callback updates that object even if rows
	 * are re-bound meanwhile. On success a count of 4 becomes 5 and has_zan becomes 1, so the next
	 * bind shows the liked icon and blocks further clicks.
	 */
	protected void doZan(final int position) {
		final Comment comment = mList.get(position);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("article_id", mList.get(position).getId());
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(
				UrlConstants.DO_ZAN, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0,
				request, new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
							Response<BaseResult> response) {
						BaseResult entity = response.get();
						if (entity.getStatus() == 1) {
							comment.setZan_num(comment.getZan_num() + 1);
							comment.setHas_zan(1);
							notifyDataSetChanged();
						}
					}

					@Override
					public void onFailed(int what,
							Response<BaseResult> response) {
					}
				}, true, true);
	}

	public void clear() {
		if(mList!=null){
			mList.clear();
		}
	}

	/**
	 * Holds the row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		LinearLayout ll_top, ll_bottom, ll_zan;
		RoundedImageView iv_head;
		ImageView iv_zan;
		TextView tv_name, tv_time, tv_zan, tv_comment, tv_del;
	}
}
