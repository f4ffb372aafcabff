/*
 * Opens the screens reached from the conversation list and counts notices. openSystemInfoActivity
 * starts SystemInfoDeatilActivity with the peer id, name and pictures. openEmobChatDetailActivity
 * shows a toast for the logged-in user's own name, and otherwise starts ChatActivity as a group
 * chat or a one-to-one chat. Exceptions inside both open methods are reported, not thrown.
 */
package com.garnerel.parent.presenter.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.emob.pojo.UserBaseInfo;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.parent.index.pojo.NoticeList;
import com.garnerel.parent.index.pojo.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatAllHistoryModel {

	private final String TAG = ChatAllHistoryModel.class.getSimpleName();
	
	public ChatAllHistoryModel (){
		
	}
	/**
	 * 打开系统消息列表
	 */
	public void openSystemInfoActivity(Activity mAct, EMConversation conversation, List<EMGroup> groups, UserBaseInfo userBaseInfo, UserBaseInfo self) {
		
		try {
			Intent intent = new Intent();
			intent.setClass(mAct, SystemInfoDeatilActivity.class);
			intent.putExtra("userId", conversation.getUserName());
			intent.putExtra("userName", userBaseInfo.user_name);
			intent.putExtra("selfPic", self.user_pic);
			intent.putExtra("chatUserPic", userBaseInfo.user_pic);
			mAct.startActivity(intent);
		} catch (Exception e) {
			ErrorReporter.reportError("进入系统消息列表", e);
		}
	
	}
	
	/**
	 * A user name equal to a known group id makes a group chat, sent with chatType 2 and the group
	 * id; userBaseInfo and self are read only in the one-to-one case.
	 */
	public void openEmobChatDetailActivity(Activity mAct, EMConversation conversation, List<EMGroup> groups, UserBaseInfo userBaseInfo, UserBaseInfo self) {
		String userName = conversation.getUserName();
		Intent intent;
		try {
			if (userName.equals(AbsHlsApplication.getInstance().getUserName())) {
				HttpHelper.showToast(mAct, "不能和自己聊天");
				return;
			}
			intent = new Intent(mAct, ChatActivity.class);
			EMGroup group = null;
			List<EMGroup> allGroups = EMGroupManager.getInstance().getAllGroups();
			for (EMGroup emGroup : allGroups) {
				if (emGroup.getGroupId().equals(userName)) {
					group = emGroup;
					break;
				}				
			}
			// it is group chat
			if (group != null && group instanceof EMGroup) {
				intent.putExtra("chatType", 2);
				intent.putExtra("groupId", group.getGroupId());
			} else {
				intent.putExtra("userId", userName);
				intent.putExtra("userName", userBaseInfo.user_name);
				intent.putExtra("selfPic", self.user_pic);
				intent.putExtra("chatUserPic", userBaseInfo.user_pic);
			}
			mAct.startActivity(intent);
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}


		
	}

	/**
	 * msg.obj must be a NoticeList; counts entries whose message_readprop is 0, so readprop values
	 * 0, 1, 0 give 2.
	 */
	public int handleReqGetNoticeNumber(Message msg) {
		ArrayList<NotificationInfo> result = (ArrayList<NotificationInfo>) ((NoticeList) msg.obj).messages;
		List<NotificationInfo> resultList = new ArrayList<NotificationInfo>();
		// 过滤出未读消息
		for (NotificationInfo info : result) {
			if (info.message_readprop == 0) {
				resultList.add(info);
			}
		}
		return resultList.size();
	}
}
