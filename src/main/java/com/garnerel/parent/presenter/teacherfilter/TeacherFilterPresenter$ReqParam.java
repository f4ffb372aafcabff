package com.garnerel.parent.presenter.teacherfilter;

import com.dorlevel.tools.helper.PrefsHelper;

/**
 * Request fields for one search. loadParam fills the record range for each page.
 */
class TeacherFilterPresenter$ReqParam {
	public String paramGrade;
	public String paramSubject;
	public String paramGender;
	public String paramOrder;
	public boolean paramAsc;
	public String paramCity;
	public String district;
	public int paramStartRecord;
	public int paramEndRecord;
	public String paramExpectedAdd; //按经纬度排序时必传
	public String paramAddLat;
	public String paramAddlon;

	TeacherFilterPresenter$ReqParam(TeacherFilterPresenter presenter) {
		super();
		this.paramGrade = "";
		this.paramSubject = "";
		this.paramGender = "";
		this.paramOrder = "";
		// loadParam uses this saved city again if paramCity is empty.
		this.paramCity = PrefsHelper.getString("SEL_CITY_ID");
		this.district = "";
		this.paramExpectedAdd = "";
		this.paramAddLat = "";
		this.paramAddlon = "";
	}
}
