/*
 * Gson model of the constants block in a PalmRes reply. It holds lookup lists of value/name pairs,
 * some nested as lists of lists, plus a message count limit, the bad-evaluation filter and message
 * type names. The fields carry @Expose, so a Gson set to exclude fields without it still fills
 * them. A key missing from the JSON leaves its list null and msg_max_count zero.
 */
package com.garnerel.application.pojo.source;

import com.google.gson.annotations.Expose;
import com.garnerel.application.pojo.KeyValueData;

import java.util.List;

public class Const {
	
	@Expose
	public  List<KeyValueData> grade;//年级
	@Expose
	public int msg_max_count;//消息最读取数量限制
	/**
	 * Each outer entry is itself a list of value/name pairs.
	 */
	@Expose
	public  List<List<KeyValueData>> reservation_state;//预约状态
	@Expose
	public  List<List<KeyValueData>> order_state;//订单状态
	@Expose
	public  Evaluate evaluate;//评价信息的筛选条件
	@Expose
	public  List<KeyValueData> subject;//科目
	@Expose
	public  List<KeyValueData> denyReason;//老师课程审查失败的具体理由
	@Expose
	public  List<KeyValueData> confirmOpr;//管理员确认课程状态
	@Expose
	public  List<KeyValueData> support_bank;
	@Expose
	public  List<KeyValueData> province;
	@Expose
	public  List<KeyValueData> city;
	@Expose
	public  List<KeyValueData> integral;
	@Expose
	public  List<KeyValueData> order_cancel_teacher;//教师取消订单原因
	@Expose
	public  List<KeyValueData> order_cancel_parent;//家长取消订单原因
	
	@Expose
	public  List<KeyValueData> reqorder_cancel;//约课取消原因
	@Expose
	public  List<KeyValueData> reqorder_status;//约课状态
	@Expose
	public  List<KeyValueData> reqorder_price;//价格
	@Expose
	public  List<KeyValueData> show_reservationgroup;//预约分组条件
	@Expose
	public  List<KeyValueData> show_ordergroup;//订单分组条件
	@Expose
	public  List<List<KeyValueData>> lession_state;//课程状态
	@Expose
	public  List<KeyValueData> child_eva;//对学生评价
	@Expose
	public  List<KeyValueData> child_level;
	@Expose
	public String[] biz_msg_type;
	
}
