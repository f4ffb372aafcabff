/*
 * Screen view for the evaluation list. init inflates the layout into the given container and
 * injects the title, back button and list. The back button forwards to the IEvaluateEvent passed
 * to setEvent, which must be set before any back click.
 */
package com.garnerel.parent.presenter.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class EvaluateView implements MvpView{
	
	@ViewInject(R.id.btnTitleBack)
	private Button btnBack;
	
	@ViewInject(R.id.tvTitle)
	public TextView tvTitle;
	
	@ViewInject(R.id.lvEvaluation)
	public RefreshListView lvEvaluation;
	private IEvaluateEvent mEvent;
	private View mView;
	
	
	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot true, inflate returns the container itself, so getView returns the
		// container rather than the layout's own root.
		mView = inflater.inflate(R.layout.evaluation_activity, container,
				true);
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {
		return mView;
	}

	

	@OnClick(R.id.btnTitleBack)
	public void returnBack(View v){
		mEvent.finish();
	}



	/**
	 * The argument is cast to IEvaluateEvent, so passing an object that does not implement it
	 * throws ClassCastException.
	 */
	public <T> void setEvent(T t) {
		mEvent = (IEvaluateEvent)t;
	}
	
	
}
