/*
 * Serializable detail record for a contact group, holding descriptive text, join and visibility
 * settings, statistics and paging values as get/set pairs. getImg_url and getQrcode both prefix a
 * relative path with the application's server prefix on read and write the result back into the
 * field. getRealImg_url returns the field with no prefixing. Every other value is stored and
 * returned as given, and int fields read 0 when unset.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactGroupDetailBean implements Serializable {
    private String id;
    private String title;
    private String img_url;
    private String hangye;
    private String remark;
    /**
     * qrcode is read through getQrcode, which may replace the stored value with a prefixed one.
     */
    private String qrcode;
    private String chatroom;
    private String notice;
    /**
     * notice_time is a String and is returned as given, with no parsing or formatting here.
     */
    private String notice_time;
    private int member_count;
    private int click;
    private int need_join;//是否需要审核才能加入,0为免审核，1为需要审核
    private int join_status; //是否加入该组
    private int pop_vip;
    private int is_owner;//是否为创建者
    private int is_admin;//是否为管理员, 正式工作室(type=1)为true时才显示，否则为空
    //正式工作室才需要
    private String forum_group_id;
    private String company_tags;
    /**
     * need_share_to_join sits beside need_join, but the two are separate ints and this class does
     * not combine them.
     */
    private int need_share_to_join;
    private String cyl_tags;
    //加入审核相关问题
    private ArrayList<OptionBean> fields;
    /**
     * type is a plain int. The is_admin note above ties that field's meaning to type 1, but no
     * code here checks it.
     */
    private int type;
    private String fields_str;

    //操作
    private int check_type;   //0群成员可查看所有成员,1群成员只可以查看管理员
    private int mobile_safe_type;  //0群成员互相可见手机号,1隐藏管理员手机号,2隐藏非管理员手机号
    private int card_switch_type; //0群成员之间可以互换名片,1不允许群成员私下互换名片
    //统计信息
    private int news_count; //与我相关的圈子动态数
    /**
     * sort_type, like the counts after it, is only stored; nothing here sorts anything or
     * recomputes the counts.
     */
    private int sort_type; //	  1成员加入时间排列,2在线(24小时)状态排列,3全部群名片排列
    private int today_add_count; //今日新增
    private int week_add_count; //本周新增
    private int month_add_count; //本月新增
    private int today_active_count; //今日活跃
    private int can_switch_count; //可交换数

    private int pop_share; //分享领红包
    private int share_to_audit; //分享仅限VIP会员


    /**
     * pagesize and max_page are kept as given; this class does not derive max_page from
     * member_count and pagesize.
     */
    private int pagesize;
    private int max_page;
    /**
     * has_share is independent of need_share_to_join and share_to_audit, and each is set
     * separately.
     */
    private int has_share;

    public String getCyl_tags() {
        return cyl_tags;
    }

    public void setCyl_tags(String cyl_tags) {
        this.cyl_tags = cyl_tags;
    }

    public int getPop_share() {
        return pop_share;
    }

    public void setPop_share(int pop_share) {
        this.pop_share = pop_share;
    }

    public int getShare_to_audit() {
        return share_to_audit;
    }

    public void setShare_to_audit(int share_to_audit) {
        this.share_to_audit = share_to_audit;
    }

    public String getForum_group_id() {
        return forum_group_id;
    }

    public void setForum_group_id(String forum_group_id) {
        this.forum_group_id = forum_group_id;
    }

    public int getToday_add_count() {
        return today_add_count;
    }

    public void setToday_add_count(int today_add_count) {
        this.today_add_count = today_add_count;
    }

    public int getWeek_add_count() {
        return week_add_count;
    }

    public void setWeek_add_count(int week_add_count) {
        this.week_add_count = week_add_count;
    }

    public int getMonth_add_count() {
        return month_add_count;
    }

    public void setMonth_add_count(int month_add_count) {
        this.month_add_count = month_add_count;
    }

    public int getToday_active_count() {
        return today_active_count;
    }

    public void setToday_active_count(int today_active_count) {
        this.today_active_count = today_active_count;
    }

    public int getCan_switch_count() {
        return can_switch_count;
    }

    public void setCan_switch_count(int can_switch_count) {
        this.can_switch_count = can_switch_count;
    }

    public int getNeed_share_to_join() {
        return need_share_to_join;
    }

    public void setNeed_share_to_join(int need_share_to_join) {
        this.need_share_to_join = need_share_to_join;
    }

    public int getMax_page() {
        return max_page;
    }

    public void setMax_page(int max_page) {
        this.max_page = max_page;
    }

    public int getPop_vip() {
        return pop_vip;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setPop_vip(int pop_vip) {
        this.pop_vip = pop_vip;
    }

    public int getHas_share() {
        return has_share;
    }

    public void setHas_share(int has_share) {
        this.has_share = has_share;
    }

    public String getCompany_tags() {
        return company_tags;
    }

    public void setCompany_tags(String company_tags) {
        this.company_tags = company_tags;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    /**
     * Follows the same rule as getImg_url. A value StringUtil.isEmpty reports as empty, or one
     * starting with "http", is left alone. Otherwise, for example, "qr/9.png" becomes
     * getServerPre() + "qr/9.png" and is stored back, so later calls and serialization see the
     * prefixed form.
     */
    public String getQrcode() {
        if (!StringUtil.isEmpty(qrcode) && !qrcode.startsWith("http")) {
            qrcode = NewMaterialApplication.getInstance().getServerPre() + qrcode;
        }
        return qrcode;
    }

    /**
     * Stores the value raw; prefixing waits for the next getQrcode call.
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getChatroom() {
        return chatroom;
    }

    public void setChatroom(String chatroom) {
        this.chatroom = chatroom;
    }

    public String getFields_str() {
        return fields_str;
    }

    public void setFields_str(String fields_str) {
        this.fields_str = fields_str;
    }

    public int getNeed_join() {
        return need_join;
    }

    public void setNeed_join(int need_join) {
        this.need_join = need_join;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this bean.
     */
    public ArrayList<OptionBean> getFields() {
        return fields;
    }

    public void setFields(ArrayList<OptionBean> fields) {
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(int is_owner) {
        this.is_owner = is_owner;
    }

    public String getHangye() {
        return hangye;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }

    /**
     * Prefixes a relative path on read and stores the result, as getQrcode does, so after one call
     * getRealImg_url also returns the prefixed value.
     */
    public String getImg_url() {
        if (!StringUtil.isEmpty(img_url) && !img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        }
        return img_url;
    }

    /**
     * Returns img_url as currently stored: the raw value from setImg_url if getImg_url has not yet
     * run, otherwise whatever getImg_url wrote back.
     */
    public String getRealImg_url() {
        return img_url;
    }

    /**
     * Overwrites any prefixed value; the next getImg_url call prefixes the new value again if it
     * is relative.
     */
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCheck_type() {
        return check_type;
    }

    public void setCheck_type(int check_type) {
        this.check_type = check_type;
    }

    public int getMobile_safe_type() {
        return mobile_safe_type;
    }

    public void setMobile_safe_type(int mobile_safe_type) {
        this.mobile_safe_type = mobile_safe_type;
    }

    public int getCard_switch_type() {
        return card_switch_type;
    }

    public void setCard_switch_type(int card_switch_type) {
        this.card_switch_type = card_switch_type;
    }

    public int getSort_type() {
        return sort_type;
    }

    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getNews_count() {
        return news_count;
    }

    public void setNews_count(int news_count) {
        this.news_count = news_count;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int join_status) {
        this.join_status = join_status;
    }

}
