// Stand-in for GuideView (com.binioter.guideview), written for this project: a view shown next to the highlighted target of a guide.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A guide component: its view is placed beside the target on the side given by getAnchor()
 * (one of the ANCHOR_* values), lined up with the target as getFitPosition() says (one of the
 * FIT_* values), then moved by the offsets (in dp).
 */
public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    /**
     * Over the target.
     */
    int ANCHOR_OVER = 5;

    /**
     * Lined up with the target's start (left or top edge).
     */
    int FIT_START = 16;
    int FIT_CENTER = 32;
    /**
     * Lined up with the target's end (right or bottom edge).
     */
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
