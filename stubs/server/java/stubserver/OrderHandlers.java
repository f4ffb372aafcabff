// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reservations, orders, their lessons and evaluations, the pre-checks and the checkout.
 *
 * The seed's orders[] holds the members' trial reservations (type "0") and course orders (type
 * "1"): order_id, type, member_id, teacher_id, subject, grade, price, status, address, remark,
 * create_time; a reservation adds try_date, try_starttime, try_hour; an order adds total_hour,
 * left_hour, total_price, coupon_price, parent_pay, account_payment and its lessons sub_order[]
 * {suborder_id, cource_time, hour, status, reason, evaluate_star, evaluate_content,
 * evaluate_time}. Status codes are those of the base data (reservation_state,
 * order_state) as OrderStatusUtil reads them: a reservation is 14 waiting for the teacher, 16
 * accepted, 15 tried, 19 cancelled; an order 7 to pay, 12 paid and learning, 8 finished, 10
 * cancelled. A lesson's status is the text the app matches: 待确认, 已拒绝, 未评价, 已评价.
 */
final class OrderHandlers {
	private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	static void register() {
		StubServer.route("/rest_reservation/checkresvbeforeanother", OrderHandlers::checkReservation);
		StubServer.route("/rest_reserve/insertorupdate", OrderHandlers::reserve);
		StubServer.route("/rest_reservation/delete", OrderHandlers::cancelReservation);
		StubServer.route("/rest_parentbizs/orderlist", OrderHandlers::list);
		StubServer.route("/rest_order/orderdetail", OrderHandlers::detail);
		StubServer.route("/rest_order/suborderdetail", OrderHandlers::lesson);
		StubServer.route("/rest_teacherlist/getteacherlessons", OrderHandlers::teacherLessons);
		StubServer.route("/rest_order/checkresvbeforeorder", OrderHandlers::checkOrder);
		StubServer.route("/rest_preorder/courcetopreorder", OrderHandlers::quote);
		StubServer.route("/rest_preorder/forprepay", OrderHandlers::quote);
		StubServer.route("/rest_preorder/couponlist", OrderHandlers::coupons);
		StubServer.route("/rest_preorder/createorder", OrderHandlers::createOrder);
		StubServer.route("/rest_preorder/preordertoorderandpay", OrderHandlers::pay);
		StubServer.route("/rest_order/evaluate", OrderHandlers::evaluate);
	}

	/**
	 * Result {"result": true} when the member may book a trial with the teacher. Refused with code
	 * "2" while the member has a reservation with the teacher that is not cancelled, or the teacher
	 * takes no reservations; with code "1" (the member may still go on) when the teacher teaches in
	 * another city than the member's.
	 */
	static JsonElement checkReservation(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject teacher = StubServer.teacher(StubServer.str(req, "teacher_id"));
		String name = StubServer.str(teacher, "name");
		for (JsonObject o : orders(member, teacher, "0"))
			if (!StubServer.str(o, "status").equals("19"))
				throw new ApiError("2", "您已预约过" + name + "老师的试听课，请在我的订单中查看");
		if (!teacher.get("enable_resv").getAsBoolean())
			throw new ApiError("2", name + "老师暂不接受试听预约");
		if (!StubServer.str(teacher, "city").equals(StubServer.str(member, "city_id")))
			throw new ApiError("1", name + "老师在" + StubServer.str(StubServer.obj("const").getAsJsonObject("city"),
					StubServer.str(teacher, "city")) + "授课，与您所在城市不同，确定要预约吗？");
		return StubServer.result(true);
	}

	/**
	 * SubmitOrder {"id"}: books a trial (status 14) with the teacher's course of the request's
	 * subject and price (and grade, when given), or changes the time, address and remark of the
	 * member's reservation "id" while it is 14 or 16 (it waits for the teacher again). 500 without
	 * a date or an address, or for a length other than 1 or 2 hours.
	 */
	static JsonElement reserve(Session session, JsonObject req) {
		JsonObject member = session.member();
		int hour = StubServer.integer(req, "hour", 0);
		if (StubServer.str(req, "try_date").isEmpty() || StubServer.str(req, "address").trim().isEmpty())
			throw new ApiError("500", "请选择试听时间并填写上课地址");
		if (hour < 1 || hour > 2)
			throw new ApiError("500", "试听时长为1至2小时");
		JsonObject order;
		if (StubServer.str(req, "id").isEmpty()) {
			JsonObject teacher = StubServer.teacher(StubServer.str(req, "teacher_id"));
			order = newOrder("0", member, teacher, course(teacher, req));
		} else {
			order = own(session, StubServer.str(req, "id"));
			if (!Set.of("14", "16").contains(StubServer.str(order, "status")) || !StubServer.str(order, "type").equals("0"))
				throw new ApiError("500", "该预约不能修改");
		}
		order.addProperty("status", "14");
		for (String key : new String[] { "address", "remark", "try_date", "try_starttime" })
			order.addProperty(key, StubServer.str(req, key).trim());
		order.addProperty("try_hour", String.valueOf(hour));
		JsonObject res = new JsonObject();
		res.addProperty("id", Integer.parseInt(StubServer.str(order, "order_id")));
		return res;
	}

	/** Result: cancels (status 19) the member's reservation "id"; false unless it is 14 or 16. */
	static JsonElement cancelReservation(Session session, JsonObject req) {
		JsonObject order = own(session, StubServer.str(req, "id"));
		boolean open = StubServer.str(order, "type").equals("0") && Set.of("14", "16").contains(StubServer.str(order, "status"));
		if (open)
			order.addProperty("status", "19");
		return StubServer.result(open);
	}

	/**
	 * OrderListResult {"count", "orders"}: the member's reservations and orders, newest first,
	 * records start_record to end_record (from 1); count is the number of all of them.
	 */
	static JsonElement list(Session session, JsonObject req) {
		List<JsonObject> all = orders(session.member(), null, null);
		all.sort((a, b) -> Integer.compare(StubServer.integer(b, "order_id", 0), StubServer.integer(a, "order_id", 0)));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject o : all) {
			JsonObject row = head(o, "order_id", "type", "status", "subject", "teacher_id");
			row.addProperty("try_time", tryTime(o));
			row.addProperty("left_hours", StubServer.str(o, "left_hour"));
			row.addProperty("amount", StubServer.str(o, "parent_pay"));
			int confirm = 0;
			for (JsonObject lesson : lessons(o))
				if (StubServer.str(lesson, "status").equals("待确认"))
					confirm += StubServer.integer(lesson, "hour", 0);
			row.addProperty("need_confirm_hour", String.valueOf(confirm));
			rows.add(row);
		}
		JsonObject res = new JsonObject();
		res.addProperty("count", all.size());
		res.add("orders", StubServer.page(rows, req, 10));
		return res;
	}

	/**
	 * The member's order "order_id": DescrbeDetail for a reservation (try_time, try_hour, price),
	 * OrderDetail for an order (hours, prices, the member's balance and the lessons, needdeal for
	 * those the parent has to confirm).
	 */
	static JsonElement detail(Session session, JsonObject req) {
		JsonObject o = own(session, StubServer.str(req, "order_id"));
		JsonObject teacher = StubServer.teacher(StubServer.str(o, "teacher_id"));
		JsonObject res = head(o, "order_id", "type", "status", "subject", "grade", "address", "create_time", "teacher_id", "remark", "price");
		res.addProperty("enable_resv", teacher.get("enable_resv").getAsBoolean());
		res.addProperty("create_role", "家长");
		if (StubServer.str(o, "type").equals("0")) {
			res.addProperty("try_time", tryTime(o));
			res.addProperty("try_hour", StubServer.str(o, "try_hour"));
			return res;
		}
		for (String key : new String[] { "total_hour", "left_hour", "total_price", "coupon_price", "parent_pay", "account_payment" })
			res.addProperty(key, StubServer.str(o, key));
		res.addProperty("account_price", StubServer.str(session.member(), "balance"));
		JsonArray lessons = new JsonArray();
		for (JsonObject lesson : lessons(o)) {
			JsonObject item = head(lesson, "suborder_id", "cource_time", "hour", "status");
			item.addProperty("needdeal", StubServer.str(lesson, "status").equals("待确认"));
			lessons.add(item);
		}
		res.add("sub_order", lessons);
		return res;
	}

	/** SubOrderDetail: the member's lesson "suborder_id", with its order, teacher and evaluation. */
	static JsonElement lesson(Session session, JsonObject req) {
		JsonObject member = session.member();
		for (JsonObject o : orders(member, null, "1"))
			for (JsonObject lesson : lessons(o))
				if (StubServer.str(lesson, "suborder_id").equals(StubServer.str(req, "suborder_id"))) {
					JsonObject res = head(lesson, "suborder_id", "cource_time", "hour", "status", "reason", "evaluate_star", "evaluate_content", "evaluate_time");
					res.add("teacher_id", o.get("teacher_id"));
					res.add("subject", o.get("subject"));
					res.add("cource_id", o.get("order_id"));
					teacherFields(res, StubServer.teacher(StubServer.str(o, "teacher_id")));
					res.add("parent_id", member.get("id"));
					res.add("parent_name", member.get("nickname"));
					res.addProperty("parent_avatar", StubServer.url(StubServer.str(member, "avatar")));
					return res;
				}
		throw new ApiError("500", "课程不存在");
	}

	/**
	 * TeacherLesson: the teacher's courses as lession[], whether the teacher takes reservations,
	 * the order asked about as cource_id and the member's tried hours with the teacher.
	 */
	static JsonElement teacherLessons(Session session, JsonObject req) {
		JsonObject teacher = StubServer.teacher(StubServer.str(req, "teacher_id"));
		JsonObject res = new JsonObject();
		res.addProperty("cource_id", StubServer.str(req, "order_id"));
		res.addProperty("try_hour", String.valueOf(triedHours(session.memberId() == null ? null : session.member(), teacher)));
		res.add("enable_resv", teacher.get("enable_resv"));
		res.add("lession", teacher.get("course").deepCopy());
		return res;
	}

	/**
	 * Result {"result": true} when the member may buy lessons of the teacher; refused with code
	 * "2" and a text (the app asks whether to go on) while an order with the teacher waits to be
	 * paid.
	 */
	static JsonElement checkOrder(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject teacher = StubServer.teacher(StubServer.str(req, "teacher_id"));
		for (JsonObject o : orders(member, teacher, "1"))
			if (StubServer.str(o, "status").equals("7"))
				throw new ApiError("2", "您与" + StubServer.str(teacher, "name") + "老师还有一个待支付的订单（订单号" + StubServer.str(o, "order_id")
						+ "），可在我的订单中支付。");
		return StubServer.result(true);
	}

	/**
	 * PreOrder, the quote of "hour" lessons of the teacher's course: the member's balance, mobile
	 * and address, the coupon of coupon_list when the member holds it usable and it is below the
	 * total (else reason tells how many are usable), actual_payment = price * hour - coupon,
	 * is_account when the balance covers it, and try_hour, the member's tried hours with the teacher.
	 */
	static JsonElement quote(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject teacher = StubServer.teacher(StubServer.str(req, "teacher_id"));
		BigDecimal total = total(teacher, req);
		JsonObject coupon = coupon(member, req, total);
		BigDecimal pay = total.subtract(coupon == null ? BigDecimal.ZERO : StubServer.decimal(coupon, "amount"));
		JsonObject res = new JsonObject();
		res.add("account", member.get("balance"));
		res.add("mobile", member.get("mobile"));
		res.add("address", member.get("address"));
		res.addProperty("hour", String.valueOf(StubServer.integer(req, "hour", 0)));
		res.addProperty("try_hour", String.valueOf(triedHours(member, teacher)));
		res.addProperty("actual_payment", StubServer.money(pay));
		res.addProperty("is_account", StubServer.decimal(member, "balance").compareTo(pay) >= 0);
		res.addProperty("is_account_coupon", false);
		res.addProperty("is_order_coupon", coupon != null);
		if (coupon != null)
			res.add("coupon", head(coupon, "coupon_id", "amount", "name", "des"));
		else
			res.addProperty("reason", usable(member).isEmpty() ? "无可用优惠券" : usable(member).size() + "张可用");
		return res;
	}

	/**
	 * CouponInfo {"coupon"}: the member's usable coupons (status "0", not expired) for the quote of
	 * the request; those below the total come with status "1", the one the checkout lets the
	 * parent choose, the others with "0".
	 */
	static JsonElement coupons(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject teacher = StubServer.teacher(StubServer.str(req, "teacher_id"));
		BigDecimal total = total(teacher, req);
		JsonArray list = new JsonArray();
		for (JsonObject c : usable(member)) {
			JsonObject item = head(c, "coupon_id", "amount", "name", "des", "end_date");
			item.addProperty("status", StubServer.decimal(c, "amount").compareTo(total) < 0 ? "1" : "0");
			list.add(item);
		}
		JsonObject res = new JsonObject();
		res.add("coupon", list);
		return res;
	}

	/** {"result": true, "order_id"}: the member's order of the request, waiting to be paid (status 7). */
	static JsonElement createOrder(Session session, JsonObject req) {
		JsonObject order = pending(session.member(), req, null);
		JsonObject res = StubServer.result(true);
		res.add("order_id", order.get("order_id"));
		return res;
	}

	/**
	 * Makes the order of the request (or takes the member's order with the teacher's course that
	 * waits to be paid) and pays it by pay_type: "0" from the balance, after checking the password
	 * (403) and the balance (601): the balance drops by the price less the coupon of coupon_list,
	 * the coupon is used, an account record is written and the order is paid (status 12); the
	 * reply's html is the result page. "2" (Yibao) and "1" (Alipay) leave the order unpaid and
	 * answer the bank card page (html) or the Alipay order to sign (html as AlipayOrder).
	 */
	static JsonElement pay(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject teacher = StubServer.teacher(StubServer.str(req, "teacher_id"));
		String type = StubServer.str(req, "pay_type");
		BigDecimal total = total(teacher, req);
		JsonObject coupon = coupon(member, req, total);
		BigDecimal pay = total.subtract(coupon == null ? BigDecimal.ZERO : StubServer.decimal(coupon, "amount"));
		if (!Set.of("0", "1", "2").contains(type))
			throw new ApiError("500", "不支持的支付方式");
		if (type.equals("0") && !StubServer.str(member, "password").equals(StubServer.str(req, "password")))
			throw new ApiError("403", "支付密码错误");
		if (type.equals("0") && StubServer.decimal(member, "balance").compareTo(pay) < 0)
			throw new ApiError("601", "账户余额不足，请选择其他支付方式");
		JsonObject order = pending(member, req, coupon);
		String id = StubServer.str(order, "order_id");
		JsonObject res = new JsonObject();
		res.addProperty("pay_type", type);
		res.addProperty("cource_id", Integer.parseInt(id));
		if (type.equals("0")) {
			member.addProperty("balance", StubServer.money(StubServer.decimal(member, "balance").subtract(pay)));
			if (coupon != null)
				coupon.addProperty("status", "1");
			AccountHandlers.addRecord(session.memberId(), pay, "1", "购买课时:" + StubServer.str(teacher, "name") + "老师" + StubServer.str(order, "total_hour") + "课时");
			order.addProperty("status", "12");
			order.addProperty("account_payment", StubServer.money(pay));
			res.addProperty("html", StubServer.payPage("支付成功", "订单" + id + "已用账户余额支付" + StubServer.money(pay) + "元，账户余额" + StubServer.str(member, "balance") + "元。", id));
		} else if (type.equals("2")) {
			res.addProperty("html", StubServer.payPage("易宝快捷支付", "订单" + id + "应付" + StubServer.money(pay) + "元。银行卡支付服务在此环境中不可用，订单未支付。", id));
		} else {
			res.add("html", StubServer.alipayOrder(id, StubServer.str(teacher, "name") + "老师课时", StubServer.str(order, "total_hour") + "课时", StubServer.money(pay)));
		}
		return res;
	}

	/**
	 * Result: stores an evaluation of the teacher by the member (evaluations[]): of the member's
	 * lesson confirm_id (which is then 已评价), or, with confirm_id "", of the member's tried
	 * reservation with the teacher (500 without one). evaltext is the remark, else the chosen tags'
	 * names.
	 */
	static JsonElement evaluate(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject teacher = StubServer.teacher(StubServer.str(req, "teacher_id"));
		String confirmId = StubServer.str(req, "confirm_id");
		String today = LocalDate.now().toString();
		int star = StubServer.decimal(req, "star_num").intValue();
		String orderId = null;
		for (JsonObject o : orders(member, teacher, confirmId.isEmpty() ? "0" : "1")) {
			if (confirmId.isEmpty() && StubServer.str(o, "status").equals("15"))
				orderId = StubServer.str(o, "order_id");
			for (JsonObject lesson : lessons(o))
				if (StubServer.str(lesson, "suborder_id").equals(confirmId) && !StubServer.str(lesson, "status").equals("已评价")) {
					orderId = StubServer.str(o, "order_id");
					lesson.addProperty("status", "已评价");
					lesson.addProperty("evaluate_star", String.valueOf(star));
					lesson.addProperty("evaluate_content", StubServer.str(req, "remark"));
					lesson.addProperty("evaluate_time", today);
				}
		}
		if (orderId == null)
			throw new ApiError("500", confirmId.isEmpty() ? "试听完成后才能评价老师" : "该课程不能评价");
		JsonArray tags = req.get("custom_tag") instanceof JsonArray a ? a : new JsonArray();
		List<String> names = new ArrayList<>();
		JsonObject bad = StubServer.obj("const").getAsJsonObject("evaluate").getAsJsonObject("Bad");
		for (JsonElement tag : tags)
			names.add(StubServer.str(bad, tag.getAsString()));
		JsonObject e = new JsonObject();
		e.add("teacher_id", teacher.get("id"));
		e.add("parent_id", member.get("id"));
		e.addProperty("order_id", orderId);
		e.addProperty("star", String.valueOf(star));
		e.addProperty("evaltext", StubServer.str(req, "remark").trim().isEmpty() ? String.join("、", names) : StubServer.str(req, "remark").trim());
		e.addProperty("evaldate", today);
		e.add("studentname", member.get("nickname"));
		e.addProperty("studentgrade", StubServer.str(member, "grade"));
		e.add("pic", member.get("avatar"));
		e.add("custom_tag", tags.deepCopy());
		StubServer.array("evaluations").add(e);
		return StubServer.result(true);
	}

	// ---- helpers

	/**
	 * The teacher's course matching the request's teacher_grade, teacher_subject and
	 * teacher_price where these are given (the app leaves some of them blank, and sends the
	 * subject's name where it came from the teacher's page); 500 when none does.
	 */
	static JsonObject course(JsonObject teacher, JsonObject req) {
		String subject = StubServer.str(req, "teacher_subject");
		for (Map.Entry<String, JsonElement> e : StubServer.obj("const").getAsJsonObject("subject").entrySet())
			if (e.getValue().getAsString().equals(subject.trim()))
				subject = e.getKey();
		for (JsonElement e : teacher.getAsJsonArray("course")) {
			JsonObject c = e.getAsJsonObject();
			if (matches(c, "grade", StubServer.str(req, "teacher_grade")) && matches(c, "subject", subject)
					&& matches(c, "price", StubServer.str(req, "teacher_price")))
				return c;
		}
		throw new ApiError("500", "老师没有该课程");
	}

	/** The price of the request's hours of the teacher's course. */
	static BigDecimal total(JsonObject teacher, JsonObject req) {
		return StubServer.decimal(course(teacher, req), "price").multiply(BigDecimal.valueOf(StubServer.integer(req, "hour", 0)));
	}

	private static boolean matches(JsonObject course, String key, String value) {
		return value.trim().isEmpty() || StubServer.str(course, key).equals(value.trim());
	}

	/** The member's orders (of the teacher and type, where given), live. */
	static List<JsonObject> orders(JsonObject member, JsonObject teacher, String type) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : StubServer.array("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (StubServer.str(o, "member_id").equals(StubServer.str(member, "id"))
					&& (teacher == null || StubServer.str(o, "teacher_id").equals(StubServer.str(teacher, "id")))
					&& (type == null || StubServer.str(o, "type").equals(type)))
				list.add(o);
		}
		return list;
	}

	/** The signed-in member's order of this id; 500 when it is not theirs. */
	static JsonObject own(Session session, String id) {
		JsonObject order = StubServer.find("orders", "order_id", id);
		if (order == null || !StubServer.str(order, "member_id").equals(StubServer.str(session.member(), "id")))
			throw new ApiError("500", "订单不存在");
		return order;
	}

	static JsonObject newOrder(String type, JsonObject member, JsonObject teacher, JsonObject course) {
		JsonObject order = new JsonObject();
		order.addProperty("order_id", StubServer.nextId("orders", "order_id", 50000));
		order.addProperty("type", type);
		order.add("member_id", member.get("id"));
		order.add("teacher_id", teacher.get("id"));
		for (String key : new String[] { "grade", "subject", "price" })
			order.add(key, course.get(key));
		order.addProperty("create_time", LocalDateTime.now().format(MINUTES));
		order.addProperty("remark", "");
		StubServer.array("orders").add(order);
		return order;
	}

	/**
	 * The member's order with the teacher's course of the request that waits to be paid, or a new
	 * one, filled with the request's hours and address and the coupon's price.
	 */
	static JsonObject pending(JsonObject member, JsonObject req, JsonObject coupon) {
		JsonObject teacher = StubServer.teacher(StubServer.str(req, "teacher_id"));
		JsonObject course = course(teacher, req);
		int hour = StubServer.integer(req, "hour", 0);
		if (hour < 1)
			throw new ApiError("500", "请选择课时数");
		if (StubServer.str(req, "address").trim().isEmpty())
			throw new ApiError("500", "请填写上课地址");
		JsonObject order = null;
		for (JsonObject o : orders(member, teacher, "1"))
			if (StubServer.str(o, "status").equals("7") && StubServer.str(o, "grade").equals(StubServer.str(course, "grade"))
					&& StubServer.str(o, "subject").equals(StubServer.str(course, "subject")))
				order = o;
		if (order == null) {
			order = newOrder("1", member, teacher, course);
			order.addProperty("status", "7");
			order.add("sub_order", new JsonArray());
		}
		BigDecimal total = total(teacher, req);
		BigDecimal off = coupon == null ? BigDecimal.ZERO : StubServer.decimal(coupon, "amount");
		order.addProperty("address", StubServer.str(req, "address").trim());
		order.addProperty("total_hour", String.valueOf(hour));
		order.addProperty("left_hour", String.valueOf(hour));
		order.addProperty("total_price", StubServer.money(total));
		order.addProperty("coupon_price", StubServer.money(off));
		order.addProperty("parent_pay", StubServer.money(total.subtract(off)));
		order.addProperty("account_payment", StubServer.money(BigDecimal.ZERO));
		return order;
	}

	/** The member's coupons that are usable: status "0" and not past their end date. */
	static List<JsonObject> usable(JsonObject member) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : StubServer.array("coupons")) {
			JsonObject c = e.getAsJsonObject();
			if (StubServer.str(c, "member_id").equals(StubServer.str(member, "id")) && StubServer.str(c, "status").equals("0")
					&& StubServer.str(c, "end_date").compareTo(LocalDate.now().toString()) >= 0)
				list.add(c);
		}
		return list;
	}

	/** The first coupon of the request's coupon_list, when the member holds it usable and it is below the total. */
	static JsonObject coupon(JsonObject member, JsonObject req, BigDecimal total) {
		JsonElement ids = req.get("coupon_list");
		if (!(ids instanceof JsonArray a) || a.isEmpty())
			return null;
		for (JsonObject c : usable(member))
			if (StubServer.str(c, "coupon_id").equals(a.get(0).getAsString()) && StubServer.decimal(c, "amount").compareTo(total) < 0)
				return c;
		return null;
	}

	/** The hours of the member's tried (status 15) reservations with the teacher. */
	static int triedHours(JsonObject member, JsonObject teacher) {
		int hours = 0;
		if (member != null)
			for (JsonObject o : orders(member, teacher, "0"))
				if (StubServer.str(o, "status").equals("15"))
					hours += StubServer.integer(o, "try_hour", 0);
		return hours;
	}

	static List<JsonObject> lessons(JsonObject order) {
		List<JsonObject> list = new ArrayList<>();
		if (order.get("sub_order") instanceof JsonArray a)
			for (JsonElement e : a)
				list.add(e.getAsJsonObject());
		return list;
	}

	/** "yyyy-MM-dd HH:mm-HH:mm" of a reservation, "" for an order. */
	static String tryTime(JsonObject o) {
		if (StubServer.str(o, "try_date").isEmpty())
			return "";
		String start = StubServer.str(o, "try_starttime");
		if (!start.contains(":"))
			return StubServer.str(o, "try_date");
		int end = StubServer.integer(o, "try_hour", 0) + Integer.parseInt(start.split(":")[0]);
		return StubServer.str(o, "try_date") + " " + start + "-" + String.format("%02d", end) + start.substring(start.indexOf(':'));
	}

	/** The keys of o (as text) and, when it names a teacher, the teacher's name and picture. */
	static JsonObject head(JsonObject o, String... keys) {
		JsonObject res = new JsonObject();
		for (String key : keys)
			res.addProperty(key, StubServer.str(o, key));
		if (o.has("teacher_id"))
			teacherFields(res, StubServer.teacher(StubServer.str(o, "teacher_id")));
		return res;
	}

	static void teacherFields(JsonObject res, JsonObject teacher) {
		res.add("teacher_name", teacher.get("name"));
		res.addProperty("teacher_pic_add", StubServer.url(StubServer.str(teacher, "avatar")));
	}
}
