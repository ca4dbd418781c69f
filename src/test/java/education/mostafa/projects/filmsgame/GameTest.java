/*
 * Robolectric tests of a running game on the home screen, played by clicks and by virtual time on
 * the main looper. Scores and rounds are read back from FastSave's team1/team2 score and round
 * integers, which the game writes as turns end. Sound players are captured as they are created, so
 * a test can ask whether one is playing, and each is set to react to calls made in the wrong state
 * as a real player would. The helpers play, idle, text and active come from HomeTest, and next
 * comes from DescripTest.
 */
package education.mostafa.projects.filmsgame;

import static education.mostafa.projects.filmsgame.DescripTest.next;
import static education.mostafa.projects.filmsgame.HomeTest.active;
import static education.mostafa.projects.filmsgame.HomeTest.idle;
import static education.mostafa.projects.filmsgame.HomeTest.play;
import static education.mostafa.projects.filmsgame.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.appizona.yehiahd.fastsave.FastSave;

import education.mostafa.projects.filmsgame.db.local.SQL_DB;
import education.mostafa.projects.filmsgame.ui.game_descrip;
import education.mostafa.projects.filmsgame.ui.home;
import education.mostafa.projects.filmsgame.ui.modes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
    /**
     * Filled by the create listener in creation order, so index 0 is the first player the screen
     * makes, which the timer test treats as the tick sound.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds()
    {
        // Every source lasts 500 ms in these tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
    }

    private static int counter(String key)
    {
        return FastSave.getInstance().getInt(key, 0);
    }

    private static int scores()
    {
        // Tests check the total of both teams, not which team scored.
        return counter("team1_score") + counter("team2_score");
    }

    /**
     * One whole turn: start the timer, answer 100 ms later, then wait 2000 ms so the game's
     * delayed steps after an answer have finished before the next turn.
     */
    private static void answer(home activity, int answer)
    {
        activity.findViewById(R.id.start_timer).performClick();
        idle(100);
        activity.findViewById(answer).performClick();
        idle(2000);
    }

    @Test
    public void timerCountsDownTicksAtTenSecondsAndRunningOutPassesTheTurn()
    {
        // With one title, play uses HomeTest's defaults of a one-minute timer, films and three
        // rounds.
        home activity = play("normal", R.id.one_film);
        MediaPlayer tick = players.get(0);
        // Turn 1, team one's, is spent on a wrong answer, so the loop starts at turn 2.
        answer(activity, R.id.false_img);
        for (int turn = 2; turn <= 4; turn++)
        {
            activity.findViewById(R.id.start_timer).performClick();
            idle(1000);
            assertEquals("00:59", text(activity, R.id.start_timer));
            // This second click neither stops nor resets the clock, as the later reading shows.
            activity.findViewById(R.id.start_timer).performClick();
            // 1000 + 49100 = 50100 ms used leaves 9.9 s, shown as 00:10, and by then the tick must
            // be playing.
            idle(49100);
            assertEquals("00:10", text(activity, R.id.start_timer));
            assertTrue("tick in turn " + turn, tick.isPlaying());
            // Turn 3 is team one's and is answered correctly before time runs out; the tick stops
            // at once and this becomes the game's only point.
            if (turn == 3)
            {
                activity.findViewById(R.id.correct_img).performClick();
                assertFalse(tick.isPlaying());
                idle(2000);
                continue;
            }
            // Another 10 s run the clock out: the button shows its start text again, one round is
            // counted per turn played, and turn / 3 gives the score so far, 0 after turn 2 and 1
            // after turn 4.
            idle(10000);
            assertEquals(activity.getString(R.string.start_timer), text(activity, R.id.start_timer));
            assertEquals(turn, counter("team1_round") + counter("team2_round"));
            assertEquals(turn / 3, scores());
            // Turns 2 and 4 are team two's, so once they end team one's card is active again.
            assertTrue(active(activity, R.id.card_team_one));
            idle(1000);
        }
    }

    @Test
    public void aThreeRoundGameEndsInTheRightResult()
    {
        // Each row holds team one's answer, then team two's; six alternating turns give three
        // rounds each, so the games end as a win for one team, a win for the other and a draw.
        int[][] answers = {{R.id.correct_img, R.id.false_img}, {R.id.false_img, R.id.correct_img},
                {R.id.false_img, R.id.false_img}};
        // The expected ending of the result text for each game, in the same order as the rows
        // above.
        String[] results = {"\u0641\u0631\u064a\u0642 \u0627\u0644\u0623\u0648\u0644",
                "\u0641\u0631\u064a\u0642 \u0627\u0644\u062b\u0627\u0646\u064a", "\u062a\u0640\u0640\u0639\u0627\u062f\u0644"};
        for (int game = 0; game < answers.length; game++)
        {
            home activity = play("normal", R.id.one_film);
            for (int turn = 0; turn < 6; turn++)
                answer(activity, answers[game][turn % 2]);

            Dialog result = ShadowDialog.getLatestDialog();
            assertTrue(result.isShowing());
            String congratulate = ((TextView) result.findViewById(R.id.congratulate)).getText().toString();
            assertTrue(congratulate, congratulate.endsWith(results[game]));
            assertEquals(3, counter("team1_round"));
            assertEquals(3, counter("team2_round"));
            assertTrue(ShadowToast.getTextOfLatestToast().contains(results[game]));
            // Exit closes the result before the next game is built.
            result.findViewById(R.id.exit_app).performClick();
        }
    }

    @Test
    public void startAgainAndExitFromTheResultDialog()
    {
        home activity = play("normal", R.id.one_film);
        for (int turn = 0; turn < 5; turn++)
            answer(activity, turn % 2 == 0 ? R.id.correct_img : R.id.false_img);
        activity.findViewById(R.id.start_timer).performClick();
        // The sixth turn is answered with no wait, so the celebration view and the result dialog
        // are checked right after the last answer.
        activity.findViewById(R.id.false_img).performClick();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.festval_anim).getVisibility());
        Dialog result = ShadowDialog.getLatestDialog();
        // The title shown before restarting, to prove a new one is drawn.
        String last = text(activity, R.id.film_txt);

        // Start again zeroes all four counters at once, but the dialog stays for about a second
        // and a new title appears within the next.
        result.findViewById(R.id.start_again_btn).performClick();
        assertEquals(0, counter("team1_score") + counter("team2_score") + counter("team1_round") + counter("team2_round"));
        assertTrue(result.isShowing());
        idle(1000);
        assertFalse(result.isShowing());
        idle(1000);
        assertNotEquals(last, text(activity, R.id.film_txt));
        assertEquals(0, scores());

        for (int turn = 0; turn < 6; turn++)
            answer(activity, R.id.false_img);
        // A score planted after the second game ends shows that exit zeroes the counters by
        // itself, not only when a game starts.
        FastSave.getInstance().saveInt("team1_score", 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_app).performClick();
        assertEquals(0, counter("team1_score"));
        assertEquals(modes.class.getName(), next(activity));
    }

    @Test
    public void answerWithoutTheTimerIsRefused()
    {
        home activity = play("normal", R.id.one_film);
        // Answering before the timer runs must warn and count neither a point nor a round.
        activity.findViewById(R.id.correct_img).performClick();
        idle(100);
        // The snackbar's text view is looked up in the whole window rather than the activity's own
        // layout.
        TextView snackbar = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.s_timer_warn), snackbar.getText().toString());
        assertEquals(0, scores());
        assertEquals(0, counter("team1_round"));
    }

    @Test
    public void crazyModeShowsARuleEachTurnAndAppliesRulesZeroAndOne()
    {
        String[] rules = null;
        boolean freePoint = false, noTimerRight = false, noTimerWrong = false, timerRule = false;
        home activity = null;
        boolean timerUsed = false;
        int before = 0;
        // Crazy mode draws a rule at random each turn, so up to 300 turns are played, six per
        // game, until each case has been seen: the free point of rule 0, rule 1 answered right and
        // answered wrong, and a timed rule.
        for (int turn = 0; turn < 300 && !(freePoint && noTimerRight && noTimerWrong && timerRule); turn++)
        {
            // Every sixth turn starts a fresh game; ten rounds allow twenty turns, so no game ends
            // within its six.
            if (turn % 6 == 0)
            {
                // the last game's next draw, and any free points it chains, run out first
                if (activity != null)
                    do idle(1000); while (text(activity, R.id.crazy_rule_txt).equals(rules[0]));
                // The played-titles table is emptied before each new game.
                new SQL_DB(RuntimeEnvironment.getApplication()).clearPlayed();
                activity = play("crazy", R.id.min_btn, R.id.film_btn, R.id.round_10, R.id.one_film);
                rules = activity.getResources().getStringArray(R.array.crazy_rules);
                timerUsed = false;
                before = 0;
            }
            else
                idle(1000);
            String rule = text(activity, R.id.crazy_rule_txt);
            // Rule 0 needs no click: each time it shows, the total score rises by one and the next
            // rule follows a second later.
            while (rule.equals(rules[0]))
            {
                freePoint = true;
                assertEquals(before + 1, scores());
                before++;
                idle(1000);
                rule = text(activity, R.id.crazy_rule_txt);
            }
            assertTrue(rule, java.util.Arrays.asList(rules).contains(rule));
            boolean clickable = activity.findViewById(R.id.start_timer).isClickable();
            // Under rule 1 the start button can't be clicked, yet the answer still counts.
            if (rule.equals(rules[1]))
            {
                assertFalse(clickable);
                // Correct is clicked only once a timed turn has already happened in this game,
                // wrong otherwise, so both outcomes of rule 1 come up.
                activity.findViewById(timerUsed ? R.id.correct_img : R.id.false_img).performClick();
                assertEquals(before + (timerUsed ? 1 : 0), scores());
                noTimerRight |= timerUsed;
                noTimerWrong |= !timerUsed;
            }
            else
            {
                assertTrue(clickable);
                timerRule = true;
                timerUsed = true;
                // Timed turns start the timer and answer wrong, which adds no point.
                activity.findViewById(R.id.start_timer).performClick();
                activity.findViewById(R.id.false_img).performClick();
            }
            // The total becomes the baseline for the next turn's checks.
            before = scores();
        }
        assertTrue(freePoint && noTimerRight && noTimerWrong && timerRule);
    }

    @Test
    public void crazyFreePointOnTheLastRoundEndsTheGame()
    {
        // Each game puts both teams at round 2 of 3 and answers team one's turn wrong; games
        // repeat, up to 60 of them, until the rule drawn for team two's last turn is the free
        // point, which itself completes round 3 and ends the game.
        for (int game = 0; game < 60 && counter("team2_round") < 3; game++)
        {
            new SQL_DB(RuntimeEnvironment.getApplication()).clearPlayed();
            home activity = play("crazy", R.id.min_btn, R.id.film_btn, R.id.round_3, R.id.one_film);
            // Set only after play, since play zeroes the counters.
            FastSave.getInstance().saveInt("team1_round", 2);
            FastSave.getInstance().saveInt("team2_round", 2);
            answer(activity, R.id.false_img);
        }
        assertEquals(3, counter("team1_round"));
        assertEquals(3, counter("team2_round"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertTrue(((TextView) result.findViewById(R.id.congratulate)).getText().toString()
                .endsWith("\u0641\u0631\u064a\u0642 \u0627\u0644\u062b\u0627\u0646\u064a"));
    }

    @Test
    public void leavingAGameAsksFirstAndBackTwiceReturnsToTheDescription()
    {
        home activity = play("normal", R.id.one_film);
        answer(activity, R.id.correct_img);
        // Leaving asks for confirmation; cancel keeps the game and team one's earned point.
        activity.findViewById(R.id.game_home).performClick();
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_confirm), confirm.getContentText());
        confirm.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        idle(1000);
        assertFalse(confirm.isShowing());
        assertEquals(1, counter("team1_score"));

        activity.findViewById(R.id.game_home).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirm zeroes team one's counters and returns to modes.
        assertEquals(0, counter("team1_score") + counter("team1_round"));
        assertEquals(modes.class.getName(), next(activity));

        // A planted round count shows that the first back press only warns and keeps the counters,
        // while the second zeroes them and returns to the description.
        FastSave.getInstance().saveInt("team2_round", 2);
        // The timer is started so that a turn is running when the screen is left.
        activity.findViewById(R.id.start_timer).performClick();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_warn), ShadowToast.getTextOfLatestToast());
        assertEquals(2, counter("team2_round"));
        activity.onBackPressed();
        assertEquals(0, counter("team2_round"));
        assertEquals(game_descrip.class.getName(), next(activity));
        // the left turn's timer runs out without counting a round
        idle(61000);
        assertEquals(0, counter("team1_round") + counter("team2_round"));
    }
}
