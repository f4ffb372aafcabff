/*
 * User actions the student-info form forwards to its controller: closing, submitting name, address
 * and city, and opening pickers.
 */
package com.garnerel.parent.presenter.writeStudentInfo;

public interface IWriteStudentInfoEvent {
	public void finish();

	public boolean doSubmitPersonalInfo(String sname, String schoolAddress,
			String city);

	public void openSubjectView();

	public void openChooseSexView();

	public void openAvatarCrop();

	public void getCurrLocation();

	public void chooseCity();
}
