// Stand-ins for the two servers the app talks to (sign-in and billing services are not rebuilt):
// starts the super-SDK server (SuperSdkServer) and the TSY server (TsyServer) once per JVM on
// 127.0.0.1, sets sw.server.host / tsy.server.host, and keeps the in-memory state both share
// (accounts, tokens, SMS codes, orders, balances, coupons, reports, notices) with the calls a test uses.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandIns {

	/** One account, shared by both servers. Money in cents. */
	static class Account {
		final String userid;
		String username, password, mobile = "", nickname;
		long balance, coin;
		boolean certified, smsCheck, nameChanged, oldPhoneVerified, seenBySuperSdk;
		int errors, seenNotices;
		final List<Map<String, String>> coupons = new ArrayList<Map<String, String>>();

		Account(String userid, String username, String password) {
			this.userid = userid;
			this.username = username;
			this.nickname = username;
			this.password = password;
		}
	}

	static final Object LOCK = StandIns.class;
	static final SecureRandom RANDOM = new SecureRandom();
	static final List<Account> accounts = new ArrayList<Account>();
	static final Map<String, String> tokens = new HashMap<String, String>(); // token -> userid
	static final Map<String, String> userSigns = new HashMap<String, String>(); // userSign -> userid
	static final Map<String, String> smsCodes = new HashMap<String, String>(); // phone -> code
	static final Map<String, String> picCodes = new LinkedHashMap<String, String>(); // captcha id -> code
	static final List<Map<String, String>> orders = new ArrayList<Map<String, String>>(); // super-SDK orders
	static final List<Map<String, String>> trades = new ArrayList<Map<String, String>>(); // TSY trades
	static final List<Map<String, String>> roleReports = new ArrayList<Map<String, String>>();
	static final List<String> heartbeats = new ArrayList<String>();
	static final List<Map<String, String>> notices = new ArrayList<Map<String, String>>();
	static int launchCount;
	static String lastPicCode;
	private static int nextUserId = 100001, nextId = 1;
	private static String swHost;
	static String tsyHost;

	/** Starts both servers once per JVM and sets the host properties the app reads. */
	public static synchronized void start() {
		if (swHost != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		swHost = serve(new SuperSdkServer());
		tsyHost = serve(new TsyServer());
		System.setProperty("sw.server.host", swHost);
		System.setProperty("tsy.server.host", tsyHost);
	}

	interface Handler {
		/** Answers one request: {status, content type, body bytes}. */
		Object[] answer(String method, String path, Map<String, String> query, Map<String, String> body);
	}

	private static String serve(final Handler handler) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ex -> {
				try {
					Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
					String type = ex.getRequestHeaders().getFirst("Content-Type");
					byte[] raw = readAll(ex.getRequestBody());
					Map<String, String> body = type != null && type.startsWith("multipart/")
							? parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim())
							: parseForm(new String(raw, StandardCharsets.UTF_8));
					Object[] a;
					synchronized (LOCK) {
						a = handler.answer(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, body);
					}
					byte[] out = (byte[]) a[2];
					ex.getResponseHeaders().set("Content-Type", (String) a[1]);
					ex.sendResponseHeaders((Integer) a[0], out.length == 0 ? -1 : out.length);
					ex.getResponseBody().write(out);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					ex.close();
				}
			});
			server.start();
			return "http://127.0.0.1:" + server.getAddress().getPort();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Creates an account (as if registered on the TSY site) and returns its userid. */
	public static synchronized String addAccount(String username, String password, String mobile) {
		Account a = newAccount(username, password);
		a.mobile = mobile == null ? "" : mobile;
		return a.userid;
	}

	/** The last SMS code sent to this phone (null when none is pending). */
	public static synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The code of the last picture captcha handed out. */
	public static synchronized String picCode() {
		return lastPicCode;
	}

	/** TSY login of this account asks for the second SMS check (when it has a bound mobile). */
	public static synchronized void requireSmsCheck(String user) {
		find(user).smsCheck = true;
	}

	/** Marks the account real-name certified (has_cert 1). */
	public static synchronized void certify(String user) {
		find(user).certified = true;
	}

	/** Adds yuan to the TSY balance (pay type 0). */
	public static synchronized void creditBalance(String user, double yuan) {
		find(user).balance += Math.round(yuan * 100);
	}

	/** The token no longer signs anybody in (TSY answers errcode 100003). */
	public static synchronized void expireToken(String token) {
		tokens.remove(token);
	}

	/** Expires every token issued so far to this account; true when there was one. */
	public static synchronized boolean expireTokens(String user) {
		final String userid = find(user).userid;
		return tokens.values().removeIf(id -> id.equals(userid));
	}

	/** Adds a notice (index 3101, msgtype 1). */
	public static synchronized void addNotice(String id, String title, String content) {
		notices.add(map("msgid", id, "title", title, "content", content, "time", String.valueOf(System.currentTimeMillis() / 1000)));
	}

	/** Role reports received: "source" is "sw" (index 4002) or "tsy" (role report URL), plus the fields sent. */
	public static List<Map<String, String>> roleReports() {
		return copy(roleReports);
	}

	/** Userids of the heartbeats received by the TSY server. */
	public static synchronized List<String> heartbeats() {
		return new ArrayList<String>(heartbeats);
	}

	/** Super-SDK orders (index 5601): orderid, userid, money (cents), apporderid, serverid, role, rolename, status. */
	public static List<Map<String, String>> orders() {
		return copy(orders);
	}

	/** TSY trades: tradelogno, bizno, userid, total_fee, paytype, coupon_id, goods_data, status (unpaid/paid/cancelled). */
	public static List<Map<String, String>> trades() {
		return copy(trades);
	}

	/** Number of launch-count requests. */
	public static synchronized int launchCount() {
		return launchCount;
	}

	private static synchronized List<Map<String, String>> copy(List<Map<String, String>> list) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> m : list) {
			out.add(new LinkedHashMap<String, String>(m));
		}
		return out;
	}

	/** A map of the key/value pairs, in order. */
	static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Account by userid, user name or mobile (first match); IllegalArgumentException when none. */
	static Account find(String user) {
		Account a = lookup(user, null);
		if (a == null) {
			throw new IllegalArgumentException("no account " + user);
		}
		return a;
	}

	/** Account by userid, user name or mobile; among several, the one with this password when given. */
	static Account lookup(String user, String password) {
		Account first = null;
		for (Account a : accounts) {
			if (user != null && (user.equals(a.userid) || user.equalsIgnoreCase(a.username) || user.equals(a.mobile))) {
				if (password == null || password.equals(a.password)) {
					return a;
				}
				if (first == null) {
					first = a;
				}
			}
		}
		return first;
	}

	static Account byName(String username) {
		for (Account a : accounts) {
			if (a.username.equalsIgnoreCase(username)) {
				return a;
			}
		}
		return null;
	}

	static List<Account> byMobile(String mobile) {
		List<Account> list = new ArrayList<Account>();
		for (Account a : accounts) {
			if (a.mobile.length() > 0 && a.mobile.equals(mobile)) {
				list.add(a);
			}
		}
		return list;
	}

	/** New account; a null user name becomes "tsy" + userid. Each account gets 12 coupons. */
	static Account newAccount(String username, String password) {
		String userid = String.valueOf(nextUserId++);
		Account a = new Account(userid, username != null ? username : "tsy" + userid, password);
		String expire = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000));
		for (int i = 1; i <= 12; i++) {
			boolean discount = i % 3 == 0;
			String value = discount ? (i % 2 == 0 ? "8" : "9") : String.valueOf(i);
			a.coupons.add(map("id", String.valueOf(nextId++), "type", discount ? "1" : "0", "value", value,
					"name", discount ? value + "折优惠券" : value + "元代金券", "condition", discount || i == 1 ? "" : String.valueOf(i * 5),
					"status", i == 12 ? "0" : "1", "expire_time", expire, "used", "0"));
		}
		accounts.add(a);
		return a;
	}

	static Account byToken(String token) {
		String userid = token == null ? null : tokens.get(token);
		return userid == null ? null : lookup(userid, null);
	}

	/** A new random key in tokens or userSigns, standing for the account. */
	static String issue(Map<String, String> to, Account a) {
		String key = randomHex(16);
		to.put(key, a.userid);
		return key;
	}

	static String sendSms(String phone) {
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		smsCodes.put(phone, code);
		return code;
	}

	/** True when the code is the one sent to this phone; it is then used up. */
	static boolean useSms(String phone, String code) {
		return code != null && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
	}

	static String nextId(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
	}

	static String randomHex(int bytes) {
		return String.format("%0" + bytes * 2 + "x", new BigInteger(bytes * 8, RANDOM));
	}

	/** Lowercase hex MD5 of the UTF-8 bytes. */
	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String yuan(long cents) {
		return BigDecimal.valueOf(cents, 2).toPlainString();
	}

	/** Yuan text to cents; -1 when it is not a number. */
	static long cents(String yuan) {
		try {
			return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
		} catch (Exception e) {
			return -1;
		}
	}

	static Map<String, String> parseForm(String s) throws Exception {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s == null || s.length() == 0) {
			return m;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (pair.length() > 0) {
				m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
						i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return m;
	}

	static Map<String, String> parseMultipart(byte[] raw, String boundary) throws Exception {
		Map<String, String> m = new LinkedHashMap<String, String>();
		String all = new String(raw, "ISO-8859-1");
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String value = part.substring(head + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			m.put(part.substring(name + 6, part.indexOf('"', name + 6)), new String(value.getBytes("ISO-8859-1"), "UTF-8"));
		}
		return m;
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static Object[] answer(int status, String type, String text) {
		return new Object[] {status, type, text.getBytes(StandardCharsets.UTF_8)};
	}

	/** 3x5 pixel digits, one row of 3 bits per line, top line first. */
	private static final int[] DIGITS = {075557, 022222, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

	/**
	 * A small PNG: the digits of text drawn in white on a background coloured from the text
	 * (for a captcha the code, for any other image its name).
	 */
	static byte[] png(String text) {
		int scale = 4, w = (text.length() * 4 + 1) * scale, h = 7 * scale;
		BufferedImage img = new BufferedImage(Math.max(w, 16), h, BufferedImage.TYPE_INT_RGB);
		int bg = 0x404040 | (text.hashCode() & 0x7f7f7f);
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < h; y++) {
				int c = x / scale - 1, col = c % 4, row = y / scale - 1, ch = c / 4;
				boolean on = false;
				if (c >= 0 && col < 3 && row >= 0 && row < 5 && ch < text.length() && Character.isDigit(text.charAt(ch))) {
					on = (DIGITS[text.charAt(ch) - '0'] >> ((4 - row) * 3 + (2 - col)) & 1) == 1;
				}
				img.setRGB(x, y, on ? 0xffffff : bg);
			}
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
