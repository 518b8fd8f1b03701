package com.solbevel.youcai.view;

import android.content.Context;

import com.solbevel.youcai.bean.SortItem;

import java.util.List;

/**
 * Bottom sheet listing SortItems (CMF types, application areas...) by their title, with an
 * optional title and a cancel button. Call builder() first and create() after adding the items;
 * a click reports the item's 1-based position and closes the sheet. The built dialog can be shown
 * again. It is an ActionSheetDialog whose items are the SortItems' titles in black.
 */
public class ActionSheetDialogForCMF extends ActionSheetDialog {

    public ActionSheetDialogForCMF(Context context) {
        super(context);
    }

    @Override
    public ActionSheetDialogForCMF builder() {
        super.builder();
        return this;
    }

    @Override
    public ActionSheetDialogForCMF setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public ActionSheetDialogForCMF addSheetItems(List<SortItem> list, OnSheetItemClickListener listener) {
        if (list != null) {
            for (SortItem item : list) {
                addSheetItem(item.getTitle(), SheetItemColor.Black, listener);
            }
        }
        return this;
    }

    @Override
    public ActionSheetDialogForCMF create() {
        super.create();
        return this;
    }
}
