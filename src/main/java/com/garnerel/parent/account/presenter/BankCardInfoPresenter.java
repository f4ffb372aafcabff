/*
 * Fills the bank card details screen from an Account passed in the launching intent under
 * "message", and offers a rebind action. initData masks the card number, picks an image value from
 * a fixed bank-code map and hands both to the listener. It then looks up the card's province in
 * the local province list and requests that province's districts. The handler finds the card's
 * city among the returned districts and writes "province city" into the activity's add view,
 * relying on cardInfo and provinceStr that initData set. The constructor also stores the activity
 * in a field of the application singleton.
 */
package com.garnerel.parent.account.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.task.GetProvinceDistrictTask;
import com.garnerel.parent.account.view.BankCardInfoActivity;
import com.garnerel.parent.account.view.BindBankActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class BankCardInfoPresenter implements ParentHandleMsgInterface{
	private final String TAG="BankCardInfoPresenter";
	private Activity mAct ;
	private BankCardInfoPresenterListener mPresenterListener;
	WeakReference<BankCardInfoActivity> myactivityweak;
	String provinceStr;
	Account cardInfo;//开户行信息
	private Map<String, Integer> bankMap = new HashMap<String,Integer>();//保存开户行的图片信息

	
	public BankCardInfoPresenter(BankCardInfoActivity activity,
			BankCardInfoPresenterListener pl) {
		super();
		this.mAct = activity;
		// The singleton keeps a strong reference to the activity, unlike the weak one used by the
		// handler.
		HlsApplication.getInstance().bCardActivity=activity;
		this.mPresenterListener = pl;
		addActivity(activity);
		handler.setContext(this.mAct);
	}
	
	public void addActivity(BankCardInfoActivity mActivity) {
		myactivityweak=new WeakReference<BankCardInfoActivity>(mActivity);
	}
	
	
	/**
	 * 重做卡号加*号处理
	 */
	private CharSequence DealStr(String bankCard) {
		// Keeps the first and last four digits: "6222020200112233" becomes "6222 **** **** 2233".
		// Numbers of 8 characters or fewer are returned unmasked, and a null number throws inside
		// initData's try.
		if (bankCard.length() > 8) {
			return bankCard.substring(0, 4) + " **** **** "
					+ bankCard.substring((bankCard.length() - 4), bankCard.length());
		} else {
			return bankCard;
		}

	}
	/**
	 * 进行数据的初始化操作
	 */
	public void initData(TextView text) {
		// Keys are bank codes "1" to "9" compared with Account.account_bank. Each initData call
		// puts the same pairs again, so the old values are replaced.
		bankMap.put("1", 2130837780);
		bankMap.put("2", 2130837892);
		bankMap.put("3", 2130837830);
		bankMap.put("4", 2130837831);
		bankMap.put("5", 2130838159);
		bankMap.put("6", 2130837783);
		bankMap.put("7", 2130837985);
		bankMap.put("8", 2130837530);
		bankMap.put("9", 2130838161);
		text.setText("储蓄卡信息");
		// A missing extra leaves cardInfo null. The call below then throws, and the catch
		// logs the exception and tells the user.
		cardInfo=(Account) mAct.getIntent().getSerializableExtra("message");
		try {
			// bankMap.get returns an Integer that is unboxed to int. A bank code that is not a key
			// gets no image (0), and the UI setup and district lookup still run.
			Integer bankImage = bankMap.get(cardInfo.account_bank);
			mPresenterListener.initComponseValue(cardInfo, DealStr(cardInfo.bank_account).toString(), bankImage == null ? 0 : bankImage);//返回所要显示的相应的view
			
			List<SourceData> sdList=SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("province");//获取所有省份数据
			for (SourceData sourceData : sdList) {
				// If no province id matches, no district request is sent and the address text is
				// never set.
				if(sourceData.id.equals(cardInfo.bank_province)){
					provinceStr=sourceData.name;
					BaseRequestParam params = new BaseRequestParam();
					params.req = new HashMap<String, Object>();
					params.req.put("province_id", sourceData.id);
					new GetProvinceDistrictTask().execute(handler.obtainMessage(0), params);
					// Stops at the first match, so at most one district request is sent for each
					// initData call.
					break;
				}
			}
			
		} catch (Exception ex) {
			ErrorReporter.reportError("", ex);
			HttpHelper.showToast(mAct, "银行卡信息加载失败");
		}		
	}
	
	
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			// A result that arrives after the activity is collected is ignored, including the
			// error handling below.
			BankCardInfoActivity mActivity =myactivityweak.get();
			if(mActivity!=null){
				switch (msg.what) {
			
				case 0:
					List<SourceData> sdList = (List<SourceData>) msg.obj;
					for (SourceData sourceData : sdList) {
						// If none of the returned districts has the card's city id, the address
						// text is left unchanged.
						if(sourceData.id.equals(cardInfo.bank_city)){
							mActivity.add.setText(provinceStr+" "+sourceData.name);
							break;
						}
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
		}
	};
	
	
	/**
	 * 重新绑定银行卡
	 */
	public void rebindCardClick() {
		Intent intent=new Intent(mAct,BindBankActivity.class);
		// BindBankActivity is started with "rebind" under "bind_or_rebind". This screen is not
		// finished, so it stays on the back stack.
		intent.putExtra("bind_or_rebind","rebind");
		mAct.startActivity(intent);
	}
	
	
	/**
	 * Implemented by the view. initData calls it once with the card, the masked number and the
	 * mapped image value, or 0 when the bank code has no entry.
	 */
	public interface BankCardInfoPresenterListener{
		/**
		 * 进行初始化UI（view）
		 */
		public void initComponseValue(Account message,String bankAccount,int bankImage);
	}

}
