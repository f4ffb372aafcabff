package com.garnerel.parent.account.pojo;

import com.google.gson.annotations.Expose;

/**
 * Reply of the payorder call; PayOrderTask passes this object to the message target.
 */
public class PayWeb {
	@Expose
	public String result;
}
