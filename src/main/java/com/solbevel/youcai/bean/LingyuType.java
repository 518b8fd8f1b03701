/*
 * Pairs the lingyu string with an int member count and a checked flag that can be toggled. It
 * implements Serializable.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;

//行业板块
public class LingyuType implements Serializable {

	 private boolean checked;
    private String lingyu;
    private int member_count;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getLingyu() {
        return lingyu;
    }

    /**
     * Returns this, so an instance can be created and named in one expression, for example new
     * LingyuType().setLingyu(x).
     */
    public LingyuType setLingyu(String lingyu) {
        this.lingyu = lingyu;
        return this;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }
}
