/*
 * Drives the chat-history list. initData loads every conversation that has messages into
 * conversationList and binds a ChatAllHistoryAdapter built over that list and userBaseInfoList. It
 * also records the own id, then each conversation's user name, in unameList. Each resume sends
 * unameList in a ChatHistoryTask, and the handler puts the returned friend_list into
 * userBaseInfoList before redrawing the adapter. EventBus registration follows resume and pause,
 * and in the two onEvent methods the a_2 call and the b_2 call each run at most once per
 * presenter. initData must run before doOnResume, because the request, the adapter and the views
 * it touches are set there.
 */
package com.garnerel.emob.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.a.a_2;
import com.garnerel.a.e;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.emob.adapter.ChatAllHistoryAdapter;
import com.garnerel.emob.pojo.UserBaseInfo;
import com.garnerel.emob.pojo.UserBaseInfoList;
import com.garnerel.emob.task.ChatHistoryTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.CountDownLatch;

public class ChatAllHistoryPresenter implements ParentHandleMsgInterface{

	
	/**
	 * The owning fragment. Its public views (list, network tip, retry button, red point) are read
	 * and assigned from this class.
	 */
	ChatAllHistoryFragment mAct;
	/**消息Adapter*/
	public  ChatAllHistoryAdapter  adapter;
	/**群组列表*/
	List<EMGroup> groups;
	/**会话列表*/
	List<EMConversation> conversationList = new ArrayList<EMConversation>();
	/**联系人列表*/
	List<UserBaseInfo> userBaseInfoList=new ArrayList<UserBaseInfo>();
	/**是否需要refresh listview中的数据是否展示*/
	private boolean hidden;
	/**软键盘 管理类*/
	private InputMethodManager inputMethodManager;
	private final String TAG = ChatAllHistoryPresenter.class.getSimpleName();
	/**存储和自己聊天过的用户id*/
	private List<String> unameList;
	public ChatAllHistoryPresenter(ChatAllHistoryFragment mAct)
	{
		this.mAct = mAct;
		// The handler gets the fragment's activity as context, so the presenter must be built
		// after the fragment is attached, as it is in onActivityCreated.
		handler.setContext(this.mAct.getActivity());
	}
	private HlsHandle handler = new HlsHandle(){
		public void handleMessage(android.os.Message msg) {
			// what 0 is the code requestChartHistoryTask obtains. Each result replaces the
			// previous contents of the list.
			if(0==msg.what)
			{
				UserBaseInfoList base=(UserBaseInfoList)msg.obj;
				// The list given to the adapter in initData is cleared and refilled in place, and
				// setItems then passes it again before the redraw.
				userBaseInfoList.clear();
				userBaseInfoList.addAll(base.friend_list);
				adapter.setItems(userBaseInfoList);				
				adapter.notifyDataSetChanged();
			}
			/**出现网络错误，错误message code 交由隐藏界面处理*/
			if (msg.getData() != null) 
			{
				super.doHandleErrorMessage(msg.getData());
			}
		};
	};
	/**防止 EventBus 出现 多次收到 for anr*/
	CountDownLatch dlg_is_show = new CountDownLatch(1);
	/**
	 * Each latch acts as a one-shot flag. The count starts at 1; the first event sees 1 and counts
	 * it down to 0, and later events see 0 and skip their branch.
	 */
	private CountDownLatch toast_is_show = new CountDownLatch(1); 
	public void onEvent(e event) {  
		// The tip is shown and the retry button rewired on every event. Only the a_2 call below is
		// limited to once. A retry resends the same history request.
		mAct.no_network_tip.setVisibility(View.VISIBLE);
		mAct.retry_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				requestChartHistoryTask();
			}
		});
		if(dlg_is_show.getCount()>0)
		{
			a_2.a().a(this.mAct.getActivity());
			dlg_is_show.countDown();
		}
	}  

	/**
	 * 收到提示事件时只显示一次 toast信息
	 * */
	public void onEvent(com.garnerel.a.f event) {  
		
		if(toast_is_show.getCount()>0)
		{
			// Messages of length 0 or 1 skip b_2.b but still count the latch down, so no later
			// message is shown either.
			if(event.a().length()>1)
			{
				b_2.b(mAct.getActivity(), event.a());
			}
			toast_is_show.countDown();
		}
	} 
	/**
	 * 软键盘隐藏
	 * */
	final void hideSoftKeyboard() 
	{
		// The keyboard is hidden only when the window's soft input mode is not
		// SOFT_INPUT_STATE_HIDDEN and some view has focus. inputMethodManager is set in initData.
		if(mAct.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) 
		{
			if (mAct.getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(mAct.getActivity().getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * 获取会话列表
	 * @return 有消息的会话列表
	 */
	final List<EMConversation>loadConversationsWithRecentChat() 
	{
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		
		List<EMConversation> list = new ArrayList<EMConversation>();
		// Keeps only conversations with at least one message. The order follows Hashtable
		// iteration, not chat time.
		for(Entry<String, EMConversation> entry:conversations.entrySet())
		{
			if (entry.getValue().getAllMessages().size() != 0) 
			{
				list.add(entry.getValue());
			}
		}
				
		return list;
	}
	/**
	 * 请求用户头像信息
	 */
	final void requestChartHistoryTask()
	{
		BaseRequestParam param=new BaseRequestParam();		
		param.req=new HashMap<String, Object>();
		param.req.put("user_id", f.a("user_id"));
		// unameList is created in initData, so this request depends on initData having run first.
		param.req.put("friend_list", unameList);
		ChatHistoryTask task=new ChatHistoryTask();
		task.execute(handler.obtainMessage(0), param);
	}
	private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
		// Sorts newest first by last message time. For example, with con1 at 100 and con2 at 200,
		// compare returns 1, so con1 is placed after con2. Equal times return 0.
		Collections.sort(conversationList, new Comparator<EMConversation>() 
		{
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) 
			{
				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) 
				{
					return 0;
				} 
				else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) 
				{
					return 1;
				} 
				else 
				{
					return -1;
				}
			}

		});
	}
	/**
	 * 消息显示小红点
	 * */
	public void checkRedPoint(){
		// The red point is visible when f.b("noread_message") is true and gone otherwise.
		if(f.b("noread_message")){
			mAct.ivSeekShape.setVisibility(View.VISIBLE);
		}else{
			mAct.ivSeekShape.setVisibility(View.GONE);
		}
		
	}
	/**
	 * 是否 需要更新数据
	 * @param hidden
	 */
	public void doOnHiddenChanged(boolean hidden) 
	{
		this.hidden = hidden;
		// Only becoming visible triggers a reload. Hiding just records the flag.
		if (!hidden)
		{
			refresh();
		}
	}
	/**
	 * 页面退出
	 */
	public void doOnPause()
	{
		EventBus.getDefault().unregister(this);
	}


	/**
	 * 页面进入
	 */
	public void doOnResume() 
	{
		// The flag is written before checkRedPoint reads it. The request is sent before this
		// presenter registers with EventBus.
		f.a("noread_message", false);
		checkRedPoint();
		/**获取聊天记录表中保存的聊天人数信息*/
		requestChartHistoryTask();
		// The history reply comes back through the handler, not through EventBus.
		EventBus.getDefault().register(this);
		
	}
	/**
	 * 初始化数据
	 */
	public void initData() {
		inputMethodManager = (InputMethodManager) mAct.getActivity().getSystemService(mAct.getActivity().INPUT_METHOD_SERVICE);
		adapter=new ChatAllHistoryAdapter(mAct.getActivity(), 1,
				conversationList,userBaseInfoList);
		List<EMConversation> mConversationlist = loadConversationsWithRecentChat();
		conversationList.addAll(mConversationlist);
		mAct.listView = (ListView) mAct.getView().findViewById(R.id.list);
		mAct.listView.setAdapter(adapter);
		// Holds the own id first, then the user names in conversation order. For example, own id
		// "u0" and conversations with "a" and "b" give ["u0","a","b"]. The size check below
		// repeats loadConversationsWithRecentChat's filter, so each loaded conversation is added.
		unameList=new ArrayList<String>();
		/**存储自己登录的id信息*/
		unameList.add(f.a("user_id"));
		for(EMConversation ec:mConversationlist)
		{
			if (ec.getAllMessages().size() != 0) 
			{
				unameList.add(ec.getUserName());
			}
		}
		groups = EMGroupManager.getInstance().getAllGroups();
		mAct.listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				String username= adapter.getItem(position).getUserName();
				try {
					if (username.equals(AbsHlsApplication.getInstance().getUserName()))
					{
						b_2.b(mAct.getActivity(), "不能和自己聊天");
					}
					else {
						// 进入聊天页面
						Intent intent = new Intent(mAct.getActivity(), ChatActivity.class);
						
						// Groups are fetched again on each click. If a group id equals the row's
						// name, the chat opens as a group chat with chatType 2.
						groups = EMGroupManager.getInstance().getAllGroups();
						EMGroup group = null;
						for(EMGroup emGroup:groups)
						{
							if(emGroup.getGroupId().equals(username))
							{
								group=emGroup;
								break;
							}
						}
						
						if(group !=null && group instanceof EMGroup)
						{
							intent.putExtra("chatType", 2);
							intent.putExtra("groupId", ((EMGroup) group).getGroupId());
						}
						else
						{
							intent.putExtra("userId", username);
							// Entry 0 is read as the own picture, and position+1 as the clicked
							// row. This is the same offset by which unameList puts the own id
							// ahead of the conversation users.
							intent.putExtra("userName", userBaseInfoList.get(position+1).user_name);
							intent.putExtra("selfPic", userBaseInfoList.get(0).user_pic);
							intent.putExtra("chatUserPic", userBaseInfoList.get(position+1).user_pic);
						}
						mAct.startActivity(intent);
					}
				
				
				} catch (Exception e) {
					
				}
			}
		});
		mAct.registerForContextMenu(mAct.listView);
		
		mAct.listView.setOnTouchListener(new OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				hideSoftKeyboard();
				// Returning false leaves the touch to the list, so scrolling and item clicks still
				// work after the keyboard is hidden.
				return false;
			}
		});
		// The tip starts hidden and is shown again by onEvent(e).
		mAct.no_network_tip.setVisibility(View.GONE);
		checkRedPoint();
	}
	/**
	 * 页面刷新
	 */
	public void refresh() 
	{
		// Conversations are reloaded, but userBaseInfoList is only emptied here. It is refilled by
		// the request sent on the next doOnResume.
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		userBaseInfoList.clear();
		adapter.notifyDataSetChanged();
	}

}
