/*
 * Drives the password recovery screen. A code request goes out with message code 0, an optional
 * self-sent SMS uses codes 9010 and 9012, and a continue step opens the finish screen with the
 * number and code. A 60-second countdown locks the code toggle, and every UI change goes directly
 * to mPresenter, the RetrievePWDActivity passed in. mobile is shared between the view calls and
 * the smsTask poll, and havaGet records that a code was issued.
 */
package com.garnerel.parent.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.user.pojo.RequestVerifyCodeResult;
import com.garnerel.parent.user.task.RetrieveRequestVerifyCodeTask;
import com.garnerel.parent.user.view.RetrievePWDActivity;
import com.garnerel.parent.user.view.RetrievePWDFinishActivity;
import com.garnerel.upsms.CheckSmsTimerTask;
import com.garnerel.upsms.pojo.CheckRandomCodeResult;
import com.garnerel.upsms.pojo.GetRandomCodeResult;
import com.garnerel.upsms.task.CheckRandomCodeTask;
import com.garnerel.upsms.task.GetRandomCodeTask;

import java.util.HashMap;

public class RetrievePWDPresenter implements ParentHandleMsgInterface {
	private final String TAG ="RetrievePWDPresenter";
	public String mobile;
	private String sign;
	boolean havaGet = false;
	public boolean isReceive = false;
	GetRandomCodeResult grcr;
	RetrievePWDActivity mPresenter;
	MessageCountDownTimer mesCountDownTimer;
	public CheckSmsTimerTask smsTask;
	public RetrievePWDPresenter(RetrievePWDActivity activity,RetrievePWDPresenterInterface rpwdpi) {
		mPresenter = activity;
		handler.setContext(mPresenter);
		// Each check reads mobile at call time, so doUpSmsSet and doMessageTogButtonChange change
		// the number polled.
		smsTask = new CheckSmsTimerTask() {
			@Override
			public void doCheck() {
				doCheckUpSms(mobile);
			}
		};
	}
	@SuppressWarnings("deprecation")
	private HlsHandle handler = new HlsHandle() {
		public void handleMessage(Message msg) {
        switch (msg.what) {
            // Reply to doMessageTogButtonChange. On failure the timer is cancelled and the toggle
            // is unchecked and enabled without calling onFinish; on success f.a receives mobile
            // and havaGet is set.
            case 0:
                RequestVerifyCodeResult requestVerifyCodeResult = (RequestVerifyCodeResult) msg.obj;
               if(!requestVerifyCodeResult.result){//请求失败的处理
            	   mesCountDownTimer.cancel();
            	   mPresenter.setCbMessageChecked(false);
            	   mPresenter.setCbMessageEnabled(true);
               }else{
                   f.a("mobile" ,mobile);
                   new StringBuilder("获取是使用的mobile").append(mobile);
                   havaGet = true;
               }
               // Re-enabled after either outcome.
               mPresenter.setEtMobileEnabled(true);
                break;
            // Starts polling, fills in grcr.code, and opens the SMS composer addressed to
            // grcr.mobile with grcr.content prefilled.
            case 9010:
            	mPresenter.closePopupWindow();
				grcr= (GetRandomCodeResult) msg.obj;
				smsTask.startTimer();
				mPresenter.setVerifyCode((grcr.code));
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO);  
		        sendIntent.setData(Uri.parse("smsto:" + grcr.mobile));  
		        sendIntent.putExtra("sms_body", grcr.content);
		        mPresenter.startActivity(sendIntent);
            	break;
            case 9012:
            	CheckRandomCodeResult ccr=(CheckRandomCodeResult) msg.obj;
            	if(ccr.result){
            		isReceive = ccr.result;
            		smsTask.endTimer();
            		// "nocode" is six characters, so it passes doGoonOn's length check, and the
            		// outcome then depends only on mobile matching f.a("mobile").
            		doGoonOn(mPresenter,mobile ,"nocode");
            	}
            	break;
            // Here the timer is only cancelled, so onFinish does not run; the toggle and the field
            // are reset directly.
            case 500:
            	if(mesCountDownTimer != null) mesCountDownTimer.cancel();
            	mPresenter.setCbMessageChecked(false);
                mPresenter.setCbMessageEnabled(true);
                mPresenter.setEtMobileEnabled(true);
            	b_2.b(mPresenter, msg.obj.toString());
            	break;
            case 401:
            	// The text shows only while toastCount is zero or less, so at most once after the
            	// increment, and never once the upstream SMS is confirmed.
            	if(!isReceive && mPresenter.toastCount <= 0){
                    b_2.b(mPresenter, msg.obj.toString());
                    mPresenter.toastCount ++;
                }
            	break;
            default:
                super.handleMessage(msg);
                break;
            }
        	if (msg.getData() != null) {
    	        super.doHandleErrorMessage(msg.getData());
    	     }
        
        }
    };
	
	/**
	 * Checks run in order: empty number or code, a code length other than 6, a number equal to
	 * f.a("mobile") (which opens the finish screen with number and code), then havaGet to pick the
	 * error. It also overwrites the shared mobile field, so a typed "13800138000" becomes the
	 * number smsTask polls.
	 */
	public void doGoonOn(final Activity mActivity ,String mobile,String verifyCode){
		this.mobile = mobile;
		String sharemobile = f.a("mobile");
		if (b_2.b(mobile) || b_2.b(verifyCode)) {
			b_2.b(mActivity, "手机号或验证码为空");
		}else if(verifyCode.length() != 6){
			b_2.b(mActivity, "验证码为6位数字");
		}else if (sharemobile.equals(mobile)) {

			    Intent intent = new Intent(mActivity ,RetrievePWDFinishActivity.class);
			    intent.putExtra("mobile", mobile);
			    intent.putExtra("verifyCode", verifyCode);
			    mActivity.startActivity(intent);
		
		}else if(havaGet){
			b_2.b(mActivity, "手机号码发生了变动，请获取新验证码"+mobile+sharemobile);
		}else{
			b_2.b(mActivity, "请先获取验证码");
		}
	}
	/**
	 * Empty input stops here with a message and sends no request.
	 */
	public void doCheckUpSms(String mobile){
		if(b_2.b(mobile)){
			b_2.b(mPresenter, "手机号不能为空！");
			return;
		}
		BaseRequestParam pm = new BaseRequestParam();
		pm.req = new HashMap<String, Object>();
		pm.req.put("mobile",mobile);
		new CheckRandomCodeTask().execute(handler.obtainMessage(9012),pm);
	}
	public void doMessageTogButtonChange(Activity mActivity,String mobile,CompoundButton content){

		this.mobile = mobile;
		// Only the length is checked, and a null mobile throws; on a wrong length the toggle is
		// unchecked.
		if (11 == mobile.length()) {

			CommonUmengAnalysis.onEventForgetGetAuthCode(mActivity);//umeng
			mesCountDownTimer = new MessageCountDownTimer(60000, 1000);
			mesCountDownTimer.start();
			// Only the toggle is disabled here; the number field is not touched.
			content.setEnabled(false);

			try{
				// If encryption throws, sign keeps its earlier value and the request still goes
				// out.
				sign = EncryptUtils.getInstance().getAESEncryptCode(mobile);
			}catch (Exception e) {
				e.printStackTrace();
			}
			BaseRequestParam pm = new BaseRequestParam();
			pm.req = new HashMap<String, Object>();
			// user_id is sent as an empty string alongside the number and sign.
			pm.req.put("user_id", "");
			pm.req.put("mobile", mobile);
			pm.req.put("sign", sign);
			HlsUtils.closeKeyboard(mActivity);
			new RetrieveRequestVerifyCodeTask().execute(handler.obtainMessage(0),pm);
		}else {
			content.setChecked(false);
			b_2.b(mActivity, "请输入11位手机号码");
		}

	
	}
	public void doUpSmsSet(String mobile){
		// mobile is stored before the empty check, so even an empty value replaces the number
		// smsTask polls.
		this.mobile = mobile;
		if(b_2.b(mobile)){
			b_2.b(mPresenter, "手机号不能为空！");
			return;
		}
		BaseRequestParam pm = new BaseRequestParam();
		pm.req = new HashMap<String, Object>();
		pm.req.put("mobile",mobile);
		new GetRandomCodeTask().execute(handler.obtainMessage(9010),pm);
	}
	class MessageCountDownTimer extends CountDownTimer {

        /**
         * Instantiates a new my count down timer.
         *
         * @param millisInFuture    毫秒
         * @param countDownInterval 触发间隔时间
         */
        public MessageCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressWarnings("deprecation")
		@Override
        public void onFinish() {
        	mPresenter.setEtMobileEnabled(true);
            mPresenter.cbMessage.setText(mPresenter.getString(2131493179));
            mPresenter.cbMessage.setEnabled(true);
            mPresenter.cbMessage.setChecked(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        	// The activity receives raw milliseconds; from 15 seconds left, each tick sets
        	// voice_code visible again.
        	mPresenter.setCbMessageText(millisUntilFinished);
        	if(millisUntilFinished <= 15000) mPresenter.voice_code.setVisibility(View.VISIBLE);
        }
    }
	/**
	 * View callbacks for the toggle (CbMessage) and the number field (EtMobile); setCbMessageText
	 * takes the milliseconds left.
	 */
	public interface RetrievePWDPresenterInterface {

		void setEtMobileEnabled(boolean b);

		void setCbMessageChecked(boolean b);

		void setCbMessageEnabled(boolean b);

		void setCbMessageText(long millisUntilFinished);
	}
}
