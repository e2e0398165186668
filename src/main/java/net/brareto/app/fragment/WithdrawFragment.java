/*
 * Runs a withdrawal form. onViewCreated injects the views and registers click handling. Each
 * onResume clears the inputs, hides the chosen-card panel and requests user info; the reply fills
 * the balance labels and blance. Tapping the add or card panel requests the card list and opens a
 * dialog whose list is filled when that reply arrives; choosing an entry stores it in bank and
 * shows its type, last four digits and logo. Confirm checks card, password and amount, then sends
 * the withdrawal with a slice of the hashed password. Success refreshes user info and clears the
 * inputs.
 */
package net.brareto.app.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.adapter.BankAdpater;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.User;
import net.brareto.app.bean.UserCard;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.Md5Utils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

public class WithdrawFragment extends Fragment implements View.OnClickListener {

    @InjectView(R.id.fragment_withdraw_back)
    ImageView imageView_Back;
    @InjectView(R.id.fragment_withdraw_price)
    TextView textView_Price;
    @InjectView(R.id.tixian)
    TextView textView_tixian;
    @InjectView(R.id.fragment_withdraw_add)
    LinearLayout linearLayout_Add;
    @InjectView(R.id.fragment_withdraw_assessluckpan)
    LinearLayout linearLayout_AssessLuckPan;
    @InjectView(R.id.fragment_withdraw_confirm)
    LinearLayout linearLayout_Confirm;
    @InjectView(R.id.fragment_withdraw_bankassess)
    LinearLayout linearLayout_Assess;
    @InjectView(R.id.fragment_withdraw_banklogo)
    ImageView imageView_Logo;
    @InjectView(R.id.fragment_withdraw_banktype)
    TextView textView_BankType;
    @InjectView(R.id.fragment_withdraw_bankname)
    TextView textView_BankName;
    @InjectView(R.id.fragment_withdraw_forgetpassword)
    TextView textView_ForgetPassword;
    @InjectView(R.id.fragment_withdraw_password)
    EditText editText_Password;
    @InjectView(R.id.fragment_withdraw_sum)
    EditText editText_Sum;

    /**
     * Set by showDialog and read by bankRequestHandler, so a card-list reply fills the list of the
     * most recently built dialog.
     */
    ListView listView;
    /**
     * Replaced on every showDialog call; the item click dismisses whichever dialog is current.
     */
    private AlertDialog mDialog;
    /**
     * Stays null until a card is picked in the dialog; confirm sends nothing while it is null.
     */
    UserCard bank;
    List<UserCard> list_Bank = new ArrayList<>();
    /**
     * The bonus value as text from the user-info reply, kept as "0.00" until that reply arrives,
     * and passed on to the luck-pan screen.
     */
    String blance ="0.00";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdraw, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this,view);
        // initData dereferences the injected fields, so it has to run after inject.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a typed password or amount never survives a pause, and the
        // balance is fetched again each time.
        linearLayout_Assess.setVisibility(View.GONE);
        editText_Password.setText("");
        editText_Sum.setText("");
        // The reply is handled by getUserInfoRequestHandler, which updates both amount labels.
        NBWebApi.GetUserInfoRequest(getActivity(),"21",getUserInfoRequestHandler);
    }

    private void initData() {
        imageView_Back.setOnClickListener(this);
        linearLayout_Assess.setOnClickListener(this);
        linearLayout_Confirm.setOnClickListener(this);
        linearLayout_Add.setOnClickListener(this);
        linearLayout_AssessLuckPan.setOnClickListener(this);
        textView_ForgetPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_withdraw_back:
                getActivity().finish();
                break;
            case R.id.fragment_withdraw_assessluckpan:
                UIHelper.showLuckPan(getActivity(),blance);
                break;
            case R.id.fragment_withdraw_add:
                showDialog();
                break;
            case R.id.fragment_withdraw_bankassess:
                showDialog();
                break;
            case R.id.fragment_withdraw_forgetpassword:
                UIHelper.showPasswordManagerForget(getActivity());
                break;
            case R.id.fragment_withdraw_confirm:
                // The limit label reads like "500.00元", so splitting on 元 leaves "500.00" in
                // split[0] as the maximum amount.
                String[] split = textView_tixian.getText().toString().split("元");
                String limit = editText_Sum.getText().toString();
                String passw = editText_Password.getText().toString();
                // The checks short-circuit left to right, so the amount is parsed only once it is
                // non-empty. It must be a multiple of 100 no greater than the limit: with limit
                // 500.00, 300 passes, 250 fails the modulus and 600 fails the cap.
                if (bank!=null&&!TextUtils.isEmpty(passw)&&!TextUtils.isEmpty(limit)&&Integer.valueOf(limit)%100==0&&Integer.valueOf(limit)<=Double.valueOf(split[0])){
                    // Only the 20 characters at indices 5 to 24 of the string Md5Utils returns are
                    // sent, never the typed password.
                    String md5Password = Md5Utils.getMd5Data(passw).substring(5,25);
                    NBWebApi.tiXian(getActivity(),bank.getsNumber(),limit,md5Password,"52",tiXianHandler);
                }else {
                    // Shows one message, checked in this order: empty amount, no card, empty
                    // password, password length other than six, otherwise the amount rule.
                    if (TextUtils.isEmpty(limit)){
                        ToastUtil.show(getActivity(),"请输入提现金额");
                    }else if (bank==null){
                        ToastUtil.show(getActivity(),"请选择银行卡");
                    }else if (TextUtils.isEmpty(passw)){
                        ToastUtil.show(getActivity(),"请输入密码");
                    }else if (passw.length()!=6){
                        ToastUtil.show(getActivity(),"密码格式不正确");
                    }else {
                        ToastUtil.show(getActivity(),"请输入正确金额");
                    }
                }
                break;
        }
    }

    public void showDialog(){
        // The request goes out before the dialog exists, and its reply sets the adapter on
        // listView after the dialog is already showing.
        NBWebApi.bankRequest(getActivity(),"23",bankRequestHandler);
        View view = View.inflate(getActivity(), R.layout.dialoglistview, null);
        listView = (ListView) view.findViewById(R.id.dialoglistview);
        mDialog = new AlertDialog.Builder(getActivity()).create();
        mDialog.setTitle("选择银行卡");
        mDialog.setView(view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView imageView = (ImageView) view.findViewById(R.id.dialoglistviewbankstate);
                mDialog.dismiss();
                // The adapter's item at the tapped position is the UserCard that later supplies
                // the card number for the withdrawal request.
                bank = (UserCard) parent.getItemAtPosition(position);
                linearLayout_Add.setVisibility(View.GONE);
                linearLayout_Assess.setVisibility(View.VISIBLE);
                textView_BankType.setText(bank.getContents());
                // Keeps the last four characters of the card number, so "6222001234" shows as
                // 尾号1234; the number must have at least four characters.
                textView_BankName.setText("尾号"+bank.getsNumber().substring(bank.getsNumber().length()-4,bank.getsNumber().length()));
                ImageLoader.getInstance().displayImage(bank.getSmallImgurl(),imageView_Logo);
            }
        });
        mDialog.show();
    }

    //获取余额
    AsyncHttpResponseHandler getUserInfoRequestHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json,Result.class);
            // A ret of "0" means success, any other ret shows the server's error text, and an
            // unparseable body is ignored.
            if (result!=null&&result.getRet().equals("0")){
                User user = JsonObjectutils.toObject(json,"user",User.class);
                if (user.getBouns()!=null)
                textView_Price.setText(user.getBouns()+"元");
                // blance takes the bonus value as it arrives, even when the label above was left
                // unchanged.
                blance = user.getBouns();
                if (user.getRouletteAmount()!=null)
                textView_tixian.setText(user.getRouletteAmount()+"元");
            }else if (result!=null){
                ToastUtil.show(getActivity(),result.getError());
            }
        }
        // A network failure leaves both labels and blance unchanged, with no message.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    //银行列表
    AsyncHttpResponseHandler bankRequestHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json,Result.class);
            if (result!=null&&result.getRet().equals("0")){
                List<UserCard> list = JsonObjectutils.toListObject(json,"list",UserCard.class);
                // Each reply installs a fresh BankAdpater over the new list, so cards from earlier
                // dialogs are not kept.
                listView.setAdapter(new BankAdpater(getActivity(),list));
            }else if (result!=null){
                ToastUtil.show(getActivity(),result.getError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    AsyncHttpResponseHandler tiXianHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json,Result.class);
            if (result!=null&&result.getRet().equals("0")){
                // Refreshing user info updates the balance and limit labels after the withdrawal,
                // and clearing the fields stops the same amount from being resent by accident.
                NBWebApi.GetUserInfoRequest(getActivity(),"21",getUserInfoRequestHandler);
                editText_Password.setText("");
                editText_Sum.setText("");
                ToastUtil.show(getActivity(),"提现成功");
            }else if (result!=null){
                ToastUtil.show(getActivity(),result.getError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Unlike the other two handlers, a failed withdrawal request tells the user about the
            // network error.
            ToastUtil.show(getActivity(),"网络出错");
        }
    };
}
