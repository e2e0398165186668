/*
 * Connects each of GoodsListFragment's nine view fields to the view with the matching id in the
 * source passed to ButterKnife.inject, and nulls them all again on reset. Each field is looked up
 * with findRequiredView, so a layout missing any one of these ids fails the whole injection. Each
 * view is then cast by castView to the field's declared type, such as RefreshRecyclerView for
 * rv_good_list or ImageButton for the three sort buttons.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class GoodsListFragment$$ViewInjector<T extends GoodsListFragment> implements ButterKnife.Injector<T> {
  /**
   * GoodsListFragment.onCreateView calls ButterKnife.inject before initView and initData, because
   * those methods touch tv_search_result and the buttons and need these fields set. The quoted
   * text names the field in the error raised when its view is missing or has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.ll_goods_search, "field 'll_goods_search'");
    target.ll_goods_search = finder.castView(view, R.id.ll_goods_search, "field 'll_goods_search'");
    view = finder.findRequiredView(source, R.id.rv_good_list, "field 'rv_good_list'");
    target.rv_good_list = finder.castView(view, R.id.rv_good_list, "field 'rv_good_list'");
    view = finder.findRequiredView(source, R.id.img_huigun, "field 'img_huigun'");
    target.img_huigun = finder.castView(view, R.id.img_huigun, "field 'img_huigun'");
    view = finder.findRequiredView(source, R.id.rb_xinpin, "field 'rb_xinpin'");
    target.rb_xinpin = finder.castView(view, R.id.rb_xinpin, "field 'rb_xinpin'");
    view = finder.findRequiredView(source, R.id.rb_xiaoliang, "field 'rb_xiaoliang'");
    target.rb_xiaoliang = finder.castView(view, R.id.rb_xiaoliang, "field 'rb_xiaoliang'");
    view = finder.findRequiredView(source, R.id.rb_jiage, "field 'rb_jiage'");
    target.rb_jiage = finder.castView(view, R.id.rb_jiage, "field 'rb_jiage'");
    view = finder.findRequiredView(source, R.id.tv_search_result, "field 'tv_search_result'");
    target.tv_search_result = finder.castView(view, R.id.tv_search_result, "field 'tv_search_result'");
    view = finder.findRequiredView(source, R.id.tv_no_date, "field 'tv_no_date'");
    target.tv_no_date = finder.castView(view, R.id.tv_no_date, "field 'tv_no_date'");
  }

  /**
   * After reset, any use of these fields throws NullPointerException until inject runs again.
   */
  @Override public void reset(T target) {
    target.img_back = null;
    target.ll_goods_search = null;
    target.rv_good_list = null;
    target.img_huigun = null;
    target.rb_xinpin = null;
    target.rb_xiaoliang = null;
    target.rb_jiage = null;
    target.tv_search_result = null;
    target.tv_no_date = null;
  }
}
