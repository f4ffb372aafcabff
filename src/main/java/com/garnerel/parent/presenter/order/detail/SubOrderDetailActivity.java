/*
 * Shows one lesson of an order. onCreate hides the reason and evaluation sections, shows a loading
 * dialog and posts the request. The handler closes the dialog on any reply. It passes the
 * SubOrderDetail of a MSG_REFRESH reply to buildView, or the text of a what 500 reply to
 * showError. buildView fills in the teacher, subject, status, time and hours, then reveals the
 * reason only for a refused lesson and the evaluation only for an evaluated one.
 */
package com.garnerel.parent.presenter.order.detail;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.detail.pojo.SubOrderDetail;
import com.garnerel.parent.presenter.order.detail.task.SubOrderDetailTask;
import com.garnerel.parent.presenter.order.list.util.OrderStatusUtil;
import com.garnerel.parent.presenter.order.list.util.OrderStatusUtil.SUBORDER_STATUS;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 课程（子订单）详情: loads the lesson named by the "subOrderId" extra (and the "orderId" extra of
 * its order, when the caller has it) through SubOrderDetailTask and shows it.
 */
public class SubOrderDetailActivity extends MobclickAgentActivity {
	private final int MSG_REFRESH = 0;

	@ViewInject(R.id.back)
	private Button back;// 返回
	@ViewInject(R.id.tv_title)
	public TextView tv_title;// 标题
	@ViewInject(R.id.teacher_avatar_img)
	ImageView teacher_avatar_img;
	@ViewInject(R.id.teacher_name)
	TextView teacher_name;
	@ViewInject(R.id.teacher_subject)
	TextView teacher_subject;
	@ViewInject(R.id.suborder_status)
	TextView suborder_status;
	@ViewInject(R.id.lesson_time_value)
	TextView lesson_time_value;
	@ViewInject(R.id.lesson_num_value)
	TextView lesson_num_value;
	@ViewInject(R.id.layout_reason)
	LinearLayout layout_reason;
	@ViewInject(R.id.reason_value)
	TextView reason_value;
	@ViewInject(R.id.layout_evaluate)
	LinearLayout layout_evaluate;
	@ViewInject(R.id.evaluate_star)
	RatingBar evaluate_star;
	@ViewInject(R.id.evaluate_content)
	TextView evaluate_content;
	@ViewInject(R.id.evaluate_time)
	TextView evaluate_time;

	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suborder_detail);
		// Fills the @ViewInject fields and binds the @OnClick back handler, so every use of a view
		// must come after it.
		ViewUtils.inject(this);
		tv_title.setText("课程详情");
		// Hidden until buildView decides from the status, so neither section flashes before the
		// data arrives.
		layout_reason.setVisibility(View.GONE);
		layout_evaluate.setVisibility(View.GONE);
		handler.setContext(this);
		dialog = new LoadingDialog(this);
		dialog.show();
		// orderId may be absent from the intent, in which case order_id is sent as null.
		sendReqSubOrderDetailTask(handler.obtainMessage(MSG_REFRESH), getIntent().getStringExtra("orderId"),
				getIntent().getStringExtra("subOrderId"));
	}

	/** 发送请求：课程详情 */
	private void sendReqSubOrderDetailTask(Message msg, String orderId, String subOrderId) {
		BaseRequestParam parm = new BaseRequestParam();
		parm.req = new HashMap<String, String>();
		parm.req.put("order_id", orderId);
		parm.req.put("suborder_id", subOrderId);
		new SubOrderDetailTask().execute(msg, parm);
	}

	public HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// The dialog closes on every reply, errors included, before the message is
				// dispatched.
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				switch (msg.what) {
				case MSG_REFRESH:
					buildView((SubOrderDetail) msg.obj);
					break;
				case 500:
					showError((String) msg.obj);
					break;
				default:
					super.handleMessage(msg);
				}
				if (msg.getData() != null)
					super.doHandleErrorMessage(msg.getData());
			} catch (Exception e) {
				// Any exception while showing the reply is reported here rather than thrown out of
				// the handler.
				ErrorReporter.reportError("课程详情", e);
			}
		}
	};

	/** 显示课程详情；状态为已拒绝时显示原因，已评价时显示评价 */
	void buildView(SubOrderDetail detail) {
		if (detail == null) {
			showError("数据加载错误");
			return;
		}
		teacher_name.setText(detail.teacher_name);
		// The subject id is looked up in the base data, and the raw value is shown when no name is
		// found. For example, an id missing from the list makes getSubject return "", so the id
		// itself appears.
		teacher_subject.setText(HttpHelper.isBlank(getSubject(detail.subject)) ? detail.subject : getSubject(detail.subject));
		suborder_status.setText(detail.status);
		lesson_time_value.setText(detail.cource_time);
		// The hour count is shown with the suffix 课时, so "2" reads 2课时.
		lesson_num_value.setText(detail.hour + "课时");
		ImageLoader.getInstance().displayImage(detail.teacher_pic_add, teacher_avatar_img);

		// A null status is mapped as the empty string.
		SUBORDER_STATUS status = OrderStatusUtil.getSubOrderStatus(detail.status == null ? "" : detail.status);
		if (status == SUBORDER_STATUS.REFUSE) {
			layout_reason.setVisibility(View.VISIBLE);
			reason_value.setText(detail.reason);
		} else {
			layout_reason.setVisibility(View.GONE);
		}
		if (status == SUBORDER_STATUS.HAVE_REMARK) {
			layout_evaluate.setVisibility(View.VISIBLE);
			try {
				// A missing or non-numeric star value, such as null or "abc", makes parseFloat
				// throw and the rating is set to zero. "4.5" sets a rating of 4.5.
				evaluate_star.setRating(Float.parseFloat(detail.evaluate_star));
			} catch (Exception e) {
				evaluate_star.setRating(0);
			}
			evaluate_content.setText(detail.evaluate_content);
			evaluate_time.setText(detail.evaluate_time);
		} else {
			layout_evaluate.setVisibility(View.GONE);
		}
	}

	public void showError(String error) {
		// A null error shows no toast.
		if (error != null)
			HttpHelper.showToast(this, error);
	}

	/** 科目名称，未找到就返回"" */
	private String getSubject(String subject) {
		// Reads the subject list of base_data on each call and compares ids in order, returning
		// the first match's name.
		List<SourceData> data = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
		for (SourceData sourceData : data) {
			if (sourceData.id.equals(subject)) {
				return sourceData.name;
			}
		}
		return "";
	}

	@OnClick(R.id.back)
	public void backClick(View v) {
		finish();
	}
}
