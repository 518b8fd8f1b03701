package com.solbevel.youcai.bean;

/**
 * EventBus 更新页面的eventbus
 */

public class UpdatePageEvent{
}
