/*
 * Shows the chat conversations that hold at least one message, newest first, with the conversation
 * of id 170384 pinned at the top, and fetches profile details for their peers. Showing the
 * fragment through onResume, or onHiddenChanged becoming visible, calls refresh. refresh gathers
 * the peer user names into unameList and, when a user id is set, sends them through
 * GetChatUserinfoTask. The reply reaches handler as message 0, and setChatHistoryView rebuilds the
 * adapter from a fresh conversation load plus the returned profiles. A tap opens the matching
 * screen through ChatAllHistoryModel, and EventBus events show a settings popup or a toast, each
 * at most once per instance.
 */
package com.garnerel.parent.presenter.message;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.emob.adapter.ChatAllHistoryAdapter;
import com.garnerel.emob.pojo.UserBaseInfo;
import com.garnerel.emob.pojo.UserBaseInfoList;
import com.garnerel.emob.task.GetChatUserinfoTask;
import com.garnerel.netsettings.NetSettingsPopup;
import com.garnerel.netsettings.ParamHolder;
import com.garnerel.netsettings.ValueHolder;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.BasePresenterFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ChatAllHistoryFragment extends BasePresenterFragment<ChatAllHistoryView> 
										implements ParentHandleMsgInterface, IChatAllHistoryEvent{
	
	
	private final String TAG = ChatAllHistoryFragment.class.getSimpleName();
	
	ChatAllHistoryAdapter adapter;
	Activity mAct;
	private View messageSysView;
	ChatAllHistoryModel mModel = null;
	private InputMethodManager inputMethodManager;

	/**
	 * Conversation snapshot reloaded on every item tap; the tapped position is read against this
	 * list.
	 */
	List<EMConversation> emcList;
	/**
	 * Backing list for the adapter, cleared and refilled in place by setChatHistoryView and
	 * refreshNoRequest rather than replaced.
	 */
	List<EMConversation> conversationList = new ArrayList<EMConversation>();
	List<EMGroup> groups;
	/**
	 * Peer user names sent as friend_list in the profile request; refresh rebuilds it from
	 * scratch, while refreshNoRequest only appends names not already present.
	 */
	private List<String> unameList = new ArrayList<String>();
	/**
	 * Profiles from the latest reply; the tap listener looks a peer up here by comparing user_id
	 * with the conversation's user name.
	 */
	List<UserBaseInfo> userBaseInfoList;

	public ChatAllHistoryFragment() {
		// required default constructor
		mAct = this.getActivity();
		userBaseInfoList = new ArrayList<UserBaseInfo>();
	}

	/**
	 * Message 0 carries a UserBaseInfoList, and the list is rebuilt only when its friend_list is
	 * non-null; any other message goes to HlsHandle's own handling, and an attached Bundle is then
	 * passed to doHandleErrorMessage.
	 */
	private HlsHandle handler = new HlsHandle() {
		public void handleMessage(Message msg) {
			try {
				ChatAllHistoryFragment.this.dismissDialog();
				switch (msg.what) {
				case 0:
					UserBaseInfoList userInfoList = (UserBaseInfoList) msg.obj;
					if (conversationList != null && userInfoList.friend_list != null) {
						setChatHistoryView(userInfoList.friend_list);
						
					}
					break;
				default:
					super.handleMessage(msg);
				}
				
				// handle error
				if (msg.getData() != null) {
					super.doHandleErrorMessage(msg.getData());
				}
				
			} catch (Exception e) {
				ErrorReporter.reportError("",e);
			}
		}
	};

	/**
	 * Rebuilds the list in full: profiles and conversations are replaced in place, a new adapter
	 * is built over them, and the empty-state text shows only when no conversation has a message.
	 */
	final void setChatHistoryView(List<UserBaseInfo> baseInfoList) {
		conversationList.clear();
		userBaseInfoList.clear();
		userBaseInfoList.addAll(baseInfoList);
		
		conversationList.addAll(loadConversationsWithRecentChat());

		// 设置adapter
		adapter = new ChatAllHistoryAdapter(mAct, 1, conversationList,userBaseInfoList);
		adapter.setCopyConversationList(conversationList);
		adapter.setUserBaseInfoList(userBaseInfoList);
		mView.listView.setAdapter(adapter);
		
		
		if (conversationList.isEmpty()) {
			mView.tvNothingMsg.setVisibility(View.VISIBLE);
		} else {
			mView.tvNothingMsg.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	/**
	 * mAct must be set before initData, which asks the activity for the input method service; the
	 * EventBus registration here is matched by unregister in onDestroy.
	 */
	@Override
	public void onInitData() {
		mAct = this.getActivity();
		this.initData();
		
		handler.setContext(mAct);
		mModel = new ChatAllHistoryModel();
		
		EventBus.getDefault().register(this);
	}

	public void initData() {
		// 显示隐藏软键盘
		this.inputMethodManager = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);

		/*
		 * 初始化界面
		 */
		// emcList:系统内部存储的，im有联系的聊天用户信息
		emcList = this.loadConversationsWithRecentChat();

		// 获取到listview控件
		mView.listView = (ListView) mView.getView().findViewById(R.id.list);
		// adapter is still null on first start, so the list stays empty until setChatHistoryView
		// runs.
		mView.listView.setAdapter(adapter);
		// 获取当前的群组的信息
		groups = EMGroupManager.getInstance().getAllGroups();

		// 事件绑定
		mView.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					// Conversations are reloaded at tap time; if no profile's user_id equals the
					// tapped user name, userInfo stays null.
					emcList = loadConversationsWithRecentChat();
					String userName = emcList.get(position)
							.getUserName();
					UserBaseInfo userInfo = null;
					for (UserBaseInfo userBaseInfo : userBaseInfoList) {
						if (userBaseInfo.user_id.equals(userName)) {
							userInfo = userBaseInfo;
							break;
						}
					}
					// The fixed id 170384 goes to openSystemInfoActivity; every other conversation
					// goes to the chat detail screen.
					if (emcList.get(position).getUserName()
							.equals("170384")) {
						// 通知类消息处理
						mModel.openSystemInfoActivity(
								mAct,
								adapter.getItem(position),
								groups, userInfo, userInfo);
					} else {
						mModel.openEmobChatDetailActivity(
								mAct,
								adapter.getItem(position),
								groups, userInfo, userInfo);
					}
				} catch (Exception e) {
					ErrorReporter.reportError("",e);
				}
				
			}
		});
		mAct.registerForContextMenu(mView.listView);
		// Returning false leaves scrolling and item clicks to the list after the keyboard is
		// hidden.
		mView.listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				return false;
			}
		});

	}

	/**
	 * Does nothing when the window's soft input mode is already the hidden state, or when no view
	 * has focus, since hiding is keyed on the focused view's window token.
	 */
	final void hideSoftKeyboard() {
		if (mAct.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

			if (mAct.getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(mAct.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	public void sendReqTask() {
		try {
			this.requestChartMemberInfoTask();
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
	}

	/**
	 * Collects the names of conversations with messages, then requests their profiles when a user
	 * id is set; with no id it shows the empty text and clears the adapter. Example: conversations
	 * A with 3 messages and B with 0 give unameList [A].
	 */
	public void refresh() {
		try {
			unameList.clear();
			
			for (EMConversation conversation : loadConversationsWithRecentChat()) {
				if(conversation.getAllMessages().size() != 0) {
					unameList.add(conversation.getUserName());
				}
			}
			if (!HttpHelper.isBlank(this.getUserId())) {
				sendReqTask();
				if(mView != null && mView.tvNothingMsg != null){
					mView.tvNothingMsg.setVisibility(View.GONE);
				}
			} else{
				if(mView != null){
					if(mView.tvNothingMsg != null){
						mView.tvNothingMsg.setVisibility(View.VISIBLE);
					}
					if(adapter != null){
						adapter.clear();
						adapter.notifyDataSetChanged();
					}
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
	}
	
	/**
	 * Reloads conversations and merges new names into unameList without sending a profile request,
	 * then toggles the empty text by whether a user id is set.
	 */
	public void refreshNoRequest() {
		try {
			conversationList.clear();
			conversationList.addAll(loadConversationsWithRecentChat());
			for (EMConversation conversation : conversationList) {
				if(conversation.getAllMessages().size() != 0 && !unameList.contains(conversation.getUserName())) {
					unameList.add(conversation.getUserName());
				}
			}
			if (!HttpHelper.isBlank(this.getUserId())) {
				if(mView != null && mView.tvNothingMsg != null){
					mView.tvNothingMsg.setVisibility(View.GONE);
				}
			} else{
				if(mView != null){
					if(mView.tvNothingMsg != null){
						mView.tvNothingMsg.setVisibility(View.VISIBLE);
					
					}
					if(adapter != null){
						adapter = new ChatAllHistoryAdapter(mAct, 1, conversationList,userBaseInfoList);
					}
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
	}

	/**
	 * 获取有聊天记录的conversation
	 * 
	 * @return
	 */
	final List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有conversation
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		List<EMConversation> list = new ArrayList<EMConversation>();
		
		// Kept out of the list during sorting and inserted at index 0 afterwards, so it leads even
		// when other conversations are newer.
		EMConversation systemConversation = null;
		
		for (EMConversation conversation : conversations.values()) {
			if(conversation.getAllMessages().size() != 0) {
				if (conversation.getUserName().equals("170384")) {
					systemConversation = conversation;
					continue;
				}
				list.add(conversation);
			}
		}
		sortConversationByLastChatTime(list);

		// 缺省置顶
		if (systemConversation != null) {
			list.add(0, systemConversation);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
		// Sorts by last message time, newest first: with con1 at 100 and con2 at 200, compare
		// returns 1, so con1 sorts after con2; equal times return 0.
		Collections.sort(conversationList,
				new Comparator<EMConversation>() {
					@Override
					public int compare(final EMConversation con1,
							final EMConversation con2) {

						EMMessage con2LastMessage = con2.getLastMessage();
						EMMessage con1LastMessage = con1.getLastMessage();
						if (con2LastMessage.getMsgTime() == con1LastMessage
								.getMsgTime()) {
							return 0;
						} else if (con2LastMessage.getMsgTime() > con1LastMessage
								.getMsgTime()) {
							return 1;
						} else {
							return -1;
						}
					}

				});
	}

	/**
	 * The body carries the local user key as user_id and the current unameList as friend_list; the
	 * reply comes back to handler as message 0.
	 */
	private void requestChartMemberInfoTask() {
		BaseRequestParam reqParam = new BaseRequestParam();
		reqParam.req = new HashMap<String, Object>();
		reqParam.req.put("user_id", LocalDataUtil.getUserKey());
		reqParam.req.put("friend_list", unameList);

		new GetChatUserinfoTask().execute(handler.obtainMessage(0), reqParam);
	}
	
	
    /**
     * The latch starts at one, so only the first ParamHolder event opens the network settings
     * popup; later events see count 0 and are ignored.
     */
    public void onEvent(ParamHolder event){
    	if(dlg_is_show.getCount() > 0){
    		NetSettingsPopup.getInstance().showNetSettingsPopup(mAct);
    		dlg_is_show.countDown();
    	}	    	
    }

    /**
     * Only the first ValueHolder event is considered: its text is toasted when longer than one
     * character, and the latch is used up either way, so a one-character first value suppresses
     * every later toast.
     */
    public void onEvent(ValueHolder event){
    	if(toast_is_show.getCount() > 0){
    		if(event.getValue().length() > 1){
        		HttpHelper.showToast(mAct, event.getValue());	
        	}
    		toast_is_show.countDown();
    	}	    	
    }
	
	private CountDownLatch dlg_is_show = new CountDownLatch(1);
	private CountDownLatch toast_is_show = new CountDownLatch(1);
	
    /**
     * Last value from onHiddenChanged, so onResume refreshes only while the fragment is visible.
     */
    private boolean hidden;
    
	@Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
        	this.hidden = hidden;
        	if (!hidden) {
                refresh();
            }
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
    }
	
	@Override
	public void onResume() { 
	    super.onResume(); 
	    if (!hidden) {
            refresh();
        }
	} 

	@Override
	public void onDestroy() {
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
		super.onDestroy();
	}
	
	@Override
	protected Class<ChatAllHistoryView> getViewClass() {
		return ChatAllHistoryView.class;
	}

}
