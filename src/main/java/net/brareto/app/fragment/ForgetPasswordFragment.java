/*
 * Recovers a password by phone number. getAuthCode checks the number, hides the request button,
 * asks the server to send a code, and starts a 60-second countdown driven by mHandler messages
 * whose what value is the seconds left. submit checks both inputs and posts a verification
 * request. On success it opens the new-password page for a result with request code 0, carrying
 * the phone number and code. onActivityResult closes the host activity when that page returns 300.
 * submit and the verification callback share the phoneNumber and authCode fields.
 */
package net.brareto.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Pattern;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.SimpleBackPage;
import net.brareto.app.util.CloseKey;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

public class ForgetPasswordFragment extends Fragment implements View.OnClickListener {


    @InjectView(R.id.fragment_forget_password_back)
    ImageView imageView_Back;
    @InjectView(R.id.fragment_forget_password_authcode)
    EditText editText_AuthCode;
    @InjectView(R.id.fragment_forget_password_phonenumber)
    EditText editText_PhoneNumber;
    @InjectView(R.id.fragment_forget_password_butn)
    Button button_Get;
    @InjectView(R.id.fragment_forget_password_showTime)
    TextView textView_Time;
    @InjectView(R.id.fragment_forget_password_submit)
    TextView textView_Submit;

    /**
     * Read from the inputs at click time and read again by the verification callback, so they hold
     * the values that were actually sent.
     */
    String authCode, phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forget_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before initData, because initData sets listeners on the injected
        // fields.
        ButterKnife.inject(this, view);
        initData();
    }

    private void initData() {
        imageView_Back.setOnClickListener(this);
        textView_Submit.setOnClickListener(this);
        button_Get.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initData reach this switch, so there is no default
        // branch.
        switch (v.getId()) {
            case R.id.fragment_forget_password_butn:
                getAuthCode();
                break;
            case R.id.fragment_forget_password_back:
                CloseKey.hintKbTwo(getActivity());
                getActivity().finish();
                break;
            case R.id.fragment_forget_password_submit:
                submit();
                break;
        }
    }

    private void submit() {
        authCode = editText_AuthCode.getText().toString();
        phoneNumber = editText_PhoneNumber.getText().toString();
        // Checks run in order: empty number, then format, then empty code, and the request is sent
        // only when all three pass.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(getActivity(), "手机号不能为空");
        } else if (!Pattern.matches("0?(13|14|15|18|17)[0-9]{9}", phoneNumber)) {
            // A badly formatted number is cleared, unlike an empty one, which is left as is.
            editText_PhoneNumber.setText("");
            ToastUtil.show(getActivity(), "请输入正确的手机号");
        } else {
            if (TextUtils.isEmpty(authCode)) {
                ToastUtil.show(getActivity(), "请输入验证码");
            } else {
                //验证手机验证码（设置新密码）
                NBWebApi.verificationRequest(getActivity(), authCode, "2", phoneNumber, "3", mHandlersVerificationRequest);
            }
        }
    }

    private void getAuthCode() {
        phoneNumber = editText_PhoneNumber.getText().toString();
        // Same pattern as submit, but an empty number gets the format message, because there is no
        // separate empty check here.
        if (Pattern.matches("0?(13|14|15|18|17)[0-9]{9}", phoneNumber)) {
            getVerificationCode(phoneNumber);
        } else {
            ToastUtil.show(getActivity(), "请输入正确的手机号");
        }
    }

    private void getVerificationCode(String phoneName) {
        // The button stays hidden until the countdown reaches -1, whatever the request's outcome,
        // so only one code request can be started per countdown.
        button_Get.setVisibility(View.GONE);
        NBWebApi.verificationCodeRequest(getActivity(), phoneNumber, "2", "2", mHandlers);
        // The message's what value is the seconds left, so the countdown starts at 60 right away,
        // without waiting for the reply.
        mHandler.sendEmptyMessage(60);
    }

    //定时器
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message shows its value and schedules the next one 1000 ms later with one less.
            // That shows 60, 59, … 0, and the -1 message then hides the timer and brings the
            // button back, about 61 seconds in all.
            int time = msg.what;
            if (time >= 0) {
                textView_Time.setVisibility(View.VISIBLE);
                textView_Time.setText("已发送" + time + "秒");
                mHandler.sendEmptyMessageDelayed(--time, 1000);
            } else {
                textView_Time.setVisibility(View.GONE);
                button_Get.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown message so the handler stops updating views once the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    //接口回调
    private final AsyncHttpResponseHandler mHandlersVerificationRequest = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The body is decoded with the platform default charset before JSON parsing.
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            // A ret of "0" is success. An unparsable body gives a null result and falls to the
            // else branch.
            if (result != null && result.getRet().equals("0")) {//验证 成功
                AppContext.showToast("验证成功");
                // The new-password page receives the phone number and code under "mobile" and
                // "validateCode", taken from the fields set by submit.
                Bundle bundle = new Bundle();
                bundle.putString("title", "forgetPass");
                bundle.putString("mobile", phoneNumber);
                bundle.putString("validateCode", authCode);
                // The reply can arrive after the fragment is detached, in which case no page is
                // opened.
                if (getActivity() != null) {
                    UIHelper.showSimpleBackForResult(ForgetPasswordFragment.this, 0, SimpleBackPage.SETPAW, bundle);//跳转设置新密码Fragment
                }
            } else {
                // A null result shows nothing. Only a parsed error response shows its error text.
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The toast appends the HTTP status code to the network-error text.
            AppContext.showToast("网络出错" + statusCode);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };

    /**
     * Only reports the outcome of the code request. The countdown started in getVerificationCode
     * runs on regardless.
     */
    private final AsyncHttpResponseHandler mHandlers = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && result.getRet().equals("0")) {
                AppContext.showToast("验证码已发送");
            } else {
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错" + statusCode);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };

    //页面返回处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the showSimpleBackForResult call. Any other result code leaves
        // this screen open.
        if (resultCode == 300) {
            switch (requestCode) {
                case 0:
                    getActivity().finish();
                    break;
            }
        }
    }


}
