/*
 * Shows a list of sections, each a title above a grid of child entries, and opens
 * CapitalMarketItemActivity when a child is tapped. changeDataSet replaces the whole section list
 * and refreshes. setHasParent decides whether section titles show; it does not refresh, so it
 * takes effect at the next bind. Each row owns one ItemAdapter, created with the row and kept as
 * its grid's adapter, so rebinding a recycled row only swaps that adapter's data.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CapitalMarketItemActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.CapitalMainBean;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.ScrollGridView;

import java.util.ArrayList;

public class CapitalMainAdapter extends BaseAdapter {
    /**
     * Holds the caller's list reference as passed to changeDataSet; the adapter makes no copy of
     * its own.
     */
    private ArrayList<CapitalMainBean> list;
    private Context context;
    private boolean hasParent;

    public CapitalMainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            ViewHolder holder = new ViewHolder();
            // Each inflated row gets its own ItemAdapter. getView later reads it back from the
            // grid rather than from the holder.
            ItemAdapter itemAdapter = new ItemAdapter();
            view = LayoutInflater.from(context).inflate(R.layout.item_materials_encyclopedia, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.gridView = (ScrollGridView) view.findViewById(R.id.gridView);
            holder.gridView.setAdapter(itemAdapter);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // Set on every bind so that a recycled row follows the current hasParent value.
        if(!hasParent) {
            holder.tv_title.setVisibility(View.GONE);
        }else{
            holder.tv_title.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(list.get(position).getTitle());
        ItemAdapter itemAdapter = (ItemAdapter) holder.gridView.getAdapter();
        // Feeds this section's children into the row's grid adapter, which refreshes the grid.
        itemAdapter.chageData(list.get(position).getDs());
        // The listener is reset on each bind so that position names the section now shown in this
        // row. The tapped child comes from the grid's own adapter.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                CapitalMainBean.Child item = (CapitalMainBean.Child) parent.getItemAtPosition(childPosition);
                if (item != null) {
                    Intent intent = new Intent(context, CapitalMarketItemActivity.class);
                    intent.putExtra("child", item);
                    intent.putExtra("parent_title", list.get(position).getTitle());
                    // The child, its section title and the whole section list go to the new
                    // screen. As Intent extras they must be serializable for the activity to
                    // start.
                    intent.putExtra("data",list);
                    context.startActivity(intent);
                }
            }
        });
        holder.gridView.setVisibility(View.VISIBLE);
        return view;
    }

    public void changeDataSet(ArrayList<CapitalMainBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setHasParent(boolean hasParent) {
        this.hasParent = hasParent;
    }

    class ViewHolder {
        TextView tv_title;
        ScrollGridView gridView;
    }

    /**
     * An inner class so it can use the outer context. It inflates a new view for every cell and
     * ignores the view passed in for reuse.
     */
    class ItemAdapter extends BaseAdapter {
        private ArrayList<CapitalMainBean.Child> categoryList;

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        public void chageData(ArrayList<CapitalMainBean.Child> categoryList) {
            this.categoryList = categoryList;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_encyclopedia_item, null);
            // The image URL is built by prefixing the application's getServerPre() to the child's
            // img_url.
            ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + categoryList.get(position).getImg_url(), (RoundedImageView) itemView.findViewById(R.id.iv_pic));
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(categoryList.get(position).getTitle());
            return itemView;
        }
    }
}
