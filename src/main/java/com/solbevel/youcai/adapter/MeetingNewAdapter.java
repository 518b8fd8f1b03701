/*
 * Backs a ListView of meeting rows by binding each InvestmentMeeting to a recycled row and wiring
 * per-row buttons that open other activities. Two settings decide which of the price text, the
 * live-start button and the buy-ticket button apply: the mode given at construction (live or
 * normal) and the isBaoming flag set through setIsBaoming. Both are read on every getView call, so
 * they should be set before rows are drawn. Data comes from the list constructor or from addData,
 * which appends and refreshes. clear empties the same list in place without notifying.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.LiveSettingActivity;
import com.solbevel.youcai.activity.TicketOrderActivity;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;

import java.util.ArrayList;

public class MeetingNewAdapter extends BaseAdapter {

	/**
	 * Shared list that every bind and click handler reads. It stays null until a list is passed in
	 * or addData creates one, and getCount reports 0 while it is null.
	 */
	private ArrayList<InvestmentMeeting> mInvestmentMeetingList;
	private LayoutInflater mInflater;
	/**
	 * Mode values compared against mType. Only 1 selects live mode; any other value passed to the
	 * int constructor takes the normal branch.
	 */
	private final int TYPE_LIVE = 1;
	private final int TYPE_NORMAL = 2;
	private Context context;

	private int mType = TYPE_NORMAL;
	/**
	 * Consulted only in normal mode: when true, the buy-ticket visibility rule runs instead of the
	 * price text being set.
	 */
	private boolean isBaoming = false;
	
	public MeetingNewAdapter(Context c) {
		mInflater = LayoutInflater.from(c);
		context=c;

	}
	public MeetingNewAdapter(Context c,int type) {
		mInflater = LayoutInflater.from(c);
		context=c;
		mType = type;

	}

	public MeetingNewAdapter(Context c, ArrayList<InvestmentMeeting> list) {
		mInvestmentMeetingList = list;
		mInflater = LayoutInflater.from(c);
		context=c;
	}

	@Override
	public int getCount() {
		return mInvestmentMeetingList == null ? 0 : mInvestmentMeetingList.size();
	}

	@Override
	public Object getItem(int position) {
		return mInvestmentMeetingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates the row and looks up its child views once per new row view. Recycled views
		// reuse the holder kept in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_meeting_new, null);
			holder.iv_pic = (RoundedImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_statu=(TextView) convertView.findViewById(R.id.tv_statu);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_click = (TextView) convertView.findViewById(R.id.tv_click);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.live_btn =  (TextView) convertView.findViewById(R.id.item_live_startcapture_btn);
			holder.gotoBuyTicket= (TextView) convertView.findViewById(R.id.gotoBuyTicket);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Live mode hides the price and shows the start-capture button only when live_type is 1.
		// Each click is bound to that row's meeting through a new OnLiveClickListener.
		if(mType == TYPE_LIVE){ //直播会议
			holder.tv_price.setVisibility(View.GONE);
			if(mInvestmentMeetingList.get(position).getLive_type()==1){
				holder.live_btn.setVisibility(View.VISIBLE);
				holder.live_btn.setOnClickListener(new OnLiveClickListener(mInvestmentMeetingList.get(position)));
			}else{
				holder.live_btn.setVisibility(View.GONE);
			}
			
		}else{ //普通会议
			
			// Buy-ticket shows when i_bm_status is nonzero and the price is not the string "0".
			// For example, status 1 with price "50" shows it, and status 0 hides it whatever the
			// price.
			if(isBaoming){ //我的会议报名列表
				if(mInvestmentMeetingList.get(position).getI_bm_status() != 0 && !"0".equals(mInvestmentMeetingList.get(position).getCanhui_price())){
					holder.gotoBuyTicket.setVisibility(View.VISIBLE);
				}else{
					holder.gotoBuyTicket.setVisibility(View.GONE);
				}
				
			}else{ //普通会议列表
				holder.tv_price.setVisibility(View.VISIBLE);
				// An empty or "0" price renders as 免费. Any other price follows a yuan sign, so
				// "120" becomes "¥ 120".
				if(StringUtil.isEmpty(mInvestmentMeetingList.get(position).getCanhui_price()) 
						|| "0".equals(mInvestmentMeetingList.get(position).getCanhui_price())){
					holder.tv_price.setText("免费");
				}else{
					holder.tv_price.setText("¥ "+mInvestmentMeetingList.get(position).getCanhui_price());
				}
			}
			
			
			// The click handler reads the row index back from this tag and sends that meeting's
			// id, turned into a string, as the keyId extra.
			holder.gotoBuyTicket.setTag(position);
			holder.gotoBuyTicket.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, TicketOrderActivity.class);
					intent.putExtra("keyId", ""+mInvestmentMeetingList.get((Integer) view.getTag()).getId());
					context.startActivity(intent);
				}
			});
		}
		
		ImageLoader.getInstance().displayImage(mInvestmentMeetingList.get(position).getImg_url(), holder.iv_pic);
		// The status badge is hidden when the status is empty. The exact text 可报名 gets the blue
		// background and any other text gets the yellow one.
		if(!StringUtil.isEmpty(mInvestmentMeetingList.get(position).getBm_status())){
			holder.tv_statu.setVisibility(View.VISIBLE);
			holder.tv_statu.setText(mInvestmentMeetingList.get(position).getBm_status());
			if("可报名".equals(mInvestmentMeetingList.get(position).getBm_status())){
				holder.tv_statu.setBackgroundResource(R.drawable.bg_round_blue_5);
			}else{
				holder.tv_statu.setBackgroundResource(R.drawable.bg_round_yellow);
			}
		}else{
			holder.tv_statu.setVisibility(View.GONE);
		}
		holder.tv_title.setText(mInvestmentMeetingList.get(position).getTitle());
		holder.tv_time.setText("时间: " + mInvestmentMeetingList.get(position).getTime());
		holder.tv_address.setText("地点: " + mInvestmentMeetingList.get(position).getLocation());
		holder.tv_click.setText("浏览: " + mInvestmentMeetingList.get(position).getClick());
		return convertView;
	}

	/**
	 * Appends rather than replaces, and skips notifyDataSetChanged for an empty batch. m itself
	 * must be non-null because isEmpty is called on it.
	 */
	public void addData(ArrayList<InvestmentMeeting> m) {
		if (mInvestmentMeetingList == null) {
			mInvestmentMeetingList = new ArrayList<>();
		}
		if (!m.isEmpty()) {
			mInvestmentMeetingList.addAll(m);
			notifyDataSetChanged();
		}
	}
	
	public void setIsBaoming(boolean isBaoming){
		this.isBaoming= isBaoming;
	}
	/**
	 * Empties the list in place without notifying, so the list redraws only after a later refresh
	 * such as addData.
	 */
	public void clear() {
		if (mInvestmentMeetingList != null) {
			mInvestmentMeetingList.clear();
		}
	}

	static class ViewHolder {
		RoundedImageView iv_pic;
		TextView tv_title;
		TextView tv_time;
		TextView tv_address;
		TextView tv_click;
		TextView tv_statu;
		TextView tv_price;
		TextView live_btn;
		TextView gotoBuyTicket;
	}
	
	/**
	 * Listview 直播按钮点击事件
	 */
	private class OnLiveClickListener implements View.OnClickListener{
		private InvestmentMeeting mInvestmentMeeting;
		public OnLiveClickListener(InvestmentMeeting investmentmeeting){
			mInvestmentMeeting=investmentmeeting;
		}

		@Override
		public void onClick(View v) {
			// Uses the meeting captured at bind time and passes its id as a string keyId and its
			// image URL as data to LiveSettingActivity.
			if(mInvestmentMeeting!=null){
				Intent intent = new Intent(context, LiveSettingActivity.class);
			    intent.putExtra("keyId",mInvestmentMeeting.getId()+"");
			    intent.putExtra("data",mInvestmentMeeting.getImg_url());
			    context.startActivity(intent);
			}
			
		}

	}

}
