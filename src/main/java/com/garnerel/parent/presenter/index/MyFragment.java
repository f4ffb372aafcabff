/*
 * Presents the "my" tab: it shows the user's name, avatar, balance and coupon count, and sends
 * each account action to its screen. When no user is signed in, actions go to the visitor login
 * screen instead. Data requests go out through MyFragmentModel with a Message from the shared
 * handler, and the reply fills the view and copies values into PrefsHelper and LocalDataUtil. The
 * HlsApplication isCheckLogin flag decides whether onResume runs checkIsLogin: onPause sets it
 * true and MainTabActivity's tab listener clears it.
 */
package com.garnerel.parent.presenter.index;

import android.app.Activity;
import android.os.Message;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.account.pojo.AccountInfo;
import com.garnerel.parent.index.pojo.PersonalInfo;
import com.garnerel.presenter.base.BasePresenterFragment;
import com.garnerel.teacherhomepage.pojo.Profile;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * @Description: 我的Activity页面控制层
 */
public class MyFragment extends BasePresenterFragment<MyFragmentView>
		                     implements ParentHandleMsgInterface, IMyFragmentEvent{
	
	private final String TAG = MyFragment.class.getSimpleName();
	
	private Activity mAct = null;
	final int OPEN_VISTOR_ACTIVITY = 35;
	private MyFragmentModel mModel = null;

	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			
			// Every reply, whatever its type, first closes the progress dialog opened by
			// showDialog.
			dismissDialog();
			String balance = "0";
			switch (msg.what) {
			case 1002://请求账户信息
				AccountInfo info = (AccountInfo) msg.obj;
				// Keeps only the part before the first dot: "12.50" splits into ["12","50"] and
				// shows "12", and an empty amount stays empty. Only input made solely of dots,
				// such as ".", splits to an empty array and is shown unchanged.
				String[] amount_split = info.amount.split("[.]");
				if (amount_split.length != 0) {
					balance = amount_split[0];
				} else {
					balance = info.amount;
				}
				mView.account_money_value.setText(balance);
				PrefsHelper.putString("balance", balance);
				
				break;

			case REQ_GETPROFILE_MSG_TYPE:
				//消息模块的小红点
				handleReqGetProfileView(msg);
				  
				break;
			case REQ_GETPERSONAL_MSG_TYPE://个人信息
				// Any error while filling these fields is reported, and the fields after the
				// failing one keep their previous values.
				try {
					PersonalInfo personInfo = (PersonalInfo) msg.obj;
					mView.my_name.setText(personInfo.name);
					ImageLoader.getInstance().displayImage(personInfo.avatar , mView.avatar);
					PrefsHelper.putString("user_pic", personInfo.avatar);
					
					LocalDataUtil.setUserName(personInfo.name);
					
					mView.account_coupon_value.setText(personInfo.total_coupon);
					mView.account_money_value.setText(personInfo.account);
					PrefsHelper.putString("balance", personInfo.account);
				} catch (Exception e) {
					ErrorReporter.reportError("" , e);
				}
				break;
			default:
				super.handleMessage(msg);
				break;

			}

			// 处理错误
			if(msg.getData() != null){
				// Message.getData() creates an empty Bundle when none is set, so this error
				// handling runs after every reply, successful ones included.
				super.doHandleErrorMessage(msg.getData());
			}
		}

	};

	@Override
	public void onInitData() {
		mAct = this.getActivity();
		mModel = new MyFragmentModel();
		// The update check runs only while no system upgrade is flagged.
		if(!HlsApplication.getInstance().isSysUpgradeFlag){
			HlsApplication.getInstance().checkUmengUpdateApk();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override  
    public void onPause() {  
		// Because the flag is set here, a plain pause and resume skips checkIsLogin; only a tab
		// change in MainTabActivity clears it.
		HlsApplication.getInstance().isCheckLogin = true;
		super.onPause();  
	}
	
	@Override  
    public void onResume() {  
		try{
			/** 设置显示登录帐号 */
			mView.setting_mobile.setText(LocalDataUtil.getUserMobile());
			
			if(!HlsApplication.getInstance().isCheckLogin){
				checkIsLogin();
			}
			
			// With a user id, the profile is requested and shown when reply REQ_GETPERSONAL_MSG_TYPE arrives. Without
			// one, the fields show the logged-out state, and both amounts end up "0".
			if(!HttpHelper.isBlank(this.getUserId())){
				showDialog(mAct);
				//请求个人信息
				mModel.loadPersonalDataTask(handler.obtainMessage(REQ_GETPERSONAL_MSG_TYPE)); 
			}else{
				mView.account_money_value.setText("");
				mView.account_coupon_value.setText("");
				
				mView.my_name.setText("未登录");
				mView.avatar.setImageResource(R.drawable.mynors_head_normal);
				
				mView.account_money_value.setText("0");
				mView.account_coupon_value.setText("0");
			}
		}catch(Exception e){
			ErrorReporter.reportError("" , e);
		}
		super.onResume();  
	}
	
	/**
	 * 检测当前 登录信息
	 */
	private void checkIsLogin(){
		// Without a user id, the visitor login screen opens and no cached profile is shown.
		if(HttpHelper.isBlank(this.getUserId())){
			openLoginActivity();
			return;
		}
		
		// The cached name and picture are shown only when both are non-empty and my_name is bound;
		// otherwise the view keeps its current contents.
		if(LocalDataUtil.getUserName() != null){
			String name = LocalDataUtil.getUserName();
			String photoName = LocalDataUtil.getUserPic();
			
			if(!name.equals("") && !photoName.equals("")){
				if(mView.my_name != null){
					mView.my_name.setText(name);
					ImageLoader.getInstance().displayImage(photoName , mView.avatar);
				}
			}
		}
	}
	
	private void openLoginActivity(){
		// Closes any open progress dialog before leaving for the login screen.
		this.dismissDialog();
		mModel.openVisitorSplachActivity(mAct);
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	// 当前Fragment 可见性变化时，调用此方法
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Shows a toast on every visibility change, using the activity captured in onInitData.
			HttpHelper.showToast(mAct, "myFragment onResume");

		} else {

			HttpHelper.showToast(mAct, "myFragment onPause");
		}
	}

	/**
	 * 上次登录请求回来，展现在View
	 */
	protected void handleReqGetProfileView(Message msg) {
		//获取的View显示数据
		Profile profile = (Profile) msg.obj;
				
		// All the preference writes sit inside this check, so nothing is stored while my_name is
		// unbound.
		if(this.mView.my_name != null){
			mView.my_name.setText(profile.user_name);
			ImageLoader.getInstance().displayImage(profile.user_pic, mView.avatar);
			
			PrefsHelper.putString("student_name", profile.student_name );
			LocalDataUtil.setUserName(profile.user_name);
			PrefsHelper.putString("user_pic", profile.user_pic);
			
			PrefsHelper.putString("student_school", profile.student_school);
			PrefsHelper.putString("student_gender", profile.student_gender);
			PrefsHelper.putString("student_grade", profile.student_grade);
			PrefsHelper.putString("msg_noread", profile.msg_noread);
			PrefsHelper.putBoolean("reqorderstatus", profile.reqorderstatus);
					  
		}
	}
	
	@Override
	protected Class<MyFragmentView> getViewClass() {
		return MyFragmentView.class;
 	}

	
	public boolean isLogined(){
		   
		// Login here is judged by the stored user_id preference, with an empty default meaning
		// logged out; onResume and checkIsLogin use getUserId() instead.
		return !HttpHelper.isBlank(PrefsHelper.getStringOrDefault("user_id",""));
		  
	}
	@Override
	public void openPersionSettingActivity(){
		// Every open* action uses the same gate: a logged-in user goes to the target screen,
		// anyone else to the visitor login screen.
		if(isLogined()){
			mModel.openPersionSettingActivity(mAct);
		}else{
			openLoginActivity();
		}
		
	}

	@Override
	public void openAccountMoneyActivity() {
		if(isLogined()){
			mModel.openAccountMoneyActivity(mAct);
		}else{
			openLoginActivity();
		}
	}

	@Override
	public void openAccountCouponActivity() {
		if(isLogined()){
			mModel.openAccountCouponActivity(mAct);
		}else{
			openLoginActivity();
		}
	}

	@Override
	public void openAccountPersonaldataActivity() {
		if(isLogined()){
			mModel.openAccountPersonaldataActivity(mAct);
		}else{
			openLoginActivity();
		}
	}

	@Override
	public void openOrderList() {
		if(isLogined()){
			mModel.openOrderListActivity(mAct);
		}else{
			openLoginActivity();
		}
		
	}


}
