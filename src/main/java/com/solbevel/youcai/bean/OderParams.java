package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * Order submission parameters, sent to the server as JSON (Gson) under "obj".
 */
public class OderParams {
    private int type;
    private MineLocationBean acceptInfo;
    private ArrayList<ProductCarBean.CarOrder> orderList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MineLocationBean getAcceptInfo() {
        return acceptInfo;
    }

    public void setAcceptInfo(MineLocationBean acceptInfo) {
        this.acceptInfo = acceptInfo;
    }

    public ArrayList<ProductCarBean.CarOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<ProductCarBean.CarOrder> orderList) {
        this.orderList = orderList;
    }
}
