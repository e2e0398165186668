/*
 * Binds the three views of ShopMaiLeSongViewPagerFragment to its fields. inject looks each
 * required view up by id in the source and casts it to the field's type, and reset sets those same
 * fields back to null.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class ShopMaiLeSongViewPagerFragment$$ViewInjector<T extends ShopMaiLeSongViewPagerFragment> implements ButterKnife.Injector<T>
{

	/**
	 * Each findRequiredView throws with the quoted field description when the id is absent, so
	 * layout ids and these field names must stay in step.
	 */
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
		target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");

		view = finder.findRequiredView(source, R.id.fragment_tab, "field 'fragment_tab'");
		target.fragment_tab = finder.castView(view, R.id.fragment_tab, "field 'fragment_tab'");

		view = finder.findRequiredView(source, R.id.vp_fan, "field 'vp_fan'");
		target.vp_fan = finder.castView(view, R.id.vp_fan, "field 'vp_fan'");

	}

	@Override
	public void reset(final T target)
	{
		target.img_back = null;
		target.fragment_tab = null;
		target.vp_fan = null;
	}
}
