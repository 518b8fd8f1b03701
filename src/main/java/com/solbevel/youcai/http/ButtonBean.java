/*
 * One button of a server-driven error dialog: its label, a colour string that
 * ResponseListener.initButton passes to Color.parseColor, a type, and a HomeBanner jump target.
 */
package com.solbevel.youcai.http;

import com.solbevel.youcai.bean.HomeBanner;

public class ButtonBean {
    private String btn_text;//此button的文本
    private String btn_color;//此button的文本颜色
    /**
     * Type 0 only dismisses the dialog; initButton treats every other value as dismiss, then jump
     * via jumpDic.
     */
    private int btn_type;//0关闭弹框1关闭弹框并跳转
    private HomeBanner jumpDic;

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getBtn_color() {
        return btn_color;
    }

    public void setBtn_color(String btn_color) {
        this.btn_color = btn_color;
    }

    public int getBtn_type() {
        return btn_type;
    }

    public void setBtn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    public HomeBanner getJumpDic() {
        return jumpDic;
    }

    public void setJumpDic(HomeBanner jumpDic) {
        this.jumpDic = jumpDic;
    }
}
