/*
 * Shows a paged chat history with the user whose id, name and pictures come from intent extras.
 * onInitData creates ChatHistoryModel, binds views, builds the list header and adapter, then calls
 * onRefresh. onRefresh resets the page to 0 and asks the model to load data. Results return to
 * handler as MSG_REFRESH or MSG_LOADMORE, which refill, append or show an empty row.
 * Pull-to-refresh and pull-to-load start disabled, and setPullLoadEnable is exposed through
 * IChatHistoryModel.
 */
package com.garnerel.parent.presenter.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.HlsHandle;
import com.garnerel.emob.pojo.ChatHistoryRecord;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak") public class ChatHistoryActivity extends BasePresenterActivity<ChatHistoryView> 
												implements View.OnClickListener, RefreshListViewListener, IChatHistoryEvent, IChatHistoryModel{

	public Button btnTitleBack; //ViewById(R.id.btnTitleBack)
	public TextView teacher_homepage_txt; //ViewById(R.id.teacher_homepage_txt)
	RefreshListView listView; //ViewById(R.id.list)
	ChatHistoryModel mModel;
	private ChatHistoryActivity mAct;
	private LoadingDialog dialog;
	View headerView;
	
	public String playMsgId;
	
	
	/**
	 * Order matters: setUpView needs listView from initView and the model, and onRefresh needs the
	 * loading dialog created in initView.
	 */
	@Override
	protected void onInitData() {
		mAct = this;
		mModel = new ChatHistoryModel(this);
		this.initView();
		this.setUpView();
		this.onRefresh();
	}
	
	protected void initView() {
		
		teacher_homepage_txt = (TextView)findViewById(R.id.teacher_homepage_txt);
		btnTitleBack = (Button)findViewById(R.id.btnTitleBack);
		teacher_homepage_txt.setOnClickListener(this);
		btnTitleBack.setOnClickListener(this);
		listView = (RefreshListView) findViewById(R.id.list);
		dialog=new LoadingDialog(mAct);
		
	}
	
	 /**
     * 初始化标题、列表和adapter。<br>
     * <strong>注意：</strong>setUpView()在onInitData()中调用
     */
    protected void setUpView()
    {
    	String userId = getIntent().getStringExtra("userId");
    	String userName = getIntent().getStringExtra("userName");
    	//加载标题
		TextView title = ((TextView) findViewById(R.id.tv_title));
		title.setText(HttpHelper.truncate(userName, 8));
		listView.addHeaderView(mModel.buildHeaderView(mAct));
		
		mModel.createAdapter(mAct, getIntent().getStringExtra("userId"), getIntent().getStringExtra("selfPic"), getIntent().getStringExtra("chatUserPic"));
		listView.setAdapter(mModel.getAdapter());
		listView.setOnRefreshListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		
		// Empty-state row, added as a list header by showNoData and removed at the start of every
		// handler message, so it never stacks.
		headerView = mAct.getLayoutInflater().inflate(R.layout.chatroom_nodata_item_layout, null);
		handler.setContext(mAct);
    }
    
    /**
     * Zeroes the page count, refreshes the adapter and adds the empty row.
     */
    final void showNoData() {
    	listView.setPullLoadEnable(false);
		mModel.setPageCount(0);
		mModel.refreshAdapterData();
		if(headerView != null) {
			listView.addHeaderView(headerView);
		}
    }

	@Override
	protected Class<ChatHistoryView> getViewClass() {
		return ChatHistoryView.class;
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if ( viewId == R.id.teacher_homepage_txt) {
			Intent intentHomePage = new Intent();
			// The package name picks the target: the parent app opens TeacherHomePageActivity with
			// teacher_id, any other opens HomePagerActivity with id; both carry hls_flag 1.
			if (this.getPackageName().contains("com.garnerel.parent")) {
				MobclickAgent.onEvent(this, "chatCheckTeacherIndex");
				
				intentHomePage.setClassName(this, "com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity");
				intentHomePage.putExtra("teacher_id", getIntent().getStringExtra("userId"));
			} else {
				MobclickAgent.onEvent(this, "chatCheckParentIndex");
				intentHomePage.setClassName(this, "com.garnerel.teacher.seek.view.HomePagerActivity");
				intentHomePage.putExtra("id", getIntent().getStringExtra("userId"));
			}
			intentHomePage.putExtra("hls_flag", 1);
			this.startActivity(intentHomePage);

		} else if ( viewId == R.id.btnTitleBack) {
	        finish();
		}
	}

	/**
	 * The loading dialog shown here is dismissed by handler when the result arrives.
	 */
	@Override
	public void onRefresh() {
		dialog.show();
		mModel.setPageNo(0);
		mModel.loadData(handler.obtainMessage(MSG_REFRESH), mAct, getIntent().getStringExtra("userId"));
	}

	@Override
	public void onLoadMore() {
		mModel.loadData(handler.obtainMessage(MSG_LOADMORE), mAct, getIntent().getStringExtra("userId"));
	}
	
	private final int MSG_REFRESH = 0;
	private final int MSG_LOADMORE = 1;
	/**
	 * MSG_REFRESH with messages stores the total count, clears the adapter and refills it, or
	 * shows the empty row. MSG_LOADMORE appends, or on an empty page turns off both pulls. Any
	 * Bundle then goes to doHandleErrorMessage.
	 */
	public HlsHandle handler = new HlsHandle(){
		@Override
		public void handleMessage(Message msg) {
			ChatHistoryActivity.this.dismissDialog();
			if (headerView != null) {
				listView.removeHeaderView(headerView);
			}
			switch (msg.what) {
			case MSG_REFRESH:
				
				ChatHistoryRecord record = (ChatHistoryRecord) msg.obj;
				//加载数据
				if (record.msglist != null && !record.msglist.isEmpty()) {
					mModel.setPageCount(record.msgcount);
					mModel.getAdapter().clear();
					mModel.fillListData(record.msglist);
				} else {
					showNoData();
					listView.setPullRefreshEnable(false);
				}
				listView.stopRefresh();
				break;
				
			case MSG_LOADMORE:
				ChatHistoryRecord record1 = (ChatHistoryRecord) msg.obj;
				//识别数据
				if (record1.msglist != null && !record1.msglist.isEmpty()) {
					mModel.fillListData(record1.msglist);
				} else {
					listView.setPullRefreshEnable(false);
					listView.setPullLoadEnable(false);
				}
				listView.stopLoadMore();
				break;

			default:
				super.handleMessage(msg);
			}
			
			// handle error
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
			
		}
	};
	
	/**
	 * Safe to call before the dialog exists or after it has closed.
	 */
	final void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();				
			}
		}
	}

	@Override
	public void setPullLoadEnable(boolean enable) {
		listView.setPullLoadEnable(enable);
	}
}
