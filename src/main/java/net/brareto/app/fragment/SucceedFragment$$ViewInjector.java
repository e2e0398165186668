/*
 * Binds SucceedFragment's single back image. inject finds the required view with id
 * fragment_succeed_back in the source and casts it into imageView_back, and reset sets that field
 * back to null.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class SucceedFragment$$ViewInjector<T extends SucceedFragment> implements ButterKnife.Injector<T>
{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.fragment_succeed_back, "field 'imageView_back'");
		target.imageView_back = finder.castView(view, R.id.fragment_succeed_back, "field 'imageView_back'");

	}

	@Override
	public void reset(final T target)
	{
		target.imageView_back = null;
	}
}
