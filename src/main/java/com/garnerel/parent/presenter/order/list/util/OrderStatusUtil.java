/*
 * Converts the backend's type and status strings into enums that screens can branch on. getType
 * chooses between two status tables, and each mapper falls back to UNKNOW when nothing matches.
 */
package com.garnerel.parent.presenter.order.list.util;

public class OrderStatusUtil {

	public static enum TYPE{
		DESCRBE,
		ORDER,
		UNKNOW
	}
	
	public static enum SUBORDER_STATUS{ 
		WAIT_CHECK,      // 待确认
		REFUSE,          // 已拒绝
		WAIT_REMARK,     // 未评价
		HAVE_REMARK,     // 已评价
		UNKNOW
	}
	
	public static enum DESCRBE_STATUS{
		ONGOING,  // 进行中
		WAIT,     // 待确认
		CANCEL,   // 已取消
		COMPLETE, // 已完成
		UNKNOW
	}	
	
	
	
	
	public static enum ORDER_STATUS{
		ONGOING,  // 进行中
		WAIT,     // 待确认
		CANCEL,   // 已取消
		COMPLETE, // 已完成
		UNKNOW
	}
	
	
	public static TYPE getType(String typeFromBack){
		// Exact match: "0" gives DESCRBE, "1" gives ORDER, anything else gives UNKNOW; a null
		// argument throws NullPointerException.
		return typeFromBack.equals("0")?TYPE.DESCRBE:(
				typeFromBack.equals("1")?TYPE.ORDER:TYPE.UNKNOW
				); 
	}
	
	public static SUBORDER_STATUS getSubOrderStatus(String statusFromBack){
		// Tests substrings in a fixed order and the first hit wins, so text holding both the
		// WAIT_CHECK and REFUSE labels maps to WAIT_CHECK.
		SUBORDER_STATUS status=statusFromBack.contains("待确认")?SUBORDER_STATUS.WAIT_CHECK:(
				statusFromBack.contains("已拒绝")?SUBORDER_STATUS.REFUSE:(
						statusFromBack.contains("未评价")?SUBORDER_STATUS.WAIT_REMARK:(
								statusFromBack.contains("已评价")?SUBORDER_STATUS.HAVE_REMARK:SUBORDER_STATUS.UNKNOW
								)
						)
						);
		return status;
	}
	
	public static DESCRBE_STATUS getDescrbeStatus(String statusFromBack){
		// Accepts codes "16", "14", "19" and "15", none of which getOrderStatus accepts; e.g. "12"
		// gives UNKNOW here but ONGOING there, so the mapper has to match the item's type.
		DESCRBE_STATUS status=statusFromBack.equals("16")?DESCRBE_STATUS.ONGOING:(
				statusFromBack.equals("14")?DESCRBE_STATUS.WAIT:(
						statusFromBack.equals("19")?DESCRBE_STATUS.CANCEL:(
								statusFromBack.equals("15")?DESCRBE_STATUS.COMPLETE:DESCRBE_STATUS.UNKNOW
								)
						)
						);
		return status;
	}
	
	
	public static ORDER_STATUS getOrderStatus(String statusFromBack){
		ORDER_STATUS status=statusFromBack.equals("12")?ORDER_STATUS.ONGOING:(
				statusFromBack.equals("7")?ORDER_STATUS.WAIT:(
						statusFromBack.equals("10")?ORDER_STATUS.CANCEL:(
								statusFromBack.equals("8")?ORDER_STATUS.COMPLETE:ORDER_STATUS.UNKNOW
								)
						)
						);
		return status;
	}
	
	
}
