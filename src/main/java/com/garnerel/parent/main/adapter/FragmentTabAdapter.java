package com.garnerel.parent.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Switches the tab fragments of a screen with its RadioGroup: the i-th RadioButton of the group
 * shows the i-th fragment in the container fragmentContentId, the others are hidden. The first
 * fragment shows at start.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	/** 一个tab页面对应一个Fragment */
	private List<Fragment> fragments;
	/** 用于切换tab */
	private RadioGroup rgs;
	/** Fragment所属的Activity */
	private FragmentActivity fragmentActivity;
	/** Activity中所要被替换的区域的id */
	private int fragmentContentId;
	/** 当前Tab页面索引 */
	private int currentTab;
	/** 用于让调用者在切换tab时候增加新的功能 */
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId,
			RadioGroup rgs) {
		this.fragments = fragments;
		this.rgs = rgs;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;

		// 默认显示第一页
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		ft.add(fragmentContentId, fragments.get(0));
		ft.commit();

		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {
				handleCheckedFragment(i);
				// 如果设置了切换tab额外功能功能接口
				if (null != onRgsExtraCheckedChangedListener) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
			}
		}
	}

	/**
	 * Shows the fragment at index: the current one is paused, the target resumed (or added the
	 * first time), so that a tab shown again refreshes its data. Called for the current tab, it
	 * refreshes that tab.
	 */
	public void handleCheckedFragment(int index) {
		Fragment fragment = fragments.get(index);
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();

		getCurrentFragment().onPause(); // 暂停当前tab
		if (fragment.isAdded()) {
			fragment.onResume(); // 启动目标tab的onResume()
		} else {
			ft.add(fragmentContentId, fragment);
		}
		showTab(index, ft); // 显示目标tab
		ft.commit();
	}

	/**
	 * 切换tab: shows the fragment at idx and hides the others.
	 */
	private void showTab(int idx, FragmentTransaction ft) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
		}
		currentTab = idx; // 更新目标tab为当前tab
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentTab);
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 切换tab额外功能功能接口
	 */
	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
