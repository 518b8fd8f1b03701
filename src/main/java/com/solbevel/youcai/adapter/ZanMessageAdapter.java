/*
 * Binds message items into rows that share one layout, each showing the sender, the message text
 * and the linked article, and sends taps to profile, detail and reply screens. onBindViewHolder
 * first stores the row position in the holder. Every fill helper and click listener then reads the
 * item back through that stored position, so a reused holder always points at the item it was last
 * bound to. mType, set through setType, decides which article detail screen opens and whether the
 * reply button shows for item types 2 and 4. Liking goes through dianZan, which posts the opposite
 * status and, only after the server confirms, flips the local status before changeThumupStatus and
 * changeThumCount redraw the row.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.TopicArticleDetailActivity;
import com.solbevel.youcai.activity.WeiboCommentEditActivity;
import com.solbevel.youcai.activity.WeiboDetailActivity;
import com.solbevel.youcai.activity.WeiboEditActivity;
import com.solbevel.youcai.activity.WeiboReweetDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.bean.WeiboMessageBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class ZanMessageAdapter extends RecycleBaseAdapter<WeiboMessageBean> {
	/**
	 * Selects between two screens: 0 opens WeiboDetailActivity and shows reply, while any other
	 * value opens TopicArticleDetailActivity and hides reply. It stays 0 until setType is called.
	 */
	private int mType;

	public ZanMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every view type inflates the same row layout, so how a row looks depends only on the
		// visibility choices made in onBindViewHolder.
		final View view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_message, parent, false);
		return new ViewHolderRecycleBase(view,viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase)holder;
		// Must run before the fill helpers, since each of them looks up its item through
		// getmPosition rather than taking the position as a parameter.
		mHolder.setmPosition(position);
		fillUserInfo(mHolder);
		fillContent(mHolder);
		fillSouceContent(mHolder);
		// only types 2 and 4 get click handling; other types show just the common content
		switch (getDatas().get(position).getType()){
			case 2:
				// Visibility is set in both branches because holders are recycled, and a row could
				// otherwise keep the state left by an earlier item.
				if(mType == 0){
					mHolder.getView(R.id.tv_replay).setVisibility(View.VISIBLE);
				}else {
					mHolder.getView(R.id.tv_replay).setVisibility(View.GONE);
				}
				// The footer is hidden for types 2 and 4, so the like, comment and forward
				// controls from fillWeiboButtons never show on these rows.
				mHolder.getView(R.id.ll_footer).setVisibility(View.GONE);
				mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mDatas.get(mHolder.getmPosition()).getArticle() == null) {
							return;
						}
						if(mType == 0) {
							Intent intent = new Intent(mContext, WeiboDetailActivity.class);
							// The article id is read only after the null check above, matching
							// fillSouceContent, which also tolerates a null article.
							intent.putExtra("keyId", mDatas.get(mHolder.getmPosition()).getArticle().getId());
							mContext.startActivity(intent);
						}else {
							mContext.startActivity(new Intent(mContext,TopicArticleDetailActivity.class).putExtra("keyId",mDatas.get(mHolder.getmPosition()).getArticle().getId()));
						}
					}
				});
				// The reply intent carries the comment id, the article id and the sender's name,
				// and it is started only after LoginUtils.checkLogin returns true.
				mHolder.getView(R.id.tv_replay).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (LoginUtils.checkLogin(mContext)) {
							Intent intent = new Intent(mContext, WeiboCommentEditActivity.class);
							intent.putExtra("keyId", getDatas().get(mHolder.getmPosition()).getComment_id());
							intent.putExtra("keyweiboId", mDatas.get(mHolder.getmPosition()).getArticle().getId());
							intent.putExtra("keyContent", getDatas().get(mHolder.getmPosition()).getUser().getName());
							mContext.startActivity(intent);
						}
					}
				});
				break;
			// Type 4 has the same visibility, row-click and reply handling as type 2.
			case 4:
				if(mType == 0){
					mHolder.getView(R.id.tv_replay).setVisibility(View.VISIBLE);
				}else {
					mHolder.getView(R.id.tv_replay).setVisibility(View.GONE);
				}
				mHolder.getView(R.id.ll_footer).setVisibility(View.GONE);
				mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mDatas.get(mHolder.getmPosition()).getArticle() == null) {
							return;
						}
						if(mType == 0) {
							Intent intent = new Intent(mContext, WeiboDetailActivity.class);
							intent.putExtra("keyId", mDatas.get(mHolder.getmPosition()).getArticle().getId());
							mContext.startActivity(intent);
						}else {
							mContext.startActivity(new Intent(mContext,TopicArticleDetailActivity.class).putExtra("keyId",mDatas.get(mHolder.getmPosition()).getArticle().getId()));
						}
					}
				});
				mHolder.getView(R.id.tv_replay).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (LoginUtils.checkLogin(mContext)) {
							Intent intent = new Intent(mContext, WeiboCommentEditActivity.class);
							intent.putExtra("keyId", getDatas().get(mHolder.getmPosition()).getComment_id());
							intent.putExtra("keyweiboId", mDatas.get(mHolder.getmPosition()).getArticle().getId());
							intent.putExtra("keyContent", getDatas().get(mHolder.getmPosition()).getUser().getName());
							mContext.startActivity(intent);
						}
					}
				});
				break;
		}
	}

	/**
	 * The text is shown only when it is not empty, through getWeiBoContentLimit with a limit of
	 * 200. Otherwise the view is hidden, so an empty message leaves no blank gap.
	 */
	private void fillContent(ViewHolderRecycleBase base) {
		if(!StringUtil.isEmpty(getDatas().get(base.getmPosition()).getContent())){
			base.getView(R.id.tv_content).setVisibility(View.VISIBLE);
			base.setText(R.id.tv_content, WeiBoContentTextUtil.getWeiBoContentLimit(getDatas().get(base.getmPosition()).getContent(), mContext, (TextView)base.getView(R.id.tv_content), 200));
		}else {
			base.getView(R.id.tv_content).setVisibility(View.GONE);
		}
	}

	/**
	 * A null article hides the whole shared block, so items without an article show only the
	 * sender and the text. The title and inner content are passed through the 200 limit, while the
	 * summary uses the unlimited getWeiBoContent.
	 */
	private void fillSouceContent(ViewHolderRecycleBase base) {
		WeiboMessageBean.Article article = getDatas().get(base.getmPosition()).getArticle();
		if(article != null){
			base.getView(R.id.rl_share).setVisibility(View.VISIBLE);
			base.setImage(R.id.iv_share, article.getImg_url());
			base.setText(R.id.tv_share_title, WeiBoContentTextUtil.getWeiBoContentLimit(article.getTitle(), mContext, (TextView)base.getView(R.id.tv_share_title), 200 ));
			base.setText(R.id.tv_share_zhaiyao, WeiBoContentTextUtil.getWeiBoContent(article.getZhaiyao(), mContext, (TextView)base.getView(R.id.tv_share_zhaiyao) ));
			// The inner content view keeps its own visibility rule, so an article with a title but
			// no content shows no empty inner line.
			if(!StringUtil.isEmpty(article.getContent())){
				base.getView(R.id.tv_content_inner).setVisibility(View.VISIBLE);
				base.setText(R.id.tv_content_inner, WeiBoContentTextUtil.getWeiBoContentLimit(article.getContent(), mContext, (TextView)base.getView(R.id.tv_content_inner), 200 ));
			}else {
				base.getView(R.id.tv_content_inner).setVisibility(View.GONE);
			}
		}else {
			base.getView(R.id.rl_share).setVisibility(View.GONE);
		}
	}

	/**
	 * Each counter shows its number with a leading space when it is non-zero, and its fixed label
	 * text when it is zero. For example, a forward count of 0 shows the label and a count of 5
	 * shows " 5".
	 */
	private void fillWeiboButtons(final ViewHolderRecycleBase mHoder){
		if(getDatas().get(mHoder.getmPosition()).getForward_count() != 0){
			mHoder.setText(R.id.tv_zhuanfa," " + getDatas().get(mHoder.getmPosition()).getForward_count());
		}else {
			mHoder.setText(R.id.tv_zhuanfa,"转发");
		}
		if(getDatas().get(mHoder.getmPosition()).getComment_count() != 0){
			mHoder.setText(R.id.tv_pinglun," " + getDatas().get(mHoder.getmPosition()).getComment_count());
		}else {
			mHoder.setText(R.id.tv_pinglun,"评论");
		}
		if(getDatas().get(mHoder.getmPosition()).getThumbup_count() != 0){
			mHoder.setText(R.id.tv_zan," " + getDatas().get(mHoder.getmPosition()).getThumbup_count());
		}else {
			mHoder.setText(R.id.tv_zan,"赞");
		}
		// The like icon is drawn from the current status here, so a recycled row does not show the
		// previous item's icon.
		changeThumupStatus(mHoder);
		mHoder.getView(R.id.rl_pinglun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,WeiboReweetDetailActivity.class);
				intent.putExtra("keyId",mDatas.get(mHoder.getmPosition()).getId());
				mContext.startActivity(intent);
			}
		});
		mHoder.getView(R.id.rl_zhuanfa).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,WeiboEditActivity.class);
				intent.putExtra("keyType", 1);
				WeiboMessageBean message = getDatas().get(mHoder.getmPosition());
				// The forward screen gets a WeiboBean built by hand. Its id is this message's id,
				// and the nested fromArticle holds the article id together with the message's user
				// and text.
				WeiboBean weiboBean = new WeiboBean();
				weiboBean.setId(message.getId());
				WeiboBean topArticle = new WeiboBean();
				topArticle.setId(message.getArticle().getId());
				// WeiboUser is an inner class, so a throwaway WeiboBean is created just to build
				// it. The same user object is then given to both the outer bean and the nested
				// bean.
				WeiboBean.WeiboUser weiboUser = new WeiboBean().new WeiboUser();
				weiboUser.setAvatar(message.getUser().getAvatar());
				weiboUser.setName(message.getUser().getName());
				topArticle.setUser(weiboUser);
				topArticle.setContent(message.getContent());
				weiboBean.setFromArticle(topArticle);
				weiboBean.setUser(weiboUser);
				weiboBean.setContent(message.getContent());
				intent.putExtra("keyBean",weiboBean);
				mContext.startActivity(intent);
			}
		});
		mHoder.getView(R.id.rl_dianzan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dianZan(mHoder);
			}
		});
	}

	private void dianZan(final ViewHolderRecycleBase mHoder) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("id", getDatas().get(mHoder.getmPosition()).getId());
		// Sends the opposite of the current status: 0 becomes 1 and any non-zero value becomes 0.
		// The local status is left unchanged until the server answers.
		map.put("status",getDatas().get(mHoder.getmPosition()).getThumbup_status() == 0 ? 1 : 0);
		RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_THUMUP, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(map);
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				int status = response.get().getStatus();
				// Only a result status of 1 counts as success. Any other result, and onFailed,
				// leave the model and the row as they were.
				if(status == 1){
					// The status is flipped before both redraws, because changeThumCount picks +1
					// or −1 from the new status and changeThumupStatus picks the icon from it.
					getDatas().get(mHoder.getmPosition()).setThumbup_status(getDatas().get(mHoder.getmPosition()).getThumbup_status() == 0 ? 1 : 0);
					changeThumupStatus(mHoder);
					changeThumCount(mHoder);
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {
			}
		}, true, true);
	}

	/**
	 * Adjusts the count from the status that was just flipped. For example, count 3 with the new
	 * status 1 becomes 4, and count 1 with the new status 0 becomes 0, which shows the label
	 * instead of a number.
	 */
	private void changeThumCount(ViewHolderRecycleBase base) {
		WeiboMessageBean bean = getDatas().get(base.getmPosition());
		if(bean.getThumbup_status() == 0){
			bean.setThumbup_count(bean.getThumbup_count() - 1);
		}else {
			bean.setThumbup_count(bean.getThumbup_count() + 1);
		}
		if(bean.getThumbup_count() > 0){
			base.setText(R.id.tv_zan,bean.getThumbup_count() + "");
		}else {
			base.setText(R. id.tv_zan,"赞");
		}
	}

	/**
	 * Status 0 shows the plain icon and any other value shows the liked icon, the same rule
	 * dianZan uses to choose what to send.
	 */
	private void changeThumupStatus(ViewHolderRecycleBase base) {
		if(getDatas().get(base.getmPosition()).getThumbup_status() == 0){
			((ImageView) base.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan);
		}else {
			((ImageView) base.getView(R.id.iv_dianzan)).setImageResource(R.drawable.icon_weibo_dianzan_ren);
		}
	}

	private void fillUserInfo(final ViewHolderRecycleBase mHoder) {
		mHoder.setImage(R.id.iv_header,getDatas().get(mHoder.getmPosition()).getUser().getAvatar())
		.setText(R.id.tv_userName,getDatas().get(mHoder.getmPosition()).getUser().getName())
		.setText(R.id.tv_zhiwei,getDatas().get(mHoder.getmPosition()).getAdd_time_show());
		// The badge view is shown and loaded only when the logo URL is not blank, and hidden
		// otherwise so a reused row drops an old badge.
		if(!StringUtil.isBlank(getDatas().get(mHoder.getmPosition()).getUser().getWeiboV_logo())){
			mHoder.getView(R.id.iv_vlogo).setVisibility(View.VISIBLE);
			mHoder.setImage(R.id.iv_vlogo, getDatas().get(mHoder.getmPosition()).getUser().getWeiboV_logo());
		}else {
			mHoder.getView(R.id.iv_vlogo).setVisibility(View.GONE);
		}
		// A has_read value of 0 shows the unread marker, and any other value hides it.
		if(getDatas().get(mHoder.getmPosition()).getHas_read() == 0){
			mHoder.getView(R.id.tv_upread).setVisibility(View.VISIBLE);
		}else {
			mHoder.getView(R.id.tv_upread).setVisibility(View.GONE);
		}
		// The avatar and the name open the same profile screen with the user id and a from-type of
		// 6. The id is read when the view is clicked, not when it is bound.
		mHoder.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
						.putExtra("keyId",getDatas().get(mHoder.getmPosition()).getUser().getId())
						.putExtra("KEY_FROM_TYPE",6));
			}
		});
		mHoder.getView(R.id.tv_userName).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext,GroupMemberDetailActivity.class)
						.putExtra("keyId",getDatas().get(mHoder.getmPosition()).getUser().getId())
						.putExtra("KEY_FROM_TYPE",6));
			}
		});
	}

	/**
	 * Has no effect on rows already drawn until they are bound again, because mType is read during
	 * onBindViewHolder and inside click handlers.
	 */
	public void setType(int type) {
		this.mType = type;
	}
}
