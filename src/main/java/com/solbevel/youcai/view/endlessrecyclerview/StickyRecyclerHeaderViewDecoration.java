package com.solbevel.youcai.view.endlessrecyclerview;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * Draws the adapter's section headers (e.g. the initial letter of contact names) above their
 * sections, the current one sticking to the top of the list while it scrolls.
 */
public class StickyRecyclerHeaderViewDecoration extends StickyRecyclerHeadersDecoration {

    public StickyRecyclerHeaderViewDecoration(StickyRecyclerHeadersAdapter adapter) {
        super(adapter);
    }
}
