/*
 * User actions on the need-order list screen: switching between active and invalid lists, opening
 * details, going back and creating.
 */
package com.garnerel.parent.presenter.needorder;

import com.garnerel.parent.needorder.pojo.NeedOrder;

public interface IMyNeedOrderEvent {

	/**
	 * 列表进行中的预约教学
	 */
	public void listNormalNeedOrder();
	/**
	 * 列表已失效或已取消的预约教学
	 */
	public void listInvalidNeedOrder();
	
	public void openNeedOrderDetail(NeedOrder t);
	
	public void   doBtnTitleBack();
	public void doCreateNeedOrder();
	
}
