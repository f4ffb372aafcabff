/*
 * Shows the supported banks as a single-choice list, pre-checks the bank the caller passed in, and
 * returns the user's pick to the caller. onInitData loads the list from the base_data source under
 * support_bank and puts it in the view's ListView, and the view sends row and header clicks back
 * here. Tapping a row ends the activity with result 202 and the chosen SourceData under
 * source_data_bank. The sub-bank header ends it with 404, and the bank header just finishes it.
 */
package com.garnerel.parent.presenter.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.HlsHandle;
import com.garnerel.parent.account.adapter.BankSourceDataAdapter;
import com.garnerel.presenter.base.BasePresenterActivity;

import java.util.LinkedList;
import java.util.List;

public class BankSelectionActivity extends
		BasePresenterActivity<BankSelectionView> implements IBankSelectionEvent {
	private Activity mAct = this;
	private HlsHandle handler = new BankSelectionHandler(this);
	/**
	 * 选中的银行
	 */
	private SourceData sdBank;
	LoadingDialog dialog;

	@Override
	protected void onInitData() {
		// The handler gets this activity as its context, and the dialog created next is the one it
		// dismisses when a message arrives.
		handler.setContext(mAct);
		dialog = new LoadingDialog(mAct);
		initData();
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	public void initData() {
		LinkedList<SourceData> listBank = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList(
						"support_bank");

		// init listView choiceMode and content
		initSelListView(mView.lvBank, ListView.CHOICE_MODE_SINGLE, listBank);

	}

	private void initSelListView(ListView lv, int choiceMode,
			List<SourceData> listSd) {
		lv.setChoiceMode(choiceMode);
		BankSourceDataAdapter adp = new BankSourceDataAdapter(mAct);
		adp.setList(listSd);
		lv.setAdapter(adp);

		/**
		 * 选中之前的一级选项
		 */
		sdBank = (SourceData) mAct.getIntent().getSerializableExtra(
				"source_data_bank");
		// With no earlier bank in the intent, nothing is pre-checked.
		if (sdBank == null) {
			return;
		}
		for (int i = 0; i < listSd.size(); i++) {
			SourceData tsd = listSd.get(i);
			// Rows are matched on id. Every match gets checked, and in single-choice mode a later
			// check replaces an earlier one.
			if (tsd.id.equals(sdBank.id)) {
				mView.lvBank.setItemChecked(i, true);
			}
		}

	}

	@Override
	protected Class<BankSelectionView> getViewClass() {
		return BankSelectionView.class;
	}

	@Override
	public void doRellayBank() {
		mAct.finish();
	}

	@Override
	public void doRellaySubBank() {
		mAct.setResult(404);
		mAct.finish();
	}

	@Override
	public void doItemClickListView(int position) {
		sdBank = (SourceData) mView.lvBank.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("source_data_bank", sdBank);
		mAct.setResult(202,
				intent);
		mAct.finish();
	}

}
