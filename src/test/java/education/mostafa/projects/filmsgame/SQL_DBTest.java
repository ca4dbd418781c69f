/*
 * Checks under Robolectric that SQL_DB, used through GamesOper, records played titles and matches
 * them even with surrounding spaces. clearPlayed forgets them, and the play limit is reported once
 * a category reaches its cap.
 */
package education.mostafa.projects.filmsgame;

import static education.mostafa.projects.filmsgame.LaunchTest.fillPlayed;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import education.mostafa.projects.filmsgame.db.local.GamesOper;
import education.mostafa.projects.filmsgame.db.local.SQL_DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQL_DBTest
{
    private final SQL_DB db = new SQL_DB(RuntimeEnvironment.getApplication());

    @Test
    public void playedTitlesAreFoundUntilCleared()
    {
        GamesOper played = db;
        // Clearing first makes the checks independent of rows earlier calls may have left.
        played.clearPlayed();
        played.addPlayed("الكيت كات", "film");
        assertTrue(played.isFound("الكيت كات"));
        // Leading and trailing spaces are ignored when matching.
        assertTrue(played.isFound(" الكيت كات "));
        assertFalse(played.isFound("اللمبي"));
        played.clearPlayed();
        assertFalse(played.isFound("الكيت كات"));
    }

    @Test
    public void capIsReachedAt300PlaysOr1000FilmsOrSeries()
    {
        String[] categories = {"performance", "film", "series"};
        // Caps pair with categories by index: 300 for performance, 1000 each for film and series.
        int[] caps = {300, 1000, 1000};
        for (int i = 0; i < categories.length; i++)
        {
            // Filling to one below the cap, e.g. 299 performance rows, must not reach the limit;
            // the next add reaches it.
            fillPlayed(db, categories[i], caps[i] - 1);
            assertFalse(categories[i], db.isPlayedLimitReached());
            db.addPlayed("last", categories[i]);
            assertTrue(categories[i], db.isPlayedLimitReached());
            // Clearing each round lets the next category count from zero.
            db.clearPlayed();
            assertFalse(db.isPlayedLimitReached());
        }
    }
}
