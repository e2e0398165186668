/*
 * Binds the ten view fields of a Page2Fragment to views looked up by id in a source object through
 * ButterKnife's Finder, and clears them again on reset. inject has to run before the fragment
 * touches any of these fields, and reset after its layout is discarded. Both methods cover the
 * same field set, so no view reference outlives reset.
 */
package net.brareto.app.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class Page2Fragment$$ViewInjector<T extends net.brareto.app.fragment.Page2Fragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails at the first missing one
   * instead of leaving a null field. The quoted text names the field in that failure message, and
   * castView converts the found View to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_shop_type, "field 'lv_shop_type'");
    target.lv_shop_type = finder.castView(view, R.id.lv_shop_type, "field 'lv_shop_type'");
    view = finder.findRequiredView(source, R.id.img_ereima, "field 'img_ereima'");
    target.img_ereima = finder.castView(view, R.id.img_ereima, "field 'img_ereima'");
    view = finder.findRequiredView(source, R.id.ll_goods_search, "field 'll_goods_search'");
    target.ll_goods_search = finder.castView(view, R.id.ll_goods_search, "field 'll_goods_search'");
    view = finder.findRequiredView(source, R.id.gv_type_goods, "field 'gv_type_goods'");
    target.gv_type_goods = finder.castView(view, R.id.gv_type_goods, "field 'gv_type_goods'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    // The layout id and the field name differ here: the fragmentpage2_back view is stored in
    // imageView_Back.
    view = finder.findRequiredView(source, R.id.fragmentpage2_back, "field 'imageView_Back'");
    target.imageView_Back = finder.castView(view, R.id.fragmentpage2_back, "field 'imageView_Back'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.ll_network_error, "field 'll_network_error'");
    target.ll_network_error = finder.castView(view, R.id.ll_network_error, "field 'll_network_error'");
    view = finder.findRequiredView(source, R.id.tv_network_error, "field 'tv_network_error'");
    target.tv_network_error = finder.castView(view, R.id.tv_network_error, "field 'tv_network_error'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no references to views of a discarded
   * layout.
   */
  @Override public void reset(T target) {
    target.lv_shop_type = null;
    target.img_ereima = null;
    target.ll_goods_search = null;
    target.gv_type_goods = null;
    target.ll_top = null;
    target.imageView_Back = null;
    target.ll_content = null;
    target.ll_network_error = null;
    target.tv_network_error = null;
    target.progressBar = null;
  }
}
