package com.duowan.rtquiz.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.game.GameRoom;
import com.duowan.rtquiz.game.PlayerInfo;
import com.duowan.rtquiz.game.Question;
import com.duowan.rtquiz.game.event.ConnectReply;
import com.duowan.rtquiz.game.event.Envelope;
import com.duowan.rtquiz.game.event.GameInfoReply;
import com.duowan.rtquiz.game.event.OutPlayersReply;
import com.duowan.rtquiz.game.event.PkInfoReply;
import com.duowan.rtquiz.game.event.QuestionIdReply;
import com.duowan.rtquiz.game.event.QuestionListReply;
import com.duowan.rtquiz.game.event.RoundResultReply;
import com.duowan.rtquiz.manager.UserAccount;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 游戏服务：连接游戏服务器，把收到的消息作为事件发到EventBus，并保存当前游戏的状态。
 * <p>
 * Wire: JSON text frames over a WebSocket. Server to client {"type":"&lt;event class simple name&gt;","data":{...}},
 * client to server {"op":"join|answer|stopWaiting|quit",...}.
 */
public class GameService extends Service implements GameApi {

    /**
     * Game host used when a game is joined without one.
     */
    public static String defaultHost = "ws://127.0.0.1:9300";

    private static final String EVENT_PACKAGE = "com.duowan.rtquiz.game.event.";

    private final LocalBinder binder = new LocalBinder(this);
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private GameRoom game;
    private final ArrayList<PlayerInfo> players = new ArrayList<PlayerInfo>();
    private final HashMap<Long, Question> questions = new HashMap<Long, Question>();
    private long myId;
    private boolean inGame;
    private boolean started;
    private boolean finished;
    private GameClient client;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with gameType 5: watch the running national game.
        if (intent != null && intent.getIntExtra("gameType", -1) == 5 && !isInGame()) {
            join(5, 0, null, null, true);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leave();
    }

    @Override
    public synchronized boolean isInGame() {
        return inGame;
    }

    @Override
    public void joinGame(int gameType, long gameId, String host, UserInfo challenger) {
        join(gameType, gameId, host, challenger, false);
    }

    private void join(int gameType, long gameId, String host, UserInfo challenger, boolean visitor) {
        GameClient oldClient;
        GameClient newClient;
        synchronized (this) {
            oldClient = client;
            game = new GameRoom();
            game.gameType = gameType;
            game.gameId = gameId;
            game.host = TextUtils.isEmpty(host) ? defaultHost : host;
            game.challenger = challenger;
            players.clear();
            questions.clear();
            started = false;
            finished = false;
            inGame = true;

            HashMap<String, Object> msg = new HashMap<String, Object>();
            msg.put("op", "join");
            msg.put("gameType", gameType);
            msg.put("gameId", gameId);
            msg.put("visitor", visitor);
            Session session = UserAccount.loadAccount(this);
            if (session != null) {
                msg.put("token", session.token);
                if (session.user != null) {
                    myId = session.user.id;
                    msg.put("user", toMap(session.user));
                }
            }
            if (challenger != null) {
                msg.put("challenger", toMap(challenger));
            }
            String uri = game.host.contains("://") ? game.host : "ws://" + game.host;
            newClient = new GameClient(URI.create(uri), write(msg));
            client = newClient;
        }
        if (oldClient != null) {
            oldClient.close();
        }
        EventBus.getDefault().removeStickyEvent(QuestionIdReply.class);
        // Started as well as bound, so the game outlives the switch from one game screen to the next.
        startService(new Intent(this, GameService.class));
        newClient.connect();
    }

    @Override
    public synchronized GameRoom getGame() {
        return game;
    }

    @Override
    public synchronized ArrayList<PlayerInfo> getPlayers() {
        return new ArrayList<PlayerInfo>(players);
    }

    @Override
    public ArrayList<PlayerInfo> getUsers() {
        return getPlayers();
    }

    @Override
    public synchronized Question findQuestion(long questionId) {
        return questions.get(questionId);
    }

    @Override
    public void answer(long questionId, String answerText, int seconds) {
        // The options are shown shuffled, so the text is mapped back to its index.
        Question question = findQuestion(questionId);
        int index = -1;
        if (question != null && question.answerDescList != null && !TextUtils.isEmpty(answerText)) {
            index = question.answerDescList.indexOf(answerText);
        }
        HashMap<String, Object> msg = new HashMap<String, Object>();
        msg.put("op", "answer");
        msg.put("questionId", questionId);
        msg.put("answer", index);
        msg.put("useTime", seconds);
        send(msg);
    }

    @Override
    public void stopWaiting() {
        HashMap<String, Object> msg = new HashMap<String, Object>();
        msg.put("op", "stopWaiting");
        send(msg);
    }

    @Override
    public void stop() {
        leave();
        stopSelf();
    }

    /**
     * Quits the game and closes the connection.
     */
    private void leave() {
        GameClient oldClient;
        synchronized (this) {
            oldClient = client;
            client = null;
            inGame = false;
        }
        if (oldClient != null) {
            HashMap<String, Object> msg = new HashMap<String, Object>();
            msg.put("op", "quit");
            if (oldClient.isOpen()) {
                oldClient.send(write(msg));
            }
            oldClient.close();
        }
        EventBus.getDefault().removeStickyEvent(QuestionIdReply.class);
    }

    private void send(Map<String, Object> msg) {
        GameClient current;
        synchronized (this) {
            current = client;
        }
        if (current != null && current.isOpen()) {
            current.send(write(msg));
        }
    }

    private HashMap<String, Object> toMap(UserInfo user) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", user.id);
        map.put("nick", user.nick);
        map.put("head", user.head);
        map.put("ranking", user.ranking);
        map.put("gold", user.gold);
        return map;
    }

    private String write(Map<String, Object> msg) {
        try {
            return mapper.writeValueAsString(msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void onServerMessage(GameClient from, String text) {
        Envelope event;
        try {
            JsonNode node = mapper.readTree(text);
            Class<? extends Envelope> type = Class.forName(EVENT_PACKAGE + node.get("type").getTextValue()).asSubclass(Envelope.class);
            JsonNode data = node.get("data");
            event = data != null ? mapper.readValue(data, type) : type.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        synchronized (this) {
            if (from != client) {
                return;
            }
            updateGame(event);
        }
        if (event instanceof QuestionIdReply) {
            EventBus.getDefault().postSticky(event);
        } else {
            if (event instanceof RoundResultReply) {
                // The question is over: a screen bound from now on must not show it.
                EventBus.getDefault().removeStickyEvent(QuestionIdReply.class);
            }
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Keeps the room state the screens read.
     */
    private void updateGame(Envelope event) {
        if (event instanceof GameInfoReply) {
            GameInfoReply reply = (GameInfoReply) event;
            game.gameId = reply.gameId;
            game.playerCount = reply.playerCount;
            if (reply.userInfoList != null) {
                for (PlayerInfo player : reply.userInfoList) {
                    if (player != null && player.id != myId && !players.contains(player)) {
                        players.add(player);
                    }
                }
            }
        } else if (event instanceof OutPlayersReply) {
            OutPlayersReply reply = (OutPlayersReply) event;
            if (reply.outPlayers != null) {
                if (started) {
                    // Eliminated in this round.
                    game.playerOutRound = reply.outPlayers.size();
                    game.playerOutTotal += reply.outPlayers.size();
                    for (PlayerInfo out : reply.outPlayers) {
                        int i = players.indexOf(out);
                        if (i >= 0) {
                            players.get(i).isOut = true;
                        }
                    }
                } else {
                    // Left the waiting room.
                    players.removeAll(reply.outPlayers);
                }
            }
        } else if (event instanceof QuestionListReply) {
            started = true;
            QuestionListReply reply = (QuestionListReply) event;
            if (reply.questList != null) {
                for (Question question : reply.questList) {
                    questions.put(question.id, question);
                }
            }
        } else if (event instanceof RoundResultReply) {
            game.playerOutRound = 0;
        } else if (event instanceof PkInfoReply) {
            PkInfoReply reply = (PkInfoReply) event;
            finished = true;
            if (reply.prizeTitle != null) {
                game.prizeTitle = reply.prizeTitle;
            }
            if (reply.userFullInfo != null && reply.userFullInfo.id == myId) {
                game.playerOutTotal = reply.pkCount;
                UserAccount.updateGoldAndRanking(getApplicationContext(), reply.userFullInfo.gold, reply.userFullInfo.ranking);
            }
        }
    }

    private void onClosed(GameClient from, String reason) {
        int type;
        synchronized (this) {
            if (from != client) {
                // Closed by stop() or by a newer join.
                return;
            }
            client = null;
            inGame = false;
            // After the game is over a close needs no dialog.
            type = finished ? 1 : 0;
        }
        EventBus.getDefault().post(new ConnectReply(false, type, reason));
    }

    private class GameClient extends WebSocketClient {

        private final String joinMessage;

        GameClient(URI uri, String joinMessage) {
            super(uri);
            this.joinMessage = joinMessage;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            send(joinMessage);
            EventBus.getDefault().post(new ConnectReply(true));
        }

        @Override
        public void onMessage(String message) {
            onServerMessage(this, message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            onClosed(this, reason);
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
