/*
 * A form screen that either edits an existing bank card or adds a new one, chosen by the "type"
 * argument ("edit" versus anything else). onCreateView inflates the layout, injects the views,
 * registers click listeners in initData, then reads the arguments and fills the form in initView.
 * In add mode the user picks a bank on a separate selection screen started for a result, and
 * onActivityResult stores the returned bank id and shows its name and icon. Confirming validates
 * the input, sends an add or edit request and shows a wait dialog. The matching response handler
 * hides the dialog and closes the activity when the server returns ret "0".
 */
package net.brareto.app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import net.brareto.app.bean.SimpleBackPage;
import net.brareto.app.bean.UserCard;
import net.brareto.app.bean.bankCard;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;
import net.brareto.app.util.Util;

public class MyBankAddFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.tv_back)
    TextView tv_back;
    @InjectView(R.id.tv_bankName)
    TextView tv_bankName;
    @InjectView(R.id.iv_bank_icon)
    ImageView iv_bank_icon;
    @InjectView(R.id.tv_sure)
    TextView tv_sure;
    @InjectView(R.id.et_cart_number)
    EditText et_cart_number;
    @InjectView(R.id.et_sopenBank)
    EditText et_sopenBank;
    @InjectView(R.id.et_tel)
    EditText et_tel;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.ll_selected_bank)
    View ll_selected_bank;

    /**
     * Set only from the bank-selection result; it stays 0 until a bank is picked and is read only
     * in add mode.
     */
    int bankID;
    /**
     * Comes from the fragment arguments in initView; the value "edit" selects edit mode in both
     * initView and onClick.
     */
    String type;
    /**
     * The card passed in for editing; it may be null, in which case the form starts empty.
     */
    UserCard userCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_bank_add, null);
        ButterKnife.inject(this, view);
        // Both calls use injected fields, so they must come after ButterKnife.inject.
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.ll_selected_bank:
                // Request code 0 must match the case 0 branch in onActivityResult, or the chosen
                // bank is ignored.
                UIHelper.showSimpleBackForResult(this,
                        0, SimpleBackPage.BANKSELECTED, null);
                break;
            case R.id.tv_sure:
                String bankName = tv_bankName.getText().toString();
                String sNumber = et_cart_number.getText().toString();
                String sOpenBank = et_sopenBank.getText().toString();
                String sPhone = et_tel.getText().toString();

                // Checks run in order: bank name, card number, phone present, phone format. The
                // first failure shows a toast and returns before any request is sent. The
                // opening-bank field is not checked.
                if (StringUtils.isEmpty(bankName)) {
                    AppContext.showToast("银行名称不能为空");
                    return;
                }

                if (StringUtils.isEmpty(sNumber)) {
                    AppContext.showToast("银行卡号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(sPhone)) {
                    ToastUtil.show(getActivity(), "手机号不能为空");
                    return;
                }
                // Pattern.matches needs the whole string to match: an optional 0, then 13, 14, 15,
                // 17 or 18, then nine digits. "13812345678" (11 digits) passes, "013812345678"
                // passes, and "16812345678" is rejected.
                if (!Pattern.matches("0?(13|14|15|18|17)[0-9]{9}", sPhone)) {
                    ToastUtil.show(getActivity(), "请输入正确的手机号");
                    return;
                }
                // When editing, the selector is hidden, so the card id and bank id come from
                // userCard, and only number, opening bank and phone come from the form.
                if (type.equals("edit")) {
                    bankCard bankCard = new bankCard();
                    if (userCard != null) {
                        bankCard.setiID(userCard.getiID());
                        bankCard.setBankID(userCard.getBankID());
                        bankCard.setsNumber(sNumber);
                        bankCard.setsOpenBank(sOpenBank);
                        bankCard.setsPhone(sPhone);
                    }
                    NBWebApi.EditUserCardRequest(getActivity(),
                            bankCard, "26", EditUserCardResponse);
                } else {
                    bankCard bankCard = new bankCard();
                    bankCard.setBankID(bankID);
                    bankCard.setsNumber(sNumber);
                    bankCard.setsOpenBank(sOpenBank);
                    bankCard.setsPhone(sPhone);
                    NBWebApi.AddUserCardRequest(getActivity(),
                            bankCard, "24", AddUserCardResponse);
                }
                // Shown after the request is sent; both handlers hide it on success and on
                // failure.
                showWaitDialog();

                break;
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        // When a card is passed it fills the form in either mode.
        userCard = (UserCard) bundle.getSerializable("userCard");
        if (userCard != null) {
            tv_bankName.setText(userCard.getContents());
            et_cart_number.setText(userCard.getsNumber());
            et_sopenBank.setText(userCard.getsOpenBank());
            et_tel.setText(userCard.getsPhone());
        }
        if (type.equals("edit")) {
            tv_title.setText("编辑银行卡");
            // In edit mode the bank cannot be changed, so the selector row is hidden.
            ll_selected_bank.setVisibility(View.GONE);
        } else {
            tv_title.setText("添加银行卡");
            ll_selected_bank.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {
        super.initData();
        tv_back.setOnClickListener(this);
        ll_selected_bank.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200 is the result code the bank-selection screen passes to setResult. Any other code,
        // such as leaving with back, leaves the form unchanged.
        if (resultCode == 200) {

            switch (requestCode) {
                case 0:
                    Bundle bundle = data.getExtras();
                    String bankName = bundle.getString("bankName");
                    int bankIcon = bundle.getInt("bankIcon");
                    // Taken from the selection screen, where it is the list position plus one.
                    bankID = bundle.getInt("bankID");
                    tv_bankName.setText(bankName);
                    iv_bank_icon.setVisibility(View.VISIBLE);
                    // bankIcon is a drawable resource id; it is loaded and shown as a bitmap.
                    Drawable drawable = getActivity().getResources().getDrawable(bankIcon);
                    iv_bank_icon.setImageBitmap(Util.drawableToBitamp(drawable));
                    break;
            }
        }
    }

    /**
     * Decodes the body with the platform default charset and parses it as Result. ret "0" means
     * success: a toast is shown and the activity closes. Otherwise the server's error text is
     * shown, and nothing is shown if parsing gives null.
     */
    AsyncHttpResponseHandler AddUserCardResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            hideWaitDialog();
            Result res = JSONSerializer.deserialize(json,
                    Result.class);
            if (res != null && res.getRet().equals("0")) {
                AppContext.showToast("添加成功");
                getActivity().finish();
            } else {
                if (res != null) {
                    ToastUtil.show(getActivity(), res.getError());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            ToastUtil.show(getActivity(), "网络出错");
        }
    };

    /**
     * Same flow as AddUserCardResponse; only the success toast text differs.
     */
    AsyncHttpResponseHandler EditUserCardResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            hideWaitDialog();
            Result res = JSONSerializer.deserialize(json,
                    Result.class);
            if (res != null && res.getRet().equals("0")) {
                AppContext.showToast("编辑成功");
                getActivity().finish();
            } else {
                if (res != null) {
                    ToastUtil.show(getActivity(), res.getError());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            ToastUtil.show(getActivity(), "网络出错");
        }
    };
}
