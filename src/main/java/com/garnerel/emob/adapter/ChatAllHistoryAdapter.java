package com.garnerel.emob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.util.DateUtils;
import com.garnerel.emob.pojo.UserBaseInfo;
import com.garnerel.parent.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会话列表的adapter: one row per conversation, with the chat user's name and picture from the
 * UserBaseInfo whose user_id is the conversation's user name, the last message, its time and the
 * unread count.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

	private LayoutInflater inflater;
	private List<EMConversation> copyConversationList = new ArrayList<EMConversation>();
	private List<UserBaseInfo> userBaseInfoList = new ArrayList<UserBaseInfo>();

	public ChatAllHistoryAdapter(Context context, int textViewResourceId,
			List<EMConversation> objects, List<UserBaseInfo> userBaseInfoList) {
		super(context, textViewResourceId, objects);
		this.copyConversationList.addAll(objects);
		this.userBaseInfoList = userBaseInfoList;
		inflater = LayoutInflater.from(context);
	}

	public void setUserBaseInfoList(List<UserBaseInfo> userBaseInfoList) {
		this.userBaseInfoList = userBaseInfoList;
	}

	public void setCopyConversationList(List<EMConversation> conversationList) {
		this.copyConversationList = new ArrayList<EMConversation>(conversationList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.msgState = convertView.findViewById(R.id.msg_state);
			convertView.setTag(holder);
		}

		EMConversation conversation = getItem(position);
		String username = conversation.getUserName();
		UserBaseInfo userInfo = findUserBaseInfo(username);
		// 没有用户信息时显示环信用户名
		if (userInfo != null && userInfo.user_name != null) {
			holder.name.setText(userInfo.user_name);
		} else {
			holder.name.setText(username);
		}
		holder.avatar.setImageResource(R.drawable.mynors_head_normal);
		if (userInfo != null && userInfo.user_pic != null && userInfo.user_pic.length() > 0) {
			ImageLoader.getInstance().displayImage(userInfo.user_pic, holder.avatar);
		}

		if (conversation.getUnreadMsgCount() > 0) {
			holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadLabel.setVisibility(View.VISIBLE);
		} else {
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}

		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			holder.message.setText(SmileUtils.getSmiledText(getContext(), getMessageDigest(lastMessage, getContext())), BufferType.SPANNABLE);
			holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
				holder.msgState.setVisibility(View.VISIBLE);
			} else {
				holder.msgState.setVisibility(View.GONE);
			}
		} else {
			holder.message.setText("");
			holder.time.setText("");
			holder.msgState.setVisibility(View.GONE);
		}
		return convertView;
	}

	private UserBaseInfo findUserBaseInfo(String username) {
		if (userBaseInfoList == null || username == null) {
			return null;
		}
		for (UserBaseInfo info : userBaseInfoList) {
			if (username.equals(info.user_id)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			digest = context.getString(R.string.location_prefix);
			break;
		case IMAGE: // 图片消息
			digest = context.getString(R.string.picture);
			break;
		case VOICE:// 语音消息
			digest = context.getString(R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = context.getString(R.string.video);
			break;
		case TXT: // 文本消息
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			digest = txtBody.getMessage();
			break;
		case FILE: // 普通文件消息
			digest = context.getString(R.string.file);
			break;
		default:
			return "";
		}
		return digest;
	}

	static class ViewHolder {
		ImageView avatar;// 头像
		TextView name;// 姓名
		TextView time;
		TextView unreadLabel;
		TextView message;// 消息内容
		View msgState;
	}
}
