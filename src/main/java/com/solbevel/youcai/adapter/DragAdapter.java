/*
 * Backs a draggable grid of StatusItem labels. Each cell is a centered TextView whose green or
 * white look shows whether its item is marked shown, and a tap flips both the look and the item's
 * show flag. The drag grid calls reorderItems to move an item in the backing list and setHideItem
 * to leave the dragged cell's slot blank. getList returns the live list, so callers read the
 * user's order and choices from it.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.StatusItem;
import com.solbevel.youcai.view.draggrideview.DragGridBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class DragAdapter extends BaseAdapter implements DragGridBaseAdapter {
    private ArrayList<StatusItem> tempList = new ArrayList<StatusItem>();
    private ArrayList<StatusItem> statusList = new ArrayList<StatusItem>();
    /**
     * A value of -1 means no cell is hidden; any other value is a position that getView draws
     * INVISIBLE.
     */
    private int mHidePosition = -1;
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<StatusItem> list;

    public DragAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }


    public DragAdapter(Context context, ArrayList<StatusItem> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void changeDataSet(ArrayList<StatusItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A missing list is replaced here by an empty one, so getCount returns 0 and later calls
        // see an empty list.
        if (list == null) {
            list = new ArrayList<StatusItem>();
        }
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public ArrayList<StatusItem> getList() {
        return list;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new TextView is made on every call, so no visibility or tag from another position
        // carries over.
        TextView textView = new TextView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setPadding(0, 20, 0, 20);
        textView.setGravity(Gravity.CENTER);
        textView.setText(list.get(position).getItem());
        if (list.get(position).isShow()) {
            textView.setBackgroundResource(R.drawable.bg_round_green);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            // The tag holds what the next tap should do. False on a green (shown) cell means the
            // tap turns it off, and true on a white cell means the tap turns it on.
            textView.setTag(false);
        } else {
            textView.setBackgroundResource(R.drawable.bg_round_white);
            textView.setTextColor(Color.parseColor("#4e4e4e"));
            textView.setTag(true);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) v.getTag()) {
                    v.setTag(false);
                    v.setBackgroundResource(R.drawable.bg_round_green);
                    ((TextView)v).setTextColor(Color.parseColor("#FFFFFF"));
                    list.get(position).setShow(true);
                } else {
                    v.setTag(true);
                    v.setBackgroundResource(R.drawable.bg_round_white);
                    ((TextView)v).setTextColor(Color.parseColor("#4e4e4e"));
                    list.get(position).setShow(false);
                }
            }
        });

        if (position == mHidePosition) {
            textView.setVisibility(View.INVISIBLE);
        }
        return textView;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Moves the item by adjacent swaps. Example: with [A,B,C,D], old 1 and new 3, it swaps 1↔2
        // then 2↔3, giving [A,C,D,B]. B ends at index 3 and the items between shift one place
        // toward the old slot.
        StatusItem temp = list.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        list.set(newPosition, temp);
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

}
