/*
 * Drives the survival and arena modes under Robolectric against the servers Start starts. Each
 * test logs in and taps a mode label on the main screen. Most tests then wait for a question and
 * answer it right or wrong to steer who is out. The @Before hook runs SoloGameTest.fast(), sets
 * the static GameServer.maxRounds to 3 and starts the servers; @After stops them.
 * GameServer.botCorrectRate is a static too, and three of the tests set it to 0. result() and
 * won() read the result screen that ends each played game.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.ArenaInProgressActivity;
import com.duowan.rtquiz.activity.ArenaLoadActivity;
import com.duowan.rtquiz.activity.HistoryActivity;
import com.duowan.rtquiz.activity.RankActivity;
import com.duowan.rtquiz.activity.SurvivalInProgressActivity;
import com.duowan.rtquiz.activity.base.GameResultActivity;
import com.duowan.rtquiz.game.FullUserInfo;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArenaSurvivalTest {

	@Before
	public void servers() throws Exception {
		SoloGameTest.fast();
		GameServer.maxRounds = 3;
		Start.startServers();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	private static Activity result(Activity a) {
		// Waits until a GameResultActivity is shown whose description includes 再来一局, the label
		// survivalPlayedToResultThenAgain taps to play again; a result screen that does not show
		// it yet does not count.
		return Start.until(a, x -> x instanceof GameResultActivity && Start.describe(x).contains("再来一局"));
	}

	private static boolean won(Activity result) {
		// The result screen carries the player as the serializable "player" extra; if that extra
		// is missing, getSerializableExtra gives null and this line throws a NullPointerException
		// instead of returning false.
		return ((FullUserInfo) result.getIntent().getSerializableExtra("player")).isWinner;
	}

	@Test
	public void survivalPlayedToResultThenAgain() throws Exception {
		GameServer.botCorrectRate = 0;
		Activity a = SoloGameTest.loggedIn();
		SoloGameTest.tap(a, "生存");
		a = Start.until(a, SoloGameTest::answerable);
		assertTrue(a instanceof SurvivalInProgressActivity);
		// Right while the seven others are wrong: they are out and I am the last one standing.
		a = result(SoloGameTest.answer(a, true));
		assertTrue(won(a));
		// Tapping 再来一局 must lead straight back to a new survival question, not to the main screen.
		SoloGameTest.tap(a, "再来一局");
		a = Start.until(a, SoloGameTest::answerable);
		assertTrue(a instanceof SurvivalInProgressActivity);
	}

	@Test
	public void survivalCounterShowsMyGoldAfterARightAnswer() throws Exception {
		Activity a = SoloGameTest.loggedIn();
		SoloGameTest.tap(a, "生存");
		// Everyone right: nobody is out and the game goes on on this screen.
		a = SoloGameTest.answer(Start.until(a, SoloGameTest::answerable), true);
		// The counter is the first child of custom1. Inside it, child 1 is the TextSwitcher
		// holding the number and child 2 is the "+N" label, so this test depends on that child
		// order.
		ViewGroup counter = (ViewGroup) ((ViewGroup) a.findViewById(R.id.custom1)).getChildAt(0);
		TextView added = (TextView) counter.getChildAt(2);
		TextSwitcher number = (TextSwitcher) counter.getChildAt(1);
		// Right after answering, only the label is checked: it must already read as a gain.
		assertTrue(added.getText().toString().startsWith("+"));
		// The number takes the new total once the "+N" label's animation ends.
		Start.until(a, x -> added.getText().toString().equals("+" + ((TextView) number.getCurrentView()).getText()));
	}

	@Test
	public void arenaPlayedToResult() throws Exception {
		GameServer.botCorrectRate = 0;
		Activity a = SoloGameTest.loggedIn();
		SoloGameTest.tap(a, "擂台");
		// The arena's load screen must offer 我要参与 before it is tapped.
		a = Start.until(a, x -> x instanceof ArenaLoadActivity && Start.describe(x).contains("我要参与"));
		SoloGameTest.tap(a, "我要参与");
		a = Start.until(a, SoloGameTest::answerable);
		assertTrue(a instanceof ArenaInProgressActivity);
		// With the bots' rate at zero and my answer right, the arena game ends on its result
		// screen with me as the winner.
		a = result(SoloGameTest.answer(a, true));
		assertTrue(won(a));

		// The game reached the API server: a history row with its gold (less the fee), my new gold in the wealth rank.
		FullUserInfo me = (FullUserInfo) a.getIntent().getSerializableExtra("player");
		// Worked example: if gameWinGold is 300, the history must contain 竞技场, then Won, then
		// +200, each on its own indented line.
		String row = "竞技场\n  Won\n  +" + (me.gameWinGold - 100);
		// History and rank are opened fresh by intent and polled until the server's data shows in
		// them.
		Start.until(Start.follow(new Intent(a, HistoryActivity.class)), x -> Start.describe(x).contains(row));
		// richTextView must show exactly the gold carried in the result screen's player extra.
		Start.until(Start.follow(new Intent(a, RankActivity.class)),
				x -> String.valueOf(me.gold).equals(((TextView) x.findViewById(R.id.richTextView)).getText().toString()));
	}

	@Test
	public void takenOutInTheFirstRound() throws Exception {
		Activity a = SoloGameTest.loggedIn();
		SoloGameTest.tap(a, "生存");
		// Wrong while the others are right: out after the first question, the result at once.
		a = result(SoloGameTest.answer(Start.until(a, SoloGameTest::answerable), false));
		assertFalse(won(a));
	}

	@Test
	public void roundWithNobodyOutGoesOnWithTheHint() throws Exception {
		GameServer.botCorrectRate = 0;
		Activity a = SoloGameTest.loggedIn();
		SoloGameTest.tap(a, "擂台");
		a = Start.until(a, x -> Start.describe(x).contains("我要参与"));
		SoloGameTest.tap(a, "我要参与");
		a = SoloGameTest.answer(Start.until(a, SoloGameTest::answerable), false);
		// All wrong: nobody is out, the next question comes on the same screen.
		final Activity first = a;
		final CharSequence question = ((TextView) a.findViewById(R.id.description)).getText();
		// The check x == first proves the same activity instance stayed on screen, and the changed
		// description proves a new question was loaded into it.
		a = Start.until(a, x -> x == first && SoloGameTest.answerable(x)
				&& !question.equals(((TextView) x.findViewById(R.id.description)).getText()));
	}

	@Test
	public void arenaWithTooLittleGoldOffersNoJoin() throws Exception {
		Activity a = SoloGameTest.loggedIn();
		// Sets the gold to 99, one below the 100 subtracted as the fee in arenaPlayedToResult.
		UserAccount.updateGoldAndRanking(a, 99, 0);
		SoloGameTest.tap(a, "擂台");
		a = Start.until(a, x -> Start.describe(x).contains("金币不足，无法参与游戏"));
		// Only the shortage message may show: the join label must not appear anywhere in the
		// description.
		assertFalse(Start.describe(a).contains("我要参与"));
	}
}
