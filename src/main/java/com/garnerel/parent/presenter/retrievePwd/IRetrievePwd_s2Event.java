/*
 * Actions the retrieval step-two view asks of its presenter: go back, submit the reset, and
 * request a verification code by SMS or voice through a popup.
 */
package com.garnerel.parent.presenter.retrievePwd;

import android.view.View;

public interface IRetrievePwd_s2Event
{
  public abstract void doReturnBack();

  public abstract void doStep2(String mobile, String verifyCode, String password);

  public abstract void showVerifyCodePanel(View anchorView, int length);

  public abstract void doVerifyCodeBySms();

  public abstract void doClosePopWindow();

  public abstract void getVerifyCodeByVoice();
}
