/*
 * Gives activities a fixed setup order in onCreate. The subclass layout is set first, then
 * ButterKnife injects its views, then initView and initData run, so both can use injected fields.
 * It also keeps one progress dialog: it is created on first show, reused with new text, and
 * dropped on hide.
 */
package net.brareto.app.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import net.brareto.app.interf.BaseViewInterface;
import net.brareto.app.ui.dialog.DialogControl;
import net.brareto.app.util.DialogHelp;

public abstract class BaseActivity extends AppCompatActivity implements BaseViewInterface, DialogControl {
	private ProgressDialog _waitDialog;

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ButterKnife.inject(this);
		initView();
		initData();
	}

	@Override
	public ProgressDialog showWaitDialog() {
		return showWaitDialog("正在加载...");
	}

	@Override
	public ProgressDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public ProgressDialog showWaitDialog(String message) {
		// Nothing is shown while the activity is finishing, and callers get null instead of a
		// dialog.
		if (isFinishing()) {
			return null;
		}
		if (_waitDialog == null) {
			_waitDialog = DialogHelp.getWaitDialog(this, message);
		}
		// The message is set again because a reused dialog still holds the text of its previous
		// show.
		_waitDialog.setMessage(message);
		_waitDialog.show();
		return _waitDialog;
	}

	@Override
	public void hideWaitDialog() {
		if (_waitDialog != null) {
			try {
				_waitDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The field is cleared even when dismiss throws, so the next show builds a fresh
			// dialog.
			_waitDialog = null;
		}
	}
}
