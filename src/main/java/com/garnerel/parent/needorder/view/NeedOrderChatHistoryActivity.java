/*
 * Shows a need order's summary as a header above the list of chats with teachers, while
 * NeedOrderChatHistoryPresenter loads data and handles taps, activity results and resume. onCreate
 * binds the main layout, inflates the header and binds its fields with a second injection. It then
 * adds the header to lvFollow before attaching the adapter, and finally creates the presenter.
 */
package com.garnerel.parent.needorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.needorder.adapter.NeedOrderChatAllHistoryAdapter;
import com.garnerel.parent.needorder.presenter.NeedOrderChatHistoryPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

/**
 * 与第三方老师的聊天界面
 */
public class NeedOrderChatHistoryActivity extends MobclickAgentActivity {
	@ViewInject(R.id.lvFollow)
	public ListView lvFollow;
	
	public NeedOrderChatAllHistoryAdapter adapter;
	@ViewInject(R.id.back)
	public Button back;
	
	@ViewInject(R.id.line)
	public LinearLayout line;
	
	@ViewInject(R.id.tvTitle)
	public TextView tvTitle;
	
	@ViewInject(R.id.linlayNothingMsg)
	public LinearLayout linlayNothingMsg;
	
	@ViewInject(R.id.btnTitleBack)
	public RelativeLayout btnTitleMenu;
	
	@ViewInject(R.id.tvBlockPrice)
	public TextView tvBlockPrice;
	
	@ViewInject(R.id.tvClassLevel)
	public TextView tvClassLevel;
	
	@ViewInject(R.id.tvCutLineInfo)
	public TextView tvCutLineInfo;
	
	@ViewInject(R.id.tvExpectedAddress)
	public TextView tvExpectedAddress;
	
	@ViewInject(R.id.tvGradeLevel)
	public TextView tvGradeLevel;
	
	@ViewInject(R.id.tvNeedOrderStatus)
	public TextView tvNeedOrderStatus;
	
	@ViewInject(R.id.tvRemark)
	public TextView tvRemark;
	
	@ViewInject(R.id.tvSubject)
	public TextView tvSubject;
	
	private NeedOrderChatHistoryPresenter mPresenter = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mPresenter.doOnActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.need_order_chat_history);
		
		ViewUtils.inject(this);
		
		LayoutInflater inflater = LayoutInflater.from(NeedOrderChatHistoryActivity.this);
		View view = inflater.inflate(R.layout.need_order_chat_history_header, null);
		// The first inject searches only the activity layout; this call searches the inflated
		// header, so fields whose views live there get bound.
		ViewUtils.inject(this, view);
		
		// The header is added before setAdapter because older Android releases reject
		// addHeaderView once an adapter is set.
		lvFollow.addHeaderView(view);
        //以下部分为初始化listView
		adapter = new NeedOrderChatAllHistoryAdapter(NeedOrderChatHistoryActivity.this);
        lvFollow.setAdapter(adapter);
        
        // mPresenter is assigned before the try, so onResume and item clicks still reach it when
        // initData throws; that failure is only printed.
        mPresenter = new NeedOrderChatHistoryPresenter(NeedOrderChatHistoryActivity.this);
		try {
			mPresenter.initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnItemClick(R.id.lvFollow)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the header as row 0, so the presenter receives raw list positions rather
		// than adapter indexes.
		mPresenter.doOnItemClick(parent,view,position,id);
		CommonUmengAnalysis.onEventChatNeedOrder(NeedOrderChatHistoryActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// As in the other screens, the presenter is called before super runs. It is not null here
		// because onCreate sets it.
		mPresenter.doOnResume();
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
