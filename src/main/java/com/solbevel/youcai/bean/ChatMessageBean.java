/*
 * Represents one entry in the conversation list. compareTo orders entries newest first by
 * lastMessageTime. getAvatar turns a relative avatar path into a full address by prefixing the
 * server prefix from the application singleton, and it stores the result back in the field, so
 * later reads and toString see the prefixed value. The chat type and unread count are plain stored
 * values.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

public class ChatMessageBean implements Comparable<ChatMessageBean>{

    private String conversationId;
    private int unreadMsgCount;
    private String avatar;
    private String weiboName;
    private String gid; // 这是你的id
    private String nickName;
    private String lastTextMessage;
    private long lastMessageTime; // 是时间戳
    /**
     * Defaults to 0 even before the setter runs, which selects the first case in the comment.
     */
    private int chatType = 0;  //   0：单聊     1: 系统消息  2:CEO群

    /**
     * A null or empty avatar is returned unchanged. A value starting with "http" (which also
     * matches "https") is left alone. Any other value gets the server prefix: "img/a.png" becomes
     * prefix + "img/a.png". The prefixed value is written back into the field, and it depends on
     * NewMaterialApplication.getInstance().
     */
    public String getAvatar() {
        if (!StringUtil.isEmpty(avatar)) {
            if (!avatar.startsWith("http")) {
                avatar = NewMaterialApplication.getInstance().getServerPre() + avatar;
            }
        }
        return avatar;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }


    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWeiboName() {
        return weiboName;
    }

    public void setWeiboName(String weiboName) {
        this.weiboName = weiboName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLastTextMessage() {
        return lastTextMessage;
    }

    public void setLastTextMessage(String lastTextMessage) {
        this.lastTextMessage = lastTextMessage;
    }

    @Override
    public int compareTo(ChatMessageBean t) {
        if (getLastMessageTime() > t.getLastMessageTime()) {
            return -1;
        } else if (getLastMessageTime() < t.getLastMessageTime()) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Prints the avatar field as stored, so it shows the unprefixed path unless getAvatar has
        // already run.
        return "ChatMessageBean{" +
                "conversationId='" + conversationId + '\'' +
                ", unreadMsgCount=" + unreadMsgCount +
                ", avatar='" + avatar + '\'' +
                ", weiboName='" + weiboName + '\'' +
                ", gid='" + gid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", lastTextMessage='" + lastTextMessage + '\'' +
                ", lastMessageTime=" + lastMessageTime +
                ", chatType=" + chatType +
                '}';
    }

    /**
     * Separate from the avatar string, and nothing in this class links the two; it reads 0 when
     * unset.
     */
    private int avatarInt;
    public void setAvatarInt (int avatarInt) {
        this.avatarInt = avatarInt;
    }
    public int getAvatarInt () {
        return avatarInt;
    }
}
