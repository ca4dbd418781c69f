/*
 * Robolectric tests of the home screen's settings sheet, title draws, turn changes, info sheet and
 * eye toggles, plus helpers that the other test classes share. play zeroes the four counters,
 * saves the mode, builds home and drives its settings sheet by clicks, so every game test starts
 * from the same state. titles reads game.json from the app's assets as a separate oracle keyed by
 * title name, and SQL_DB is queried directly to see which titles were recorded as played.
 */
package education.mostafa.projects.filmsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.appizona.yehiahd.fastsave.FastSave;

import education.mostafa.projects.filmsgame.db.local.SQL_DB;
import education.mostafa.projects.filmsgame.ui.home;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
    /** The host's decoder: every asset sound lasts one second. */
    @Before
    public void sounds()
    {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void idle(long millis)
    {
        // Advances the paused main looper's virtual clock and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static DialogFragment settings(home activity)
    {
        // The sheet is taken to be the first fragment; null once no fragment is left, which shows
        // that start dismissed it.
        return activity.getSupportFragmentManager().getFragments().isEmpty() ? null
                : (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Opens home in the given mode, with the counters zeroed as every way into it leaves them,
     * and presses each settings choice, then start. */
    static home play(String mode, int... choices)
    {
        for (String key : new String[]{"team1_score", "team2_score", "team1_round", "team2_round"})
            FastSave.getInstance().saveInt(key, 0);
        FastSave.getInstance().saveString("selected_mode", mode);
        home activity = Robolectric.buildActivity(home.class).setup().get();
        View sheet = settings(activity).getView();
        for (int id : choices)
            sheet.findViewById(id).performClick();
        // The 10 ms idle lets work that start posts to the looper run before the caller reads the
        // screen.
        sheet.findViewById(R.id.start_btn).performClick();
        idle(10);
        return activity;
    }

    static home play(String mode, int titles)
    {
        // One-minute timer, films and three rounds, with the given title count.
        return play(mode, R.id.min_btn, R.id.film_btn, R.id.round_3, titles);
    }

    /** game.json's titles by name, read as a test oracle. */
    static Map<String, JSONObject> titles(String... arrays) throws Exception
    {
        // The whole asset is read as UTF-8; entries from the named arrays share one map, so a
        // later duplicate name replaces an earlier one.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("game.json"))
        {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Map<String, JSONObject> byName = new HashMap<>();
            for (String array : arrays)
            {
                JSONArray entries = json.getJSONArray(array);
                for (int i = 0; i < entries.length(); i++)
                    byName.put(entries.getJSONObject(i).getString("name"), entries.getJSONObject(i));
            }
            return byName;
        }
    }

    static boolean active(Activity activity, int card)
    {
        // Drawables inflated from the same resource share one constant state, so equality means
        // the card's background is the active border.
        return activity.findViewById(card).getBackground().getConstantState()
                == activity.getDrawable(R.drawable.active_card_border).getConstantState();
    }

    @Test
    public void settingsRefuseEachMissingChoiceThenStartTheFirstTurn() throws Exception
    {
        List<MediaPlayer> players = new ArrayList<>();
        // Every created player is kept so the whistle, the last one, can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        FastSave.getInstance().saveString("selected_mode", "normal");
        home activity = Robolectric.buildActivity(home.class).setup().get();
        DialogFragment sheet = settings(activity);
        // The sheet can't be cancelled, so start is the only way out.
        assertFalse(sheet.isCancelable());
        int[] choices = {R.id.tw_min_btn, R.id.drama_btn, R.id.round_5, R.id.one_film};
        int[] warnings = {R.string.timer_warn, R.string.category_warn, R.string.round_warn, R.string.film_warn};
        // Pressing start with choices unset warns about the first unset one, in the order timer,
        // category, rounds, title count, and saves nothing; each step then sets that choice.
        for (int i = 0; i < choices.length; i++)
        {
            sheet.getView().findViewById(R.id.start_btn).performClick();
            assertEquals(activity.getString(warnings[i]), ShadowToast.getTextOfLatestToast());
            assertFalse(FastSave.getInstance().isKeyExists("selected_timer"));
            sheet.getView().findViewById(choices[i]).performClick();
        }
        sheet.getView().findViewById(R.id.start_btn).performClick();
        idle(10);

        // The saved values are names, not button ids: tw_minute, drama, round_5 and one.
        assertEquals("tw_minute", FastSave.getInstance().getString("selected_timer", ""));
        assertEquals("drama", FastSave.getInstance().getString("selected_category", ""));
        assertEquals("round_5", FastSave.getInstance().getString("selected_round", ""));
        assertEquals("one", FastSave.getInstance().getString("selected_film", ""));
        assertNull(settings(activity));
        String title = text(activity, R.id.film_txt);
        // The drama button draws from the performance array, so the drawn title's type there is
        // performance.
        assertEquals("performance", titles("performance").get(title).getString("type"));
        // A title is recorded as played as soon as it is drawn.
        assertTrue(new SQL_DB(activity).isFound(title));
        assertTrue(active(activity, R.id.card_team_one));
        assertFalse(active(activity, R.id.card_team_two));
        assertEquals(View.GONE, activity.findViewById(R.id.select_easy_lyt).getVisibility());
        MediaPlayer whistle = players.get(players.size() - 1);
        assertTrue(whistle.isPlaying());
        idle(1000);
        // After its one-second duration the whistle has reached END, the state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(whistle).getState());
    }

    @Test
    public void eachCategoryDrawsFromItsOwnPoolAndNeverAPlayedTitle() throws Exception
    {
        int[] buttons = {R.id.film_btn, R.id.serial_btn, R.id.drama_btn};
        String[] arrays = {"films", "Series", "performance"};
        SQL_DB db = new SQL_DB(RuntimeEnvironment.getApplication());
        for (int i = 0; i < buttons.length; i++)
        {
            Map<String, JSONObject> pool = titles(arrays[i]);
            // One title per pool is left unplayed, so the draw can only pick it; which one depends
            // on the map's order.
            String left = pool.keySet().iterator().next();
            for (JSONObject title : pool.values())
                if (!title.getString("name").equals(left))
                    db.addPlayed(title.getString("name"), title.getString("type"));
            home activity = play("normal", R.id.min_btn, buttons[i], R.id.round_3, R.id.one_film);
            assertEquals(arrays[i], left, text(activity, R.id.film_txt));
        }
        db.clearPlayed();
        // The all button draws from the union of the three arrays.
        home activity = play("normal", R.id.min_btn, R.id.all_btn, R.id.round_3, R.id.one_film);
        assertTrue(titles("films", "Series", "performance").containsKey(text(activity, R.id.film_txt)));

        // with every title played, the pool starts over
        for (JSONObject title : titles("films").values())
            db.addPlayed(title.getString("name"), title.getString("type"));
        // With every film played the pool starts over: afterwards exactly one film, the new draw,
        // is recorded as played.
        activity = play("normal", R.id.one_film);
        assertTrue(titles("films").containsKey(text(activity, R.id.film_txt)));
        assertEquals(1, titles("films").keySet().stream().filter(db::isFound).count());
    }

    @Test
    public void twoTitlesDrawASecondTitleAndAskForTheEasierOne() throws Exception
    {
        // Two titles per turn: the second is another film, differs from the first, is also
        // recorded as played, and shows with the choice of the easier one.
        home activity = play("normal", R.id.two_film);
        String first = text(activity, R.id.film_txt), second = text(activity, R.id.second_film_txt);
        assertTrue(titles("films").containsKey(second));
        assertNotEquals(first, second);
        assertTrue(new SQL_DB(activity).isFound(second));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_easy_lyt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.second_film_txt).getVisibility());
    }

    @Test
    public void laterTurnShowsTheReadyDialogAndDrawsAfterOneSecond()
    {
        home activity = play("normal", R.id.one_film);
        String first = text(activity, R.id.film_txt);
        activity.findViewById(R.id.start_timer).performClick();
        activity.findViewById(R.id.false_img).performClick();

        Dialog ready = ShadowDialog.getLatestDialog();
        assertTrue(ready.isShowing());
        assertEquals(first, text(activity, R.id.film_txt));
        // The next title is drawn one second after the answer, while the ready dialog shows, and
        // the turn passes to team two.
        idle(1000);
        assertNotEquals(first, text(activity, R.id.film_txt));
        assertTrue(active(activity, R.id.card_team_two));
        idle(1000);
        // Pressing ready keeps the dialog up for one more second before it closes.
        ready.findViewById(R.id.round_ready_btn).performClick();
        assertTrue(ready.isShowing());
        idle(1000);
        assertFalse(ready.isShowing());
    }

    @Test
    public void infoSheetShowsTheTitlesDetails() throws Exception
    {
        home activity = play("normal", R.id.one_film);
        JSONObject title = titles("films").get(text(activity, R.id.film_txt));
        activity.findViewById(R.id.info_img).performClick();

        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        String name = ((TextView) info.findViewById(R.id.film_name)).getText().toString();
        // The name line starts with a fixed prefix and contains the title's name.
        assertTrue(name, name.startsWith("فــيلم") && name.contains(title.getString("name")));
        assertEquals(activity.getString(R.string.director) + " " + title.getString("Director"),
                ((TextView) info.findViewById(R.id.info_director_txt)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.info_product_txt)).getText().toString()
                .endsWith(title.getString("productionYear")));
        String actors = ((TextView) info.findViewById(R.id.info_actors_txt)).getText().toString();
        JSONArray champions = title.getJSONArray("Champions");
        // Each actor under the title's Champions array appears as a "- " line.
        for (int i = 0; i < champions.length(); i++)
            assertTrue(actors.contains("- " + champions.getJSONObject(i).getString("name")));
        // The name line carries a left-hand compound drawable.
        assertTrue(((TextView) info.findViewById(R.id.film_name)).getCompoundDrawables()[0] != null);
    }

    @Test
    public void eyeIconsHideAndShowTheirTitle()
    {
        home activity = play("normal", R.id.two_film);
        int[][] pairs = {{R.id.visible_img, R.id.film_txt}, {R.id.second_visible_img, R.id.second_film_txt}};
        for (int[] pair : pairs)
        {
            activity.findViewById(pair[0]).performClick();
            // Hidden means alpha 0.001 and shown means 0.9, compared with zero tolerance.
            assertEquals(0.001f, activity.findViewById(pair[1]).getAlpha(), 0f);
            activity.findViewById(pair[0]).performClick();
            assertEquals(0.9f, activity.findViewById(pair[1]).getAlpha(), 0f);
        }
    }
}
