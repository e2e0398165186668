package net.brareto.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brareto.app.R;

import org.kymjs.kjframe.widget.RoundImageView;

public class PersonageFragment$$ViewInjector<T extends PersonageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_personage_back, "field 'imageView_Back'");
    target.imageView_Back = (ImageView) finder.castView(view, R.id.fragment_personage_back, "field 'imageView_Back'");
    view = (View) finder.findRequiredView(source, R.id.fragment_personage_headImage, "field 'imageView_HeadImage'");
    target.imageView_HeadImage = (RoundImageView) finder.castView(view, R.id.fragment_personage_headImage, "field 'imageView_HeadImage'");
    view = (View) finder.findRequiredView(source, R.id.fragment_personage_save, "field 'imageView_Save'");
    target.imageView_Save = (TextView) finder.castView(view, R.id.fragment_personage_save, "field 'imageView_Save'");
    view = (View) finder.findRequiredView(source, R.id.fragment_personage_openopencamear, "field 'linearLayout_Open'");
    target.linearLayout_Open = (LinearLayout) finder.castView(view, R.id.fragment_personage_openopencamear, "field 'linearLayout_Open'");
    view = (View) finder.findRequiredView(source, R.id.fragment_personage_showusername, "field 'linearLayout_Showusername'");
    target.linearLayout_Showusername = (LinearLayout) finder.castView(view, R.id.fragment_personage_showusername, "field 'linearLayout_Showusername'");
    view = (View) finder.findRequiredView(source, R.id.fragment_personage_alterpassword, "field 'linearLayout_AlterPassword'");
    target.linearLayout_AlterPassword = (LinearLayout) finder.castView(view, R.id.fragment_personage_alterpassword, "field 'linearLayout_AlterPassword'");
    view = (View) finder.findRequiredView(source, R.id.fragment_personage_username, "field 'textView_UserName'");
    target.textView_UserName = (TextView) finder.castView(view, R.id.fragment_personage_username, "field 'textView_UserName'");
  }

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
