/*
 * Binds each NameCard into item_namecard through ViewHolderRecycleBase's chained setters, and
 * opens NameCardDetailActivity with the card's id when a row is tapped.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.NameCardDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.NameCard;

public class NameCardRcAdapter extends RecycleBaseAdapter<NameCard> {
	
	public NameCardRcAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolderRecycleBase mHolder = new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_namecard, parent, false), viewType);
		return mHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ViewHolderRecycleBase mHolder = ((ViewHolderRecycleBase) holder);
		// The position is stored on the holder so the click listener reads it at tap time instead
		// of using a captured local.
		mHolder.setmPosition(position);
		NameCard namecard = getDatas().get(position);
		mHolder.setImage(R.id.namecard_head_iv, namecard.getImg_url()).setText(R.id.namecard_name_tv, namecard.getTitle())
				.setText(R.id.namecard_company_tv, namecard.getQiye())
				.setText(R.id.namecard_job_tv, namecard.getZhiwei())
				.setText(R.id.namecard_city_tv, namecard.getDizhi())
				.setText(R.id.namecard_mail_tv, namecard.getEmail());
		mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NameCardDetailActivity.class);
				// Appending "" turns the id into a String extra whatever its declared type.
				intent.putExtra("id", getDatas().get(mHolder.getmPosition()).getId() + "");
				mContext.startActivity(intent);
			}
		});
	}
	
}
