/*
 * Serializable id/name entry with two state strings and a checked flag; the ids of city entries
 * drive the district requests.
 */
package com.garnerel.application.pojo;

import java.io.Serializable;

public class SourceData  implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id="";
	public String name="";
	public String teacherState;
	public String parentState;
	public boolean checked;
}
