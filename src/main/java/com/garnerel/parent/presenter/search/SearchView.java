/*
 * Search screen view: init inflates search_layout and binds the annotated widgets, which
 * SearchActivity reads directly through the public fields. Clicks and list taps go to the
 * ISearchEvent passed to setEvent, so setEvent must run before any user input reaches this class.
 */
package com.garnerel.parent.presenter.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.garnerel.parent.R;
import com.garnerel.parent.index.pojo.TeacherSearch;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class SearchView implements MvpView{
	private View mView;
	private ISearchEvent mEvent;
	
	@ViewInject(R.id.ref_listView)
	public RefreshListView refListView;
	
	@ViewInject(R.id.rl_title_back)
	private Button btnTitleBack;
	
	@ViewInject(R.id.btn_title_search)
	private Button btnTitleSearch;
	
	@ViewInject(R.id.retry_btn)	
	public Button retry_btn;
	
	@ViewInject(R.id.iv_search_search)
	private ImageView ivSearch;
	
	@ViewInject(R.id.iv_delete)
	public ImageView ivDelete;
	
	@ViewInject(R.id.search_txt)
	public TextView search_txt;
	
	@ViewInject(R.id.no_network_tip)
	public RelativeLayout no_network_tip;
	
	
	
	@ViewInject(R.id.et_search)
	public AutoCompleteTextView etSearch;
	
	
	@Override
	public void init(LayoutInflater inflater, ViewGroup parent) {
		// Because attachToRoot is true, inflate returns parent, so getView() returns the
		// container.
		mView = inflater.inflate(R.layout.search_layout, parent, true); 
		ViewUtils.inject(this,mView);
	}

	@Override
	public View getView() {
		return mView;
	}
	
	@SuppressWarnings("unchecked")
	public <T> void setEvent(T event) {
		// The argument must implement ISearchEvent, or the cast throws ClassCastException.
		this.mEvent = (ISearchEvent)event;
	}
	
	@OnClick({R.id.rl_title_back, 
			  R.id.iv_delete,
			  R.id.iv_search_search,
			  R.id.search_txt
			})
	public void onClickButton(View v){
		// Back both closes the screen and hides the keyboard.
		if(v == btnTitleBack){
			mEvent.finish();
			mEvent.closeKeyboard();
		}
		else if(v == ivDelete){
			// Only empties the field; the current results stay in place.
			etSearch.setText("");
		}
		else if(v == ivSearch || v == search_txt){
			mEvent.doSearch();
		}
		
	}
	
	@OnItemClick({R.id.ref_listView})
	public void onItemClickRefreshListView(AdapterView<?> parent, View v,int position,long id){
	
		// The position goes straight to getItemAtPosition; rows that carry no item return null and
		// are ignored.
		TeacherSearch Tsr = (TeacherSearch)refListView.getItemAtPosition(position);  
		if(Tsr!=null) mEvent.openTeacherHomepage(Tsr);
	}
	
}
