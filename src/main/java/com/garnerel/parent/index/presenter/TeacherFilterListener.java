/*
 * Callbacks through which filter dialogs report to their host; TeacherFilterDlg calls
 * doSearchByFilter with gender and area data, and doCloseDialog when it is dismissed.
 */
package com.garnerel.parent.index.presenter;

import com.garnerel.application.pojo.SourceData;

public interface TeacherFilterListener {
    public void handleSortData(SourceData sourceData);

    public void doSearchByGradeSubject(SourceData gradeSourceData, SourceData subjectSourceData);

    void updateFilterMenuGradeSubject(String filterValue);

    void updateFilterMenuSort(String filterValue);

    void doCloseDialog();

    void doSearchByFilter(SourceData sexSrcData, SourceData areaSrcData);

    void doSearchBySort(SourceData sourceData);
}
