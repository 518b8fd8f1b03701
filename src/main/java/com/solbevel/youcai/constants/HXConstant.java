/*
 * Gathers string constants for account-state reasons, action names and reserved usernames for list
 * entries. All of them are static final, so the compiler copies their values into every caller.
 */
package com.solbevel.youcai.constants;

public class HXConstant {

    /**
     * 账号在别处登录
     */
    public static final String ACCOUNT_CONFLICT = "conflict";
    /**
     * 账号被移除
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * 账号被禁用
     */
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

    /**
     * 获取群聊和黑名单列表的action
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    /**
     * 获取联系人列表的action
     */

    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    /**
     * 新的朋友们的username
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * 群聊的username
     */
    public static final String GROUP_USERNAME = "item_groups";

    /**
     * 聊天室的username
     */
    public static final String CHAT_ROOM = "item_chatroom";

    /**
     * 机器人
     */
    public static final String CHAT_ROBOT = "item_robots";

    /**
     * The only field without a description. Because it is a compile-time constant inlined into
     * readers, changing its value means recompiling every class that uses it.
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
