/*
 * Binds the third registration screen: it inflates the step-three layout, injects the nickname,
 * grade and class-city fields, and sends register, back and chooser clicks to an IRegisterS3Event.
 * The activity writes the chosen grade and city back into the TextViews that these clicks read.
 */
package com.garnerel.parent.presenter.register;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Register_s3View implements MvpView {

	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	@ViewInject(R.id.step3_but)
	Button step3_but;
	@ViewInject(R.id.step3_nickname)
	EditText step3_nickname;
	@ViewInject(R.id.step3_grade)
	TextView step3_grade;
	@ViewInject(R.id.step3_class_city)
	TextView step3_class_city;

	private View mView;
	private IRegisterS3Event mEvent; 

	 
	@Override
	public void init(LayoutInflater inflater, ViewGroup viewGroup) {
		mView = inflater.inflate(R.layout.register_step_3, viewGroup, true); 
		ViewUtils.inject(this, mView);
	    tvTitle.setText(R.string.regiter_activity_title_step3);
	}

	@Override
	public View getView() {
		return mView;
	}

	@SuppressWarnings("unchecked")
	public <T> void setEvent(T event) {
		// An unchecked cast: the event must implement IRegisterS3Event, or this throws
		// ClassCastException.
		this.mEvent = (IRegisterS3Event)event;
	}

	@OnClick(R.id.tvReturnBack)
	public void returnBack(View v) {
		// Back calls finish through the event interface, which the activity satisfies with its own
		// finish.
		mEvent.finish();
	}

	@OnClick(R.id.step3_but)
	public void doRegister(View v) {
		// The displayed text of all three fields is sent as is, and the activity checks each one
		// for blankness in order.
		mEvent.register(step3_nickname.getText().toString(),
				 step3_grade.getText().toString(),
				step3_class_city.getText().toString());
	}

	@OnClick(R.id.step3_grade)
	public void chooseGrade(View v) {
		// The grade and city fields are TextViews that open choosers instead of taking typed
		// input.
		mEvent.chooseGrade();
	}

	@OnClick(R.id.step3_class_city)
	public void chooseClassCity(View v) {
		mEvent.chooseClassCity();
	}
}
