/*
 * Runs the teacher search screen. SearchView supplies the widgets and forwards user actions
 * through ISearchEvent, while SearchModel builds paged requests and calls back through
 * ISearchModel to read the query and toggle load-more. A search saves the query to history, and
 * onRefresh then resets to page 0 and starts a request whose reply reaches handler as MSG_REFRESH.
 * Pulling for more sends MSG_LOADMORE, and both cases append rows through
 * SearchModel.fillListData. Between onResume and onPause, EventBus events switch the screen to a
 * no-network panel or show a toast.
 */
package com.garnerel.parent.presenter.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.netsettings.NetSettingsPopup;
import com.garnerel.netsettings.ParamHolder;
import com.garnerel.netsettings.ValueHolder;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.pojo.TeacherSearch;
import com.garnerel.parent.index.pojo.TeacherSearchResult;
import com.garnerel.presenter.base.BasePresenterActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class SearchActivity extends BasePresenterActivity<SearchView> implements RefreshListView.RefreshListViewListener,ParentHandleMsgInterface,
ISearchEvent,ISearchModel{
	private final String TAG = "SearchActivity";
	Activity mAct = this;
	/**
	 * Holds the page number, the total count and the adapter, and calls back into this activity
	 * through ISearchModel.
	 */
	SearchModel mModel = new SearchModel(this);
	private final int MSG_REFRESH = 0;
	private final int MSG_LOADMORE = 1;

	public LoadingDialog dialog;
	View headerView;
	
	/**
	 * Handles results for both refresh and load-more. Each message first closes the loading dialog
	 * and removes the no-data header, so the header added by showNoData never stacks up across
	 * searches.
	 */
	public HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (dialog != null && dialog.isShowing())  dialog.dismiss();
				if(headerView!=null){
					mView.refListView.removeHeaderView(headerView);
				}
				switch (msg.what) {
					case MSG_REFRESH:
						mView.refListView.stopRefresh();
						TeacherSearchResult searchResult = (TeacherSearchResult) msg.obj;
						// An empty first page shows the no-data header and turns pull-to-refresh
						// off. Otherwise searchResult.count becomes pageCount and the list is
						// replaced rather than appended to.
						if (searchResult.tea_list == null || searchResult.tea_list.isEmpty()) {
							showNoData();
							mView.refListView.setPullRefreshEnable(false);
						} else {
							mModel.setPageCount(searchResult.count);
							mModel.getAdapter().getList().clear();
							mModel.fillListData(searchResult.tea_list);
						}
						break;
					case MSG_LOADMORE:
						mView.refListView.stopLoadMore();
						TeacherSearchResult searchMoreResult = (TeacherSearchResult) msg.obj;
						// On an empty extra page, load-more is switched off and the rows already
						// shown stay.
						if (searchMoreResult.tea_list == null || searchMoreResult.tea_list.isEmpty()) {
							showNoMoreData();
						} else {
							mModel.fillListData(searchMoreResult.tea_list);
						}
						break;
					default:
						// Any other message code goes to HlsHandle's own handling.
						super.handleMessage(msg);
						break;
				}
				// After the result is applied, the message's data bundle goes to the base error
				// handling; any exception in here is reported, not thrown.
				if (msg.getData() != null) super.doHandleErrorMessage(msg.getData());
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		}
	};
	/**
	 * Autocomplete source for etSearch, filled from the comma-separated "history" preference.
	 */
	private ArrayAdapter history_adapter;

	 @Override
	 protected void onInitData() {
		 handler.setContext(mAct);
		 dialog = new LoadingDialog(mAct);
		 initData();
	 }

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onRefresh() {
		// Resets paging to page 0 and empties the list before the request, so a new query never
		// mixes with earlier rows. The dialog stays up until handler or an onEvent method
		// dismisses it.
		dialog.show();
		mView.refListView.setVisibility(View.VISIBLE);
		mView.no_network_tip.setVisibility(View.GONE);
		mModel.getAdapter().clear();
		mModel.getAdapter().notifyDataSetChanged();
		mModel.setPageNo(0);
		mModel.loadData(handler.obtainMessage(MSG_REFRESH),mAct);
	}

	@Override
	public void onLoadMore() {
		try {
			// Uses the model's current pageNo, which fillListData advanced after the last page, so
			// this fetches the next range.
			mModel.loadData(handler.obtainMessage(MSG_LOADMORE),mAct);
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}
	
	public void onResume() {
		super.onResume();
		CommonUmengAnalysis.onPageStartTeacherListPage();
		// Registering here and unregistering in onPause means the onEvent methods only run while
		// the screen is in the foreground.
		EventBus.getDefault().register(this);
	};
	
	@Override
	public void onPause() {
		super.onPause();
		CommonUmengAnalysis.onPageEndTeacherListPage();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void openTeacherHomepage(TeacherSearch tsr){ 
		mModel.openTeacherHomepage(mAct,tsr);
	}

	/**
	 * Besides disabling load-more, this adds the no-data header, which handler removes at the
	 * start of the next result.
	 */
	final void showNoData() {
		mView.refListView.setPullLoadEnable(false);
		mModel.setPageCount(0);
		mModel.refreshAdapterData();
		if(headerView!=null){
			mView.refListView.addHeaderView(headerView);
		}
	}

	final void showNoMoreData() {
		mView.refListView.setPullLoadEnable(false);
		mModel.setPageCount(0);
		mModel.refreshAdapterData();
	}


	public void initData() {
		mView.refListView.setOnRefreshListViewListener(this);
		mView.refListView.setPullLoadEnable(false);
		mView.refListView.setPullRefreshEnable(true);
		
		mModel.createAdapter(mAct);
		mView.refListView.setAdapter(mModel.getAdapter());
		try {
			SharedPreferences shared = getSharedPreferences("search_history", Context.MODE_PRIVATE);
			String str = shared.getString("history", "");
			String[] history_val;

				// With no saved history, the split yields a single empty entry.
				history_val = str.split(",");
				// 使用可修改的列表，doSearch 中会 clear/addAll
				history_adapter = new ArrayAdapter<String>(mAct, R.layout.search_history_item, R.id.search_txt, new ArrayList<String>(Arrays.asList(history_val)));
				// Only the first ten entries reach the adapter; a history of 15 becomes its first
				// 10.
				if(history_val.length > 10){
					String[] tmp = new String[10];
					System.arraycopy(history_val, 0, tmp, 0, 10);
					history_adapter = new ArrayAdapter<String>(mAct, R.layout.search_history_item, R.id.search_txt, new ArrayList<String>(Arrays.asList(tmp)));
				}
				mView.etSearch.setAdapter(history_adapter);
				// Suggestions appear after one typed character.
				mView.etSearch.setThreshold(1);
			
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
		
		mView.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				mView.ivDelete.setVisibility(View.VISIBLE);
				// Handles the keyboard's search action or an Enter key. When a key event is
				// present, only ACTION_DOWN searches, so releasing the key does not run a second
				// search; both are consumed by returning true.
				if (arg1 == EditorInfo.IME_ACTION_SEARCH || (arg2 != null && arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (arg2 == null || arg2.getAction() == KeyEvent.ACTION_DOWN) {
						doSearch();
					}
					return true;
				}
				return false;
			}
		});
		
		mView.etSearch.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit, including clearing the field, shows the delete icon.
				mView.ivDelete.setVisibility(View.VISIBLE);
			}});

		mView.ivDelete.setVisibility(View.INVISIBLE);
		mView.no_network_tip.setVisibility(View.GONE);
		// Inflated once here and reused as the no-data header.
		headerView  = mAct.getLayoutInflater().inflate(R.layout.no_data_layout, null);
	}
	
	

	@Override
	public void doSearch() {
		String txt = mView.etSearch.getText().toString();
		// A blank query is not saved, but still triggers the refresh below.
		if(!HttpHelper.isBlank(txt)){
			LocalDataUtil.saveSearchHistory(mAct,txt);
			// Rebuilds the suggestions from the same preference read in initData, so the newly
			// saved query appears without reopening the screen.
			history_adapter.clear();
			SharedPreferences shared = getSharedPreferences("search_history", Context.MODE_PRIVATE);
			String str = shared.getString("history", "");
			String[] history_val;
	
			history_val = str.split(",");
			history_adapter.addAll(history_val);
			history_adapter.notifyDataSetChanged();
		}
		
		HlsUtils.closeKeyboard(mAct);
		onRefresh();
	}
	
	/**
	 * 关闭正在显示的加载对话框
	 */
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * The latch serves as a one-shot flag: count 1 means the network-settings popup has not been
	 * shown yet, and countDown drops it to 0.
	 */
	private CountDownLatch dlg_is_show = new CountDownLatch(1);
	public void onEvent(ParamHolder holder){
		dismissDialog();
		// Only the first ParamHolder event after creation or after a retry shows the popup; later
		// events only switch to the no-network panel.
		if(dlg_is_show.getCount() > 0){
			NetSettingsPopup.getInstance().showNetSettingsPopup(mAct);
			dlg_is_show.countDown();
		}
		 mView.refListView.setVisibility(View.GONE);
		 mView.no_network_tip.setVisibility(View.VISIBLE);
		 mView.retry_btn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// A fresh latch lets the popup show again if the retried request fails too.
					dlg_is_show = new CountDownLatch(1);
					onRefresh();
				}		 
		 });
	}
	
	/**
	 * One-shot flag for the toast. Unlike dlg_is_show, the retry button does not renew it, so
	 * events after the first skip the toast.
	 */
	private CountDownLatch toast_is_show = new CountDownLatch(1);
	public void onEvent(ValueHolder event){
		dismissDialog();
		if(toast_is_show.getCount() > 0){
			// A value of one character or less is not shown, but the latch is still counted down.
			if(event.getValue().length() > 1){
				HttpHelper.showToast(mAct, event.getValue());
			}
			toast_is_show.countDown();
		}
		 
	}

	@Override
	protected Class<SearchView> getViewClass() { 
		return SearchView.class;
	}

	@Override
	public void closeKeyboard() { 
		HlsUtils.closeKeyboard(mAct);
	}

	@Override
	public void setPullLoadEnable(boolean b) { 
		mView.refListView.setPullLoadEnable(b);
		
	}

	@Override
	public String getSearchText() {
		return mView.etSearch.getText().toString();
	}

	@Override
	public void StopLoadmore() {
		mView.refListView.stopLoadMore();
	}

}
