/*
 * Adapter of category tiles, each a quarter of the host RecyclerView's width, showing an image and
 * a name. Tapping the tile whose id is "-1" opens BigVAllCategoryActivity. Any other id opens
 * WeiboCommonUserListActivity with the category title and the id. The RecyclerView is held only to
 * read its width when holders are created.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.BigVAllCategoryActivity;
import com.solbevel.youcai.activity.WeiboCommonUserListActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BigVCategory;
import com.solbevel.youcai.bean.SerializableMap;

import java.util.HashMap;
import java.util.Map;

public class BigVCateGoryAdapter extends RecycleBaseAdapter<BigVCategory> {

    private RecyclerView mRecyclerView;
    public BigVCateGoryAdapter(Context context,RecyclerView recyclerView) {
        super(context);
        mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weibo_category, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width is read when each holder is created; for example, a 1080 px RecyclerView gives
        // 270 px tiles, and getWidth() is 0 before layout.
        params.width = mRecyclerView.getWidth()/4;
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        final ViewHolderRecycleBase holder = (ViewHolderRecycleBase)viewholder;
        // Stores the bind position in the holder so the click handler reads the row that was last
        // bound there.
        holder.setmPosition(position);
        holder.setImage(R.id.iv_category, getDatas().get(position).getImg_url());
        holder.setText(R.id.tv_categoryName, getDatas().get(position).getTitle());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // "-1" is a marker id compared as a String.
                if("-1".equals(getDatas().get(holder.getmPosition()).getId())){//全部分类
                    intent = new Intent(mContext, BigVAllCategoryActivity.class);
                }else{
                    intent = new Intent(mContext, WeiboCommonUserListActivity.class);
                    // The id travels inside a map under the key weibo_v_id, wrapped in a
                    // SerializableMap and sent as the keyBean extra.
                    SerializableMap pmap = new SerializableMap();
                    Map<String, String> map = new HashMap<>();
                    map.put("weibo_v_id", getDatas().get(holder.getmPosition()).getId());
                    pmap.setMap(map);
                    intent.putExtra("title", getDatas().get(holder.getmPosition()).getTitle());
                    intent.putExtra("keyBean", pmap);
                }
                mContext.startActivity(intent);
            }
        });
    }
}
