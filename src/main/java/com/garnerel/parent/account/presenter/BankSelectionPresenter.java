/*
 * Backs a bank picker list. initData fills a single-choice ListView from the "support_bank" base
 * data and checks the bank passed in under "source_data". A tap returns the chosen bank with
 * result code 202 and finishes. Two other exits finish with no data, one of them after setting
 * result 404.
 */
package com.garnerel.parent.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.ListView;

import com.dorlevel.tools.view.c_2;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.HlsHandle;
import com.garnerel.parent.account.adapter.BankSourceDataAdapter;
import com.garnerel.parent.account.view.BankSelectionActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class BankSelectionPresenter{
	WeakReference<BankSelectionActivity> myactivityweak;
	
	
	
	private Activity mAct;
	c_2 dialog;

	private ListView lvBank;
	private SourceData sdBank;
	

	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			// Dismisses the dialog before checking the activity, so it closes even after the
			// activity is gone.
			if(dialog.isShowing())
				dialog.dismiss();
			if(myactivityweak.get()!=null){
				switch (msg.what) {
				case 1:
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

	
	public BankSelectionPresenter(BankSelectionActivity root) {
		super();
		this.mAct = root;
		addActivity(root);
		handler.setContext(this.mAct);
		dialog = new c_2(this.mAct);
	}
	
	public void addActivity(BankSelectionActivity mActivity) {
		myactivityweak=new WeakReference<BankSelectionActivity>(mActivity);
	}

	public void doRellayBank() {
			// No result is set here, so the caller gets the activity's default result unless one
			// was set earlier.
			mAct.finish();	
	}
	/**
	 * 返回所选银行
	 */
	public void doItemClickListView(int position) {
		// lvBank is set in initData, so initData must run before any item click.
		sdBank = (SourceData) lvBank.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("source_data_bank", sdBank);
		mAct.setResult(202, intent);
		mAct.finish();
	}
	
	public void doRellaySubBank() {
		mAct.setResult(404);
		mAct.finish();
	}
	
	
	
	/**
	 * 初始化界面
	 */
	public void initData(ListView lvBank) {
		// Assigned before initSelListView, because that method checks items through this field
		// rather than through its parameter.
		this.lvBank=lvBank;
		initSelListView(lvBank, ListView.CHOICE_MODE_SINGLE, SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("support_bank"));
		
	}


	private void initSelListView(ListView listView, int choiceMode,
			List<SourceData> sdList) {
		listView.setChoiceMode(choiceMode);
		BankSourceDataAdapter adapter = new BankSourceDataAdapter(mAct);
		adapter.setList(sdList);
		listView.setAdapter(adapter);
		sdBank = (SourceData) mAct.getIntent().getSerializableExtra("source_data");
		// With no incoming bank, nothing is checked.
		if (sdBank != null) {
			for (int i = 0; i < sdList.size(); i++) {
				SourceData sd = sdList.get(i);
				if (sd.id.equals(sdBank.id)) {
					// In CHOICE_MODE_SINGLE each check clears the previous one, so if several ids
					// match, the last match stays checked.
					lvBank.setItemChecked(i, true);
				}
			}
		}
	}
}
