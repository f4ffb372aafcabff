/*
 * Opens the teacher page for StubServer teacher ids and checks its profile, its teaching-record
 * and remark tabs, a course's buy button and the share popup. open() waits until the model holds
 * teacher info before the tests read the page's view fields. tab() and visibleTexts() reach the
 * tab bar and profile through the ListView's header rows. The assertions expect the record and
 * remark lists to load in pages of 10 through a next-page button, which hides and toasts once no
 * records are left.
 */
package com.garnerel.parent.presenter.teacherhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.create.CreateOrderActivity;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class TeacherHomePageActivityTest extends ServerTestCase {


	@Test
	public void profileRecordAndRemarksWithTheirNextPages() throws Exception {
		launch();
		TeacherHomePageView page = open("20001");
		List<String> profile = visibleTexts(page.getView());
		// The expected profile strings come from teacher 20001's data in the server state, and the
		// list is printed in the message when one is missing.
		assertTrue(profile.toString(), profile.containsAll(List.of("刘芳", "ID: 20001", "8年教龄", "高一数学", "¥200元/课时", "北京(海淀区、朝阳区)")));

		tab(activity(page), R.id.fix_btn_tearecord);
		await(() -> page.teache_record_listview.getChildCount() > 0);
		JsonArray record = StubServer.state().getAsJsonObject("teacher_records").getAsJsonArray("20001");
		// hours sums lession_hour over every record of 20001, so the stats must show the total of
		// all records, not of the first page alone.
		int lessons = record.size(), hours = 0;
		for (JsonElement lesson : record)
			hours += lesson.getAsJsonObject().get("lession_hour").getAsInt();
		assertEquals(10, page.teache_record_listview.getChildCount());
		assertEquals("98%", page.degree_haopinglv.getText().toString());
		assertEquals(String.valueOf(hours), page.degree_keshishu.getText().toString());
		assertTrue(visibleTexts(page.teache_record_listview).contains("王同学 高三"));
		page.teach_next_page.performClick();
		// One more page is expected to bring all remaining records, which holds only while 20001
		// has no more than 20 records.
		await(() -> page.teache_record_listview.getChildCount() == lessons);
		// A further tap finds nothing: the button hides, 没有教学记录了 is toasted, and the row count
		// stays the same.
		page.teach_next_page.performClick();
		await(() -> page.teach_next_page.getVisibility() == View.GONE);
		assertEquals("没有教学记录了", toast());
		assertEquals(lessons, page.teache_record_listview.getChildCount());

		tab(activity(page), R.id.fix_btn_remark);
		await(() -> page.teache_remark_listview.getChildCount() > 0);
		int remarks = remarks("20001");
		// min covers teachers with fewer than 10 remarks; for example, 14 remarks show 10 at first
		// and 14 after the next page.
		assertEquals(Math.min(10, remarks), page.teache_remark_listview.getChildCount());
		assertTrue(visibleTexts(page.teache_remark_listview).contains("老师讲题思路清楚，孩子数学进步很大"));
		page.remark_next_page.performClick();
		await(() -> page.teache_remark_listview.getChildCount() == Math.min(20, remarks));
	}

	@Test
	public void aTeacherWithoutLessonsOrRemarksSaysSo() throws Exception {
		launch();
		// Teacher 20005 has neither records nor remarks, so each tab must show its empty text and
		// no rows.
		TeacherHomePageView page = open("20005");
		tab(activity(page), R.id.fix_btn_tearecord);
		await(() -> page.tv_empty_record.getVisibility() == View.VISIBLE);
		assertEquals(0, page.teache_record_listview.getChildCount());
		tab(activity(page), R.id.fix_btn_remark);
		await(() -> page.tv_empty_remark.getVisibility() == View.VISIBLE);
		assertEquals("暂无家长点评", page.tv_empty_remark.getText().toString());
	}

	/** A visitor's booking goes to log in (LoginActivityTest), a member's through the pre-check (CreateRevervationActivityTest). */
	@Test
	public void aCoursesBuyButtonHandsOnThatCourse() throws Exception {
		launch();
		signIn("13800016001", "teach16001");
		TeacherHomePageView page = open("20001");
		Activity activity = activity(page);
		View buy = null;
		// Picks the course row whose texts include 高二数学; if no row does, buy stays null and the
		// click below throws.
		for (View row : children(page.course_recordls_view))
			if (visibleTexts(row).contains("高二数学"))
				buy = row.findViewById(R.id.record_buyorder_btn);
		buy.performClick();
		Intent order = next(activity, CreateOrderActivity.class);
		// Only the clicked course's price is handed on, so the array holds one entry with that
		// course's price.
		GradeSubjectPrice[] prices = (GradeSubjectPrice[]) order.getSerializableExtra("pricels");
		assertEquals(1, prices.length);
		assertEquals("220", prices[0].price);
	}

	@Test
	public void sharingToWeChatWithoutWeChatSaysSo() throws Exception {
		launch();
		TeacherHomePageView page = open("20001");
		page.share_img.performClick();
		// The share popup's ban_share_wx item is expected only to toast when that app is absent.
		popup().findViewById(R.id.ban_share_wx).performClick();
		assertEquals("未安装微信", toast());
	}

	/** Opens the teacher's page as the lists do; returns its view once the profile is shown. */
	private TeacherHomePageView open(String teacherId) throws Exception {
		TeacherHomePageActivity activity = (TeacherHomePageActivity) start(new Intent(app, TeacherHomePageActivity.class).putExtra("teacher_id", teacherId));
		// The profile is shown once the model holds teacher info, and the view's fields are read
		// only after that.
		await(() -> activity.mModel.getTeacherInfo() != null);
		return activity.mView;
	}

	private static Activity activity(TeacherHomePageView page) {
		// The view's event context is the hosting activity, which next() and tab() need.
		return (Activity) page.mEvent.getContext();
	}

	/** Taps a tab of the tab bar under the teacher's card on the teacher's page. */
	public static void tab(Activity page, int id) {
		ListView lv = page.findViewById(R.id.teacher_info_listview);
		// For header positions, a ListView's header adapter returns the attached header view
		// itself, so the click reaches the live tab bar; every header that holds the id is
		// clicked.
		for (int i = 0; i < lv.getHeaderViewsCount(); i++) {
			View button = lv.getAdapter().getView(i, null, lv).findViewById(id);
			if (button != null)
				button.performClick();
		}
	}

	private static List<View> children(ViewGroup group) {
		List<View> children = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++)
			children.add(group.getChildAt(i));
		return children;
	}

	/** The texts of the visible text views under the view, shown on screen or scrolled away. */
	static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<>();
		// A view that is not VISIBLE hides its whole subtree, so nothing below it is collected.
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		// A ListView's children leave out rows scrolled off screen, so its header rows are fetched
		// from the adapter instead, and its ordinary rows are skipped.
		if (view instanceof ListView) {
			ListView lv = (ListView) view;
			for (int i = 0; i < lv.getHeaderViewsCount(); i++)
				texts.addAll(visibleTexts(lv.getAdapter().getView(i, null, lv)));
		} else if (view instanceof ViewGroup) {
			for (View child : children((ViewGroup) view))
				texts.addAll(visibleTexts(child));
		}
		return texts;
	}
}
