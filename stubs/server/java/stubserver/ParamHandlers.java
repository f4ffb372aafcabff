// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

/**
 * Start-up paths: system parameters, base data, a city's districts, the splash image, the
 * banners of the home page with their pages, and the app's own pages (about us, help), kept as
 * HTML in the state's pages.
 */
final class ParamHandlers {
	/** Screen classes the app asks a splash image for; it sends "" for widths 721 to 1079. */
	private static final List<String> SIZES = List.of("ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi");

	static void register() {
		StubServer.route("/rest_sysparameter/list", ParamHandlers::sysParameters);
		StubServer.route("/rest_bizparameter/list", ParamHandlers::baseData);
		StubServer.route("/rest_bizparameter/getdistrict", ParamHandlers::district);
		StubServer.route("/rest_sysparameter/getinitimg", ParamHandlers::splash);
		StubServer.route("/rest_adlist/adlist/version/2.0", ParamHandlers::banners);
		StubServer.route("/app/aboutus", (session, req) -> new JsonPrimitive(StubServer.page("关于我们", StubServer.str(StubServer.obj("pages"), "aboutus"))));
		StubServer.route("/app/t_lingpao_thelp", (session, req) -> new JsonPrimitive(StubServer.page("使用帮助", StubServer.str(StubServer.obj("pages"), "t_lingpao_thelp"))));
		StubServer.raw("/app/activity", ParamHandlers::bannerPage);
	}

	/** Versions of the base data and splash image, system constants and download addresses. */
	static JsonElement sysParameters(Session session, JsonObject req) {
		JsonObject versions = StubServer.obj("versions");
		JsonObject res = new JsonObject();
		res.addProperty("last_update", StubServer.str(versions, "base_data"));
		res.addProperty("last_init_img_update", StubServer.str(versions, "init_img"));
		res.add("sys_const", StubServer.obj("sys_const").deepCopy());
		JsonObject update = new JsonObject();
		for (Map.Entry<String, JsonElement> e : StubServer.obj("downloads").entrySet())
			update.addProperty(e.getKey(), StubServer.baseUrl() + e.getValue().getAsString());
		res.add("app_update_address", update);
		return res;
	}

	/**
	 * The base data tables, with gradesubject built from the grades, subjects and grade_subjects;
	 * gradesubject_all ("不限") leads the grades and each grade's subjects.
	 */
	static JsonElement baseData(Session session, JsonObject req) {
		JsonObject consts = StubServer.obj("const").deepCopy();
		JsonObject subjects = consts.getAsJsonObject("subject");
		JsonObject taught = StubServer.obj("grade_subjects");
		JsonArray gradeSubject = new JsonArray();
		gradeSubject.add(StubServer.obj("gradesubject_all").deepCopy());
		for (Map.Entry<String, JsonElement> grade : consts.getAsJsonObject("grade").entrySet()) {
			JsonArray sub = new JsonArray();
			sub.add(StubServer.obj("gradesubject_all").deepCopy());
			if (taught.has(grade.getKey()))
				for (JsonElement id : taught.getAsJsonArray(grade.getKey()))
					sub.add(option(id.getAsString(), StubServer.str(subjects, id.getAsString())));
			JsonObject item = option(grade.getKey(), grade.getValue().getAsString());
			item.add("sub", sub);
			gradeSubject.add(item);
		}
		consts.add("gradesubject", gradeSubject);
		JsonObject res = new JsonObject();
		res.add("const", consts);
		return res;
	}

	/** {"result": {city: {district id: name}}}, empty for a city without districts. */
	static JsonElement district(Session session, JsonObject req) {
		String city = StubServer.str(req, "city");
		if (city.isEmpty())
			throw new ApiError("500", "缺少城市参数");
		return StubServer.entry("districts", city);
	}

	/** The address of the current splash image for the screen class. */
	static JsonElement splash(Session session, JsonObject req) {
		String size = StubServer.str(req, "size");
		if (!SIZES.contains(size))
			size = "xhdpi";
		String version = StubServer.str(StubServer.obj("versions"), "init_img");
		JsonObject res = new JsonObject();
		res.addProperty("address", StubServer.baseUrl() + "/upload/splash/" + size + "/splash_" + version + ".png");
		return res;
	}

	/**
	 * Banner: {"adurllist": [{url1: image, url2: link or ""}]}, the banners of the request's city_id
	 * and those for every city (city "").
	 */
	static JsonElement banners(Session session, JsonObject req) {
		String city = StubServer.str(req, "city_id");
		JsonArray list = new JsonArray();
		for (JsonElement e : StubServer.array("banners")) {
			JsonObject banner = e.getAsJsonObject();
			String bannerCity = StubServer.str(banner, "city");
			if (bannerCity.isEmpty() || bannerCity.equals(city)) {
				JsonObject item = new JsonObject();
				item.addProperty("url1", StubServer.url(StubServer.str(banner, "image")));
				item.addProperty("url2", StubServer.url(StubServer.str(banner, "link")));
				list.add(item);
			}
		}
		JsonObject res = new JsonObject();
		res.add("adurllist", list);
		return res;
	}

	/** The page of the banner that links to the path (/app/activity/<id>): its title and text. */
	static StubServer.Raw bannerPage(Session session, String path, JsonObject req, byte[] body) {
		JsonObject banner = StubServer.find("banners", "link", path);
		if (banner == null)
			throw new ApiError("500", "活动不存在");
		return StubServer.Raw.html(StubServer.page(StubServer.str(banner, "title"), "<h3>" + StubServer.str(banner, "title") + "</h3><p>"
				+ StubServer.str(banner, "text") + "</p>"));
	}

	private static JsonObject option(String value, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("value", value);
		o.addProperty("name", name);
		return o;
	}
}
