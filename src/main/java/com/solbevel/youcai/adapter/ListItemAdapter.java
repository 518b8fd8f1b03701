/*
 * Builds the rows of the "my" screen list from ListItemBean entries: an icon, a title, a divider
 * line and an optional count badge. The caller hands over the data through changeDataSet, and that
 * call also refreshes the list. The badge values are read from the user info held by the
 * application object each time a row is drawn.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.ListItemBean;
import com.solbevel.youcai.bean.UserInfo;

import java.util.ArrayList;

/**
 * 我的界面列表适配器
 */
public class ListItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ListItemBean> datas;

	public ListItemAdapter(Context mContext) {
		this.context = mContext;
	}

	@Override
	public int getCount() {
		// Until changeDataSet has been called, the list is null and the adapter reports zero rows.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list, null);
			holder.iv_icon = convertView.findViewById(R.id.iv_icon);
			holder.tv_title = convertView.findViewById(R.id.tv_title);
			holder.tv_message = convertView.findViewById(R.id.tv_message);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}
		// The holder is taken from the tag in both cases, whether the view was just inflated and
		// tagged above or is a recycled one.
		holder = (ViewHolder) convertView.getTag();
		holder.iv_icon.setImageResource(datas.get(position).getDrawableId());
		holder.tv_title.setText(datas.get(position).getTitle());
		// Only the last row hides its divider, so the list has no line below its final entry.
		if (position == datas.size() - 1) {
			holder.line.setVisibility(View.GONE);
		}
		// The badge is hidden first, so that a recycled row shows a count only when its own title
		// qualifies and the count is above zero.
		holder.tv_message.setVisibility(View.GONE);
		//显示消息个数
		if (datas.get(position).getTitle().equals("我的消息")) {
			int newMessageCount = NewMaterialApplication.getInstance().getUserInfo().getNew_message();
			if (newMessageCount > 0) {
				holder.tv_message.setVisibility(View.VISIBLE);
				holder.tv_message.setText("" + newMessageCount);
			}
		} else if (datas.get(position).getTitle().equals("问答/问股")) {
			final UserInfo mInfo = NewMaterialApplication.getInstance()
					.getUserInfo();
			// The Q&A badge adds three unread counters, so values of 1, 2 and 0 show a badge of
			// "3".
			final int count = mInfo.getNew_my_question_fabu()
					+ mInfo.getNew_my_question_answer()
					+ mInfo.getNew_my_question_accepted();
			if (count > 0) {
				holder.tv_message.setVisibility(View.VISIBLE);
				holder.tv_message.setText("" + count);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tv_title;
		TextView tv_message;
		View line;
	}

	/**
	 * The list reference is stored as given rather than copied, and notifyDataSetChanged then
	 * rebinds every visible row.
	 */
	public void changeDataSet(ArrayList<ListItemBean> list) {
		this.datas = list;
		notifyDataSetChanged();
	}
}
