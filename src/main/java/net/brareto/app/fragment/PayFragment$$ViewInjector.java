/*
 * Binds the pay screen's views into a PayFragment for ButterKnife. inject looks up each required
 * view by id in the given source, casts it to the field's declared type and stores it on the
 * target; reset sets every one of those fields back to null. The fields it writes are the
 * package-private @InjectView fields of PayFragment, so the two lists must stay in step.
 * PayFragment triggers this through ButterKnife.inject in onViewCreated.
 */
package net.brareto.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brareto.app.R;

/**
 * Generic over PayFragment and its subclasses, so one injector serves them all, since it touches
 * only fields declared in PayFragment.
 */
public class PayFragment$$ViewInjector<T extends PayFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id goes through findRequiredView, so a layout missing any of these ids fails at injection
   * instead of leaving a null field, and the quoted text names the field in that failure. Each
   * lookup-and-cast pair stands alone, so their order does not matter.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_pay_back, "field 'imageView_Back'");
    target.imageView_Back = finder.castView(view, R.id.fragment_pay_back, "field 'imageView_Back'");
    view = finder.findRequiredView(source, R.id.fragment_pay_alipay, "field 'linearLayout_Alipay'");
    target.linearLayout_Alipay = finder.castView(view, R.id.fragment_pay_alipay, "field 'linearLayout_Alipay'");
    view = finder.findRequiredView(source, R.id.fragment_pay_unionpay, "field 'linearLayout_Unionpay'");
    target.linearLayout_Unionpay = finder.castView(view, R.id.fragment_pay_unionpay, "field 'linearLayout_Unionpay'");
    view = finder.findRequiredView(source, R.id.fragment_pay, "field 'linearLayoutpay'");
    target.linearLayoutpay = finder.castView(view, R.id.fragment_pay, "field 'linearLayoutpay'");
    view = finder.findRequiredView(source, R.id.fragment_pay_yfjb, "field 'textView_yfjb'");
    target.textView_yfjb = finder.castView(view, R.id.fragment_pay_yfjb, "field 'textView_yfjb'");
    view = finder.findRequiredView(source, R.id.fragment_pay_yfq, "field 'textView_yfq'");
    target.textView_yfq = finder.castView(view, R.id.fragment_pay_yfq, "field 'textView_yfq'");
    view = finder.findRequiredView(source, R.id.fragment_pay_gjxj, "field 'textView_gjxj'");
    target.textView_gjxj = finder.castView(view, R.id.fragment_pay_gjxj, "field 'textView_gjxj'");
    view = finder.findRequiredView(source, R.id.fragment_pay_kyjb, "field 'textView_kyjb'");
    target.textView_kyjb = finder.castView(view, R.id.fragment_pay_kyjb, "field 'textView_kyjb'");
    view = finder.findRequiredView(source, R.id.fragment_pay_kyq, "field 'textView_kyq'");
    target.textView_kyq = finder.castView(view, R.id.fragment_pay_kyq, "field 'textView_kyq'");
    view = finder.findRequiredView(source, R.id.fragment_pay_kyjj, "field 'textView_kyjj'");
    target.textView_kyjj = finder.castView(view, R.id.fragment_pay_kyjj, "field 'textView_kyjj'");
    view = finder.findRequiredView(source, R.id.fragment_pay_yfxj, "field 'textView_yfxj'");
    target.textView_yfxj = finder.castView(view, R.id.fragment_pay_yfxj, "field 'textView_yfxj'");
    view = finder.findRequiredView(source, R.id.fragment_pay_ed_kyjj, "field 'editText_kyjj'");
    target.editText_kyjj = finder.castView(view, R.id.fragment_pay_ed_kyjj, "field 'editText_kyjj'");
    view = finder.findRequiredView(source, R.id.fragment_pay_ed_kyjb, "field 'editText_kyjb'");
    target.editText_kyjb = finder.castView(view, R.id.fragment_pay_ed_kyjb, "field 'editText_kyjb'");
    view = finder.findRequiredView(source, R.id.fragment_pay_ed_kyq, "field 'editText_kyq'");
    target.editText_kyq = finder.castView(view, R.id.fragment_pay_ed_kyq, "field 'editText_kyq'");
    view = finder.findRequiredView(source, R.id.fragment_password, "field 'editText_password'");
    target.editText_password = finder.castView(view, R.id.fragment_password, "field 'editText_password'");
  }

  /**
   * Nulls all fifteen view fields so the target stops holding views once its hierarchy is gone;
   * the list must match the fields inject sets.
   */
  @Override public void reset(T target) {
    target.imageView_Back = null;
    target.linearLayout_Alipay = null;
    target.linearLayout_Unionpay = null;
    target.linearLayoutpay = null;
    target.textView_yfjb = null;
    target.textView_yfq = null;
    target.textView_gjxj = null;
    target.textView_kyjb = null;
    target.textView_kyq = null;
    target.textView_kyjj = null;
    target.textView_yfxj = null;
    target.editText_kyjj = null;
    target.editText_kyjb = null;
    target.editText_kyq = null;
    target.editText_password = null;
  }
}
