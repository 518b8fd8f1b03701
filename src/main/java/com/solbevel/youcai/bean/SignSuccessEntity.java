/*
 * Pairs the points earned with the full SignEntity result. info reads null until setInfo is
 * called, so check it before reading its lists.
 */
package com.solbevel.youcai.bean;

public class SignSuccessEntity {
    private int get_point;// 连签积分
    private SignEntity info;

    public int getGet_point() {
        return get_point;
    }

    public void setGet_point(int get_point) {
        this.get_point = get_point;
    }

    public SignEntity getInfo() {
        return info;
    }

    public void setInfo(SignEntity info) {
        this.info = info;
    }

}
