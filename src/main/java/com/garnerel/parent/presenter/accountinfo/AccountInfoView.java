/*
 * Inflates the account layout, injects its widgets with xUtils and forwards clicks to the
 * IAccountInfoEvent set by the activity. One handler serves all four action rows. It tells them
 * apart by comparing the clicked view with the injected fields and drops clicks that
 * HlsUtils.isFastClick flags.
 */
package com.garnerel.parent.presenter.accountinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AccountInfoView implements MvpView {

	private View mView;
	private IAccountInfoEvent mEvent;

	@ViewInject(R.id.txtTitle)
	private TextView txtTitle;
	/**
	 * Public because the activity writes the balance straight into it.
	 */
	@ViewInject(R.id.account_cash)
	public TextView txtBalance;
	@ViewInject(R.id.account_record_detail)
	Button account_record_detail;
	@ViewInject(R.id.account_btn_return_money)
	private RelativeLayout account_btn_return_money;
	@ViewInject(R.id.account_store_money)
	private RelativeLayout account_store_money;
	@ViewInject(R.id.account_coupon_list)
	private RelativeLayout account_coupon_list;
	@Override
	public void init(LayoutInflater inflater, ViewGroup viewGroup) {
		this.mView = inflater.inflate(R.layout.account_info_layout, viewGroup, true);
		// Must come after inflation, since injection looks up the ids inside mView. The fields
		// stay null until it runs.
		ViewUtils.inject(this, mView);
		txtTitle.setText("账户");
	}

	@Override
	public View getView() {
		return this.mView;
	}

	/**
	 * A listener that is not an IAccountInfoEvent fails here with a ClassCastException. Until this
	 * runs, a click reaches a null mEvent.
	 */
	public <T> void setEvent(T listener) {
		this.mEvent = (IAccountInfoEvent) listener;
	}

	@OnClick({ R.id.txtMenu })
	public void txtMenuClick(View view) {
		mEvent.doTxtMenuClick();
	}

	@OnClick({R.id.account_btn_return_money,R.id.account_store_money,R.id.account_coupon_list,R.id.account_record_detail})
	public void btnWithdrawClick(View view) {
	    if(view==account_btn_return_money){
	    	if(!(HlsUtils.isFastClick())){
	    		mEvent.doReturnBtn();	    	
	    	}
	    }else if(view==account_store_money){
	    	if(!(HlsUtils.isFastClick())){
	    		mEvent.doStoreBtn();		    	
	    	}
	    }else if(view==account_coupon_list){
	    	if(!(HlsUtils.isFastClick())){
	    		mEvent.doCouponList();	    
	    	}
	    }else if(view==account_record_detail){
	    	if(!(HlsUtils.isFastClick())){
		    	mEvent.doAccountRecordDetail();	    
	    	}
	    }
	}
}
