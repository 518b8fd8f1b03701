package com.solbevel.youcai.bean;

/**
 * EventBus 更新我的页面的eventbus
 */

public class UpdateMinePageEvent {
}
