/*
 * Shows company products in an adapter-backed list or grid, one item_technology_solution row per
 * CompanyProductBean. Each row loads its image from the application's server prefix joined to the
 * item's image path and shows its title. Tapping a row opens NewsDetail2Activity with the item's
 * id and a "class" extra of "CompanyProductFragment". The list may start null: getCount then
 * reports 0, and addData creates it on first use. changeDataSource swaps in a new list and addData
 * appends; both redraw the view, while clear only empties the list.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.CompanyProductBean;

import java.util.ArrayList;

public class ProductGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<CompanyProductBean> productList;
    private Context mContext;
    private int id;

    public ProductGridAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public ProductGridAdapter(Context context, ArrayList<CompanyProductBean> list) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        productList = list;
    }

    @Override
    public int getCount() {
        // A null list, from the one-argument constructor before any data arrives, counts as empty,
        // so the view draws no rows instead of failing.
        return productList == null ? 0 : productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across inserts or
        // removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new row is inflated and its child views cached in a ViewHolder tag
        // only once, and later binds reuse that tag and skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_technology_solution, null);
            holder = new ViewHolder();
            holder.solution_image_iv = (ImageView) convertView.findViewById(R.id.solution_image_iv);
            holder.solution_name_tv = (TextView) convertView.findViewById(R.id.solution_name_tv);
            holder.solution_info = (TextView) convertView.findViewById(R.id.solution_info);
            holder.tv_linglu = (TextView) convertView.findViewById(R.id.tv_linglu);
            holder.tv_diqu = (TextView) convertView.findViewById(R.id.tv_diqu);
            holder.tv_chenshudu = (TextView) convertView.findViewById(R.id.tv_chenshudu);
            holder.tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image URL is the server prefix followed by the item's stored path; for example, a
        // prefix ending in "/" and a path "img/a.png" join into one full address.
        ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + productList.get(position).getImg_url(), holder.solution_image_iv);
        holder.solution_name_tv.setText(productList.get(position).getTitle());
        // A new listener is set on every bind, so a recycled row always opens the item at its
        // current position rather than one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                intent.putExtra("id", productList.get(position).getId());
                intent.putExtra("class", "CompanyProductFragment");
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        ImageView solution_image_iv;
        TextView solution_name_tv,solution_info,tv_linglu,tv_diqu,tv_chenshudu,tv_guanzhu;
    }

    public void changeDataSource(ArrayList<CompanyProductBean> mlist) {
        // Only the reference changes; the adapter now reads from and mutates the caller's list.
        productList= mlist;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<CompanyProductBean> list) {
        if (productList == null)
            productList = new ArrayList<>();
        productList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * No refresh happens here; rows on screen stay until a later addData or changeDataSource call
     * redraws them.
     */
    public void clear(){
        if (productList != null) {
            productList.clear();
        }
    }
}
