/*
 * Holds the state and requests behind the registration flow and related phone-number tasks.
 * Screens call it to validate input, open the next screen and fire server tasks. Each task gets a
 * BaseRequestParam whose req map is filled here, and the server replies through the supplied
 * Message. Fields carry data between calls: checkMobileExist stores mobile and pwd, the grade
 * picker stores grade, and later requests read them. Calls therefore need an order, such as
 * checkMobileExist before getSign or the verify-code requests.
 */
package com.garnerel.parent.presenter.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.dialog.ChooseGradeView;
import com.garnerel.parent.presenter.cityselection.SelectLocationActivity;
import com.garnerel.parent.presenter.login.LoginActivity;
import com.garnerel.parent.presenter.webview.UserProtocalActivity;
import com.garnerel.parent.setting.task.BoundPhoneTask;
import com.garnerel.parent.setting.task.SubmitPersonalInfoTask;
import com.garnerel.parent.user.task.CheckMobileExistTask;
import com.garnerel.parent.user.task.RegisterTask;
import com.garnerel.parent.user.task.RequestVerifyCodeForRegisterTask;
import com.garnerel.parent.user.task.RequestVerifyCodeForRetrieveTask;
import com.garnerel.upsms.task.CheckRandomCodeTask;
import com.garnerel.upsms.task.GetRandomCodeTask;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RegisterModel {
	/**
	 * Receives the chosen grade name from openChooseSubjectPanel.
	 */
	IRegisterModel iModel;//接口

	/**
	 * Set by the four-argument checkMobileExist; getSign, the verify-code requests and
	 * openRegisterFinishActivity all read it.
	 */
	public String mobile;//手机号
	/**
	 * Within this class set only by that same call; read by openRegisterFinishActivity,
	 * sendRegisterTask and sendBoundMobileTask.
	 */
	String pwd;//密码

	String nickname;//昵称
	String grade;//年级Code
	/**
	 * Matched by name against the city dictionary in sendRegisterTask and sendUpdatePersonalInfo;
	 * a null value throws there because String.contains rejects null.
	 */
	String classCity;//上课城市Name
	/**
	 * Written by getLocationCityName as a side effect of a successful lookup.
	 */
	String locCity;//所在城市id
	String verfycode;//验证码

	public RegisterModel(IRegisterModel iModel) {
		this.iModel = iModel;
	}

	/**
	 * 判断内容是否为空
	 * @param mobile 手机号
	 * @param verifyCode 验证码
	 * @param activity 当前Activity
	 * @return true 表示都不为空,false 表示都为空,或其中一个为空
	 */
	public boolean isContentEmpty(String mobile,String verifyCode,Activity activity){
		if (HttpHelper.isBlank(verifyCode)||HttpHelper.isBlank(mobile)){
			HttpHelper.showToast(activity, "手机号或验证码为空");
		}
		return !HttpHelper.isBlank(verifyCode)&&!HttpHelper.isBlank(mobile);
	}

	/**
	 * 验证码是否是6位数字
	 * @param vCodeLen 验证码的长度
	 * @param activity 当前Activity
	 * @return
	 */
	public boolean checkContentType(int vCodeLen,Activity activity){
		// Exactly 6 passes; a length of 5 or 7 shows the toast and returns false.
		if(vCodeLen!=6)
			HttpHelper.showToast(activity, "验证码为6位数字");
		return vCodeLen==6;
	}

	/**
	 * 打开注册完成页面
	 */
	public void openRegisterFinishActivity(Activity activity,String verifyCode){
		// mobile and pwd come from the fields while the code comes from the argument; the code is
		// stored under the key verfycode.
		Intent intent=new Intent(activity,RegisterS3Activity.class);
		Bundle data=new Bundle();
		data.putString("mobile", mobile);
		data.putString("pwd", pwd);
		data.putString("verfycode", verifyCode);
		intent.putExtras(data);
		activity.startActivity(intent);
	}

	/**
	 * 打开用户协议页面
	 */
	public void openUserProtocalActivity(Activity activity){
		Intent intent=new Intent(activity,UserProtocalActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 打开注册第2步页面
	 * @param activity
	 * @param mobile
	 * @param pwd
	 */
	public void openRegisterStep2(Activity activity,String mobile,String pwd){
		Intent intent=new Intent(activity, RegisterS2Activity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("pwd", pwd);
		activity.startActivity(intent);
	}

	public String getSign() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{

			// Encrypts the stored mobile field, so the four-argument checkMobileExist has to run
			// before the code requests below; whitespace around the result is trimmed.
			String sign =EncryptUtils.getInstance().getAESEncryptCode(mobile);
			return sign.trim();
		}

	 /**
	  * 发送注册-获取验证码
	  * @param responseHandle
	  * @throws UnsupportedEncodingException
	  * @throws InvalidAlgorithmParameterException
	  * @throws InvalidKeyException
	  * @throws NoSuchAlgorithmException
	  * @throws BadPaddingException
	  * @throws IllegalBlockSizeException
	  * @throws NoSuchPaddingException
	  */
	public void sendRegisterRequestVerifyCodeTask(Message responseHandle) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
			// The registration and retrieval code requests send the same body: an empty user_id,
			// the stored mobile and its signature; only the task class differs.
			BaseRequestParam param=new BaseRequestParam();
			param.req=new HashMap<String,String>();
			param.req.put("user_id", "");
			param.req.put("mobile", mobile);
			param.req.put("sign", getSign());
			new RequestVerifyCodeForRegisterTask().execute(responseHandle,param);
		}

	 /**
	  * 发送密码找回-获取验证码
	  * @param responseHandle
	  * @throws UnsupportedEncodingException
	  * @throws InvalidAlgorithmParameterException
	  * @throws InvalidKeyException
	  * @throws NoSuchAlgorithmException
	  * @throws BadPaddingException
	  * @throws IllegalBlockSizeException
	  * @throws NoSuchPaddingException
	  */
	public void sendRetrieveRequestVerifyCodeTask(Message responseHandle) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
			BaseRequestParam param=new BaseRequestParam();
			param.req=new HashMap<String,String>();
			param.req.put("user_id", "");
			param.req.put("mobile", mobile);
			param.req.put("sign", getSign());
			new RequestVerifyCodeForRetrieveTask().execute(responseHandle, param);
		}

	 /**
	  * 发送注册请求
	  * @param act
	  * @param responseHandle
	  */
	public void sendRegisterTask(Activity act,Message responseHandle){
		BaseRequestParam param=new BaseRequestParam();
		param.req=new HashMap<>();
		param.req.put("mobile", mobile);
		// verfycode is read from the field, not from an argument, so it has to hold the entered
		// code before this call.
		param.req.put("verifycode", verfycode);
		//上课城市，根据城市名从字典中获取城市id传入
		for(SourceData sd : SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city")){
			// The first dictionary city whose name contains classCity, or is contained in it,
			// wins; e.g. classCity "Springfield City" matches an entry "Springfield". With no
			// match, the city key is left out of the request.
			if(sd.name.contains(classCity)||classCity.contains(sd.name)){
				param.req.put("city", sd.id);
				break;
			}
		}
		param.req.put("password", pwd);
		//渠道商ID编号
		param.req.put("source_channel", HttpHelper.getChannel(act));
		new RegisterTask().execute(responseHandle,param);
	}

	/**
	 * 更新用户个人信息
	 * @param responseHandle
	 */
	public void sendUpdatePersonalInfo(Message  responseHandle){
		BaseRequestParam param=new BaseRequestParam();
		param.req=new HashMap<>();

		param.req.put("name", nickname);
		param.req.put("grade", grade);
		// Same two-way name match as sendRegisterTask, but the id is stored under city_id.
		for(SourceData sd : SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city")){
			if(sd.name.contains(classCity)||classCity.contains(sd.name)){
				param.req.put("city_id", sd.id);
				break;
			}
		}
		//性别，地址
		param.req.put("sex", "");
		param.req.put("address", "");

		new SubmitPersonalInfoTask().execute(responseHandle,param);
	}

	/**
	 * 检验验证码-短信
	 * @param mobile 手机号
	 * @param responseHandle 用于网络请求返回内容
	 */
	public void sendCheckRandomCodeTask(String  mobile,Message  responseHandle){
		BaseRequestParam param=new BaseRequestParam();
		param.req=new HashMap<>();
		param.req.put("mobile", mobile);
		new CheckRandomCodeTask().execute(responseHandle,param);
	}

	/**
	 * 获取验证码-短信
	 * @param mobile 手机号
	 * @param responseHandle 用于网络请求返回内容
	 */
	public void sendGetRandomCodeTask(String  mobile,Message  responseHandle){
		BaseRequestParam param=new BaseRequestParam();
		param.req=new HashMap<>();
		param.req.put("mobile", mobile);
		new GetRandomCodeTask().execute(responseHandle,param);
	}

	/**
	 * 检查手机号是否已经存在
	 * @param act 上下文
	 * @param responseHandle
	 * @param mobile
	 * @param pwd
	 */
	public void checkMobileExist(Activity act,Message responseHandle,String mobile,String pwd) {
			// Stores the pair for later steps; the two-argument overload below sends the same
			// request without touching the fields.
			this.mobile=mobile;
			this.pwd=pwd;
			BaseRequestParam param=new BaseRequestParam();
			param.req=new HashMap<>();
			param.req.put("mobile", mobile);
			new CheckMobileExistTask().execute(responseHandle,param);
	}
	/**
	 * 检查手机号是否已经存在
	 * @param responseHandle
	 * @param mobile
	 */
	public void checkMobileExist(Message responseHandle,String mobile) {
			BaseRequestParam param=new BaseRequestParam();
			param.req=new HashMap<>();
			param.req.put("mobile", mobile);
			new CheckMobileExistTask().execute(responseHandle,param);
	}
	PopWindowUtil subjectPopWindow;
	/*
	 * 打开选择年级的面板
	 */
	public void openChooseSubjectPanel(Activity act){
		View rootView=null;
		ChooseGradeView chooseGradeView=new ChooseGradeView();
		// The listener uses subjectPopWindow only on click, after the assignment below has run;
		// the display name goes to the screen and the id is kept in grade.
		rootView=chooseGradeView.buildView(act, new ChooseGradeView.OnChooseItemClickListener(){
			@Override
			public void getChooseItem(SourceData name) {
				iModel.setChooseSubject(name.name);
				grade=name.id;
				subjectPopWindow.closePopupWindow();
			}
		}, getGradeList());

		// Each call builds a new popup and replaces the field, so a click closes the most recently
		// opened one.
		subjectPopWindow=new PopWindowUtil(act, rootView);
		subjectPopWindow.openView(act.getWindow().getDecorView(), Gravity.CENTER_VERTICAL);
	}

	/*
	 * 获取注册年级列表
	 */
	public List<SourceData> getGradeList(){
		// Reads grades from the same base_data dictionary that supplies cities.
		List<SourceData> lst=SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("grade");
		return lst;
	}
	public void openChooseClassCity(Activity act) {
		Intent intent=new Intent(act,SelectLocationActivity.class);
		act.startActivity(intent);
		// Must follow startActivity so the fade applies to this transition.
		act.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);// 设置Activity加载的动画效果
	}
	/**
	 * 获取当前选择的城市名称
	 * @return 获取当前选择的城市名称,如果未指定所在地，则返回""
	 */
	public String getLocationCityName(){
		// Looks up the saved city id by exact match; a known id returns that entry's name and
		// copies the id into locCity, while an unknown id returns an empty string.
		String city_id=PrefsHelper.getString("SEL_CITY_ID");
		if(city_id==null||city_id=="")return "";
		else{
			for(SourceData sd : SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city")){
				if(sd.id.equals(city_id)){
					locCity=sd.id;
					return sd.name;
				}
			}
			return "";
		}
	}

	/**
	 * 打开登陆页面
	 * @param activity
	 */
	public void openLoginActivity(Activity activity){
		Intent intent=new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 更换绑定的手机号
	 * @param mobile 手机号
	 * @param newPhoneNum 新手机号
	 * @param verifyCode 验证码
	 * @param responseHandle
	 */
	public void sendBoundMobileTask(String mobile,String newPhoneNum,String verifyCode,Message responseHandle){
		BaseRequestParam param=new BaseRequestParam();
		param.req=new HashMap<>();
		param.req.put("mobile", mobile);
		// The old password comes from the pwd field rather than an argument, and user_id comes
		// from saved preferences.
		param.req.put("user_id", PrefsHelper.getString("user_id"));
		param.req.put("pwd", this.pwd);
		param.req.put("newmobile", newPhoneNum);
		param.req.put("verifycode", verifyCode);
		new BoundPhoneTask().execute(responseHandle,param);
	}
}
