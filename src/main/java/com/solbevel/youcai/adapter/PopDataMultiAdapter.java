/*
 * Single-select list of SortItem titles used at one of two levels, chosen by the type passed at
 * construction. At the FIRST level the checked row is white, the others light grey, and the arrow
 * shows. Any other type swaps these two colours and removes the arrow. A tap unchecks every item,
 * checks the tapped one, redraws the list and reports the tap to mOnItemClick.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;

public class PopDataMultiAdapter extends RecycleBaseAdapter<SortItem> {
    /**
     * mType is compared only with FIRST, so any other value, not just SECOND, gets the
     * second-level styling.
     */
    public static int FIRST=1;
    public static int SECOND=2;
    private int mType;

    public PopDataMultiAdapter(Context context,int type) {
        super(context);
        mType=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_pop_multi,parent,false),viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder= (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);

        if(mType==FIRST){
            if(getDatas().get(position).isChecked()){
                mHolder.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
            }else {
                mHolder.getConvertView().setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
            mHolder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
        }else {
            if(getDatas().get(position).isChecked()){
                mHolder.getConvertView().setBackgroundColor(Color.parseColor("#F5F5F5"));
            }else {
                mHolder.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
            }
            mHolder.getView(R.id.iv_arrow).setVisibility(View.GONE);
        }
        mHolder.setText(R.id.tv_title,getDatas().get(position).getTitle());
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before checking the tapped item keeps at most one item
                // checked.
                resetBackGroud();
                getDatas().get(mHolder.getmPosition()).setChecked(true);
                notifyDataSetChanged();
                if(mOnItemClick!=null){
                    // The reported index is the position parameter captured at bind time, while
                    // the item is looked up through the holder's stored position.
                    mOnItemClick.onItemClick(position,getDatas().get(mHolder.getmPosition()));
                }
            }
        });
    }

    /**
     * Only resets the flags; the click handler calls notifyDataSetChanged afterwards to redraw.
     */
    private void resetBackGroud(){
       for(SortItem sort: getDatas()){
           sort.setChecked(false);
       }
    }
}
