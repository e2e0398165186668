/*
 * Converts an amount from the user's balance through a password-protected request. The balance is
 * shown in textView_Price as "<amount>元". Every onResume requests user info with command "21", and
 * getUserInfoRequestHandler writes the bonus into that label. On confirm, the typed sum is checked
 * against the number before 元 in the label, a six-character password is required, and the
 * password's MD5 excerpt is sent with command "53". A successful conversion requests user info
 * again, which refreshes the label, and clears both inputs.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.User;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.Md5Utils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

public class  ConvertCowFragment extends Fragment implements View.OnClickListener {
    @InjectView(R.id.fragment_convert_cow_back)
    ImageView imageView_Back;
    @InjectView(R.id.fragment_convert_cow_price)
    TextView textView_Price;
    @InjectView(R.id.fragment_convert_cow_confirm)
    LinearLayout linearLayout_Confirm;
    @InjectView(R.id.fragment_convert_cow_forgetpassword)
    TextView textView_ForgetPassword;
    @InjectView(R.id.fragment_convert_cow_password)
    EditText editText_Password;
    @InjectView(R.id.fragment_convert_cow_sum)
    EditText editText_Sum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_convert_cow, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be injected before initData runs, because initData attaches listeners to the
        // injected fields.
        ButterKnife.inject(this, view);
        initData();
    }

    /**
     * Runs on every resume, not just the first show, so the balance label is refreshed whenever
     * the screen comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取账号牛金请求
        NBWebApi.GetUserInfoRequest(getActivity(), "21", getUserInfoRequestHandler);
    }

    /**
     * Only these three views take clicks, and onClick tells them apart by view id.
     */
    private void initData() {
        imageView_Back.setOnClickListener(this);
        linearLayout_Confirm.setOnClickListener(this);
        textView_ForgetPassword.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_convert_cow_back:
                getActivity().finish();
                break;
            case R.id.fragment_convert_cow_confirm:
                String stringSum = editText_Sum.getText().toString();
                String stringPassword = editText_Password.getText().toString();
                // A label of "120.5元" splits into "120.5" at index 0. The check below needs both
                // this part and the typed sum to parse as doubles, because Double.valueOf throws
                // NumberFormatException otherwise.
                String[] split = textView_Price.getText().toString().split("元");

                if (TextUtils.isEmpty(stringSum)) {
                    ToastUtil.show(getActivity(), "金额不能为空");
                    return;
                }
                // With a label of 100元, a sum of 150 is rejected and a sum of 100 passes, because
                // equality is allowed.
                if (Double.valueOf(stringSum) > Double.valueOf(split[0])) {
                    ToastUtil.show(getActivity(), "请输入正确金额");
                    return;
                }

                if (TextUtils.isEmpty(stringPassword)) {
                    ToastUtil.show(getActivity(), "请输入密码");
                    return;
                }

                // Only the length is checked here, so any six characters pass.
                if (stringPassword.length() !=6){
                    ToastUtil.show(getActivity(), "密码格式不正确，密码由6位数字组成");
                    return;
                }

                // The request goes out only when the sum is present and within the balance and a
                // password is present.
                if (!(TextUtils.isEmpty(stringSum)) && !(TextUtils.isEmpty(stringPassword)) && (Double.valueOf(stringSum) <= Double.valueOf(split[0]))) {
                    // The server gets the 20 characters from index 5 up to index 25 of the MD5
                    // result, never the plain password. That result must be at least 25 characters
                    // long.
                    String mdDataPassword = Md5Utils.getMd5Data(stringPassword).substring(5, 25);
                    // The sum is sent exactly as typed, as a string.
                    NBWebApi.ConvertNiuGoldRequest(getActivity(), stringSum, mdDataPassword, "53", convertNiuGoldRequestHandler);
                }
                break;
            case R.id.fragment_convert_cow_forgetpassword:
                UIHelper.showPasswordManagerForget(getActivity());
                break;
        }
    }


    AsyncHttpResponseHandler convertNiuGoldRequestHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String responseString = new String(bytes);
            Result result = JSONSerializer.deserialize(responseString, Result.class);
            // A ret of "0" means success. If deserialization yields null, neither branch runs and
            // nothing is shown.
            if (result != null && result.getRet().equals("0")) {
                // Fetches the balance again so that the label, and the limit used by the next
                // confirm, show what remains after the conversion.
                NBWebApi.GetUserInfoRequest(getActivity(), "21", getUserInfoRequestHandler);
                editText_Sum.setText("");
                editText_Password.setText("");
                ToastUtil.show(getActivity(), "转换成功");
            } else if (result != null) {
                ToastUtil.show(getActivity(), result.getError());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ToastUtil.show(getActivity(), "网络出错");
        }
    };

    AsyncHttpResponseHandler getUserInfoRequestHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String responseString = new String(bytes);
            Result result = JSONSerializer.deserialize(responseString, Result.class);
            if (result != null && result.getRet().equals("0")) {
                // The user object is read from the "user" key of the same response body.
                User user = JsonObjectutils.toObject(responseString, "user", User.class);
                // A null bonus leaves the label's previous text unchanged.
                if (user.getBouns() != null) {
                    textView_Price.setText(user.getBouns() + "元");
                }
            } else if (result != null) {
                ToastUtil.show(getActivity(), result.getError());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };
}
