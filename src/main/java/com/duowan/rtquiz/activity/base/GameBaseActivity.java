/*
 * Base activity for game screens that binds to GameService in onCreate and keeps the GameApi from
 * the binder, reporting its arrival to subclasses through onServiceReady. Subclasses then call
 * loadChallengerFromIntent, which reads the launching intent and joins a game; this does nothing
 * until the session exists. Replies reach the onEventMainThread overloads. A PkInfoReply stops the
 * session, unbinds, and opens GameResultActivity after a delay. serviceUnbound is shared by the
 * connection callback, showGameResult and onDestroy so that onDestroy skips unbinding once the
 * binding is already marked done.
 */
package com.duowan.rtquiz.activity.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.duowan.android.base.util.Logger;
import com.duowan.lolking.R;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.game.FullUserInfo;
import com.duowan.rtquiz.game.GameRoom;
import com.duowan.rtquiz.game.PlayerInfo;
import com.duowan.rtquiz.game.event.AnswerReply;
import com.duowan.rtquiz.game.event.AnswerSummary;
import com.duowan.rtquiz.game.event.ConnectReply;
import com.duowan.rtquiz.game.event.EmptyAck;
import com.duowan.rtquiz.game.event.EmptyReply;
import com.duowan.rtquiz.game.event.GameInfoReply;
import com.duowan.rtquiz.game.event.MatchInfoReply;
import com.duowan.rtquiz.game.event.OutPlayersReply;
import com.duowan.rtquiz.game.event.PkInfoReply;
import com.duowan.rtquiz.game.event.QuestionIdReply;
import com.duowan.rtquiz.game.event.QuestionListReply;
import com.duowan.rtquiz.game.event.RoundResultReply;
import com.duowan.rtquiz.game.event.UserInfoReply;
import com.duowan.rtquiz.game.event.UserListReply;
import com.duowan.rtquiz.manager.ScreenshotManager;
import com.duowan.rtquiz.receiver.NotificationHelper;
import com.duowan.rtquiz.service.GameService;
import com.duowan.rtquiz.service.GameApi;
import com.duowan.rtquiz.service.LocalBinder;
import com.duowan.rtquiz.view.CircleDialog;

import java.util.ArrayList;

/**
 * 处理与game service进行绑定。
 */
public abstract class GameBaseActivity extends BaseActivity
{
	/**
	 * Extras of the launching intent: handleIntent reads the type (default -1), id (default 0) and
	 * host, and loadChallengerFromIntent reads the challenger as a Serializable UserInfo.
	 */
	public static final String EXTRA_GAME_ID_KEY = "EXTRA_GAME_ID";
	public static final String EXTRA_GAME_HOST_KEY = "EXTRA_GAME_HOST";
	public static final String EXTRA_GAME_TYPE_KEY = "EXTRA_GAME_TYPE";
	public static final String EXTRA_GAME_CHALLENGER_KEY = "EXTRA_GAME_CHALLENGER";

	public static final String EXTRA_GAME_FRIEND_KEY = "EXTRA_GAME_FRIEND";
	public static final String EXTRA_GAME_AUTO_CONNECT_KEY = "EXTRA_GAME_AUTO_CONNECT";

	/**
	 * Null until the binder connects and again after onServiceDisconnected, so each use in this
	 * class checks it first.
	 */
	public GameApi gameSession;
	/**
	 * Set whenever a ConnectReply reports connect false, whether or not a dialog is then shown.
	 */
	protected boolean serverDisconnected;
	protected boolean serviceUnbound;
	/**
	 * Supplies the snapshot paths that showGameResult passes to the result screen.
	 */
	protected ScreenshotManager snapManager = new ScreenshotManager();

	protected ServiceConnection gameServiceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			// The cast assumes GameService returns a LocalBinder; onServiceReady fires only when
			// getService yields a non-null API.
			LocalBinder binder = (LocalBinder) service;
			gameSession = binder.getService();
			if (null != gameSession)
			{
				onServiceReady(gameSession);
			}
		};

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			serviceUnbound = true;
			gameSession = null;
		};
	};

	/**
	 * Joins only when a session exists and is not already in a game, so a call made before
	 * onServiceReady, or a repeated call, does nothing.
	 */
	protected void joinGame(int gameType, long gameId, String host, UserInfo challenger)
	{
		Logger.log(new Object[]
		{ gameSession });
		if (null != gameSession && !gameSession.isInGame())
		{
			gameSession.joinGame(gameType, gameId, host, challenger);
		}
	}

	/**
	 * 显示游戏结果。
	 * 
	 */
	public void showGameResult(PkInfoReply result, long delayMillis, boolean isWatch, boolean isPlayer)
	{
		// Returns silently when the session, the result, its full user info or the session's game
		// is missing. Otherwise the session is stopped and unbound before the result intent is
		// built.
		if (null == gameSession || null == result)
		{
			return;
		}
		FullUserInfo player = result.userFullInfo;
		if (null == player)
		{
			return;
		}
		GameRoom game = gameSession.getGame();
		if (null == game)
		{
			return;
		}

		stopGameSession();
		if (null != gameServiceConnection && null != gameSession)
		{
			unbindService(gameServiceConnection);
			serviceUnbound = true;
		}

		final int gameType = game.gameType;
		final Intent resultIntent = new Intent(this, GameResultActivity.class);
		// For type 5, a winner's playerOutTotal is replaced with result.pkCount before the game
		// goes into the intent.
		if (gameType == 5 && player.isWinner)
		{
			game.playerOutTotal = result.pkCount;
		}
		resultIntent.putExtra("game", game);
		resultIntent.putExtra("player", player);
		resultIntent.putExtra("extra.SNAPS_PATHS", snapManager.getSnapshotPaths());
		if (gameType == 5)
		{
			if (isWatch)
			{
				// 观战
				resultIntent.putExtra("EXTRA_WATCH", true);
			}

			if (isPlayer)
			{
				// 选手
				resultIntent.putExtra("EXTRA_IS_PLAYER", true);
			}
		}

		// 显示挑战者信息
		ArrayList<PlayerInfo> players = gameSession.getPlayers();
		// For type 0 the challenger comes from the first session player, marked joined. Without
		// players it is copied from game.challenger, or keeps default fields if that is null. It
		// is flagged winner only on strictly more gold: rival 120 against player 100 flags it, 100
		// against 100 does not.
		if (gameType == 0)
		{
			final FullUserInfo challenger = new FullUserInfo();
			if (null == players || players.isEmpty())
			{
				UserInfo challengerInfo = game.challenger;
				if (null != challengerInfo)
				{
					challenger.id = challengerInfo.id;
					challenger.head = challengerInfo.head;
					challenger.nick = challengerInfo.nick;
				}
			}
			else
			{
				PlayerInfo playerInfo = players.get(0);
				challenger.id = playerInfo.id;
				challenger.head = playerInfo.head;
				challenger.nick = playerInfo.nick;
				challenger.joined = true;
			}
			long rivalGameWinGold = result.rivalGameWinGold;
			challenger.gameWinGold = rivalGameWinGold;
			if (rivalGameWinGold > player.gameWinGold)
			{
				challenger.isWinner = true;
			}
			resultIntent.putExtra("challenger", challenger);
		}

		// PkInfoReply passes 1500, so the result screen opens 1.5 s later and this activity
		// finishes right after starting it.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				startActivity(resultIntent);
				finish();
			};
		}, delayMillis);
	}

	/**
	 * A non-zero id cancels the notification keyed by that id as a string. A join is attempted
	 * only when a type was given, e.g. type 0 with no id joins game 0 without cancelling anything.
	 */
	protected void handleIntent(UserInfo challenger)
	{
		Intent intent = getIntent();
		if (null != intent)
		{
			// 访问游戏
			int gameType = intent.getIntExtra(EXTRA_GAME_TYPE_KEY, -1);
			long gameId = intent.getLongExtra(EXTRA_GAME_ID_KEY, 0);
			if (0 != gameId)
			{
				NotificationHelper.cancelNotificationByKey(getApplicationContext(), String.valueOf(gameId));
			}
			String host = intent.getStringExtra(EXTRA_GAME_HOST_KEY);
			if (gameType != -1)
			{
				joinGame(gameType, gameId, host, challenger);
			}
		}
	}

	/**
	 * Called on each connection that yields a non-null API; subclasses start their game work here.
	 */
	protected void onServiceReady(GameApi api)
	{
	}

	/**
	 * 如果返回值为null, 则不统计，否则使用返回值,在本event做统计
	 */
	protected String getGameTag()
	{
		return null;
	}

	/**
	 * Depends on gameSession through joinGame, so call it from onServiceReady or later.
	 */
	public void loadChallengerFromIntent()
	{
		final Intent intent = getIntent();
		if (null != intent)
		{
			UserInfo challenger = (UserInfo) intent.getSerializableExtra(GameBaseActivity.EXTRA_GAME_CHALLENGER_KEY);
			handleIntent(challenger);
		}
	}

	protected void stopGameSession()
	{
		if (null != gameSession)
		{
			gameSession.stop();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		stopGameSession();
	}

	@Override
	protected void handlePendingPush()
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The binding completes asynchronously, so gameSession is still null when onCreate
		// returns.
		Intent gameServiceIntent = new Intent(this, GameService.class);
		bindService(gameServiceIntent, gameServiceConnection, Context.BIND_AUTO_CREATE);

		String tag = getGameTag();
		if (!TextUtils.isEmpty(tag))
		{
			MobclickAgent.onEvent(this, tag);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Unbinds only when neither showGameResult nor a lost connection has already marked the
		// binding done. The binding made in onCreate stands even when no session has arrived.
		if (!serviceUnbound && null != gameServiceConnection)
		{
			unbindService(gameServiceConnection);
		}
	}

	/**
	 * Empty handlers like this one leave each reply to subclasses that override it.
	 */
	public void onEventMainThread(AnswerReply eventReply)
	{

	}

	/**
	 * Only a lost connection acts here. Type 1 is recorded without a dialog; any other type shows
	 * a non-cancelable dialog whose button leaves through onBackPressed, which also stops the
	 * session.
	 */
	public void onEventMainThread(ConnectReply eventReply)
	{
		if (eventReply.connect == false)
		{
			serverDisconnected = true;
			if (eventReply.type == 1)
			{
				return;
			}
			CircleDialog dialog = new CircleDialog(GameBaseActivity.this);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle(R.string.server_disconnected);
			dialog.setConfirmButton(R.string.dialog_kown, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int which)
				{
					GameBaseActivity.this.onBackPressed();
				}
			});
			dialog.show();
		}
	}

	public void onEventMainThread(EmptyReply emptyReply)
	{
	}

	public void onEventMainThread(GameInfoReply gameInfoReply)
	{
	}

	public void onEventMainThread(UserListReply userListReply)
	{
	}

	public void onEventMainThread(MatchInfoReply matchInfoReply)
	{
	}

	public void onEventMainThread(AnswerSummary eventReply)
	{

	}

	public void onEventMainThread(OutPlayersReply outPlayersReply)
	{

	}

	/**
	 * Every EmptyAck shows a non-cancelable game-in-progress dialog, and confirming it goes back
	 * and stops the session.
	 */
	public void onEventMainThread(EmptyAck eventReply)
	{
		CircleDialog dialog = new CircleDialog(GameBaseActivity.this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle(R.string.game_in_progress);
		dialog.setConfirmButton(R.string.dialog_fine, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int which)
			{
				GameBaseActivity.this.onBackPressed();
			}
		});
		dialog.show();
	}

	public void onEventMainThread(RoundResultReply roundResultReply)
	{

	}

	public void onEventMainThread(QuestionListReply questionListReply)
	{

	}

	public void onEventMainThread(QuestionIdReply questionIdReply)
	{
	}

	public void onEventMainThread(UserInfoReply userInfoReply)
	{
	}

	public void onEventMainThread(PkInfoReply pkInfoReply)
	{
		// Both the watch and player flags are false here, so the type 5 extras are never added on
		// this path.
		showGameResult(pkInfoReply, 1500, false, false);
	}
}
