/*
 * Receives the teacher filter popup's results: doSearchByFilter gets the confirmed sex and city
 * area, and doCloseDialog gets each dismissal. The other methods cover grade, subject and sort
 * choices.
 */
package com.garnerel.parent.presenter.teacherfilter;

import com.garnerel.application.pojo.SourceData;

public interface TeacherFilterListener
{
	void doSearchByFilter(SourceData sexData, SourceData cityAreaData);
	void doCloseDialog();
	void doSearchByGradeSubject(SourceData gradeData,SourceData subjectData);
	void doSearchBySort(SourceData sortData);
	void updateFilterMenuSort(String name);
	void updateFilterMenuGradeSubject(String name);
	void handleSortData(SourceData item);
}
