package com.solbevel.youcai.listener;

import com.solbevel.youcai.bean.LingyuBean;

/**
 * Reports the field (领域) the user picked in a company directory's field list.
 */
public interface OnLingyuItemClickLentener {
    void onLingyueClick(LingyuBean lingyuBean);
}
