package com.garnerel.parent.needorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.util.DateUtils;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.parent.R;
import com.garnerel.parent.needorder.pojo.InterestTeacher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of interested teachers, each with the unread count and last message of its chat
 * conversation.
 */
public class NeedOrderChatAllHistoryAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<InterestTeacher> iTeacherList = new ArrayList<InterestTeacher>();
	private Context context;

	public NeedOrderChatAllHistoryAdapter(Context context){
		inflater=LayoutInflater.from(context);
		this.context = context;
	}
	
	public List<InterestTeacher> getiTeacherList() {
		return iTeacherList;
	}
	
	public void setiTeacherList(List<InterestTeacher> iTeacherList) {
		this.iTeacherList = iTeacherList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history02, parent, false);
		}
		// The holder is built the first time a row view is used and is read back from the tag
		// afterwards.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if(holder==null){
			holder=new ViewHolder();
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.unreadLabel=(TextView)convertView.findViewById(R.id.unread_msg_number);
			holder.message=(TextView)convertView.findViewById(R.id.message);
			holder.time=(TextView)convertView.findViewById(R.id.time);
			holder.avatar=(CircleImageView)convertView.findViewById(R.id.avatar);
			holder.msgState=convertView.findViewById(R.id.msg_state);
			holder.list_item_layout=(RelativeLayout)convertView.findViewById(R.id.list_item_layout);
			convertView.setTag(holder);
		}
		// Even positions get the light background and odd positions the dark one.
		if (position%2==0) {
			holder.list_item_layout.setBackgroundResource(R.drawable.menu_main_item_bg_light);
		}else {
			holder.list_item_layout.setBackgroundResource(R.drawable.menu_main_item_bg_dark);
		}
		
		InterestTeacher teacher = iTeacherList.get(position);
		holder.name.setText(teacher.teacher_name);
		//设置头像
		ImageLoader.getInstance().displayImage(teacher.teacher_pic, holder.avatar);
		 
		// The conversation is looked up by teacher_id.
		EMConversation conversation = EMChatManager.getInstance().getConversation(teacher.teacher_id,false);
		if (conversation.getUnreadMsgCount()>0) {
			holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadLabel.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE keeps the label's space, so the row layout does not shift.
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}
 		
		// Message text, time and the failure mark are only updated when the conversation has
		// messages.
		if (conversation.getMsgCount() != 0) {
			//把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			holder.message.setText(SmileUtils.getSmiledText(context, getMessageDigest(lastMessage, context)), BufferType.SPANNABLE);
			
			holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			// The failure mark shows only for outgoing messages whose status is FAIL.
			if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
				holder.msgState.setVisibility(View.VISIBLE);
			}else {
				holder.msgState.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
			case LOCATION: // 位置消息
				if (message.direct == EMMessage.Direct.RECEIVE) {
					digest = getStrng(context, R.string.location_recv);
					// For a received location, the sender id is filled into the string format.
					digest = String.format(digest, message.getFrom());
					break;
				} else {
					digest = getStrng(context, R.string.location_prefix);
				}
				break;
			case IMAGE: // 图片消息
				ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
				digest = getStrng(context, R.string.picture) + imageBody.getFileName();
				break;
			case VOICE:// 语音消息
				digest = getStrng(context, R.string.voice);
				break;
			case VIDEO: // 视频消息
				digest = getStrng(context, R.string.video);
				break;
			case TXT: // 文本消息
				// A text message with the is_voice_call attribute gets the voice_call prefix
				// before its text.
				if (!message.getBooleanAttribute("is_voice_call", false)) {
					TextMessageBody txtBody = (TextMessageBody) message.getBody();
					digest = txtBody.getMessage();
				} else {
					TextMessageBody txtBody = (TextMessageBody) message.getBody();
					digest = getStrng(context, R.string.voice_call) + txtBody.getMessage();
				}
				break;
			case FILE: // 普通文件消息
				digest = getStrng(context, R.string.file);
				break;
			default:
				System.err.println("error, unknow type");
				return "";
		}

		return digest;
	}

	String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}
	
	@Override
	public int getCount() {
		return iTeacherList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions 0 and 1 both return the first teacher. Any position n above 0 returns entry
		// n-1.
		if (position==0) {
			return iTeacherList.get(position);
		}
		return iTeacherList.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder{
		CircleImageView avatar;//头像
		TextView name;//姓名
		TextView time;
		TextView unreadLabel;
		TextView message;//消息内容
		RelativeLayout list_item_layout;
		View msgState;
	}


}
