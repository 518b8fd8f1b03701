package com.solbevel.youcai.view.draggrideview;

/**
 * What a drag-sortable grid needs from its adapter.
 */
public interface DragGridBaseAdapter {
    /**
     * Moves the item at oldPosition to newPosition, shifting the ones between.
     */
    void reorderItems(int oldPosition, int newPosition);

    /**
     * Hides the item at hidePosition (the one being dragged); -1 shows all.
     */
    void setHideItem(int hidePosition);
}
