/*
 * Holds one user's profile, membership, certification, location and unread-count values as plain
 * fields, read and written through getters and setters that store values unchecked. Most getters
 * return the field unchanged. The avatar, background, certify and two logo getters turn a relative
 * path into a full address by prepending NewMaterialApplication's server prefix, and they store
 * that result back into the field. The font color getter also stores a leading '#'. The district
 * and weibo name getters map null to an empty string without storing it. Because of these
 * write-backs, what getRelateAvatar, getRealCertify and toString show depends on which getters
 * have already run.
 */
package com.solbevel.youcai.bean;

import android.text.TextUtils;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

public class UserInfo extends BaseBean {

    /**
     * These four accessors sit ahead of their fields, which are declared near the end of the field
     * list. They read and write plain values with no conversion, so yc_vip_img, unlike the other
     * image fields, is never prefixed with the server address.
     */
    public int getShow_contact_type() {
        return show_contact_type;
    }

    public void setShow_contact_type(int show_contact_type) {
        this.show_contact_type = show_contact_type;
    }

    public int getCard_style() {
        return card_style;
    }

    public void setCard_style(int card_style) {
        this.card_style = card_style;
    }

    public String getYc_vip_img() {
        return yc_vip_img;
    }

    public void setYc_vip_img(String yc_vip_img) {
        this.yc_vip_img = yc_vip_img;
    }

    public String getYc_vip_expire_time() {
        return yc_vip_expire_time;
    }

    public void setYc_vip_expire_time(String yc_vip_expire_time) {
        this.yc_vip_expire_time = yc_vip_expire_time;
    }

    /**
     * user_id is a String, so an id such as "007" keeps its leading zeros. u_type and the other
     * int fields hold 0 after the no-arg constructor until a setter runs.
     */
    private String user_id;
    private int u_type;
    private String mobile;
    private String nick_name;
    /**
     * Holds either a relative path or a full address. Reading it through getAvatar can replace a
     * relative path in this field with the prefixed address, so its content may change on read.
     */
    private String avatar;
    private String telphone;
    private String weixin;
    private String mingpian;
    private String email;
    private String company_name;
    private String zhiwei;
    private String address;
    private int renzheng_status;
    private String remark;
    /**
     * These counters are only replaced through their setters. Nothing here adds to them or clears
     * them, so callers set fresh totals, and negative values are stored as given.
     */
    private int new_message;
    private int point;
    private int new_my_question_fabu;
    private int new_my_question_answer;
    private int new_my_question_accepted;
    /**
     * This is kept as an int flag rather than a boolean, and a fresh instance reads 0 until
     * setHasPayPass runs.
     */
    private int hasPayPass;
    private int group_id;

    /**
     * Read through getWeibo_name, which hands back an empty string while this is null but leaves
     * the field itself null.
     */
    private String weibo_name;          // 微号
    /**
     * No setter check keeps this to the listed codes. Any int, including values outside 0 to 2, is
     * stored and returned.
     */
    private int sex;                    // 性别，0保密，1男，2女
    /**
     * Like the other counters, these accept any int, negatives included, and are returned exactly
     * as set.
     */
    private int weibo_count;            // 发布的微博数量
    private int follow_count;           // 关注数量
    private int fans_count;             // 粉丝数量
    private int at_message_count;       // @
    private int thumbup_message_count;  // 点赞
    private int forward_message_count;  // 转发
    private int comment_message_count;  // 评论
    private String weiboV;              // 身份认证标识用户
    private int weiboV_status;          // 个人 身份认证状态
    /**
     * When this holds a relative path, getWeiboV_logo rewrites it in place to the prefixed address
     * on its first read.
     */
    private String weiboV_logo;         // 个人 身份认证标志
    private String weiboV_remark;       // 个人 身份证标识
    private String hangye;              // 行业名 weiboV=1
    /**
     * Two getters read this field. getCertify prefixes a relative path and stores it, while
     * getRealCertify returns whatever is stored at that moment.
     */
    private String certify;             // 企业 认证
    private int weiboM;                 // 微号会员
    /**
     * When this holds a relative path, getWeiboM_logo rewrites it in place to the prefixed address
     * on its first read.
     */
    private String weiboM_logo;         // 微号会员标志
    private String weiboM_expire_time;  // 微号会员到期时间
    private int day_type;               // 1白天 2夜间
    /**
     * When this holds a relative path, getBackground rewrites it in place to the prefixed address
     * on its first read.
     */
    private String background;          // 个人主页背景图片
    /**
     * This may arrive with or without a leading '#'. getFont_color adds the '#' and keeps it
     * stored.
     */
    private String font_color;

    private int visitor; //是否是游客，0 非游客，1 是游客

    private String qq;
    private String birthday;
    private String province;
    private String city;
    /**
     * This may hold the literal text "null". getDistrict treats that text the same as a real null.
     */
    private String district;
    private int card_public;
    private String jieshao;
    private String product;

    /**
     * These three counts are independent fields. None of them is derived from the others, and each
     * setter stores its value unchecked.
     */
    private int group_notice_count;// 邀请公告数量
    private int group_apply_count;// 入驻申请数量
    private int switch_apply_count;// 切换申请数量

    private int checkin_status;//是否签到，1:签到， 0:否

    /**
     * The value is stored without a range check, so numbers above 4 or below 0 pass through
     * unchanged.
     */
    private int vip_type;//会员等级 0普通用户 1铜牌会员 2银会员 3金会员 4钻石会员
    private String vip_serial_number;//行业编号
    /**
     * This is kept as a String, so any comparison with the current time needs the caller to parse
     * it first.
     */
    private String vip_expire_time;//会员到期时间，时间戳


    private String member_type;//用户身份:区县经理API.user.provLevel

    private String user_vip_img;//会员等级图标
    private String user_grade_img;//用户等级图标
    private String caizhi;
    private String gongneng;
    private String mingpian_upload_type; //"audit":"正在审核","pass":"审核通过","unpass":"审核不通过","":"未上传","not_upload":"未上传"
    /**
     * This is separate from grade and from the image in user_grade_img. All three are set
     * independently, and nothing here keeps them consistent.
     */
    private int youcai_grade;//用户等级
    private String check_reason;/** 审核失败原因 */
    /** 从企业返回的关联状态：
     * add-新增
     * join-申请加入
     * relate-已关联
     * audit-待审核，提交入驻
     * lose-审核失败
     */
    private int company_relate_status;
    /**
     * This is the text companion to the int company_relate_status above. Each has its own setter,
     * so updating one leaves the other as it was.
     */
    private String company_relate_status_str;
    /**
     * With the codes 1 and 2, the 0 left by the no-arg constructor matches neither until
     * setIs_expert runs.
     */
    private int is_expert;//是否是专家， 1 是，2 否

    private int cmf_vip_level;//会员级别，0 未开通， 1 普通会员， 2 vip会员
    private String cmf_vip_expire_time;//会员到期时间
    private String real_name;//真实名字
    private int visitors_count;

    private int card_renzheng_status;//名片认证状态， ”add-新增” “join-申请加入” “relate-已关联” “audit-待审核,提交入驻” “lose-审核失败”

    private int mpq_vip_type;//名片圈会员类型，0 非会员， 1铜牌会员， 2 银牌会员， 3 金牌会员， 4 钻石会员
    private String company_type;

    private int has_ruzhu;//是否有添加入驻的权限，1：是，0：否

    private int join_company_apply_count;//入驻邀请数量

    private int forum_thumbup_message_count;
    private int forum_comment_message_count;

    private int has_gifts;
    /**
     * This is the only nested-object field. getTips and setTips pass the same reference through,
     * so changes made through a returned HomeBanner show up in this instance.
     */
    private HomeBanner tips;
    private int grade;//创料币等级 0,1,2,3,4

    private int friends_count;

    private int answer_thumbup_message_count;

    /**
     * exp and amount are separate fields of different types, and neither getter derives one from
     * the other.
     */
    private int exp;// 创料币
    private String amount;// 创料币
    private int coupon_count;// 用户优惠券数量

    /**
     * These are the backing fields for the accessors at the top of the class and for the group and
     * company ids just below.
     */
    private int show_contact_type;
    private int card_style;
    private String yc_vip_img;
    private String yc_vip_expire_time;
    private int group_join_no_audit;
    private int company_id;



    /**
     * Leaves every field at its Java default, 0 for the ints and null for the references, until
     * setters run. The getters that substitute "" for null make some of those nulls look empty to
     * callers.
     */
    public UserInfo() {
    }

    public int getGroup_join_no_audit() {
        return group_join_no_audit;
    }

    public void setGroup_join_no_audit(int group_join_no_audit) {
        this.group_join_no_audit = group_join_no_audit;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getCompany_relate_status() {
        return company_relate_status;
    }

    public void setCompany_relate_status(int company_relate_status) {
        this.company_relate_status = company_relate_status;
    }

    public String getCompany_relate_status_str() {
        return company_relate_status_str;
    }

    public void setCompany_relate_status_str(String company_relate_status_str) {
        this.company_relate_status_str = company_relate_status_str;
    }

    public int getHas_ruzhu() {
        return has_ruzhu;
    }

    public void setHas_ruzhu(int has_ruzhu) {
        this.has_ruzhu = has_ruzhu;
    }

    public String getCheck_reason() {
        return check_reason;
    }

    public void setCheck_reason(String check_reason) {
        this.check_reason = check_reason;
    }

    public int getJoin_company_apply_count() {
        return join_company_apply_count;
    }

    public void setJoin_company_apply_count(int join_company_apply_count) {
        this.join_company_apply_count = join_company_apply_count;
    }

    public String getCmf_vip_expire_time() {
        return cmf_vip_expire_time;
    }

    public void setCmf_vip_expire_time(String cmf_vip_expire_time) {
        this.cmf_vip_expire_time = cmf_vip_expire_time;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getCmf_vip_level() {
        return cmf_vip_level;
    }

    public void setCmf_vip_level(int cmf_vip_level) {
        this.cmf_vip_level = cmf_vip_level;
    }

    public int getIs_expert() {
        return is_expert;
    }

    public void setIs_expert(int is_expert) {
        this.is_expert = is_expert;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getGongneng() {
        return gongneng;
    }

    public void setGongneng(String gongneng) {
        this.gongneng = gongneng;
    }

    public String getCaizhi() {
        return caizhi;
    }

    public void setCaizhi(String caizhi) {
        this.caizhi = caizhi;
    }

    public String getMingpian_upload_type() {
        return mingpian_upload_type;
    }

    public void setMingpian_upload_type(String mingpian_upload_type) {
        this.mingpian_upload_type = mingpian_upload_type;
    }

    public int getYoucai_grade() {
        return youcai_grade;
    }

    public void setYoucai_grade(int youcai_grade) {
        this.youcai_grade = youcai_grade;
    }

    public int getVisitors_count() {
        return visitors_count;
    }

    public void setVisitors_count(int visitors_count) {
        this.visitors_count = visitors_count;
    }

    public int getCard_renzheng_status() {
        return card_renzheng_status;
    }

    public void setCard_renzheng_status(int card_renzheng_status) {
        this.card_renzheng_status = card_renzheng_status;
    }

    public int getMpq_vip_type() {
        return mpq_vip_type;
    }

    public void setMpq_vip_type(int mpq_vip_type) {
        this.mpq_vip_type = mpq_vip_type;
    }

    public String getUser_vip_img() {
        return user_vip_img;
    }

    public void setUser_vip_img(String user_vip_img) {
        this.user_vip_img = user_vip_img;
    }

    public int getFriends_count() {
        return friends_count;
    }

    public void setFriends_count(int friends_count) {
        this.friends_count = friends_count;
    }

    public int getAnswer_thumbup_message_count() {
        return answer_thumbup_message_count;
    }

    public void setAnswer_thumbup_message_count(int answer_thumbup_message_count) {
        this.answer_thumbup_message_count = answer_thumbup_message_count;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getUser_grade_img() {
        return user_grade_img;
    }

    public void setUser_grade_img(String user_grade_img) {
        this.user_grade_img = user_grade_img;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public int getForum_thumbup_message_count() {
        return forum_thumbup_message_count;
    }

    public void setForum_thumbup_message_count(int forum_thumbup_message_count) {
        this.forum_thumbup_message_count = forum_thumbup_message_count;
    }

    public int getForum_comment_message_count() {
        return forum_comment_message_count;
    }

    public void setForum_comment_message_count(int forum_comment_message_count) {
        this.forum_comment_message_count = forum_comment_message_count;
    }

    public HomeBanner getTips() {
        return tips;
    }

    public void setTips(HomeBanner tips) {
        this.tips = tips;
    }

    public int getHas_gifts() {
        return has_gifts;
    }

    public void setHas_gifts(int has_gifts) {
        this.has_gifts = has_gifts;
    }

    public int getVisitor() {
        return visitor;
    }

    public void setVisitor(int visitor) {
        this.visitor = visitor;
    }

    /**
     * Unlike getDistrict, province and city come back exactly as stored, including null or the
     * text "null".
     */
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Returns "" both for a real null and for the four-letter text "null", without changing the
     * field. For example, after setDistrict("null") this returns "" while toString still prints
     * district='null'. The equals check is case-sensitive, so "NULL" is returned as is.
     */
    public String getDistrict() {
        if (district == null || district.equals("null")) {
            return "";
        }
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getSwitch_apply_count() {
        return switch_apply_count;
    }

    public void setSwitch_apply_count(int switch_apply_count) {
        this.switch_apply_count = switch_apply_count;
    }

    public int getCheckin_status() {
        return checkin_status;
    }

    public void setCheckin_status(int checkin_status) {
        this.checkin_status = checkin_status;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCard_public() {
        return card_public;
    }

    public void setCard_public(int card_public) {
        this.card_public = card_public;
    }

    public String getJieshao() {
        return jieshao;
    }

    public void setJieshao(String jieshao) {
        this.jieshao = jieshao;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getGroup_notice_count() {
        return group_notice_count;
    }

    public void setGroup_notice_count(int group_notice_count) {
        this.group_notice_count = group_notice_count;
    }

    public int getGroup_apply_count() {
        return group_apply_count;
    }

    public void setGroup_apply_count(int group_apply_count) {
        this.group_apply_count = group_apply_count;
    }

    public int getDay_type() {
        return day_type;
    }

    public void setDay_type(int day_type) {
        this.day_type = day_type;
    }

    /**
     * Rewrites only when StringUtil.isEmpty reports the value as not empty and it lacks a leading
     * "http". In that case it prepends the application's server prefix and writes the result back.
     * For example, a stored "bg/1.jpg" becomes that prefix followed by "bg/1.jpg". Values starting
     * with "http", "https" included, come back unchanged, and values reported as empty never reach
     * NewMaterialApplication.getInstance().
     */
    public String getBackground() {
        if (!StringUtil.isEmpty(background) && !background.startsWith("http")) {
            background = NewMaterialApplication.getInstance().getServerPre() + background;
        }
        return background;
    }

    /**
     * Replaces whatever getBackground may have stored, so a relative path set here is prefixed
     * again on the next read.
     */
    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Adds a leading '#' when missing and stores it, so "ff6600" becomes "#ff6600" on the first
     * read and later reads find the '#' already there. A null value stays null, and an empty
     * string becomes "#".
     */
    public String getFont_color() {
        if (font_color != null && !font_color.startsWith("#")) {
            font_color = "#" + font_color;
        }
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public int getWeiboM() {
        return weiboM;
    }

    public void setWeiboM(int weiboM) {
        this.weiboM = weiboM;
    }

    /**
     * Applies the same test and rewrite as getBackground, to weiboM_logo, and stores the prefixed
     * value back into that field.
     */
    public String getWeiboM_logo() {
        if (!StringUtil.isEmpty(weiboM_logo) && !weiboM_logo.startsWith("http")) {
            weiboM_logo = NewMaterialApplication.getInstance().getServerPre() + weiboM_logo;
        }
        return weiboM_logo;
    }

    public void setWeiboM_logo(String weiboM_logo) {
        this.weiboM_logo = weiboM_logo;
    }

    public String getWeiboM_expire_time() {
        return weiboM_expire_time;
    }

    public void setWeiboM_expire_time(String weiboM_expire_time) {
        this.weiboM_expire_time = weiboM_expire_time;
    }

    public int getComment_message_count() {
        return comment_message_count;
    }

    public void setComment_message_count(int comment_message_count) {
        this.comment_message_count = comment_message_count;
    }

    public String getWeiboV_remark() {
        return weiboV_remark;
    }

    public void setWeiboV_remark(String weiboV_remark) {
        this.weiboV_remark = weiboV_remark;
    }

    /**
     * Substitutes "" for null on each read without storing it, so toString can still show
     * weibo_name='null'.
     */
    public String getWeibo_name() {
        return weibo_name == null ? "" : weibo_name;
    }

    public void setWeibo_name(String weibo_name) {
        this.weibo_name = weibo_name;
    }

    public int getWeiboV_status() {
        return weiboV_status;
    }

    public void setWeiboV_status(int weiboV_status) {
        this.weiboV_status = weiboV_status;
    }

    public String getHangye() {
        return hangye;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }

    /**
     * Only a null check guards this rewrite, unlike the logo getters, which also skip empty
     * values. As a result, an empty string becomes the bare server prefix and is stored that way.
     */
    public String getCertify() {
        if (certify != null && !certify.startsWith("http")) {
            certify = NewMaterialApplication.getInstance().getServerPre() + certify;
        }
        return certify;
    }

    /**
     * Returns the stored value with no prefixing. Once getCertify has run on a relative path, the
     * stored value already carries the prefix, so the result depends on call order.
     */
    public String getRealCertify() {
        return certify;
    }

    public void setCertify(String certify) {
        this.certify = certify;
    }

    /**
     * Applies the same test and rewrite as getBackground, to weiboV_logo, and stores the prefixed
     * value back into that field.
     */
    public String getWeiboV_logo() {
        if (!StringUtil.isEmpty(weiboV_logo) && !weiboV_logo.startsWith("http")) {
            weiboV_logo = NewMaterialApplication.getInstance().getServerPre() + weiboV_logo;
        }
        return weiboV_logo;
    }

    public void setWeiboV_logo(String weiboV_logo) {
        this.weiboV_logo = weiboV_logo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getWeibo_count() {
        return weibo_count;
    }

    public void setWeibo_count(int weibo_count) {
        this.weibo_count = weibo_count;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getAt_message_count() {
        return at_message_count;
    }

    public void setAt_message_count(int at_message_count) {
        this.at_message_count = at_message_count;
    }

    public int getThumbup_message_count() {
        return thumbup_message_count;
    }

    public void setThumbup_message_count(int thumbup_message_count) {
        this.thumbup_message_count = thumbup_message_count;
    }

    public int getForward_message_count() {
        return forward_message_count;
    }

    public void setForward_message_count(int forward_message_count) {
        this.forward_message_count = forward_message_count;
    }

    public String getWeiboV() {
        return weiboV;
    }

    public void setWeiboV(String weiboV) {
        this.weiboV = weiboV;
    }

    public int getHasPayPass() {
        return hasPayPass;
    }

    public void setHasPayPass(int hasPayPass) {
        this.hasPayPass = hasPayPass;
    }

    public int getNew_my_question_fabu() {
        return new_my_question_fabu;
    }

    public void setNew_my_question_fabu(int new_my_question_fabu) {
        this.new_my_question_fabu = new_my_question_fabu;
    }

    public int getNew_my_question_answer() {
        return new_my_question_answer;
    }

    public void setNew_my_question_answer(int new_my_question_answer) {
        this.new_my_question_answer = new_my_question_answer;
    }

    public int getNew_my_question_accepted() {
        return new_my_question_accepted;
    }

    public void setNew_my_question_accepted(int new_my_question_accepted) {
        this.new_my_question_accepted = new_my_question_accepted;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }


    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public String getVip_serial_number() {
        return vip_serial_number;
    }

    public void setVip_serial_number(String vip_serial_number) {
        this.vip_serial_number = vip_serial_number;
    }

    public String getVip_expire_time() {
        return vip_expire_time;
    }

    public void setVip_expire_time(String vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }


    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setU_type(int u_type) {
        this.u_type = u_type;
    }

    public int getU_type() {
        return u_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    /**
     * Setting a relative path here replaces any stored prefixed address, and the next getAvatar
     * call adds the prefix again.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Checks emptiness with Android's TextUtils.isEmpty, which is true for null or a zero-length
     * string, instead of StringUtil. A relative path gets the server prefix and is stored back. A
     * null or empty avatar is returned as is and never touches NewMaterialApplication.
     */
    public String getAvatar() {
        if (!TextUtils.isEmpty(avatar) && !avatar.startsWith("http")) {
            this.avatar = NewMaterialApplication.getInstance().getServerPre() + this.avatar;
        }
        return avatar;
    }

    /**
     * Returns the raw stored avatar. It is a relative path if getAvatar has not yet run on it, and
     * the prefixed address afterwards.
     */
    public String getRelateAvatar() {
        return avatar;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setMingpian(String mingpian) {
        this.mingpian = mingpian;
    }

    public String getMingpian() {
        return mingpian;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setRenzheng_status(int renzheng_status) {
        this.renzheng_status = renzheng_status;
    }

    public int getRenzheng_status() {
        return renzheng_status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public int getNew_message() {
        return new_message;
    }

    public void setNew_message(int new_message) {
        this.new_message = new_message;
    }

    /**
     * Reads the fields directly, so values appear as currently stored. Image paths show as
     * relative or prefixed depending on which getters have already run, and district or weibo_name
     * show null rather than the "" their getters return. Only part of the fields is included; for
     * example, real_name, tips, company_id and the cmf_vip values are left out.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "user_id='" + user_id + '\'' +
                ", u_type=" + u_type +
                ", mobile='" + mobile + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", telphone='" + telphone + '\'' +
                ", weixin='" + weixin + '\'' +
                ", mingpian='" + mingpian + '\'' +
                ", email='" + email + '\'' +
                ", company_name='" + company_name + '\'' +
                ", zhiwei='" + zhiwei + '\'' +
                ", address='" + address + '\'' +
                ", renzheng_status=" + renzheng_status +
                ", remark='" + remark + '\'' +
                ", point='" + point + '\'' +
                ", new_message=" + new_message +
                ", new_my_question_fabu=" + new_my_question_fabu +
                ", new_my_question_answer=" + new_my_question_answer +
                ", new_my_question_accepted=" + new_my_question_accepted +
                ", hasPayPass=" + hasPayPass +
                ", group_id=" + group_id +
                ", vip_type=" + vip_type +
                ", vip_serial_number='" + vip_serial_number + '\'' +
                ", vip_expire_time='" + vip_expire_time + '\'' +
                ", member_type='" + member_type + '\'' +
                ", weibo_name='" + weibo_name + '\'' +
                ", sex=" + sex +
                ", weibo_count=" + weibo_count +
                ", follow_count=" + follow_count +
                ", fans_count=" + fans_count +
                ", at_message_count=" + at_message_count +
                ", thumbup_message_count=" + thumbup_message_count +
                ", forward_message_count=" + forward_message_count +
                ", comment_message_count=" + comment_message_count +
                ", weiboV='" + weiboV + '\'' +
                ", weiboV_status=" + weiboV_status +
                ", weiboV_logo='" + weiboV_logo + '\'' +
                ", weiboV_remark='" + weiboV_remark + '\'' +
                ", hangye='" + hangye + '\'' +
                ", certify='" + certify + '\'' +
                ", weiboM=" + weiboM +
                ", weiboM_logo='" + weiboM_logo + '\'' +
                ", weiboM_expire_time='" + weiboM_expire_time + '\'' +
                ", day_type=" + day_type +
                ", background='" + background + '\'' +
                ", font_color='" + font_color + '\'' +
                ", qq='" + qq + '\'' +
                ", birthday='" + birthday + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", card_public=" + card_public +
                ", jieshao='" + jieshao + '\'' +
                ", product='" + product + '\'' +
                ", group_notice_count=" + group_notice_count +
                ", group_apply_count=" + group_apply_count +
                ", switch_apply_count=" + switch_apply_count +
                ", checkin_status=" + checkin_status +
                ", visitor=" + visitor +
                '}';
    }
}
