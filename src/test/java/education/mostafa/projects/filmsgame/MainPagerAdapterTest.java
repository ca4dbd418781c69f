/*
 * Checks under Robolectric that MainPagerAdapter keeps its page views in an ordered list.
 * Positions shift when a view is inserted or removed, and lookups by view and by position agree. A
 * container handed to instantiateItem receives the page view itself and loses it again on
 * destroyItem. A missing view or an insert past the end throws IndexOutOfBoundsException and
 * leaves the count as it was.
 */
package education.mostafa.projects.filmsgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import education.mostafa.projects.filmsgame.adapter.MainPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainPagerAdapterTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private final ViewPager pager = new ViewPager(context);
    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * adapter and fresh views.
     */
    private final MainPagerAdapter adapter = new MainPagerAdapter();
    private final View first = new View(context), second = new View(context), inserted = new View(context);

    @Test
    public void pagesAreAddedRemovedAndFoundByPosition()
    {
        pager.setAdapter(adapter);
        assertEquals(0, adapter.addView(first));
        assertEquals(1, adapter.addView(second));
        // Inserting at 0 pushes first to position 1 and second to 2, which is why second is found
        // at 2 below.
        assertEquals(0, adapter.addView(inserted, 0));
        assertSame(inserted, adapter.getView(0));
        assertEquals(2, adapter.getItemPosition(second));

        // removeView returns the position the view held, here 1 after the insert; the count then
        // drops from 3 to 2 and second moves up to 1.
        assertEquals(1, adapter.removeView(pager, first));
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(first));
        assertEquals(2, adapter.getCount());
        assertSame(second, adapter.getView(1));
        assertSame(adapter, pager.getAdapter());

        FrameLayout container = new FrameLayout(context);
        // The page object returned is the view itself, so isViewFromObject reduces to an identity
        // check.
        Object page = adapter.instantiateItem(container, 1);
        assertSame(second, page);
        assertSame(second, container.getChildAt(0));
        assertTrue(adapter.isViewFromObject(second, page));
        assertFalse(adapter.isViewFromObject(inserted, page));
        adapter.destroyItem(container, 1, page);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void absentPagesAndPositionsPastTheEndAreRefused()
    {
        adapter.addView(first);
        try
        {
            // second was never added, so there is nothing to remove.
            adapter.removeView(pager, second);
            fail("an absent page is not removed");
        } catch (IndexOutOfBoundsException expected)
        {
        }
        try
        {
            // With one page the valid insert positions are 0 and 1, so 2 is past the end.
            adapter.addView(second, 2);
            fail("a position past the end is refused");
        } catch (IndexOutOfBoundsException expected)
        {
        }
        // Neither refused call changed the list.
        assertEquals(1, adapter.getCount());
    }
}
