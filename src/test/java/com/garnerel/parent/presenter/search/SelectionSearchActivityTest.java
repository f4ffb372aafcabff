/*
 * Launches the app, opens the selection screen and checks that its list holds exactly the
 * StubServer teachers whose city is "1", in the order teachers() gives. It then checks that the
 * title's search button passes that same city id on to SearchActivity.
 */
package com.garnerel.parent.presenter.search;

import static com.garnerel.parent.presenter.teacherfilter.TeacherFilterWraperActivityTest.names;
import static com.garnerel.parent.presenter.teacherfilter.TeacherFilterWraperActivityTest.teachers;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;

import org.junit.Test;

import stubserver.StubServer;

public class SelectionSearchActivityTest extends ServerTestCase {


	@Test
	public void startedItListsTheTeachersOfBeijingAndOpensTheSearch() throws Exception {
		launch();
		Activity selection = start(new Intent(app, SelectionSearchActivity.class));
		ListView lv = selection.findViewById(R.id.refListview);
		// The list fills from an asynchronous server reply, so the test waits for a first row
		// before comparing.
		await(() -> !names(lv).isEmpty());
		assertEquals(teachers(t -> StubServer.str(t, "city").equals("1")), names(lv));

		selection.findViewById(R.id.btnTitleSearch).performClick();
		assertEquals("1", next(selection, SearchActivity.class).getStringExtra("city_id"));
	}
}
