package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * The mall's product grid (picture, title, price, original price, add-to-cart and the invite
 * exchange hint); a product opens its detail. It is the same cell as ProductAdapterNew.
 */
public class ProductVirtualAdapter extends ProductAdapterNew {

    public ProductVirtualAdapter(Context context, int viewType, LayoutHelper helper) {
        super(context, viewType, helper);
    }
}
