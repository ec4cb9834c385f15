// Stand-in for the super-SDK server (ServerConfig.serverBaseUrl; sign-in and billing not rebuilt):
// one endpoint, any path. Form fields: the common params of RequestTask, jstring (JSON array of
// {index, ...} requests) and sign = MD5(appKey + appid + channelid + jstring). Answers a JSON array of
// {index, code, message, data} (code 1 = success), or {"code":0,"message":"sign error"} for a wrong sign.
// Handled: 103 login, 104 register, 105 token verify, 3101 notices, 4002 role report, 5601 pay order.
package stubs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class SuperSdkServer implements StandIns.Handler {

	/** appid -> appKey (the manifest's sw_appid / sw_appkey). */
	private static final Map<String, String> APP_KEYS = StandIns.map("1001", "swkey1001");

	@Override
	public Object[] answer(String method, String path, Map<String, String> query, Map<String, String> body) {
		Map<String, String> form = "POST".equals(method) ? body : query;
		try {
			String jstring = form.containsKey("jstring") ? form.get("jstring") : "";
			JSONArray requests = new JSONArray(jstring.length() == 0 ? "[]" : jstring);
			// RequestTask drops a common field when a request carries the same key (5601 carries appid)
			String appid = form.containsKey("appid") || requests.length() == 0 ? form.get("appid")
					: requests.getJSONObject(0).optString("appid", null);
			String appKey = APP_KEYS.get(appid);
			if (appKey == null || !StandIns.md5(appKey + appid + form.get("channelid") + jstring).equals(form.get("sign"))) {
				return StandIns.answer(200, "application/json", "{\"code\":0,\"message\":\"sign error\"}");
			}
			JSONArray out = new JSONArray();
			for (int i = 0; i < requests.length(); i++) {
				JSONObject req = requests.getJSONObject(i);
				JSONObject res = new JSONObject().put("index", req.optInt("index")).put("code", 0).put("message", "ok");
				handle(req, form, res);
				out.put(res);
			}
			return StandIns.answer(200, "application/json", out.toString());
		} catch (Exception e) {
			return StandIns.answer(400, "application/json", "{\"code\":0,\"msg\":\"bad request\"}");
		}
	}

	private void handle(JSONObject req, Map<String, String> form, JSONObject res) throws Exception {
		switch (req.optInt("index")) {
		case 104: {
			String username = field(req, form, "username").trim();
			String password = decode(field(req, form, "password"));
			if (username.length() == 0 || password.length() == 0) {
				fail(res, "用户名和密码不能为空");
			} else if (StandIns.byName(username) != null) {
				fail(res, "用户名已存在");
			} else {
				signedIn(res, StandIns.newAccount(username, password), null);
			}
			break;
		}
		case 103: {
			StandIns.Account a = StandIns.byName(field(req, form, "username"));
			if (a == null || !a.password.equals(decode(field(req, form, "password")))) {
				fail(res, "用户名或密码错误");
			} else {
				signedIn(res, a, null);
			}
			break;
		}
		case 105: {
			String token = field(req, form, "token");
			StandIns.Account a = StandIns.byToken(token);
			if (a == null || !a.userid.equals(field(req, form, "userid"))) {
				fail(res, "token 无效");
			} else {
				signedIn(res, a, token);
			}
			break;
		}
		case 3101: {
			String type = new JSONObject(req.optString("infojson", "{}")).optString("msgtype");
			JSONArray data = new JSONArray();
			if (type.length() == 0 || "1".equals(type)) {
				for (Map<String, String> n : StandIns.notices) {
					JSONObject o = new JSONObject(n);
					o.put("msgtype", "1");
					o.put("time", Long.parseLong(n.get("time")));
					o.put("showtype", 1);
					o.put("isforce", 0);
					data.put(o);
				}
			}
			ok(res, data);
			break;
		}
		case 4002: {
			if (field(req, form, "userid").length() == 0) {
				fail(res, "userid is empty");
				break;
			}
			Map<String, String> r = StandIns.map("source", "sw");
			for (String k : new String[] {"userid", "username", "role", "rolename", "serverid", "servername", "rolelevel"}) {
				r.put(k, field(req, form, k));
			}
			StandIns.roleReports.add(r);
			ok(res, new JSONObject());
			break;
		}
		case 5601: {
			String userid = field(req, form, "userid");
			StandIns.Account a = StandIns.byToken(decode(form.get("token")));
			long money = req.optLong("money", -1);
			if (a == null || !a.userid.equals(userid)) {
				fail(res, "未登录");
			} else if (money <= 0) {
				fail(res, "金额错误");
			} else {
				String orderId = StandIns.nextId("SW");
				String yuan = StandIns.yuan(money);
				String currency = field(req, form, "currency");
				Map<String, String> o = StandIns.map("orderid", orderId, "userid", userid, "money", String.valueOf(money));
				for (String k : new String[] {"apporderid", "serverid", "role", "rolename", "ext"}) {
					o.put(k, field(req, form, k));
				}
				o.put("status", "unpaid");
				StandIns.orders.add(o);
				// what EvmeTecFenreRoSDKPlugin.pay reads; goods_data carries the order id into the TSY trade
				JSONObject pay = new JSONObject().put("servicearea_id", o.get("serverid")).put("goods_price", yuan)
						.put("goods_name", yuan + (currency.length() == 0 ? "元充值" : currency)).put("goods_count", "1")
						.put("goods_data", orderId).put("total_fee", yuan);
				ok(res, new JSONObject().put("orderid", orderId).put("channelorderid", orderId).put("paydata", pay.toString())
						.put("ext", o.get("ext")).put("flag", ""));
			}
			break;
		}
		default:
			fail(res, "unknown index");
		}
	}

	/** Data of a signed-in user, like RegisterDialog reads it: a new super-SDK token, apptoken = the given one or a new one. */
	private void signedIn(JSONObject res, StandIns.Account a, String appToken) throws Exception {
		ok(res, new JSONObject().put("userid", a.userid).put("username", a.username).put("nickname", a.nickname)
				.put("unixtime", String.valueOf(System.currentTimeMillis() / 1000)).put("token", StandIns.issue(StandIns.tokens, a))
				.put("apptoken", appToken != null ? appToken : StandIns.issue(StandIns.tokens, a)).put("isappreg", a.seenBySuperSdk ? 0 : 1));
		a.seenBySuperSdk = true;
	}

	/** A request field, else the common form field of that name (RequestTask moves same-named keys into the request). */
	private static String field(JSONObject req, Map<String, String> form, String key) {
		return req.has(key) ? req.optString(key) : form.containsKey(key) ? form.get(key) : "";
	}

	/** Base64 text (PasswordCipher) to its UTF-8 string; "" when it is not Base64. */
	private static String decode(String s) {
		try {
			return s == null ? "" : new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static void ok(JSONObject res, Object data) throws Exception {
		res.put("code", 1);
		res.put("data", data);
	}

	private static void fail(JSONObject res, String message) throws Exception {
		res.put("code", 0);
		res.put("message", message);
	}
}
