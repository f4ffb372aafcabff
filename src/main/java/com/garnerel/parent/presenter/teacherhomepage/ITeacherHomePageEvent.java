/*
 * Lists the actions the teacher home page view asks its host to carry out: loading base info,
 * parent remarks and teaching records with paging, chat, reservation and purchase checks, help,
 * sharing and closing the popup.
 */
package com.garnerel.parent.presenter.teacherhomepage;

import android.content.Context;
import android.view.View;

import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;

public interface ITeacherHomePageEvent {
	
	void finish();
	
	void reqBaseInfoTask();
	
	void reqParentRemarkTask();
	
	void reqTeachRecordTask();
	
	void switchToLogin();
	
	Context getContext();
	
	void doOnLoadMoreRemark();
	
	void doOnLoadMoreTeach();
	
	void closePopupWindow(); 
	
	String getCurrentUserId();
	
	void doRellayChat();
	
	void doRellayRevervation(View v);
	
	void sendCheckReservationTask();
	
	void sendCheckReservationTask(GradeSubjectPrice price);
	
	void sendCheckOrderTask();
	
	void sendCheckOrderTask(GradeSubjectPrice price);
	
	void openHelpActivity();
	
	void openShareActivity();
	
	void openCustomerServiceChatView();
}
