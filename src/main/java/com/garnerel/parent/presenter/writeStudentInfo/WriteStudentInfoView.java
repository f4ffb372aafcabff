/*
 * Shows the student profile form and switches it between read-only and edit mode with the title
 * checkbox, passing user actions to an IWriteStudentInfoEvent. Checking the box enables the name
 * and address fields, shows the arrows and location link, and attaches watchers that show clear
 * icons. Unchecking it in edit mode sends the trimmed name, address and city to
 * doSubmitPersonalInfo and, when that returns true, resets the form via initViewValue. Picker and
 * location clicks only act in edit mode.
 */
package com.garnerel.parent.presenter.writeStudentInfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

public class WriteStudentInfoView implements MvpView {

	@ViewInject(R.id.btnTitleBack)
	public Button btnTitleBack;
	@ViewInject(R.id.tv_title)
	public TextView tv_title;
	/**
	 * Title checkbox: checked means editing, and unchecking saves.
	 */
	@ViewInject(R.id.cb_title_menu_edit)
	CheckBox cb_title_menu_edit;

	@ViewInject(R.id.my_location_txt)
	TextView my_location_txt;// 获取当前位置

	@ViewInject(R.id.person_nick_value)
	EditText person_nick_value;// 学生姓名（内容）
	@ViewInject(R.id.person_nick_close_img)
	ImageView person_nick_close_img;// 关闭学生姓名
	@ViewInject(R.id.img_arrow1)
	ImageView img_arrow1;// 箭头
	@ViewInject(R.id.person_grade_layout)
	RelativeLayout person_grade_layout;// 学生年级（标题）
	@ViewInject(R.id.person_grade_value)
	TextView person_grade_value;// 学生年级（内容）
	@ViewInject(R.id.img_arrow2)
	ImageView img_arrow2;// 箭头
	@ViewInject(R.id.person_sex_layout)
	RelativeLayout person_sex_layout;// 性别（标题）
	@ViewInject(R.id.person_sex_value)
	TextView person_sex_value;// 性别（内容）
	@ViewInject(R.id.img_arrow3)
	ImageView img_arrow3;// 箭头
	@ViewInject(R.id.person_placeofclass_value)
	EditText person_placeofclass_value;// 上课地址（内容）
	@ViewInject(R.id.person_placeofclass_close_img)
	ImageView person_placeofclass_close_img;// 关闭上课地址
	@ViewInject(R.id.person_avatar_img)
	ImageView person_avatar_img;// 头像（内容）
	@ViewInject(R.id.person_avatar_layout)
	RelativeLayout person_avatar_layout;// 头像（标题）
	@ViewInject(R.id.person_city_value)
	TextView person_city_value;// 城市

	private View mView;
	/**
	 * Null until setEvent; clicks and saves dereference it.
	 */
	private IWriteStudentInfoEvent mEvent;

	private final String TAG = "WriteStudentInfoView";
	/**
	 * Set on entering edit mode and cleared by initViewValue; picker clicks and the save path only
	 * act while it is true.
	 */
	private boolean isEditFlag = false;// 编辑
	/**
	 * Shows the name clear icon while the field is non-empty; temp holds the text from
	 * onTextChanged, which runs before afterTextChanged.
	 */
	private TextWatcher mTextWatcher_name = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (temp.length() > 0) {
				person_nick_close_img.setVisibility(View.VISIBLE);
			} else {
				person_nick_close_img.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Same rule for the address field and its clear icon.
	 */
	private TextWatcher mTextWatcher_address = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (temp.length() > 0) {
				person_placeofclass_close_img.setVisibility(View.VISIBLE);
			} else {
				person_placeofclass_close_img.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void init(LayoutInflater inflater, ViewGroup parentView) {
		// With attachToRoot true, inflate returns parentView, so mView is the parent and injection
		// looks up the ids under it.
		mView = inflater.inflate(R.layout.activity_zhanghu_info, parentView,
				true);
		ViewUtils.inject(this, mView);

		// The form starts read-only.
		initViewValue();
	}

	/**
	 * 编辑与保存设置
	 * 
	 * @param isChecked
	 */
	@OnCompoundButtonCheckedChange(R.id.cb_title_menu_edit)
	public void changeCheckedCheckBox(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			cb_title_menu_edit.setText("保存");
			isEditFlag = true;
			img_arrow1.setVisibility(View.VISIBLE);
			img_arrow2.setVisibility(View.VISIBLE);
			img_arrow3.setVisibility(View.VISIBLE);

			person_nick_value.setEnabled(true);
			person_placeofclass_value.setEnabled(true);
			person_placeofclass_value.setHint("请输入上课地址");
			// The watchers only take effect once edit mode is first entered, so the clear icons
			// stay hidden until then.
			person_nick_value.addTextChangedListener(mTextWatcher_name);
			person_placeofclass_value.addTextChangedListener(mTextWatcher_address);
			my_location_txt.setVisibility(View.VISIBLE);
		} else {
			// Without a prior edit, unchecking just restores the label.
			if (isEditFlag) {// 保存处理
				String snameString = person_nick_value.getText().toString()
						.trim();
				String schoolAddress = person_placeofclass_value.getText()
						.toString().trim();
				String city = person_city_value.getText().toString().trim();

				// On false, returning here skips the reset and the label change, so the fields
				// stay enabled with the checkbox unchecked.
				if (!mEvent
						.doSubmitPersonalInfo(snameString, schoolAddress, city)) {
					return;
				}
				// A save accepted for sending ends edit mode at once; the server result arrives
				// later through the activity's handler.
				initViewValue();
			}
			cb_title_menu_edit.setText("编辑");
		}
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@OnClick({ R.id.btnTitleBack,// 返回
			R.id.person_sex_layout,// 性别
			R.id.person_grade_layout,// 年级
			R.id.person_nick_close_img,// 清空nick
			R.id.person_placeofclass_close_img,// 清空地址
			R.id.person_avatar_layout,// 头像
			R.id.my_location_txt,// 获取当前位置
			R.id.person_city_value// 选择城市
	})
	public void onClickButton(View v) {
		// Views are matched by reference to the injected fields.
		if (v == btnTitleBack) {
			mEvent.finish();
		} else if (v == person_sex_layout) {
			if (isEditFlag) {
				mEvent.openChooseSexView();
			}
		} else if (v == person_grade_layout) {
			if (isEditFlag) {
				mEvent.openSubjectView();
			}
		} else if (v == person_nick_close_img) {
			// Clearing the text lets the name watcher, once attached, hide this icon.
			person_nick_value.setText("");
		} else if (v == person_placeofclass_close_img) {
			person_placeofclass_value.setText("");
		} else if (v == person_avatar_layout) {
			if (isEditFlag) {
				mEvent.openAvatarCrop();
			}
		} else if (v == my_location_txt) {
			if (isEditFlag) {
				mEvent.getCurrLocation();
			}
		} else if (v == person_city_value) {
			if (isEditFlag) {
				mEvent.chooseCity();
			}
		}
	}

	/**
	 * 初始化按钮状态
	 */
	public void initViewValue() {
		person_nick_close_img.setVisibility(View.GONE);
		person_placeofclass_close_img.setVisibility(View.GONE);
		img_arrow1.setVisibility(View.GONE);
		img_arrow2.setVisibility(View.GONE);
		img_arrow3.setVisibility(View.GONE);
		my_location_txt.setVisibility(View.GONE);

		person_nick_value.setEnabled(false);
		person_placeofclass_value.setEnabled(false);

		// The box is unchecked while isEditFlag still has its old value, so if it was checked the
		// listener runs the save path before the flag is cleared.
		cb_title_menu_edit.setChecked(false);
		isEditFlag = false;
	}

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * Casts to IWriteStudentInfoEvent; an object that does not implement it throws
	 * ClassCastException.
	 */
	public <T> void setEvent(T event) {
		this.mEvent = (IWriteStudentInfoEvent) event;
	}
}
