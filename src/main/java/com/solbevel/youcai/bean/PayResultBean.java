package com.solbevel.youcai.bean;

/**
 * Reply to an order request: a BaseResult (status and message, as every reply is parsed), plus
 * the WeChat (top level or payobj) or Alipay (orderString) payment data.
 */
public class PayResultBean extends BaseResult {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String mpackage;
    private String nonce_str;
    private String timestamp;
    private String sign;
    private String orderString;
    private PayObj payobj;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getMpackage() {
        return mpackage;
    }

    public void setMpackage(String mpackage) {
        this.mpackage = mpackage;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public PayObj getPayobj() {
        return payobj;
    }

    public void setPayobj(PayObj payobj) {
        this.payobj = payobj;
    }

    public static class PayObj {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String mpackage;
        private String nonce_str;
        private String timestamp;
        private String sign;
        private String orderString;

        public String getOrderString() {
            return orderString;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getMpackage() {
            return mpackage;
        }

        public void setMpackage(String mpackage) {
            this.mpackage = mpackage;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
