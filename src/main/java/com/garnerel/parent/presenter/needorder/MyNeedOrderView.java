/*
 * Inflates the need-order layout, binds its widgets through xUtils injection and forwards user
 * actions to the IMyNeedOrderEvent set through setEvent. The public widget fields are driven
 * directly by the activity. The create button is guarded by HlsUtils.isFastClick. Radio group
 * changes pick the valid or invalid list, and row taps pass the clicked NeedOrder on.
 */
package com.garnerel.parent.presenter.needorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.parent.needorder.pojo.NeedOrder;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

public class MyNeedOrderView implements MvpView {

	private View mView;

	@Override
	public void init(LayoutInflater mInflaterView, ViewGroup mView2) {
		mView = mInflaterView.inflate(R.layout.activity_my_needorder, mView2, true);
		// Injection must follow inflation; until it runs, every @ViewInject field is null.
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {
		return mView;
	}

	@ViewInject(R.id.title_btn_back)
	private Button btnTitleBack;

	@ViewInject(R.id.btn_createneedorder)
	private Button btnCreateNeedOrder;

	@ViewInject(R.id.rg_needorder_status)
	private RadioGroup rgStatus;

	@ViewInject(R.id.rb_return_money)
	public RadioButton rbValid;

	@ViewInject(R.id.title_type)
	public TextView tvTitle;

	@ViewInject(R.id.no_needorder_layout)
	public RelativeLayout no_needorder_layout;

	@ViewInject(R.id.listview) 
	public RefreshListView refListView;

	private IMyNeedOrderEvent mEvent;

	@SuppressWarnings("unchecked")
	public <T> void setEvent(T t) {
		// The cast throws ClassCastException if the argument does not implement IMyNeedOrderEvent.
		this.mEvent = (IMyNeedOrderEvent) t;
	}

	@OnClick({R.id.title_btn_back,R.id.btn_createneedorder})
	public void onButtonClick(View v) {
		// Compares against the injected buttons by identity, since one handler serves both ids.
		if(v==btnTitleBack) {
			mEvent.doBtnTitleBack();
		} else if(v == btnCreateNeedOrder) {
			if(HlsUtils.isFastClick()) {
				return;
			}
			mEvent.doCreateNeedOrder();
		}
	}

	@OnRadioGroupCheckedChange(R.id.rg_needorder_status)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id is ignored.
		if(checkedId == R.id.rb_return_money) {
			mEvent.listNormalNeedOrder();
		} else if(checkedId == R.id.rb_invalid_needorder){
			mEvent.listInvalidNeedOrder();
		}
	}

	/**ListView中的子项被点击后响应*/
	@OnItemClick(R.id.listview)
	public void onItemClick(AdapterView<?> parent,View view, int position, long l) {
		// Reads the item back from refListView by position and casts it to NeedOrder.
		NeedOrder item = (NeedOrder) refListView.getItemAtPosition(position);
		mEvent.openNeedOrderDetail(item);
	}
}
