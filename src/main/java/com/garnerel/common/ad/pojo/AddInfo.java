/*
 * Serializable tag for a tapped banner: its pager position and target URL.
 */
package com.garnerel.common.ad.pojo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AddInfo implements Serializable {
	public int position;
	public String url;
}
