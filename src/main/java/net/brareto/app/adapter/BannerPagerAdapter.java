/*
 * Base for a looping banner pager: subclasses supply the real page count and build each real page.
 * With two or more real pages, this class adds a copy of the last page before the first and a copy
 * of the first after the last. instantiateItem maps adapter positions to real ones and caches each
 * created view by adapter position. A page that is destroyed and shown again therefore reuses its
 * view.
 */
package net.brareto.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class BannerPagerAdapter extends PagerAdapter {

    Map<Integer, Object> objects = new HashMap<Integer, Object>();

    public abstract Object mInstantiateItem(ViewGroup container, int trueposition);

    public void mDestroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public abstract int getTruthCount();

    // With two or more pages, one extra page is added at each end for looping
    @Override
    public final int getCount() {
        if (getTruthCount() < 2) {
            return getTruthCount();
        } else {
            return getTruthCount() + 2;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // E.g. with three real pages getCount is 5, and positions 0 to 4 map to real pages 2, 0,
        // 1, 2, 0.
        int truePosition;
        if (getCount() <= 1) {
            truePosition = 0;
        } else if (position == 0) {
            truePosition = getTruthCount() - 1;
        } else if (position == getCount() - 1) {
            truePosition = 0;
        } else {
            truePosition = position - 1;
        }
        Object object = objects.get(position);
        if (object == null) {
            object = mInstantiateItem(container, truePosition % getTruthCount());
            objects.put(position, object);
        }
        container.addView((View) object);
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mDestroyItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
