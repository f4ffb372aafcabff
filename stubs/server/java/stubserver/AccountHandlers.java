// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * A member's wallet: balance, records, bound bank card (its city picked from province_cities),
 * withdrawal and top-up. The balance is the member's "balance", the records are the state's
 * account_records (member_id, amount, in_out_type "0" in / "1" out, oper_date, oper_type
 * "name:detail"), the card is the member's "bank_card" (the Account fields) and each top-up
 * started is kept in top_ups. Paying is a billing stand-in: no top-up is ever paid, so a top-up
 * never raises the balance.
 */
final class AccountHandlers {
	static void register() {
		StubServer.route("/rest_account/user", AccountHandlers::account);
		StubServer.route("/rest_account/userbanklist", AccountHandlers::bankCard);
		StubServer.route("/rest_account/bindcard", AccountHandlers::bindCard);
		StubServer.route("/rest_account/withdraw", AccountHandlers::withdraw);
		StubServer.route("/rest_bizparameter/getprovincedistrict", AccountHandlers::provinceCities);
		// In the built app only the top-up calls these two (pay_type "2"); the checkout pays orders
		// through /rest_preorder/preordertoorderandpay (OrderHandlers).
		StubServer.route("/rest_order/payorder", AccountHandlers::topUpPage);
		StubServer.route("/rest_order/before_alipayinfo", AccountHandlers::topUpAlipay);
	}

	/**
	 * AccountInfo: the balance as amount and the member's records, newest first, as the one inner
	 * list of accountdetails (empty when there are none).
	 */
	static JsonElement account(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonArray all = StubServer.array("account_records");
		JsonArray records = new JsonArray();
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject r = all.get(i).getAsJsonObject();
			if (StubServer.str(r, "member_id").equals(session.memberId())) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "amount", "in_out_type", "oper_date", "oper_type" })
					item.addProperty(key, StubServer.str(r, key));
				records.add(item);
			}
		}
		JsonArray details = new JsonArray();
		details.add(records);
		JsonObject res = new JsonObject();
		res.addProperty("account_id", session.memberId());
		res.addProperty("user_id", session.memberId());
		res.addProperty("amount", StubServer.str(member, "balance"));
		res.addProperty("wealth", StubServer.str(member, "balance"));
		res.add("accountdetails", details);
		return res;
	}

	/** BankCardInfo: the bound card, or an account of empty fields when none is bound. */
	static JsonElement bankCard(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject card = member.getAsJsonObject("bank_card");
		JsonObject account = new JsonObject();
		for (String key : new String[] { "account_name", "account_bank", "bank_province", "bank_city", "bank_detail", "bank_account" })
			account.addProperty(key, StubServer.str(card, key));
		JsonObject res = new JsonObject();
		res.addProperty("user_id", session.memberId());
		res.add("account", account);
		return res;
	}

	/**
	 * Binds (or replaces) the card: account {account_name, account_bank (a support_bank id),
	 * bank_city (a province id), bank_city_district (a city of that province), bank_detail,
	 * bank_account}; stored with the province as bank_province and the city as bank_city.
	 */
	static JsonElement bindCard(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject account = req.get("account") instanceof JsonObject a ? a : new JsonObject();
		for (String key : new String[] { "account_name", "account_bank", "bank_city", "bank_city_district", "bank_detail", "bank_account" })
			if (StubServer.str(account, key).trim().isEmpty())
				throw new ApiError("500", "请填写完整的银行卡信息");
		JsonObject consts = StubServer.obj("const");
		if (!consts.getAsJsonObject("support_bank").has(StubServer.str(account, "account_bank")))
			throw new ApiError("500", "不支持该银行");
		JsonObject cities = StubServer.obj("province_cities").getAsJsonObject(StubServer.str(account, "bank_city"));
		if (cities == null || !cities.has(StubServer.str(account, "bank_city_district")))
			throw new ApiError("500", "开户城市有误");
		JsonObject card = new JsonObject();
		card.addProperty("account_name", StubServer.str(account, "account_name").trim());
		card.addProperty("account_bank", StubServer.str(account, "account_bank"));
		card.addProperty("bank_province", StubServer.str(account, "bank_city"));
		card.addProperty("bank_city", StubServer.str(account, "bank_city_district"));
		card.addProperty("bank_detail", StubServer.str(account, "bank_detail").trim());
		card.addProperty("bank_account", StubServer.str(account, "bank_account").replace(" ", ""));
		member.add("bank_card", card);
		return StubServer.result(true);
	}

	/**
	 * Result: false for a wrong password, no bound card, or an amount that is not above zero or is
	 * above the balance; else the balance falls by the amount and an outgoing record is added.
	 */
	static JsonElement withdraw(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject card = member.getAsJsonObject("bank_card");
		BigDecimal balance = StubServer.decimal(member, "balance");
		BigDecimal amount = StubServer.decimal(req, "amount");
		if (!StubServer.str(member, "password").equals(StubServer.str(req, "password")) || card == null
				|| amount.signum() <= 0 || amount.compareTo(balance) > 0)
			return StubServer.result(false);
		member.addProperty("balance", StubServer.money(balance.subtract(amount)));
		String bank = StubServer.str(StubServer.obj("const").getAsJsonObject("support_bank"), StubServer.str(card, "account_bank"));
		String number = StubServer.str(card, "bank_account");
		addRecord(session.memberId(), amount, "1", "提现:" + bank + " 尾号" + number.substring(Math.max(0, number.length() - 4)));
		return StubServer.result(true);
	}

	/** {"result": {province: {city id: name}}}, empty for a province without cities. */
	static JsonElement provinceCities(Session session, JsonObject req) {
		String province = StubServer.str(req, "province_id");
		if (province.isEmpty())
			throw new ApiError("500", "缺少省份参数");
		return StubServer.entry("province_cities", province);
	}

	/**
	 * PayWeb for a top-up (pay_type "2", order_id ""): the stand-in's quick-pay page for a new
	 * unpaid top-up. The page can take no payment; its only link leaves it, unpaid.
	 */
	static JsonElement topUpPage(Session session, JsonObject req) {
		JsonObject topUp = topUp(session, req, "quickpay");
		String id = StubServer.str(topUp, "id");
		JsonObject res = new JsonObject();
		res.addProperty("result", StubServer.payPage("快捷支付", "充值订单" + id + "，充值金额" + StubServer.str(topUp, "price")
				+ "元。支付服务暂不可用，本次充值未支付。", id));
		return res;
	}

	/** AlipayOrder for a top-up: the signed order of a new unpaid top-up for the Alipay client. */
	static JsonElement topUpAlipay(Session session, JsonObject req) {
		JsonObject topUp = topUp(session, req, "alipay");
		String price = StubServer.str(topUp, "price");
		return StubServer.alipayOrder(StubServer.str(topUp, "id"), "账户充值", "账户充值" + price + "元", price);
	}

	/** Keeps a new unpaid top-up {id, member_id, price, pay_way, status "0"} of the request's price. */
	private static JsonObject topUp(Session session, JsonObject req, String payWay) {
		session.member();
		if (!"2".equals(StubServer.str(req, "pay_type")) || !StubServer.str(req, "order_id").isEmpty())
			throw new ApiError("500", "订单支付不在此处理");
		BigDecimal price = StubServer.decimal(req, "price");
		if (price.signum() <= 0)
			throw new ApiError("500", "充值金额有误");
		JsonArray topUps = StubServer.array("top_ups");
		JsonObject topUp = new JsonObject();
		topUp.addProperty("id", "CZ" + (100001 + topUps.size()));
		topUp.addProperty("member_id", session.memberId());
		topUp.addProperty("price", StubServer.money(price));
		topUp.addProperty("pay_way", payWay);
		topUp.addProperty("status", "0");
		topUps.add(topUp);
		return topUp;
	}

	/** Adds an account record of the member with today's date; in_out "0" in, "1" out. */
	static void addRecord(String memberId, BigDecimal amount, String inOut, String operType) {
		JsonObject record = new JsonObject();
		record.addProperty("member_id", memberId);
		record.addProperty("amount", StubServer.money(amount));
		record.addProperty("in_out_type", inOut);
		record.addProperty("oper_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		record.addProperty("oper_type", operType);
		StubServer.array("account_records").add(record);
	}
}
