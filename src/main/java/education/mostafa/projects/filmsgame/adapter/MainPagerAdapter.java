package education.mostafa.projects.filmsgame.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/*
 * This PagerAdapter manages its own list of Views, which allows for removal
 * and insertion of pages.
 */
public class MainPagerAdapter extends PagerAdapter
{
    private ArrayList<View> views = new ArrayList<>();

    /*
     * Returns the index of the view, or POSITION_NONE ("-2") if the view is
     * no longer in the adapter, in which case the view will be destroyed.
     */
    @Override public int getItemPosition(Object object) {
        int index = views.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position, so the list must not change between creating and
        // destroying a page.
        container.removeView(views.get(position));
    }

    @Override public int getCount() {
        return views.size();
    }

    public int addView(View v) {
        return addView(v, views.size());
    }

    public int addView(View v, int position) {
        // Position must lie between 0 and getCount() inclusive, or ArrayList.add throws.
        views.add(position, v);
        return position;
    }

    public int removeView(ViewPager pager, View v)
    {
        // indexOf returns -1 when the view is absent, and remove(-1) then throws.
        return removeView(pager, views.indexOf(v));
    }

    public int removeView(ViewPager pager, int position) {
        // Detach the adapter, remove the view from our list of pages,
        // then attach the adapter again so the pager rebuilds its pages
        // through instantiateItem()
        pager.setAdapter(null);
        views.remove(position);
        // Reattaching the adapter makes the pager ask getCount and instantiateItem again for the
        // shortened list.
        pager.setAdapter(this);
        return position;
    }

    public View getView(int position) {
        return views.get(position);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so identity comparison matches each page to its object.
        return view == object;
    }


}
