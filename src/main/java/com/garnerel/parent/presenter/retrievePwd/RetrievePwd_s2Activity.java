/*
 * Second step of password retrieval. The user requests a verification code by SMS or voice from a
 * popup, then submits the mobile number, the code and a new password. A 30-second CountDownTimer
 * is created afresh in each onResume and cancelled in onPause and onDestroy. While it runs, the
 * get-code button is disabled and shows the seconds left, until the timer finishes or a failure
 * reply re-enables it. All server replies arrive on one handler keyed by message what; a
 * successful reset stores the new password in preferences and closes the screen.
 */
package com.garnerel.parent.presenter.retrievePwd;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.presenter.register.IRegisterModel;
import com.garnerel.parent.setting.pojo.Result;
import com.garnerel.parent.user.pojo.LoginResult;
import com.garnerel.parent.user.pojo.RequestVerifyCodeResult;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.garnerel.voicecode.VoicieCodeChooseDialogUtil;

public class RetrievePwd_s2Activity extends BasePresenterActivity<RetrievePwd_s2View> implements ParentHandleMsgInterface,IRegisterModel,IRetrievePwd_s2Event
{

  Activity mAct = this;
  String newmobile = "";
  /**
   * Set by the model when a reset is sent, and read by the handler on success.
   */
  String passWord = "";

  private PopWindowUtil popWindow;
  private View popupWindow_view;
  /**
   * Built at field initialisation with this activity as both its owner and its IRegisterModel
   * callback.
   */
  private RetrievePwdModel mModel = new RetrievePwdModel(this, this);
  MessageCountDownTimer mesCountDownTimer;

  @Override
  public void onBindView() {
    mView.setEvent(this);
  }

  @Override
  protected void onInitData() {
    this.handler.setContext(mAct);
    this.popupWindow_view = getLayoutInflater().inflate(R.layout.ppw_choose_verifycode_way, null);
    this.mView.initPopWindowView(this.popupWindow_view);
    if (getIntent().getExtras() != null) {
      String mobile = this.mAct.getIntent().getExtras().getString("mobile");
      // The model's mobile is set even when the extra is null. The field is pre-filled only with
      // an 11-character number.
      this.mModel.mobile = mobile;
      if ((mobile != null) && (!mobile.equals(""))) {
        if (mobile.length() == 11)
          this.mView.step2_mobile.setText(mobile);
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // 4 is KeyEvent.KEYCODE_BACK. Back closes an open code-choice popup first, and otherwise
      // finishes the screen. Returning false for every key leaves the event unconsumed.
      case 4:
        if ((this.popWindow != null) && (this.popWindow.isShowPopWindow()))
          this.popWindow.closePopupWindow();
        else
          finish();
        break;
    }
    return false;
  }

  public void onResume()
  {
    super.onResume();
    initCountDownTimer();
    CommonUmengAnalysis.onPageStartRegister();
  }

  protected void onStop()
  {
    super.onStop();
  }

  /**
   * Restarts rather than starts, so a running countdown begins again from 30 seconds. It does
   * nothing before the first onResume has created the timer.
   */
  final void runCountDownTimer() {
    if (this.mesCountDownTimer != null) {
      this.mesCountDownTimer.cancel();
      this.mesCountDownTimer.start();
      setCbMessageEnabled(false);
    }
  }

  private void initCountDownTimer() {
    // 30000 ms in total with 1000 ms ticks gives 30 seconds. A new timer replaces the one onPause
    // cancelled, and the button is re-enabled, so returning to the screen ends any countdown.
    this.mesCountDownTimer = new MessageCountDownTimer(this, 30000L, 1000L);
    if ((this.mView != null) && (this.mView.retreve_step2_getmsg != null)) {
      this.mView.retreve_step2_getmsg.setEnabled(true);
      this.mView.retreve_step2_getmsg.setText(R.string.confirm_send);
    }
  }

  public void onDestroy() {
    if (this.mesCountDownTimer != null) {
      this.mesCountDownTimer.cancel();
    }
    super.onDestroy();
  }

  public void onPause() {
    super.onPause();
    if (this.mesCountDownTimer != null) {
      this.mesCountDownTimer.cancel();
    }
    CommonUmengAnalysis.onPageEndRegister();
  }

  /**
   * Only the enabled case resets the label; while the button is disabled, onTick writes the
   * countdown text.
   */
  final void setCbMessageEnabled(boolean enabled) {
    if ((this.mView != null) && (this.mView.retreve_step2_getmsg != null)) {
      this.mView.retreve_step2_getmsg.setEnabled(enabled);
      if (enabled)
        this.mView.retreve_step2_getmsg.setText(R.string.confirm_send);
    }
  }

  final String getTimerText() {
    // Returns the view's timerText as a format string, which onTick fills with the seconds left.
    return this.mView.timerText.toString();
  }

  @Override
  protected Class<RetrievePwd_s2View> getViewClass() {
    return RetrievePwd_s2View.class;
  }

  @Override
  public void doStep2(String mobile, String verifyCode, String password)
  {
    // All three fields must be non-blank before the 6-character rule is checked. For example, a
    // 5-character password with the code and mobile filled in shows the length toast and nothing
    // is sent.
    if ((!HttpHelper.isBlank(mobile)) && (!HttpHelper.isBlank(verifyCode)) && (!HttpHelper.isBlank(password)))
    {
      if (password.length() < 6) {
        HttpHelper.showToast(this.mAct, "密码必须大于等于6位");
        return;
      }
      this.mModel.sendRestPwdTask(this.handler.obtainMessage(MSG_RESET_PWD), mobile, verifyCode, password);
    }
    else
    {
      HttpHelper.showToast(this.mAct, "请检查手机号、验证码、密码是否填写");
    }
  }

  private HlsHandle handler = new HlsHandle()
  {
    RequestVerifyCodeResult rvcr = null;

    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_RESET_PWD:
          LoginResult loginResult = (LoginResult)msg.obj;
          // Only a successful reset saves the password kept in passWord and closes the screen; a
          // false result leaves the screen open.
          if (loginResult.result) {
            PrefsHelper.putString("password", RetrievePwd_s2Activity.this.passWord);
            HttpHelper.showToast(RetrievePwd_s2Activity.this.mAct, "密码重置成功");
            RetrievePwd_s2Activity.this.finish();
          }
          break;
        case 401:
          HttpHelper.showToast(RetrievePwd_s2Activity.this.mAct, msg.obj.toString());
          break;
        // Both 310 and 500 stop the countdown and re-enable the button so the user can ask again;
        // 500 also shows the reply text.
        case 310:
          if (RetrievePwd_s2Activity.this.mesCountDownTimer != null) {
            RetrievePwd_s2Activity.this.mesCountDownTimer.cancel();
          }
          RetrievePwd_s2Activity.this.setCbMessageEnabled(true);
          break;
        case MSG_GET_VERIFYCODE:
          this.rvcr = ((RequestVerifyCodeResult)msg.obj);
          // A failed code request undoes the countdown started in doVerifyCodeBySms, so the button
          // can be used again at once.
          if (!this.rvcr.result) {
            if (RetrievePwd_s2Activity.this.mesCountDownTimer != null) {
              RetrievePwd_s2Activity.this.mesCountDownTimer.cancel();
            }
            RetrievePwd_s2Activity.this.setCbMessageEnabled(true);
            HttpHelper.showToast(RetrievePwd_s2Activity.this.mAct, "获取短信验证码失败");
          }
          else {
            HttpHelper.showToast(RetrievePwd_s2Activity.this.mAct, "注意查收短信验证码");
          }
          break;
        case 500:
          if (RetrievePwd_s2Activity.this.mesCountDownTimer != null) {
            RetrievePwd_s2Activity.this.mesCountDownTimer.cancel();
          }
          RetrievePwd_s2Activity.this.setCbMessageEnabled(true);
		  	  HttpHelper.showToast(RetrievePwd_s2Activity.this.mAct, "错误:" + msg.obj.toString());
          break;
        case MSG_ACCOUNT_CHEANGEMOBILE:
          Result result = (Result)msg.obj;
          // On success LocalDataUtil's user mobile is set to newmobile and the screen closes; on
          // failure only the countdown is cancelled.
          if (result.result) {
            HttpHelper.showToast(RetrievePwd_s2Activity.this.mAct, "更换手机号成功");
            LocalDataUtil.setUserMobile(RetrievePwd_s2Activity.this.newmobile);
            RetrievePwd_s2Activity.this.finish(); } else {
            if (RetrievePwd_s2Activity.this.mesCountDownTimer != null) {
              RetrievePwd_s2Activity.this.mesCountDownTimer.cancel();
            }
            HttpHelper.showToast(RetrievePwd_s2Activity.this.mAct, "更换手机号失败");
          }
          break;
        default:
          super.handleMessage(msg);
          break;
      }
      
      // Runs after every case, including default, whenever the message carries a data bundle.
      if (msg.getData() != null)
        super.doHandleErrorMessage(msg.getData());
    }
  };

  @Override
  public void setChooseSubject(String subject) {
  }

  @Override
  public void showVerifyCodePanel(View anchorView, int length)
  {
    // length is the caller's count of typed characters; any value other than 11 stops before the
    // popup opens.
    if (length != 11)
    {
      HttpHelper.showToast(this.mAct, "手机号码未满11位");
      return;
    }
    this.popWindow = new PopWindowUtil(this, this.popupWindow_view);
    this.popWindow.openView(anchorView, 80);
    HlsUtils.closeKeyboard(this);
  }

  @Override
  public void doVerifyCodeBySms()
  {
    if (this.mView.step2_mobile.getText().toString().length() == 11)
    {
      CommonUmengAnalysis.onEventRegisterGetAuthCode(this.mAct);
      // The countdown starts and the popup closes before the request is sent, so the button is
      // disabled at once; a failure reply re-enables it.
      runCountDownTimer();
      doClosePopWindow();
      this.mModel.mobile = this.mView.step2_mobile.getText().toString();
      try {
        this.mModel.sendRetrieveRequestVerifyCodeTask(this.handler.obtainMessage(MSG_GET_VERIFYCODE));
      } catch (Exception e) {
        // Exceptions thrown by the request call are reported rather than propagated.
        ErrorReporter.reportError("", e);
      }
    } else {
      HttpHelper.showToast(this.mAct, "请输入11位手机号码");
      return;
    }
  }

  public void doClosePopWindow() {
    if ((this.popWindow != null) && (this.popWindow.isShowPopWindow()))
      this.popWindow.closePopupWindow();
  }

  public void getVerifyCodeByVoice()
  {
    if (this.mView.step2_mobile.getText().toString().length() == 11)
    {
      doClosePopWindow();
      // Unlike the SMS path, this one trims the number, although the length check above used the
      // untrimmed text.
      this.mModel.mobile = this.mView.step2_mobile.getText().toString().trim();

      // The countdown runs only when the dialog's submit is clicked, not when the dialog opens.
      VoicieCodeChooseDialogUtil dialogUtil = VoicieCodeChooseDialogUtil.getInstance(this, this.mModel.mobile, 
              new VoicieCodeChooseDialogUtil.CallBackListener() {
			@Override
			public void submitClick() {
				RetrievePwd_s2Activity.this.runCountDownTimer();
			}
		});
		dialogUtil.showPopWindow(this.mView.getView());
    } else {
      HttpHelper.showToast(this.mAct, "请输入11位手机号码");
    }
  }

  @Override
  public void doReturnBack()
  {
    // Same rule as the back key: an open popup is closed first, and only otherwise does the screen
    // finish.
    if ((this.popWindow != null) && (this.popWindow.isShowPopWindow()))
      this.popWindow.closePopupWindow();
    else
      finish();
  }

  // 获取验证码按钮的倒计时
  static class MessageCountDownTimer extends CountDownTimer
  {
    /**
     * Held explicitly because the nested class is static and has no implicit outer instance.
     */
    final RetrievePwd_s2Activity activity;

    public MessageCountDownTimer(RetrievePwd_s2Activity activity, long millisInFuture, long countDownInterval)
    {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
    }

    /**
     * Runs when 30 seconds pass without a cancel; it re-enables the button and restores its label.
     */
    public void onFinish() {
      this.activity.setCbMessageEnabled(true);
    }

    public void onTick(long millisUntilFinished)
    {
      try {
        String tv = this.activity.getTimerText();
        // Writes the whole seconds left into the format; for example, 12500 ms remaining shows 12.
        // A failure here is reported and that tick is skipped.
        this.activity.mView.retreve_step2_getmsg.setText(String.format(tv, new Object[] { Long.valueOf(millisUntilFinished / 1000L) }));
      } catch (Exception e) {
        ErrorReporter.reportError("", e);
      }
    }
  }
}
