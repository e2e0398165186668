/*
 * Sends the feedback text through NBWebApi and closes the host activity once the server accepts
 * it. onClick rejects blank input, queues the request and shows the wait dialog.
 * mSuggestionHandler hides the dialog on both success and failure. It then either thanks the user
 * and finishes, or toasts the server's error or a network error with the HTTP status code.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.ToastUtil;

/**
 * 意见反馈：提交到服务器，成功后关闭
 */
public class SuggestionFragment extends BaseFragment {

	EditText et_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.page_suggestion, null);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.suggestions);
		et_content = (EditText) view.findViewById(R.id.et_content);
		view.findViewById(R.id.tv_back).setOnClickListener(this);
		view.findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			getActivity().finish();
			break;
		case R.id.btn_submit:
			// trim makes input made only of spaces count as empty, so it is rejected with a
			// prompt.
			String content = et_content.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.show(getActivity(), "请输入您的意见或建议");
			} else {
				NBWebApi.SuggestionRequest(getActivity(), content, "60", mSuggestionHandler);
				showWaitDialog();
			}
			break;
		}
	}

	private final AsyncHttpResponseHandler mSuggestionHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideWaitDialog();
			Result result = JSONSerializer.deserialize(new String(responseBody), Result.class);
			// A body that isn't valid JSON gives null from deserialize and ends here with no
			// message, leaving the page open for another try.
			if (result != null && result.getRet().equals("0")) {
				ToastUtil.show(getActivity(), "感谢您的反馈");
				getActivity().finish();
			} else if (result != null) {
				ToastUtil.show(getActivity(), result.getError());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideWaitDialog();
			AppContext.showToast("网络出错" + statusCode);
		}
	};
}
