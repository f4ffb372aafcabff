/*
 * Tests the profile screen reached from the My tab after logging in. openProfile opens it and
 * waits for a known name. answer() completes the screen's oldest pending startActivityForResult
 * with RESULT_OK and the given data, so answers must come in the order the screen made its
 * requests: city picker, then gallery, then crop. The edit button enters edit mode on one tap and
 * validates and saves on the next; the tests read the outcome from toasts, the tab screen, the
 * laid-out views and StubServer's member record.
 */
package com.garnerel.parent.presenter.writeStudentInfo;

import static com.garnerel.parent.presenter.login.Steps.logInFromMyTab;
import static com.garnerel.parent.presenter.login.Steps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

public class WriteStudentInfoActivityTest extends ServerTestCase {

	/** Opens "个人资料" from the My tab and waits for the stored profile. */
	static Activity openProfile(Activity tabs, String name) throws Exception {
		tabs.findViewById(R.id.account_personaldata).performClick();
		Activity profile = start(next(tabs, WriteStudentInfoActivity.class));
		awaitText(profile, name);
		return profile;
	}

	/** Answers the screen's request for another screen (picker, camera, crop) with the result. */
	static void answer(Activity activity, Intent data) {
		// getNextStartedActivityForResult consumes the request, so every call answers a different
		// request.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
	}

	@Test
	public void aMemberEditsTheProfileAndSeesItAgainAfterReopening() throws Exception {
		Activity tabs = logInFromMyTab("13800015001", "set15001");
		Activity profile = openProfile(tabs, "秦妈妈");
		assertTrue(texts(profile).containsAll(List.of("初一", "女", "北京", "北京市海淀区学院路8号")));

		// This tap enters edit mode, and the later tap on the same button saves.
		profile.findViewById(R.id.cb_title_menu_edit).performClick();
		type(profile, R.id.person_nick_value, "秦小明");
		profile.findViewById(R.id.person_grade_layout).performClick();
		tap(popup(), "高二");
		profile.findViewById(R.id.person_sex_layout).performClick();
		tap(popup(), "男");
		type(profile, R.id.person_placeofclass_value, "杭州市西湖区文三路9号");
		profile.findViewById(R.id.person_city_value).performClick();
		// peek leaves the city request queued so that answer() can consume it once the city screen
		// has set its result intent.
		Activity city = start(shadowOf(profile).peekNextStartedActivityForResult().intent);
		tap(city.getWindow().getDecorView(), "杭州");
		answer(profile, shadowOf(city).getResultIntent());
		profile.findViewById(R.id.person_avatar_layout).performClick();
		tap(popup(), "从相册选取图片");
		// The gallery pick returns a content URI, and the screen's next request, the crop, is
		// answered with a 144 x 144 bitmap under data.
		answer(profile, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		answer(profile, new Intent().putExtra("data", Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888)));
		profile.findViewById(R.id.cb_title_menu_edit).performClick();
		// The save also uploads the avatar, and this toast marks the upload finished.
		await(() -> "头像上传成功".equals(toast()));

		// The profile is closed so that the My tab shows the saved nickname and avatar.
		profile.finish();
		backToTabs();
		awaitText(tabs, "秦小明");
		// The stand-in serves the avatar back as it was uploaded: the cropped 144 x 144 picture, which the
		// image loader halves for the 64dp view (the default head is 48 x 48, a placeholder 64 x 64).
		ImageView avatar = tabs.findViewById(R.id.myreg_avatart);
		await(() -> avatar.getDrawable() instanceof BitmapDrawable image && image.getBitmap().getWidth() == 72);
		profile = openProfile(tabs, "秦小明");
		assertTrue(texts(profile).containsAll(List.of("高二", "男", "杭州", "杭州市西湖区文三路9号")));
		assertEquals("/upload/avatar/15001_1.png", StubServer.member("13800015001").get("avatar").getAsString());
	}

	@Test
	public void theValuesStandClearOfTheirLabelsInBothModes() throws Exception {
		Activity profile = openProfile(logInFromMyTab("13800015007", "log15007"), "张妈妈");
		assertClearOfLabels(profile);
		profile.findViewById(R.id.cb_title_menu_edit).performClick();
		assertClearOfLabels(profile);
	}

	/** Grade, sex and city, as laid out, each begin right of their row's label, and their texts end alike. */
	private static void assertClearOfLabels(Activity profile) {
		// Idles the main looper so that layout has run; before layout, the positions are unset and
		// getLayout() is null.
		shadowOf(Looper.getMainLooper()).idle();
		Set<Float> ends = new HashSet<>();
		for (int id : new int[] { R.id.person_grade_value, R.id.person_sex_value, R.id.person_city_value }) {
			TextView value = profile.findViewById(id);
			// The row's label is taken to be its parent's first child.
			View label = ((ViewGroup) value.getParent()).getChildAt(0);
			assertTrue(value.getText() + " over its label", value.getText().length() > 0 && value.getLeft() >= label.getRight());
			// Right edge of the text's first line in the parent's coordinates: left 200, padding
			// 10 and line right 40 give 250. All three values must be equal, so the set ends with
			// one entry.
			ends.add(value.getLeft() + value.getTotalPaddingLeft() + value.getLayout().getLineRight(0));
		}
		assertEquals(ends.toString(), 1, ends.size());
	}

	@Test
	public void anEmptyNameOrAddressIsRefused() throws Exception {
		Activity tabs = logInFromMyTab("13800015004", "set15004");
		Activity profile = openProfile(tabs, "何爸爸");
		profile.findViewById(R.id.cb_title_menu_edit).performClick();
		// A single space is refused like an empty name, so the check looks past blank characters.
		type(profile, R.id.person_nick_value, " ");
		profile.findViewById(R.id.cb_title_menu_edit).performClick();
		assertEquals("昵称不能为空", toast());
		profile.findViewById(R.id.cb_title_menu_edit).performClick();
		type(profile, R.id.person_nick_value, "何先生");
		type(profile, R.id.person_placeofclass_value, "");
		profile.findViewById(R.id.cb_title_menu_edit).performClick();
		assertEquals("请输入上课地址", toast());
		// After settle, the member's nickname is still the original, so neither refused save
		// reached the server.
		settle();
		assertEquals("何爸爸", StubServer.member("13800015004").get("nickname").getAsString());
	}
}
