/*
 * Hosts a teacher list with filter, sort and subject tabs, and passes almost every user action to
 * a TeacherFilterWrapperPresenter built from this activity. onCreate binds the title layout and a
 * separately inflated filter header into this one object's fields, then hands the header to the
 * presenter. Each tab exists twice, a header copy and a floating copy, and clicks on either copy
 * call the same presenter method with the tapped TextView, followed by checkViewId with its id.
 * Refresh, load-more, activity results and onStop all delegate to the presenter, and tapping a
 * list row opens that teacher's home page.
 */
package com.garnerel.parent.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.presenter.TeacherFilterWrapperPresenter;
import com.garnerel.teacherhomepage.pojo.Teacher;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class TeacherFilterWraperActivity extends MobclickAgentActivity implements RefreshListViewListener {
	private TeacherFilterWrapperPresenter mPresenter;
	
	/**
	 * Log tag shared by the two exception handlers below.
	 */
	private final String TAG = "TeacherFilterActivity";
	
	@ViewInject(R.id.tv_title)
	public TextView tvTitle;
	
	@ViewInject(R.id.btn_title_back)
	private Button btnTitleBack;
	
	@ViewInject(R.id.btn_menu_search)
	private ImageButton btnMenuSearch;
	
	
	@ViewInject(R.id.tv_teacher_filter)
	public TextView tv_teacher_filter;
	@ViewInject(R.id.tv_teacher_sort)
	public TextView tv_teacher_sort;
	@ViewInject(R.id.tv_teacher_subject)
	public TextView tv_teacher_subject;
	
	@ViewInject(R.id.tv_teacher_filter_float)
	public TextView tv_teacher_filter_float;
	@ViewInject(R.id.img_teacher_filter)
	public ImageView img_teacher_filter;
	@ViewInject(R.id.tv_teacher_sort_float)
	public TextView tv_teacher_sort_float;
	@ViewInject(R.id.tv_teacher_subject_float)
	public TextView tv_teacher_subject_float;
	
	@ViewInject(R.id.fix_filter_menu)
	public LinearLayout fix_filter_menu;
	@ViewInject(R.id.empty_layout)
	public RelativeLayout empty_layout;
	@ViewInject(R.id.refListView)
	public RefreshListView refListView;
	@ViewInject(R.id.tvSearchNum)
	public TextView tvSearchNum;
	
	
	
	@ViewInject(R.id.invis)
	public LinearLayout invis;
	
	@ViewInject(R.id.common_title)
	public RelativeLayout common_title;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception from the presenter is logged here, so a failed result handling leaves
		// the screen unchanged.
		try {
			doOnActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			Log.e(TAG, "onActivityResult failed", e);
		}
	}
	
	/**
	 * Kept separate so the try block in onActivityResult wraps only the presenter call; the
	 * presenter must already exist, which onCreate guarantees.
	 */
	private void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		mPresenter.doOnActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * xUtils routes clicks on these nine ids to this one method, which then tells them apart by
	 * comparing against the injected fields.
	 */
	@OnClick(value={R.id.tv_title, R.id.btn_title_back, R.id.btn_menu_search, R.id.tv_teacher_filter, R.id.tv_teacher_sort, R.id.tv_teacher_subject,
			R.id.tv_teacher_filter_float, R.id.tv_teacher_sort_float, R.id.tv_teacher_subject_float}) 
	public void onClickButton(View v) {
		try {
			// Views are compared by reference, so an id whose field was not injected matches no
			// branch and the click does nothing.
			if(v == tvTitle){ 	// 更改地址
				mPresenter.doSwtichCity(common_title);
				
			}else if (v == btnTitleBack) {	// 取消
				this.finish();
				
			}else if(v == btnMenuSearch){   //搜索老师
				mPresenter.doSearch();
				
			}else if(v == tv_teacher_filter){  //老师筛选
				mPresenter.doTeacherFilter(tv_teacher_filter);
				
				// The action runs first and the tapped view's id is passed afterwards; the
				// floating and header copies pass different ids for the same action.
				mPresenter.checkViewId(R.id.tv_teacher_filter);
			}else if(v == tv_teacher_filter_float){  //老师筛选
				mPresenter.doTeacherFilter(tv_teacher_filter_float);
				mPresenter.checkViewId(R.id.tv_teacher_filter_float);
				
			}else if(v == tv_teacher_sort){	//排序
				mPresenter.doTeacherSort(tv_teacher_sort);
				
				mPresenter.checkViewId(R.id.tv_teacher_sort);
			}else if(v == tv_teacher_sort_float){	//排序
				mPresenter.doTeacherSort(tv_teacher_sort_float);
				
				mPresenter.checkViewId(R.id.tv_teacher_sort_float);
			}else if(v == tv_teacher_subject){  //科目年级
				mPresenter.doTeacherGradeSuject(tv_teacher_subject);
				
				mPresenter.checkViewId(R.id.tv_teacher_subject);
			}else if(v == tv_teacher_subject_float){  //科目年级
				mPresenter.doTeacherGradeSuject(tv_teacher_subject_float);
				
				mPresenter.checkViewId(R.id.tv_teacher_subject_float);
			}
			
			
		} catch (Exception e) {
			Log.e(TAG, "onClickButton failed", e);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_common_title);
		// Binds fields found in activity_common_title, such as the title, back button and list.
		ViewUtils.inject(this);
		
		//选择老师头部
		View relativeTitle = getLayoutInflater().inflate(R.layout.view_teacher_filter, null);
		// A second injection fills the tab fields from the header view, because they are not part
		// of the activity layout.
		ViewUtils.inject(this, relativeTitle);
		
		// Both injections run before the presenter is built, so every public view field is already
		// set when initData runs.
		mPresenter = new TeacherFilterWrapperPresenter(this);
		
		mPresenter.initData(relativeTitle);
		
		
	}
	
	@Override
	public void onStop() {
		// The presenter's stop hook runs before the framework's onStop.
		mPresenter.doOnStop();
		super.onStop();
	}
	
	@Override
	public void onRefresh() {
		mPresenter.doOnRefresh();
	}
	
	@Override
	public void onLoadMore() {
		mPresenter.doOnloadMore();
	}
	@OnItemClick(R.id.refListView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// This event is recorded on every row tap, even when the row yields no teacher.
		CommonUmengAnalysis.onEventLoginCheckTeacherIndex(this);
		// The cast assumes the list adapter holds Teacher items; a position with no item returns
		// null and is skipped by the check below.
		Teacher teacher = (Teacher) refListView.getItemAtPosition(position);
		if (teacher != null) {
			Intent intent = new Intent(this, HomePagerActivity.class);
			// The teacher's id travels under the key "teacher_id", which HomePagerActivity reads.
			intent.putExtra("teacher_id", teacher.id);
       		startActivity(intent);
       		
	       	// Recorded only after a home page has actually been started.
	       	CommonUmengAnalysis.onEventSeeTeacherHomePage(this);
		}
	}
	
}
