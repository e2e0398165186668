/*
 * Checks the first launch under Robolectric: the guide has four pages and shows its enter view
 * only on the last. Clicking that view finishes the guide and opens MainActivity. After tab visits
 * each of the main pager's four positions, all four page fragments are added.
 */
package net.brareto.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brareto.app.R;

import net.brareto.app.AppTestCase;
import net.brareto.app.fragment.Page1Fragment;
import net.brareto.app.fragment.Page2Fragment;
import net.brareto.app.fragment.Page3Fragment;
import net.brareto.app.fragment.Page4Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {
	@Test
	public void launcherGuideLeadsToTheFourTabs() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		assertEquals(4, pages.getAdapter().getCount());
		View enter = guide.findViewById(R.id.tv_enter);
		// Index 2 is the third of four pages, so the enter view is still gone there; index 3, the
		// last, must show it.
		pages.setCurrentItem(2);
		assertEquals(View.GONE, enter.getVisibility());
		pages.setCurrentItem(3);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		MainActivity main = (MainActivity) next(guide);
		assertTrue(guide.isFinishing());
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			tab(main, i);
		}
		assertTrue(page(main, Page1Fragment.class).isAdded());
		assertTrue(page(main, Page2Fragment.class).isAdded());
		assertTrue(page(main, Page3Fragment.class).isAdded());
		assertTrue(page(main, Page4Fragment.class).isAdded());
	}
}
