package com.solbevel.youcai.bean;

//可能认识的人
public class MaybeFriendBean {
}
