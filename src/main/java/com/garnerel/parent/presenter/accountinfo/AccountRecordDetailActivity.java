/*
 * Shows the account records passed in by the account page. onInitData hides the hint and reads the
 * list from the intent extras under "account_record_list". It then binds the list to the list view
 * through AdapterParticalar, or shows the hint when the bundle or list is missing. Back goes
 * through goback, called from the view.
 */
package com.garnerel.parent.presenter.accountinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.adapter.AdapterParticalar;
import com.garnerel.parent.account.pojo.AccountDetailInfo;
import com.garnerel.presenter.base.BasePresenterActivity;

import java.util.List;

/**
 * 账户明细详情页
 */
public class AccountRecordDetailActivity extends BasePresenterActivity<AccountRecordDetailView> implements ParentHandleMsgInterface,IAccountRecordDetailEvent {
	private Activity mAct = this;
	@Override
	public void onInitData() {
		try {
			// Hidden first so that only the no-data branches below make it visible.
			mView.hint_text.setVisibility(View.GONE);
			Intent intent = getIntent();
			if(intent.getExtras()!=null){
				// Unchecked cast; the extra is written by AccountInfoModel.doAccountRecordDetail.
				List<AccountDetailInfo> recordlist = (List<AccountDetailInfo>) intent.getExtras().getSerializable("account_record_list");
				// An empty list shows the hint, as a missing one does.
				if(recordlist!=null && !recordlist.isEmpty()){
					AdapterParticalar particular_ap = new AdapterParticalar(mAct,recordlist);
					mView.record_listview.setAdapter(particular_ap);
				}else{
					mView.hint_text.setVisibility(View.VISIBLE);
				}
			}else{
				//没有数据的提示
				mView.hint_text.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// Any failure, such as an extra of another type, is reported and leaves the page as it
			// stood.
			ErrorReporter.reportError("", e);
		}
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}
	/**
	 * 返回上个页面的方法
	 */
	@Override
	public void goback(){
		mAct.finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected Class<AccountRecordDetailView> getViewClass() {
		return AccountRecordDetailView.class;
	}

}
