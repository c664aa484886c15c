/*
 * Stand-in for the game server that the app's GameService (com.duowan.rtquiz.service) talks to; the
 * real one cannot be had. It listens on loopback, plays the other players with bots, asks questions
 * from the small bank below, judges the answers it is sent and keeps the timing the game screens need.
 *
 * Wire: JSON text frames over WebSocket.
 *   client to server: {"op":"join","gameType":0|1|2|5,"gameId":0|G,"visitor":false,"token":"..",
 *                      "user":{"id","nick","head","ranking","gold"},"challenger":{same}|absent}
 *                     {"op":"answer","questionId":Q,"answer":index into answerDescList (-1 none),"useTime":s}
 *                     {"op":"stopWaiting"}  {"op":"quit"}
 *   server to client: {"type":"<simple name of a com.duowan.rtquiz.game.event class>","data":{fields}}
 */
package com.duowan.rtquiz.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs quiz games over WebSocket: the library's callbacks post every incoming message and close
 * onto one single-thread scheduled executor, so all rooms, seats, records and the waiting and
 * national slots are touched by that thread alone, and each connection carries its Seat as its
 * attachment. A join is routed by game type to a solo, survival/arena or national room. Once a
 * room starts, startGame picks its questions and schedules nextRound, which sends the question,
 * schedules bot answers and a timed closeRound. Answers go through record, and closeRound
 * eliminates wrong players, then either schedules the next round or calls finish, which reports
 * results to the optional api. Delayed work goes through later, which drops it once the room is
 * over, and start blocks until onStart has begun the heartbeat.
 */
public class GameServer extends WebSocketServer {

	/** Port of main() when none is given; GameService.defaultHost points here. */
	public static final int DEFAULT_PORT = 9300;

	// Settings; tests may change them (before a game starts) to run fast.
	/** An EmptyMessage to every connection this often (the app treats 20 s of silence as a lost server). */
	public static long heartbeatMs = 5000;
	/** From the start of a game (two or eight players, "play first", national opened) to the first question. */
	public static long firstRoundDelayMs = 5000;
	/** From a question to its round result, unless everyone answered before. */
	public static long answerTimeMs = 13000;
	/** From a round result to the next question. */
	public static long roundGapMs = 3000;
	/** A bot enters a survival/arena waiting room this often. */
	public static long botJoinIntervalMs = 500;
	/** Bots answer this long after a question (a random time in between). */
	public static long botAnswerMinMs = 2500;
	public static long botAnswerMaxMs = 6000;
	/** The challenged friend of a new solo game joins (as a bot) this long after the challenge; below 0 never. */
	public static long soloFriendJoinMs = 3000;
	/** How often a bot answers right. */
	public static double botCorrectRate = 0.6;
	/** Questions in a solo game. */
	public static int soloRounds = 5;
	/** At most this many questions in a survival, arena or national game. */
	public static int maxRounds = 10;
	/** Bots in a national game. */
	public static int nationalBots = 15;
	public static String nationalPrizeTitle = "1000金币";
	public static Random random = new Random();

	private static final int ROOM_SIZE = 8;
	private static final int FINAL_SIZE = 8;
	private static final int ARENA_FEE = 100;
	private static final int SURVIVAL_BONUS = 100;

	/** Question, right answer, three wrong answers. */
	private static final String[][] BANK = {
			{"一年有几个季节？", "4", "2", "3", "6"},
			{"太阳从哪个方向升起？", "东", "西", "南", "北"},
			{"水的化学式是？", "H2O", "CO2", "O2", "NaCl"},
			{"一周有几天？", "7", "5", "6", "8"},
			{"中国的首都是？", "北京", "上海", "广州", "南京"},
			{"地球上最大的海洋是？", "太平洋", "大西洋", "印度洋", "北冰洋"},
			{"一小时有多少分钟？", "60", "30", "90", "100"},
			{"彩虹有几种颜色？", "7", "5", "6", "8"},
			{"熊猫最爱吃什么？", "竹子", "苹果", "鱼", "胡萝卜"},
			{"冰的熔点是多少摄氏度？", "0", "10", "-10", "100"},
			{"三角形内角和是多少度？", "180", "90", "270", "360"},
			{"世界上最高的山峰是？", "珠穆朗玛峰", "泰山", "乞力马扎罗山", "富士山"},
			{"长城在哪个国家？", "中国", "日本", "印度", "蒙古"},
			{"一打是多少个？", "12", "10", "6", "20"},
			{"光年是什么的单位？", "距离", "时间", "速度", "亮度"},
	};
	private static final String[] BOT_NICKS = {"路人甲", "路人乙", "小明", "阿强", "大白", "小猫", "老王", "阿花", "石头", "飞鱼"};

	private final ScheduledExecutorService loop = Executors.newSingleThreadScheduledExecutor();
	private final CountDownLatch started = new CountDownLatch(1);
	private final Map<Long, Room> rooms = new HashMap<Long, Room>();
	private final Map<Long, Record> records = new HashMap<Long, Record>();
	private final Set<Room> live = new HashSet<Room>();
	private final Room[] waiting = new Room[3];
	private Room national;
	private long nextGameId = 1000;
	private long nextBotId = 900001;

	private static class Question {
		long id;
		String text;
		List<String> answers;
		int correct;
	}

	private static class Seat {
		long id;
		String nick;
		String head;
		long ranking;
		long gold;
		/** Null for a bot and once the player left. */
		WebSocket conn;
		Room room;
		boolean visitor;
		boolean out;
		boolean gone;
		int qtGold;
		boolean answered;
		int answer;
		int useTime;
		int roundGold;
		List<Map<String, Object>> stats = new ArrayList<Map<String, Object>>();
	}

	private static class Room {
		int type;
		long id;
		boolean started;
		boolean over;
		List<Seat> seats = new ArrayList<Seat>();
		List<Seat> watchers = new ArrayList<Seat>();
		List<Question> questions;
		int round = -1;
		Question current;
		boolean roundOpen;
		long askedAt;
		/** Solo: played first, no live opponent. */
		boolean alone;
		/** Solo: the recorded game of the friend whose challenge is accepted. */
		Record rival;
		/** National: the players shown in the final stage. */
		List<Seat> finalists;
	}

	/** A solo game played first, kept for the friend who accepts it. */
	private static class Record {
		Seat player;
		List<Question> questions;
	}

	/**
	 * The API stand-in that records a new solo challenge for the challenged friend (his messages) and
	 * each finished game (history, gold, the challenge's end, the national champion); null: none.
	 */
	public ApiServer api;

	public GameServer(InetSocketAddress address) {
		super(address);
	}

	/** Starts a server on 127.0.0.1:port (0: a free port, see getPort()) and waits until it listens. */
	public static GameServer start(int port) throws InterruptedException {
		GameServer server = new GameServer(new InetSocketAddress("127.0.0.1", port));
		server.setReuseAddr(true);
		server.start();
		if (!server.started.await(10, TimeUnit.SECONDS)) {
			throw new IllegalStateException("game server did not start on port " + port);
		}
		return server;
	}

	/**
	 * A friend's challenge from another phone: a new solo game in which this server plays the friend
	 * (id, nick), waiting for the challenged player to join its id. Returns the game id.
	 */
	public long challenge(final long id, final String nick) throws Exception {
		return loop.submit(new Callable<Long>() {
			@Override
			public Long call() {
				Room room = newRoom(0);
				Seat friend = person(obj("id", id, "nick", nick));
				friend.room = room;
				room.seats.add(friend);
				return room.id;
			}
		}).get();
	}

	public static void main(String[] args) throws InterruptedException {
		GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("game server on ws://127.0.0.1:" + server.getPort());
	}

	@Override
	public void stop(int timeout, String closeMessage) throws InterruptedException {
		loop.shutdownNow();
		super.stop(timeout, closeMessage);
	}

	@Override
	public void onStart() {
		loop.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				for (WebSocket conn : getConnections()) {
					send(conn, "EmptyMessage", obj());
				}
			}
		}, heartbeatMs, heartbeatMs, TimeUnit.MILLISECONDS);
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
	}

	@Override
	public void onMessage(final WebSocket conn, final String message) {
		run(new Runnable() {
			@Override
			public void run() {
				handle(conn, message);
			}
		});
	}

	@Override
	public void onClose(final WebSocket conn, int code, String reason, boolean remote) {
		run(new Runnable() {
			@Override
			public void run() {
				leave(conn);
			}
		});
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
	}

	// ---- game logic, all on the loop thread ----

	private void run(final Runnable task) {
		if (!loop.isShutdown()) {
			loop.execute(safe(task));
		}
	}

	private Runnable safe(final Runnable task) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/** Runs task after ms unless the room is over by then. */
	private void later(final Room room, long ms, final Runnable task) {
		if (loop.isShutdown()) {
			return;
		}
		loop.schedule(safe(new Runnable() {
			@Override
			public void run() {
				if (!room.over) {
					task.run();
				}
			}
		}), Math.max(0, ms), TimeUnit.MILLISECONDS);
	}

	@SuppressWarnings("unchecked")
	private void handle(WebSocket conn, String message) {
		Map<String, Object> msg = (Map<String, Object>) Json.parse(message);
		String op = (String) msg.get("op");
		Seat seat = conn.getAttachment();
		if ("join".equals(op)) {
			join(conn, msg);
		} else if ("answer".equals(op)) {
			if (seat != null) {
				answer(seat, lng(msg.get("questionId")), (int) lng(msg.get("answer")), (int) lng(msg.get("useTime")));
			}
		} else if ("stopWaiting".equals(op)) {
			if (seat != null) {
				stopWaiting(seat);
			}
		} else if ("quit".equals(op)) {
			leave(conn);
		}
	}

	@SuppressWarnings("unchecked")
	private void join(WebSocket conn, Map<String, Object> msg) {
		if (conn.getAttachment() != null) {
			leave(conn);
		}
		Seat seat = person((Map<String, Object>) msg.get("user"));
		seat.conn = conn;
		int type = (int) lng(msg.get("gameType"));
		if (seat.id != 0 && playing(seat.id)) {
			// Already in a running game.
			send(conn, "EmptyAck", obj());
			return;
		}
		conn.setAttachment(seat);
		if (type == 0) {
			joinSolo(seat, lng(msg.get("gameId")), (Map<String, Object>) msg.get("challenger"));
		} else if (type == 1 || type == 2) {
			joinRoom(seat, type);
		} else if (type == 5) {
			joinNational(seat, Boolean.TRUE.equals(msg.get("visitor")));
		} else {
			conn.setAttachment(null);
			send(conn, "EmptyAck", obj());
		}
	}

	private boolean playing(long userId) {
		for (Room room : live) {
			for (Seat seat : room.seats) {
				if (seat.id == userId && seat.conn != null && !seat.out) {
					return true;
				}
			}
		}
		return false;
	}

	private Room newRoom(int type) {
		Room room = new Room();
		room.type = type;
		room.id = nextGameId++;
		rooms.put(room.id, room);
		live.add(room);
		return room;
	}

	private void joinSolo(final Seat seat, long gameId, Map<String, Object> challenger) {
		if (gameId == 0) {
			// A new challenge: wait for the friend.
			final Room room = newRoom(0);
			room.seats.add(seat);
			seat.room = room;
			send(seat.conn, "GameInfoReply", obj("gameId", room.id, "playerCount", 1, "userInfoList", infos(room.seats)));
			if (challenger != null && api != null) {
				api.addChallenge(seat.id, lng(challenger.get("id")), room.id, "127.0.0.1:" + getPort());
			}
			if (challenger != null && soloFriendJoinMs >= 0) {
				final Seat friend = person(challenger);
				later(room, soloFriendJoinMs, new Runnable() {
					@Override
					public void run() {
						if (!room.started && room.seats.size() == 1) {
							seatSoloFriend(room, friend);
						}
					}
				});
			}
			return;
		}
		Room room = rooms.get(gameId);
		if (room != null && room.type == 0 && !room.started && !room.over && room.seats.size() == 1) {
			// The friend is still waiting: play live.
			seatSoloFriend(room, seat);
			return;
		}
		Record record = records.remove(gameId);
		if (record != null) {
			// The friend played first: play against the recorded answers.
			room = new Room();
			room.type = 0;
			room.id = gameId;
			room.questions = record.questions;
			room.rival = record;
			rooms.put(room.id, room);
			live.add(room);
			room.seats.add(seat);
			seat.room = room;
			send(seat.conn, "GameInfoReply", obj("gameId", room.id, "playerCount", 2,
					"userInfoList", infos(Arrays.asList(record.player, seat))));
			startGame(room);
			return;
		}
		// No such challenge (cancelled).
		seat.conn.setAttachment(null);
		send(seat.conn, "EmptyReply", obj());
	}

	private void seatSoloFriend(Room room, Seat friend) {
		room.seats.add(friend);
		friend.room = room;
		for (Seat seat : room.seats) {
			send(seat.conn, "GameInfoReply", obj("gameId", room.id, "playerCount", 2, "userInfoList", infos(room.seats)));
		}
		startGame(room);
	}

	private void stopWaiting(Seat seat) {
		Room room = seat.room;
		if (room != null && room.type == 0 && !room.started && !room.over) {
			room.alone = true;
			startGame(room);
		}
	}

	private void joinRoom(Seat seat, final int type) {
		Room room = waiting[type];
		if (room == null) {
			room = newRoom(type);
			waiting[type] = room;
			fillWithBot(room);
		}
		addToRoom(room, seat);
	}

	private void fillWithBot(final Room room) {
		later(room, botJoinIntervalMs, new Runnable() {
			@Override
			public void run() {
				if (!room.started && room.seats.size() < ROOM_SIZE) {
					addToRoom(room, bot());
					fillWithBot(room);
				}
			}
		});
	}

	private void addToRoom(Room room, Seat seat) {
		List<Seat> others = new ArrayList<Seat>(room.seats);
		room.seats.add(seat);
		seat.room = room;
		int count = room.seats.size();
		send(seat.conn, "GameInfoReply", obj("gameId", room.id, "playerCount", count, "userInfoList", infos(others)));
		for (Seat other : others) {
			send(other.conn, "GameInfoReply", obj("gameId", room.id, "playerCount", count,
					"userInfoList", infos(Collections.singletonList(seat))));
		}
		if (count == ROOM_SIZE) {
			waiting[room.type] = null;
			startGame(room);
		}
	}

	private void joinNational(Seat seat, boolean visitor) {
		Room room = national;
		if (room == null) {
			room = newRoom(5);
			national = room;
			for (int i = 0; i < nationalBots; i++) {
				Seat bot = bot();
				bot.room = room;
				room.seats.add(bot);
			}
			startGame(room);
		}
		seat.room = room;
		if (!visitor && room.round < 0) {
			room.seats.add(seat);
			send(seat.conn, "MatchInfoReply", matchInfo(room, seat));
			return;
		}
		// Watch: the match as it stands, and the question being asked.
		seat.visitor = true;
		room.watchers.add(seat);
		if (room.finalists != null) {
			send(seat.conn, "UserListReply", obj("userInfoList", infos(room.finalists)));
		} else {
			send(seat.conn, "MatchInfoReply", matchInfo(room, seat));
		}
		if (room.roundOpen) {
			long played = Math.min(10, Math.max(0, (System.currentTimeMillis() - room.askedAt) / 1000));
			send(seat.conn, "QuestionListReply", obj("questList", Collections.singletonList(question(room.current)), "qHadPlayTime", played));
		}
	}

	private Map<String, Object> matchInfo(Room room, Seat to) {
		List<Seat> alive = alive(room);
		List<Seat> top = new ArrayList<Seat>(alive);
		Collections.sort(top, new Comparator<Seat>() {
			@Override
			public int compare(Seat a, Seat b) {
				return b.qtGold - a.qtGold;
			}
		});
		return obj("topGoldUserList", infos(top.subList(0, Math.min(3, top.size()))),
				"userType", to.visitor || to.out ? "visitor" : "player",
				"playerCount", alive.size(), "playerJoinCount", room.seats.size());
	}

	private void startGame(final Room room) {
		room.started = true;
		List<Question> bank = new ArrayList<Question>();
		for (int i = 0; i < BANK.length; i++) {
			bank.add(bankQuestion(i));
		}
		Collections.shuffle(bank, random);
		if (room.questions == null) {
			int count = room.type == 0 ? soloRounds : maxRounds;
			room.questions = new ArrayList<Question>();
			for (int i = 0; i < count; i++) {
				room.questions.add(bank.get(i % bank.size()));
			}
		}
		later(room, firstRoundDelayMs, new Runnable() {
			@Override
			public void run() {
				nextRound(room);
			}
		});
	}

	private void nextRound(final Room room) {
		room.round++;
		final Question q = room.questions.get(room.round);
		room.current = q;
		room.roundOpen = true;
		room.askedAt = System.currentTimeMillis();
		for (Seat seat : alive(room)) {
			seat.answered = false;
			seat.answer = -1;
			seat.useTime = 10;
			seat.roundGold = 0;
		}
		if (room.round == 0 && room.rival != null) {
			// Sent with the first question, when the game screen is up: the friend's recorded answers.
			for (Seat seat : room.seats) {
				send(seat.conn, "AnswerListReply", obj("userId", room.rival.player.id, "answerList", room.rival.player.stats));
			}
		}
		for (WebSocket conn : connections(room)) {
			send(conn, "QuestionListReply", obj("questList", Collections.singletonList(question(q))));
			send(conn, "QuestionIdReply", obj("questionId", q.id));
		}
		for (final Seat seat : alive(room)) {
			if (seat.conn == null && !seat.gone) {
				long span = Math.max(0, botAnswerMaxMs - botAnswerMinMs);
				later(room, botAnswerMinMs + (span > 0 ? (long) (random.nextDouble() * span) : 0), new Runnable() {
					@Override
					public void run() {
						if (room.current == q && room.roundOpen && !seat.answered) {
							boolean right = random.nextDouble() < botCorrectRate;
							int index = right ? q.correct : (q.correct + 1 + random.nextInt(q.answers.size() - 1)) % q.answers.size();
							long used = (System.currentTimeMillis() - room.askedAt) / 1000;
							record(room, seat, index, (int) used);
						}
					}
				});
			}
		}
		later(room, answerTimeMs, new Runnable() {
			@Override
			public void run() {
				closeRound(room, q);
			}
		});
	}

	private void answer(Seat seat, long questionId, int index, int useTime) {
		Room room = seat.room;
		if (room == null || room.over || !room.roundOpen || room.current.id != questionId || seat.answered || seat.out || seat.visitor) {
			return;
		}
		record(room, seat, index, useTime);
	}

	private void record(Room room, Seat seat, int index, int useTime) {
		Question q = room.current;
		boolean right = index == q.correct;
		seat.answered = true;
		seat.answer = index;
		seat.useTime = Math.max(0, Math.min(10, useTime));
		seat.roundGold = right ? 10 + (10 - seat.useTime) : 0;
		seat.qtGold += seat.roundGold;
		seat.stats.add(obj("questionId", q.id, "selectAnswer", index, "correctAnswer", q.correct,
				"useTime", seat.useTime, "winGold", seat.roundGold));
		send(seat.conn, "AnswerReply", obj("answerIsCorrect", right, "questionWinGold", seat.roundGold,
				"gameWinGold", seat.qtGold, "questionId", q.id));
		if (room.type != 5) {
			for (Seat other : room.seats) {
				if (other != seat) {
					send(other.conn, "AnswerSummary", obj("userId", seat.id, "answerIsCorrect", right,
							"questionWinGold", seat.roundGold, "gameWinGold", seat.qtGold, "questionId", q.id));
				}
			}
		}
		for (Seat other : alive(room)) {
			if (!other.answered && !other.gone) {
				return;
			}
		}
		closeRound(room, q);
	}

	private void closeRound(final Room room, Question q) {
		if (room.current != q || !room.roundOpen) {
			return;
		}
		room.roundOpen = false;
		List<Seat> alive = alive(room);
		List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
		List<Seat> wrong = new ArrayList<Seat>();
		for (Seat seat : alive) {
			if (!seat.answered) {
				seat.answered = true;
				seat.stats.add(obj("questionId", q.id, "selectAnswer", -1, "correctAnswer", q.correct,
						"useTime", 10, "winGold", 0));
			}
			if (seat.answer != q.correct) {
				wrong.add(seat);
			}
			answers.add(obj("playerId", seat.id, "questionId", q.id, "selectAnswer", seat.answer,
					"useTime", seat.useTime, "questionGold", seat.roundGold, "isCorrect", seat.answer == q.correct));
		}
		boolean allWrong = room.type != 0 && wrong.size() == alive.size();
		for (Seat to : listeners(room)) {
			send(to.conn, "RoundResultReply", obj("questionAnswerWrap", obj("questionId", q.id, "correctAnswer", q.correct),
					"playerAnswerWrapList", answers, "isAllWrong", allWrong,
					"questionWinGold", to.out || to.visitor ? 0 : to.roundGold));
		}

		// Eliminations: everyone who was wrong, unless all were.
		List<Seat> out = new ArrayList<Seat>();
		int outBefore = room.seats.size() - alive.size();
		if (room.type != 0 && !allWrong) {
			out = wrong;
		}
		for (Seat seat : out) {
			seat.out = true;
		}
		int aliveNow = alive.size() - out.size();
		if (!out.isEmpty()) {
			for (WebSocket conn : connections(room)) {
				send(conn, "OutPlayersReply", obj("outPlayers", infos(out)));
			}
			for (Seat seat : out) {
				send(seat.conn, "PkInfoReply", obj("userFullInfo", full(room, seat, false, seat.qtGold),
						"playerCount", aliveNow, "pkCount", outBefore, "prizeTitle", prizeTitle(room), "rivalGameWinGold", 0));
				report(room, seat, false, seat.qtGold, "Out in round " + (room.round + 1));
			}
		}
		boolean last = room.round + 1 >= room.questions.size();
		if (last || (room.type != 0 && aliveNow <= 1)) {
			finish(room);
			return;
		}
		if (room.type == 5) {
			if (room.finalists == null && aliveNow <= FINAL_SIZE) {
				room.finalists = alive(room);
			}
			for (Seat to : listeners(room)) {
				if (room.finalists != null) {
					send(to.conn, "UserListReply", obj("userInfoList", infos(room.finalists)));
				} else {
					send(to.conn, "MatchInfoReply", matchInfo(room, to));
				}
			}
		}
		later(room, roundGapMs, new Runnable() {
			@Override
			public void run() {
				nextRound(room);
			}
		});
	}

	private void finish(Room room) {
		room.over = true;
		live.remove(room);
		rooms.remove(room.id);
		if (national == room) {
			national = null;
		}
		List<Seat> winners = alive(room);
		int total = room.seats.size();
		if (room.type == 0) {
			for (Seat seat : room.seats) {
				if (seat.conn == null) {
					continue;
				}
				Seat rival = null;
				for (Seat other : room.seats) {
					if (other != seat) {
						rival = other;
					}
				}
				if (room.rival != null) {
					rival = room.rival.player;
				}
				int rivalGold = rival != null ? rival.qtGold : 0;
				boolean winner = rival != null && seat.qtGold > rivalGold;
				send(seat.conn, "PkInfoReply", obj("userFullInfo", full(room, seat, winner, seat.qtGold),
						"playerCount", 2, "pkCount", winner ? 1 : 0, "rivalGameWinGold", rivalGold));
			}
			if (!room.alone) {
				// Both players' results, the one who played first included, and the challenge's end.
				List<Seat> players = new ArrayList<Seat>(room.seats);
				if (room.rival != null) {
					players.add(room.rival.player);
				}
				Seat first = players.get(0);
				Seat second = players.get(1);
				Seat winner = first.qtGold > second.qtGold ? first : second.qtGold > first.qtGold ? second : null;
				report(room, first, winner == first, first.qtGold, (winner == first ? "Beat " : "Lost to ") + second.nick);
				report(room, second, winner == second, second.qtGold, (winner == second ? "Beat " : "Lost to ") + first.nick);
				if (api != null) {
					api.finishChallenge(room.id, winner != null ? winner.id : 0);
				}
			} else {
				Record record = new Record();
				record.player = room.seats.get(0);
				record.questions = room.questions;
				records.put(room.id, record);
			}
			return;
		}
		int bonus = room.type == 1 ? SURVIVAL_BONUS / winners.size() : room.type == 2 ? ARENA_FEE * total / winners.size() : 0;
		for (Seat seat : winners) {
			send(seat.conn, "PkInfoReply", obj("userFullInfo", full(room, seat, true, seat.qtGold + bonus),
					"playerCount", winners.size(), "pkCount", total - winners.size(), "prizeTitle", prizeTitle(room), "rivalGameWinGold", 0));
			report(room, seat, true, seat.qtGold + bonus, "Won");
			if (room.type == 5 && api != null) {
				// The champion: a daily king, and the prize message that 我要领奖 leads to.
				api.addWinner(seat.id, total - winners.size(), nationalPrizeTitle, "National champion");
				api.addSystemMessage(seat.id, "National champion: " + nationalPrizeTitle + ". Bind your phone to claim the prize.", true);
			}
		}
		if (room.type == 5) {
			// Watchers and eliminated players see the winner.
			Seat first = winners.get(0);
			for (Seat to : listeners(room)) {
				if (to.out || to.visitor) {
					send(to.conn, "PkInfoReply", obj("userFullInfo", full(room, first, true, first.qtGold),
							"playerCount", winners.size(), "pkCount", total - winners.size(), "prizeTitle", prizeTitle(room), "rivalGameWinGold", 0));
				}
			}
		}
	}

	/** Records a finished game of a real player on the API stand-in: the history row and the gold of the result screen. */
	private void report(Room room, Seat seat, boolean winner, long gameWinGold, String description) {
		if (api != null) {
			api.addGameResult(seat.id, winner ? 2 : 3, room.type, description, (int) (gameWinGold - fee(room)));
		}
	}

	private void leave(WebSocket conn) {
		Seat seat = conn.getAttachment();
		if (seat == null) {
			return;
		}
		conn.setAttachment(null);
		seat.conn = null;
		Room room = seat.room;
		if (room == null || room.over) {
			return;
		}
		if (seat.visitor) {
			room.watchers.remove(seat);
		} else if (!room.started) {
			// Left the waiting room.
			room.seats.remove(seat);
			if (room.type == 0) {
				endRoom(room);
				return;
			}
			for (Seat other : room.seats) {
				send(other.conn, "OutPlayersReply", obj("outPlayers", infos(Collections.singletonList(seat))));
			}
		} else {
			seat.gone = true;
		}
		if (connections(room).isEmpty()) {
			endRoom(room);
			return;
		}
		if (room.roundOpen) {
			for (Seat other : alive(room)) {
				if (!other.answered && !other.gone) {
					return;
				}
			}
			closeRound(room, room.current);
		}
	}

	private void endRoom(Room room) {
		room.over = true;
		live.remove(room);
		rooms.remove(room.id);
		if (waiting[Math.min(room.type, 2)] == room) {
			waiting[Math.min(room.type, 2)] = null;
		}
		if (national == room) {
			national = null;
		}
	}

	// ---- helpers ----

	private static List<Seat> alive(Room room) {
		List<Seat> alive = new ArrayList<Seat>();
		for (Seat seat : room.seats) {
			if (!seat.out) {
				alive.add(seat);
			}
		}
		return alive;
	}

	/** Connected players (also eliminated ones) and watchers. */
	private static List<Seat> listeners(Room room) {
		List<Seat> listeners = new ArrayList<Seat>();
		for (Seat seat : room.seats) {
			if (seat.conn != null) {
				listeners.add(seat);
			}
		}
		for (Seat seat : room.watchers) {
			if (seat.conn != null) {
				listeners.add(seat);
			}
		}
		return listeners;
	}

	private static List<WebSocket> connections(Room room) {
		List<WebSocket> connections = new ArrayList<WebSocket>();
		for (Seat seat : listeners(room)) {
			connections.add(seat.conn);
		}
		return connections;
	}

	private Seat bot() {
		Seat bot = new Seat();
		bot.id = nextBotId++;
		bot.nick = BOT_NICKS[(int) (bot.id % BOT_NICKS.length)] + (bot.id % 100);
		bot.ranking = 1 + random.nextInt(5);
		bot.gold = 100 + random.nextInt(1000);
		return bot;
	}

	private static Seat person(Map<String, Object> user) {
		Seat seat = new Seat();
		if (user != null) {
			seat.id = lng(user.get("id"));
			seat.nick = (String) user.get("nick");
			seat.head = (String) user.get("head");
			seat.ranking = lng(user.get("ranking"));
			seat.gold = lng(user.get("gold"));
		}
		return seat;
	}

	private static Question bankQuestion(int i) {
		String[] entry = BANK[i];
		Question q = new Question();
		q.id = i + 1;
		q.text = entry[0];
		q.answers = new ArrayList<String>(Arrays.asList(entry).subList(1, 5));
		// The right answer goes to a place that differs from question to question.
		Collections.rotate(q.answers, i % 4);
		q.correct = q.answers.indexOf(entry[1]);
		return q;
	}

	private static Map<String, Object> question(Question q) {
		return obj("id", q.id, "question", q.text, "answerDescList", q.answers);
	}

	private static List<Map<String, Object>> infos(List<Seat> seats) {
		List<Map<String, Object>> infos = new ArrayList<Map<String, Object>>();
		for (Seat seat : seats) {
			infos.add(obj("id", seat.id, "nick", seat.nick, "head", seat.head, "ranking", seat.ranking,
					"gold", seat.gold, "gameWinGold", seat.qtGold, "isWinner", false, "isOut", seat.out));
		}
		return infos;
	}

	private static Map<String, Object> full(Room room, Seat seat, boolean winner, long gameWinGold) {
		long gold = seat.gold + gameWinGold - fee(room);
		return obj("id", seat.id, "ranking", seat.ranking, "head", seat.head, "nick", seat.nick, "gold", gold,
				"qtGold", seat.qtGold, "gameWinGold", gameWinGold, "joined", true, "fromId", 0, "isWinner", winner);
	}

	/** What joining costs: arena's fee. */
	private static int fee(Room room) {
		return room.type == 2 ? ARENA_FEE : 0;
	}

	private static String prizeTitle(Room room) {
		return room.type == 5 ? nationalPrizeTitle : null;
	}

	private static long lng(Object value) {
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	private static Map<String, Object> obj(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static void send(WebSocket conn, String type, Map<String, Object> data) {
		if (conn != null && conn.isOpen()) {
			conn.send(Json.write(obj("type", type, "data", data)));
		}
	}
	/** Just enough JSON for this wire: objects, arrays, strings, numbers, true, false, null. */
	private static final class Json {
		private final String text;
		private int pos;

		private Json(String text) {
			this.text = text;
		}

		static Object parse(String text) {
			Json json = new Json(text);
			Object value = json.value();
			json.space();
			if (json.pos != text.length()) {
				throw new IllegalArgumentException("trailing text at " + json.pos);
			}
			return value;
		}

		private void space() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}

		private Object value() {
			space();
			char c = text.charAt(pos);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				pos++;
				space();
				if (text.charAt(pos) == '}') {
					pos++;
					return map;
				}
				while (true) {
					space();
					String key = string();
					space();
					expect(':');
					map.put(key, value());
					space();
					if (text.charAt(pos++) == '}') {
						return map;
					}
				}
			}
			if (c == '[') {
				List<Object> list = new ArrayList<Object>();
				pos++;
				space();
				if (text.charAt(pos) == ']') {
					pos++;
					return list;
				}
				while (true) {
					list.add(value());
					space();
					if (text.charAt(pos++) == ']') {
						return list;
					}
				}
			}
			if (c == '"') {
				return string();
			}
			if (text.startsWith("true", pos)) {
				pos += 4;
				return Boolean.TRUE;
			}
			if (text.startsWith("false", pos)) {
				pos += 5;
				return Boolean.FALSE;
			}
			if (text.startsWith("null", pos)) {
				pos += 4;
				return null;
			}
			int start = pos;
			while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
				pos++;
			}
			String number = text.substring(start, pos);
			if (number.isEmpty()) {
				throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
			}
			if (number.contains(".") || number.contains("e") || number.contains("E")) {
				return Double.valueOf(number);
			}
			return Long.valueOf(number);
		}

		private void expect(char c) {
			if (text.charAt(pos++) != c) {
				throw new IllegalArgumentException("expected '" + c + "' at " + (pos - 1));
			}
		}

		private String string() {
			expect('"');
			StringBuilder out = new StringBuilder();
			while (true) {
				char c = text.charAt(pos++);
				if (c == '"') {
					return out.toString();
				}
				if (c == '\\') {
					char e = text.charAt(pos++);
					switch (e) {
						case 'n': out.append('\n'); break;
						case 't': out.append('\t'); break;
						case 'r': out.append('\r'); break;
						case 'b': out.append('\b'); break;
						case 'f': out.append('\f'); break;
						case 'u':
							out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
							pos += 4;
							break;
						default: out.append(e);
					}
				} else {
					out.append(c);
				}
			}
		}

		static String write(Object value) {
			StringBuilder out = new StringBuilder();
			write(value, out);
			return out.toString();
		}

		private static void write(Object value, StringBuilder out) {
			if (value == null) {
				out.append("null");
			} else if (value instanceof String) {
				out.append('"');
				String s = (String) value;
				for (int i = 0; i < s.length(); i++) {
					char c = s.charAt(i);
					if (c == '"' || c == '\\') {
						out.append('\\').append(c);
					} else if (c < 0x20) {
						out.append(String.format("\\u%04x", (int) c));
					} else {
						out.append(c);
					}
				}
				out.append('"');
			} else if (value instanceof Map) {
				out.append('{');
				boolean first = true;
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
					if (!first) {
						out.append(',');
					}
					first = false;
					write(String.valueOf(entry.getKey()), out);
					out.append(':');
					write(entry.getValue(), out);
				}
				out.append('}');
			} else if (value instanceof List) {
				out.append('[');
				boolean first = true;
				for (Object item : (List<?>) value) {
					if (!first) {
						out.append(',');
					}
					first = false;
					write(item, out);
				}
				out.append(']');
			} else {
				// Numbers and booleans.
				out.append(value);
			}
		}
	}
}
