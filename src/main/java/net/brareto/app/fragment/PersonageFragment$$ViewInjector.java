/*
 * Binds seven views of the personal-info screen to the fields of a PersonageFragment. It looks
 * each id up in source and casts the view to the field's declared type, so the avatar field
 * receives whatever view class the layout declares for that id. reset sets the same seven fields
 * back to null, and the quoted names only appear in lookup error messages.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class PersonageFragment$$ViewInjector<T extends PersonageFragment> implements ButterKnife.Injector<T> {
  /**
   * The order of lookups does not matter, since each is independent. Any missing id fails the
   * whole injection at that point.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_personage_back, "field 'imageView_Back'");
    target.imageView_Back = finder.castView(view, R.id.fragment_personage_back, "field 'imageView_Back'");
    view = finder.findRequiredView(source, R.id.fragment_personage_headImage, "field 'imageView_HeadImage'");
    target.imageView_HeadImage = finder.castView(view, R.id.fragment_personage_headImage, "field 'imageView_HeadImage'");
    view = finder.findRequiredView(source, R.id.fragment_personage_save, "field 'imageView_Save'");
    target.imageView_Save = finder.castView(view, R.id.fragment_personage_save, "field 'imageView_Save'");
    // The id spelled "openopencamear" must match the layout exactly. The field it fills is the row
    // that opens the photo dialog.
    view = finder.findRequiredView(source, R.id.fragment_personage_openopencamear, "field 'linearLayout_Open'");
    target.linearLayout_Open = finder.castView(view, R.id.fragment_personage_openopencamear, "field 'linearLayout_Open'");
    view = finder.findRequiredView(source, R.id.fragment_personage_showusername, "field 'linearLayout_Showusername'");
    target.linearLayout_Showusername = finder.castView(view, R.id.fragment_personage_showusername, "field 'linearLayout_Showusername'");
    view = finder.findRequiredView(source, R.id.fragment_personage_alterpassword, "field 'linearLayout_AlterPassword'");
    target.linearLayout_AlterPassword = finder.castView(view, R.id.fragment_personage_alterpassword, "field 'linearLayout_AlterPassword'");
    view = finder.findRequiredView(source, R.id.fragment_personage_username, "field 'textView_UserName'");
    target.textView_UserName = finder.castView(view, R.id.fragment_personage_username, "field 'textView_UserName'");
  }

  /**
   * After this the fragment must not touch these fields until inject runs again.
   */
  @Override public void reset(T target) {
    target.imageView_Back = null;
    target.imageView_HeadImage = null;
    target.imageView_Save = null;
    target.linearLayout_Open = null;
    target.linearLayout_Showusername = null;
    target.linearLayout_AlterPassword = null;
    target.textView_UserName = null;
  }
}
