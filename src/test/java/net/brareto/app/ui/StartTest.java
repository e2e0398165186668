package net.brareto.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.brareto.app.R;

import net.brareto.app.AppTestCase;
import net.brareto.app.fragment.Page1Fragment;
import net.brareto.app.fragment.Page2Fragment;
import net.brareto.app.fragment.Page3Fragment;
import net.brareto.app.fragment.Page4Fragment;

import org.junit.Test;

public class StartTest extends AppTestCase {
	@Test
	public void launcherGuideLeadsToTheFourTabs() {
		MainActivity main = startApp();
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i);
			idleMain();
		}
		assertTrue(page(main, Page1Fragment.class).isAdded());
		assertTrue(page(main, Page2Fragment.class).isAdded());
		assertTrue(page(main, Page3Fragment.class).isAdded());
		assertTrue(page(main, Page4Fragment.class).isAdded());
	}
}
