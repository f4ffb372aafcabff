/*
 * Shows a search screen whose searching, list refresh, paging and lifecycle work are all handed to
 * a SearchPresenter created in onCreate. The activity itself handles only the back button,
 * clearing the input field, and opening a teacher's home page when a row is tapped. While it is
 * alive, it registers itself on the application singleton.
 */
package com.garnerel.parent.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.parent.index.presenter.SearchPresenter;
import com.garnerel.teacherhomepage.pojo.Teacher;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class SearchActivity extends MobclickAgentActivity implements RefreshListViewListener{

	private final String TAG = SearchActivity.class.getSimpleName();
	
	@ViewInject(R.id.back)
	private Button btnTitleBack;
	@ViewInject(R.id.title)
	public TextView tvTitle;
	@ViewInject(R.id.search)
	private Button btnTitleSearch;
	@ViewInject(R.id.ivSearch)
	private ImageView ivSearch;
	@ViewInject(R.id.dots)
	private LinearLayout dots;
	@ViewInject(R.id.no_network_tip)
	public RelativeLayout no_network_tip;
	/**
	 * refListView and rlv are injected from the same layout id, so they name one list view; rlv is
	 * the one read on item taps.
	 */
	@ViewInject(R.id.lv_search_result)
	public RefreshListView refListView;
	@ViewInject(R.id.lv_search_result)
	public RefreshListView rlv;
	@ViewInject(R.id.retry_btn)
	public Button  retry_btn;
	@ViewInject(R.id.ivDelete)
	public ImageView ivDelete;
	@ViewInject(R.id.etSearch)
	public EditText  etSearch;
	
	
	private static final int RQUEST_CODE_SEARCH = 100;
	private SearchPresenter mPresenter = null;

	 
	@OnClick({R.id.back,R.id.ivDelete,R.id.ivSearch})
	public void onClickButton(View v){
		// Views are matched by identity against the injected fields, so a click from any other
		// view falls through and does nothing.
		if(v==btnTitleBack){
			finish();
			// finish() only schedules teardown, so the activity is still usable when the keyboard
			// is closed on the next line.
			HlsUtils.closeKeyboard(this);
		}else if(v==ivDelete){
			etSearch.setText("");
		}else if(v==ivSearch){
			mPresenter.doSearch();
		}
	}

	
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }

	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ViewUtils.inject(this);
		// Every click, list and lifecycle callback below dereferences mPresenter, so they all rely
		// on onCreate having reached this line.
		mPresenter = new SearchPresenter(this);
		mPresenter.initData();
		
		HlsApplication.getInstance().searchActivity = this;
		
	}

	
    @OnItemClick({R.id.lv_search_result})
    public void onItemClickRefreshListView(AdapterView<?> parent, View view, int position, long id){
    	Teacher pp = (Teacher) rlv.getItemAtPosition(position);
    	// A null row item skips navigation entirely.
    	if (pp != null) {
    		Intent intent = new Intent(SearchActivity.this, HomePagerActivity.class);
			intent.putExtra("teacher_id", pp.id);
			f.a("teacher_id");
			//保存老师id
			f.a("teacher_id", pp.id);
			startActivity(intent);
    	}
    }
    
    
	@Override
	public void onRefresh(){
		mPresenter.doOnRefresh();
	}

	
	@Override
	public void onLoadMore(){
		mPresenter.doOnLoadMore();
	}



	@Override
	public void onResume() {
		super.onResume();
		mPresenter.doResume();
		
	}



	@Override
	public void onPause() {
		super.onPause();
		mPresenter.doOnPause();
	}



	@Override
	public void onDestroy() {
		// Comparing first means a newer SearchActivity that has already registered itself is not
		// unregistered when this older one is destroyed.
		if (HlsApplication.getInstance().searchActivity == this) {
			HlsApplication.getInstance().searchActivity = null;
		}
		super.onDestroy();
	}


}
