// Stands in for the Umeng feedback SDK's UserInfo: what the user tells about themself with their feedback.
// FeedbackAgent sends nothing, so nothing of it is kept.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

	public void setGender(String gender) {
	}

	public void setAgeGroup(int ageGroup) {
	}

	public void setContact(Map<String, String> contact) {
	}

	public void setRemark(Map<String, String> remark) {
	}
}
