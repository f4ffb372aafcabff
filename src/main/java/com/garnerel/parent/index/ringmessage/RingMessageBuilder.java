/*
 * Keeps a list of notices for the current user, mixing notices fetched from the server with rows
 * stored in a local NoticeEntity table, and shows them in a full-screen popup. dispNotice and the
 * constructor send GetNoticeListTask requests that start from the highest local message_id, with a
 * Message from the listener as the reply channel. showGetNotice takes a fetched list, replaces the
 * shown list with it and appends the first local page; getMoreLocaleNotice appends later pages,
 * using pageIndex as the shared page cursor. noticeListView is assigned only in showNoticeWindow,
 * so that method must run before any method that refreshes or pages the list. When the popup
 * closes or the list is pulled to refresh, unread entries are marked read and saved.
 */
package com.garnerel.parent.index.ringmessage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.NotificationListAdapter;
import com.garnerel.parent.index.entity.NoticeEntity;
import com.garnerel.parent.index.pojo.NotificationInfo;
import com.garnerel.parent.index.task.GetNoticeListTask;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RingMessageBuilder {

	private final String TAG = "RingMessageBuilder";
	/**
	 * Local page size; the offset is pageIndex * 10, so pageIndex 2 reads rows 20 to 29.
	 */
	private final int NOTICE_PAGE_SIZE = 10; // 页面一次显示数
	/**
	 * Sent as msg_max, the most notices one request asks the server for.
	 */
	private final int NOTICE_MAX_PAGE_SIZE = 50;
	/**
	 * Counts how many local pages have been appended since the last showNotice reset.
	 */
	private int pageIndex = 0;
	private List<NoticeEntity> msgList = new ArrayList<NoticeEntity>();
	private NotificationListAdapter noticeListAdapter = null;
	Context mContext;
	RingMessageListener mListener;
	RefreshListView noticeListView = null;// showNoticeLayout
	private DbUtils db = null;
	private String strDir = Environment.getExternalStorageDirectory().getPath() + "/haolaoshi" + "/db";
	/**
	 * 获取最新的消息数量
	 */
	public static final int INDEX_GET_NOTICE_NUMBER = 9;
	/**
	 * 获取最新一条消息
	 */
	public static final int INDEX_GET_NOTICE = 8;
	
	public RingMessageBuilder(Context mContext, RingMessageListener mListener) {
		super();
		this.mContext = mContext;
		this.mListener = mListener;
		
		db = DbUtils.create(mContext,"teacher.db");
		//初始化有关于消息的数据
		noticeListAdapter = new NotificationListAdapter(mContext);
		noticeListAdapter.setNoticeList(msgList);
		// The reply arrives through a Message whose what is INDEX_GET_NOTICE_NUMBER.
		getNoticeCount();//只是发出请求，并未更新列表数据
	}
	/**
	 * 从本地数据库加载更多历史消息
	 */
	final void getMoreLocaleNotice(){
		try {
			// The CAST makes ids order by number, so "10" comes before "9" with newest first,
			// since true asks xUtils for descending order.
			List<NoticeEntity> lst = db.findAll(Selector.from(NoticeEntity.class)
					.where("user_id", "=", f.a("user_id"))
					.orderBy("CAST(message_id AS INTEGER)", true)
					.limit(NOTICE_PAGE_SIZE)
					.offset(pageIndex * NOTICE_PAGE_SIZE));
			if(lst != null){
				int lstSize = lst.size();
				// An empty page means local history is used up: the footer is hidden, loading
				// stops and pageIndex does not move.
				if(lstSize <= 0){
					b_2.b(mContext,"没有更多消息");
					noticeListView.hideFootView();
					noticeListView.stopLoadMore();
					return;
				}
				
				msgList.addAll(lst);
				// pageIndex advances only when a page really returned rows.
				pageIndex++;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		noticeListAdapter.setNoticeList(msgList);
		noticeListAdapter.notifyDataSetChanged();
		noticeListView.stopLoadMore();
	}
	
	/**
	 * 请求最新通知的数量
	 */
	private void  getNoticeCount() {
		NoticeEntity entity = null;
		String user_id = f.a("user_id");
		try {
			 // With the same descending order, the first row holds the largest message_id; if the
			 // query fails, entity stays null.
			 entity =  db.findFirst(Selector.from(NoticeEntity.class)
					.where("user_id", "=", user_id)
					.orderBy("CAST(message_id AS INTEGER)", true));
		} catch (DbException e) {
			//初始数据为空
		}
		
		// With no local row, the request starts from id "1".
		String start_log_id = "1";
		if(entity != null){
			start_log_id = entity.getMessage_id();
		}

		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("user_id", user_id);
		param.req.put("start_log_id", start_log_id);//从本地最新一条消息的编号开始取
		param.req.put("msg_max",  NOTICE_MAX_PAGE_SIZE);//每页最大显示条数 
		
		new GetNoticeListTask().execute(mListener.obtainMessage(INDEX_GET_NOTICE_NUMBER), param);
	}
	
	private void showNotice(ArrayList<NotificationInfo> noticeList) {

		// Each server result resets the list and cursor, so fetched notices come first, followed
		// by local page 0.
		msgList.clear();
		pageIndex = 0;
		if(null != noticeList && noticeList.size() > 0){
			//将获取到的消息转换为本地实体
			for( NotificationInfo nf : noticeList ) {
				NoticeEntity ne = new NoticeEntity();
				ne.setUser_id( f.a("user_id") );
				ne.setMessage_id( nf.message_id ); //消息编号
				ne.setMessage_type(nf.message_type); // 消息类型
				String notice_time = nf.message_time;
				// Splits message_time at its first space; the time part keeps that leading space.
				// A value without a space gives -1 here, and substring then throws
				// StringIndexOutOfBoundsException.
				int spaceIndex = notice_time.indexOf(" ");
				ne.setPublish_date(notice_time.substring(0, spaceIndex));
				ne.setPublish_time(notice_time.substring(spaceIndex));
				ne.setMessage_biz_id(nf.message_biz_id); //消息业务编号
				ne.setContent(nf.message_content); //公告通知内容
				ne.setIsReaded(nf.message_readprop);
				msgList.add(ne); // 加载到消息集合
			}
		}
		try {
			List<NoticeEntity> lst = db.findAll(Selector.from(NoticeEntity.class)
					.where("user_id", "=", f.a("user_id"))
					.orderBy("CAST(message_id AS INTEGER)", true)
					.limit(NOTICE_PAGE_SIZE)
					.offset(pageIndex * NOTICE_PAGE_SIZE));
			if(lst != null){
				msgList.addAll(lst);
				
				 pageIndex++;
				 int size = msgList.size();
				 // Empty only when neither the server nor the local table gave any rows.
				 if(size <= 0){
					noticeListView.stopLoadMore();
				 }
			 }
		} catch (DbException e) {
			e.printStackTrace();
		}
		noticeListAdapter.setNoticeList(msgList);
		noticeListAdapter.notifyDataSetChanged();
	}
	/**
	 * 请求获取最新消息
	 */
	public void dispNotice() {
		NoticeEntity entity = null;
		String user_id = f.a("user_id");
		try {
			 entity =  db.findFirst(Selector.from(NoticeEntity.class)
					.where("user_id", "=", user_id)
					.orderBy("CAST(message_id AS INTEGER)", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		String start_log_id = "1";//本地没有消息时从头取
		if(entity != null){
			start_log_id = entity.getMessage_id();
		}

		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("user_id", user_id);
		param.req.put("start_log_id", start_log_id);//从本地最新一条消息的编号开始取
		param.req.put("msg_max",  NOTICE_MAX_PAGE_SIZE);//每页最大显示条数 
		
		// Same request as getNoticeCount but tagged INDEX_GET_NOTICE, so the reply can be told
		// apart.
		new GetNoticeListTask().execute(mListener.obtainMessage(INDEX_GET_NOTICE), param);//获取最新消息 业务编号=8
	}
	/**
	 * 保存最新读取的消息
	 */
	public void saveNewNotice(){
		if(msgList == null || msgList.size() == 0) return;
		for(NoticeEntity ne:msgList){
			// Only entries with isReaded 0 are flipped to 1 and written; save failures are ignored
			// and the loop goes on.
			if(ne.getIsReaded() == 0){
				ne.setIsReaded(1);
				try {
					db.save(ne);
				} catch (DbException e) {
				}
			}
		}
	}
	/**
	 * 显示获取到的通知
	 * @param infoList
	 */
	public void showGetNotice(ArrayList<NotificationInfo> infoList) {
		showNotice(infoList);
		// Ends the pull-to-refresh indicator after the list is rebuilt.
		noticeListView.stopRefresh();
	}
	public void showNoticeWindow() {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.head_index_notice_list, null);

		TextView iv_back = (TextView) contentView.findViewById(R.id.iv_head_index_review_back);
		noticeListView = (RefreshListView) contentView.findViewById(R.id.lv_head_index_review_listview);
		// The listener holds this builder, so pull-to-refresh and load-more call back into its
		// methods.
		noticeListView.setOnRefreshListViewListener(new NoticeRefreshLvListener(this));
		noticeListView.setPullLoadEnable(true);
		noticeListView.setPullRefreshEnable(true);
		noticeListView.setAdapter(noticeListAdapter);
		final PopupWindow popWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);// 创建PopupWindow对象
		// 监听popupwindow的消失事件
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 重写onDismiss()方法
					@Override
					public void onDismiss() { // 窗口消失的时候触发
						saveNewNotice(); //保存最新读取了的消息,也是更新
						mListener.hideView();
					}
				});
		// The adapter gets the popup so its rows can work with the open window.
		noticeListAdapter.setPopWindow(popWindow);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(popWindow != null) {
					popWindow.dismiss();
				}
			}
		});
		// 设置一下popupwindow的属性，不设置可能点击不会响应或者关闭不了
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// The listener shows the popup; hideView is also called again when the popup closes.
		mListener.showPopWindow(popWindow);
		mListener.hideView();
	}
	public WinPopuRunnable popWindowRunable = new WinPopuRunnable(this);

	public interface RingMessageListener {
		public void hideView();
		public void showPopWindow(PopupWindow popWindow);
		/**
		 * Supplies the Message each GetNoticeListTask uses to report back.
		 */
		public Message obtainMessage(int what);
	}

	static class NoticeRefreshLvListener implements RefreshListView.RefreshListViewListener {

		final RingMessageBuilder builder;
	
		NoticeRefreshLvListener(RingMessageBuilder builder) {
			this.builder = builder;
		}
	
		/**
		 * 下拉刷新：保存已读消息并重新获取最新消息
		 */
		@Override
		public void onRefresh() {
				builder.saveNewNotice(); //保存最新读取了的消息,也是更新
				builder.dispNotice();
				// Brings back the footer that getMoreLocaleNotice hides once local history runs
				// out.
				builder.noticeListView.showFootView();
		}

		@Override
		public void onLoadMore() {
			//加载数据
			builder.getMoreLocaleNotice(); 
		}
	}

	public static class WinPopuRunnable implements Runnable {
		
		final RingMessageBuilder builder;
		
		public WinPopuRunnable(RingMessageBuilder builder) {
			this.builder = builder;
		}


		@Override
		public void run() {
			try {
				// If the context is not an Activity, the cast throws and the empty catch swallows
				// it.
				final Activity mAct = (Activity)builder.mContext;
				String notice_flag = mAct.getIntent().getStringExtra("notice_flag");
				if (b_2.b(notice_flag)) {
					return;
				}
				// Only the "msg" flag opens the window; the window comes first so noticeListView
				// exists when the fetched notices arrive.
				if (notice_flag.equals("msg")) {
					builder.showNoticeWindow();
					//（每次）点击消息推送，则获取到最新的消息 到达弹出窗口内
					builder.dispNotice();
					// Removing the extra stops a later run of this runnable from opening the
					// window again for the same intent.
					mAct.getIntent().removeExtra("notice_flag");
				}
			} catch (Exception e) {
			}
		}
	}
}
