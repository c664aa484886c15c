/*
 * Stand-in for the quiz game's app API server (the *.do endpoints under ServerConfig.apiUrl and the
 * web pages under ServerConfig.siteUrl). Plain JDK HTTP server on loopback; everything it is sent
 * (users, tokens, profiles, mobiles, friends, contacts, messages, game results, gold, national
 * enrolment) is kept in memory so later answers reflect it. Replies use the app's JSON envelope:
 * code 200 success, 230 session invalid (forces logout), other codes with msg shown.
 */
package com.duowan.rtquiz.server;

import com.duowan.pushservice.server.PushServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yy.android.udbopensdk.server.UdbServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {

	public static final int OK = 200;
	public static final int PROFILE_INCOMPLETE = 212;
	public static final int ALREADY_ENROLLED = 214;
	public static final int SESSION_INVALID = 230;
	public static final int FAILED = 400;

	/** Same key as the app's com.duowan.rtquiz.DesCipher (DES/ECB/PKCS5, Base64). */
	static final String DES_KEY = "rtquiz!k";

	public static final long START_GOLD = 1000;

	static final class User {
		long id;
		String token;
		String account;
		String pwd;
		String fromId;
		String thirdUid;
		String nick;
		String head;
		int gender;
		String title = "";
		long gold = START_GOLD;
		String mobileNum;
		String pushToken;
		boolean pushBound;
		final Set<Long> friends = new LinkedHashSet<Long>();
		final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		final Map<String, List<Map<String, Object>>> contacts = new HashMap<String, List<Map<String, Object>>>();
	}

	private final HttpServer server;
	private final String base;

	private final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private final Map<String, User> usersByToken = new HashMap<String, User>();
	private final Map<String, String> verificationCodes = new HashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, String> webAccounts = new LinkedHashMap<String, String>();
	private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> winners = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> arenaDistribution = new ArrayList<Map<String, Object>>();
	private final Set<Long> nationalEnrolled = new LinkedHashSet<Long>();
	private final SecureRandom random = new SecureRandom();
	private long nextUserId = 10001;

	private Map<String, Object> latestVersion;
	private long nationalStartTime = -1;
	private long nationalDuration = 10 * 60 * 1000L;
	private int nationalCostGold = 100;
	private Map<String, Object> nationalWinner;

	/** Starts a server on 127.0.0.1:port (0 = a free port). */
	public static ApiServer start(int port) throws IOException {
		ApiServer s = new ApiServer(port);
		s.server.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ApiServer s = start(port);
		System.out.println("ApiServer listening on " + s.getBaseUrl());
	}

	private ApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					dispatch(ex);
				} catch (Exception e) {
					e.printStackTrace();
					send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				} finally {
					ex.close();
				}
			}
		});
		for (String[] k : KNOWN_PLAYERS) {
			User u = new User();
			u.id = Long.parseLong(k[0]);
			u.nick = k[1];
			u.title = k[2];
			u.mobileNum = k[3];
			users.put(u.id, u);
		}
	}

	/** Players already on the server (id, nick, title, mobile), for search, add and contacts. */
	public static final String[][] KNOWN_PLAYERS = {
			{ "101", "Garen", "Bronze", "13800000101" },
			{ "102", "Annie", "Silver", "13800000102" },
			{ "103", "Ashe", "Gold", "13800000103" } };

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** http://127.0.0.1:port, the value for ServerConfig.apiUrl and siteUrl. */
	public String getBaseUrl() {
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	// ---------------------------------------------------------------- dispatch

	private void dispatch(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = new HashMap<String, String>();
		Map<String, byte[]> uploads = new HashMap<String, byte[]>();
		parseQuery(ex.getRequestURI().getRawQuery(), p);
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, uploads);
			} else {
				parseQuery(new String(body, StandardCharsets.UTF_8), p);
			}
		}
		if (path.endsWith(".do") && !isPage(path)) {
			Map<String, Object> reply;
			synchronized (this) {
				reply = api(path, p, uploads);
			}
			if (reply == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=UTF-8", json(reply).getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		if (path.startsWith("/files/")) {
			byte[] data;
			synchronized (this) {
				data = files.get(path.substring(7));
			}
			if (data == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "image/jpeg", data);
			}
			return;
		}
		if (path.startsWith("/img/")) {
			send(ex, 200, "image/png", png(path));
			return;
		}
		String html;
		synchronized (this) {
			html = page(path, p, "POST".equalsIgnoreCase(ex.getRequestMethod()));
		}
		if (html == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static boolean isPage(String path) {
		return path.equals("/home/invite.do") || path.equals("/user/show.do") || path.startsWith("/reg/")
				|| path.startsWith("/p/");
	}

	private Map<String, Object> api(String path, Map<String, String> p, Map<String, byte[]> uploads) {
		// requests without a session
		if (path.equals("/oauth/login_3rd.do")) {
			return login3rd(p);
		} else if (path.equals("/oauth/login.do")) {
			return login(p);
		} else if (path.equals("/oauth/get_code.do")) {
			return getCode(p);
		} else if (path.equals("/oauth/check_code.do")) {
			return checkCode(p);
		} else if (path.equals("/oauth/regist.do")) {
			return regist(p, uploads);
		}
		// a token that is sent must be valid; these two also answer without one
		String token = p.get("token");
		User me = token == null ? null : usersByToken.get(token);
		if (token != null && me == null) {
			return envelope(SESSION_INVALID, "Your session has expired, please log in again");
		}
		if (path.equals("/home/app_ver.do")) {
			return appVer(p);
		} else if (path.equals("/game_result/view_all_winner.do")) {
			return viewAllWinner(p);
		}
		if (me == null) {
			return envelope(SESSION_INVALID, "Please log in");
		}
		if (path.equals("/user/my_info.do")) {
			return session(me, envelope(OK, null));
		} else if (path.equals("/user/update_head.do")) {
			return updateHead(me, uploads);
		} else if (path.equals("/user/update_info.do")) {
			return updateInfo(me, p);
		} else if (path.equals("/user/bind_mobile.do")) {
			return bindMobile(me, p);
		} else if (path.equals("/user/bind_push_token.do")) {
			me.pushToken = p.get("push_token");
			me.pushBound = "1".equals(p.get("bind"));
			return envelope(OK, null);
		} else if (path.equals("/home/index.do")) {
			return homeIndex(me);
		} else if (path.equals("/user/ranking.do")) {
			return ranking(me);
		} else if (path.equals("/game_all_arena/view_pool.do")) {
			return viewPool();
		} else if (path.equals("/game_all_arena/enroll.do")) {
			return enroll(me);
		} else if (path.equals("/game_all_arena/ready_enroll.do")) {
			return readyEnroll(me);
		} else if (path.equals("/user/simple_view.do")) {
			User u = users.get(parseLong(p.get("uid")));
			if (u == null) {
				return envelope(FAILED, "No such user");
			}
			Map<String, Object> r = envelope(OK, null);
			r.put("user", userJson(u));
			return r;
		} else if (path.equals("/game_result/refuse_game.do")) {
			return refuseGame(me, p);
		} else if (path.equals("/game_result/view.do")) {
			Map<String, Object> r = envelope(OK, null);
			r.put("results", page(newestFirst(me.results), p, r));
			return r;
		} else if (path.equals("/user_message/view.do")) {
			Map<String, Object> r = envelope(OK, null);
			r.put("messages", page(newestFirst(me.messages), p, r));
			r.put("time", System.currentTimeMillis());
			return r;
		} else if (path.equals("/feedback/add.do")) {
			Map<String, Object> f = new LinkedHashMap<String, Object>();
			f.put("uid", me.id);
			f.put("content", p.get("content"));
			f.put("channel", p.get("channel"));
			f.put("mobile_brand", p.get("mobile_brand"));
			f.put("mobile_type", p.get("mobile_type"));
			feedback.add(f);
			return envelope(OK, null);
		} else if (path.equals("/user/search.do")) {
			return search(me, p);
		} else if (path.equals("/friends/search_mine.do")) {
			return searchMine(me, p);
		} else if (path.equals("/friends/add.do")) {
			User f = users.get(parseLong(p.get("friendId")));
			if (f == null || f == me) {
				return envelope(FAILED, "No such user");
			}
			me.friends.add(f.id);
			f.friends.add(me.id);
			return envelope(OK, null);
		} else if (path.equals("/user_contact/upload.do")) {
			return uploadContacts(me, p, uploads);
		}
		return null;
	}

	// ---------------------------------------------------------------- accounts

	private Map<String, Object> login3rd(Map<String, String> p) {
		String fromId = p.get("from_id");
		String thirdUid = p.get("third_uid");
		if (isEmpty(fromId) || isEmpty(thirdUid)) {
			return envelope(FAILED, "Login failed");
		}
		User u = null;
		for (User x : users.values()) {
			if (fromId.equals(x.fromId) && thirdUid.equals(x.thirdUid)) {
				u = x;
			}
		}
		if (u == null) {
			u = newUser();
			u.fromId = fromId;
			u.thirdUid = thirdUid;
			u.nick = p.get("nick");
			u.head = p.get("head");
		}
		newToken(u);
		return session(u, envelope(isEmpty(u.nick) ? PROFILE_INCOMPLETE : OK, null));
	}

	private Map<String, Object> login(Map<String, String> p) {
		String account = decrypt(p.get("account"));
		String pwd = decrypt(p.get("pwd"));
		for (User u : users.values()) {
			if (account != null && account.equals(u.account) && pwd != null && pwd.equals(u.pwd)) {
				newToken(u);
				return session(u, envelope(OK, null));
			}
		}
		return envelope(FAILED, "Wrong account or password");
	}

	private Map<String, Object> getCode(Map<String, String> p) {
		String account = decrypt(p.get("account"));
		if (isEmpty(account)) {
			return envelope(FAILED, "Invalid mobile number");
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		verificationCodes.put(account, code);
		return envelope(OK, null);
	}

	private Map<String, Object> checkCode(Map<String, String> p) {
		String account = decrypt(p.get("account"));
		if (!codeMatches(account, p.get("v_code"))) {
			return envelope(FAILED, "Wrong verification code");
		}
		return envelope(OK, null);
	}

	private Map<String, Object> regist(Map<String, String> p, Map<String, byte[]> uploads) {
		String account = decrypt(p.get("account"));
		String pwd = decrypt(p.get("pwd"));
		if (isEmpty(account) || isEmpty(pwd)) {
			return envelope(FAILED, "Account and password are required");
		}
		if (!codeMatches(account, p.get("v_code"))) {
			return envelope(FAILED, "Wrong verification code");
		}
		for (User x : users.values()) {
			if (account.equals(x.account)) {
				return envelope(FAILED, "This mobile number is already registered");
			}
		}
		User u = newUser();
		u.account = account;
		u.pwd = pwd;
		u.mobileNum = account;
		u.nick = p.get("nick");
		if (uploads.containsKey("file")) {
			u.head = storeFile(u, uploads.get("file"));
		}
		verificationCodes.remove(account);
		newToken(u);
		return session(u, envelope(OK, null));
	}

	private Map<String, Object> updateHead(User me, Map<String, byte[]> uploads) {
		byte[] data = uploads.get("file");
		if (data == null) {
			return envelope(FAILED, "No image");
		}
		me.head = storeFile(me, data);
		Map<String, Object> r = userJson(me);
		r.putAll(envelope(OK, null));
		return r;
	}

	private Map<String, Object> updateInfo(User me, Map<String, String> p) {
		if (p.containsKey("nick")) {
			if (isEmpty(p.get("nick").trim())) {
				return envelope(FAILED, "Nickname is required");
			}
			me.nick = p.get("nick");
		}
		if (p.containsKey("gender")) {
			me.gender = (int) parseLong(p.get("gender"));
		}
		return envelope(OK, null);
	}

	private Map<String, Object> bindMobile(User me, Map<String, String> p) {
		String mobile = decrypt(p.get("mobileNumber"));
		if (isEmpty(mobile) || !codeMatches(mobile, p.get("v_code"))) {
			return envelope(FAILED, "Wrong verification code");
		}
		verificationCodes.remove(mobile);
		me.mobileNum = mobile;
		return envelope(OK, null);
	}

	private boolean codeMatches(String account, String code) {
		return account != null && code != null && code.equals(verificationCodes.get(account));
	}

	private User newUser() {
		User u = new User();
		u.id = nextUserId++;
		users.put(u.id, u);
		return u;
	}

	private void newToken(User u) {
		if (u.token != null) {
			usersByToken.remove(u.token);
		}
		u.token = UUID.randomUUID().toString().replace("-", "");
		usersByToken.put(u.token, u);
	}

	private String storeFile(User u, byte[] data) {
		String name = u.id + "_" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
		files.put(name, data);
		return base + "/files/" + name;
	}

	// ---------------------------------------------------------------- home, version, ranking

	private Map<String, Object> appVer(Map<String, String> p) {
		Map<String, Object> ver = latestVersion;
		if (ver == null) {
			// no newer version announced: the client's own version is the latest
			ver = new LinkedHashMap<String, Object>();
			ver.put("url", base + "/download.html");
			ver.put("code", (int) parseLong(p.get("ver")));
			ver.put("os", 2);
			ver.put("name", "");
			ver.put("description", "");
		}
		Map<String, Object> r = envelope(OK, null);
		r.put("ver", ver);
		return r;
	}

	private Map<String, Object> homeIndex(User me) {
		Map<String, Object> r = envelope(OK, null);
		List<Object> ads = new ArrayList<Object>();
		Map<String, Object> national = new LinkedHashMap<String, Object>();
		national.put("type", 1);
		national.put("pic", base + "/img/national.png");
		national.put("url", "");
		ads.add(national);
		Map<String, Object> faq = new LinkedHashMap<String, Object>();
		faq.put("type", 0);
		faq.put("pic", base + "/img/faq.png");
		faq.put("url", base + "/faq.html");
		ads.add(faq);
		r.put("ads", ads);
		r.put("gameAllStartTime", nationalStart());
		r.put("gameAllArenaAd", arenaAd());
		r.put("userGold", me.gold);
		r.put("serverTime", System.currentTimeMillis());
		return r;
	}

	private Map<String, Object> ranking(User me) {
		List<User> sorted = byGold();
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < sorted.size() && i < 50; i++) {
			list.add(rankUser(sorted.get(i), i + 1));
		}
		int mine = sorted.indexOf(me) + 1;
		Map<String, Object> r = envelope(OK, null);
		r.put("user", rankUser(me, mine));
		r.put("beatUserCount", sorted.size() - mine);
		r.put("ranking", list);
		return r;
	}

	private List<User> byGold() {
		List<User> sorted = new ArrayList<User>(users.values());
		Collections.sort(sorted, (a, b) -> a.gold != b.gold ? Long.compare(b.gold, a.gold) : Long.compare(a.id, b.id));
		return sorted;
	}

	private Map<String, Object> rankUser(User u, int ranking) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ranking", ranking);
		m.put("nick", u.nick);
		m.put("head", u.head);
		m.put("id", String.valueOf(u.id));
		m.put("gold", u.gold);
		return m;
	}

	private Map<String, Object> viewAllWinner(Map<String, String> p) {
		Map<String, Object> r = envelope(OK, null);
		List<Map<String, Object>> list = newestFirst(winners);
		for (int i = 0; i < list.size(); i++) {
			list.get(i).put("ranking", i + 1);
		}
		r.put("winners", page(list, p, r));
		return r;
	}

	// ---------------------------------------------------------------- national (all-arena)

	private long nationalStart() {
		if (nationalStartTime > 0) {
			return nationalStartTime;
		}
		// the next 20:00 local time
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 20);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (c.getTimeInMillis() + nationalDuration < System.currentTimeMillis()) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return c.getTimeInMillis();
	}

	private boolean nationalInProgress() {
		long now = System.currentTimeMillis();
		return now >= nationalStart() && now < nationalStart() + nationalDuration;
	}

	private Map<String, Object> arenaAd() {
		Map<String, Object> ad = new LinkedHashMap<String, Object>();
		ad.put("prizeRemarkPic", base + "/img/prize_remark.png");
		ad.put("indexPic", base + "/img/index.png");
		ad.put("title", "National quiz");
		ad.put("prizePic", base + "/img/prize.png");
		return ad;
	}

	private Map<String, Object> readyEnroll(User me) {
		boolean enrolled = nationalEnrolled.contains(me.id);
		Map<String, Object> r = envelope(enrolled ? ALREADY_ENROLLED : OK, enrolled ? "You have already enrolled" : null);
		r.put("state", nationalInProgress() ? 2 : 1);
		r.put("gameAllStartTime", nationalStart());
		r.put("serverTime", System.currentTimeMillis());
		r.put("gameAllArenaEnrollPlayerCount", nationalEnrolled.size());
		r.put("gameAllArenaEnrollCostGold", nationalCostGold);
		r.put("gameAllArenaAd", arenaAd());
		r.put("gameAllArenaWinner", nationalWinner);
		Map<String, Object> desc = new LinkedHashMap<String, Object>();
		desc.put("title", "Rules");
		desc.put("text", "Enrol for " + nationalCostGold + " gold. Everyone answers the same questions at the start"
				+ " time; the gold pool is shared by the number of correct answers.");
		r.put("gameAllArenaDescription", desc);
		return r;
	}

	private Map<String, Object> enroll(User me) {
		if (nationalEnrolled.contains(me.id)) {
			return envelope(ALREADY_ENROLLED, "You have already enrolled");
		}
		if (nationalInProgress()) {
			return envelope(FAILED, "The game has already started");
		}
		if (me.gold < nationalCostGold) {
			return envelope(FAILED, "Not enough gold");
		}
		me.gold -= nationalCostGold;
		nationalEnrolled.add(me.id);
		return envelope(OK, null);
	}

	private Map<String, Object> viewPool() {
		Map<String, Object> r = envelope(OK, null);
		r.put("gameAllArenaDistributes", new ArrayList<Object>(arenaDistribution));
		r.put("gameAllStartTime", nationalStart());
		Map<String, Object> ad = arenaAd();
		ad.remove("indexPic");
		ad.remove("prizeRemarkPic");
		r.put("gameAllArenaAd", ad);
		r.put("playerCount", nationalEnrolled.size());
		r.put("serverTime", System.currentTimeMillis());
		return r;
	}

	// ---------------------------------------------------------------- friends

	private Map<String, Object> search(User me, Map<String, String> p) {
		String keyword = p.get("keyword");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (User u : users.values()) {
			if (keyword != null && (String.valueOf(u.id).equals(keyword) || (u.nick != null && u.nick.contains(keyword)))) {
				found.add(friendItem(me, u));
			}
		}
		Map<String, Object> r = envelope(OK, null);
		r.put("users", page(found, p, r));
		return r;
	}

	private Map<String, Object> searchMine(User me, Map<String, String> p) {
		String thirdType = p.get("third_type");
		String keyword = p.get("keyword");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		if ("-1".equals(thirdType)) {
			for (Long id : me.friends) {
				found.add(friendItem(me, users.get(id)));
			}
		} else {
			List<Map<String, Object>> list = me.contacts.get(thirdType);
			if (list != null) {
				for (Map<String, Object> c : list) {
					String key = c.get("p") == null ? null : String.valueOf(c.get("p"));
					User u = "3".equals(thirdType) ? userByThird("3", key) : userByMobile(decimalPhone(key));
					if (u != null) {
						found.add(friendItem(me, u));
					} else {
						Map<String, Object> item = new LinkedHashMap<String, Object>();
						item.put("id", null);
						item.put("nick", c.get("u"));
						item.put("head", c.get("h"));
						item.put("description", "");
						if (!"3".equals(thirdType)) {
							item.put("phone", key);
						}
						found.add(item);
					}
				}
			}
		}
		if (!isEmpty(keyword)) {
			for (int i = found.size() - 1; i >= 0; i--) {
				Object nick = found.get(i).get("nick");
				if (nick == null || !String.valueOf(nick).contains(keyword)) {
					found.remove(i);
				}
			}
		}
		Map<String, Object> r = envelope(OK, null);
		r.put("friends", page(found, p, r));
		return r;
	}

	private Map<String, Object> friendItem(User me, User u) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", String.valueOf(u.id));
		item.put("nick", u.nick);
		item.put("head", u.head);
		item.put("description", u.title);
		item.put("friendType", u == me ? 10 : me.friends.contains(u.id) ? 1 : 0);
		return item;
	}

	private User userByMobile(String phone) {
		String digits = digits(phone);
		for (User u : users.values()) {
			if (!digits.isEmpty() && digits.equals(digits(u.mobileNum))) {
				return u;
			}
		}
		return null;
	}

	private User userByThird(String fromId, String thirdUid) {
		for (User u : users.values()) {
			if (fromId.equals(u.fromId) && thirdUid != null && thirdUid.equals(u.thirdUid)) {
				return u;
			}
		}
		return null;
	}

	private static String digits(String s) {
		return s == null ? "" : s.replaceAll("[^0-9]", "");
	}

	/** The app uploads each contact's number as hex (and reads it back as hex). */
	private static String decimalPhone(String hex) {
		try {
			return Long.toString(Long.parseLong(hex, 16));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> uploadContacts(User me, Map<String, String> p, Map<String, byte[]> uploads) {
		byte[] gz = uploads.get("gz_file");
		if (gz == null) {
			return envelope(FAILED, "No file");
		}
		try {
			String text = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(gz))), StandardCharsets.UTF_8);
			Object list = new JsonReader(decrypt(text)).value();
			List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
			for (Object o : (List<Object>) list) {
				contacts.add((Map<String, Object>) o);
			}
			me.contacts.put(String.valueOf(parseLong(p.get("third_type"))), contacts);
		} catch (Exception e) {
			return envelope(FAILED, "Bad contact file");
		}
		return envelope(OK, null);
	}

	// ---------------------------------------------------------------- messages and results

	private Map<String, Object> refuseGame(User me, Map<String, String> p) {
		long uid = parseLong(p.get("uid"));
		long gid = parseLong(p.get("gid"));
		Map<String, Object> mine = findMessage(me, gid);
		if (mine == null) {
			return envelope(FAILED, "No such challenge");
		}
		me.messages.remove(mine);
		User from = users.get(uid);
		if (from != null) {
			Map<String, Object> theirs = findMessage(from, gid);
			if (theirs != null) {
				theirs.put("gameState", 5);
			}
		}
		return envelope(OK, null);
	}

	private static Map<String, Object> findMessage(User u, long gameId) {
		for (Map<String, Object> m : u.messages) {
			if (Long.valueOf(gameId).equals(m.get("gameId"))) {
				return m;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- settings for tests and other stand-ins

	/** The last verification code sent to a mobile number (the SMS a user would get). */
	public synchronized String getVerificationCode(String mobile) {
		return verificationCodes.get(mobile);
	}

	/** The user id a session token belongs to, or 0. */
	public synchronized long getUserId(String token) {
		User u = token == null ? null : usersByToken.get(token);
		return u == null ? 0 : u.id;
	}

	/** The from_id a third-party login created uid with (2 WeChat, 3 Weibo, 4 QQ), or null. */
	public synchronized String getFromId(long uid) {
		User u = users.get(uid);
		return u == null ? null : u.fromId;
	}

	public synchronized long getGold(long uid) {
		User u = users.get(uid);
		return u == null ? 0 : u.gold;
	}

	public synchronized String getNick(long uid) {
		User u = users.get(uid);
		return u == null ? null : u.nick;
	}

	public synchronized String getPushToken(long uid) {
		User u = users.get(uid);
		return u == null || !u.pushBound ? null : u.pushToken;
	}

	public synchronized List<Map<String, Object>> getFeedback() {
		return new ArrayList<Map<String, Object>>(feedback);
	}

	/** Passports registered (or reset) through the web pages, with their passwords. */
	public synchronized Map<String, String> getWebAccounts() {
		return new LinkedHashMap<String, String>(webAccounts);
	}

	/** Makes the next session of uid invalid (its calls answer 230). */
	public synchronized void invalidateSession(long uid) {
		User u = users.get(uid);
		if (u != null && u.token != null) {
			usersByToken.remove(u.token);
			u.token = null;
		}
	}

	/** Records a finished game for uid and adds winGold to its gold (type 2 win, 3 loss, 1 gold). */
	public synchronized void addGameResult(long uid, int type, int gameType, String description, int winGold) {
		User u = users.get(uid);
		if (u == null) {
			return;
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("type", type);
		r.put("gameType", gameType);
		r.put("description", description);
		r.put("createTime", System.currentTimeMillis());
		r.put("winGold", winGold);
		u.results.add(r);
		u.gold = Math.max(0, u.gold + winGold);
	}

	/**
	 * A 1v1 challenge from one user to another: "waiting" for the challenger, accept/refuse for the
	 * other, who is also pushed an invite (PushServer) when a push token is bound.
	 */
	public synchronized void addChallenge(long fromUid, long toUid, long gameId, String server) {
		User from = users.get(fromUid);
		User to = users.get(toUid);
		if (from == null || to == null) {
			return;
		}
		from.messages.add(message(to, "You challenged " + to.nick, 1, gameId, server));
		to.messages.add(message(from, from.nick + " challenges you", 2, gameId, server));
		if (to.pushBound) {
			PushServer.pushInvite(to.pushToken, from.nick + " challenges you", gameId, server, String.valueOf(from.id));
		}
	}

	/** Ends a 1v1 challenge: the winner's message shows "won", the other "lost". */
	public synchronized void finishChallenge(long gameId, long winnerUid) {
		for (User u : users.values()) {
			Map<String, Object> m = findMessage(u, gameId);
			if (m != null) {
				m.put("gameState", u.id == winnerUid ? 3 : 4);
			}
		}
	}

	/** A system message to uid; needBind shows the bind-mobile button. */
	public synchronized void addSystemMessage(long uid, String text, boolean needBind) {
		User u = users.get(uid);
		if (u == null) {
			return;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("type", 2);
		m.put("text", text);
		m.put("gameState", 0);
		m.put("gameId", 0L);
		m.put("needbind", needBind ? 1 : 0);
		m.put("time", System.currentTimeMillis());
		u.messages.add(m);
	}

	private static Map<String, Object> message(User friend, String text, int gameState, long gameId, String server) {
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		f.put("id", String.valueOf(friend.id));
		f.put("nick", friend.nick);
		f.put("head", friend.head);
		f.put("description", friend.title);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("type", 1);
		m.put("text", text);
		m.put("friend", f);
		m.put("gameState", gameState);
		m.put("gameId", gameId);
		m.put("server", server);
		m.put("needbind", 0);
		m.put("time", System.currentTimeMillis());
		return m;
	}

	/** Announces a newer app version for /home/app_ver.do. */
	public synchronized void setLatestVersion(int code, String name, String description, String url) {
		latestVersion = new LinkedHashMap<String, Object>();
		latestVersion.put("url", url);
		latestVersion.put("code", code);
		latestVersion.put("os", 2);
		latestVersion.put("name", name);
		latestVersion.put("description", description);
	}

	/** The national game's start time (epoch ms) and length. */
	public synchronized void setNationalTime(long startMillis, long durationMillis) {
		nationalStartTime = startMillis;
		nationalDuration = durationMillis;
	}

	public synchronized boolean isNationalEnrolled(long uid) {
		return nationalEnrolled.contains(uid);
	}

	/** One row of the national prize pool: players with `correct` answers right get `gold`. */
	public synchronized void addArenaDistribution(int correct, long gold) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("correct", correct);
		d.put("gold", gold);
		arenaDistribution.add(d);
	}

	/** Records a national winner: the daily-king list and the last winner shown before enrolment. */
	public synchronized void addWinner(long uid, long pkCount, String prizes, String title) {
		User u = users.get(uid);
		if (u == null) {
			return;
		}
		Map<String, Object> w = new LinkedHashMap<String, Object>();
		w.put("head", u.head);
		w.put("uid", String.valueOf(u.id));
		w.put("nick", u.nick);
		w.put("pkCount", pkCount);
		w.put("prizes", prizes);
		w.put("title", title);
		w.put("createTime", System.currentTimeMillis());
		winners.add(w);
		nationalWinner = new LinkedHashMap<String, Object>();
		nationalWinner.put("uid", u.id);
		nationalWinner.put("nick", u.nick);
		nationalWinner.put("title", title);
		nationalWinner.put("prizes", prizes);
	}

	// ---------------------------------------------------------------- web pages

	private String page(String path, Map<String, String> p, boolean post) {
		if (path.equals("/faq.html")) {
			return html("FAQ", "<h3>How do I earn gold?</h3><p>Win 1v1, survival and arena games.</p>"
					+ "<h3>What is the national game?</h3><p>Enrol before the start time; everyone answers the same questions.</p>");
		} else if (path.equals("/home/review.html")) {
			return html("Game review", "<p>Game " + esc(p.get("gid")) + " of player " + esc(p.get("uid")) + "</p>");
		} else if (path.equals("/home/invite.do")) {
			return html("Invitation", "<p>Player " + esc(p.get("id")) + " invites you to a quiz duel.</p>");
		} else if (path.equals("/user/show.do") || path.equals("/share.html") || path.equals("/download.html")) {
			return html("Quiz", "<p>Come and play.</p>");
		} else if (path.equals("/m/close_a.html")) {
			return html("Done", "<script>if (window.rtquiz) rtquiz.closeActivity();</script><p>Done.</p>");
		} else if (path.equals("/reg/wap/reg4Wap.do")) {
			return post ? webAccountSaved(p, true) : accountForm("Register", path, "Register");
		} else if (path.equals("/p/pwd/fgt/m/index.do")) {
			if (!post) {
				return accountForm("Reset password", path + "?callback=" + esc(p.get("callback")), "Reset");
			}
			if (!webAccounts.containsKey(p.get("passport"))) {
				return html("Reset password", "<p>No such account.</p>");
			}
			return webAccountSaved(p, false);
		}
		return null;
	}

	private String webAccountSaved(Map<String, String> p, boolean register) {
		String passport = p.get("passport");
		String password = p.get("password");
		if (isEmpty(passport) || isEmpty(password)) {
			return html("Account", "<p>Passport and password are required.</p>");
		}
		if (register && webAccounts.containsKey(passport)) {
			return html("Register", "<p>This passport is taken.</p>");
		}
		webAccounts.put(passport, password);
		// the pages are the account provider's: a new or reset account logs in with this password
		UdbServer.addAccount(passport, password);
		if (!register) {
			String callback = p.get("callback");
			return html("Reset password", "<p>Password changed.</p><script>location.href='" + esc(callback) + "';</script>");
		}
		Map<String, Object> cmd = new LinkedHashMap<String, Object>();
		cmd.put("passport", passport);
		cmd.put("token", UUID.randomUUID().toString().replace("-", ""));
		cmd.put("acctInfo", "");
		return html("Register", "<p>Registered " + esc(passport) + ".</p><script>if (window.external && window.external.sendCommand)"
				+ " window.external.sendCommand('rtquiz', " + json(json(cmd)) + ");</script>");
	}

	private static String accountForm(String title, String action, String button) {
		return html(title, "<form method='post' action='" + action + "'>"
				+ "<p>Passport <input name='passport'></p><p>Password <input name='password' type='password'></p>"
				+ "<p><button type='submit'>" + button + "</button></p></form>");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h2>" + title
				+ "</h2>" + body + "</body></html>";
	}

	private static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
	}

	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x400000 | (path.hashCode() & 0x3fffff);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- replies

	private static Map<String, Object> envelope(int code, String msg) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("code", code);
		r.put("msg", msg == null ? "" : msg);
		return r;
	}

	private Map<String, Object> session(User u, Map<String, Object> r) {
		r.put("token", u.token);
		r.put("user", userJson(u));
		return r;
	}

	private Map<String, Object> userJson(User u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", u.id);
		m.put("gender", u.gender);
		m.put("nick", u.nick);
		m.put("ranking", byGold().indexOf(u) + 1);
		m.put("head", u.head);
		m.put("title", u.title);
		m.put("gold", u.gold);
		m.put("mobileNum", u.mobileNum);
		return m;
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
		List<Map<String, Object>> copy = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : list) {
			copy.add(new LinkedHashMap<String, Object>(m));
		}
		Collections.reverse(copy);
		return copy;
	}

	/** Cuts one 0-based page (params count, page) and puts the page info in the reply. */
	private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> p, Map<String, Object> reply) {
		int count = (int) parseLong(p.get("count"));
		if (count <= 0) {
			count = 20;
		}
		int current = (int) Math.max(0, parseLong(p.get("page")));
		int totalPage = (all.size() + count - 1) / count;
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("currentPage", current);
		info.put("maxResults", count);
		info.put("totalPage", totalPage);
		info.put("totalRecords", all.size());
		reply.put("page", info);
		int from = Math.min(all.size(), current * count);
		return new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + count)));
	}

	// ---------------------------------------------------------------- helpers

	private static String decrypt(String base64) {
		if (base64 == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseQuery(String q, Map<String, String> into) {
		if (q == null || q.isEmpty()) {
			return;
		}
		for (String pair : q.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data: text fields into params, file fields into uploads. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> uploads) {
		if (boundary.startsWith("\"")) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			int dataStart = headerEnd + 4;
			int dataEnd = next - 2; // CRLF before the delimiter
			String name = attr(headers, "name");
			byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
			System.arraycopy(body, dataStart, data, 0, data.length);
			if (attr(headers, "filename") != null) {
				uploads.put(name, data);
			} else {
				params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String headers, String name) {
		String key = " " + name + "=\"";
		int i = headers.indexOf(key);
		if (i < 0) {
			key = ";" + name + "=\"";
			i = headers.indexOf(key);
		}
		if (i < 0) {
			return null;
		}
		int s = i + key.length();
		return headers.substring(s, headers.indexOf('"', s));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- JSON

	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		writeJson(o, sb);
		return sb.toString();
	}

	private static void writeJson(Object o, StringBuilder sb) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof String) {
			sb.append('"');
			String s = (String) o;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20 || c == '<' || c == '>' || c == '\'') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				writeJson(String.valueOf(e.getKey()), sb);
				sb.append(':');
				writeJson(e.getValue(), sb);
			}
			sb.append('}');
		} else if (o instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object v : (List<?>) o) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				writeJson(v, sb);
			}
			sb.append(']');
		} else {
			writeJson(String.valueOf(o), sb);
		}
	}

	/** Reads the JSON the app uploads (the contact list). */
	static final class JsonReader {
		private final String s;
		private int i;

		JsonReader(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				i++;
				skip();
				if (s.charAt(i) == '}') {
					i++;
					return m;
				}
				while (true) {
					skip();
					String k = string();
					skip();
					i++; // ':'
					m.put(k, value());
					skip();
					if (s.charAt(i++) == '}') {
						return m;
					}
				}
			} else if (c == '[') {
				List<Object> l = new ArrayList<Object>();
				i++;
				skip();
				if (s.charAt(i) == ']') {
					i++;
					return l;
				}
				while (true) {
					l.add(value());
					skip();
					if (s.charAt(i++) == ']') {
						return l;
					}
				}
			} else if (c == '"') {
				return string();
			} else if (s.startsWith("null", i)) {
				i += 4;
				return null;
			} else if (s.startsWith("true", i)) {
				i += 4;
				return Boolean.TRUE;
			} else if (s.startsWith("false", i)) {
				i += 5;
				return Boolean.FALSE;
			}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			String num = s.substring(start, i);
			return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
		}

		private String string() {
			StringBuilder sb = new StringBuilder();
			i++; // opening quote
			while (true) {
				char c = s.charAt(i++);
				if (c == '"') {
					return sb.toString();
				}
				if (c == '\\') {
					char e = s.charAt(i++);
					switch (e) {
					case 'n': sb.append('\n'); break;
					case 't': sb.append('\t'); break;
					case 'r': sb.append('\r'); break;
					case 'b': sb.append('\b'); break;
					case 'f': sb.append('\f'); break;
					case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
					default: sb.append(e);
					}
				} else {
					sb.append(c);
				}
			}
		}

		private void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}
	}
}
