/*
 * Checks that the server's base and parameter data reach the app's caches, comparing what
 * SourceDataHelper and the prefs hold with StubServer.state(). Each test drives the app's own
 * tasks or MessageHandler and waits on the main looper through the ServerTestCase helpers.
 */
package com.garnerel.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Message;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.ServerTestCase;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.task.SysSourceBaseDataTask;
import com.garnerel.application.task.SysSourceParamDataTask;
import com.garnerel.application.util.SourceDataHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class SourceDataTest extends ServerTestCase {

	@Test
	public void baseAndParamDataReachSourceDataHelper() {
		Message base = send(new SysSourceBaseDataTask());
		// The reply is saved, as the app saves it, under the pref key that setRootSourceName names
		// below, so SourceDataHelper reads this reply.
		PrefsHelper.putString("base_data", base.obj.toString());
		Message param = send(new SysSourceParamDataTask());
		PrefsHelper.putString("param_data", param.obj.toString());

		JsonObject state = StubServer.state();
		List<SourceData> cities = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
		JsonObject stateCities = state.getAsJsonObject("const").getAsJsonObject("city");
		assertEquals(stateCities.size(), cities.size());
		// The server's city map is keyed by city id, so the name of the first parsed city must
		// match its entry.
		assertEquals(stateCities.get(cities.get(0).id).getAsString(), cities.get(0).name);
		assertFalse(SourceDataHelper.getInstance().getGradleSubjectList("gradesubject").isEmpty());
		assertEquals(StubServer.str(state.getAsJsonObject("versions"), "base_data"), SourceDataHelper.getInstance().getVersionUpdate());
	}

	/** Base data fetched again, as after a server update, keeps one district list a city. */
	@Test
	public void baseDataFetchedAgainKeepsOneDistrictListACity() throws Exception {
		launch();
		int cities = StubServer.state().getAsJsonObject("const").getAsJsonObject("city").size();
		// Emptying city_area first means the wait can only pass once the new fetch writes it. A
		// length equal to the city count shows that no city gets a second list.
		PrefsHelper.putString("city_area", "");
		HlsApplication.getInstance().reqSourceBaseData();
		await(() -> !PrefsHelper.getString("city_area").isEmpty()
				&& JsonParser.parseString(PrefsHelper.getString("city_area")).getAsJsonArray().size() == cities);
	}

	/** A new start whose cached API time is the server's keeps its base data; an older one fetches it again. */
	@Test
	public void baseDataIsFetchedAgainOnlyWhenTheServersApiTimeChanged() throws Exception {
		launch();
		HlsApplication app = HlsApplication.getInstance();
		Object param = send(new SysSourceParamDataTask()).obj;
		MessageHandler newStart = new MessageHandler(app);
		// A fresh handler with a pending completion message acts as a new start. Afterwards the
		// message is null when the cached API time matches the server's, and still set when the
		// base data has to be fetched again.
		app.loaddingCompleteMessage = newStart.obtainMessage(1);
		newStart.handleMessage(newStart.obtainMessage(MessageHandler.SYS_SOURCE_PARAM_DATA, param));
		assertNull(app.loaddingCompleteMessage);

		// A time older than the server's makes the cached data count as out of date.
		PrefsHelper.putString("API_UPDATE_TIME", "2000-01-01 00:00:00");
		app.loaddingCompleteMessage = newStart.obtainMessage(1);
		newStart.handleMessage(newStart.obtainMessage(MessageHandler.SYS_SOURCE_PARAM_DATA, param));
		assertNotNull(app.loaddingCompleteMessage);
	}
}
