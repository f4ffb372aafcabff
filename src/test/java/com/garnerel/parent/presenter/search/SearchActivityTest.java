/*
 * Tests teacher search. The static search helper types a query, submits it with the 搜索 button or
 * the keyboard's search key, and waits until either names or the no-result text appear. Results
 * are compared with the teacher list filtered the same way, through helpers shared with the
 * teacher filter tests. A later SearchActivity is expected to offer the earlier query in its
 * history drop-down.
 */
package com.garnerel.parent.presenter.search;

import static com.garnerel.parent.presenter.message.ChatAllHistoryFragmentTest.teacherName;
import static com.garnerel.parent.presenter.teacherfilter.TeacherFilterWraperActivityTest.names;
import static com.garnerel.parent.presenter.teacherfilter.TeacherFilterWraperActivityTest.teachers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class SearchActivityTest extends ServerTestCase {


	@Test
	public void searchByNameOpensTheTeacherAndKeepsTheText() throws Exception {
		Activity home = launch().get();
		home.findViewById(R.id.search_img).performClick();
		Activity search = start(next(home, SearchActivity.class));
		List<String> found = search(search, "刘", false);
		// The names must match, in order, every teacher whose name contains 刘.
		assertEquals(teachers(t -> StubServer.str(t, "name").contains("刘")), found);

		ListView lv = search.findViewById(R.id.ref_listView);
		// Clicks each row with a non-null item and skips positions with none; the intent checked
		// next is expected to belong to the first result.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) != null)
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		Intent page = next(search, TeacherHomePageActivity.class);
		assertEquals(found.get(0), teacherName(page.getStringExtra("teacher_id")));

		Activity again = start(new Intent(app, SearchActivity.class));
		ListAdapter history = ((AutoCompleteTextView) again.findViewById(R.id.et_search)).getAdapter();
		boolean kept = false;
		// Scans the drop-down's adapter for the earlier query.
		for (int i = 0; i < history.getCount(); i++)
			kept |= "刘".equals(history.getItem(i));
		assertTrue(kept);
	}

	@Test
	public void noMatchFromTheKeyboardsSearchKeyShowsNoResult() throws Exception {
		launch();
		Activity search = start(new Intent(app, SearchActivity.class));
		assertTrue(search(search, "没有这个老师", true).isEmpty());
		assertTrue(texts(search).contains("没有找到相关老师"));
	}

	/** Types the text, taps 搜索 (or the keyboard's search key) and returns the names found once the reply is shown. */
	public static List<String> search(Activity search, String text, boolean keyboard) {
		AutoCompleteTextView box = search.findViewById(R.id.et_search);
		box.setText(text);
		if (keyboard)
			box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		else
			tap(search.getWindow().getDecorView(), "搜索");
		ListView lv = search.findViewById(R.id.ref_listView);
		// Either names or the no-result text ends the wait, so an empty return means nothing was
		// found.
		await(() -> !names(lv).isEmpty() || texts(search).contains("没有找到相关老师"));
		return names(lv);
	}
}
