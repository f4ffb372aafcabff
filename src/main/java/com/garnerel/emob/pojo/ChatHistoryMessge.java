package com.garnerel.emob.pojo;

import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.google.gson.annotations.Expose;

import java.io.File;

/**
 * 聊天记录中的一条消息, as the server keeps it: its id, sender, type ("txt" or
 * "audio"), content (the text, or the voice file) and time. direct, status and isAcked are the
 * screen's own state, set when the message is shown.
 */
public class ChatHistoryMessge {

	@Expose
	public String msg_id;
	@Expose
	public String from;
	@Expose
	public String type;
	@Expose
	public String content;
	@Expose
	public long msg_time;

	public EMMessage.Direct direct;
	public EMMessage.Status status = EMMessage.Status.SUCCESS;
	public boolean isAcked;

	public String getMsgId() {
		return msg_id;
	}

	public String getFrom() {
		return from;
	}

	public EMMessage.ChatType getChatType() {
		return EMMessage.ChatType.Chat;
	}

	public boolean isVoice() {
		return "audio".equals(type);
	}

	/**
	 * The voice file of a voice message (only voice messages are played from the history).
	 */
	public MessageBody getBody() {
		return new VoiceMessageBody(new File(content));
	}

	public boolean isListened() {
		return isAcked;
	}
}
