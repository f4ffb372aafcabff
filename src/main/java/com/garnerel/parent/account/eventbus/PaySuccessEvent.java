package com.garnerel.parent.account.eventbus;

/**
 * Carries no data; subscribers react to the event type alone.
 */
public class PaySuccessEvent {

    // 支付成功通知

}
