/*
 * Binds the view fields of a goods-details fragment to the views of an inflated layout. inject
 * looks up each of fifteen resource ids in the source, casts the view it finds to the field's
 * declared type and stores it on the target. reset sets the same fifteen fields back to null. The
 * fragment calls inject right after its view is created, so every field is set before its own
 * setup code reads them.
 */
package net.brareto.app.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brareto.app.R;

/**
 * The type parameter lets one injector serve the fragment and any subclass, since it only touches
 * fields declared on the fragment.
 */
public class GoodsDetailsFragment$$ViewInjector<T extends GoodsDetailsFragment> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each found view is stored in its field before the
        // next lookup overwrites the local.
        View view;
        // findRequiredView throws if the id is absent from the source, and the description string
        // names the field in that error. A layout missing any of these ids therefore fails here
        // instead of later with a null field.
        view = finder.findRequiredView(source, R.id.id_top_banner, "field 'linearLayout_banner'");
        // castView casts to the field's type, inferred from the assignment; a view of another
        // class raises an exception that names the field.
        target.linearLayout_banner = finder.castView(view, R.id.id_top_banner, "field 'linearLayout_banner'");
        view = finder.findRequiredView(source, R.id.relativelayout, "field 'relativeLayout'");
        target.relativeLayout = finder.castView(view, R.id.relativelayout, "field 'relativeLayout'");
        view = finder.findRequiredView(source, R.id.id_horizontalmenu, "field 'tabLayout_Title'");
        target.tabLayout_Title = finder.castView(view, R.id.id_horizontalmenu, "field 'tabLayout_Title'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_imgfanhui, "field 'imageView_FanHui'");
        target.imageView_FanHui = finder.castView(view, R.id.fragment_goods_details_imgfanhui, "field 'imageView_FanHui'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_imggouwuche, "field 'imageView_GouWuChe'");
        target.imageView_GouWuChe = finder.castView(view, R.id.fragment_goods_details_imggouwuche, "field 'imageView_GouWuChe'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_more, "field 'relativeLayout_More'");
        target.relativeLayout_More = finder.castView(view, R.id.fragment_goods_details_more, "field 'relativeLayout_More'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_viewPager, "field 'viewPager_Show'");
        target.viewPager_Show = finder.castView(view, R.id.fragment_goods_details_viewPager, "field 'viewPager_Show'");
        view = finder.findRequiredView(source, R.id.id_viewpager, "field 'viewPager_Fragment'");
        target.viewPager_Fragment = finder.castView(view, R.id.id_viewpager, "field 'viewPager_Fragment'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_shoppingcar, "field 'linearLayout_ShoppingCar'");
        target.linearLayout_ShoppingCar = finder.castView(view, R.id.fragment_goods_details_shoppingcar, "field 'linearLayout_ShoppingCar'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_buy, "field 'linearLayout_Buy'");
        target.linearLayout_Buy = finder.castView(view, R.id.fragment_goods_details_buy, "field 'linearLayout_Buy'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_title, "field 'textView_Title'");
        target.textView_Title = finder.castView(view, R.id.fragment_goods_details_title, "field 'textView_Title'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_price, "field 'textView_Price'");
        target.textView_Price = finder.castView(view, R.id.fragment_goods_details_price, "field 'textView_Price'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_xiaoliang, "field 'textView_XiaoLiang'");
        target.textView_XiaoLiang = finder.castView(view, R.id.fragment_goods_details_xiaoliang, "field 'textView_XiaoLiang'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_cu, "field 'textView_Cu'");
        target.textView_Cu = finder.castView(view, R.id.fragment_goods_details_cu, "field 'textView_Cu'");
        view = finder.findRequiredView(source, R.id.fragment_goods_details_ll, "field 'll'");
        // ll is the container the fragment later fills with one indicator dot per product picture.
        target.ll = finder.castView(view, R.id.fragment_goods_details_ll, "field 'll'");
    }

    @Override 
    public void reset(T target) {
        target.linearLayout_banner = null;
        target.relativeLayout = null;
        target.tabLayout_Title = null;
        target.imageView_FanHui = null;
        target.imageView_GouWuChe = null;
        target.relativeLayout_More = null;
        target.viewPager_Show = null;
        target.viewPager_Fragment = null;
        target.linearLayout_ShoppingCar = null;
        target.linearLayout_Buy = null;
        target.textView_Title = null;
        target.textView_Price = null;
        target.textView_XiaoLiang = null;
        target.textView_Cu = null;
        target.ll = null;
    }
}
