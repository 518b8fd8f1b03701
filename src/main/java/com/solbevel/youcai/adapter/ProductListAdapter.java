/*
 * Lists product and service entries, one item_product row per Product, each showing its image,
 * title and update time. Rows have no click handling here. The list stays null until it is passed
 * in or the first addData call creates it; addData appends and redraws, and clear empties it
 * without a redraw.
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
import com.solbevel.youcai.bean.Product;

import java.util.ArrayList;

/**
 * 产品服务列表
 */
public class ProductListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Holds the Product rows shown; may be null, which getCount treats as zero rows.
     */
    private ArrayList<Product> mInstitutionList;
    private Context mContext;

    public ProductListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public ProductListAdapter(Context context, ArrayList<Product> list) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mInstitutionList = list;
    }

    @Override
    public int getCount() {
        return mInstitutionList == null ? 0 : mInstitutionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mInstitutionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first bind of a row inflates it and caches its three views in a ViewHolder; recycled
        // rows take the cached holder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_product, null);
            holder = new ViewHolder();
            holder.productIv = (ImageView) convertView.findViewById(R.id.product_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.product_name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.product_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is read once and reused for all three fields.
        Product product = mInstitutionList.get(position);
        // The image address is used exactly as stored, with no server prefix added.
        ImageLoader.getInstance().displayImage(product.getImg_url(), holder.productIv);
        holder.nameTv.setText(product.getTitle());
        holder.timeTv.setText(product.getUpdate_time());

        return convertView;
    }

    private static class ViewHolder {
        ImageView productIv;
        TextView nameTv;
        TextView timeTv;
    }

    public void addData(ArrayList<Product> list) {
        if (mInstitutionList == null)
            mInstitutionList = new ArrayList<>();
        // An empty batch adds nothing and skips the redraw, so loading a page with no results
        // leaves the list as it was.
        if (!list.isEmpty()) {
            mInstitutionList.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * The list is emptied without notifying, so the caller must trigger a redraw, for instance
     * through a following non-empty addData.
     */
    public void clear(){
        if (mInstitutionList != null) {
            mInstitutionList.clear();
        }
    }
}
