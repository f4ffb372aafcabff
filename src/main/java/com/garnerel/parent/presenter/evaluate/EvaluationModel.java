/*
 * Holds the list's paging state: pageNo, a fixed page size of 10, and the server's total count,
 * along with the list adapter. sendGetCommentListTask builds the request and starts
 * GetCommentListTask. setListData and appendListData change the adapter's list, advance pageNo,
 * and report through IEvaluationModel whether more rows remain. setEvalAdapter must be called
 * before either list method.
 */
package com.garnerel.parent.presenter.evaluate;

import android.app.Activity;
import android.os.Message;

import com.garnerel.common.BaseRequestParam;
import com.garnerel.record.pojo.EvaluationInfo;
import com.garnerel.teacherhomepage.adapter.EvaluationListAdapter;
import com.garnerel.teacherhomepage.task.GetCommentListTask;

import java.util.HashMap;
import java.util.List;

public class EvaluationModel {

	private int pageNo = 1;

	private final int PAGE_SIZE = 10;

	private int totalCount;

	private EvaluationListAdapter evalAdapter;

	private IEvaluationModel iModel;

	public EvaluationModel(IEvaluationModel iModel) {
		this.iModel = iModel;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getPageSize() {
		return this.PAGE_SIZE;
	}

	public void setEvalAdapter(EvaluationListAdapter adapter) {
		this.evalAdapter = adapter;
	}

	public EvaluationListAdapter getEvalAdapter() {
		return evalAdapter;
	}

	public String getTeacherID(Activity mAct) {
		return mAct.getIntent().getStringExtra("teacher_id");
	}

	public void sendGetCommentListTask(boolean isRefresh, String teacherID,
			int startRecord, int endRecord, Message msg) {
		BaseRequestParam brp = new BaseRequestParam();
		brp.req = new HashMap<String, Object>();
		brp.req.put("teacher_id", teacherID);
		// Both branches send the same keys, with total_need true.
		if (isRefresh) {
			brp.req.put("start_record", startRecord);
			brp.req.put("end_record", endRecord);
			brp.req.put("total_need", true);

			new GetCommentListTask().execute(msg, brp);
		} else {
			// the caller already computes the first record of the page
			brp.req.put("start_record", startRecord);
			brp.req.put("end_record", endRecord);
			brp.req.put("total_need", true);

			new GetCommentListTask().execute(msg, brp);
		}
	}

	/**
	 * Clears the adapter's list and then appends, so pageNo still advances; a refresh starting at
	 * 1 leaves it at 2.
	 */
	public void setListData(List<EvaluationInfo> list) {
		this.evalAdapter.getEvalList().clear();
		appendListData(list);
	}

	public void appendListData(List<EvaluationInfo> rows) {
		// pageNo is one past the number of pages loaded; it rises even when rows is empty.
		this.pageNo++;
		List<EvaluationInfo> evalList = evalAdapter.getEvalList();
		evalList.addAll(rows);
		// Example with totalCount 25: after two pages, 20 rows, load-more stays on; the third page
		// brings the list to 25 and turns it off.
		if (evalList.size() >= totalCount) {
			iModel.setPullLoadEnable(false);
		} else
			iModel.setPullLoadEnable(true);

		evalAdapter.notifyDataSetChanged();
	}

}
