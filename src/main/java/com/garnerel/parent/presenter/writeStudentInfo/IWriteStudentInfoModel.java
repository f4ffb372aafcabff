/*
 * Callbacks that write a chosen sex, grade, avatar bitmap or city name back into the form.
 */
package com.garnerel.parent.presenter.writeStudentInfo;

import android.graphics.Bitmap;

public interface IWriteStudentInfoModel {
	public void setChooseSex(String sex);

	public void setChooseSubject(String gradeName);

	public void setChooseAvatar(Bitmap bitmap);
	
	public void setCityName(String cityName);
}
