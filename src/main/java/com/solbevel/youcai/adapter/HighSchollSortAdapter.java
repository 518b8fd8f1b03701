/*
 * Feeds a list widget with a ranking that repeats without end. Once data exists, getCount reports
 * Integer.MAX_VALUE, and getView maps any position onto the list as the position modulo its size.
 * Each row shows the rank number, user name, points and avatar, with colours chosen from the
 * wrapped index. addData replaces the list and redraws. Before addData is called, or with an empty
 * list, the count is 0, so getView is never asked for rows.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.ShareHighSchool;
import com.solbevel.youcai.view.RoundedImageView;

import java.util.ArrayList;

public class HighSchollSortAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced as a whole by addData; the adapter keeps the caller's list reference and reads it
     * on every bind.
     */
    private ArrayList<ShareHighSchool.RankBean> rankList;


    public HighSchollSortAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        if (rankList == null || rankList.isEmpty()) {
            return 0;
        }
        // endless list: positions wrap around the ranking
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through the view tag: a new view stores its ViewHolder with setTag and a
        // recycled one reads it back, so findViewById runs once per inflated row.
        View mConvertView = convertView;
        ViewHolder mViewholder = null;
        if (mConvertView == null) {
            mViewholder = new ViewHolder();
            mConvertView = inflater.inflate(R.layout.item_highschool, null);
            mViewholder.tv_no = (TextView) mConvertView.findViewById(R.id.tv_no);
            mViewholder.tv_name = (TextView) mConvertView.findViewById(R.id.tv_name);
            mViewholder.tv_point = (TextView) mConvertView.findViewById(R.id.tv_point);
            mViewholder.iv_header = (RoundedImageView) mConvertView.findViewById(R.id.iv_header);
            mConvertView.setTag(mViewholder);
        } else {
            mViewholder = (ViewHolder) mConvertView.getTag();
        }
        // Example: with 5 ranks, position 12 maps to index 2. The third entry is shown, its number
        // gets the third colour and reads "03", and the even index gives a white background.
        mViewholder.tv_name.setText(rankList.get(position % rankList.size()).getUser_name());
        mViewholder.tv_point.setText("积分：" + rankList.get(position % rankList.size()).getPoint());
        ImageLoader.getInstance().displayImage(rankList.get(position % rankList.size()).getAvatar(), mViewholder.iv_header);
        // The first three ranks each get their own number colour, and all later ranks share one.
        if (position % rankList.size() == 0) {
            mViewholder.tv_no.setTextColor(Color.parseColor("#D84949"));
        } else if (position % rankList.size() == 1) {
            mViewholder.tv_no.setTextColor(Color.parseColor("#FF9054"));
        } else if (position % rankList.size() == 2) {
            mViewholder.tv_no.setTextColor(Color.parseColor("#F5C27F"));
        } else {
            mViewholder.tv_no.setTextColor(Color.parseColor("#BECEDC"));
        }
        // Indexes 0 to 8 get a leading zero, giving "01" to "09"; index 9 and above show the plain
        // number, such as "10".
        if (position % rankList.size() < 9) {
            mViewholder.tv_no.setText("0" + ((position % rankList.size()) + 1));
        } else {
            mViewholder.tv_no.setText((position % rankList.size()) + 1 + "");
        }
        // Backgrounds alternate by even and odd index. Because the colour follows the wrapped
        // index, an odd-sized list puts two white rows together at each wrap, for example index 4
        // followed by index 0.
        if (((position % rankList.size()) % 2) == 0) {
            mConvertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            mConvertView.setBackgroundColor(Color.parseColor("#FCFCFC"));
        }

        return mConvertView;
    }

    /**
     * Stores the given list itself rather than a copy, and notifies so the widget recounts its
     * rows.
     */
    public void addData(ArrayList<ShareHighSchool.RankBean> list) {
        rankList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_no;
        TextView tv_name;
        TextView tv_point;
        RoundedImageView iv_header;
    }

}
