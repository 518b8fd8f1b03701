/*
 * Holds a check-in summary of a flag, a streak count, an index, a remark and a per-item points
 * array, as plain fields with accessors and no logic.
 */
package com.solbevel.youcai.bean;

public class SignInfoBean {

    private int hasCheckIn;// 今日是否签到，0不是1是
    /**
     * The field name starts with a capital letter, so the setter assigns it without this. The
     * accessors still follow the usual getContinuityCount and setContinuityCount naming.
     */
    private int ContinuityCount;// 连续签到次数
    private int checkInIndex;// 连续签到次数位置
    private String remark;// 备注
    /**
     * The array is stored and returned by reference, so writing to an element of the returned
     * array changes this bean.
     */
    private int[] point_list;// 不同项的积分

    public int[] getPoint_list() {
        return point_list;
    }

    public void setPoint_list(int[] point_list) {
        this.point_list = point_list;
    }

    public int getHasCheckIn() {
        return hasCheckIn;
    }

    public void setHasCheckIn(int hasCheckIn) {
        this.hasCheckIn = hasCheckIn;
    }

    public int getContinuityCount() {
        return ContinuityCount;
    }

    public void setContinuityCount(int continuityCount) {
        ContinuityCount = continuityCount;
    }

    public int getCheckInIndex() {
        return checkInIndex;
    }

    public void setCheckInIndex(int checkInIndex) {
        this.checkInIndex = checkInIndex;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
