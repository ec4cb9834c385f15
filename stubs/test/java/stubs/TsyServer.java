// Stand-in for the Fenrero "TSY" server (the URLs of com.fenrero.sdk.common.URLConstants; sign-in and
// billing not rebuilt). Common params appid and token come in the URL query, GET params in the query,
// POST params as multipart/form-data. Answers {"errcode":0,"msg":"..","errmsg":"..","data":..}; an
// unknown or expired token on a signed-in URL answers errcode 100003. Also serves the H5 pages (/h5/...,
// the pay cashiers) as HTML that says unpaid, and images (/img/..., the captcha) as small PNGs.
package stubs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

class TsyServer implements StandIns.Handler {

	private static final long START = System.currentTimeMillis() / 1000;

	/** URLs (after /api/) whose params carry a signature. */
	private static final Set<String> SIGNED = new HashSet<String>(Arrays.asList("launch/anim", "user/login",
			"user/login/sms_code", "user/login/pic_code", "user/login/captcha", "user/register", "user/retake_password",
			"user/bind_mobile", "user/verify_old_mobile", "user/change_mobile", "user/change_password",
			"user/modify_username", "trade/create", "trade/pay", "trade/cancel", "coupon/price_index", "role/report",
			"pay/wechat", "pay/union", "pay/tencent"));

	/** URLs that need a signed-in token. */
	private static final Set<String> SIGNED_IN = new HashSet<String>(Arrays.asList("user/cert", "sms/send",
			"user/bind_mobile", "user/verify_old_mobile", "user/change_mobile", "user/change_password",
			"user/modify_username/sms_code", "user/modify_username", "more/check", "user/ad", "user/profile",
			"user/columns", "trade/create", "trade/pay", "trade/cancel", "coupon/price_index", "coupon/list",
			"role/report", "user/heartbeat", "pay/wechat", "pay/union", "pay/tencent"));

	private String host;

	@Override
	public Object[] answer(String method, String path, Map<String, String> query, Map<String, String> body) {
		host = StandIns.tsyHost;
		try {
			if (path.startsWith("/img/")) {
				return png(path.substring(5).replace(".png", ""));
			}
			if (path.startsWith("/h5/")) {
				return page(path, query);
			}
			String api = path.startsWith("/api/") ? path.substring(5) : path;
			boolean html = api.startsWith("pay/");
			StandIns.Account me = StandIns.byToken(query.get("token"));
			if (SIGNED_IN.contains(api) && me == null) {
				return html ? html("登录已过期", "请重新登录") : reply(100003, "登录已过期，请重新登录", null);
			}
			if (SIGNED.contains(api) && !signatureOk(method, query, body)) {
				return html ? html("签名错误", "") : reply(1, "签名错误", null);
			}
			Map<String, String> p = new LinkedHashMap<String, String>(query);
			p.putAll(body);
			return route(api, p, me);
		} catch (Exception e) {
			e.printStackTrace();
			return reply(500, "服务器错误", null);
		}
	}

	/** signature = MD5(params sorted by key as k=v joined by &, without signature, + appid); GET params exclude the common ones. */
	private boolean signatureOk(String method, Map<String, String> query, Map<String, String> body) {
		Map<String, String> params = new TreeMap<String, String>("POST".equals(method) ? body : query);
		String signature = params.remove("signature");
		if (!"POST".equals(method)) {
			params.remove("appid");
			params.remove("token");
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		String appid = query.get("appid");
		return StandIns.md5(sb + (appid == null ? "" : appid)).equals(signature);
	}

	private Object[] route(String api, Map<String, String> p, StandIns.Account me) throws Exception {
		JSONObject d = new JSONObject();
		String bad;
		if ("launch/anim".equals(api)) {
			String type = p.get("type");
			if (!"1".equals(type) && !"2".equals(type)) {
				return fail("type 错误");
			}
			// one image: xUtils 3.5.0 locks a download by a hash of its path, and under the long
			// Robolectric temp dirs two parallel downloads whose names differ in one digit share a lock
			JSONArray list = new JSONArray().put(new JSONObject().put("imgUrl", host + "/img/launch_" + type + "_1.png"));
			return ok(d.put("timestamp", String.valueOf(START)).put("timeInterval", "3").put("imgList", list));
		} else if ("launch/count".equals(api)) {
			return ok(d.put("count", ++StandIns.launchCount));
		} else if ("ad/dialog".equals(api)) {
			String pos = p.get("position");
			boolean known = "101".equals(pos) || "102".equals(pos);
			return ok(d.put("list", known ? banner("img/ad_" + pos + ".png", "/h5/ad/" + pos, "活动") : new JSONObject().put("isshow", "0")));
		} else if ("user/login".equals(api)) {
			return login(p);
		} else if ("user/login/sms_code".equals(api)) {
			StandIns.Account a = StandIns.lookup(p.get("userName"), null);
			return a == null || a.mobile.length() == 0 ? fail("该账号未绑定手机") : sms(a.mobile);
		} else if ("user/login/pic_code".equals(api)) {
			String id = StandIns.randomHex(4), code = String.valueOf(1000 + StandIns.RANDOM.nextInt(9000));
			StandIns.picCodes.put(id, code);
			StandIns.lastPicCode = code;
			String url = "/api/user/login/captcha?v=" + id;
			return reply(0, "ok", d.put("url", url), "url", url);
		} else if ("user/login/captcha".equals(api)) {
			String code = StandIns.picCodes.get(p.get("v"));
			return code == null ? StandIns.answer(404, "text/plain", "no captcha") : png(code);
		} else if ("user/quick_register".equals(api)) {
			String chars = "abcdefghijkmnpqrstuvwxyz23456789", pwd = "";
			for (int i = 0; i < 8; i++) {
				pwd += chars.charAt(StandIns.RANDOM.nextInt(chars.length()));
			}
			StandIns.Account a = StandIns.newAccount(null, pwd);
			return ok(signedIn(a).put("user", user(a).put("password", pwd)));
		} else if ("user/register".equals(api)) {
			String mobile = p.get("mobile");
			bad = !isMobile(mobile) ? "手机号格式错误" : badPassword(p.get("password"), p.get("passwordAgain"));
			if ((bad = bad != null ? bad : code(mobile, p.get("smsVerifyCode"))) != null) {
				return fail(bad);
			}
			StandIns.Account a = StandIns.newAccount(null, p.get("password"));
			a.mobile = mobile;
			return ok(signedIn(a).put("user", user(a)));
		} else if ("user/register/sms_code".equals(api) || "user/retake_password/sms_code".equals(api)) {
			String mobile = p.get("mobile");
			return !isMobile(mobile) ? fail("手机号格式错误")
					: api.startsWith("user/retake") && StandIns.byMobile(mobile).isEmpty() ? fail("该手机号未绑定账号") : sms(mobile);
		} else if ("user/retake_password".equals(api)) {
			return retake(p);
		} else if ("user/cert".equals(api)) {
			return ok(d.put("has_cert", me.certified ? "1" : "0").put("is_force", "0"));
		} else if ("sms/send".equals(api)) {
			String mobile = p.get("mobile"), action = p.get("action");
			boolean own = me.mobile.length() > 0 && me.mobile.equals(mobile);
			// action 7 bind, 4 new phone, 5 old phone, 2 change password
			boolean allowed = "7".equals(action) ? isMobile(mobile) && me.mobile.length() == 0
					: "4".equals(action) ? isMobile(mobile) && !own : ("5".equals(action) || "2".equals(action)) && own;
			return allowed ? sms(mobile) : fail("手机号不正确");
		} else if ("user/bind_mobile".equals(api)) {
			bad = me.mobile.length() > 0 ? "已绑定手机号" : !isMobile(p.get("mobile")) ? "手机号格式错误" : code(p.get("mobile"), p.get("verifycode"));
			if (bad == null) {
				me.mobile = p.get("mobile");
			}
		} else if ("user/verify_old_mobile".equals(api)) {
			bad = me.mobile.length() == 0 || !me.mobile.equals(p.get("mobile")) ? "手机号不正确" : code(me.mobile, p.get("verifycode"));
			me.oldPhoneVerified = bad == null;
		} else if ("user/change_mobile".equals(api)) {
			bad = !me.oldPhoneVerified ? "请先验证原手机号" : !isMobile(p.get("mobile")) ? "手机号格式错误" : code(p.get("mobile"), p.get("verifycode"));
			if (bad == null) {
				me.mobile = p.get("mobile");
				me.oldPhoneVerified = false;
			}
		} else if ("user/change_password".equals(api)) {
			bad = badPassword(p.get("password"), p.get("password"));
			if ((bad = bad != null ? bad : me.mobile.length() == 0 ? "请先绑定手机号" : code(me.mobile, p.get("verifycode"))) == null) {
				me.password = p.get("password");
			}
		} else if ("user/modify_username/sms_code".equals(api)) {
			return me.mobile.length() == 0 || !me.mobile.equals(p.get("mobile")) ? fail("手机号不正确") : sms(me.mobile);
		} else if ("user/modify_username".equals(api)) {
			String name = p.get("username") == null ? "" : p.get("username").trim();
			StandIns.Account other = StandIns.byName(name);
			bad = me.nameChanged ? "用户名只能修改一次" : name.length() == 0 ? "请输入用户名" : other != null && other != me ? "用户名已存在"
					: me.mobile.length() == 0 || !me.mobile.equals(p.get("mobile")) ? "手机号不正确" : code(me.mobile, p.get("smsVerifyCode"));
			if (bad == null) {
				me.username = name;
				me.nameChanged = true;
			}
		} else if ("more/check".equals(api)) {
			return ok(d.put("hasnew", StandIns.notices.size() > me.seenNotices ? "1" : "0"));
		} else if ("user/ad".equals(api)) {
			return ok(d.put("list", banner("img/banner.png", "/h5/activity", "活动中心")));
		} else if ("user/profile".equals(api)) {
			JSONObject info = user(me).put("userid", Integer.parseInt(me.userid)).put("nickname", me.nickname).put("qq", "")
					.put("sex", 0).put("coin", StandIns.yuan(me.coin)).put("balance", StandIns.yuan(me.balance))
					.put("backMoney", "0.00").put("pic", "img/avatar_" + me.userid + ".png").put("ismygame", 1)
					.put("isnamechanged", me.nameChanged ? 1 : 0).put("show_coupon", 1);
			String appid = p.get("appid");
			JSONObject app = new JSONObject().put("name", "游戏" + appid).put("logo", host + "/img/app_" + appid + ".png")
					.put("url", host + "/h5/app/" + appid);
			return ok(d.put("user_info", info).put("app_info", app));
		} else if ("user/columns".equals(api)) {
			String[][] columns = {{"公告", "notice"}, {"我的券", "coupon"}, {"实名认证", "my/cert"}, {"客服", "service"}};
			JSONArray list = new JSONArray();
			for (String[] c : columns) {
				boolean hasNew = "notice".equals(c[1]) && StandIns.notices.size() > me.seenNotices;
				list.put(new JSONObject().put("name", c[0]).put("url", host + "/h5/" + c[1]).put("act", "")
						.put("pic", host + "/img/col_" + c[1].replace('/', '_') + ".png").put("has_new", hasNew ? "1" : "0").put("has_app", "0"));
			}
			return ok(list);
		} else if ("coupon/list".equals(api)) {
			long total = p.get("total_fee") == null || p.get("total_fee").length() == 0 ? -1 : StandIns.cents(p.get("total_fee"));
			int page = Math.max(1, toInt(p.get("currentPage"))), size = Math.max(1, toInt(p.get("pageSize"))), n = 0;
			JSONArray list = new JSONArray();
			for (Map<String, String> c : me.coupons) {
				if ("0".equals(c.get("used")) && n++ >= (page - 1) * size && list.length() < size) {
					JSONObject o = new JSONObject(c);
					o.remove("used");
					list.put(o.put("condition_status", conditionMet(c, total) ? "1" : "0"));
				}
			}
			return ok(d.put("list", list).put("total", n));
		} else if ("coupon/price_index".equals(api)) {
			long total = StandIns.cents(String.valueOf(p.get("total_money")));
			Map<String, String> c = coupon(me, p.get("coupon_id"));
			if ((bad = total <= 0 ? "金额错误" : badCoupon(c, p.get("coupon_id"), total)) != null) {
				return fail(bad);
			}
			long after = c == null ? total : afterCoupon(c, total);
			int count = 0;
			for (Map<String, String> x : me.coupons) {
				count += usable(x, total) ? 1 : 0;
			}
			JSONArray types = new JSONArray().put(payType("0", "淘手游余额", me.balance >= after, StandIns.yuan(me.balance)))
					.put(payType("99", "便宜玩余额", me.coin >= after, StandIns.yuan(me.coin)))
					.put(payType("12", "支付宝", true, "")).put(payType("13", "微信", true, "")).put(payType("14", "银联", true, ""));
			return ok(d.put("total_fee", StandIns.yuan(after)).put("reduce_fee", StandIns.yuan(total - after))
					.put("pay_types", types).put("isshow_discount_ratio", 0).put("discountratio", 100).put("coupon_count", count));
		} else if ("trade/create".equals(api)) {
			return create(p, me);
		} else if ("trade/pay".equals(api)) {
			Map<String, String> t = trade(me, "bizno", p.get("bizno"));
			String type = p.get("paytype");
			boolean wallet = "0".equals(type) || "99".equals(type);
			bad = t == null ? "订单不存在" : "paid".equals(t.get("status")) || wallet && payFromWallet(me, t, type) ? null
					: wallet ? "余额不足" : "订单未支付";
			d = bad == null ? d.put("bizno", t.get("bizno")) : d;
		} else if ("trade/cancel".equals(api)) {
			Map<String, String> t = trade(me, "tradelogno", p.get("tradelogno"));
			bad = t == null ? "订单不存在" : "paid".equals(t.get("status")) ? "订单已支付" : null;
			if (bad == null) {
				t.put("status", "cancelled");
			}
		} else if (api.startsWith("pay/")) {
			Map<String, String> t = trade(me, "bizno", p.get("bizno"));
			return t == null ? html("订单不存在", "") : html(api.substring(4) + " 收银台",
					"订单 " + t.get("bizno") + "，金额 " + t.get("total_fee") + " 元，" + ("paid".equals(t.get("status")) ? "已支付" : "未支付"));
		} else if ("role/report".equals(api)) {
			Map<String, String> r = StandIns.map("source", "tsy", "userid", me.userid);
			r.putAll(p);
			r.remove("signature");
			r.remove("token");
			StandIns.roleReports.add(r);
			return ok(d);
		} else if ("user/heartbeat".equals(api)) {
			StandIns.heartbeats.add(me.userid);
			return ok(d.put("time", System.currentTimeMillis() / 1000));
		} else {
			return reply(404, "接口不存在", null);
		}
		return bad == null ? ok(d) : fail(bad);
	}

	private Object[] login(Map<String, String> p) throws Exception {
		String pwd = p.get("password");
		StandIns.Account a = StandIns.lookup(p.get("userName"), pwd);
		JSONObject d = new JSONObject();
		if (a == null) {
			return reply(101001, "账号不存在", null);
		}
		if (a.errors >= 3) {
			// after 3 wrong passwords the last picture captcha handed out is needed; it is used up
			String code = p.get("picVerifyCode");
			boolean good = code != null && code.equalsIgnoreCase(StandIns.lastPicCode);
			StandIns.lastPicCode = null;
			if (!good) {
				return reply(101003, "图片验证码错误", d.put("errorNum", a.errors));
			}
		}
		if (!a.password.equals(pwd)) {
			return reply(101002, "密码错误", d.put("errorNum", ++a.errors));
		}
		if (a.smsCheck && a.mobile.length() > 0) {
			String sms = p.get("smsVerifyCode");
			if (sms == null || sms.length() == 0) {
				return reply(101030, "请输入短信验证码", d.put("ischeck", "1").put("mobile", a.mobile));
			}
			if (code(a.mobile, sms) != null) {
				return reply(101031, "短信验证码错误", d.put("errorNum", a.errors));
			}
		}
		a.errors = 0;
		return ok(signedIn(a).put("ischeck", "0").put("user", user(a)));
	}

	private Object[] retake(Map<String, String> p) throws Exception {
		String mobile = p.get("mobile"), name = p.get("userName") == null ? "" : p.get("userName");
		List<StandIns.Account> list = StandIns.byMobile(mobile);
		if (list.isEmpty()) {
			return fail("该手机号未绑定账号");
		}
		StandIns.Account a = list.size() == 1 && name.length() == 0 ? list.get(0) : null;
		for (StandIns.Account x : list) {
			a = x.username.equalsIgnoreCase(name) ? x : a;
		}
		if (a == null) {
			// the mobile has several accounts, or the name does not match: the screen shows its user-name field
			return reply(1, name.length() == 0 ? "该手机号绑定了多个账号，请输入用户名" : "用户名与手机号不匹配", new JSONObject().put("isShow", true));
		}
		String bad = badPassword(p.get("password"), p.get("passwordAgain"));
		if ((bad = bad != null ? bad : code(mobile, p.get("smsVerifyCode"))) != null) {
			return fail(bad);
		}
		a.password = p.get("password");
		a.errors = 0;
		return ok(new JSONObject());
	}

	private Object[] create(Map<String, String> p, StandIns.Account me) throws Exception {
		long price = StandIns.cents(String.valueOf(p.get("goods_price"))), total = price * toInt(p.get("goods_count"));
		String type = p.get("paytype"), couponId = p.get("coupon_id");
		Map<String, String> c = coupon(me, couponId);
		long fee = c == null ? total : afterCoupon(c, total);
		boolean wallet = "0".equals(type) || "99".equals(type);
		String bad = price <= 0 || total <= 0 ? "商品信息错误" : badCoupon(c, couponId, total);
		bad = bad != null ? bad : fee != StandIns.cents(String.valueOf(p.get("total_fee"))) ? "金额错误"
				: !Arrays.asList("0", "99", "12", "13", "14").contains(type) ? "不支持的支付方式"
				: wallet && ("0".equals(type) ? me.balance : me.coin) < fee ? "余额不足" : null;
		if (bad != null) {
			return fail(bad);
		}
		Map<String, String> t = StandIns.map("tradelogno", StandIns.nextId("T"), "bizno", StandIns.nextId("B"), "userid", me.userid,
				"total_fee", StandIns.yuan(fee), "paytype", type, "coupon_id", c == null ? "0" : couponId,
				"servicearea_id", p.get("servicearea_id"), "goods_name", p.get("goods_name"), "goods_data", p.get("goods_data"), "status", "unpaid");
		StandIns.trades.add(t);
		if (wallet) {
			payFromWallet(me, t, type);
		}
		String payParams = wallet ? "" : "out_trade_no=\"" + t.get("bizno") + "\"&subject=\"" + t.get("goods_name") + "\"&total_fee=\"" + t.get("total_fee") + "\"";
		return ok(new JSONObject().put("tradelogno", t.get("tradelogno")).put("bizno", t.get("bizno"))
				.put("pay_info", new JSONObject().put("pay_params", payParams)));
	}

	/** Pays the trade from the TSY balance (0) or the PYW balance (99) when it covers it; uses the coupon; marks the super-SDK order paid. */
	private boolean payFromWallet(StandIns.Account me, Map<String, String> t, String type) {
		long fee = StandIns.cents(t.get("total_fee"));
		if ("unpaid".equals(t.get("status")) && ("0".equals(type) ? me.balance : me.coin) >= fee) {
			if ("0".equals(type)) {
				me.balance -= fee;
			} else {
				me.coin -= fee;
			}
			t.put("status", "paid");
			Map<String, String> c = coupon(me, t.get("coupon_id")), o = first(StandIns.orders, "orderid", t.get("goods_data"));
			if (c != null) {
				c.put("used", "1");
			}
			if (o != null) {
				o.put("status", "paid");
			}
			return true;
		}
		return false;
	}

	/** The first record whose key has this value. */
	private static Map<String, String> first(List<Map<String, String>> list, String key, String value) {
		for (Map<String, String> m : list) {
			if (m.get(key).equals(value)) {
				return m;
			}
		}
		return null;
	}

	private static Map<String, String> coupon(StandIns.Account me, String id) {
		return first(me.coupons, "id", id);
	}

	private static Map<String, String> trade(StandIns.Account me, String key, String value) {
		Map<String, String> t = first(StandIns.trades, key, value);
		return t != null && t.get("userid").equals(me.userid) ? t : null;
	}

	/** Condition met for this total in cents (an unknown total, -1, meets every condition). */
	private static boolean conditionMet(Map<String, String> c, long total) {
		return total < 0 || c.get("condition").length() == 0 || total >= StandIns.cents(c.get("condition"));
	}

	/** Why the coupon (id "0" = none) cannot be used for this total, or null. */
	private static String badCoupon(Map<String, String> c, String id, long total) {
		return c == null && !"0".equals(id) || c != null && !usable(c, total) ? "优惠券不可用" : null;
	}

	private static boolean usable(Map<String, String> c, long total) {
		return "1".equals(c.get("status")) && "0".equals(c.get("used")) && conditionMet(c, total);
	}

	/** Price in cents after the coupon (amount off, or a discount of value/10), at least 1 cent. */
	private static long afterCoupon(Map<String, String> c, long total) {
		long after = "1".equals(c.get("type")) ? Math.round(total * Double.parseDouble(c.get("value")) / 10)
				: total - StandIns.cents(c.get("value"));
		return Math.max(1, after);
	}

	private JSONObject banner(String pic, String page, String title) throws Exception {
		return new JSONObject().put("isshow", "1").put("picurl", pic).put("href", host + page).put("title", title);
	}

	private JSONObject payType(String type, String name, boolean valid, String value) throws Exception {
		return new JSONObject().put("type", type).put("name", name).put("logo", host + "/img/pay_" + type + ".png")
				.put("vaild", valid ? "1" : "0").put("value", value);
	}

	private static JSONObject signedIn(StandIns.Account a) throws Exception {
		return new JSONObject().put("token", StandIns.issue(StandIns.tokens, a)).put("userSign", StandIns.issue(StandIns.userSigns, a));
	}

	private static JSONObject user(StandIns.Account a) throws Exception {
		return new JSONObject().put("gameuserid", a.userid).put("username", a.username).put("mobile", a.mobile);
	}

	private static Object[] sms(String phone) {
		StandIns.sendSms(phone);
		return reply(0, "验证码已发送", new JSONObject());
	}

	/** null when the SMS code is the one sent to this phone (it is then used up), else the message. */
	private static String code(String phone, String code) {
		return StandIns.useSms(phone, code) ? null : "验证码错误";
	}

	private static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	private static String badPassword(String pwd, String again) {
		return pwd == null || pwd.length() < 6 ? "密码长度需大于等于6位" : !pwd.equals(again) ? "两次输入的密码不一致" : null;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** An H5 page for the user of the userSign param; the notice page marks the notices seen. */
	private Object[] page(String path, Map<String, String> query) {
		String userid = StandIns.userSigns.get(query.get("userSign"));
		StandIns.Account u = userid == null ? null : StandIns.lookup(userid, null);
		StringBuilder text = new StringBuilder(u == null ? "未登录" : "用户：" + u.username);
		if ("/h5/my/cert".equals(path) && u != null) {
			text.append("，").append(u.certified ? "已实名认证" : "未实名认证");
		} else if ("/h5/notice".equals(path)) {
			for (Map<String, String> n : StandIns.notices) {
				text.append("<p>").append(n.get("title")).append("：").append(n.get("content")).append("</p>");
			}
			if (u != null) {
				u.seenNotices = StandIns.notices.size();
			}
		}
		return html(path.substring(4), text.toString());
	}

	private static Object[] html(String title, String text) {
		return StandIns.answer(200, "text/html; charset=utf-8",
				"<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>");
	}

	private static Object[] png(String text) {
		return new Object[] {200, "image/png", StandIns.png(text)};
	}

	private static Object[] ok(Object data) {
		return reply(0, "ok", data);
	}

	private static Object[] fail(String msg) {
		return reply(1, msg, null);
	}

	/** {errcode, msg, errmsg, data} plus extra top-level key/value pairs. */
	private static Object[] reply(int errcode, String msg, Object data, String... extra) {
		try {
			JSONObject o = new JSONObject().put("errcode", errcode).put("msg", msg).put("errmsg", msg);
			if (data != null) {
				o.put("data", data);
			}
			for (int i = 0; i + 1 < extra.length; i += 2) {
				o.put(extra[i], extra[i + 1]);
			}
			return StandIns.answer(200, "application/json", o.toString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
