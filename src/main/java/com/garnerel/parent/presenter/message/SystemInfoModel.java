/*
 * Turns the chat conversation into NoticeEntity rows, newest first, and binds them to a
 * RefreshListView through SystemInfoAdapter. For each message it takes the text body, the
 * timestamp and the "type" and "bid" attributes. Unread state comes from the read-status table
 * kept by MessageStatusUtil. The adapter calls back into markRead when a row is tapped, which
 * updates the conversation and redraws the list. The whole build runs inside one try block, so a
 * failure part way is reported and leaves the list partly filled or not bound.
 */
package com.garnerel.parent.presenter.message;

import android.app.Activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.utils.DateUtils;
import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.parent.index.entity.NoticeEntity;
import com.garnerel.parent.presenter.database.MessageReadBean;
import com.garnerel.parent.presenter.message.adapter.SystemInfoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Builds the system-message list from the conversation named by the "userId" intent extra, and
 * marks messages read through markRead.
 */
public class SystemInfoModel implements SystemInfoAdapter.ReadMessageListener {
	private final String TAG = "SystemInfoModel";

	private Activity mAct;
	private List<NoticeEntity> msgList = new ArrayList<NoticeEntity>();
	private SystemInfoAdapter noticeListAdapter = null;

	private RefreshListView noticeListView = null;

	private String toChatUsername;
	/**
	 * Used in onConversationInit both as the threshold that triggers a load and as the number of
	 * messages requested from the local store.
	 */
	private final int pagesize = 100;
	private EMConversation conversation;

	public SystemInfoModel(Activity mAct, RefreshListView noticeListView) {
		try {

			this.noticeListView = noticeListView;
			this.mAct = mAct;
			// A missing extra gives null here, and that null is passed straight to
			// getConversation.
			toChatUsername = mAct.getIntent().getStringExtra("userId");
			noticeListAdapter = new SystemInfoAdapter(mAct, this);

			// Must run first: it assigns conversation, which the next line dereferences.
			onConversationInit();

			if (!conversation.getAllMessages().isEmpty()) {

				int unReadCount = 0;
				for (EMMessage emc : conversation.getAllMessages()) {
					NoticeEntity noticeEvent = new NoticeEntity();
					noticeEvent
							.setContent(((TextMessageBody) emc.getBody()).getMessage());

					noticeEvent.setPublish_time(DateUtils
							.getTimestampString(new Date(emc.getMsgTime())));

					MessageReadBean bean = MessageStatusUtil.getMessageBean(
							mAct, emc.getMsgId());
					// A message with no stored read-status row counts as unread. A row counts as
					// read only when isReaded is exactly 1; for example, 0 or 2 still show as
					// unread.
					if (bean != null) {
						noticeEvent.setUnReaded(bean.isReaded == 1 ? false
								: true);
					} else {
						noticeEvent.setUnReaded(true);
					}

					unReadCount = noticeEvent.isUnReaded() ? unReadCount + 1
							: unReadCount;

					noticeEvent.setMessage_type(emc
							.getStringAttribute("type"));
					noticeEvent.setMessage_biz_id(emc
							.getStringAttribute("bid"));

					noticeEvent.setMessage_id(emc.getMsgId());

					msgList.add(noticeEvent);
				}
				// The conversation's read flags are cleared only when every listed message is read
				// locally; otherwise they are left untouched.
				if (unReadCount == 0) {
					conversation.markAllMessagesAsRead();
				}
			}

			// Reverses the order the conversation returned, so the last message appears at the
			// top.
			Collections.reverse(msgList);
			noticeListAdapter.setNoticeList(msgList);
			// Paging and refresh gestures are switched off because all loaded messages are shown
			// at once.
			this.noticeListView.setPullLoadEnable(false);
			this.noticeListView.setPullRefreshEnable(false);
			this.noticeListView.setAdapter(noticeListAdapter);

		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	/**
	 * Gets the conversation and loads up to pagesize messages from the
	 * database
	 */
	protected void onConversationInit() {
		conversation = EMChatManager.getInstance().getConversation(
				toChatUsername);

		List<EMMessage> msglist = conversation.getAllMessages();
		int msgCount = msglist != null ? msglist.size() : 0;
		// Loads from the database only when memory holds fewer messages than the conversation's
		// total and also fewer than pagesize. For example, 30 in memory of 250 total requests 100
		// more starting from the message at index 0, while 120 in memory loads nothing.
		if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
			String msgId = null;
			// With nothing in memory, msgId stays null and the load call receives null as its
			// starting point.
			if (msglist != null && msglist.size() > 0) {
				msgId = msglist.get(0).getMsgId();
			}

			conversation.loadMoreMsgFromDB(msgId, pagesize);
		}
	}

	@Override
	public void markRead(String msgid) {
		try {
			// conversation is still null if construction failed before onConversationInit assigned
			// it, and the tap is then ignored here.
			if (conversation != null) {
				conversation.markMessageAsRead(msgid);
				// Redraws the rows; the adapter has already cleared the entity's unread flag
				// before calling here.
				noticeListAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}
}
