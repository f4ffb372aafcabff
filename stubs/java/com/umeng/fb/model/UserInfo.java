// Stands in for the Umeng feedback SDK's UserInfo: what the user tells about themself with their feedback.
package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
	private String gender;
	private int ageGroup;
	private Map<String, String> contact = new HashMap<String, String>();
	private Map<String, String> remark = new HashMap<String, String>();

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setAgeGroup(int ageGroup) {
		this.ageGroup = ageGroup;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}

	public void setRemark(Map<String, String> remark) {
		this.remark = remark;
	}
}
