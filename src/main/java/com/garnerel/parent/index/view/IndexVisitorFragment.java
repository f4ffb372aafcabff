/*
 * Shows the visitor home screen: a pull-to-refresh teacher list with filter, sort and subject
 * selectors, a title bar, and login and register buttons. onCreateView inflates the main layout
 * and a separate header layout, injects annotated fields from both into this fragment, hands the
 * header to IndexVisitorPresenter and starts the first refresh. Clicks, refresh and load-more
 * callbacks, activity results and lifecycle events go to the presenter, which holds the list
 * logic. The fragment itself only opens the login, registration and teacher home-page screens and
 * toggles the sliding menu. Analytics page timing is paired between onResume and onPause.
 */
package com.garnerel.parent.index.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.presenter.IndexVisitorPresenter;
import com.garnerel.parent.user.view.LoginActivity;
import com.garnerel.parent.user.view.RegisterActivity;
import com.garnerel.teacherhomepage.pojo.Teacher;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("InflateParams")
public class IndexVisitorFragment extends Fragment implements RefreshListViewListener{
	private final String TAG = IndexVisitorFragment.class.getSimpleName();
	/**
	 * Created inside onCreateView's try block, so it stays null if inflating or injecting the
	 * header throws first; the lifecycle callbacks check for that.
	 */
	private IndexVisitorPresenter mPresenter;
	/**
	 * 登陆
	 */
	@ViewInject(R.id.btn_visitor_login)
	private Button btnVisitorLogin;
	
	/**
	 * 注册
	 */
	@ViewInject(R.id.btn_visitor_register)
	private Button btnVisitorRegister;
	
	/**
	 * 标题栏菜单
	 */
	@ViewInject(R.id.btn_title_back)
	private Button btnTitleMenu;
	
	/**
	 * 标题
	 */
	@ViewInject(R.id.tv_title)
	public TextView tvTitle;
	
	/**
	 * 无网络时的布局
	 */
	@ViewInject(R.id.no_network_layout)
	public RelativeLayout no_network_tip;
	@ViewInject(R.id.tv_search_num)
	public TextView tvSearchNum;
	
	/**
	 * 其他排序、课程
	 */
	@ViewInject(R.id.tv_teacher_filter)
	public TextView tv_teacher_filter;
	/**
	 * Each fix_ view is a second copy of a selector inside fix_filter_layout; both copies reach
	 * the same presenter call, told apart only by the view id passed to checkViewId.
	 */
	@ViewInject(R.id.fix_tv_teacher_filter)
	public TextView tv_teacher_filter_float;
	@ViewInject(R.id.tv_teacher_sort)
	public TextView tv_teacher_sort;
	@ViewInject(R.id.fix_tv_teacher_sort)
	public TextView tv_teacher_sort_float;
	@ViewInject(R.id.tv_teacher_subject)
	public TextView tv_teacher_subject;
	@ViewInject(R.id.fix_tv_teacher_subject)
	public TextView tv_teacher_subject_float;
	/**
	 * 顶部筛选布局箭头
	 */
	@ViewInject(R.id.img_teacher_filter)
	public ImageView img_teacher_filter;
	@ViewInject(R.id.fix_filter_layout)
	public LinearLayout fix_filter_menu;
	
	/**
	 * 搜索按钮
	 */
	@ViewInject(R.id.btn_menu_search)
	private ImageButton btnMenuSearch;
	@ViewInject(R.id.refresh_listview)
	public RefreshListView refListView;
	
	/**
	 * 错误提示
	 */
	@ViewInject(R.id.empty_rel)
	public RelativeLayout empty_layout;

	@ViewInject(R.id.invis_main_layout)
	public LinearLayout invis;
	
	@ViewInject(R.id.retry_btn)
	public Button retry_btn;
	//筛选顶部布局
	@ViewInject(R.id.layout_top_container)
	public RelativeLayout common_title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_index_visitor, null);
		ViewUtils.inject(this, view);
		try {
			// The header is inflated on its own and injected as well, so fields whose views live
			// in the header layout are bound too; the header view is then given to the presenter.
			View v = getActivity().getLayoutInflater().inflate(R.layout.index_fragment_headerview, null);	//headerview
			ViewUtils.inject(this,v);
			mPresenter = new IndexVisitorPresenter(this);
			mPresenter.initData(v);
			
			// The first load runs here, after the presenter exists, because onRefresh dereferences
			// mPresenter.
			onRefresh();
		} catch (Exception e) {
			// On any failure the error is reported and the main view is still returned, without a
			// working presenter.
			ErrorReporter.reportError("", e);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}
	
	@OnClick({R.id.btn_visitor_login,R.id.tv_title,R.id.btn_title_back,R.id.btn_menu_search,R.id.tv_teacher_filter,R.id.tv_teacher_sort,R.id.tv_teacher_subject,R.id.fix_tv_teacher_filter,R.id.fix_tv_teacher_sort,R.id.fix_tv_teacher_subject,R.id.btn_visitor_register})
	public void onClickButton(View view){
		try {
			// Login and register both finish the host activity after starting the next screen, so
			// Back does not return to this visitor page.
			if(view == btnVisitorLogin){
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
			}else if (view == btnVisitorRegister) {
				Intent intent = new Intent(getActivity(),RegisterActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
			}else if(view == tvTitle){
				//切换城市
				mPresenter.doSwtichCity(common_title);
				return;
			}else if(view == btnTitleMenu){
				//左边滑动菜单
				((SlidingFragmentActivity) getActivity())
				.getSlidingMenu().toggle();
				return;
			}else if (view == btnMenuSearch) {
				//搜索框
				mPresenter.doSearch();
				return;
			}else if(view == tv_teacher_filter){
				// Each selector passes the tapped view to the presenter, then records which of the
				// six selector ids was tapped.
				mPresenter.doTeacherFilter(tv_teacher_filter);
				mPresenter.checkViewId(R.id.tv_teacher_filter);
				return ;
			}else if(view == tv_teacher_filter_float){
				mPresenter.doTeacherFilter(tv_teacher_filter_float);
				mPresenter.checkViewId(R.id.fix_tv_teacher_filter);
				return ;
			}else if(view == tv_teacher_sort){
				mPresenter.doTeacherSort(tv_teacher_sort);
				mPresenter.checkViewId(R.id.tv_teacher_sort);
				return ;
			}else if(view == tv_teacher_sort_float){
				mPresenter.doTeacherSort(tv_teacher_sort_float);
				mPresenter.checkViewId(R.id.fix_tv_teacher_sort);
				return ;
			}else if(view == tv_teacher_subject){
				mPresenter.doTeacherGradeSuject(tv_teacher_subject);
				mPresenter.checkViewId(R.id.tv_teacher_subject);
				return ;
			}else if(view == tv_teacher_subject_float){
				mPresenter.doTeacherGradeSuject(tv_teacher_subject_float);
				mPresenter.checkViewId(R.id.fix_tv_teacher_subject);
				return ;
			}
		}catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
		
	}
	
	@OnItemClick({R.id.refresh_listview})
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only a row that yields a Teacher opens that teacher's home page, with its id and
		// isVisitor=true; a null item does nothing.
		Teacher t = (Teacher)refListView.getItemAtPosition(position);
		if(t != null){
			Intent intent = new Intent(getActivity(),HomePagerActivity.class);
			intent.putExtra("teacher_id", t.id);
			intent.putExtra("isVisitor", true);
			getActivity().startActivity(intent);
		}
	}
	
	@Override
	public void onLoadMore() {
		mPresenter.doOnloadMore();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a failed onCreateView, where no presenter was built.
		if (mPresenter != null)
			mPresenter.doOnPause();
		MobclickAgent.onPause(getActivity());
		// Ends the page-timing span that onResume starts.
		CommonUmengAnalysis.onPageEndGuestPage();
	}

	@Override
	public void onRefresh() {
		mPresenter.doOnRefresh();
	}
	
	@Override
	public void onResume() {
		super.onResume();
 
		if (mPresenter != null)
			mPresenter.doOnResume();
		
		MobclickAgent.onResume(getActivity());
		
		CommonUmengAnalysis.onPageStartGuestPage();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Every request and result code is forwarded to the presenter; any exception here is
			// dropped without being reported.
			mPresenter.doOnActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onStop() {
		// The presenter is stopped before super.onStop, the reverse of onResume, where super runs
		// first.
		if (mPresenter != null)
			mPresenter.doOnStop();
		super.onStop();
	}
}
