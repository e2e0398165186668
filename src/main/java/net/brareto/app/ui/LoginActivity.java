/*
 * Signs a user in with name and password, and adds a code check when the server reports an unknown
 * device. login() reads the fields, hashes the password and also the name plus device id, stores
 * these in fields, and asks whether the device is new. A known device goes straight to the login
 * request. A new one gets a dialog whose get-code and verify buttons route back into onClick. The
 * get-code button drives a 60-second countdown through mHandler, and the verify button sends the
 * same login request once the code is accepted. A successful login saves the user, returns result
 * code 200 and closes the screen.
 */
package net.brareto.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseActivity;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.User;
import net.brareto.app.util.CloseKey;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.Md5Utils;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;
import net.brareto.app.widget.RoundImageRoundView;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by LoginActivity$$ViewInjector from the layout returned by getLayoutId; each
     * annotation id must exist in that layout.
     */
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.img_login_user)
    RoundImageRoundView img_login_user;
    @InjectView(R.id.et_user_name)
    EditText et_user_name;
    @InjectView(R.id.et_user_pass)
    EditText et_user_pass;
    @InjectView(R.id.tv_login)
    TextView tv_login;
    @InjectView(R.id.tv_register)
    TextView tv_register;
    @InjectView(R.id.tv_forgepassword)
    TextView tv_ForgePassword;
    @InjectView(R.id.img_search_pass)
    ImageView img_search_pass;
    @InjectView(R.id.img_search_tel)
    ImageView img_search_tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * One listener serves both the main screen and the new-device dialog. The login_getcode and
     * logindialog cases can only fire after mHandlerIsNewMachine has built that dialog, which also
     * sets the code and getcode fields used here. The register case closes this screen before
     * opening registration.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_register:
                this.finish();
                UIHelper.showRegister(this);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_forgepassword://忘记密码
                UIHelper.showForgetPassword(this);
                break;
            case R.id.login_getcode://验证码对话框 验证码
                getVerificationCode();
                break;
            case R.id.logindialog://验证码对话框 验证
                String stringCode = code.getText().toString();
                // Sends userName as captured by the last login() call, not the current text of the
                // name field, so the code is checked against the name that raised the dialog.
                NBWebApi.verificationRequest(this, stringCode, "4", userName, "3", ValidateCodeRequestHandler);
                break;
            default:
                break;
        }

    }

    /**
     * Hides the get-code button and starts the countdown at 60; mHandler shows the button again
     * only once the count passes zero, so it cannot be pressed in between.
     */
    private void getVerificationCode() {
        getcode.setVisibility(View.GONE);
        NBWebApi.verificationCodeRequest(this, userName, "4", "2", mHandersgetcode);
        mHandler.sendEmptyMessage(60);
    }


    /**
     * Both fields must be non-empty, otherwise a toast appears and no request is sent. The device
     * id comes from TelephonyManager. The two hashes are kept in fields because the verification
     * and login handlers send them later without reading the inputs again.
     */
    public void login() {
        userName = et_user_name.getText().toString();
        userPass = et_user_pass.getText().toString();
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        String machineCode = tm.getDeviceId();
        if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(userPass)) {
            // Keeps the 20 characters at indexes 2 through 21 of the password digest; the digest
            // must be at least 22 characters long or substring throws.
            substringmd5DatapassWord = Md5Utils.getMd5Data(userPass).substring(2, 22);
            StringBuilder md5DatamachineCode = Md5Utils.getMd5Data(userName + machineCode);

            stringmd5DatamachineCode = md5DatamachineCode.toString();
            NBWebApi.isNewMachineRequest(this, userName, substringmd5DatapassWord, stringmd5DatamachineCode, "42", mHandlerIsNewMachine);
            showWaitDialog("正在登录...");
        } else {
            ToastUtil.show(this, "用户名或密码不能为空");
        }
    }

    /**
     * Each input shows its clear icon only while it holds text; tapping the icon empties the
     * field, and that edit runs the watcher again, which hides the icon.
     */
    public void editChange() {
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s.toString())) {
                    img_search_tel.setVisibility(View.GONE);
                } else {
                    img_search_tel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        img_search_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_user_name.setText("");
            }
        });
        et_user_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s.toString())) {
                    img_search_pass.setVisibility(View.GONE);
                } else {
                    img_search_pass.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        img_search_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_user_pass.setText("");
            }
        });
    }

    @Override
    public void initView() {


        editChange();
    }


    /**
     * Wires the main-screen buttons only; the dialog's two buttons get this listener when the
     * dialog is built.
     */
    @Override
    public void initData() {
        iv_back.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_ForgePassword.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloseKey.hintKbTwo(this);//隐藏软键盘
    }

    /**
     * Starts false and is only ever set to true, by an accepted code; the dialog's dismiss
     * listener reads it to decide whether to warn that login needs verification.
     */
    boolean successOrErr;//验证码是否通过
    /**
     * Checks the entered code. On ret "0" it closes the dialog, marks the code as passed and sends
     * the login request with the stored name and hashes. Any other ret shows the server error, and
     * a network failure does nothing.
     */
    AsyncHttpResponseHandler ValidateCodeRequestHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String jsonString = new String(bytes);
            Result result = JSONSerializer.deserialize(jsonString, Result.class);
            if (result != null && result.getRet().equals("0")) {
                alertDialog.dismiss();
                successOrErr = true;
                NBWebApi.loginRequest(LoginActivity.this, userName, substringmd5DatapassWord, stringmd5DatamachineCode, "5", loginHander);
                showWaitDialog();
            } else if (result != null) {
                ToastUtil.show(LoginActivity.this, result.getError());

            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };

    /**
     * Set only in login() and read later by the code, verification and login requests.
     */
    String userName;
    String userPass;

    /**
     * Only a reply whose ret is not "0" is reported, as a toast; an accepted request and a network
     * failure both stay silent.
     */
    AsyncHttpResponseHandler mHandersgetcode = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String jsonString = new String(bytes);
            Result result = JSONSerializer.deserialize(jsonString, Result.class);
            if (result != null && !result.getRet().equals("0")) {
                ToastUtil.show(LoginActivity.this, result.getError());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };


    private AlertDialog alertDialog;
    /**
     * code, countdown and getcode stay null until the new-device dialog is built in
     * mHandlerIsNewMachine; onClick and mHandler depend on that having happened.
     */
    EditText code;
    TextView countdown;
    TextView getcode;
    String substringmd5DatapassWord;
    String stringmd5DatamachineCode;
    /**
     * msg.what carries the seconds left. Each message at zero or above shows the count and posts
     * what-1 one second later. Starting at 60, this shows 60 down to 0. The -1 message, about 61
     * seconds in, hides the countdown and shows the get-code button again.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            if (i >= 0) {
                countdown.setVisibility(View.VISIBLE);
                countdown.setText("已发送" + i + "秒");
                i--;
                mHandler.sendEmptyMessageDelayed(i, 1000);
            } else {
                countdown.setVisibility(View.GONE);
                getcode.setVisibility(View.VISIBLE);
            }
        }


    };

    /**
     * On ret "0" the "user" object from the reply goes to AppContext.saveLoginInfo. Result code
     * 200 is returned with an empty intent, and the keyboard is hidden before the screen finishes.
     * Any other reply shows the server error when there is one, and a network failure shows a
     * generic toast.
     */
    AsyncHttpResponseHandler loginHander = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            hideWaitDialog();
            String jsonString = new String(bytes);
            Result result = JSONSerializer.deserialize(jsonString, Result.class);
            if (result != null && result.getRet().equals("0")) {
                User user = JsonObjectutils.toObject(jsonString, "user", User.class);
                AppContext.getInstance().saveLoginInfo(user);
                AppContext.showToast("登录成功");
                setResult(200, new Intent());
                CloseKey.hintKbTwo(LoginActivity.this);//隐藏软键盘
                finish();//结束这个界面
            } else {
                if (result != null)
                    ToastUtil.show(LoginActivity.this, result.getError());
                hideWaitDialog();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            AppContext.showToast("网络出错");
            hideWaitDialog();
        }
    };
    TextView logindialog;
    String substring;
    /**
     * 登陆前检查是否是新设备
     */
    private final AsyncHttpResponseHandler mHandlerIsNewMachine = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            hideWaitDialog();
            String jsonString = new String(bytes);
            Result result = JSONSerializer.deserialize(jsonString, Result.class);
            // Only a parsed reply that reports a new machine opens the code dialog; a null result
            // falls to the else branch and logs in directly, like a known device.
            if (null != result && result.isNewMachine()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle("提示");
                builder.setMessage("系统检测到当前设备为新设备，请输入验证码验证");
                // Inflates the dialog layout and keeps its views in fields so onClick and mHandler
                // can reach them; both buttons reuse this activity's onClick.
                View inflate = View.inflate(LoginActivity.this, R.layout.logindialog, null);
                countdown = (TextView) inflate.findViewById(R.id.login_countdown);
                getcode = (TextView) inflate.findViewById(R.id.login_getcode);
                logindialog = (TextView) inflate.findViewById(R.id.logindialog);
                code = (EditText) inflate.findViewById(R.id.login_code);
                getcode.setOnClickListener(LoginActivity.this);
                logindialog.setOnClickListener(LoginActivity.this);

                builder.setView(inflate);
                alertDialog = builder.create();
                alertDialog.show();
                // Runs on every dismissal, including the one after an accepted code, and warns
                // only while successOrErr is still false.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (!successOrErr) {
                            ToastUtil.show(LoginActivity.this, "验证之后才能登陆");
                        }
                    }
                });

            } else {
                NBWebApi.loginRequest(LoginActivity.this, userName, substringmd5DatapassWord, stringmd5DatamachineCode, "5", loginHander);
                showWaitDialog();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            AppContext.showToast("网络出错" + i);
            hideWaitDialog();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
    };

}
