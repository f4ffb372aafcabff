/*
 * Picks a city from the home tab's city screen, which opens by itself for a visitor or from a tap
 * on the location label. Each test checks that the label and the teacher list follow the chosen
 * city.
 */
package com.garnerel.parent.presenter.cityselection;

import static com.garnerel.parent.presenter.index.MainTabActivityTest.teachersOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.index.MainTabActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

public class SelectLocationActivityTest extends ServerTestCase {

	@Test
	public void aVisitorIsAskedForACityAndSeesItsTeachers() throws Exception {
		ActivityController<MainTabActivity> tabs = launch();
		View list = tabs.get().findViewById(R.id.teacher_listview);
		// A visitor who has not chosen a city is sent to the choice after a while.
		Activity cities = start(next(tabs.get(), SelectLocationActivity.class));
		// The tab screen is paused while the city screen is in front and resumed after the tap, as
		// on a return to it.
		tabs.pause();
		tap(cities.getWindow().getDecorView(), "上海");
		assertTrue(cities.isFinishing());
		tabs.resume();

		await(() -> label(tabs.get()).equals("上海"));
		assertTrue(texts(list).containsAll(teachersOf("2")));
		// The list shares no name with city 1's teachers, so nothing from the first list stayed.
		assertTrue(Collections.disjoint(texts(list), teachersOf("1")));
	}

	@Test
	public void aCityWithoutTeachersEmptiesTheList() throws Exception {
		ActivityController<MainTabActivity> tabs = launch();
		tabs.get().findViewById(R.id.location_tv).performClick();
		Activity cities = start(next(tabs.get(), SelectLocationActivity.class));
		tabs.pause();
		tap(cities.getWindow().getDecorView(), "杭州");
		tabs.resume();

		await(() -> label(tabs.get()).equals("杭州"));
		// The server holds no teachers for city 5, so an empty list is the expected result here.
		assertTrue(teachersOf("5").isEmpty());
		assertEquals(0, ((ViewGroup) tabs.get().findViewById(R.id.teacher_listview)).getChildCount());
	}

	private static String label(MainTabActivity main) {
		return ((TextView) main.findViewById(R.id.location_tv)).getText().toString();
	}
}
