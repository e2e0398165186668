/*
 * Base for fragments, with empty initView, initData and onClick hooks and a back-press hook that
 * reports the press as not handled. It also offers a loading dialog, created on first show with a
 * fixed text, and a connectivity check. mActivity is filled from getActivity each time the
 * fragment attaches.
 */
package net.brareto.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;

import net.brareto.app.interf.BaseFragmentInterface;
import net.brareto.app.util.DialogHelp;

/**
 * 子类自己加载布局、注入控件并调用 initView/initData
 */
public class BaseFragment extends Fragment implements View.OnClickListener, BaseFragmentInterface {
	protected Activity mActivity;
	private ProgressDialog _waitDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	/** 返回 true 表示已处理返回键 */
	public boolean onBackPressed() {
		return false;
	}

	public ProgressDialog showWaitDialog() {
		// Returns null when the fragment has no activity, so callers must not assume a dialog.
		if (getActivity() == null) {
			return null;
		}
		if (_waitDialog == null) {
			_waitDialog = DialogHelp.getWaitDialog(getActivity(), "正在加载...");
		}
		_waitDialog.show();
		return _waitDialog;
	}

	public void hideWaitDialog() {
		if (_waitDialog != null) {
			try {
				_waitDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even when dismiss throws, so the next show creates a new dialog.
			_waitDialog = null;
		}
	}

	public boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
