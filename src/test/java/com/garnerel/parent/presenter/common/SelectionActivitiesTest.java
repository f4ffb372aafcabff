/*
 * Drives the grade and subject pickers against the stub server and checks what each hands back in
 * its result intent. The grade picker finishes on one tap. The subject picker gathers several taps
 * and returns them only when relaySubject is clicked.
 */
package com.garnerel.parent.presenter.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garnerel.ServerTestCase;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SelectionActivitiesTest extends ServerTestCase {

	@Test
	public void thePickersReturnTheChosenGradeAndSubjects() throws Exception {
		launch();
		Activity grades = start(new Intent(app, GradeSelectionActivity.class));
		tap(grades.getWindow().getDecorView(), "初三");
		assertEquals(202, shadowOf(grades).getResultCode());
		// The tapped grade comes back as a SourceData under source_data_grade, and its id is "5".
		assertEquals("5", ((SourceData) shadowOf(grades).getResultIntent().getSerializableExtra("source_data_grade")).id);

		// The picker is handed an empty selection under the same key it later returns its choice
		// in, so the result holds only the two taps.
		Activity subjects = start(new Intent(app, SubjectSelectionActivity.class).putExtra("sel_subject_list", new ArrayList<SourceData>()));
		tap(subjects.getWindow().getDecorView(), "数学");
		tap(subjects.getWindow().getDecorView(), "英语");
		subjects.findViewById(R.id.relaySubject).performClick();
		assertEquals(303, shadowOf(subjects).getResultCode());
		List<?> chosen = (List<?>) shadowOf(subjects).getResultIntent().getSerializableExtra("sel_subject_list");
		// The names are compared as an ordered list, so the result must keep tap order: 数学, then
		// 英语.
		assertEquals(List.of("数学", "英语"), chosen.stream().map(s -> ((SourceData) s).name).toList());
	}
}
