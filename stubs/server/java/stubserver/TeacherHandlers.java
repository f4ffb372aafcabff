package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Teacher paths: the suggested teachers of a city. The seed's teachers carry their grades and
 * subjects as course entries {grade, subject, price} with ids of the base data.
 */
final class TeacherHandlers {
	static void register() {
		StubServer.route("/rest_teacherlist/list_rteacher", TeacherHandlers::suggested);
	}

	/**
	 * TeacherSuggestIndexList: {"result": {"count", "tea_list"}}, the teachers of the request's
	 * city (all cities when none is given), recommended ones first, records start_record to
	 * end_record (from 1); count is the number of all of them when total_need is true, else 0.
	 */
	static JsonElement suggested(Session session, JsonObject req) {
		String city = StubServer.str(req, "city");
		List<JsonObject> teachers = new ArrayList<>();
		for (JsonElement e : StubServer.array("teachers")) {
			JsonObject t = e.getAsJsonObject();
			if (city.isEmpty() || StubServer.str(t, "city").equals(city))
				teachers.add(t);
		}
		teachers.sort(Comparator.comparing((JsonObject t) -> StubServer.str(t, "recommend").isEmpty()));
		int start = Math.max(1, StubServer.integer(req, "start_record", 1));
		int end = Math.max(start - 1, StubServer.integer(req, "end_record", start + 9));
		JsonArray list = new JsonArray();
		for (int i = start - 1; i < Math.min(end, teachers.size()); i++) {
			JsonObject t = teachers.get(i);
			JsonObject item = new JsonObject();
			item.addProperty("teacher_id", StubServer.str(t, "id"));
			item.addProperty("name", StubServer.str(t, "name"));
			item.addProperty("tea_avatar", StubServer.url(StubServer.str(t, "avatar")));
			item.addProperty("jiao_ling", StubServer.str(t, "jiao_ling"));
			item.addProperty("tea_recommend", StubServer.str(t, "recommend"));
			item.addProperty("grade", names(t, "grade"));
			item.addProperty("subject", names(t, "subject"));
			item.addProperty("jianjie", StubServer.str(t, "jianjie"));
			list.add(item);
		}
		JsonObject result = new JsonObject();
		result.addProperty("count", "true".equals(StubServer.str(req, "total_need")) ? teachers.size() : 0);
		result.add("tea_list", list);
		JsonObject res = new JsonObject();
		res.add("result", result);
		return res;
	}

	/** The names of the teacher's distinct grades or subjects ("grade"/"subject"), joined by "、". */
	static String names(JsonObject teacher, String kind) {
		JsonObject table = StubServer.obj("const").getAsJsonObject(kind);
		Set<String> names = new LinkedHashSet<>();
		for (JsonElement c : teacher.getAsJsonArray("course"))
			names.add(StubServer.str(table, StubServer.str(c.getAsJsonObject(), kind)));
		return String.join("、", names);
	}
}
