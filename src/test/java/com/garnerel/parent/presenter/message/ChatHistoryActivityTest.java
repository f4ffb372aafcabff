/*
 * Checks the chat history screen with one teacher against the server that ServerTestCase drives.
 * Each test signs a member in, starts ChatHistoryActivity through history, and waits on what the
 * list shows. The first test pages through twelve messages ten at a time and then follows the
 * teacher page link. The second opens a teacher with no messages.
 */
package com.garnerel.parent.presenter.message;

import static com.garnerel.parent.presenter.message.ChatAllHistoryFragmentTest.teacherName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;

import org.junit.Test;

public class ChatHistoryActivityTest extends ServerTestCase {

	private Activity history(String teacherId) throws Exception {
		// The screen gets the teacher id, the name and two picture extras, with both pictures left
		// empty; the name comes from ChatAllHistoryFragmentTest.teacherName so the title check
		// below matches it.
		return start(new Intent(app, ChatHistoryActivity.class).putExtra("userId", teacherId)
				.putExtra("userName", teacherName(teacherId)).putExtra("selfPic", "").putExtra("chatUserPic", ""));
	}

	@Test
	public void theHistoryWithATeacherComesTenMessagesAPage() throws Exception {
		signIn("13800013003", "chat13003");
		Activity screen = history("20003");
		ListView list = (ListView) screen.findViewById(R.id.list);
		await(() -> ((ChatHistoryActivity) screen).mModel.getAdapter().getCount() == 10);
		assertTrue(texts(screen).contains(teacherName("20003")));
		assertTrue(texts(list).contains("不客气，周六见"));

		// Selecting a row near the end brings the footer into view, so tap can find its text
		// "查看更多".
		list.setSelection(list.getCount() - 2);
		await(() -> texts(list).contains("查看更多"));
		tap(list, "查看更多");
		await(() -> ((ChatHistoryActivity) screen).mModel.getAdapter().getCount() == 12);
		list.setSelection(list.getCount() - 2);
		await(() -> texts(list).contains("陈老师您好，孩子初二数学跟不上"));
		// With twelve messages in all, the second page brings only two, and the footer is no
		// longer offered.
		assertFalse(texts(list).contains("查看更多"));

		tap(screen.getWindow().getDecorView(), "老师主页");
		Intent page = nextStarted(screen);
		assertEquals(TeacherHomePageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("20003", page.getStringExtra("teacher_id"));
	}

	@Test
	public void noHistoryShowsTheEmptyHint() throws Exception {
		signIn("13800013003", "chat13003");
		Activity screen = history("20004");
		awaitText(screen, "暂无聊天记录");
	}
}
