/*
 * Backs the settings fragment: it fills its labels, opens the mobile, password and student-info
 * screens, keeps the student name in the sliding menu current, and runs logout. Logout starts at
 * onClickLogout's popup. Its confirm button calls doLogoutTask, which shows dialog and starts
 * ReturnTask, and the reply returns to handler as message 0. The fragment supplies mFrag for
 * results, the host activity mAct, and a SettingsPresenterInterface that the presenter calls to
 * update the view.
 */
package com.garnerel.parent.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.c_2;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.parent.R;
import com.garnerel.parent.setting.pojo.Result;
import com.garnerel.parent.setting.task.ReturnTask;
import com.garnerel.parent.setting.view.ChangeMobileActivity;
import com.garnerel.parent.setting.view.ResetPwdActivity;
import com.garnerel.parent.setting.view.StudentInfoActivity;
import com.garnerel.parent.user.view.LoginActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.HashMap;

public class SettingPresenter implements ParentHandleMsgInterface {

	public static final String TAG = "SettingPresenter";

	private Fragment mFrag;
	Activity mAct;
	SettingsPresenterInterface mPresenterInterface;// 接口
	c_2 dialog;
	PopWindowUtil popWindow;

	public SettingPresenter(Fragment mFrag, Activity act,
			SettingsPresenterInterface presenterInterfac) {
		super();
		this.mPresenterInterface = presenterInterfac;
		this.mFrag = mFrag;
		this.mAct = act;
		// handler's initializer runs before this constructor body, so it can be given the context
		// here.
		handler.setContext(mAct);
		dialog = new c_2(act);
	}

	private HlsHandle handler = new HlsHandle() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (dialog.isShowing())
					dialog.dismiss();
				// On success, after the b_2 and f calls, push work stops and LoginActivity starts.
				// The shown name then becomes "未登录", the application's logout and logoutEmob run,
				// and this activity finishes. A false result only shows a failure message.
				if (((Result) msg.obj).result == true) {
					b_2.c();
					b_2.b();
					PushManager.stopWork(mAct.getApplicationContext());
					Intent intent = new Intent(mAct, LoginActivity.class);
					f.c("user_id");
					mPresenterInterface.updateStudentName("未登录");
					f.a("user_name", "未登录");
					mAct.startActivity(intent);
					HlsApplication.getInstance().logout();
					HlsApplication.getInstance().logoutEmob();
					mAct.finish();
				} else {
					b_2.b(mAct, "注销失败.");
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// Message.getData never returns null, so this error handling runs after every message,
			// including a success.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}

		};
	};

	/**
	 * 退出登录请求事务
	 */
	final void doLogoutTask() {
		// The logout request holds only the user id.
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();
		param.req.put("user_id", f.a("user_id"));
		dialog.show();
		new ReturnTask().execute(handler.obtainMessage(0), param);
	}

	/**
	 * Reads the stored name, adds the suffix "的家长" once ("小明" becomes "小明的家长"), and shows it in
	 * the slider's first child and through the interface. The suffix is added only when the
	 * sliding menu exists; with no menu the interface gets the bare name. Any exception skips the
	 * remaining steps, including a failed cast when mAct is not a SlidingFragmentActivity.
	 */
	private void updateStdName() {
		try {
			String studentName = f.a("user_name");
			SlidingFragmentActivity act = (SlidingFragmentActivity) mAct;
			if (act != null) {
				SlidingMenu smenu = act.getSlidingMenu();
				if (smenu != null) {
					View v = smenu.getChildAt(0);
					TextView tv = (TextView) v
							.findViewById(R.id.tv_slider_student_name);
					if (!studentName.contains("的家长"))
						studentName += "的家长";
					tv.setText(studentName);
				}
			}
			mPresenterInterface.updateStudentName(studentName);

		} catch (Exception e) {
			// 侧滑菜单不可用时忽略
		}
	}

	/**
	 * 绑定邮箱业务处理
	 */
	public void doBoundMail() {
		b_2.b(mAct, "暂不支持手机端绑定邮箱，请登录www.tutoring.example进行操作");
	}

	/**
	 * 更换手机业务处理
	 */
	public void doChangeMobile() {
		Intent intent = new Intent(mAct, ChangeMobileActivity.class);
		mAct.startActivity(intent);
	}

	/**
	 * 
	 * @Title: doOnPause
	 * @Description: 关闭弹出窗口
	 */
	public void doOnPause() {
		// popWindow stays null until the first logout popup opens, hence the check.
		if (popWindow != null)
			popWindow.closePopupWindow();
	}

	public void doResetPwd() {
		Intent intent = new Intent(mAct, ResetPwdActivity.class);
		mAct.startActivity(intent);
	}

	public void doResume() {
		updateStdName();
	}

	public void doStudentInfo() {
		Intent intent = new Intent(mAct, StudentInfoActivity.class);
		// Started through the fragment with request code 200 so the reply is delivered to the
		// fragment rather than the activity.
		mFrag.startActivityForResult(intent, 200);
	}

	public void doTittleMenu() {
		HlsApplication.getInstance().isclick = true;
		SlidingFragmentActivity act = (SlidingFragmentActivity) mAct;
		act.getSlidingMenu().toggle();

	}

	public void initData() {

		// Both branches pass the same label resource, name, version text and picture. Only the
		// last argument differs: VISIBLE when f.b("noread_message") is true, GONE otherwise.
		if (f.b("noread_message")) {
			mPresenterInterface.updateData(
					R.string.settings_gain_class_rooms, f.a("user_name"),
					"版本号 " + b_2.c(mAct), f.a("user_pic"),
					View.VISIBLE);
		} else {
			mPresenterInterface.updateData(
					R.string.settings_gain_class_rooms, f.a("user_name"),
					"版本号 " + b_2.c(mAct), f.a("user_pic"),
					View.GONE);
		}
	}

	public void onActivityResult(int requestCode, int resultCode) {
		// Refreshes the name only when student info was opened with request 200 and came back with
		// result 200.
		if (requestCode == 200 && resultCode == 200) {
			updateStdName();
		}
	}

	public void onClickLogout() {
		// The popup view is inflated and wired anew on each call.
		View v = mAct.getLayoutInflater().inflate(R.layout.popup_logout, null,
				true);
		Button btnCancel = (Button) v
				.findViewById(R.id.popup_logout_btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// popWindow is assigned before the popup opens, so it is set by the time this
				// button can be tapped.
				popWindow.closePopupWindow();

			}
		});

		Button btnSubmit = (Button) v
				.findViewById(R.id.popup_logout_btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doLogoutTask();
			}
		});

		// The PopWindowUtil is built once from the first inflated view; later calls reuse it and
		// pass the fresh view to openView.
		if (popWindow == null) {
			popWindow = new PopWindowUtil(mAct, v);
		}

		popWindow.openView(v, Gravity.CENTER_VERTICAL);

	}

	/**
	 * Implemented by the view; updateData's last argument is a View visibility constant.
	 */
	public interface SettingsPresenterInterface {

		void updateData(int gain_class_rooms_btn_text_resid,
				String tv_slider_student_name_text,
				String tv_student_info_version_text, String student_pic_path,
				int value);

		void updateStudentName(String studentName);
	}
}
