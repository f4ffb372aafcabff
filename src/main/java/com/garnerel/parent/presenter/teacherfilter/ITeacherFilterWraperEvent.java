/*
 * Actions a teacher search screen offers its views: context access, refresh, menus opened from a
 * clicked view, a query by level and subject ids, search, and opening a teacher's page.
 */
package com.garnerel.parent.presenter.teacherfilter;

import android.content.Context;
import android.view.View;

import com.garnerel.parent.index.pojo.TeacherSearch;

public interface ITeacherFilterWraperEvent {

	Context getContext();

	public void onRefresh();

	public void setMenuSujectText(String text);

	public void doSwtichCity(View view);

	public void doTeacherGradeSuject(View view);

	public void doTeacherSort(View view);

	public void doTeacherFilter(View view);

	public void doSearch();

	/**
	 * Both arguments are source data ids for the selected level and subject.
	 */
	public void queryTeacher(String sourceLevelId, String sourceSubjectId);

	public void openTeacherHomePage(TeacherSearch model);
	
	public void finish();
}
