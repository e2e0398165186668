package net.brareto.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brareto.app.R;

import net.brareto.app.base.BaseFragment;
import net.brareto.app.util.ToastUtil;

/**
 * 意见反馈：NBWebApi没有反馈接口，只在本地确认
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
			if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
				ToastUtil.show(getActivity(), "请输入您的意见或建议");
			} else {
				ToastUtil.show(getActivity(), "感谢您的反馈");
				getActivity().finish();
			}
			break;
		}
	}
}
