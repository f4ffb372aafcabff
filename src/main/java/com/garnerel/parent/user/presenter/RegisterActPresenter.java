/*
 * Drives the phone registration screen. The view calls in to request an SMS code, to send a code
 * from the user's own SMS app, and to submit registration. Each call starts a background task with
 * a message from the shared handler, and that message's what code picks the case that handles the
 * reply. A 60-second countdown locks the code toggle and the mobile field while a code is pending,
 * and restores them when it ends or a request fails. The fields mobile, mobileNumber and havaGet
 * carry state from the code request to the submit check, and smsTask polls the upstream SMS check
 * after a code is obtained.
 */
package com.garnerel.parent.user.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.widget.CompoundButton;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.user.pojo.RegisterResult;
import com.garnerel.parent.user.pojo.RequestVerifyCodeResult;
import com.garnerel.parent.user.task.RegisterRequestVerifyCodeTask;
import com.garnerel.parent.user.task.RegisterTask;
import com.garnerel.parent.user.view.RegisterActivity;
import com.garnerel.parent.user.view.RegisterFinishActivity;
import com.garnerel.parent.user.view.UserProtocalActivity;
import com.garnerel.upsms.CheckSmsTimerTask;
import com.garnerel.upsms.pojo.CheckRandomCodeResult;
import com.garnerel.upsms.pojo.GetRandomCodeResult;
import com.garnerel.upsms.task.CheckRandomCodeTask;
import com.garnerel.upsms.task.GetRandomCodeTask;

import java.util.HashMap;

public class RegisterActPresenter implements ParentHandleMsgInterface {
	private final String TAG = "RegisterActPresenter";
	RegisterActPresenterInterface mPresenterInterface;
	/**
	 * Becomes true only after a successful code request; doGonGoOnButtonClick uses it to choose
	 * between the "number changed" error and the "get a code first" error.
	 */
	boolean havaGet = false;
    /**
     * Number last sent with a code request or a register request; doGetMessageTogButtonChange and
     * doGonGoOnButtonClick set it, and case 9002 forwards it.
     */
    String mobileNumber ="";
	/**
	 * Latest number from the view; smsTask reads it on each check, so a later call to
	 * doUpSmsRegister or doGetMessageTogButtonChange changes which number is polled.
	 */
	public String mobile;
	private String sign;
	Activity mAct;
	MessageCountDownTimer mesCountDownTimer;
	/**
	 * Set true once the upstream SMS check succeeds; while it is true, case 401 shows nothing.
	 */
	public boolean isReceive = false;
	GetRandomCodeResult grcr;
	public CheckSmsTimerTask smsTask;
	/**
	 * The handler field initializer runs before this constructor body even though it is declared
	 * below, so handler already exists when setContext is called here.
	 */
	@SuppressLint("HandlerLeak")
	public RegisterActPresenter(Activity context , RegisterActPresenterInterface pi) {
		mAct = context;
		mPresenterInterface = pi;
		handler.setContext(mAct);
		smsTask = new CheckSmsTimerTask() {
			@Override
			public void doCheck() {
				// Reads the field mobile at call time, not the value it had at construction.
				doCheckUpSms(mobile);
			}
		};
	}
   /**
    * Shared by every task this class starts; each request is built with obtainMessage(code), and
    * the matching case below casts msg.obj to that request's result type.
    */
   private HlsHandle handler = new HlsHandle() {
        @SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
            // An exception in any case, such as a failed cast when mAct is not a RegisterActivity,
            // is printed and swallowed; doHandleErrorMessage is then skipped for that message.
            try {
            switch (msg.what) {
                case 9001:
                    RequestVerifyCodeResult requestVerifyCodeResult = (RequestVerifyCodeResult) msg.obj;
                   // Cancelling stops further ticks and skips onFinish, so onFinish is called
                   // directly to reset the toggle.
                   if(!requestVerifyCodeResult.result){//请求失败的处理
                	   if(mesCountDownTimer != null){
                		   mesCountDownTimer.cancel();
                		   mesCountDownTimer.onFinish();
            		   }
                   }else{
                       // On success the number is saved through EncryptUtils and passed to f.a,
                       // and havaGet records that a code was issued for it.
                       EncryptUtils.getInstance().saveEncryptCode("user_phone", mobile);//保存加密接口
                       f.a("mobile" ,mobile);
                       havaGet = true;
                   }
                   // The mobile field is re-enabled whatever the outcome, while on success the
                   // running countdown keeps the toggle locked.
                   mPresenterInterface.setEtMobileEnabled(true);
                    break;
                case 9002:
                    RegisterResult rResult = (RegisterResult) msg.obj;
                    // When b_2.b returns false for user_registered, the new user id goes to f.a
                    // and the finish screen opens; otherwise the countdown is reset as in case
                    // 9001 and b_2.a is called with a resource id.
                    if(!b_2.b(rResult.user_registered)){
                    	f.a("user_id" ,rResult.user_id);
                        Intent intent = new Intent(mAct,RegisterFinishActivity.class);
                        // mobileNumber is the number the registration request was sent with, not
                        // the text currently typed.
                        intent.putExtra("mobile", mobileNumber);
                        mAct.startActivity(intent);
                    }else{
                    	if(mesCountDownTimer != null){
                    		   mesCountDownTimer.cancel();
                    		   mesCountDownTimer.onFinish();
                		   }
                        b_2.a(mAct, 2131493431);//用户已注册情况特殊处理
                    }
                    break;
                // Here the timer is only cancelled, so onFinish does not run; the three calls
                // below do the same reset by hand, then the text of msg.obj is passed to b_2.b.
                case 500:
                	if(mesCountDownTimer != null) mesCountDownTimer.cancel();
                	mPresenterInterface.setCbMessageEnabled(true);
                    mPresenterInterface.setCbMessageChecked(false);
                    mPresenterInterface.setEtMobileEnabled(true);
                    b_2.b(mAct, msg.obj.toString());
                    break;
                case 401:
                	// The text shows only while no upstream SMS is confirmed and toastCount is
                	// zero or less; the increment limits it to one showing.
                	if(!isReceive && ((RegisterActivity) mAct).toastCount <= 0){
                        b_2.b(mAct, msg.obj.toString());
                        ((RegisterActivity) mAct).toastCount ++;
                    }
                    break;
                // Reply to doUpSmsRegister: it starts polling with smsTask, hands grcr.code to the
                // view, and opens the SMS composer addressed to grcr.mobile with grcr.content as
                // the body.
                case 9010:
                	((RegisterActivity) mAct).closePopupWindow();
    				grcr= (GetRandomCodeResult) msg.obj;
    				smsTask.startTimer();
    				((RegisterActivity) mAct).setVerifyCode(grcr.code);
    				Intent sendIntent = new Intent(Intent.ACTION_SENDTO);  
    		        sendIntent.setData(Uri.parse("smsto:" + grcr.mobile));  
    		        sendIntent.putExtra("sms_body", grcr.content);
    		        mAct.startActivity(sendIntent);
                	break;
                case 9012:
                	CheckRandomCodeResult ccr=(CheckRandomCodeResult) msg.obj;
                	// Only a positive check stops polling and submits through the activity's
                	// continue handler; a negative result leaves smsTask running for its next
                	// check.
                	if(ccr.result ){
                		isReceive = ccr.result;
                		smsTask.endTimer();
                		RegisterActivity rac = (RegisterActivity) mAct;
                		rac.gonGoOnButtonClick(rac.btn_goon);
                	}
                	break;
                default:
                    super.handleMessage(msg);
                    break;
                }
            	// Runs after every case that completes, including the default one.
            	if (msg.getData() != null) {
        	        super.doHandleErrorMessage(msg.getData());
        	     }
            }catch(Exception e){
            	e.printStackTrace();
            }
        }
    };
	/**
	 * Checks run in order: empty fields, a length other than 6, a number equal to what f.a returns
	 * for "mobile" (which submits), then havaGet to pick the error text. length comes from the
	 * caller, not from verifyCode, so verifyCode "1234" with length 6 passes.
	 */
	public void doGonGoOnButtonClick(String mobile ,String verifyCode ,int length){
		String sharemobile = f.a("mobile");
		if (b_2.b(mobile) || b_2.b(verifyCode)) {
			b_2.b(mAct, "手机号或验证码为空");
		}else if(length != 6){
			b_2.b(mAct, "验证码为6位数字");
		}else if (sharemobile.equals(mobile)) {
			BaseRequestParam pm = new BaseRequestParam();
			pm.req = new HashMap<String, Object>();
			// Recorded before the request so that case 9002 can forward the number that was
			// submitted.
			mobileNumber = mobile;
			pm.req.put("mobile", mobile);
			pm.req.put("verifycode", verifyCode);
			pm.req.put("city", HlsApplication.getInstance().locCity);
			pm.req.put("source_channel" ,b_2.d(mAct));
			new RegisterTask().execute(handler.obtainMessage(9002),pm);
		}else if(havaGet){
			b_2.b(mAct, "手机号码发生了变动，请获取新验证码");
		}else{
			new StringBuilder("sharemobile:").append(sharemobile);
			b_2.b(mAct, "请先获取验证码");
		}
	}
	public void doTurenToProtocal(){
        Intent intent = new Intent(mAct,UserProtocalActivity.class);
        mAct.startActivity(intent);
    }
	public void doOnResume(){
		CommonUmengAnalysis.onPageStartRegister();//umeng
	}
	
	public void doOnPause(){
		CommonUmengAnalysis.onPageEndRegister();//umeng
	}
	/**
	 * There is no empty check here; the reply is handled by case 9012.
	 */
	public void doCheckUpSms(String mobile){
		BaseRequestParam pm = new BaseRequestParam();
		pm.req = new HashMap<String, Object>();
		pm.req.put("mobile",mobile);
		new CheckRandomCodeTask().execute(handler.obtainMessage(9012),pm);
	}
	/**
	 * Stores mobile so that smsTask polls this number once case 9010 starts it.
	 */
	public void doUpSmsRegister(String mobile){
		this.mobile = mobile;
		BaseRequestParam pm = new BaseRequestParam();
		pm.req = new HashMap<String, Object>();
		pm.req.put("mobile",mobile);
		new GetRandomCodeTask().execute(handler.obtainMessage(9010),pm);
	}
	public void doGetMessageTogButtonChange(String mobile, CompoundButton content){
	       this.mobile = mobile;
			// Only the length is checked, so any 11 characters pass; "1380013800" (10 characters)
			// unchecks the toggle and shows the error text. A null mobile throws here.
			if (11 == this.mobile.length()) {
				CommonUmengAnalysis.onEventRegisterGetAuthCode(mAct);//umeng
				// The countdown runs 60,000 ms with a tick every 1,000 ms, so the toggle text
				// counts down about one second per tick until onFinish.
				mesCountDownTimer = new MessageCountDownTimer(60000, 1000);
				mesCountDownTimer.start();
				content.setEnabled(false);
				mPresenterInterface.setEtMobileEnabled(false);
				mobileNumber = mobile;
				try{
					// If encryption throws, sign keeps its previous value (null on first use) and
					// the request is still sent.
					sign = EncryptUtils.getInstance().getAESEncryptCode(mobile);
				}catch (Exception e) {
					e.printStackTrace();
				}
				BaseRequestParam pm = new BaseRequestParam();
				pm.req = new HashMap<String, Object>();
				pm.req.put("mobile", mobile);
				pm.req.put("sign", sign);
				new RegisterRequestVerifyCodeTask().execute(handler.obtainMessage(9001),pm);
			}else {
				content.setChecked(false);
				b_2.b(mAct, "请输入11位手机号码");
			}
		

	}
	/**
	 * Countdown for the code toggle; cases 9001 and 9002 also call onFinish right after cancel to
	 * reuse its reset.
	 */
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

        @Override
        public void onFinish() {
            mPresenterInterface.setCbMessageEnabled(true);
            mPresenterInterface.setCbMessageChecked(false);
            mPresenterInterface.setEtMobileEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        	String timerText = mPresenterInterface.getTimerText();
            // The view's pattern receives whole seconds as one long argument; 42,700 ms left gives
            // 42.
            String flashText = String.format(timerText, millisUntilFinished / 1000);
            mPresenterInterface.setCbMessageText(flashText);
            // Called on every tick from 15 seconds left onward, not just once.
            if(millisUntilFinished <= 15000) mPresenterInterface.setVoiceCodeShow();
        }
    }
	/**
	 * View callbacks; the code toggle is called CbMessage and the number field EtMobile.
	 */
	public interface RegisterActPresenterInterface {
		String getTimerText();
		void setVoiceCodeShow();
		void setCbMessageText(String flashText);
		void setEtMobileEnabled(boolean b);
		void setCbMessageChecked(boolean b);
		void setCbMessageEnabled(boolean b);
	}
}
