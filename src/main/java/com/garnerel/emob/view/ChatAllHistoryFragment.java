/*
 * Drives the chat-history list screen. onCreateView inflates the layout once and reuses it on
 * later calls. onActivityCreated looks up the title bar, network tip and empty-message views and
 * then hands control to a ChatAllHistoryPresenter. The hidden, pause and resume callbacks are
 * forwarded to that presenter. The public view fields are read and set by the presenter, so they
 * must be assigned before its initData runs.
 */
package com.garnerel.emob.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;

/**
 * 聊天记录界面
 * 
 */
public class ChatAllHistoryFragment extends Fragment 
{
	public ListView  listView;
	public RelativeLayout no_network_tip;
	public Button retry_btn ;
	public TextView           tvNothingMsg;
	private ChatAllHistoryPresenter mPresenter = null;
	
	private View rootView;
	
	private TextView  tvTitle;
	private Button    btnTitleMenu;
	public  ImageView ivSeekShape;
	
	private final String TAG = ChatAllHistoryFragment.class.getSimpleName();
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Setup runs on a fresh start, or when the saved state has no true "isConflict". Otherwise
		// no views are looked up and mPresenter stays null.
		if(savedInstanceState == null || !savedInstanceState.getBoolean("isConflict", false))
		{
			no_network_tip = (RelativeLayout) getView().findViewById(R.id.no_network_tip);
			retry_btn = (Button) getView().findViewById(R.id.retry_btn);
			tvTitle  = (TextView) getView().findViewById(R.id.tv_title);
			btnTitleMenu = (Button) getView().findViewById(R.id.btn_title_menu_back);
			tvNothingMsg = (TextView)getView().findViewById(R.id.tv_nothing_msg); 
			btnTitleMenu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			tvTitle.setText(R.string.teacher_menu_item);
			ivSeekShape = (ImageView) getView().findViewById(R.id.iv_seek_shape);
			
			mPresenter = new ChatAllHistoryPresenter(this);
			mPresenter.initData();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept for the life of the fragment. When it is returned again, it is
		// first detached from its old parent, because Android refuses to add a view that already
		// has one.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_conversation_history, container, false);
		}
		else 
		{
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if (parent != null)
			{
				parent.removeView(rootView);
			}
		}
		return rootView;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Guards against a hidden change that arrives when setup was skipped.
		if (mPresenter != null)
		{
			mPresenter.doOnHiddenChanged(hidden);
		}
	}

	/**
	 * onPause
	 * 页面退出
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		// Any exception is discarded here, including the one thrown when setup was skipped and
		// mPresenter is null.
		try 
		{
			mPresenter.doOnPause();
		} 
		catch (Exception e) 
		{
		}
	}
	
	/** (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Uses the same guard as onPause. On resume the presenter sends its request and registers
		// for events.
		try
		{
			mPresenter.doOnResume();
		}
		catch (Exception e)
		{
		}
	}	
	
}
