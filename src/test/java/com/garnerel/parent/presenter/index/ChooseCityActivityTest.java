/*
 * Starts the city picker with 上海 (id "2") as the current choice. It checks that the picker lists
 * the server's const.city names in their JSON order with row 1 marked selected. Tapping row 2 then
 * finishes the picker with code 300 and the tapped city in citySource.
 */
package com.garnerel.parent.presenter.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garnerel.ServerTestCase;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class ChooseCityActivityTest extends ServerTestCase {

	@Test
	public void theMarkedCityIsTheOneHandedInAndATappedCityIsHandedBack() throws Exception {
		launch();
		SourceData shanghai = new SourceData();
		shanghai.id = "2";
		shanghai.name = "上海";
		Intent intent = new Intent(app, ChooseCityActivity.class).putExtra("sel_sourcedata", shanghai);
		// setup() runs the activity through its lifecycle, so the list's children exist for
		// getChildAt below.
		ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();

		ListView list = (ListView) choose.findViewById(R.id.s_city);
		List<String> names = new ArrayList<>();
		// The expected names follow the entry order of the const.city object, so the list must
		// keep that order.
		StubServer.state().getAsJsonObject("const").getAsJsonObject("city").entrySet().forEach(e -> names.add(e.getValue().getAsString()));
		assertEquals(names, texts(list));
		// The handed-in 上海 sits at row 1, and only its city_name view is expected to be selected.
		assertTrue(list.getChildAt(1).findViewById(R.id.city_name).isSelected());

		// Position 2 is 广州, which is returned under citySource.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(300, shadowOf(choose).getResultCode());
		assertEquals("广州", ((SourceData) shadowOf(choose).getResultIntent().getSerializableExtra("citySource")).name);
		assertTrue(choose.isFinishing());
	}
}
