/*
 * Runs the order-confirmation screen for booking lessons with a teacher. It reads the teacher's
 * price, grade and subject from the launching intent and asks the server for a pre-order quote.
 * Changing the hour count or the coupon sends a refresh request. Each request runs as a task that
 * posts its reply to the shared handler, which dismisses the loading dialog and then updates the
 * view or starts payment. Paying copies the screen fields into the shared PayPwdConfirmDlgModel
 * through checkParams, then either asks for a password in a dialog activity or sends the pay order
 * directly. The pay reply opens a web page or the AliPayProxy flow, whose result comes back as
 * MSG_CLOSE and opens the success or failure screen.
 */
package com.garnerel.parent.presenter.order.create;

import android.app.Activity;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.GradeHelper;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.SubjectHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.coupon.pojo.CouponElement;
import com.garnerel.parent.pay.PayFailureActivity;
import com.garnerel.parent.pay.PaySuccessActivity;
import com.garnerel.parent.pay.alipay.AliPayProxy;
import com.garnerel.parent.presenter.coupon.CouponListActivity;
import com.garnerel.parent.presenter.operatemoney.PayPwdConfirmDlgActivity;
import com.garnerel.parent.presenter.operatemoney.PayPwdConfirmDlgModel;
import com.garnerel.parent.presenter.order.create.pojo.PreOrder;
import com.garnerel.parent.presenter.order.create.pojo.SubmitPayAliPay;
import com.garnerel.parent.presenter.order.create.pojo.SubmitPayYibaoPay;
import com.garnerel.parent.presenter.order.create.task.PreOrderOnLoadTask;
import com.garnerel.parent.presenter.order.create.task.PreOrderOnRefreshTask;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;

import java.util.ArrayList;
import java.util.HashMap;

public class CreatePrePayActivity extends BasePresenterActivity<CreatePrePayView> implements ICreatePrePayEvent {
	/**
	 * Self reference used inside the handler and the click callbacks, where an Activity is needed.
	 */
	Activity mAct = this;
	/**
	 * Message codes the handler branches on; MSG_CLOSE is also handed to AliPayProxy, so its
	 * result returns to the same handler.
	 */
	private final int MSG_REFRESH = 2;
	private final int MSG_ONLOAD = 1;
	private final int MSG_PAY = 3;
	private final int MSG_CLOSE = 4;
	private LoadingDialog dialog;
	/**
	 * Request codes that let onActivityResult tell the password dialog (212) from the coupon list
	 * (213).
	 */
	private final int REQUEST_CODE = 212;
	private final int REQUEST_CODE_COUPON = 213;
	/**
	 * Shared order state: the quote replies set its coupon list, and checkParams fills the rest
	 * before each pay request.
	 */
	PayPwdConfirmDlgModel mModel = new PayPwdConfirmDlgModel();
	/**
	 * Trial hours from the first quote; they are the lower bound in subCourseNum and are resent
	 * with every refresh. The value is empty until the load reply arrives.
	 */
	String try_hour = "";

	/**
	 * Receives every task reply; the dialog is dismissed before any branch, so each reply ends the
	 * loading state.
	 */
	public HlsHandle handler = new HlsHandle() {
		public void handleMessage(android.os.Message msg) {
			dismissDialog();
			switch (msg.what) {
			case MSG_ONLOAD:
				try {
					PreOrder sPreOrder = (PreOrder) msg.obj;
					// A quoted coupon replaces the coupon list with that single id; with no coupon
					// in the quote the earlier list is kept.
					if (sPreOrder.coupon != null && sPreOrder.coupon.coupon_id != null) {
						mModel.coupon_list = new ArrayList<String>();
						mModel.coupon_list.add(sPreOrder.coupon.coupon_id);
					}
					try_hour = sPreOrder.try_hour;
					try {
						// The server's hour count becomes the displayed count; if this fails it is
						// reported and the view is still filled below.
						mView.course_num_choose.setText(sPreOrder.hour);
					} catch (Exception e) {
						ErrorReporter.reportError("", e);
					}
					mView.initViewValue(sPreOrder, (GradeSubjectPrice) getIntent().getSerializableExtra("price"), Integer.valueOf(sPreOrder.hour));

				} catch (Exception e) {
					ErrorReporter.reportError("", e);
				}

				break;

			case MSG_REFRESH:
				try {
					PreOrder sPreOrder = (PreOrder) msg.obj;
					if (sPreOrder.coupon != null && sPreOrder.coupon.coupon_id != null) {
						mModel.coupon_list = new ArrayList<String>();
						mModel.coupon_list.add(sPreOrder.coupon.coupon_id);
					}
					// Unlike the load reply, the count is read back from the display, so the
					// user's plus/minus choice survives the refresh.
					mView.initViewValue(sPreOrder, (GradeSubjectPrice) getIntent().getSerializableExtra("price"), Integer.parseInt(mView.course_num_choose
							.getText().toString()));
				} catch (Exception e) {
					ErrorReporter.reportError("", e);
				}
				break;
			case MSG_PAY:
				try {
					SubmitPayYibaoPay yiBaoPay = null;
					int payType = 0;
					SubmitPayAliPay aliPay = null;
					// The pay type is read from the pay_type string of whichever reply class
					// arrived.
					if (msg.obj instanceof SubmitPayYibaoPay) {
						yiBaoPay = (SubmitPayYibaoPay) msg.obj;
						payType = Integer.parseInt(yiBaoPay.pay_type);
					} else if (msg.obj instanceof SubmitPayAliPay) {
						aliPay = (SubmitPayAliPay) msg.obj;
						payType = Integer.parseInt(aliPay.pay_type);
					}
					// Types 0 and 2 open the returned html in a web page, and only type 0 also
					// closes this screen. Type 1 hands the html to AliPayProxy with an MSG_CLOSE
					// message, whose arg1 later picks the result screen.
					switch (payType) {
					case 0:
						mModel.openPayWebActivity(mAct, yiBaoPay.html);
						finish();
						break;
					case 1:
						AliPayProxy aliPayProxy = new AliPayProxy(mAct, handler.obtainMessage(MSG_CLOSE));
						aliPayProxy.pay(aliPay.html);
						break;
					case 2:
						mModel.openPayWebActivity(mAct, yiBaoPay.html);
						break;
					default:
						break;
					}

				} catch (Exception e) {
					// Any exception here, including a reply of neither class, is reported and
					// shown as a payment-error toast.
					ErrorReporter.reportError("", e);
					HttpHelper.showToast(mAct, "支付错误");
				}
				break;
			case MSG_CLOSE:
				Intent intent = null;
				// An arg1 of 1 opens the success screen and 0 the failure screen, both with type
				// 1001; any other value opens nothing, and the screen finishes in every case.
				switch (msg.arg1) {
				case 0:
					intent = new Intent(mAct, PayFailureActivity.class);
					intent.putExtra("type", 1001);
					mAct.startActivity(intent);
					break;
				case 1:
					intent = new Intent(mAct, PaySuccessActivity.class);
					intent.putExtra("type", 1001);
					mAct.startActivity(intent);
					break;

				default:
					break;
				}
				mAct.finish();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// After any branch, the message's data bundle is passed to the base handler's error
			// handling.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		};

	};

	/**
	 * Dismisses only a dialog that exists and is showing, so it can run for every reply.
	 */
	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onInitData() {
		// The handler gets its context before any task can post to it, and the load request is
		// sent last.
		handler.setContext(mAct);
		dialog = new LoadingDialog(mAct);
		HlsUtils.closeKeyboard(mAct);
		try {
			// The header is filled from the intent extras; a failure is reported and the load
			// request is still sent.
			GradeSubjectPrice sTeacInfo_RevList = (GradeSubjectPrice) getIntent().getSerializableExtra("price");
			mView.teacher_name.setText(getIntent().getStringExtra("teacher_name"));
			mView.teacher_subject.setText(GradeHelper.getGradeName(sTeacInfo_RevList.grade) + SubjectHelper.getSubjectName(sTeacInfo_RevList.subject));
			mView.course_price.setText("￥" + sTeacInfo_RevList.price + "元/课时");
			// A missing coursenum extra shows as ×0.
			mView.course_number.setText("×" + getIntent().getIntExtra("coursenum", 0));

			ImageLoader.getInstance().displayImage(getIntent().getStringExtra("teacher_avatar"), mView.teacher_avatar_img);

		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
		sendReqPreOrderOnLoadTask();

	}

	/**
	 * @category 加载预下单信息
	 * 
	 */
	private void sendReqPreOrderOnLoadTask() {
		try {
			// Reuses the dialog or creates one; the handler dismisses it when the reply arrives.
			if (dialog != null) {
				dialog.show();
			} else {
				dialog = new LoadingDialog(mAct);
				dialog.show();
			}

			GradeSubjectPrice sTeacInfo_RevList = (GradeSubjectPrice) getIntent().getSerializableExtra("price");
			BaseRequestParam data = new BaseRequestParam();
			data.req = new HashMap<String, Object>();

			data.req.put("cource_id", getIntent().getStringExtra("courceId"));
			data.req.put("teacher_id", getIntent().getStringExtra("teacher_id"));
			// A numeric subject is sent as is; a subject name is converted to its id.
			if (HttpHelper.isNumeric(getIntent().getStringExtra("subject")))
				data.req.put("teacher_subject", getIntent().getStringExtra("subject"));
			else
				data.req.put("teacher_subject", SubjectHelper.getSubjectId(getIntent().getStringExtra("subject")));
			// The price must parse as an integer; otherwise the catch reports the error and no
			// request is sent.
			data.req.put("teacher_price", Integer.parseInt(sTeacInfo_RevList.price));
			// A blank grade is sent as an empty string, any other grade as an int.
			data.req.put("teacher_grade", HttpHelper.isBlank(sTeacInfo_RevList.grade) ? "" : Integer.parseInt(sTeacInfo_RevList.grade));
			// The first quote uses the count from the launch intent; later refreshes use the
			// displayed count.
			data.req.put("hour", getIntent().getIntExtra("coursenum", 0));

			PreOrderOnLoadTask task = new PreOrderOnLoadTask();

			task.execute(handler.obtainMessage(MSG_ONLOAD), data);
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}

	}

	/**
	 * @category 刷新预下单信息
	 * 
	 */
	private void sendReqPreOrderOnRefreshTask() {
		try {
			if (dialog != null) {
				dialog.show();
			} else {
				dialog = new LoadingDialog(mAct);
				dialog.show();
			}

			GradeSubjectPrice sTeacInfo_RevList = (GradeSubjectPrice) getIntent().getSerializableExtra("price");
			BaseRequestParam data = new BaseRequestParam();
			data.req = new HashMap<String, Object>();

			data.req.put("cource_id", getIntent().getStringExtra("courceId"));
			data.req.put("teacher_id", getIntent().getStringExtra("teacher_id"));
			// As in the load request, a numeric subject is sent as is; otherwise it is converted to an id.
			if (HttpHelper.isNumeric(getIntent().getStringExtra("subject")))
				data.req.put("teacher_subject", getIntent().getStringExtra("subject"));
			else
				data.req.put("teacher_subject", SubjectHelper.getSubjectId(getIntent().getStringExtra("subject")));
			data.req.put("teacher_price", Integer.parseInt(sTeacInfo_RevList.price));
			data.req.put("teacher_grade", HttpHelper.isBlank(sTeacInfo_RevList.grade) ? "" : Integer.parseInt(sTeacInfo_RevList.grade));
			// Unlike the load request, this one carries the trial hours and the count currently on
			// screen.
			data.req.put("try_hour", try_hour);
			data.req.put("hour", Integer.parseInt(mView.course_num_choose.getText().toString()));
			// The coupon chosen in the coupon list is quoted with the hours.
			data.req.put("coupon_list", mModel.coupon_list);
			PreOrderOnRefreshTask task = new PreOrderOnRefreshTask();

			// The reply comes back to the handler as MSG_REFRESH.
			task.execute(handler.obtainMessage(MSG_REFRESH), data);

		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	@Override
	protected Class<CreatePrePayView> getViewClass() {
		return CreatePrePayView.class;
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	public void openCouponActivity() {
		try {
			GradeSubjectPrice sTeacInfo_RevList = (GradeSubjectPrice) getIntent().getSerializableExtra("price");
			Intent intent = new Intent(mAct, CouponListActivity.class);
			// The coupon list gets chooseCoupon 1 and the order details; here the subject is the
			// raw extra, not converted to an id. The choice returns through onActivityResult under
			// REQUEST_CODE_COUPON.
			intent.putExtra("chooseCoupon", 1);
			intent.putExtra("teacher_id", getIntent().getStringExtra("teacher_id"));
			intent.putExtra("teacher_subject", getIntent().getStringExtra("subject"));
			intent.putExtra("teacher_price", sTeacInfo_RevList.price);
			intent.putExtra("teacher_grade", sTeacInfo_RevList.grade);
			intent.putExtra("hour", mView.course_num_choose.getText().toString());
			mAct.startActivityForResult(intent, REQUEST_CODE_COUPON);
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}

	}

	@Override
	public void subCourseNum() {
		try {
			// A non-numeric count is ignored.
			if (HttpHelper.isNumeric(mView.course_num_choose.getText().toString())) {
				// try_hour is the minimum. With try_hour "2", a count of 3 drops to 2 and the
				// quote is refreshed; a count of 2 only shows the minimum toast.
				int subCourceNum = Integer.parseInt(try_hour);
				int courceNum = Integer.parseInt(mView.course_num_choose.getText().toString());

				if (courceNum > subCourceNum) {
					mView.course_num_choose.setText(String.valueOf(courceNum - 1));
					sendReqPreOrderOnRefreshTask();
				} else {
					HttpHelper.showToast(mAct, "最小课时数为" + try_hour);

				}
			}
		} catch (Exception e) {
			// Parse failures, such as an empty try_hour before the first quote arrives, are
			// reported without a toast.
			ErrorReporter.reportMessage("");
		}

	}

	@Override
	public void addCourseNum() {
		try {
			if (HttpHelper.isNumeric(mView.course_num_choose.getText().toString())) {
				// 999 is the maximum: a count of 998 becomes 999 and refreshes, while at 999 the
				// over-limit toast is shown.
				int subCourceNum = 999;
				int total_hours = Integer.parseInt(try_hour);

				int courceNum = Integer.parseInt(mView.course_num_choose.getText().toString());

				if (courceNum < subCourceNum) {
					mView.course_num_choose.setText(String.valueOf(courceNum + 1));

					sendReqPreOrderOnRefreshTask();
				} else {
					HttpHelper.showToast(mAct, "超出系统最大课时数");

				}
			}
		} catch (Exception e) {
			ErrorReporter.reportMessage("");
		}

	}

	/**
	 * Creates the dialog on first use, then shows it.
	 */
	private void showProgressDialog() {
		if (null == dialog) {
			dialog = new LoadingDialog(mAct);
		}
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The password dialog's result pays from the account with pay type "0".
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			try {
				mModel.password = data.getStringExtra("pwd");
				mModel.pay_type = "0";
				if (HttpHelper.isBlank(mModel.password)) {
					HttpHelper.showToast(mAct, "请输入登录密码");
				} else {
					// checkParams copies the screen fields into mModel before the pay order is
					// sent; the reply arrives as MSG_PAY.
					checkParams();
					showProgressDialog();
					mModel.sendPayOrderTask(handler.obtainMessage(MSG_PAY), PAY_TYPE_ACCOUNT);
				}
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		} else if (requestCode == REQUEST_CODE_COUPON && resultCode == Activity.RESULT_OK) {
			// The coupon list hands back the chosen coupon; the quote is refreshed with it.
			mModel.coupon_list = new ArrayList<String>();
			mModel.coupon_list.add(((CouponElement) data.getSerializableExtra("coupon")).coupon_id);
			sendReqPreOrderOnRefreshTask();
		}
	}

	/**
	 * Copies the screen fields into mModel. When the address or the hour count is blank, it shows
	 * a toast and returns false; the address is checked first, so at most one toast appears.
	 */
	private boolean checkParams() {
		GradeSubjectPrice sTeacInfo_RevList = (GradeSubjectPrice) getIntent().getSerializableExtra("price");
		mModel.address = mView.address.getText().toString();
		// The order carries an empty course id, not the courceId extra that the quote requests
		// send.
		mModel.cource_id = "";
		mModel.hour = mView.course_num_choose.getText().toString();
		mModel.mobile = mView.mobile.getText().toString();
		// Amounts lose their currency sign, so "￥180" becomes "180".
		mModel.parent_pay = mView.pay_money_value.getText().toString().replaceAll("￥", "");
		mModel.teacher_grade = sTeacInfo_RevList.grade;
		mModel.teacher_id = getIntent().getStringExtra("teacher_id");
		mModel.teacher_price = sTeacInfo_RevList.price;
		mModel.teacher_subject = sTeacInfo_RevList.subject;
		mModel.total_price = mView.account_total_value.getText().toString().replaceAll("￥", "");

		boolean flag = true;
		if (HttpHelper.isBlank(mModel.address)) {
			flag = false;
			HttpHelper.showToast(mAct, "请填写上课地址");
		} else if (HttpHelper.isBlank(mModel.hour)) {
			flag = false;
			HttpHelper.showToast(mAct, "请填写课时数");
		}
		return flag;
	}

	@Override
	public void doPay(int payType) {
		try {
			// Nothing is sent unless checkParams passes.
			if (checkParams()) {
				Intent intent = null;
				switch (payType) {
				case PAY_TYPE_ACCOUNT:// 立即支付
					// Account pay first asks for the password; the pay order itself is sent from
					// onActivityResult.
					intent = new Intent(mAct, PayPwdConfirmDlgActivity.class);
					intent.putExtra("amount", mView.pay_money_value.getText().toString());
					mAct.startActivityForResult(intent, REQUEST_CODE);
					// This reply has what 0, which matches no handler case and goes to the base
					// handler.
					mModel.sendPrePayOrderTask(handler.obtainMessage());
					break;
				case PAY_TYPE_FAST:
					showProgressDialog();
					// Pay types "2" and "1" match the MSG_PAY switch: 2 opens the web page and 1
					// starts the AliPayProxy flow.
					mModel.pay_type = "2";
					mModel.sendPayOrderTask(handler.obtainMessage(MSG_PAY), PAY_TYPE_FAST);
					break;
				case PAY_TYPE_ALI:
					showProgressDialog();
					mModel.pay_type = "1";
					mModel.sendPayOrderTask(handler.obtainMessage(MSG_PAY), PAY_TYPE_ALI);
					break;
				default:
					break;
				}

			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}

	}

}
