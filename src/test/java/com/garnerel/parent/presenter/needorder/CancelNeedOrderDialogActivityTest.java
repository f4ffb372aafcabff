package com.garnerel.parent.presenter.needorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garnerel.ServerTestCase;
import com.garnerel.application.pojo.SourceData;

import org.junit.Test;

import java.util.List;

public class CancelNeedOrderDialogActivityTest extends ServerTestCase {

	@Test
	public void theTappedReasonGoesBackWithResult303() throws Exception {
		launch();
		Activity dialog = start(new Intent(app, CancelNeedOrderDialogActivity.class));
		assertTrue(texts(dialog).containsAll(List.of("请选择取消原因", "已找到老师", "其他原因")));
		tap(dialog.getWindow().getDecorView(), "暂时不需要了");
		assertTrue(dialog.isFinishing());
		assertEquals(303, shadowOf(dialog).getResultCode());
		SourceData reason = (SourceData) shadowOf(dialog).getResultIntent().getSerializableExtra("reason_source_data");
		assertEquals("2", reason.id);
		assertEquals("暂时不需要了", reason.name);
	}
}
