/*
 * Classic ListView adapter for a gift picker, using the holder-in-tag pattern. Each row shows the
 * gift image through Universal Image Loader, the title, the price with "元/个" appended and a tick
 * when the gift is checked. addData replaces the whole list and refreshes. getData hands out the
 * same list object the adapter draws from.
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
import com.solbevel.youcai.bean.Gift;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<Gift> mGiftList;
    private Gift mSelectedGift;


    public GiftAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // Starts with an empty list, so getCount returns 0 before any addData call.
        mGiftList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mGiftList == null ? 0 : mGiftList.size();
    }

    @Override
    public Gift getItem(int position) {
        return mGiftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder mViewHolder;
        if (rowView == null) {
            // Inflating with a null parent means the row's layout params from item_gift are not
            // applied against the ListView.
            rowView = mInflater.inflate(R.layout.item_gift, null);
            mViewHolder = new ViewHolder();
            mViewHolder.giftIv = (ImageView) rowView.findViewById(R.id.gift_iv);
            mViewHolder.nameTv = (TextView) rowView.findViewById(R.id.gift_tv);
            mViewHolder.priceTv = (TextView) rowView.findViewById(R.id.price_tv);
            mViewHolder.selectedIv = (ImageView) rowView.findViewById(R.id.gift_selected_iv);

            // The holder is stored in the view's tag, so later calls with a recycled convertView
            // skip the findViewById lookups.
            rowView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) rowView.getTag();
        }

        Gift bean = mGiftList.get(position);
        ImageLoader.getInstance().displayImage(bean.getImg_url(), mViewHolder.giftIv);
        mViewHolder.nameTv.setText(bean.getTitle());
        // The price is shown as-is with "元/个" after it, for example 5 becomes "5元/个".
        mViewHolder.priceTv.setText(bean.getPrice() + "元/个");

        // Both visibility states are set, because a recycled row may still show the tick from
        // another gift.
        if (bean.isChecked()) {
            mViewHolder.selectedIv.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.selectedIv.setVisibility(View.GONE);
        }
        return rowView;
    }



    private static class ViewHolder {
        ImageView giftIv;
        TextView  nameTv;
        TextView priceTv;
        ImageView selectedIv;
    }
    /**
     * Clears and then copies, so the adapter keeps its own list instance while the caller's list
     * is left as it was.
     */
    public void addData(ArrayList<Gift> giftList) {
        mGiftList.clear();
        mGiftList.addAll(giftList);
        notifyDataSetChanged();
    }
    /**
     * Returns the live backing list, so changes made through it appear on the next refresh.
     */
    public ArrayList<Gift> getData() {
        return mGiftList;
    }

}
