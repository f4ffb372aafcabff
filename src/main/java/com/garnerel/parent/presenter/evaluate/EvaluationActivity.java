/*
 * Shows a teacher's evaluations in a list with pull-to-refresh and load-more. onInitData creates
 * the model and adapter and adds a header; onBindView hands this activity to the view as its
 * back-button event. Refresh requests records 1 to page size; load-more asks for the page given by
 * the model's pageNo. The handler replaces the rows on what 1 and appends them on what 2. The
 * model then calls back setPullLoadEnable to turn load-more on or off.
 */
package com.garnerel.parent.presenter.evaluate;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.dorlevel.refreshlistview.RefreshListView;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.garnerel.record.pojo.EvaluationInfo;
import com.garnerel.record.pojo.EvaluationList;
import com.garnerel.teacherhomepage.adapter.EvaluationListAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BasePresenterActivity<EvaluateView>
		implements RefreshListView.RefreshListViewListener, HlsHandleMsgInterface,
		IEvaluationModel, IEvaluateEvent {

	EvaluationModel mModel;
	private Activity mAct = this;

	@Override
	protected void onInitData() {
		handler.setContext(mAct);// 设置handler的上下文
		mModel = new EvaluationModel(this);

		mView.tvTitle.setText("全部评价");
		mView.lvEvaluation.setOnRefreshListViewListener(this);

		mModel.setEvalAdapter(new EvaluationListAdapter(mAct));

		View headerView = LayoutInflater.from(mAct).inflate(
				R.layout.auto_header_view, null);
		mView.lvEvaluation.addCustomHeaderView(headerView);
		mView.lvEvaluation.setAdapter(mModel.getEvalAdapter());

	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	protected Class<EvaluateView> getViewClass() {
		return EvaluateView.class;
	}

	private void getCommentList(boolean isRefresh) {
		String teacherID = mModel.getTeacherID(mAct);
		if (isRefresh) {
			// A refresh always asks for records 1 to page size, with a message of what 1.
			mModel.sendGetCommentListTask(isRefresh, teacherID, 1,
					mModel.getPageSize(), handler.obtainMessage(1));
		} else {
			// Example: page size 10 and pageNo 3 give records 21 to 30. pageNo is already advanced
			// past each loaded page, so the first load-more after a refresh asks for 11 to 20.
			int startRecord = mModel.getPageSize() * (mModel.getPageNo() - 1)
					+ 1;
			int endRecord = mModel.getPageSize() * (mModel.getPageNo());
			mModel.sendGetCommentListTask(isRefresh, teacherID, startRecord,
					endRecord, handler.obtainMessage(2));
		}

	}

	/**
	 * 返回应用后，重新刷新数据
	 */
	@Override
	protected void onResume() {
		// Each return to this screen resets pageNo to 1 and reloads page one.
		onRefresh();
		super.onResume();
	}

	@Override
	public void onRefresh() {
		mModel.setPageNo(1);
		getCommentList(true);
	}

	@Override
	public void onLoadMore() {
		getCommentList(false);
	}

	private HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 刷新
				EvaluationList evalList = (EvaluationList) msg.obj;
				// The total is stored before the rows are added, because appendListData compares
				// the list size against it.
				int totalCount = evalList.count;
				mModel.setTotalCount(totalCount);
				List<EvaluationInfo> rows = evalList.eval_list;
				// An empty refresh clears the shown rows and disables load-more.
				if (null != rows && !rows.isEmpty()) {
					mModel.setListData(rows);
				} else {
					mModel.setListData(new ArrayList<EvaluationInfo>());
					// setListData has just set load-more from the total, so this call runs after
					// it and keeps load-more off when a refresh returns nothing.
					mView.lvEvaluation.setPullLoadEnable(false);
				}
				mView.lvEvaluation.stopRefresh();
				break;
			case 2:// 加载更多
				evalList = (EvaluationList) msg.obj;

				totalCount = evalList.count;
				mModel.setTotalCount(totalCount);
				rows = evalList.eval_list;
				// An empty page leaves the rows and pageNo unchanged, so the next load-more asks
				// for the same range.
				if (null != rows && !rows.isEmpty()) {
					mModel.appendListData(rows);
				}
				mView.lvEvaluation.stopLoadMore();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			if (null != msg.getData()) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	/**
	 * Called by the model after each page it adds, to turn load-more on or off.
	 */
	@Override
	public void setPullLoadEnable(boolean flag) {
		if (!flag) {
			mView.lvEvaluation.setPullLoadEnable(false);
			return;
		}
		mView.lvEvaluation.setPullLoadEnable(true);
	}
}
