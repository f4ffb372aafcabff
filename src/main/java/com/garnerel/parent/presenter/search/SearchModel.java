/*
 * Keeps paging state and the result adapter for the teacher search, and turns them into request
 * parameters. loadData reads the query through ISearchModel, builds a record range from pageNo and
 * pageSize, and runs SearchTeacherListTask with the caller's Message. fillListData then appends
 * the returned rows, advances pageNo and tells the screen whether more can be loaded.
 * createAdapter must run before getAdapter, fillListData or refreshAdapterData, which all use
 * tAdapter.
 */
package com.garnerel.parent.presenter.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.index.adapter.TeacherSearchListAdapter;
import com.garnerel.parent.index.pojo.TeacherSearch;
import com.garnerel.parent.index.task.SearchTeacherListTask;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;

import java.util.HashMap;
import java.util.List;

public class SearchModel {
	private ReqParam reqParam = new ReqParam(this);

	private String cityId = "";

	private int pageNo = 0;
	private int pageSize = 10;
	/**
	 * Total number of matching records, taken from the result's count and compared with the rows
	 * held; it is not a number of pages.
	 */
	private int pageCount = 0;
	private TeacherSearchListAdapter tAdapter;
	
	private ISearchModel iModel;

	public SearchModel(ISearchModel iModel) {
		this.iModel = iModel;
	}

	public String getCityID(Activity mAct) {
		// Reads "city_id" from the launching intent on every call and caches it in cityId.
		this.cityId = mAct.getIntent().getStringExtra("city_id");
		return this.cityId;
	}

	public TeacherSearchListAdapter getAdapter() {
		return this.tAdapter;
	}

	public void setPageNo(int pageNum) {
		this.pageNo = pageNum;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageCount() {
		return this.pageCount;
	}

	public void refreshAdapterData() {
		this.tAdapter.notifyDataSetChanged();
	}

	public void fillListData(List<TeacherSearch> list) {
		// pageNo advances even for an empty or null list.
		this.pageNo++;
		List<TeacherSearch> listdata = tAdapter.getList();
		if (list != null)
			listdata.addAll(list);
		// Load-more stays on until the rows held equal pageCount. With pageCount 23 and pageSize
		// 10, two pages give 20 rows and keep it on; the third page brings the total to 23 and
		// switches it off.
		if (list != null && listdata.size() == pageCount) {
			iModel.setPullLoadEnable(false);
			iModel.StopLoadmore();
		}
		else
			iModel.setPullLoadEnable(true);
	}

	public void sendSearchTask(Activity mAct,Message message) {
		BaseRequestParam param = loadParam();
		new SearchTeacherListTask()
		.execute(message,
				param);
	}

	public BaseRequestParam loadParam() {
		// One-based record range: pageNo 0 asks for records 1 to 10, and pageNo 2 for records 21
		// to 30.
		reqParam.paramStartRecord = pageNo * pageSize + 1;
		reqParam.paramEndRecord = pageSize * (pageNo + 1);
		BaseRequestParam mParam = new BaseRequestParam();
		mParam.req = new HashMap<String, Object>();
		mParam.req.put("grade", reqParam.paramGrade);
		mParam.req.put("subject", reqParam.paramSubject);
		mParam.req.put("gender", reqParam.paramGender);
		mParam.req.put("order", reqParam.paramOrder);
		mParam.req.put("asc", true);
		String cityNum = reqParam.paramCity;
		// An empty city filter falls back to the city stored under "SEL_CITY_ID".
		if (cityNum.equals("")) {
			cityNum = PrefsHelper.getString("SEL_CITY_ID");
		}
		mParam.req.put("city", cityNum);
		mParam.req.put("start_record", reqParam.paramStartRecord);
		mParam.req.put("end_record", reqParam.paramEndRecord);
		mParam.req.put("total_need", true);
		mParam.req.put("input_str", reqParam.searchStr);
		return mParam;
	}

	public void loadData(Message message,Activity mAct) {
		HlsUtils.closeKeyboard(mAct);
		String txt = iModel.getSearchText();
		reqParam.searchStr = txt;
		sendSearchTask(mAct, message);
	}

	public void openTeacherHomepage(Activity mAct, TeacherSearch tsr) {
		final Intent intent = new Intent(mAct, TeacherHomePageActivity.class);
		intent.putExtra("teacher_id", tsr.teacher_id);
		String teacher_id_temp = PrefsHelper.getString("teacher_id");
		// The selected teacher's id is also stored in preferences before the homepage opens.
		PrefsHelper.putString("teacher_id", tsr.teacher_id);
		mAct.startActivity(intent);

	}

	public void createAdapter(Activity mAct) {
		this.tAdapter = new TeacherSearchListAdapter(mAct);
	}

	/**
	 * Filter values read by loadParam. Empty strings are sent as they are, and the record range is
	 * rewritten on every call.
	 */
	public static class ReqParam {
		final SearchModel owner;

		public String paramGrade = "";
		public String paramSubject = "";
		public String paramGender = "";
		public String paramOrder = "";
		public String paramCity = "";
		public int paramStartRecord;
		public int paramEndRecord;
		public boolean asc = true;
		public String searchStr = "";

		public ReqParam(SearchModel owner) {
			this.owner = owner;
		}

	}
}
