package com.garnerel.emob.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * /rest_member/getuserbaseinfo 的返回: one UserBaseInfo for each id of the request's friend_list.
 */
public class UserBaseInfoList {

	@Expose
	public List<UserBaseInfo> friend_list;

}
