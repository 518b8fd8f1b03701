/*
 * Wraps a single DingYueHaoBean reference that stays null until setDingYueHaoBean is called.
 */
package com.solbevel.youcai.bean;

public class QiyeHeaderBean {

    private DingYueHaoBean dingYueHaoBean;

    public DingYueHaoBean getDingYueHaoBean() {
        return dingYueHaoBean;
    }

    public void setDingYueHaoBean(DingYueHaoBean dingYueHaoBean) {
        this.dingYueHaoBean = dingYueHaoBean;
    }
}
