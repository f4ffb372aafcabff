package com.garnerel.common;

import android.os.Message;

/**
 * 任务基类: a task that sends its own request with a parameter object of type P and answers
 * through the given Message.
 */
public abstract class BaseTask<P> {
	public abstract void execute(Message message, P param);
}
