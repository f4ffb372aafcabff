// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Teacher paths: the suggested teachers of a city, the teacher list with its filters, sort and
 * paging, a teacher's page, teaching record and remarks, and the chat account check. The seed's
 * teachers carry their grades and subjects as course entries {grade, subject, price} with ids of
 * the base data; grade_groups maps the home tiles' grade groups to grades; teacher_records holds
 * each teacher's lessons and teacher_remarks the seeded remarks, shown with the evaluations that
 * parents write (evaluations[]).
 */
final class TeacherHandlers {
	static void register() {
		StubServer.route("/rest_teacherlist/list_rteacher", TeacherHandlers::suggested);
		StubServer.route("/rest_teacherlist/list", TeacherHandlers::list);
		StubServer.route("/rest_teacherlist/teacher", TeacherHandlers::teacher);
		StubServer.route("/rest_teacherlist/record", TeacherHandlers::record);
		StubServer.route("/rest_teacher/getteacherevallist", TeacherHandlers::remarks);
		StubServer.route("/rest_message/needimaccount", TeacherHandlers::needImAccount);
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
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject t : teachers) {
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
		result.addProperty("count", StubServer.count(req, teachers.size()));
		result.add("tea_list", StubServer.page(list, req, 10));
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

	/**
	 * TeacherSearchResult: {"count", "tea_list"}, the teachers of the request's city (all when
	 * none) who teach a course of the grade (a grade or a grade group of grade_groups; "" or "0"
	 * for any) and subject ("" or "0" for any), of the gender, district and whose name or a subject's
	 * name holds input_str; sorted by their lowest matching price ("price", asc true or false), by distance
	 * from add_lat/add_lon ("distance") or recommended first; records start_record to end_record
	 * (from 1); count is the number of all matches when total_need is true. No match gives an
	 * empty tea_list.
	 */
	static JsonElement list(Session session, JsonObject req) {
		String city = StubServer.str(req, "city");
		String grade = any(StubServer.str(req, "grade"));
		String subject = any(StubServer.str(req, "subject"));
		String gender = StubServer.str(req, "gender");
		String district = StubServer.str(req, "district");
		String text = StubServer.str(req, "input_str").trim();
		Set<String> grades = new LinkedHashSet<>();
		JsonArray group = StubServer.obj("grade_groups").getAsJsonArray(grade);
		if (group != null)
			group.forEach(g -> grades.add(g.getAsString()));
		else if (!grade.isEmpty())
			grades.add(grade);
		double lat = number(StubServer.str(req, "add_lat")), lon = number(StubServer.str(req, "add_lon"));
		boolean located = !Double.isNaN(lat) && !Double.isNaN(lon);
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : StubServer.array("teachers")) {
			JsonObject t = e.getAsJsonObject();
			if ((!city.isEmpty() && !StubServer.str(t, "city").equals(city))
					|| (!gender.isEmpty() && !StubServer.str(t, "sex").equals(gender))
					|| (!district.isEmpty() && !t.getAsJsonArray("districts").contains(new JsonPrimitive(district)))
					|| !(StubServer.str(t, "name").contains(text) || names(t, "subject").contains(text)))
				continue;
			double price = Double.MAX_VALUE;
			for (JsonElement c : t.getAsJsonArray("course")) {
				JsonObject course = c.getAsJsonObject();
				if ((grades.isEmpty() || grades.contains(StubServer.str(course, "grade")))
						&& (subject.isEmpty() || StubServer.str(course, "subject").equals(subject)))
					price = Math.min(price, number(StubServer.str(course, "price")));
			}
			if (price == Double.MAX_VALUE)
				continue;
			JsonObject item = new JsonObject();
			item.addProperty("teacher_id", StubServer.str(t, "id"));
			item.addProperty("name", StubServer.str(t, "name"));
			item.addProperty("price_online", String.valueOf((int) price));
			item.addProperty("grade", names(t, "grade"));
			item.addProperty("subject", names(t, "subject"));
			item.addProperty("tea_recommend", StubServer.str(t, "recommend"));
			item.addProperty("yijuhuamiaoshu", StubServer.str(t, "intro"));
			item.addProperty("tea_avatar", StubServer.url(StubServer.str(t, "avatar")));
			item.addProperty("distance", located ? String.format("%.1fkm", km(lat, lon, t)) : "");
			JsonObject ratings = ratings(t);
			item.add("eval_count", ratings.get("eval_count"));
			item.add("eval_score", ratings.get("good_rate"));
			found.add(item);
		}
		String order = StubServer.str(req, "order");
		if (order.equals("price")) {
			Comparator<JsonObject> byPrice = Comparator.comparingInt(i -> StubServer.integer(i, "price_online", 0));
			found.sort("false".equals(StubServer.str(req, "asc")) ? byPrice.reversed() : byPrice);
		} else if (order.equals("distance") && located) {
			found.sort(Comparator.comparingDouble(i -> number(StubServer.str(i, "distance").replace("km", ""))));
		} else {
			found.sort(Comparator.comparing((JsonObject i) -> StubServer.str(i, "tea_recommend").isEmpty()));
		}
		JsonObject res = new JsonObject();
		res.addProperty("count", StubServer.count(req, found.size()));
		res.add("tea_list", StubServer.page(found, req, 10));
		return res;
	}

	/** TeacherHomePage: {"result": TeacherInfo}, the teacher's profile; 500 for an unknown teacher. */
	static JsonElement teacher(Session session, JsonObject req) {
		JsonObject t = StubServer.teacher(StubServer.str(req, "teacher_id"));
		JsonObject info = new JsonObject();
		info.addProperty("teacher_id", StubServer.str(t, "id"));
		info.addProperty("teacher_url", StubServer.baseUrl() + "/teacher/" + StubServer.str(t, "id"));
		info.addProperty("tea_avatar", StubServer.url(StubServer.str(t, "avatar")));
		info.addProperty("bg_img", StubServer.url(StubServer.str(t, "bg_img")));
		info.addProperty("name", StubServer.str(t, "name"));
		info.addProperty("distance", "");
		info.addProperty("yijuhuamiaoshu", StubServer.str(t, "intro"));
		info.addProperty("tea_recommend", StubServer.str(t, "recommend"));
		info.addProperty("city_id", StubServer.str(t, "city"));
		info.add("city_zone", t.get("districts").deepCopy());
		info.add("course", t.get("course").deepCopy());
		info.addProperty("enable_resv", t.get("enable_resv").getAsBoolean());
		JsonObject ratings = ratings(t);
		info.add("eval_score", ratings.get("eval_score"));
		info.add("eval_count", ratings.get("eval_count"));
		info.add("jiao_ling", t.get("jiao_ling"));
		for (String key : new String[] { "renzheng", "jiaoxuetedian", "chenggonganli", "guowangjingli" })
			info.add(key, t.get(key).deepCopy());
		JsonObject res = new JsonObject();
		res.add("result", info);
		return res;
	}

	/**
	 * ReqTeacherOrderResult: {"result": {count, total_hour, high_rate, stu_num, data}}, the
	 * teacher's lessons of teacher_records, newest first, records start_record to end_record;
	 * count (all lessons, when total_need is true), hours and students are over all of them, and
	 * high_rate is the teacher's good rate (ratings).
	 */
	static JsonElement record(Session session, JsonObject req) {
		JsonObject t = StubServer.teacher(StubServer.str(req, "teacher_id"));
		List<JsonObject> lessons = new ArrayList<>();
		JsonArray seeded = StubServer.obj("teacher_records").getAsJsonArray(StubServer.str(t, "id"));
		if (seeded != null)
			seeded.forEach(e -> lessons.add(e.getAsJsonObject()));
		lessons.sort(Comparator.comparing((JsonObject l) -> StubServer.str(l, "lession_date")).reversed());
		int hours = 0;
		Set<String> students = new LinkedHashSet<>();
		List<JsonObject> data = new ArrayList<>();
		for (JsonObject l : lessons) {
			hours += StubServer.integer(l, "lession_hour", 0);
			students.add(StubServer.str(l, "name"));
			JsonObject item = l.deepCopy();
			item.addProperty("parent_avatar", StubServer.url(StubServer.str(l, "parent_avatar")));
			data.add(item);
		}
		JsonObject result = new JsonObject();
		result.addProperty("count", StubServer.count(req, lessons.size()));
		result.addProperty("total_hour", hours);
		result.addProperty("high_rate", ratings(t).get("good_rate").getAsInt());
		result.addProperty("stu_num", students.size());
		result.add("data", StubServer.page(data, req, 10));
		JsonObject res = new JsonObject();
		res.add("result", result);
		return res;
	}

	/**
	 * EvaluationList: {eval_list, teacher_id, count}, the teacher's remarks (teacher_remarks and
	 * the parents' evaluations[]), newest first, records start_record to end_record; count is the
	 * number of all of them when total_need is true. The star goes out as a whole number.
	 */
	static JsonElement remarks(Session session, JsonObject req) {
		JsonObject t = StubServer.teacher(StubServer.str(req, "teacher_id"));
		List<JsonObject> remarks = new ArrayList<>();
		for (String key : new String[] { "teacher_remarks", "evaluations" })
			for (JsonElement e : StubServer.array(key))
				if (StubServer.str(e.getAsJsonObject(), "teacher_id").equals(StubServer.str(t, "id"))) {
					JsonObject r = e.getAsJsonObject();
					JsonObject item = new JsonObject();
					String star = String.valueOf(Math.round(number(StubServer.str(r, "star"))));
					item.addProperty("star", star);
					item.addProperty("evaluate", star);
					for (String field : new String[] { "evaltext", "evaldate", "studentname", "studentgrade" })
						item.addProperty(field, StubServer.str(r, field));
					item.addProperty("pic", StubServer.url(StubServer.str(r, "pic")));
					remarks.add(item);
				}
		remarks.sort(Comparator.comparing((JsonObject r) -> StubServer.str(r, "evaldate")).reversed());
		JsonObject res = new JsonObject();
		res.add("eval_list", StubServer.page(remarks, req, 10));
		res.addProperty("teacher_id", StubServer.str(t, "id"));
		res.addProperty("count", StubServer.count(req, remarks.size()));
		return res;
	}

	/** Gives the teacher or member user_id a chat account (im_account true); 500 for an unknown id. */
	static JsonElement needImAccount(Session session, JsonObject req) {
		String id = StubServer.str(req, "user_id");
		JsonObject user = StubServer.find("teachers", "id", id);
		if (user == null)
			user = StubServer.memberById(id);
		if (user == null)
			throw new ApiError("500", "用户不存在");
		user.addProperty("im_account", true);
		return new JsonObject();
	}

	/**
	 * The teacher's ratings: the seeded figures (eval_count evaluations, their mean star eval_score
	 * and good_rate per cent good) with the evaluations that parents write (evaluations[]; a star of
	 * 4 or more is good): {eval_count, eval_score (one decimal), good_rate (whole per cent)}.
	 */
	static JsonObject ratings(JsonObject t) {
		int count = StubServer.integer(t, "eval_count", 0);
		double stars = number(StubServer.str(t, "eval_score")) * count, good = number(StubServer.str(t, "good_rate")) * count / 100;
		for (JsonElement e : StubServer.array("evaluations"))
			if (StubServer.str(e.getAsJsonObject(), "teacher_id").equals(StubServer.str(t, "id"))) {
				double star = number(StubServer.str(e.getAsJsonObject(), "star"));
				count++;
				stars += star;
				good += star >= 4 ? 1 : 0;
			}
		JsonObject ratings = new JsonObject();
		ratings.addProperty("eval_count", String.valueOf(count));
		ratings.addProperty("eval_score", count == 0 ? "0" : String.format("%.1f", stars / count));
		ratings.addProperty("good_rate", String.valueOf(count == 0 ? 0 : Math.round(good * 100 / count)));
		return ratings;
	}

	/** A grade or subject id, "" for "0" (不限). */
	private static String any(String id) {
		return id.equals("0") ? "" : id;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** The distance in km from (lat, lon) to the teacher's place. */
	private static double km(double lat, double lon, JsonObject t) {
		double la = Math.toRadians(number(StubServer.str(t, "lat"))), lo = Math.toRadians(number(StubServer.str(t, "lon")));
		double a = Math.pow(Math.sin((la - Math.toRadians(lat)) / 2), 2)
				+ Math.cos(la) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin((lo - Math.toRadians(lon)) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}
}
