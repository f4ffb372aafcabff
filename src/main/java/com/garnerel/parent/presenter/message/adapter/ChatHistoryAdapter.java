/*
 * Renders ChatHistoryMessge items in row_chat_message rows. Each row shows its received or its
 * sent half according to the message's direct field, which ChatHistoryModel sets when it adds a
 * page. The list is owned here but filled from outside through getList. Every bind resets each
 * view it touches, because rows are recycled.
 */
package com.garnerel.parent.presenter.message.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.emob.pojo.ChatHistoryMessge;
import com.garnerel.parent.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天记录列表: messages from the chat user on the left with chatUserPic, the user's own on the
 * right with selfPic; a voice message shows the voice icon and plays on a tap.
 */
public class ChatHistoryAdapter extends BaseAdapter {

	private Activity mAct;
	private LayoutInflater inflater;
	private String userId;
	private String selfPic;
	private String chatUserPic;
	private List<ChatHistoryMessge> list = new ArrayList<ChatHistoryMessge>();

	public ChatHistoryAdapter(Activity act, String userId, String selfPic, String chatUserPic) {
		this.mAct = act;
		this.inflater = LayoutInflater.from(act);
		this.userId = userId;
		this.selfPic = selfPic;
		this.chatUserPic = chatUserPic;
	}

	/**
	 * Returns the live list, not a copy: ChatHistoryModel appends each page to it and then calls
	 * notifyDataSetChanged.
	 */
	public List<ChatHistoryMessge> getList() {
		return list;
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChatHistoryMessge getItem(int position) {
		return list.get(position);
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
		ChatHistoryMessge message = getItem(position);
		boolean received = message.direct == com.easemob.chat.EMMessage.Direct.RECEIVE;
		((TextView) convertView.findViewById(R.id.timestamp)).setText(DateUtils.getTimestampString(new Date(message.msg_time)));
		convertView.findViewById(R.id.layout_received).setVisibility(received ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.layout_sent).setVisibility(received ? View.GONE : View.VISIBLE);
		// History rows never use the status indicator, so it is hidden on every row.
		convertView.findViewById(R.id.msg_status).setVisibility(View.GONE);
		TextView content = (TextView) convertView.findViewById(received ? R.id.tv_chatcontent_received : R.id.tv_chatcontent_sent);
		ImageView voice = (ImageView) convertView.findViewById(received ? R.id.iv_voice_received : R.id.iv_voice_sent);
		ImageView head = (ImageView) convertView.findViewById(received ? R.id.iv_userhead_received : R.id.iv_userhead_sent);
		View bubble = convertView.findViewById(received ? R.id.bubble_received : R.id.bubble_sent);
		// Both branches set the voice icon and the bubble listener, so a recycled text row neither
		// shows a stale icon nor plays an earlier voice message.
		if (message.isVoice()) {
			content.setText(R.string.voice);
			voice.setVisibility(View.VISIBLE);
			voice.setImageResource(received ? R.drawable.voice_from_icon : R.drawable.voice_to_icon);
			// A new listener per bind carries this message, its icon, the adapter, the activity
			// and the chat user's id.
			bubble.setOnClickListener(new ChatHistoryVoicePlayClickListener(message, voice, null, this, mAct, userId));
		} else {
			content.setText(message.content);
			voice.setVisibility(View.GONE);
			bubble.setOnClickListener(null);
		}
		// The default head is set first, so a blank picture URL, or one still loading, does not
		// leave a recycled row's avatar in place.
		head.setImageResource(R.drawable.mynors_head_normal);
		String pic = received ? chatUserPic : selfPic;
		if (!HttpHelper.isBlank(pic)) {
			ImageLoader.getInstance().displayImage(pic, head);
		}
		return convertView;
	}
}
