/*
 * Chat screen for one conversation. onCreate reads the target and the pictures from the Intent and
 * builds the adapter; onResume registers for the chat SDK's new-message broadcast and refreshes;
 * onPause unregisters. refresh is the one place the list is filled: it fetches the conversation
 * again, marks it read, hands its messages to MessageAdapter and scrolls to the end. A send
 * refreshes on the UI thread whether it succeeds or fails.
 */
package com.garnerel.emob.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.util.DateUtils;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.parent.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天页面: the conversation with the user of the "userId" extra (or the group of "groupId" when
 * "chatType" is 2), titled with "userName"; "selfPic" and "chatUserPic" are the two sides'
 * pictures. Text typed in the box is sent as a text message through EMChatManager; the list is
 * read again on each new-message broadcast while the page shows.
 */
public class ChatActivity extends Activity implements OnClickListener {

	/**
	 * Values of the "chatType" extra; a missing extra means a single chat.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	private int chatType;
	/** 聊天对象的环信用户名(或群组id) */
	private String toChatUsername;
	/**
	 * Picture addresses for the received and sent rows; they are read only for single chats, so
	 * group rows keep the default head.
	 */
	private String selfPic;
	private String chatUserPic;

	private ListView listView;
	private EditText etSendMessage;
	private TextView tvTitle;
	private EMConversation conversation;
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("userId");
			String userName = getIntent().getStringExtra("userName");
			selfPic = getIntent().getStringExtra("selfPic");
			chatUserPic = getIntent().getStringExtra("chatUserPic");
			tvTitle = (TextView) findViewById(R.id.tv_title);
			// Falls back to the chat user id when no display name was passed.
			tvTitle.setText(HttpHelper.isBlank(userName) ? toChatUsername : userName);
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
			tvTitle = (TextView) findViewById(R.id.tv_title);
			tvTitle.setText(toChatUsername);
		}
		listView = (ListView) findViewById(R.id.list);
		etSendMessage = (EditText) findViewById(R.id.et_sendmessage);
		((Button) findViewById(R.id.btn_title_back)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_send)).setOnClickListener(this);

		conversation = EMChatManager.getInstance().getConversation(toChatUsername, chatType == CHATTYPE_GROUP);
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
	}

	/** 新消息广播：聊天页面打开时刷新消息 */
	private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// The exported flag exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
		// delivering to this receiver, and older releases take the two-argument call.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(newMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(newMessageReceiver, filter);
		}
		// Messages that arrived while the page was paused produced no broadcast here, so the list
		// is reloaded once on every resume.
		refresh();
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so the receiver is active only while the page
		// is in front.
		unregisterReceiver(newMessageReceiver);
		super.onPause();
	}

	/**
	 * 重新读取会话消息并置为已读
	 */
	public void refresh() {
		conversation = EMChatManager.getInstance().getConversation(toChatUsername, chatType == CHATTYPE_GROUP);
		// Marked read before the list is read, so the messages shown on this page no longer count
		// as unread.
		conversation.markAllMessagesAsRead();
		adapter.setMessages(conversation.getAllMessages());
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_title_back) {
			finish();
		} else if (id == R.id.btn_send) {
			String content = etSendMessage.getText().toString();
			sendText(content);
		}
	}

	/**
	 * 发送文本消息
	 */
	private void sendText(String content) {
		// Whitespace-only input sends nothing and leaves the box as typed.
		if (content.trim().length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Only group chats change the chat type; single chats keep the message's default.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		// The receipt is the recipient: the user id or group id taken from the Intent.
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The send callbacks may run off the main thread, so all view work is posted with
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						// The box is cleared only after a successful send, so text that failed
						// stays to be sent again.
						etSendMessage.setText("");
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						HttpHelper.showToast(ChatActivity.this, getString(R.string.send_fail));
						// Refreshes so the row can show the failed-status marker drawn in getView.
						refresh();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * 消息列表: received messages on the left with the chat user's picture, sent ones on the right
	 * with the user's own.
	 */
	private class MessageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<EMMessage> messages = new ArrayList<EMMessage>();

		MessageAdapter(Activity act) {
			inflater = LayoutInflater.from(act);
		}

		void setMessages(List<EMMessage> messages) {
			this.messages = messages;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_chat_message, parent, false);
			}
			EMMessage message = getItem(position);
			// Anything not received, which includes sent messages, goes on the right side.
			boolean received = message.direct == EMMessage.Direct.RECEIVE;
			((TextView) convertView.findViewById(R.id.timestamp)).setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			// Each row holds both sides; one is shown and the other hidden on every bind, since a
			// recycled view may have shown the other side.
			convertView.findViewById(R.id.layout_received).setVisibility(received ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.layout_sent).setVisibility(received ? View.GONE : View.VISIBLE);
			TextView content = (TextView) convertView.findViewById(received ? R.id.tv_chatcontent_received : R.id.tv_chatcontent_sent);
			ImageView head = (ImageView) convertView.findViewById(received ? R.id.iv_userhead_received : R.id.iv_userhead_sent);
			// Voice icons are always hidden, as only text is drawn here.
			convertView.findViewById(received ? R.id.iv_voice_received : R.id.iv_voice_sent).setVisibility(View.GONE);
			if (message.getType() == EMMessage.Type.TXT) {
				// Text is run through SmileUtils.getSmiledText and set as spannable text; any
				// other type shows a placeholder string.
				content.setText(SmileUtils.getSmiledText(ChatActivity.this, ((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			} else {
				content.setText(R.string.unsupported_message);
			}
			// The default head is set first so a recycled row does not keep another row's picture
			// when no picture is given or while one loads.
			head.setImageResource(R.drawable.mynors_head_normal);
			String pic = received ? chatUserPic : selfPic;
			if (!HttpHelper.isBlank(pic)) {
				ImageLoader.getInstance().displayImage(pic, head);
			}
			// Set on every bind, since a recycled row may still carry the marker of an earlier
			// failed message.
			convertView.findViewById(R.id.msg_status).setVisibility(
					!received && message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
