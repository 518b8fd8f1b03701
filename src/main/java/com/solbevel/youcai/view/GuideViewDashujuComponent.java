package com.solbevel.youcai.view;

import android.view.LayoutInflater;
import android.view.View;

import com.online.youcai.R;

/**
 * Placed like GuideViewCailiaodaxueComponent (above the target, at its end, no offset), with its own picture.
 */
public class GuideViewDashujuComponent extends GuideViewCailiaodaxueComponent {
    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_guide_dashuju,null);
    }
}
