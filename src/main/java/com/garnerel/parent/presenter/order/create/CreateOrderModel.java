/*
 * Starts the pre-pay screen for a chosen price and lesson count, then closes the calling screen.
 * The price, count and course id go into the intent. The teacher's id, name, subject and avatar
 * come from the caller's own intent, or from the OrderDetail when one is given, always under the
 * same extra keys.
 */
package com.garnerel.parent.presenter.order.create;

import android.app.Activity;
import android.content.Intent;

import com.garnerel.parent.presenter.order.detail.pojo.OrderDetail;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;

public class CreateOrderModel {

	/**
	 * 创建预约(orderDetail为空时从当前页面的Intent取老师信息)
	 */
	public void createOrder(Activity mAct, GradeSubjectPrice price, int courseNum, String courceId,
			OrderDetail orderDetail) {
		Intent in = new Intent(mAct, CreatePrePayActivity.class);
		// 传价格对象
		in.putExtra("price", price);
		// 传课时
		in.putExtra("coursenum", courseNum);
		// 传课程级别Id
		in.putExtra("courceId", courceId);
		// With no order, the caller must itself have been started with these four teacher extras;
		// any that are missing are forwarded as null.
		if (orderDetail == null) {
			// ID
			in.putExtra("teacher_id", mAct.getIntent().getStringExtra("teacher_id"));
			// 名称
			in.putExtra("teacher_name", mAct.getIntent().getStringExtra("teacher_name"));
			// 科目
			in.putExtra("subject", mAct.getIntent().getStringExtra("subject"));
			// 头像
			in.putExtra("teacher_avatar", mAct.getIntent().getStringExtra("teacher_avatar"));
		} else {
			// ID
			in.putExtra("teacher_id", orderDetail.teacher_id);
			// 名称
			in.putExtra("teacher_name", orderDetail.teacher_name);
			// 科目
			in.putExtra("subject", orderDetail.subject);
			// 头像
			in.putExtra("teacher_avatar", orderDetail.teacher_pic_add);
		}
		mAct.startActivity(in);
		// The caller is finished, so going back from pre-pay skips it.
		mAct.finish();
	}
}
