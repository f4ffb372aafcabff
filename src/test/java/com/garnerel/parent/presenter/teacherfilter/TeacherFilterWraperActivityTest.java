/*
 * Opens the teacher list from a home-tab grade tile and compares what its ListView holds with the
 * teachers in StubServer.state() filtered the same way. Each step helper taps a tab, works its
 * popup and then calls awaitReply, which blocks until the new query's rows or the empty view
 * appear, so steps must run one after another. The public rows, names and teachers helpers are
 * reused by other tests. teachers fixes the expected order: recommended teachers first, then the
 * rest, each group in state order.
 */
package com.garnerel.parent.presenter.teacherfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garnerel.ServerTestCase;
import com.garnerel.application.pojo.GradleSubjectData;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.garnerel.parent.index.pojo.TeacherSearch;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.StubServer;

public class TeacherFilterWraperActivityTest extends ServerTestCase {


	@Test
	public void homeTileThenSortGradeSubjectGenderAndDistrictNarrowTheList() throws Exception {
		// The 高中 tile is expected to cover grade ids 6, 7 and 8 with any subject; an empty subject
		// makes teaches accept every course subject.
		Activity list = openFromHomeTile("高中");
		assertEquals(teachers(t -> teaches(t, Set.of("6", "7", "8"), "")), names(list));

		pickSort(list, "价格从高到低");
		// A price sort fixes only the order by price_online, so the rows are checked pairwise and
		// the membership below is compared as sets rather than in recommended-first order.
		List<TeacherSearch> rows = rows(list);
		for (int i = 1; i < rows.size(); i++)
			assertTrue(Integer.parseInt(rows.get(i - 1).price_online) >= Integer.parseInt(rows.get(i).price_online));
		assertEquals(new HashSet<>(teachers(t -> teaches(t, Set.of("6", "7", "8"), ""))), new HashSet<>(names(list)));

		pickGradeSubject(list, "高一", "数学");
		// 高一 with 数学 is expected to narrow to grade 6 and subject 2, and the tab's title shows the
		// two joined.
		assertEquals(new HashSet<>(teachers(t -> teaches(t, Set.of("6"), "2"))), new HashSet<>(names(list)));
		assertEquals("高一数学", ((TextView) list.findViewById(R.id.tv_teacher_subject)).getText().toString());

		// radio1 is expected to keep only sex "1", and a null district leaves the district choice
		// as it was.
		filter(list, R.id.teacher_filter_filterinfo_item_radio1, null);
		assertEquals(teachers(t -> teaches(t, Set.of("6"), "2") && StubServer.str(t, "sex").equals("1")), names(list));
		// radio0 with 海淀区 is expected to drop the gender limit and keep the teachers whose
		// districts include "104", as the predicate below shows.
		filter(list, R.id.teacher_filter_filterinfo_item_radio0, "海淀区");
		assertEquals(teachers(t -> teaches(t, Set.of("6"), "2") && t.getAsJsonArray("districts").contains(new JsonPrimitive("104"))), names(list));
	}

	@Test
	public void allGradesShowTenAndTheFooterLoadsTheRestThenHides() throws Exception {
		// 不限 with no subject is expected to give every teacher, so the predicate below accepts all
		// and the first page holds the first 10.
		Activity list = openFromHomeTile("小学");
		pickGradeSubject(list, "不限", null);
		List<String> all = teachers(t -> true);
		assertTrue(all.size() > 10);
		assertEquals(all.subList(0, 10), names(list));

		ListView lv = list.findViewById(R.id.refListView);
		ListAdapter adapter = lv.getAdapter();
		// The test takes the adapter's last position as the load-more footer.
		View footer = adapter.getView(adapter.getCount() - 1, null, lv);
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
		footer.performClick();
		await(() -> names(list).size() > 10);
		// With 23 teachers the second page shows 20 and the footer stays visible; with 15 it shows
		// all 15 and the footer content goes GONE.
		assertEquals(all.subList(0, Math.min(20, all.size())), names(list));
		assertEquals(all.size() > 20 ? View.VISIBLE : View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	@Test
	public void noMatchShowsTheEmptyView() throws Exception {
		// This precondition guarantees that no teacher teaches grade 8 subject 1, so 高三 with 语文
		// must end in the empty view.
		Activity list = openFromHomeTile("高考");
		assertTrue(teachers(t -> teaches(t, Set.of("8"), "1")).isEmpty());
		pickGradeSubject(list, "高三", "语文");
		assertTrue(list.findViewById(R.id.empty_layout).isShown());
		assertTrue(names(list).isEmpty());
		assertTrue(texts(list).contains("没有找到符合条件的老师"));
	}

	/** Starts the app, taps the home tab's grade tile and returns the teacher list it opens, loaded. */
	private Activity openFromHomeTile(String tile) throws Exception {
		Activity home = launch().get();
		AdapterView<?> grid = home.findViewById(R.id.home_assure_select);
		// The tile is found by comparing each adapter item with the label, and performItemClick
		// passes the position as both position and id; if no item matches, nothing is clicked.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (tile.equals(grid.getAdapter().getItem(i)))
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		Activity list = start(next(home, TeacherFilterWraperActivity.class));
		await(() -> !names(list).isEmpty());
		return list;
	}

	/** Taps the grade/subject tab, then the grade row and the subject row (none: the grade alone). */
	private static void pickGradeSubject(Activity list, String grade, String subject) {
		list.findViewById(R.id.tv_teacher_subject).performClick();
		View popup = popup();
		tapRow(popup.findViewById(R.id.lv_grade), grade);
		if (subject != null)
			tapRow(popup.findViewById(R.id.lv_subject_leve1), subject);
		awaitReply(list);
	}

	/** Taps the filter tab, a gender and a district (none: as it was) and 确定. */
	private static void filter(Activity list, int gender, String district) {
		list.findViewById(R.id.tv_teacher_filter).performClick();
		View filter = popup();
		filter.findViewById(gender).performClick();
		if (district != null)
			tap(filter, district);
		filter.findViewById(R.id.teacher_filter_layout_children_btn_sure).performClick();
		awaitReply(list);
	}

	private static void pickSort(Activity list, String sort) {
		list.findViewById(R.id.tv_teacher_sort).performClick();
		tapRow(popup().findViewById(R.id.lv_sort), sort);
		awaitReply(list);
	}

	/** A new query empties the list; its reply fills it or shows the empty view. */
	private static void awaitReply(Activity list) {
		// Either condition ends the wait, so a query that matches nothing still returns instead of
		// waiting for rows.
		await(() -> !names(list).isEmpty() || list.findViewById(R.id.empty_layout).isShown());
	}

	/** Taps the popup list's row of this name. */
	private static void tapRow(ListView lv, String name) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			// Items of the grade and subject lists are GradleSubjectData, and any other item is
			// cast to SourceData, so an item of a third type throws ClassCastException.
			String text = item instanceof GradleSubjectData ? ((GradleSubjectData) item).name : ((SourceData) item).name;
			if (text.equals(name)) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				return;
			}
		}
		// No row carried the name, so the test fails with it.
		throw new AssertionError("no row " + name);
	}

	private static List<TeacherSearch> rows(Activity list) {
		return rows((ListView) list.findViewById(R.id.refListView));
	}

	private static List<String> names(Activity list) {
		return names((ListView) list.findViewById(R.id.refListView));
	}

	/** The teachers a teacher list holds. */
	public static List<TeacherSearch> rows(ListView lv) {
		List<TeacherSearch> rows = new ArrayList<>();
		// Items that are not TeacherSearch are skipped, so names and rows count teachers only.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof TeacherSearch)
				rows.add((TeacherSearch) lv.getAdapter().getItem(i));
		return rows;
	}

	public static List<String> names(ListView lv) {
		List<String> names = new ArrayList<>();
		for (TeacherSearch t : rows(lv))
			names.add(t.name);
		return names;
	}

	/** The names of the stand-in's teachers that pass, recommended ones first (the list's order). */
	public static List<String> teachers(Predicate<JsonObject> filter) {
		List<String> first = new ArrayList<>(), rest = new ArrayList<>();
		for (JsonElement e : StubServer.state().getAsJsonArray("teachers")) {
			JsonObject t = e.getAsJsonObject();
			// An empty recommend value puts a teacher into rest. For example, passing teachers A
			// (no recommend), B (recommend "1") and C (no recommend) give [B, A, C].
			if (filter.test(t))
				(StubServer.str(t, "recommend").isEmpty() ? rest : first).add(StubServer.str(t, "name"));
		}
		first.addAll(rest);
		return first;
	}

	static boolean teaches(JsonObject teacher, Set<String> grades, String subject) {
		// A teacher matches if any single course has a grade in the set and, unless subject is
		// empty, that subject too; a teacher with an empty course array never matches.
		for (JsonElement c : teacher.getAsJsonArray("course")) {
			JsonObject course = c.getAsJsonObject();
			if (grades.contains(StubServer.str(course, "grade")) && (subject.isEmpty() || StubServer.str(course, "subject").equals(subject)))
				return true;
		}
		return false;
	}
}
