/*
 * Declares the actions the home screen can ask for: opening the location, search and demand-order
 * screens, choosing a grade by position, loading data, and opening a suggested teacher.
 */
package com.garnerel.parent.main.view;

import com.garnerel.teacherhomepage.pojo.Teacher;

public interface IHomeFragmentEvent {
	
	/** 该方法用来打开输入区域选择 */
	public void openSelectLocationActivity();
	/** 该方法用来打开搜索 */
	public void openSearchActivity();
	/** 打开需求订单 */
	public void openCreateNeedOrderActivity();
	/** 选择年级 */
	public void chooseGrade(int position);
	/** 加载数据 */
	public void loadData();
	/** 打开老师详情 */
	public void suggestTeacherDeatil(Teacher teacher);
}
