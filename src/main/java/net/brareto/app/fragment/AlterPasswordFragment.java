/*
 * Password change screen. The user enters the old password, the new password twice, a phone number
 * and a verification code. The get-code button checks the phone against a pattern, requests a code
 * and runs a 60-second countdown on mHandler while the button is hidden. The complete button
 * validates every field, digests both passwords and sends the change request. On success,
 * mHandlerAlterPassWord clears the saved login and opens LoginActivity. phoneNumber is the only
 * link between the two flows, so a code must be requested before submitting.
 */
package net.brareto.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.ui.LoginActivity;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.Md5Utils;
import net.brareto.app.util.ToastUtil;

public class AlterPasswordFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.fragment_alter_password_back)
    ImageView imageView_Back;
    @InjectView(R.id.fragment_alter_password_complete)
    TextView textView_Complete;
    @InjectView(R.id.fragment_alter_password_oldpassword)
    EditText editText_OldPassword;
    @InjectView(R.id.fragment_alter_password_newpassword)
    EditText editText_NewPassword;
    @InjectView(R.id.et_confirm_newpassword)
    EditText et_confirm_newpassword;
    @InjectView(R.id.et_tel)
    EditText et_tel;
    @InjectView(R.id.et_yanzheng)
    EditText et_yanzheng;
    @InjectView(R.id.fragment_forget_password_butn)
    Button button_Get;
    @InjectView(R.id.fragment_forget_password_showTime)
    TextView textView_Time;
    /**
     * This is assigned on every get-code press, even when the number fails the pattern. Submission
     * sends this stored value, not the current text of et_tel.
     */
    String phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alter_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be injected before initData runs, because it dereferences them to attach
        // listeners.
        ButterKnife.inject(this, view);
        initData();
    }

    @Override
    public void initData() {
        imageView_Back.setOnClickListener(this);
        textView_Complete.setOnClickListener(this);
        button_Get.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_alter_password_back:
                getActivity().finish();
                break;
            case R.id.fragment_forget_password_butn:
                getAuthCode();
                break;
            case R.id.fragment_alter_password_complete:
                String oldPassword = editText_OldPassword.getText().toString();
                String newPassword = editText_NewPassword.getText().toString();
                String confirmNewpassword = et_confirm_newpassword.getText().toString();
                String authCode = et_yanzheng.getText().toString();
                // The checks run in this order and only the first failure is toasted. For example,
                // an empty old password hides all later problems.
                if (TextUtils.isEmpty(oldPassword)) {
                    AppContext.showToast("旧密码不能为空");
                } else if (TextUtils.isEmpty(newPassword)) {
                    AppContext.showToast("新密码不能为空");
                } else if (TextUtils.isEmpty(confirmNewpassword)) {
                    AppContext.showToast("确认密码不能为空");
                } else if (TextUtils.isEmpty(phoneNumber)) {
                    AppContext.showToast("手机号不能为空");
                } else if (TextUtils.isEmpty(authCode)) {
                    AppContext.showToast("验证码不能为空");
                } else if (!newPassword.equals(confirmNewpassword)) {
                    AppContext.showToast("两次密码输入不一致");
                } else if (newPassword.length() < 6 || newPassword.length() > 16) {
                    AppContext.showToast("密码格式不正确");
                } else {
                    // Each password is digested, and only characters at index 2 through 21 (20
                    // characters) are sent. The old and new values get the same treatment, and a
                    // builder shorter than 22 would throw.
                    StringBuilder md5DataoldPassword = Md5Utils.getMd5Data(oldPassword);
                    String substringoldWord = md5DataoldPassword.substring(2, 22);
                    StringBuilder md5DatanewPassword = Md5Utils.getMd5Data(newPassword);
                    String substringnewWord = md5DatanewPassword.substring(2, 22);
                    NBWebApi.ChangePasswordRequest(getActivity(), substringoldWord, substringnewWord, phoneNumber, authCode, 5, "7", mHandlerAlterPassWord);
                    // The dialog opens after the request is queued, and the response handler hides
                    // it.
                    showWaitDialog();
                }
                break;
            default:
                break;
        }
    }

    //获取验证码
    private void getAuthCode() {
        phoneNumber = et_tel.getText().toString();
        // Pattern.matches requires the whole string to match: an optional 0, then 13, 14, 15, 17
        // or 18, then nine digits. "13812345678" passes, while "12812345678" and "138123456789"
        // fail.
        boolean isPhoneNumber = Pattern.matches("0?(13|14|15|18|17)[0-9]{9}", phoneNumber);
        if (isPhoneNumber) {
            getVerificationCode(phoneNumber);
        } else {
            ToastUtil.show(getActivity(), "请输入正确的手机号");
        }
    }

    private void getVerificationCode(String phoneName) {
        // Hiding the button blocks a second request during the countdown. mHandler shows it again
        // once the count goes below zero.
        button_Get.setVisibility(View.GONE);
        NBWebApi.verificationCodeRequest(getActivity(), phoneNumber, "5", "2", mHandlers);
        // The message's what field carries the remaining seconds, starting at 60.
        mHandler.sendEmptyMessage(60);
    }

    /**
     * Each tick shows what, then reposts what-1 one second later. Starting from 60, the text shows
     * 60 down to 0 (61 ticks), and the tick carrying -1 hides the text and restores the button,
     * about 61 seconds after the first tick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int time = msg.what;
            if (time >= 0) {
                textView_Time.setVisibility(View.VISIBLE);
                textView_Time.setText("已发送" + time + "秒");
                time--;
                mHandler.sendEmptyMessageDelayed(time, 1000);
            } else {
                textView_Time.setVisibility(View.GONE);
                button_Get.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are removed so none runs after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    //验证码
    private final AsyncHttpResponseHandler mHandlers = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The body is decoded with the platform default charset. A ret of "0" means the code
            // was sent, any other ret toasts the server's error, and a null parse result shows
            // nothing.
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && result.getRet().equals("0")) {
                AppContext.showToast("验证码已发送");
            } else if (result != null) {
                ToastUtil.show(getActivity(), result.getError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request does not stop the countdown, so the button stays hidden until the
            // countdown ends.
            AppContext.showToast("网络出错" + statusCode);
        }

        @Override
        public void onFinish() {
            super.onFinish();

        }
    };

    //修改密码接口
    private final AsyncHttpResponseHandler mHandlerAlterPassWord = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideWaitDialog();
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            // On success only the old and new password fields are cleared. LoginActivity opens and
            // the host activity finishes only while the fragment is still attached.
            if (result != null && result.getRet().equals("0")) {
                editText_NewPassword.setText("");
                editText_OldPassword.setText("");
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                // This runs even when the fragment is detached, so a successful change always
                // drops the stored login.
                AppContext.getInstance().cleanLoginInfo();
            } else {
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
                hideWaitDialog();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
        }
    };

}
