/*
 * Orders MultiEntity items by ascending item view type. For types 1 and 3, compare returns -1, and
 * equal types give 0.
 */
package com.solbevel.youcai.base;

import com.solbevel.youcai.bean.MultiEntity;

import java.util.Comparator;

public class MultiCompator implements Comparator<MultiEntity> {

    @Override
    public int compare(MultiEntity o1, MultiEntity o2) {
        if(o1.getItemViewType()<o2.getItemViewType()){
            return -1;
        }else if(o1.getItemViewType()>o2.getItemViewType()){
            return 1;
        }
        return 0;
    }
}
