/*
 * Models a cart or checkout result: totals, an edit flag and a list of orders, where each order
 * holds goods, delivery options, coupons, points and invoice data. Status and message are fields
 * of BaseResult, which this class exposes through getters and setters. The three nested classes
 * are inner, non-static classes, so each instance belongs to a ProductCarBean instance and, being
 * Serializable, carries that outer object along when serialized. Item image getters turn relative
 * paths into full URLs on read.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCarBean extends BaseResult  implements  Serializable{
    /**
     * Both totals are strings as delivered; no arithmetic is done on them here.
     */
    private String totalAmount;
    private String totalBargain;
    private ArrayList<CarOrder> orderList;
    /**
     * Only the value 1 has a stated meaning; the default is 0 when nothing sets it.
     */
    private int type;//1：编辑状态
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTotalBargain() {
        return totalBargain;
    }

    public void setTotalBargain(String totalBargain) {
        this.totalBargain = totalBargain;
    }

    /**
     * status and msg are not declared in this class; these accessors read and write the fields
     * inherited from BaseResult.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this bean; it is null until set.
     */
    public ArrayList<CarOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<CarOrder> orderList) {
        this.orderList = orderList;
    }

    /**
     * One order in the cart, grouping its goods, delivery choices, coupon, points, invoice and
     * screen state. As an inner class it can only be created through an enclosing ProductCarBean
     * instance.
     */
    public class CarOrder implements Serializable{
        private String id;
       private String email;

        public int getUsable_coupon_count() {
            return usable_coupon_count;
        }

        public void setUsable_coupon_count(int usable_coupon_count) {
            this.usable_coupon_count = usable_coupon_count;
        }

        /**
         * Kept apart from couponList, so nothing here makes this count equal the list size.
         */
        private int usable_coupon_count;
        private String reduction_per_invite;
        private String reduction_by_invite;
        /**
         * use_point and can_use_point are independent ints; nothing in the class keeps use_point
         * at or below can_use_point.
         */
        private int use_point;//使用了多少积分
        private int can_use_point;//能使用多上积分
        /**
         * point is an int while point_money is a string; no conversion between them is done here.
         */
        private int point;
        private String point_money;
        /**
         * coupon_price is a double while the order totals are strings, so a caller that combines
         * them must parse the strings first.
         */
        private double coupon_price;
        /**
         * Stays 0 until a coupon id is set.
         */
        private int coupon_id;
        /**
         * Null until set; the selected coupon is tracked separately through coupon_id and
         * coupon_price.
         */
        private ArrayList<CouponBean> couponList;

        public int getGet_point_amount() {
            return get_point_amount;
        }

        public void setGet_point_amount(int get_point_amount) {
            this.get_point_amount = get_point_amount;
        }

        private int get_point_amount;//赠送多少积分
        private String ticket_code;

        public String getTicket_code() {
            return ticket_code;
        }

        public void setTicket_code(String ticket_code) {
            this.ticket_code = ticket_code;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
        public String getReduction_per_invite() {
            return reduction_per_invite;
        }

        public void setReduction_per_invite(String reduction_per_invite) {
            this.reduction_per_invite = reduction_per_invite;
        }

        public String getReduction_by_invite() {
            return reduction_by_invite;
        }

        public void setReduction_by_invite(String reduction_by_invite) {
            this.reduction_by_invite = reduction_by_invite;
        }

        public int getUse_point() {
            return use_point;
        }

        public void setUse_point(int use_point) {
            this.use_point = use_point;
        }

        public int getCan_use_point() {
            return can_use_point;
        }

        public void setCan_use_point(int can_use_point) {
            this.can_use_point = can_use_point;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getPoint_money() {
            return point_money;
        }

        public void setPoint_money(String point_money) {
            this.point_money = point_money;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public double getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(double coupon_price) {
            this.coupon_price = coupon_price;
        }

        public ArrayList<CouponBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(ArrayList<CouponBean> couponList) {
            this.couponList = couponList;
        }

        private String origin_total;//原价总额
        private String express_id;//快递
        private int need_invoice; //是否需要发票
        /**
         * Null until set; nothing here ties it to need_invoice.
         */
        private FapiaoBean invoiceInfo;
        private String remark;
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrigin_total() {
            return origin_total;
        }

        public void setOrigin_total(String origin_total) {
            this.origin_total = origin_total;
        }


        public String getExpress_id() {
            return express_id;
        }

        public void setExpress_id(String express_id) {
            this.express_id = express_id;
        }

        public int getNeed_invoice() {
            return need_invoice;
        }

        public void setNeed_invoice(int need_invoice) {
            this.need_invoice = need_invoice;
        }

        public FapiaoBean getInvoiceInfo() {
            return invoiceInfo;
        }

        public void setInvoiceInfo(FapiaoBean invoiceInfo) {
            this.invoiceInfo = invoiceInfo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Edit and checked flags are kept for each order and are separate from the item flags in
         * OderGood, so changing an order's flag leaves its goods' flags as they were.
         */
        private boolean isEditeMode;

        public boolean isEditeMode() {
            return isEditeMode;
        }

        public void setEditeMode(boolean editeMode) {
            isEditeMode = editeMode;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        private boolean isChecked;
        /**
         * Kept as a string, apart from origin_total; neither is derived from the goods here.
         */
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getShow_invoice_info() {
            return show_invoice_info;
        }

        public void setShow_invoice_info(int show_invoice_info) {
            this.show_invoice_info = show_invoice_info;
        }

        /**
         * An int flag separate from need_invoice; the class does not link the two.
         */
        private int show_invoice_info;

        public ArrayList<ExpressBean> getExpressList() {
            return expressList;
        }

        public void setExpressList(ArrayList<ExpressBean> expressList) {
            this.expressList = expressList;
        }

        public ArrayList<OderGood> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(ArrayList<OderGood> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Both lists are null until set; their getters return the stored lists themselves.
         */
        private ArrayList<ExpressBean> expressList;
        private ArrayList<OderGood> goodsList;
    }

    /**
     * One line item in an order, with its own edit and checked flags. As an inner class it needs
     * an enclosing ProductCarBean instance.
     */
    public class OderGood implements Serializable{

        private String bargain_id;

        public String getTitle2() {
            return title2;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        private String title2;
        public String getBargain_id() {
            return bargain_id;
        }

        public void setBargain_id(String bargain_id) {
            this.bargain_id = bargain_id;
        }

        public boolean isEditeMode() {
            return isEditeMode;
        }

        public void setEditeMode(boolean editeMode) {
            isEditeMode = editeMode;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        private boolean isEditeMode;
        private boolean isChecked;
        /**
         * A cart-line key held apart from id; toString prints both.
         */
        private String cart_item_id;
        private String id;
        private String title;
        private String img_url;
        private String price;
        private String origin_price;
        /**
         * Defaults to 0; no bounds are enforced on it here.
         */
        private int quantity;

        public String getCart_item_id() {
            return cart_item_id;
        }

        public void setCart_item_id(String cart_item_id) {
            this.cart_item_id = cart_item_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Puts the server prefix in front of a non-empty relative path and stores it back, so the
         * field holds the full URL after the first call.
         */
        public String getImg_url() {
            if (!StringUtil.isEmpty(img_url) && !img_url.startsWith("http")) {
                img_url = NewMaterialApplication.getInstance().getServerPre()
                        + img_url;
            }
            return img_url;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        @Override
        public String toString() {
            // Omits bargain_id, title2 and both flags, and prints img_url as stored at that
            // moment.
            return "OderGood{" +
                    "cart_item_id='" + cart_item_id + '\'' +
                    ", id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", price='" + price + '\'' +
                    ", origin_price='" + origin_price + '\'' +
                    ", quantity=" + quantity +
                    '}';
        }
    }

    /**
     * One delivery option with a checked flag; nothing in this class keeps only one option in a
     * list checked.
     */
    public class ExpressBean implements Serializable{
        private boolean checked;
        private String id;
        private String title;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
