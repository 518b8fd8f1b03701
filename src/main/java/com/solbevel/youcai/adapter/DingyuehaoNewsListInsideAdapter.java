/*
 * Binds a list of News2 items to list rows and picks one of four row layouts for each item from
 * its article type and extra field. getView inflates the chosen layout and then fills it. Article
 * rows get a title and a picture, and comment rows get a head image and text. In both cases the
 * image URL is loaded through the shared ImageLoader instance.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.dao.impl.News2;
import com.solbevel.youcai.view.RoundedImageView;

import java.util.ArrayList;

public class DingyuehaoNewsListInsideAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<News2> list;
	private LayoutInflater inflater;

	public DingyuehaoNewsListInsideAdapter(Context context, ArrayList<News2> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list never asks getItem or getView for a position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id shifts whenever items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = null;
		// Only the exact type "news_article" gets an article layout. Every other type falls to the
		// comment branch.
		if (list.get(position).getArticle_type().equals("news_article")) {
			// The constant-first equals means a null extra1 simply picks the regular article
			// layout.
			if ("FIRST_ARTICLE".equals(list.get(position).getExtra1())) {
				convertView = inflater.inflate(R.layout.item_news_dingyuehao_first, null);
			}else{
				convertView = inflater.inflate(R.layout.item_news_dingyuehao, null);
			}
			TextView mTvTitle =  (TextView) convertView.findViewById(R.id.tv_title);
			ImageView mIvPic =  (ImageView) convertView.findViewById(R.id.iv_pic);
			mTvTitle.setText(list.get(position).getTitle());
			ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), mIvPic);
		}else{
			// Within comments, "news_left" picks the left layout and any other type picks the
			// right one. For example, "news_right" renders on the right.
			if (list.get(position).getArticle_type().equals("news_left")) {
				convertView = inflater.inflate(R.layout.item_dingyue_comment_left, null);
			}else{
				convertView = inflater.inflate(R.layout.item_dingyue_comment_right, null);
			}
			RoundedImageView iv_head = (RoundedImageView) convertView.findViewById(R.id.iv_head);
			TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			// Comment rows reuse the title field as their text and the image URL as the head
			// picture.
			tv_content.setText(list.get(position).getTitle());
			ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), iv_head);
		}
		return convertView;
	}
	
	
	
	
}
