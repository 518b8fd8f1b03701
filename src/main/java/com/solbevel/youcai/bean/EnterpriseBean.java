/*
 * Holds three string fields, qiye, num and dizhi, with plain getters and setters and no other
 * logic.
 */
package com.solbevel.youcai.bean;

public class EnterpriseBean {
    private String qiye;
    private String num;
    private String dizhi;

    public String getQiye() {
        return qiye;
    }

    public void setQiye(String qiye) {
        this.qiye = qiye;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }
}
