/*
 * Robolectric tests of the mode screen and of the rules screen that follows it, driven by clicks
 * and checked through the shadows' records of started activities and toasts and through the main
 * looper's virtual clock. The chosen mode passes between screens as FastSave's "selected_mode"
 * string, which descrip writes before it builds the rules screen. next is shared with other test
 * classes; each call takes one recorded start off the activity's record, so a second start has to
 * be taken separately.
 */
package education.mostafa.projects.filmsgame;

import static education.mostafa.projects.filmsgame.HomeTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.material.tabs.TabLayout;

import education.mostafa.projects.filmsgame.ui.game_descrip;
import education.mostafa.projects.filmsgame.ui.home;
import education.mostafa.projects.filmsgame.ui.modes;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DescripTest
{
    @Before
    public void sounds()
    {
        // Every MediaPlayer source gets a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare and play the asset sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static String next(Activity activity)
    {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static game_descrip descrip(String mode)
    {
        // Saved before the activity is built because setup runs create, start and resume, and the
        // rules page depends on the mode from then on.
        FastSave.getInstance().saveString("selected_mode", mode);
        return Robolectric.buildActivity(game_descrip.class).setup().get();
    }

    @Test
    public void checkingAModeSavesItAndOpensItsDescription()
    {
        int[] buttons = {R.id.normal_mode_btn, R.id.crazy_mode_btn};
        String[] saved = {"normal", "crazy"};
        // a second pick on the same screen, made before the rules page covers it
        modes activity = Robolectric.buildActivity(modes.class).setup().get();
        // Both buttons are clicked on one modes instance in turn; after each click the saved mode
        // must match, and the assertNull proves the click recorded exactly one start.
        for (int i = 0; i < buttons.length; i++)
        {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(saved[i], FastSave.getInstance().getString("selected_mode", ""));
            assertEquals(game_descrip.class.getName(), next(activity));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void backWarnsOnceAndLeavesOnlyWhenPressedTwiceWithinTwoSeconds()
    {
        modes activity = Robolectric.buildActivity(modes.class).setup().get();
        // With checkExit throwing, System.exit becomes a catchable SecurityException, so the test
        // process survives the exit that the second press causes; checkPermission is emptied so
        // that no other check is refused.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(Permission permission)
            {
            }

            @Override
            public void checkExit(int status)
            {
                throw new SecurityException("exit " + status);
            }
        });
        try
        {
            // More than two seconds pass before each of the first two presses, so each counts as a
            // first press and only warns.
            idle(2100);
            activity.onBackPressed();
            assertEquals(activity.getString(R.string.exit_warn), ShadowToast.getTextOfLatestToast());
            idle(2100);
            activity.onBackPressed();
            // Two toasts and no started activity show that the late press warned again instead of
            // leaving.
            assertEquals(2, ShadowToast.shownToastCount());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Pressed at once after a warning, so it falls inside the two-second window and
            // reaches System.exit.
            activity.onBackPressed();
            fail("the second press within 2 s exits");
        } catch (SecurityException expected)
        {
        } finally
        {
            // Cleared in finally so that later tests run without the exit trap, whether the exit
            // happened or not.
            System.setSecurityManager(null);
        }
        // The home-category intent and finish were recorded before System.exit threw, so both can
        // be checked after the catch.
        Intent launcher = shadowOf(activity).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachModeShowsItsOwnRulesPageWithDotTabs()
    {
        // A mode outside the two known names, here empty, must give zero pages and zero tabs,
        // while each named mode gives one of each.
        String[] modes = {"normal", "crazy", ""};
        int[] pages = {1, 1, 0};
        for (int i = 0; i < modes.length; i++)
        {
            game_descrip activity = descrip(modes[i]);
            ViewPager pager = activity.findViewById(R.id.descr_pager);
            // The mode is the assertion message, so a failure names the mode that broke.
            assertEquals(modes[i], pages[i], pager.getAdapter().getCount());
            assertEquals(pages[i], ((TabLayout) activity.findViewById(R.id.thr_dots_tabs)).getTabCount());
            View crazyRule = activity.findViewById(R.id.plus_crazy_rule_txt);
            // The extra crazy rule view exists only on the crazy page, and when present it must
            // carry an animation.
            assertEquals(modes[i].equals("crazy"), crazyRule != null);
            if (crazyRule != null)
                assertNotNull(crazyRule.getAnimation());
        }
    }

    @Test
    public void shareSendsTheInvitationAndBothBacksReturnToModes()
    {
        game_descrip activity = descrip("normal");
        activity.findViewById(R.id.share_game).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the app's package id in the text is checked, so the wording of the invitation can
        // change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=education.mostafa.projects.filmsgame"));

        // Both the on-screen back button and system back lead to modes; each check takes its own
        // recorded start.
        activity.findViewById(R.id.back_modes).performClick();
        assertEquals(modes.class.getName(), next(activity));
        activity.onBackPressed();
        assertEquals(modes.class.getName(), next(activity));
    }

    @Test
    public void readyPlaysTheStartSoundOnceThenOpensHome()
    {
        game_descrip activity = descrip("crazy");
        activity.findViewById(R.id.ready_btn).performClick();
        // The loading view shows as soon as ready is first pressed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Gameloading).getVisibility());
        // At 600 ms the start sound, 1000 ms long here, is still playing, and the second press
        // neither starts anything nor pushes back the wait.
        idle(600);
        activity.findViewById(R.id.ready_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 600 plus 400 reaches the sound's 1000 ms end: loading hides and home opens exactly once.
        idle(400);
        assertEquals(View.GONE, activity.findViewById(R.id.Gameloading).getVisibility());
        assertEquals(home.class.getName(), next(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
