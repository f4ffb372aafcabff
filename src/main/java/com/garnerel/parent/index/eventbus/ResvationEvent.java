/*
 * Event object that carries a single message string, set once in the constructor.
 */
package com.garnerel.parent.index.eventbus;

/**
 * 预约事件
 */
public class ResvationEvent {
	
	public String msg;

	public ResvationEvent(String msg) {
		super();
		this.msg = msg;
	}
}
