package com.garnerel.eventbus;

/**
 * 教师登陆登出事件
 *
 */
public class LogOutSupplyEvent {
}
