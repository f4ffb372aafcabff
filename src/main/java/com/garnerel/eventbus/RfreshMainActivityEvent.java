package com.garnerel.eventbus;

/**
 * 刷新主界面事件
 *
 */
public class RfreshMainActivityEvent {
}
