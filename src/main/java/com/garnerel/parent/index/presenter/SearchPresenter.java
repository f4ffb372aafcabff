/*
 * Runs a teacher search screen. The search box text and the city id from the launching Intent go
 * to a SearchTask together with a Message from handler. The message's what value decides how the
 * results arrive: 4003 replaces the list for a search or refresh, and 1 appends to it. The handler
 * dismisses the progress dialog and detaches the no-results header before handling a reply, and
 * showNoData attaches it again when a reply is empty. initData must run first because it creates
 * tAdapter and headerView. Between doResume and doOnPause the presenter is on the default
 * EventBus, and its onEvent overloads show a prompt or message at most once per latch.
 */
package com.garnerel.parent.index.presenter;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.view.c_2;
import com.garnerel.a.a_2;
import com.garnerel.a.e;
import com.garnerel.a.f;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.adapter.IndexListAdapter;
import com.garnerel.parent.index.task.SearchTask;
import com.garnerel.parent.index.view.SearchActivity;
import com.garnerel.teacherhomepage.pojo.Teacher;
import com.garnerel.teacherhomepage.pojo.TeacherListResult;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SearchPresenter implements ParentHandleMsgInterface {

	SearchActivity mAct;
	IndexListAdapter tAdapter;

	/**
	 * fillListData increments this after each non-empty reply, and doOnRefresh and doSearch reset
	 * it to 0.
	 */
	private int pageNo = 0;//当前加载页数,第一页为0

	private int pageSize = 10;
	/**老师总数 */
	int pageCount = 00;
	private ReqParam reqParam = new ReqParam(this);
	private String cityId = "";
	private final String TAG = "SearchPresenter";
	View headerView;
	public c_2 dialog;
	/**
	 * One-shot prompt flag. The retry button re-arms it by putting in a new latch.
	 */
	CountDownLatch dlg_is_show = new CountDownLatch(1);
	/**
	 * Nothing in this class replaces this latch, so at most one message from onEvent(f) is shown
	 * per presenter.
	 */
	private CountDownLatch toast_is_show = new CountDownLatch(1);

	public HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			// The header is removed on every reply and showNoData adds it back, so at most one
			// copy stays attached.
			dismissDialog();
			if (headerView != null)
				mAct.refListView.removeHeaderView(headerView);

			// doOnLoadMore sends what 1, and doOnRefresh and doSearch send 4003.
			switch (msg.what) {
			
			// 1代表分页加载老师列表页数据
			case 1:
				TeacherListResult teacherListResult = (TeacherListResult) msg.obj;

				// A missing or empty list goes through showNoData, which clears the adapter even
				// on this append path.
				if ((teacherListResult.teacher_list == null)
						|| teacherListResult.teacher_list.isEmpty()) {
					// 显示没有数据界面
					showNoData();
					// 禁用下拉刷新
					mAct.refListView.setPullRefreshEnable(false);
				} else {
					// 将增加的数据填充进list
					fillListData(teacherListResult.teacher_list);
					tAdapter.notifyDataSetChanged();

				}
				mAct.refListView.stopLoadMore();
				break;
			case 4003:
				TeacherListResult teacherListResult1 = (TeacherListResult) msg.obj;
				if ((teacherListResult1.teacher_list == null)
						|| teacherListResult1.teacher_list.isEmpty()) {
					// 显示没有数据界面
					showNoData();
					// 禁用下拉刷新
					mAct.refListView.setPullRefreshEnable(false);
				} else {
					// The total is recorded only on the replacing path; appending leaves pageCount
					// unchanged.
					pageCount = ((TeacherListResult) msg.obj).count;
					// 将增加的数据填充进list
					tAdapter.getList().clear();
					// Clearing first makes 4003 a replacement. For example, a search resets pageNo
					// to 0 and the fill brings it to 1.
					fillListData(teacherListResult1.teacher_list);
					tAdapter.notifyDataSetChanged();

				}
				mAct.refListView.stopRefresh();
				break;
			default:
				super.handleMessage(msg);
			}

			if ((msg.getData() != null)) {

				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	public SearchPresenter(SearchActivity mAct) {
		super();
		this.mAct = mAct;

		// The context is set at construction, before any message can arrive.
		this.handler.setContext(this.mAct);
		this.dialog = new c_2(this.mAct);
	}

	/**
	 * 关闭对话框
	 */
	private void dismissDialog() {
		if (this.dialog != null && dialog.isShowing())
			dialog.dismiss();

	}

	/**
	 * 给listView填充数据，新增数据通过list.addAll()加入适配器的list
	 * @param dataList
	 */
	final void fillListData(List<Teacher> dataList) {

		this.pageNo++;
		this.tAdapter.getList().addAll(dataList);

		// 搜索结果不分页，禁用上拉加载
		this.mAct.refListView.setPullLoadEnable(false);

	}

	/**
	 * 按搜索框内容和城市加载数据
	 * @param msg
	 */
	final void loadData(Message msg) {
		//隐藏键盘
		HlsUtils.closeKeyboard(mAct);
		// The query is whatever the box holds, including an empty string.
		String name = this.mAct.etSearch.getText().toString();
		BaseRequestParam baseParam = new BaseRequestParam();
		//查询参数input_str 老师名称 city_id 城市Id
		baseParam.req = new HashMap<String, Object>();
		baseParam.req.put("input_str", name);
		// getStringExtra returns null when the Intent had no "city_id", and null is then what is
		// sent.
		baseParam.req.put("city_id", cityId);
		
		SearchTask task = new SearchTask();
		// The Message passed here decides which handler branch processes the result.
		task.execute(msg, baseParam);
	}

	/**
	 * 加载更多时的筛选条件
	 * @return
	 */
	private BaseRequestParam loadParam() {
		// 设置当前页的起止记录
		this.reqParam.paramStartRecord = pageNo * pageSize + 1;
		// Records are one-based and inclusive: with pageNo 2 and pageSize 10, the range is 21 to
		// 30.
		this.reqParam.paramEndRecord = pageSize * (pageNo + 1);
		BaseRequestParam baseParam = new BaseRequestParam();

		baseParam.req = new HashMap<String, Object>();

		baseParam.req.put("grade", this.reqParam.paramGrade);
		baseParam.req.put("subject", this.reqParam.paramSubject);
		baseParam.req.put("gender", this.reqParam.paramGender);
		baseParam.req.put("order", this.reqParam.paramOrder);
		baseParam.req.put("asc", true);
		baseParam.req.put("city", this.reqParam.paramCity);
		baseParam.req.put("start_record", this.reqParam.paramStartRecord);
		baseParam.req.put("end_record", this.reqParam.paramEndRecord);
		baseParam.req.put("total_need", true);

		return baseParam;

	}

	/**
	 * 显示没有数据的缺省图显示
	 */
	final void showNoData() {
		// Besides emptying the list, this turns off pull-load and sets the total back to zero.
		this.mAct.refListView.setPullLoadEnable(false);
		this.pageCount =00;
		this.tAdapter.getList().clear();
		this.tAdapter.notifyDataSetChanged();
		if (this.headerView != null)
			mAct.refListView.addHeaderView(this.headerView);
	}
	 /**
     * 加载更多数据
     */
	public void doOnLoadMore() {
		loadData(this.handler.obtainMessage(1));

	}

	public void doOnPause() {
		CommonUmengAnalysis.onPageEndTeacherListPage();

		EventBus.getDefault().unregister(this);
	}

	public void doOnRefresh() {
		// The dialog stays up until the handler or an onEvent overload dismisses it.
		this.dialog.show();
		mAct.rlv.setVisibility(View.VISIBLE);
		mAct.no_network_tip.setVisibility(View.GONE);
		// pageNo is reset before the replacing load so the fill counts pages from the first again.
		pageNo = 0;
		loadData(this.handler.obtainMessage(4003));

	}

	public void doResume() {
		CommonUmengAnalysis.onPageStartTeacherListPage();
		EventBus.getDefault().register(this);
	}

	/**
	 * 搜索点击事件
	 */
	public void doSearch() {
		pageNo = 0;
		//关闭软键盘
		HlsUtils.closeKeyboard(mAct);
		//刷新数据
		loadData(this.handler.obtainMessage(4003));

	}

	public void initData() {
		// This must run before any other call, because tAdapter and headerView, which the handler
		// and showNoData use, are created here.
		cityId = mAct.getIntent().getStringExtra("city_id");

		mAct.tvTitle.setText(2131493430);
		mAct.refListView.setOnRefreshListViewListener(mAct);
		mAct.refListView.setPullLoadEnable(false);
		mAct.refListView.setPullRefreshEnable(false);

		tAdapter = new IndexListAdapter(mAct);
		mAct.refListView.setAdapter(tAdapter);

		mAct.etSearch
				.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						mAct.ivDelete.setVisibility(View.VISIBLE);

						boolean handled = false;
						if ((actionId == EditorInfo.IME_ACTION_SEARCH)
								|| ((event != null)
										&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

							// A key Enter fires on both down and up, so searching only on
							// ACTION_DOWN, or when there is no key event, runs doSearch once.
							if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
								doSearch();
							}

							// The action is consumed on both key actions, not just the one that
							// searched.
							handled = true;
						}
						return handled;

					}
				});
		//开始时隐藏按钮
		mAct.ivDelete.setVisibility(View.INVISIBLE);

		mAct.no_network_tip.setVisibility(View.GONE);
		// It is inflated with no parent and stays detached until showNoData adds it.
		this.headerView = mAct.getLayoutInflater().inflate(
				2130903182, null);
	}

	public void onEvent(e event) {
		this.dismissDialog();

		if (this.dlg_is_show.getCount() > 00) {
			a_2.a().a(mAct);
			this.dlg_is_show.countDown();
		}

		mAct.rlv.setVisibility(View.GONE);
		mAct.no_network_tip.setVisibility(View.VISIBLE);
		mAct.retry_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchPresenter.this.dlg_is_show = new CountDownLatch(1);
				// The latch is re-armed first, then doOnRefresh shows the list container again and
				// reloads.
				doOnRefresh();

			}
		});
	}

	public void onEvent(f event) {
		this.dismissDialog();


		if (toast_is_show.getCount() > 00) {
			// Only text longer than one character is shown, but the latch counts down either way.
			if (event.a().length() > 1) {
				b_2.b(mAct, event.a());
			}
			toast_is_show.countDown();
		}

	}

}
