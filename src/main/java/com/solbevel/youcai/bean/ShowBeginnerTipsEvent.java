package com.solbevel.youcai.bean;

/**
 * 显示引导页
 */
public class ShowBeginnerTipsEvent {
}
