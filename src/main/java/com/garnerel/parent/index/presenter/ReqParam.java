package com.garnerel.parent.index.presenter;

/**
 * 老师列表请求参数
 * <pre>
 *paramGrade     	String //参数年级 
 *paramSubject    	String
 *paramGender    	String
 *paramOrder		String
 *paramCity			String
 *
 *asc			:参数，默认值
 *paramStartRecord	int
 *paramEndRecord	 	int
 *</pre>
 */
class ReqParam {
	final SearchPresenter searchPresenter;
	public String paramGrade;//参数年级 
	public String paramSubject;
	public String paramGender;
	public String paramOrder;
	public String paramCity;
	public boolean asc;
	
	public int paramStartRecord;
	public int paramEndRecord;
	
	/**
	 * Defaults are empty grade, subject, gender and order, city "1" and ascending order. The
	 * record range stays 0 until loadParam fills it.
	 */
	ReqParam(SearchPresenter searchPresenter) {
		this.searchPresenter = searchPresenter;
		paramGrade="";
		paramSubject="";
		paramGender="";
		paramOrder="";
		paramCity="1";
		asc=true;
	}	
}
