package com.garnerel.city;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;

/**
 * City chooser that drops down below an anchor with the base_data "city" list. It tells its
 * CityCallback when it opens and closes, and hands it the city that was tapped.
 */
public class CityPopup {
	private PopupWindow popupWindow;

	public void show(final CityCallback host, Activity act, View anchor, String selectedCityId) {
		dismiss();
		View view = act.getLayoutInflater().inflate(R.layout.city_popup, null);
		final ListView cityList = (ListView) view.findViewById(R.id.city_popup_list);
		CityListAdapter adapter = new CityListAdapter(act, SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("city"));
		adapter.selectedId = selectedCityId;
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				SourceData city = (SourceData) cityList.getItemAtPosition(position);
				dismiss();
				host.changeCityTextValue(city);
			}
		});
		// A tap on the dimmed area below the list closes the popup.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				host.changeCityArrowStyle(false);
			}
		});
		popupWindow.showAsDropDown(anchor);
		host.changeCityArrowStyle(true);
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = null;
	}

	/**
	 * Shows on the right of the given text whether the city list is open.
	 */
	public void updateArrow(boolean opened, TextView tv) {
		Drawable arrow = tv.getResources().getDrawable(
				opened ? R.drawable.city_arrow_up : R.drawable.city_arrow_down);
		arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
		tv.setCompoundDrawables(null, null, arrow, null);
	}
}
