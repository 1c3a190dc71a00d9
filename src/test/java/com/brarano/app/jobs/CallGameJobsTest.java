package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.AppDriver;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.widget.TouziResultView;
import com.brarano.app.ui.widget.TouziViewOperate;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import backend.State;

/** The games in a call with a host whose side the stand-in plays (dice, morra, brag, truth or dare). */
@RunWith(RobolectricTestRunner.class)
public class CallGameJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;
    private State.User me;

    @After
    public void close() {
        State.Call c = me == null ? null : state.activeCall(me);
        if (c != null) {
            state.hangUp(c, c.host);
        }
        app.close();
    }

    /** The user's call to an online host, answered: the running call page (as in CallJobsTest). */
    private CallChatActivity answered() {
        State.User host;
        synchronized (state) {
            state.addCommunity();
            host = state.users.values().stream().filter(u -> u.host && u.gender == 0 && u.online && state.callable(u))
                    .sorted((x, y) -> x.uid.compareTo(y.uid)).findFirst().get(); // the carousel's first card
            state.prices.put(host.uid, 30); // its price in CallJobsTest too: the app keeps the carousel's cards between tests
            state.cards.put(me.uid, 500);
        }
        state.queueAttach(me, Map.of("popup", Map.of("popup_type", "3", "jumpui", Map.of("page_id", "call_chat",
                "arguments", Map.of("type", "scan", "user_id", host.uid)))));
        app.waitFor("the next reply's jump", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return state.pendingAttachOf(me) == 0;
        });
        app.next(); // the popup's host, which jumps on
        CallChatActivity a = (CallChatActivity) app.next();
        app.waitForCard(a, List.of(host.nickName));
        tap(a, R.id.ivBottomRight);
        final State.User h = host;
        app.waitFor("the call at the server", () -> state.activeCall(h) != null);
        State.Call c = state.activeCall(host);
        app.waitForCallOnPhone(c); // the host answers a call the phone has heard back of
        state.answer(c);
        app.waitFor("the running call", () -> a.findViewById(R.id.ui_videogame_chat).isShown());
        return a;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits, as time passes on the screen, until the view shows. */
    private void shown(Activity a, int id) {
        app.waitFor("view " + a.getResources().getResourceEntryName(id), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.findViewById(id).isShown();
        });
    }

    /** Waits for the game's start banner. */
    private void banner(Activity a, int title) {
        app.waitFor("the start banner", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.findViewById(R.id.rlGameStart).isShown() && a.getString(title).equals(text(a, R.id.tvGameStartTitle));
        });
    }

    /** Waits for the round's end at the server, then for the result it showed (win or lose, as the server says). */
    private void result(Activity a, State.Game g) {
        app.waitFor("the round at the server", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the cup or the hands move
            synchronized (state) {
                return g.over;
            }
        });
        int win = g.winner == g.call.user ? R.drawable.ic_videogame_win : R.drawable.ic_videogame_lose;
        app.waitFor("the result", () -> {
            ImageView result = a.findViewById(R.id.ivResult);
            return result.getDrawable() != null && shadowOf(result.getDrawable()).getCreatedFromResId() == win;
        });
    }

    /** A small game from the call's game choice: its start banner, tapped, then the result shown. */
    private State.Game round(CallChatActivity a, State.Call c, int game, int title) {
        tap(a, R.id.ivPlayGameChat);
        tap(a, game);
        banner(a, title);
        State.Game g = state.gameOf(c);
        tap(a, R.id.ivGameStartImg); // the dice cup or the hands, then the move goes to the host
        result(a, g);
        return g;
    }

    @Test
    public void theHostWinsAtDiceAndTheUserTakesATruthTheHostAsks() {
        me = app.savedSession();
        app.launchSignedIn();
        CallChatActivity a = answered();
        State.Call c = state.activeCall(me);
        state.hostPlays.put(c.gid, true);
        tap(a, R.id.ivPlayGameChat);
        tap(a, R.id.layoutDice);
        banner(a, R.string.point_start_title);
        tap(a, R.id.ivPlayGameChat);
        tap(a, R.id.layoutMorra); // a second game while the dice roll
        assertTrue(ShadowToast.showedToast(a.getString(R.string.in_the_game)));
        assertEquals(4, state.gameOf(c).type);
        State.Game dice = state.gameOf(c);
        tap(a, R.id.ivGameStartImg);
        result(a, dice);
        assertEquals(c.host, dice.winner);
        assertTrue(Arrays.stream(dice.hostMove).mapToInt(i -> i).sum() > Arrays.stream(dice.userMove).mapToInt(i -> i).sum());

        shown(a, R.id.layoutZD); // the loser's choice, after the result
        tap(a, R.id.btnZhenxinhua);
        shown(a, R.id.layoutQuestionFrom);
        State.Game truth = state.gameOf(c);
        assertEquals(1, truth.type);
        assertTrue(state.truths.contains(truth.moves.get(0)));
        assertEquals(truth.moves.get(0), text(a, R.id.tvQuestionFrom));
    }

    @Test
    public void theUserWinsAtMorraAsksTheHostAndJudgesTheAnswer() {
        me = app.savedSession();
        app.launchSignedIn();
        CallChatActivity a = answered();
        State.Call c = state.activeCall(me);
        state.hostPlays.put(c.gid, false);
        State.Game morra = round(a, c, R.id.layoutMorra, R.string.morra_start_title);
        assertEquals(c.user, morra.winner);
        int[] hands = {0, R.drawable.game_cq_03, R.drawable.game_cq_02, R.drawable.game_cq_01}; // stone, scissors, paper
        assertEquals(hands[morra.userMove[0]], shadowOf(((ImageView) a.findViewById(R.id.ivStone)).getDrawable()).getCreatedFromResId());
        assertEquals((morra.userMove[0] % 3) + 1, (int) morra.hostMove[0]); // the hand the user's beats

        shown(a, R.id.layoutQuestions); // the host lost and took truth or dare: the user asks
        State.Game punish = state.gameOf(c);
        assertEquals(a.getString(punish.type == 1 ? R.string.game_truth : R.string.game_adv), text(a, R.id.tvQuestionsTitle));
        RecyclerView list = a.findViewById(R.id.rvQuestions);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        String question = (punish.type == 1 ? state.truths : state.dares).get(1);
        AppDriver.find(list, question).performClick();
        shown(a, R.id.layoutQuestionFrom);
        assertEquals(question, text(a, R.id.tvQuestionFrom));
        state.answered(punish); // the host's phone
        shown(a, R.id.layoutJudge);
        tap(a, R.id.ivJudgeGood);
        app.waitFor("the judgement shown", () -> {
            ImageView judged = a.findViewById(R.id.ivJudgeResultPic);
            return judged.getDrawable() != null && shadowOf(judged.getDrawable()).getCreatedFromResId() == R.drawable.ic_videogame_judge_pic_good;
        });
        synchronized (state) {
            assertTrue(punish.over);
            assertEquals(Arrays.asList(question, "judged 1"), punish.moves);
        }
    }

    /** The dice a dice view shows (null: none). */
    private static List<Integer> dice(Activity a, int id) {
        try {
            Field f = TouziResultView.class.getDeclaredField("dice");
            f.setAccessible(true);
            Integer[] dice = (Integer[]) f.get(a.findViewById(id));
            return dice == null ? null : Arrays.asList(dice);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void atBragTheHostOpensTheUsersBidAndBothHandsShow() {
        me = app.savedSession();
        app.launchSignedIn();
        CallChatActivity a = answered();
        State.Call c = state.activeCall(me);
        tap(a, R.id.ivPlayGameChat);
        tap(a, R.id.layoutBoast);
        app.waitFor("the game at the server", () -> state.gameOf(c) != null);
        State.Game brag = state.gameOf(c);
        app.waitFor("the user's dice", () -> dice(a, R.id.touziResultView) != null);
        assertEquals(Arrays.asList(brag.userMove), dice(a, R.id.touziResultView));
        assertTrue(a.findViewById(R.id.touziOperateView).isShown()); // the user bids first
        TouziViewOperate bid = a.findViewById(R.id.touziOperateView);
        int[] value = bid.getNumValue();
        AppDriver.find(bid, a.getString(R.string.confirm)).performClick();
        result(a, brag);
        assertEquals(value[0] + "," + value[1], brag.moves.get(0));
        assertEquals(Arrays.asList(brag.userMove), dice(a, R.id.touziResultView0)); // the host opened: both hands
        assertEquals(Arrays.asList(brag.hostMove), dice(a, R.id.touziResultView1));
        long shown = Stream.concat(Arrays.stream(brag.userMove), Arrays.stream(brag.hostMove))
                .filter(d -> d == value[1] || (value[1] != 1 && d == 1)).count();
        assertEquals(shown >= value[0] ? me : c.host, brag.winner);
    }
}
