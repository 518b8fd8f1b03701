package com.solbevel.youcai.view;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.online.youcai.R;

public class GuideViewContactComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_guide_contact,null);
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
