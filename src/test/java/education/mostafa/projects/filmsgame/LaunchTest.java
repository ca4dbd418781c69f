/*
 * Robolectric tests of the launcher activity's startup work: it zeroes the four FastSave counters,
 * clears played titles once performance reaches its cap, and opens modes after three seconds.
 * launch finds the launcher through the package manager, as a device would, and is shared with
 * AppStart.
 */
package education.mostafa.projects.filmsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import com.appizona.yehiahd.fastsave.FastSave;

import education.mostafa.projects.filmsgame.db.local.SQL_DB;
import education.mostafa.projects.filmsgame.ui.modes;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
    /** Starts the manifest's launcher activity, as the device's launcher would. */
    static Activity launch() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager resolves the main launcher intent from the app's manifest.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static void fillPlayed(SQL_DB db, String category, int count)
    {
        for (int i = 0; i < count; i++)
            db.addPlayed(category + i, category);
    }

    @Test
    public void launchZeroesCountersClearsPlayedAtCapAndOpensModesAfterThreeSeconds() throws Exception
    {
        for (String key : new String[]{"team1_score", "team2_score", "team1_round", "team2_round"})
            FastSave.getInstance().saveInt(key, 7);
        SQL_DB db = new SQL_DB(RuntimeEnvironment.getApplication());
        // 300 performance entries reach the cap, so the launch clears them and performance0 is
        // gone.
        fillPlayed(db, "performance", 300);

        Activity splash = launch();

        for (String key : new String[]{"team1_score", "team2_score", "team1_round", "team2_round"})
            assertEquals(key, 0, FastSave.getInstance().getInt(key, -1));
        assertFalse(db.isFound("performance0"));
        // Nothing is started by 2900 ms, but modes is started by 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(modes.class.getName(), DescripTest.next(splash));
    }

    @Test
    public void launchKeepsPlayedTitlesBelowTheCap() throws Exception
    {
        SQL_DB db = new SQL_DB(RuntimeEnvironment.getApplication());
        // Neither performance's 299 entries nor the 2297 entries in all make the launch clear
        // anything.
        fillPlayed(db, "performance", 299);
        fillPlayed(db, "film", 999);
        fillPlayed(db, "series", 999);

        launch();

        assertTrue(db.isFound("performance0"));
        assertTrue(db.isFound("series998"));
    }
}
