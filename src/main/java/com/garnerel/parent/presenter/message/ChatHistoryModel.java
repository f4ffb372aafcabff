package com.garnerel.parent.presenter.message;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.emob.pojo.ChatHistoryMessge;
import com.garnerel.emob.task.GetChatHistoryRecordTask;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.message.adapter.ChatHistoryAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps the paging state of the chat history with one user, sends the page requests and fills
 * the list adapter.
 */
public class ChatHistoryModel {

	private int pageNo = 0;
	private int pageSize = 10;
	private int pageCount = 0;
	private String userId;
	private ChatHistoryAdapter adapter;

	private IChatHistoryModel iModel;

	public ChatHistoryModel(IChatHistoryModel iModel) {
		this.iModel = iModel;
	}

	public ChatHistoryAdapter getAdapter() {
		return adapter;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void refreshAdapterData() {
		adapter.notifyDataSetChanged();
	}

	public void createAdapter(Activity mAct, String userId, String selfPic, String chatUserPic) {
		this.userId = userId;
		this.adapter = new ChatHistoryAdapter(mAct, userId, selfPic, chatUserPic);
	}

	/**
	 * 列表头: the hint above the history.
	 */
	public View buildHeaderView(Activity mAct) {
		return mAct.getLayoutInflater().inflate(R.layout.chat_history_header, null);
	}

	/**
	 * Each fill advances pageNo for the next request; a message from the chat user is shown as
	 * received, any other as sent. Load-more stays on until all pageCount messages are listed.
	 */
	public void fillListData(List<ChatHistoryMessge> list) {
		this.pageNo++;
		List<ChatHistoryMessge> listdata = adapter.getList();
		if (list != null) {
			for (ChatHistoryMessge message : list) {
				message.direct = userId != null && userId.equals(message.from) ? EMMessage.Direct.RECEIVE : EMMessage.Direct.SEND;
			}
			listdata.addAll(list);
		}
		adapter.notifyDataSetChanged();
		iModel.setPullLoadEnable(listdata.size() < pageCount);
	}

	/**
	 * 请求一页聊天记录: the record range is 1-based and inclusive, pageNo 0 gives 1 to 10.
	 */
	public void loadData(Message message, Activity mAct, String userId) {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("user_id", LocalDataUtil.getUserKey());
		param.req.put("friend_id", userId);
		param.req.put("start_record", pageNo * pageSize + 1);
		param.req.put("end_record", pageSize * (pageNo + 1));
		param.req.put("total_need", true);
		new GetChatHistoryRecordTask().execute(message, param);
	}
}
