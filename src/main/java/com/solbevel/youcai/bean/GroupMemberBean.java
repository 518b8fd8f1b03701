/*
 * Holds one group member's profile, group role and display data as plain fields with accessors,
 * plus a checked flag for selection. Members sort by a display key, which is local_name when it is
 * non-empty and otherwise name. compareTo and the sortKey helper pick this key, and compareTo
 * converts it with CharacterParser before comparing. getImg_url adds the server prefix to a
 * relative image path and writes the result back, while avatar, renzheng_img and user_vip_img are
 * returned as stored.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.CharacterParser;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

/**
 * Implementing Comparable lets a list of members be ordered with Collections.sort or List.sort.
 * Both sorts are stable, so members that compareTo reports as equal keep their incoming order.
 */
public class GroupMemberBean implements Comparable<GroupMemberBean> {

    private String id;

    private String user_id;

    //vip图标
    private String user_vip_img;

    private String name;
    private String mobile;
    private String img_url;
    private String company_name;
    private String zhiwei;
    private String hangye;
    private String local_name;//本地备注名 或者 非联系人时候的企业简称
    private int show_mobile;//1、0
    private String member_id;// 用户id
    /**
     * group_id is an int, unlike the String id, user_id and member_id fields, so it cannot be
     * compared with them directly.
     */
    private int group_id;
    private int status;
    private String add_time;// 加入时间
    private String avatar;
    private String company;
    private String renzheng_img;// 认证图标
    private int pop_vip;//是否vip
    private String city;//常驻城市

    private int is_admin;
    private int is_owner;
    private int view_authority;
    private int info_protect_type;
    private int switch_status;
    private int common_friends_count;
    private String content;//任职详情
    private String remark;

    private String product;//主营产品

    /**
     * This list is null until set. The getter returns the stored reference, so changes made to
     * that list are seen through this bean.
     */
    private ArrayList<JoinLogBean> join_log_list;

    /**
     * Defaults to false and plays no part in compareTo or any other method here.
     */
    private boolean checked;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public ArrayList<JoinLogBean> getJoin_log_list() {
        return join_log_list;
    }

    public void setJoin_log_list(ArrayList<JoinLogBean> join_log_list) {
        this.join_log_list = join_log_list;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    // 群聊名称
    private String group_title;


    public String getRenzheng_img() {
        return renzheng_img;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRenzheng_img(String renzheng_img) {
        this.renzheng_img = renzheng_img;
    }

    public String getUser_vip_img() {
        return user_vip_img;
    }

    public void setUser_vip_img(String user_vip_img) {
        this.user_vip_img = user_vip_img;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getPop_vip() {
        return pop_vip;
    }

    public void setPop_vip(int pop_vip) {
        this.pop_vip = pop_vip;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getCommon_friends_count() {
        return common_friends_count;
    }

    public void setCommon_friends_count(int common_friends_count) {
        this.common_friends_count = common_friends_count;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public int getShow_mobile() {
        return show_mobile;
    }

    public void setShow_mobile(int show_mobile) {
        this.show_mobile = show_mobile;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns an image URL. A value that StringUtil.isEmpty reports as empty is returned as is, a
     * value starting with "http" is returned unchanged, and any other value gets the server
     * prefix. The emptiness check runs first, so startsWith is only reached with a value that
     * check let through.
     */
    public String getImg_url() {
        if (StringUtil.isEmpty(img_url)) {
            return img_url;
        }
        if (!img_url.startsWith("http")) {
            // The result is stored back into img_url. For example, "head/1.png" with prefix P is
            // kept as P + "head/1.png", and a later call prefixes it again unless P itself begins
            // with "http".
            img_url = NewMaterialApplication.getInstance().getServerPre()
                    + img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getHangye() {
        return hangye;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(int is_owner) {
        this.is_owner = is_owner;
    }

    public int getView_authority() {
        return view_authority;
    }

    public void setView_authority(int view_authority) {
        this.view_authority = view_authority;
    }

    public int getInfo_protect_type() {
        return info_protect_type;
    }

    public void setInfo_protect_type(int info_protect_type) {
        this.info_protect_type = info_protect_type;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * Gives the member's sort key: local_name when StringUtil.isEmpty says it is present,
     * otherwise name. A member with local_name "Boss" and name "Wang" is keyed by "Boss"; with an
     * empty local_name it is keyed by "Wang".
     */
    private static String sortKey(GroupMemberBean bean) {
        return StringUtil.isEmpty(bean.getLocal_name()) ? bean.getName() : bean.getLocal_name();
    }

    // 按拼音首字母比较，有本地备注名时用备注名
    @Override
    public int compareTo(GroupMemberBean another) {

        // Each member is keyed by its own local_name when non-empty, otherwise by its name. Only
        // the first pinyin character is compared, so "Li" and "Liu" give 0, and each side's
        // converted string needs at least one character.
        if (!StringUtil.isEmpty(getLocal_name())) {
            // This branch and the fallback below compare the same keys. The local_name used here
            // is exactly what sortKey(this) returns when local_name is non-empty, and the
            // fallback's name is what it returns otherwise.
            String str1 = CharacterParser.getInstance().getSelling(this.getLocal_name());
            char[] cs1 = str1.toCharArray();
            String str2 = CharacterParser.getInstance().getSelling(sortKey(another));
            char[] cs2 = str2.toCharArray();
            // Characters compare by their UTF-16 code values. An uppercase first character such as
            // 'Z' (90) therefore comes before any lowercase one such as 'a' (97), and digits and
            // symbols are ordered by their codes as well.
            if (cs1[0] < cs2[0]) {
                return -1;

            } else if (cs1[0] > cs2[0]) {
                return 1;

            } else {
                // Equal first characters yield 0, so the rest of each key never affects the order.
                return 0;
            }

        }
        // This is the fallback when this member has no local name: it is compared by name against
        // the other member's key, using the first pinyin character only.
        String str1 = CharacterParser.getInstance().getSelling(this.getName());
        char[] cs1 = str1.toCharArray();
        String str2 = CharacterParser.getInstance().getSelling(sortKey(another));
        char[] cs2 = str2.toCharArray();
        // This uses the same first-character rule as the branch above. Keys whose converted
        // strings start with 'w' and 'z' give 'w' < 'z', so this returns -1 and this member sorts
        // first.
        if (cs1[0] < cs2[0]) {
            return -1;

        } else if (cs1[0] > cs2[0]) {
            return 1;

        } else {
            return 0;
        }
    }
}
