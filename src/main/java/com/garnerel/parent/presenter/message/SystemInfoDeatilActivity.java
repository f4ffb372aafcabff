/*
 * Screen showing the system-message list. onCreate inflates the layout, injects the annotated
 * views and sets the title, then hands the list view to a SystemInfoModel that fills it. onResume
 * builds a new model each time, so the list is rebuilt from the conversation whenever the screen
 * comes to the foreground, including right after onCreate. The back button just finishes the
 * activity.
 */
package com.garnerel.parent.presenter.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SystemInfoDeatilActivity extends MobclickAgentActivity {
	@ViewInject(R.id.btn_menu_back)
	private Button btnMenuBack;// 返回按钮
	@ViewInject(R.id.tv_title)
	TextView tv_title;// 页面标题

	private SystemInfoModel mModel;
	@ViewInject(R.id.lv_notice)
	RefreshListView noticeListView;

	private Activity mAct = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systeminfo_deatil);
		ViewUtils.inject(this);
		tv_title.setText("系统消息");

		mModel = new SystemInfoModel(mAct, noticeListView);
	}

	@OnClick({ R.id.btn_menu_back })
	public void Click(View v) {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		mModel = new SystemInfoModel(mAct, noticeListView);
	}

}
