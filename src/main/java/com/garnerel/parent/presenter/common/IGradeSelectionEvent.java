/*
 * Callbacks the grade view fires for the close row, the subject row and a tapped grade item.
 */
package com.garnerel.parent.presenter.common;

import com.garnerel.application.pojo.SourceData;

public interface IGradeSelectionEvent {

	public void doRellayGrade();

	public void doRellaySubject();

	public void doOnItemClickListView(SourceData sdGrade);
}
